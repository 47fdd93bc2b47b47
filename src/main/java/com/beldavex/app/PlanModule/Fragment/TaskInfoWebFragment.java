/*
 * Shows a plan task's web page inside a WebView hosted by TaskInfoActivity. init configures the
 * WebView, registers the JavaScript bridges and then calls getTaskUrl, which asks the server for
 * the page address. The shared handler receives the reply, stores task_url, copies the HTTP
 * client's cookies into the WebView cookie store and loads the page. Scripts in the page call back
 * through the nested WebActivity bridge to open activities, share, record clicks and update
 * live-play state on the host activity. plan_id and task_id are set once in the constructor and go
 * into every request, intent and token the fragment builds.
 */
package com.beldavex.app.PlanModule.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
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
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.DynamicModule.Activity.DynamicInfoActivity;
import com.beldavex.app.DynamicModule.Activity.DynamicListActivity;
import com.beldavex.app.HTTP.ProjectHTTPRequest;
import com.beldavex.app.HTTP.VtwoPlanHTTPRequest;
import com.beldavex.app.HTTP.WebPageHTTPRequest;
import com.beldavex.app.PlanModule.Activity.FinishTaskActivity;
import com.beldavex.app.PlanModule.Activity.HonActivity;
import com.beldavex.app.PlanModule.Activity.TaskInfoActivity;
import com.beldavex.app.PlanModule.Activity.TestLearnActivity;
import com.beldavex.app.PlanModule.Activity.TestLearnEvaluationActivity;
import com.beldavex.app.Public.Activity.ScanActivity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.CookiesManager;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.JSInterface;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.ShareTool;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

import org.json.JSONException;
import org.json.JSONObject;

/*
*
*
* 作用：任务中 WebView 显示的页面
*
* */
public class TaskInfoWebFragment extends BaseFragment {

    //组件定义
    @BindView(R.id.webView)
    public WebView webView;

    /**
     * Together with task_id, identifies the task: sent with the page-address request, put into
     * each intent the bridge starts, and returned to scripts by getToken.
     */
    private String plan_id = "";
    private String task_id = "";
    /**
     * Stays empty until the server reply arrives; handler success sets it just before the page is
     * loaded.
     */
    private String task_url = "";
    /**
     * Kept as the concrete host type so the bridge can reach its permission manager, live-play
     * fields, chrome client and logout.
     */
    private TaskInfoActivity context;

    /**
     * The given context must be a TaskInfoActivity; any other Context fails this cast with a
     * ClassCastException.
     */
    public TaskInfoWebFragment(Context context, String plan_id, String task_id) {
        this.context = (TaskInfoActivity) context;
        this.plan_id = plan_id;
        this.task_id = task_id;
    }


    @Override
    public int initContentView() {
        return R.layout.fragment_task_info_web;
    }

    @Override
    public void init() {
        handler.setLoading(context, true);

        // Returning true consumes every long press, so the WebView's default long-press behaviour,
        // such as the text selection menu, never starts.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;

            }
        });
        //安裝Client
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                MyLog.e("YK","---开始加载页面-"+url+"---Cookies = ");
                super.onPageStarted(view,url, favicon);
            }

            // Returning true tells the WebView the host has handled the navigation, so the WebView
            // does not load the clicked URL itself; pages reach other screens through the bridge
            // methods instead.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }
            @Override
            @SuppressLint("NewApi")
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // 所有请求都按任务页面地址处理
                return super.shouldInterceptRequest(view, TaskInfoWebFragment.this.task_url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                MyLog.e("YK",  "页面加载完成  " + url);
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the registered bridges to be callable, and DOM storage lets
        // page scripts use localStorage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_DEFAULT uses cached resources while they are valid and falls back to the network
        // otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //允许加载混合内容
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Compatibility mode lets a secure page load some insecure sub-resources, following
            // the WebView's own rules for which kinds are allowed.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //设置是否开启硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        //添加js方法
        addJavaScriptFunction(webView);
        // 添加JS Interface
        webView.addJavascriptInterface(new MyLog(), "log");

        // The host activity's chrome client replaces the plain one set earlier, because only the
        // last setWebChromeClient call takes effect.
        webView.setWebChromeClient(context.webChromeClient);
        //页面内的 js调用 activity 添加 js可调用的interface
        addJavaScriptFunction(webView);
        // The request starts only after the WebView is fully configured, since the reply loads the
        // page straight into it.
        getTaskUrl();

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            webView.reload();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Loading a blank page first stops the current page's scripts and media; clearCache(true)
        // also deletes the cached files on disk.
        webView.loadUrl("about:blank");
        webView.clearCache(true);
        super.onDestroy();

    }

    /**
     * Sends the cached token with plan_id and task_id; the reply reaches handler, which loads the
     * page on success or shows the server's message on failure.
     */
    private void getTaskUrl() {

        showLoading("");
        WebPageHTTPRequest webPageHTTPRequest = new WebPageHTTPRequest();
        webPageHTTPRequest.getWebPageTaskInfoUrl(CacheTool.get("token"),
                plan_id, task_id, handler);

    }

    /**
     * Returns the host captured in the constructor rather than the attached context, so the bridge
     * and handler get the activity even when the fragment is not attached.
     */
    @Override
    public Context getContext() {
        return context;
    }

    public class WebActivity extends JSInterface {

        @Override
        @JavascriptInterface
        public void startActivity(Class aClass, String id) {
            // The scan screen needs the camera, so this branch only asks for that permission
            // through the host's permission manager with request code 1 and starts no activity
            // here.
            if (aClass == ScanActivity.class) {
                context.permissionManage.addPermission(Manifest.permission.CAMERA, 1);

            } else {
                // Every other target gets the same fixed extras, with type "discuss" and from
                // "plan", besides the id passed by the script.
                Intent intent = new Intent(getContext(), aClass);
                intent.putExtra("id", id);
                intent.putExtra("task_id", task_id);
                intent.putExtra("plan_id", plan_id);
                intent.putExtra("type", "discuss");
                intent.putExtra("from", "plan");
                TaskInfoWebFragment.this.startActivity(intent);
            }
        }

        @JavascriptInterface
        public void startActivity(Class aClass, String id, String msg) {
            if (aClass == ScanActivity.class) {
                context.permissionManage.addPermission(Manifest.permission.CAMERA, 1);
                // In the scan case the script's message is also sent with task_id; handler success
                // ignores this reply because it acts only on message 35.
                VtwoPlanHTTPRequest vtwoPlanHTTPRequest = new VtwoPlanHTTPRequest();
                vtwoPlanHTTPRequest.downloadLog(CacheTool.get("token"), "", task_id, msg, handler);
            } else {
                Intent intent = new Intent(getContext(), aClass);
                intent.putExtra("id", id);
                intent.putExtra("task_id", task_id);
                intent.putExtra("plan_id", plan_id);
                intent.putExtra("type", "discuss");
                intent.putExtra("from", "plan");
                intent.putExtra("msg", msg);
                TaskInfoWebFragment.this.startActivity(intent);
            }
        }


        @JavascriptInterface
        public void startLive() {
            // Marks the host as live, records "isPlay" as "1" and stores the start time in whole
            // seconds.
            context.isLive = true;
            context.map_value.put("isPlay", "1");
            context.liveTime = System.currentTimeMillis() / 1000;
        }

        @JavascriptInterface
        public void stopLive() {
            context.isLive = true;
            // Turns the stored start second into elapsed seconds: started at 1000 and stopped at
            // 1090 leaves liveTime at 90.
            context.liveTime = (System.currentTimeMillis() / 1000 - context.liveTime);
        }

        @Override
        @JavascriptInterface
        public String getToken() {
            // Builds the context page scripts need; course_id and discuss_id are always empty
            // strings here.
            JSONObject obj = new JSONObject();
            try {
                obj.put("plan_id", plan_id);
                obj.put("token", CacheTool.get("token"));
                obj.put("task_id", task_id);
                obj.put("course_id", "");
                obj.put("discuss_id", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return obj.toString();
        }

        @JavascriptInterface
        public void clickA(String title, String url) {
            // Records the click on the server, opens the URL in the app's own web activity, then
            // logs an analytics event with the title and URL.
            ProjectHTTPRequest projectHTTPRequest = new ProjectHTTPRequest();
            projectHTTPRequest.taskClick_Record(CacheTool.get("token"), task_id, url, handler);

            com.beldavex.app.Public.Activity.WebActivity.startWebActivity(getActivity(), title, url);
            UMeng(title, url);
        }

        /**
         * The parameters receive the link title and URL from clickA and are stored under "title"
         * and "url" in the event attributes.
         */
        private void UMeng(String type, String name) {
            Map<String, String> map_value = new HashMap<>();
            map_value.put("title", type);
            map_value.put("url", name);
            MobclickAgent.onEvent(getContext(), "taskInfoWebClickA", map_value);
        }

        @Override
        @JavascriptInterface
        public void logout() {
            context.logout();
        }

        @JavascriptInterface
        public void share(String title, String msg, String url) {
            // The IDs are appended with "&", which assumes the URL already has a query string:
            // "x?a=1" becomes "x?a=1&plan_id=P&task_id=T".
            ShareTool.show((Activity) getContext(), title, msg, "", url + "&plan_id=" + plan_id + "&task_id=" + task_id, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // Counts successful shares per platform; results for any other platform are
                    // not counted.
                    switch (share_media) {
                        case QQ:
                            MobclickAgent.onEvent(getContext(), "Task_QQ_share");
                            break;
                        case QZONE:
                            MobclickAgent.onEvent(getContext(), "Task_QZONE_share");
                            break;
                        case WEIXIN:
                            MobclickAgent.onEvent(getContext(), "Task_WEIXIN_share");
                            break;
                        case WEIXIN_CIRCLE:
                            MobclickAgent.onEvent(getContext(), "Task_WEIXIN_CIRCLE_share");
                            break;
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    // The null check keeps indexOf from throwing; only messages containing that
                    // code show the "not installed" toast, and all other errors pass silently.
                    if (throwable.getMessage() != null && throwable.getMessage().indexOf("2008") != -1) {
                        Toast.makeText(getContext(), "程序未安装", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            });
        }

        @JavascriptInterface
        public void dialog(String s) {
            // Shows the script's text in a dialog with a single confirm button.
            DialogTool dialogTool = new DialogTool((Activity) getContext());
            dialogTool.show(s, "", "确定");
        }

        @JavascriptInterface
        public void toash(String s) {
            // Shows the script's text as a short toast.
            Toast.makeText(TaskInfoWebFragment.this.getContext(), s, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers the bridge under "webActivity" and, on API 17 and above, the activity classes
     * under fixed names; registering a name again replaces the earlier object.
     */
    @SuppressLint("AddJavascriptInterface")
    public void addJavaScriptFunction(WebView webView) {
        webView.addJavascriptInterface(new WebActivity(), "webActivity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(FinishTaskActivity.class, "webPageActivity");
            webView.addJavascriptInterface(HonActivity.class, "honActivity");
            webView.addJavascriptInterface(DynamicListActivity.class, "dynamicListActivity");
            webView.addJavascriptInterface(ScanActivity.class, "scanActivity");
            webView.addJavascriptInterface(DynamicInfoActivity.class, "dynamicInfoActivity");
            webView.addJavascriptInterface(TestLearnActivity.class, "testLearnActivity");
            webView.addJavascriptInterface(TestLearnEvaluationActivity.class, "testLearnEvaluationActivity");
        }

    }

    /**
     * Clears the WebView's cookies and rebuilds them from the HTTP client's cookie list, skipping
     * any cookie with an empty name or value.
     */
    public synchronized void synCookies(Context context, String url) {
        MyLog.d("YK_COOKIE", "设置cookie的地址：" + url);
        // CookieSyncManager is created here and synced at the end so older platform versions
        // persist the cookies that were set.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        if (!cookieManager.acceptCookie()) {
            cookieManager.setAcceptCookie(true);
        }
        cookieManager.removeAllCookie();
        List<Cookie> cookies = CookiesManager.getCookies();
        StringBuffer buffer = new StringBuffer();
        for (Cookie cookie : cookies) {
            String name = cookie.name();
            String value = cookie.value();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                buffer.append(name + "=");
                buffer.append(value + ";");
            }
        }
        buffer.append("domain=");
        buffer.append(".passtogoal.com;");
        // With cookies a=1 and b=2 the buffer is "a=1;b=2;domain=…;", so the split gives three
        // pieces; the whole string is set first, then each piece separately.
        String cookie[] = buffer.toString().split(";");
        MyLog.d("cookie[i]", "" + cookie.length);
        cookieManager.setCookie(url, buffer.toString());
        for (int i = 0; i < cookie.length; i++) {
            cookieManager.setCookie(url, cookie[i]);
        }
        CookieSyncManager.getInstance().sync();
    }



    /**
     * Success acts only on message 35, failure toasts the server's "info" text, and a login
     * failure logs out through the host.
     */
    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            switch (msg) {
                case 35:
                    try {
                        task_url = data.getString("url");
                        // Cookies are synced before loadUrl so the first page request already
                        // carries the session.
                        synCookies(getContext(), "https://a.passtogoal.com");
                        webView.loadUrl(task_url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            try {
                // A failure reply with no "info" field throws JSONException, which is printed, and
                // no toast is shown.
                Toast.makeText(getContext(), data.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void loginFailed(JSONObject data, int type) {
            ((BaseActivity) context).logout();
        }
    };
}
