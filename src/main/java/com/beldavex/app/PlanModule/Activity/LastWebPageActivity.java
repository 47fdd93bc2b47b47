/*
 * Shows a plan web page whose address comes from a server request, and lets the page's JavaScript
 * call back into native code. init() reads plan_id and task_id from the launching intent and,
 * depending on the "from" extra, calls getTime() or getData(). Both requests report to the shared
 * handler, whose success() passes the returned url to setUrl(). The page calls WebActivity for a
 * token bundle, toasts, dialogs and navigation, and dialogs with callbacks are posted to the same
 * handler. Leaving by the back key or by the page's finish() writes return=2 into refershIntent.
 */
package com.beldavex.app.PlanModule.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.beldavex.app.Base.Activity.BaseWebActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.HTTP.WebPageHTTPRequest;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.JSInterface;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class LastWebPageActivity extends BaseWebActivity {

    /**
     * Message code for a two-button dialog the page asks for. dialog(...) posts it and failed()
     * checks for it, so failed() can tell it apart from a request failure, which is toasted
     * instead.
     */
    private static final int SHOWDIALOG = 1054;

    /**
     * Both ids start empty, but init() overwrites them with the intent extras, which are null when
     * the launcher did not set them. They go to the requests, the child screens and getToken().
     */
    private String plan_id = "";
    private String task_id = "";
    @BindView(R.id.tab_left)
    public ImageView tab_left;
    @BindView(R.id.tab_center)
    public TextView tab_center;
    @BindView(R.id.share)
    public ImageView share;
    @BindView(R.id.tab_right)
    public ImageView tab_right;
    @BindView(R.id.go_dynamic)
    ImageView go_dynamic;
    @BindView(R.id.tab)
    public RelativeLayout tab;

    @Override
    public int getContentViewId() {
        return R.layout.activity_web_plan_info;
    }

    @Override
    public void init() {
        super.init();
        handler.setLoading(this,true);
        share.setVisibility(View.GONE);
        task_id = getIntent().getStringExtra("task_id");
        plan_id = getIntent().getStringExtra("plan_id");
        // Only the exact value "android" takes this branch. A missing extra (null) or any other
        // value hides the left button and loads the register-finish page instead.
        if ("android".equals(getIntent().getStringExtra("from"))) {
            tab_left.setImageResource(R.mipmap.back_white);
            getTime();
        } else {
            tab_left.setImageResource(R.mipmap.close_w);
            tab_left.setVisibility(View.GONE);
            getData();
        }

        go_dynamic.setVisibility(View.GONE);
        tab_right.setVisibility(View.GONE);
        tab_center.setText("");
        // 0xffffff has a zero alpha byte, so this colour leaves the title bar fully transparent
        // rather than white.
        tab.setBackgroundColor(0xffffff);
    }

    /**
     * Handles replies to both page requests and also the SHOWDIALOG message from dialog(...).
     * Every branch catches JSONException, so a reply with a missing key is only logged. success()
     * ignores codes other than 38 and 39.
     */
    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void failed(JSONObject data, int msg) {
            try {
                if(msg==SHOWDIALOG){
                    DialogTool dialogTool = new DialogTool(LastWebPageActivity.this);
                    dialogTool.setOnClick(new DialogTool.OnClick() {
                        @Override
                        public void clickLeft() {
                            try {
                                // Calls the page function named by lf with no arguments; for
                                // example, lf "onCancel" becomes loadUrl("javascript:onCancel()").
                                webView.loadUrl("javascript:" + data.getString("lf") + "()");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void clickRight() {
                            try {
                                webView.loadUrl("javascript:" + data.getString("rf") + "()");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // s is the message text, and l and r are the button labels packed by
                    // dialog(...).
                    dialogTool.show(data.getString("s"), data.getString("l"), data.getString("r"));
                }else {
                    Toast.makeText(LastWebPageActivity.this, data.getString("info"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void success(JSONObject data, int msg) {
            switch (msg) {
                // Code 38 loads the url and records a finishPlan analytics event; code 39 only
                // loads the url.
                case 38:
                    try {
                    setUrl(data.getString("url"));
                    MobclickAgent.onEvent(LastWebPageActivity.this, "finishPlan");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 39:
                    try {
                        setUrl(data.getString("url"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            LastWebPageActivity.this.logout();
        }
    };



    /**
     * Requests the calendar info page with the cached token and plan_id, and the reply arrives in
     * handler.
     */
    public void getTime() {
        //获取日历信息
        WebPageHTTPRequest request = new WebPageHTTPRequest();
        request.getWebPageCalendarInfo(CacheTool.get("token"),plan_id, handler);
    }

    public void getData() {
        WebPageHTTPRequest request = new WebPageHTTPRequest();
        request.getWebPageRegisterFinish(CacheTool.get("token"),plan_id,task_id, handler);
    }

    @Override
    public void addJavaScriptFunction(WebView webView) {
        // Page scripts see WebActivity as webActivity. The second object is registered only on API
        // 17 and above, where scripts can reach only methods annotated with @JavascriptInterface.
        webView.addJavascriptInterface(new WebActivity(), "webActivity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(HonActivity.class, "honActivity");
        }
    }

    /**
     * Methods that page scripts can call. They share plan_id, task_id, handler and refershIntent
     * with the activity.
     */
    private class WebActivity extends JSInterface {

        @Override
        @JavascriptInterface
        public void startActivity(Class targetActivity, String id) {
            // Opens targetActivity for a result, passing the plan and task ids and complete=1, and
            // marks this screen's result OK while it stays open.
            Intent intent = new Intent(LastWebPageActivity.this, targetActivity);
            intent.putExtra("id", id);
            intent.putExtra("plan_id", plan_id);
            intent.putExtra("task_id", task_id);
            intent.putExtra("complete", "1");
            intent.putExtra("from","last");
            LastWebPageActivity.this.startActivityForResult(intent,UPDATA_VIEW);
            LastWebPageActivity.this.setResult(RESULT_OK);
        }

        @JavascriptInterface
        public void startActivity(Class targetActivity, String id, String msg) {
            Intent intent = new Intent(LastWebPageActivity.this, targetActivity);
            intent.putExtra("id", id);
            intent.putExtra("from","last");
            intent.putExtra("type", "discuss");
            intent.putExtra("plan_id", plan_id);
            intent.putExtra("complete", "1");
            intent.putExtra("task_id", task_id);
            intent.putExtra("msg", msg);
            LastWebPageActivity.this.startActivityForResult(intent,UPDATA_VIEW);
            LastWebPageActivity.this.setResult(RESULT_OK);
            // This call resolves to WebActivity.finish() below, not the activity's own finish(),
            // so return=2 is written to refershIntent before the activity closes.
            finish();
        }

        @Override
        @JavascriptInterface
        public String getToken() {
            // Returns a JSON string holding plan_id, token and task_id, plus course_id and
            // discuss_id, which are always empty here. org.json removes a key whose value is put
            // as null, so a null id is missing from the result.
            JSONObject json = new JSONObject();
            try {
                json.put("plan_id",plan_id);
                json.put("token", CacheTool.get("token"));
                json.put("task_id",task_id);
                json.put("course_id", "");
                json.put("discuss_id", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }

        @Override
        @JavascriptInterface
        public void logout() {
            LastWebPageActivity.this.logout();
        }

        @JavascriptInterface
        public void dialog(String s) {
            // One-button notice with an empty left label, the confirm label on the right and no
            // callback attached.
            new DialogTool(LastWebPageActivity.this).show(s, "", "确定");
        }

        @JavascriptInterface
        public void dialog(String s, String left, String right, String lf, String rf) {
            // Packs the text, labels and callback names under the keys failed() reads back, then
            // routes the dialog through handler rather than building it inside this bridge call.
            JSONObject json = new JSONObject();
            try {
                json.put("status", "3000");
                json.put("info", "");
                json.put("s", s);
                json.put("l", left);
                json.put("r", right);
                json.put("lf", lf);
                json.put("rf", rf);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Message message = new Message();
            message.obj = json;
            message.what = SHOWDIALOG;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void share(String events) {
        }

        @JavascriptInterface
        public void finish() {
            // Sets the same return=2 marker that the back key sets.
            refershIntent.putExtra("return",2);
            LastWebPageActivity.this.finish();
        }

        @JavascriptInterface
        public void toash(String s) {
            Toast.makeText(LastWebPageActivity.this, s, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always leaves this screen with RESULT_OK and return=2 instead of going back in the
        // WebView's history. Returning true consumes the key; any other key goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            refershIntent.putExtra("return", 2);
            setResult(RESULT_OK,refershIntent);
            LastWebPageActivity.this.finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
