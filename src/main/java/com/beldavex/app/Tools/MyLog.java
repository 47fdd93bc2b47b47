package com.beldavex.app.Tools;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * 日志工具类。静态方法给代码用; 实例作为 JS 对象 "log" 加到 WebView 里(BaseWebActivity), 页面可调 log.e(msg) / log.d(msg)
 */
public class MyLog {

    // false 时不输出日志
    public static boolean isDebug = true;

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * 网页日志(标签 "WEB")
     */
    @JavascriptInterface
    public void e(String msg) {
        e("WEB", msg);
    }

    @JavascriptInterface
    public void d(String msg) {
        d("WEB", msg);
    }
}
