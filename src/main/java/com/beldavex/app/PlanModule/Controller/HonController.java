/*
 * Adds no behaviour of its own: creation is passed straight to BaseController.
 */
package com.beldavex.app.PlanModule.Controller;

import android.os.Bundle;

import com.beldavex.app.Base.Controller.BaseController;

public class HonController extends BaseController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
