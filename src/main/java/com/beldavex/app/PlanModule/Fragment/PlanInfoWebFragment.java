/*
 * Hosts a WebView that shows a plan page and lets that page call back into native code. The page
 * address arrives through setWebUrl, which loads it at once when the view exists and otherwise
 * leaves it for onResume. Links on the same host as that address load in place; any other link is
 * handed to the system as a view intent. After each page finishes loading, injected script passes
 * the document height to the webActivity bridge, which resizes the WebView to fit. The bridge's
 * other methods open native screens for result, show messages and supply the login token.
 */
package com.beldavex.app.PlanModule.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.Fragment.BaseFragment;
import com.beldavex.app.DynamicModule.Activity.DynamicListActivity;
import com.beldavex.app.Entity.ClassEntity;
import com.beldavex.app.MyModule.Activity.ClassInfoActivity;
import com.beldavex.app.MyModule.Activity.PlayLiveActivity;
import com.beldavex.app.PlanModule.Activity.PlanInfoActivity;
import com.beldavex.app.PlanModule.Activity.TaskInfoActivity;
import com.beldavex.app.Public.View.PushClassPPW;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.JSInterface;
import com.beldavex.app.Tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanInfoWebFragment extends BaseFragment {

    @BindView(R.id.webView)
    WebView webView;

    private String webUrl;
    /**
     * Held as PlanInfoActivity because the bridge reads its flags, intent, refershIntent and
     * resources; the constructor's cast fails for any other BaseActivity.
     */
    private PlanInfoActivity context;
    private String plan_id;
    /**
     * Set when a URL arrives before the view is bound, so the next onResume loads it once.
     */
    private boolean isRefreshWebView = false;

    /**
     * Request code for every screen the bridge opens.
     */
    public static final int UPDATA_VIEW = 10010;

    public PlanInfoWebFragment(BaseActivity context, String plan_id) {
        this.context = (PlanInfoActivity) context;
        this.plan_id = plan_id;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_plan_info_web;
    }

    @Override
    public void init() {
        initWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefreshWebView) {
            webView.loadUrl(webUrl);
            isRefreshWebView = false;
        }
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        if (webView != null) {
            webView.loadUrl(this.webUrl);
        } else {
            isRefreshWebView = true;
        }
    }

    private void initWebView() {
        // 设置长按无反应
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                MyLog.e("YK", "---"+"开始加载页面-"+url+"---Cookies = ");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isPlanPageHost(url)) {
                    view.loadUrl(url); // 在内部
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, webUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                MyLog.e("YK", "页面加载完成  "+url);

                super.onPageFinished(view, url);
                // Reports the page's full scroll height, as a string, to getHeight; this runs
                // after every load, including same-host links followed in place.
                view.loadUrl("javascript:window.webActivity.getHeight(document.documentElement.scrollHeight+'');");
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        // JavaScript must stay on for the bridge and the height script to work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);// 不支持缩放,固定大小
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, compatibility mode lets a secure page load some insecure
            // subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //添加JS接口回调方法
        addJavaScriptFunction(webView);

        webView.addJavascriptInterface(new MyLog(), "log");
    }

    /**
     * Compares hosts ignoring case; if no page address is set yet, the link is null, or the page
     * address has no host, the link counts as foreign and goes to an external app.
     */
    private boolean isPlanPageHost(String url) {
        if (webUrl == null || url == null) {
            return false;
        }
        String host = Uri.parse(webUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private void addJavaScriptFunction(WebView webView) {
        // The four activity Class objects are registered only from API 17; the webActivity bridge
        // is registered on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(PlayLiveActivity.class, "planLiveActivity");
            webView.addJavascriptInterface(TaskInfoActivity.class, "taskInfoActivity");
            webView.addJavascriptInterface(DynamicListActivity.class, "dynamicListActivity");
            webView.addJavascriptInterface(ClassInfoActivity.class, "classInfoActivity");
        }
        webView.addJavascriptInterface(new WebActivity(), "webActivity");

    }

    /**
     * Bridge exposed to page script as webActivity; its methods are called off the UI thread, so
     * view changes are posted to it.
     */
    private class WebActivity extends JSInterface {

        @JavascriptInterface
        @Override
        public void startActivity(Class aClass, String id) {
            Intent intent = new Intent(context, aClass);
            intent.putExtra("id", id);
            intent.putExtra("plan_id", plan_id);
            intent.putExtra("allowdelete", context.isAddPlna());
            intent.putExtra("isAddPlan", context.isAddPlna());
            intent.putExtra("isAddDynamic", context.isAddDynamic());
            startActivityForResult(intent, UPDATA_VIEW);
        }

        @JavascriptInterface
        @Override
        public String getToken() {
            // Returns a JSON string holding plan_id, the cached token and empty task, course and
            // discussion ids; if a put fails, the fields added before it are still returned.
            JSONObject token = new JSONObject();
            try {
                token.put("plan_id", plan_id);
                token.put("token", CacheTool.get("token"));
                token.put("task_id", "");
                token.put("course_id", "");
                token.put("discuss_id", "");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return token.toString();
        }

        @JavascriptInterface
        @Override
        public void logout() {
            context.logout();
        }

        @JavascriptInterface
        public void dialog(String msg) {
            new DialogTool(context).show(msg, "", "确定");
        }

        @JavascriptInterface
        public void toash(String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void startActivity(Class aClass, String id, String msg) {
            Intent intent = new Intent(context, aClass);
            intent.putExtra("id", id);
            intent.putExtra("plan_id", plan_id);
            intent.putExtra("from", "plan");
            if (aClass == ClassInfoActivity.class) {
                // When the host was itself opened from a class screen, opening another class
                // screen is replaced by returning refershIntent with RESULT_OK and closing the
                // host.
                if ("class".equals(context.getIntent().getStringExtra("from"))) {
                    context.setResult(Activity.RESULT_OK, context.refershIntent);
                    context.finish();
                    return;
                }
                ClassEntity entity = new ClassEntity();
                // Keys are read in order, so a missing key leaves the later fields unset; on a
                // parse failure the raw msg is also passed as msg, and the partly filled entity is
                // attached either way.
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    entity.setId(jsonObject.getString("courseid"));
                    entity.setName(jsonObject.getString("coursetitle"));
                    entity.setPrice(jsonObject.getString("courseprice"));
                    entity.setTime(jsonObject.getString("courselength"));
                    entity.setImageUrl(jsonObject.getString("courseimg"));
                    entity.setSchool(jsonObject.getString("agencyname"));
                } catch (JSONException e) {
                    intent.putExtra("msg", msg);
                    e.printStackTrace();
                }
                intent.putExtra("data", new PushClassPPW.PushData(entity));
            }
            intent.putExtra("allowdelete", context.isAddPlna());
            intent.putExtra("isAddPlan", context.isAddPlna());
            intent.putExtra("isAddDynamic", context.isAddDynamic());
            startActivityForResult(intent, UPDATA_VIEW);
        }

        @JavascriptInterface
        public void getHeight(final String heightStr) {
            // heightStr must be a whole number: 800 on a density-2.0 screen gives 1600 pixels,
            // while a value with a fraction makes Integer.valueOf throw.
            MyLog.e("YK", "WebH:"+heightStr);
            // The page measures in CSS pixels, which the WebView draws at the screen's density.
            final int h = (int) (Integer.valueOf(heightStr) * context.getResources().getDisplayMetrics().density);
            // Layout params may only change on the UI thread, so the resize is posted there;
            // requestLayout makes the new height take effect.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.getLayoutParams().height = h;
                    webView.requestLayout();
                }
            });
        }
    }

    /**
     * Reloads the current page, which runs the height script again when loading finishes.
     */
    public void refershWeb() {
        webView.reload();
    }

}
