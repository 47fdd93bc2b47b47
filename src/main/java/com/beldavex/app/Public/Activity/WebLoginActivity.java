/*
 * Confirms a web login from a scanned QR code. init sends the qrcode extra with the saved token;
 * the reply handled under msg 6 supplies codeId, and the login button sends that codeId back
 * through confirmLogin. handler closes the screen on msg 7, and on any failure after showing the
 * server's info text.
 */
package com.beldavex.app.Public.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.HTTP.OtherHTTPRequest;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class WebLoginActivity extends BaseActivity {
    /**
     * Empty until the msg 6 reply arrives, so a tap on login before then sends an empty id.
     */
    private String codeId = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_web_login;
    }

    @Override
    public void init() {
        handler.setLoading(this,true);


        Intent intent = getIntent();

        OtherHTTPRequest request = new OtherHTTPRequest();
        // If the qrcode extra is missing, getStringExtra gives null and that is sent as the code.
        request.scanQrcode(CacheTool.get("token"),(intent==null)?"":intent.getStringExtra("qrcode"),handler);
    }

    @OnClick(R.id.tab_left) void clickBack(View view){
        finish();
    }

    @OnClick(R.id.login_web_btn) void clickLogin(View v){
        showLoading("");

        // The event name ends with upfrom, the from value ScanActivity passed on, for example
        // Web_log_form_plan.
        MobclickAgent.onEvent(this,"Web_log_form_"+getIntent().getStringExtra("upfrom"));
        OtherHTTPRequest request = new OtherHTTPRequest();
        request.confirmLogin(CacheTool.get("token"),codeId,handler);
    }

    @OnClick(R.id.login_web_close_tv) void clickWithdrawnLogin(View v){
        finish();
    }

    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            switch (msg){
                case 6:
                    try {
                        codeId = data.getString("codeId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    finish();
                    break;
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            try {
                Toast.makeText(WebLoginActivity.this,data.getString("info"),Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Every failure ends the screen, so a retry needs a new scan.
            finish();
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            logout();
        }
    };
}
