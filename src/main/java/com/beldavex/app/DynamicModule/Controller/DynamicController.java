package com.beldavex.app.DynamicModule.Controller;

import com.beldavex.app.Base.Controller.BaseController;

/**
 * 动态专用
 */

public class DynamicController extends BaseController {
}
