/*
 * A controller with an empty body, so everything it does comes from BaseController.
 */
package com.beldavex.app.MallModule.Controller;

import com.beldavex.app.Base.Controller.BaseController;

public class MallController extends BaseController {
}
