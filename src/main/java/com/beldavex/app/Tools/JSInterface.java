package com.beldavex.app.Tools;

import android.webkit.JavascriptInterface;

/**
 * 网页 JS 桥的基类, 页面里以 "webActivity" 加到 WebView。
 * 每个网页页面都要能: 打开原生页面、给网页登录信息(JSON 字符串)、退出登录。
 */
public abstract class JSInterface {

    /**
     * 打开原生页面, aClass 是网页传回的页面类(如 taskInfoActivity), id 作为 extra "id"
     */
    @JavascriptInterface
    public abstract void startActivity(Class aClass, String id);

    /**
     * 网页取登录信息, 返回 JSON 字符串(token 等)
     */
    @JavascriptInterface
    public abstract String getToken();

    @JavascriptInterface
    public abstract void logout();
}
