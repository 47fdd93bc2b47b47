/*
 * Shows a course in a web page with two tabs, course info and evaluations. Each tab's URL is
 * fetched from the server the first time the tab is chosen and kept after that. getData picks
 * either the request or the cached URL for the current thisType. The shared handler stores each
 * returned URL and then shows the URL of whichever tab is current at that moment. The page calls
 * back through the inner WebActivity bridge, which opens plan, order and other screens, gives
 * scripts the token and course id, and routes the add-class callback through handler. Results from
 * the order screen decide whether the page reloads or this screen closes with a refresh result.
 */
package com.beldavex.app.MyModule.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseWebActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.Entity.ClassEntity;
import com.beldavex.app.Entity.PlanItemEntity;
import com.beldavex.app.HTTP.ShopingHTTPRequest;
import com.beldavex.app.HTTP.WebPageHTTPRequest;
import com.beldavex.app.MallModule.activity.EvaluationInfoActivity;
import com.beldavex.app.PlanModule.Activity.PlanInfoActivity;
import com.beldavex.app.Public.Activity.OrderActivity;
import com.beldavex.app.Public.View.PushClassPPW;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.JSInterface;
import com.beldavex.app.Tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassInfoActivity extends BaseWebActivity {
    private static final String INFO = "info";
    private static final String PING_JIA = "pingjia";
    /**
     * Code of the add-class message; it must differ from 50 and 59, which success also switches
     * on, or the wrong branch would run.
     */
    private static final int ADD_CLASS =1001;

    @BindView(R.id.tab_text1)
    TextView tab_text1;

    @BindView(R.id.tab_text1_line)
    TextView tab_text1_line;

    @BindView(R.id.tab_text2)
    TextView tab_text2;

    @BindView(R.id.tab_text2_line)
    TextView tab_text2_line;

    /**
     * Course id from the launching intent's id extra, sent with both URL requests and returned to
     * scripts by getToken.
     */
    private String course_id = "";
    /**
     * Cached tab URLs; an empty string means not fetched yet, so getData sends a request instead
     * of loading it.
     */
    private String url_info = "";
    private String url_pingjia = "";
    /**
     * Tab shown now, INFO at start; read by getData and again by the handler when a URL arrives.
     */
    private String thisType = INFO;

    @Override
    public int getContentViewId() {
        return R.layout.activity_class_info;
    }

    @Override
    public void init() {
        super.init();
        handler.setLoading(this,true);
        course_id = getIntent().getStringExtra("id");
        getData();
    }


    /**
     * For the current tab, either loads the cached URL or shows loading and asks the server, whose
     * reply reaches handler.success, which calls setUrl. Example: the first tap on the second tab
     * sends discuss_index, and a later tap reuses url_pingjia with no request.
     */
    private void getData(){
        switch (thisType){
            case INFO:
                if("".equals(url_info)){
                    showLoading("");
                    WebPageHTTPRequest httpRequest = new WebPageHTTPRequest();
                    httpRequest.getWebPageClassInfo(CacheTool.get("token"),course_id,handler);
                }else{
                    setUrl(url_info);
                }
                break;
            case PING_JIA:
                if("".equals(url_pingjia)){
                    showLoading("");
                    ShopingHTTPRequest httpRequest = new ShopingHTTPRequest();
                    httpRequest.discuss_index(CacheTool.get("token"),course_id,handler);
                }else{
                    setUrl(url_pingjia);
                }
                break;
        }
    }

    @Override
    public void addJavaScriptFunction(WebView webView) {
        // The inner bridge is exposed to page scripts under the name webActivity.
        webView.addJavascriptInterface(new WebActivity(),"webActivity");
        // From API 17 the Class objects of these three screens are also exposed by name to the
        // page; below that only the bridge is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(PlanInfoActivity.class,"planInfoActivity");
            webView.addJavascriptInterface(EvaluationInfoActivity.class,"evaluationInfoActivity");
            webView.addJavascriptInterface(OrderActivity.class,"orderActivity");
        }
    }

    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            try{
                // Stores the URL for reply codes 50 and 59; ADD_CLASS has no URL and instead calls
                // the page's addClassCallBack function.
                switch (msg){
                    case 50:
                        url_info = data.getString("url");
                        break;
                    case 59:
                        url_pingjia = data.getString("url");
                        break;
                    case ADD_CLASS:
                        getWebView().loadUrl("javascript:addClassCallBack()");
                        break;
                }
                // Loads the tab that is current now, not the one the reply was for. Example: tap
                // evaluations while the info request is pending; when 50 arrives url_info is
                // stored, but setUrl gets url_pingjia, which stays empty until 59 comes in.
                switch (thisType){
                    case INFO:
                        setUrl(url_info);
                        break;
                    case PING_JIA:
                        setUrl(url_pingjia);
                        break;
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            try{
                // Shows the server's info message for any failed request; a reply without info
                // only prints the stack trace.
                Toast.makeText(ClassInfoActivity.this,data.getString("info"),Toast.LENGTH_SHORT).show();
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {

        }
    };

    private class WebActivity extends JSInterface{

        @Override
        @JavascriptInterface
        public void startActivity(Class aClass, String id) {
            // Opens the given screen for id with from set to class, asking for a result under
            // UPDATA_VIEW.
            Intent intent = new Intent(ClassInfoActivity.this,aClass);
            intent.putExtra("id",id);
            intent.putExtra("from","class");
            ClassInfoActivity.this.startActivityForResult(intent,UPDATA_VIEW);
        }

        /**
         * Works like the two-argument form but also passes msg and adds data: for the plan screen
         * it parses msg as JSON into a PlanItemEntity wrapped in PushData, and for the order
         * screen it forwards this screen's own data extra.
         */
        @JavascriptInterface
        public void startActivity(Class aClass, String id,String msg) {

            Intent intent = new Intent(ClassInfoActivity.this,aClass);
            intent.putExtra("id",id);
            intent.putExtra("from","class");
            intent.putExtra("msg",msg);
            if(aClass == PlanInfoActivity.class){
                // When this screen was itself opened from a plan, a plan link returns to that plan
                // screen with RESULT_OK and refershIntent instead of opening a new copy.
                if("plan".equals(ClassInfoActivity.this.getIntent().getStringExtra("from"))){
                    ClassInfoActivity.this.setResult(RESULT_OK,refershIntent);
                    ClassInfoActivity.this.finish();
                    return;
                }
                PlanItemEntity itemEntity = new PlanItemEntity();
                // If msg is not valid JSON the constructor throws before plan_id is put, so the
                // intent gets only id, from, msg and an empty entity; a missing key stops the
                // filling at that key and keeps the fields set before it.
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    intent.putExtra("plan_id",id);
                    intent.putExtra("allowdelete","1".equals(jsonObject.getString("allowdelete")));
                    itemEntity.setMy("1".equals(jsonObject.getString("allowdelete")));
                    // The entity id comes from the JSON plan_id, while the plan_id extra above is
                    // the id argument.
                    itemEntity.setId(jsonObject.getString("plan_id"));
                    itemEntity.setPlantitle(jsonObject.getString("plantitle"));
                    itemEntity.setPlanstatus(jsonObject.getString("planstatus"));
                    itemEntity.setPlanlength(jsonObject.getString("planlength"));
                    itemEntity.setPlanimg(jsonObject.getString("planimg"));
                    itemEntity.setPlaninstitutions(jsonObject.getString("planinstitutions"));
                }catch (JSONException e){
                    e.printStackTrace();
                }
                intent.putExtra("data",new PushClassPPW.PushData(itemEntity));
            }else if(aClass == OrderActivity.class){
                // Forwards the PushData that setClassData stored in this screen's intent, or null
                // if setClassData has not run.
                intent.putExtra("data",ClassInfoActivity.this.getIntent().getSerializableExtra("data"));
            }
            ClassInfoActivity.this.startActivityForResult(intent,UPDATA_VIEW);
        }

        @Override
        @JavascriptInterface
        public String getToken() {
            // Returns JSON with the cached token and course_id; the plan, task and discuss ids are
            // always empty on this screen.
            JSONObject js = new JSONObject();
            try{
                js.put("plan_id","");
                js.put("token",CacheTool.get("token"));
                js.put("task_id","");
                js.put("course_id",course_id);
                js.put("discuss_id","");
            }catch (JSONException e){
                e.printStackTrace();
            }
            return js.toString();
        }

        @JavascriptInterface
        public void addClass(){
            JSONObject jsonObject = new JSONObject();
            try{
                jsonObject.put("status","1010");
            }catch (JSONException e){
                e.printStackTrace();
            }
            Message msg = new Message();
            msg.obj = jsonObject;
            msg.what = ADD_CLASS;
            handler.sendMessage(msg);
        }


        @JavascriptInterface
        public void setClassData(String json){
            ClassEntity classEntity = new ClassEntity();
            try {
                JSONObject jsonObject = new JSONObject(json);
                classEntity.setId(jsonObject.getString("courseid"));
                classEntity.setName(jsonObject.getString("coursetitle"));
                classEntity.setPrice(jsonObject.getString("courseprice"));
                classEntity.setTime(jsonObject.getString("courselength"));
                classEntity.setImageUrl(jsonObject.getString("courseimg"));
                classEntity.setSchool(jsonObject.getString("agencyname"));
            }catch (JSONException e){
                e.printStackTrace();
            }
            ClassInfoActivity.this.getIntent().putExtra("data",new PushClassPPW.PushData(classEntity));
            Intent intent = new Intent(ClassInfoActivity.this,OrderActivity.class);
            intent.putExtra("courseid",course_id);
            intent.putExtra("from","course");
            intent.putExtra("data",ClassInfoActivity.this.getIntent().getSerializableExtra("data"));
            ClassInfoActivity.this.startActivityForResult(intent,UPDATA_DATA);
        }

        @Override
        @JavascriptInterface
        public void logout() {
            ClassInfoActivity.this.logout();
        }

        @JavascriptInterface
        public void share(String json){
            // Sharing only logs the JSON it receives.
            MyLog.e("YK","分享"+json);
        }

        @JavascriptInterface
        public void dialog(String s){
            DialogTool dialogTool = new DialogTool(ClassInfoActivity.this);
            dialogTool.show(s,"","确定");
        }
    }

    @OnClick(R.id.tab_text1)
    void clickText1(View view){
        tab_text1_line.setBackgroundColor(Color.BLACK);
        tab_text2_line.setBackgroundColor(Color.TRANSPARENT);
        thisType = INFO;
        getData();
    }

    @OnClick(R.id.tab_text2)
    void clickText2(View view){
        tab_text1_line.setBackgroundColor(Color.TRANSPARENT);
        tab_text2_line.setBackgroundColor(Color.BLACK);
        thisType = PING_JIA;
        getData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen at once instead of going through the superclass key handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
       return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns from the order flow started by setClassData are handled: return
        // 1 refreshes the view and reloads the page, return 2 passes RESULT_OK with refershIntent
        // up and closes, and any other value leaves the page as it is.
        if(resultCode == RESULT_OK&&requestCode == UPDATA_DATA){
            if(data!=null&&data.getIntExtra("return",0)==1){
                updataView();
                webView.reload();
                MyLog.e("YK","BaseWeb onActivityResult");
            }else if(data!=null&&data.getIntExtra("return",0)==2){
                setResult(RESULT_OK,refershIntent);
                finish();
            }
            // Checked apart from return, so the purchase notice can follow either case; its
            // confirm button reloads the page.
            if(data!=null&&data.getIntExtra("toast",0)==1){
                final DialogTool dialogTool = new DialogTool(this);
                dialogTool.setOnClick(new DialogTool.OnClick() {
                    @Override
                    public void clickLeft() {

                    }

                    @Override
                    public void clickRight() {
                        getWebView().reload();
                    }
                });
                dialogTool.show("购买成功 请保持手机畅通，老师会在24小时内联系您","","确定");
            }
        }
    }
}
