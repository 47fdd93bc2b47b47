/*
 * Empty subclass of BaseController that adds no state or behaviour.
 */
package com.beldavex.app.Public.Controller;

import com.beldavex.app.Base.Controller.BaseController;

public class PicturePreviewController extends BaseController{
}
