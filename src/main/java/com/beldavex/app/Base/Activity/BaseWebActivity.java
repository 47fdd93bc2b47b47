/*
 * Hosts a ScrollWebView for app pages. Subclasses call setUrl, which adds a from=pass parameter,
 * copies the cookies held by CookiesManager into the WebView cookie store and then loads the page.
 * init installs clients that forward page start, finish, title and progress to empty hook methods
 * for subclasses, then calls the abstract addJavaScriptFunction. A child screen started with
 * request code UPDATA_VIEW can ask this page to reload or to close; a reload sets a flag that
 * onResume consumes with one refreshView call.
 */
package com.beldavex.app.Base.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Public.View.ScrollWebView;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CookiesManager;
import com.beldavex.app.Tools.MyLog;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import okhttp3.Cookie;

public abstract class BaseWebActivity extends BaseActivity {
    /**
     * Request code for child screens whose result can reload or close this page, as checked in
     * onActivityResult.
     */
    public static final int UPDATA_VIEW = 10010;
    public final int FINISH = UPDATA_VIEW + 1;

    /**
     * Set by updataView and cleared by onResume after a single refreshView call.
     */
    private boolean isUpdataView = false;
    private String url = "";
    @BindView(R.id.webView)
    public ScrollWebView webView;

    Handler handler = new Handler();

    public void updataView(){
        isUpdataView = true;
    }

    protected void setUrl(String url) {
        if (url.indexOf("?") == -1) {
            url += "?from=pass";
        }else if (url.endsWith("&")){
            url += "from=pass";
        } else {
            url += "&from=pass";
        }
        // Stored before synCookies runs, because synCookies tests getUrl() against the host.
        this.url = url;
        synCookies(this, "https://a.sample.example");
        webView.loadUrl(url);
    }

    public String getUrl() {
        return url;
    }

    protected void refreshView() {

    }

    @Override
    public void init() {

        // Consuming every long press stops the WebView's own long-press handling, such as text
        // selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                MyLog.e("YK", "---开始加载页面-" + url + "---Cookies = ");
                onStartPager();
                super.onPageStarted(view, url, favicon);
            }

            /**
             * 防止加载网页时调起系统浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any scheme other than http, https or ftp goes to the system as a browsable VIEW
                // intent. A failure, such as no app matching the URI, is caught and only printed.
                if (!url.startsWith("http") && !url.startsWith("ftp")) {
                    Intent intent = null;
                    try {
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector leaves the choice of target to intent
                        // filters that match the URI.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Web links load in this same WebView. Because both branches return true, the
                    // WebView never handles the navigation itself.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                return super.shouldInterceptRequest(view, getUrl());
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.getCookie(url);
                webPageLoadFinish();
                MyLog.e("YK", "页面加载完成  " + url);


                super.onPageFinished(view, url);
            }

        });

        /*
         *  设置WebChromeClient
         *  此类的作用为处理JavaScript的对话框、网站图标、网站标题、加载进度等*/
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                BaseWebActivity.this.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                BaseWebActivity.this.onProgressChanged(newProgress);
            }
        });
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setSupportZoom(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Runs after the settings above, so the subclass adds its bridges to a WebView that
        // already has JavaScript enabled.
        addJavaScriptFunction(webView);

        webView.addJavascriptInterface(new MyLog(), "log");
    }

    protected void onStartPager() {

    }

    ;

    protected void onProgressChanged(int newProgress) {

    }

    ;

    protected void onReceivedTitle(View view, String title) {

    }

    ;

    protected void webPageLoadFinish() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLog.e("YK", "BaseWeb  onResume");
        // onActivityResult runs before onResume, so a reload requested by a child screen is
        // followed here by one refreshView call.
        if (isUpdataView) {
            refreshView();
            MyLog.e("YK", "url:" + webView.getUrl());
            isUpdataView = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history and closes the screen only when no history is left.
        // Both cases report the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { //表示按返回键 时的操作
            webView.goBack();   //后退

            return true;    //已处理
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.base_web_back)
    public void clickBack(View view) {
        finish();
    }

    public synchronized void synCookies(Context context, String url) {

        MyLog.d("YK_COOKIE","设置cookie的地址："+url);
        // Cookies are rewritten only when the stored page URL contains the given host string;
        // otherwise the cookie store is left as it is.
        if (getUrl().contains(url)) {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            if (!cookieManager.acceptCookie()) {
                cookieManager.setAcceptCookie(true);
            }
            // Every WebView cookie is removed first, so only the CookiesManager cookies remain
            // afterwards.
            cookieManager.removeAllCookie();

            List<Cookie> cookieList = CookiesManager.getCookies();

            StringBuffer cookies = new StringBuffer();
            for (Cookie cookie : cookieList) {
                String name = cookie.name();
                String value = cookie.value();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
                    continue;
                }
                cookies.append(name + "=");
                cookies.append(value + ";");

            }
            // With cookies a=1 and b=2 the string becomes a=1;b=2;domain=.sample.example; and the
            // split gives a=1, b=2 and domain=.sample.example, because split drops the trailing
            // empty piece. The loop below then sets each piece on its own for the same URL.
            cookies.append("domain=");
            cookies.append(".sample.example;");

            String[] cookie = cookies.toString().split(";");
            MyLog.d("cookie[i]",""+cookie.length);
            cookieManager.setCookie(url, cookies.toString());

            for (int i = 0; i < cookie.length; i++) {
                cookieManager.setCookie(url, cookie[i]);
            }
            CookieSyncManager.getInstance().sync();

        }
    }

    public ScrollWebView getWebView() {
        return webView;
    }

    public abstract void addJavaScriptFunction(WebView webView);

    @Override
    protected void onDestroy() {
        // The blank page is loaded before teardown, and the cache, including disk files, is
        // cleared after it.
        webView.loadUrl("about:blank");

        super.onDestroy();
        webView.clearCache(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the UMeng share SDK first, so its share and login flows get their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A return extra of 1 reloads the current URL and flags refreshView for onResume. A value
        // of 2 passes refershIntent back to this screen's caller and closes it. Any other value,
        // or no data, does nothing.
        if (resultCode == RESULT_OK && requestCode == UPDATA_VIEW) {
            if(data != null && data.getIntExtra("return",0) == 1){
                updataView();
                setUrl(getUrl());
                CookieManager cookieManager = CookieManager.getInstance();
            }else if(data != null && data.getIntExtra("return",0) == 2){
                setResult(RESULT_OK, refershIntent);
                finish();
            }
        }

    }

}
