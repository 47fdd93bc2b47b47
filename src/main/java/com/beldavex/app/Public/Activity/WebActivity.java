/*
 * Shows a web page in a WebView with the saved token added to its URL, and a thin line under the
 * title bar that grows as the page loads. A JavaScript bridge named webActivity lets the page open
 * native screens. The page calls setIntentData first to record a type and build intentData;
 * startActivity and the other bridge methods then open native activities for result, carrying id,
 * task_id or plan_id, and that data. setTitle and the five-argument dialog pack their arguments
 * into a JSON Message and post it to handler, which applies them in success or failed according to
 * the what code. Camera access goes through permissionManage, and only a granted request opens
 * ScanActivity.
 */
package com.beldavex.app.Public.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.beldavex.app.Base.Activity.BaseWebActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.DynamicModule.Activity.DynamicInfoActivity;
import com.beldavex.app.DynamicModule.Activity.DynamicListActivity;
import com.beldavex.app.DynamicModule.Activity.VoiceLiveActivity;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.Entity.ClassEntity;
import com.beldavex.app.Entity.PlanItemEntity;
import com.beldavex.app.HTTP.BaseHTTPRequest;
import com.beldavex.app.MyModule.Activity.ClassInfoActivity;
import com.beldavex.app.MyModule.Activity.PlayLiveActivity;
import com.beldavex.app.PlanModule.Activity.PlanInfoActivity;
import com.beldavex.app.Public.View.PushClassPPW;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.JSInterface;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.PermissionManage;
import com.beldavex.app.Tools.ShareTool;
import com.beldavex.app.Tools.Tool;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseWebActivity {
    /**
     * what codes for Messages posted to handler: failed reads SHOWDIALOG to show a two-button
     * dialog, and success reads SET_TAB_C to change the title text.
     */
    private static final int SHOWDIALOG = 5546;
    private static final  int SET_TAB_C = 5551;

    /**
     * Holds the title extra, or the text last sent by setTitle; while it stays null, page titles
     * from onReceivedTitle fill the title bar instead.
     */
    private String title = "";
    /**
     * Set by setIntentData; "task" and "plan" decide which extra the id is also put under when the
     * bridge opens an activity.
     */
    private String type = "";
    /**
     * The id extra: the fallback when the page opens an activity without an id, and the value
     * appended to shared links.
     */
    private String id = "";
    private Intent intent;

    /**
     * Built by setIntentData from the page's JSON and passed as the data extra to each activity
     * opened through startActivity; null until then.
     */
    private Serializable intentData;

    private PermissionManage permissionManage;

    public static void startUserAgreement(Activity activity){
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", "PASS计划用户协议");
        intent.putExtra("url", BaseHTTPRequest.SERVER + "/M/Seeding/agreement");
        intent.putExtra("id", "");
        activity.startActivity(intent);
    }

    public static void startWebActivity(Activity activity,String title,String url,String id){
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void startWebActivity(Activity activity,String title,String url){
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("id", "");
        activity.startActivity(intent);
    }

    /**
     * No title extra is set here, so title stays null and the page's own title is shown.
     */
    public static void startWebActivity(Activity activity,String url){
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", "");
        activity.startActivity(intent);
    }

    /**
     * Like the url-only starter, but keeps an id for the bridge; the title again comes from the
     * page.
     */
    public static void startWebTitle(Activity activity,String url,String id){
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_web;
    }

    @BindView(R.id.tabBottomLine) TextView tabBottomLine;
    @BindView(R.id.tab_center) TextView tab_center;

    @Override
    public void init() {
        super.init();

        handler.setLoading(this,true);

        intent = getIntent();
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");

        String url = intent.getStringExtra("url");

        if(title != null)
            tab_center.setText(title);

        // url must be present, because addGetUrl calls indexOf on it; the token is added as the
        // last query parameter.
        url = addGetUrl(url,"token", CacheTool.get("token"));

        setUrl(url);

        permissionManage = new PermissionManage(this);
        // Request code 1 is the camera request the bridge makes when the page asks for
        // ScanActivity. A grant opens the scanner with from "plan", so it shows the "down"
        // address.
        permissionManage.setResult(new PermissionManage.Result() {
            @Override
            public void success(int requestCode) {
                if (requestCode == 1){
                    Intent intent = new Intent(WebActivity.this, ScanActivity.class);
                    intent.putExtra("from", "plan");
                    startActivity(intent);
                }
            }

            @Override
            public void failed(int requestCode) {
                if (requestCode == 1) {
                    new DialogTool(WebActivity.this).show("缺少相机权限，请开启相机权限后重新操作。", "", "确定");
                }
            }
        });
    }

    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            // Messages posted by setTitle arrive here with what SET_TAB_C; other codes are
            // ignored.
            switch (msg){
                case SET_TAB_C:
                    try {
                        tab_center.setText(data.getString("text"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            // Reached from the five-argument dialog bridge method. The JSON holds the message s,
            // the button labels l and r, and the JavaScript function names lf and rf.
            if(msg == SHOWDIALOG){
                DialogTool dialogTool = new DialogTool(WebActivity.this);
                dialogTool.setOnClick(new DialogTool.OnClick() {
                    @Override
                    public void clickLeft() {
                        try {
                            // Calls the page's function by name with no arguments; an lf of
                            // "onCancel" loads javascript:onCancel().
                            webView.loadUrl("javascript:"+data.getString("lf")+"()");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void clickRight() {
                        try {
                            webView.loadUrl("javascript:"+data.getString("rf")+"()");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                try {
                    dialogTool.show(data.getString("s"),data.getString("l"),data.getString("r"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            // A loginFailed callback logs the user out of the app.
            logout();
        }
    };


    @Override
    protected void onProgressChanged(int newProgress) {
        // Divides before multiplying, so the width moves in steps of the window width over 100,
        // rounded down. On a 1080 pixel window, 50 percent gives 10 * 50 = 500 pixels and 100
        // percent gives 1000.
        tabBottomLine.getLayoutParams().width = Tool.getWindowW(this) / 100 * newProgress;
        tabBottomLine.requestLayout();
    }

    @Override
    protected void onStartPager() {
        // Each new page resets the line to a green bar of zero width before progress updates widen
        // it.
        tabBottomLine.setBackgroundResource(R.color.app_green);
        tabBottomLine.getLayoutParams().width = 0;
        tabBottomLine.requestLayout();
    }

    @Override
    protected void webPageLoadFinish() {
        // -1 is MATCH_PARENT, so once loading ends the line spans the full width in the line_s
        // colour and acts as a plain divider.
        tabBottomLine.getLayoutParams().width = -1;
        tabBottomLine.requestLayout();
        tabBottomLine.setBackgroundResource(R.color.line_s);
    }

    /**
     * Appends key=value as one more query parameter: "a.html" becomes "a.html?token=T" and
     * "a.html?x=1" becomes "a.html?x=1&token=T". "a.html?x=1&" gets no second ampersand. The value
     * is added as given, without encoding.
     */
    public String addGetUrl(String url,String key,String value) {
        if(url.indexOf("?") == -1){
            return  url + "?" + key +"="+value;
        }else{
            if(url.endsWith("&"))
                return  url + key +"="+value;
            else
                return url + "&" + key +"="+value;
        }
    }

    @Override
    protected void onReceivedTitle(View view, String title) {
        // Applies only when no title came from the intent or from setTitle; otherwise the page's
        // title is ignored.
        if(this.title == null){
            tab_center.setText(title);
        }

    }

    @Override
    public void addJavaScriptFunction(WebView webView) {
        // Exposes WebTool to page scripts as window.webActivity; from API 17 on, only methods
        // marked @JavascriptInterface can be called.
        webView.addJavascriptInterface(new WebTool(), "webActivity");
        // The class objects below are registered under their names only on API 17 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(PlayLiveActivity.class, "playLiveActivity");
            webView.addJavascriptInterface(PlanInfoActivity.class, "planInfoActivity");
            webView.addJavascriptInterface(ClassInfoActivity.class, "classInfoActivity");
            webView.addJavascriptInterface(DynamicListActivity.class, "dynamicListActivity");
            webView.addJavascriptInterface(DynamicInfoActivity.class, "dynamicInfoActivity");
            webView.addJavascriptInterface(VoiceLiveActivity.class, "voiceLiveActivity");
        }

        // Zoom support, a wide viewport and overview mode make the page fit the screen width when
        // it first loads.
        getWebView().getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the user's answer on to permissionManage, whose Result callbacks set in init act
        // on request code 1.
        permissionManage.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }


    /**
     * Bridge object whose annotated methods run on the WebView's JavaScript thread, not the UI
     * thread. setTitle and the five-argument dialog hand their work to handler through a Message.
     */
    public class WebTool extends JSInterface{
        /**
         * Copied from the allowdelete field of the last plan JSON given to setIntentData; false
         * until then.
         */
        private boolean allowdelete = false;

        @JavascriptInterface @Override
        public void startActivity(Class aClass,String id) {
            // A request for the scanner only asks for the camera permission with code 1. The
            // permission callback in init opens the scanner itself, and the id is ignored here.
            if(aClass == ScanActivity.class){
                permissionManage.addPermission("android.permission.CAMERA", 1);
            }else{
                Intent intent = new Intent(WebActivity.this, aClass);

                // A null or empty id falls back to the activity's own id extra, so a page can open
                // a screen for the item it shows without repeating its id.
                if(id == null || "".equals(id)){
                    id = WebActivity.this.id;
                }

                intent.putExtra("id", id);

                // type comes from the last setIntentData call; before any such call, neither extra
                // is added.
                if("task".equals(type)){
                    //如果是来自这里，ID就是任务ID
                    intent.putExtra("task_id", id);
                }else if("plan".equals(type)){
                    intent.putExtra("plan_id", id);
                    intent.putExtra("allowdelete",allowdelete);
                }


                intent.putExtra("from", "web");
                intent.putExtra("data", intentData);
                // Opened for result under UPDATA_VIEW, so the result comes back to this activity.
                WebActivity.this.startActivityForResult(intent, UPDATA_VIEW);
            }
        }

        /**
         * Same flow as the two-argument form, plus a msg extra passed through unchanged.
         */
        @JavascriptInterface
        public void startActivity(Class aClass,String id,String msg) {

            if(aClass == ScanActivity.class){
                permissionManage.addPermission("android.permission.CAMERA", 1);
            }else{
                Intent intent = new Intent(WebActivity.this, aClass);

                if(id == null || "".equals(id)){
                    id = WebActivity.this.id;
                }

                intent.putExtra("id", id);

                if("task".equals(type)){
                    //如果是来自这里，ID就是任务ID
                    intent.putExtra("task_id", id);
                }else if("plan".equals(type)){
                    intent.putExtra("plan_id", id);
                    intent.putExtra("allowdelete",allowdelete);
                }


                intent.putExtra("from", "web");
                intent.putExtra("msg", msg);
                intent.putExtra("data", intentData);
                WebActivity.this.startActivityForResult(intent, UPDATA_VIEW);
            }
        }



        @JavascriptInterface
        public void setIntentData(String type,String json){
            try {
                MyLog.e("YK","type:"+type+" json:"+json);
                //把webview的数据赋值到 intent data里面去
                JSONObject object = new JSONObject(json);
                // type is stored before the fields are read. If a key is missing and getString
                // throws, type has already changed while intentData keeps its earlier value.
                WebActivity.this.type = type;

                if("plan".equals(type)){
                    //是计划
                    PlanItemEntity entity = new PlanItemEntity();
                    entity.setId(object.getString("plan_id"));
                    entity.setPlantitle(object.getString("plantitle"));
                    entity.setPlanstatus(object.getString("planstatus"));
                    entity.setPlanlength(object.getString("planlength"));
                    entity.setPlanimg(object.getString("planimg"));
                    entity.setPlaninstitutions(object.getString("planinstitutions"));
                    // Only the string "1" marks the plan as the user's own; the same value sets
                    // allowdelete for later plan launches.
                    entity.setMy("1".equals(object.getString("allowdelete")));

                    allowdelete = entity.isMy();

                    intentData = new PushClassPPW.PushData(entity);
                }else if("class".equals(type)){
                    //是公开课
                    ClassEntity entity = new ClassEntity();
                    entity.setId(object.getString("courseid"));
                    entity.setImageUrl(object.getString("courseimg"));
                    entity.setName(object.getString("coursetitle"));
                    entity.setPrice(object.getString("courseprice"));
                    entity.setTime(object.getString("courselength"));
                    entity.setSchool(object.getString("agencyname"));
                    intentData = new PushClassPPW.PushData(entity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void startDynamicList(String id){
            Intent intent = new Intent();
            intent.setClass(WebActivity.this,DynamicListActivity.class);

            // The page's id goes in as the tag, with msg 1 and object "0", all carried in the
            // pager_data extra.
            BasePageEntity entity = new BasePageEntity();
            entity.setTag(id);
            entity.setMsg(1);
            entity.setObject("0");
            intent.putExtra("pager_data",entity);
            WebActivity.this.startActivityForResult(intent, UPDATA_VIEW);
        }

        @JavascriptInterface
        public void startDynamicInfo(String plan_id,String discus_id,String task_id,boolean isEvaluation){
            Intent intent = new Intent(WebActivity.this, DynamicInfoActivity.class);
            intent.putExtra("id", discus_id);
            intent.putExtra("plan_id", plan_id);
            intent.putExtra("task_id", task_id);
            // msg is always an empty JSON object here, unlike startActivity, which passes the
            // page's text.
            intent.putExtra("msg", "{}");
            intent.putExtra("isEvaluation", isEvaluation);

            WebActivity.this.startActivityForResult(intent, UPDATA_VIEW);//跳转到动态页
        }

        @JavascriptInterface
        public void startVoiceLive(String id,String title,String permissions){
            JSONObject object = new JSONObject();

            try {
                object.put("liveId",id);
                object.put("title",title);
                object.put("permissions",permissions);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Opens a chatroom conversation whose target is the live id and whose title argument
            // is the JSON string built above.
            RongIM.getInstance().startConversation(WebActivity.this, Conversation.ConversationType.CHATROOM,id,object.toString());
        }

        @JavascriptInterface @Override
        public String getToken(){
            JSONObject object = new JSONObject();

            try {
                object.put("plan_id","");
                object.put("token", CacheTool.get("token"));
                object.put("task_id","");
                object.put("course_id","");
                object.put("discuss_id","");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return  object.toString();
        }

        @JavascriptInterface
        public void toast(String s) {
            Toast.makeText(WebActivity.this, s, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void setTitle(String s){
            JSONObject object = new JSONObject();

            try {
                object.put("status","1010");
                object.put("info","");
                object.put("text",s);
                // Setting title here also stops later page titles from replacing the text in
                // onReceivedTitle.
                title = s;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Message message = new Message();
            message.obj = object;
            message.what = SET_TAB_C;
            // handler's success sets the text itself under SET_TAB_C, away from the bridge thread.
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void finish() {
            WebActivity.this.finish();
        }

        @JavascriptInterface @Override
        public synchronized void logout(){
            WebActivity.this.logout();
        }

        @JavascriptInterface
        public void share(String title, String msg, String url) {
            // The id is appended with a leading &, so url should already carry a query string:
            // "x.html?a=1" with id 7 becomes "x.html?a=1&id=7".
            ShareTool.show(WebActivity.this, title, msg, "", url + "&id=" + WebActivity.this.id, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // Records a platform-specific analytics event for QQ, QZONE, WEIXIN and
                    // WEIXIN_CIRCLE; other platforms record nothing.
                    switch (share_media){
                        case QQ:MobclickAgent.onEvent(WebActivity.this, "Task_QQ_share");
                            break;
                        case QZONE:MobclickAgent.onEvent(WebActivity.this, "Task_QZONE_share");
                            break;
                        case WEIXIN:MobclickAgent.onEvent(WebActivity.this, "Task_WEIXIN_share");
                            break;
                        case WEIXIN_CIRCLE:MobclickAgent.onEvent(WebActivity.this, "Task_WEIXIN_CIRCLE_share");
                            break;
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    // Shows a toast only when the error message contains 2008; other errors stay
                    // silent.
                    if (throwable.getMessage().indexOf("2008") != -1){
                        Toast.makeText(WebActivity.this, "程序未安装", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            });
        }

        @JavascriptInterface
        public void dialog(String s){
            // Single-button notice with an empty left label, shown directly instead of going
            // through handler.
            new DialogTool(WebActivity.this).show(s,"","确定");
        }

        @JavascriptInterface
        public void dialog(String s,String l,String r,String lf,String rf){
            JSONObject object = new JSONObject();

            try {
                object.put("status","3000");
                object.put("info","");
                object.put("s",s);
                object.put("l",l);
                object.put("r",r);
                object.put("lf",lf);
                object.put("rf",rf);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Posted with what SHOWDIALOG, so handler's failed branch builds the dialog and
            // connects its buttons to lf and rf.
            Message message = new Message();
            message.obj = object;
            message.what = SHOWDIALOG;
            handler.sendMessage(message);
        }

    }


}
