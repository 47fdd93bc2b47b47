/*
 * A WebView subclass with only the XML inflation constructor; all its behaviour is WebView's own.
 */
package com.beldavex.app.Public.View;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * BaseWebActivity 的 webView，布局中使用
 */
public class ScrollWebView extends WebView {

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
