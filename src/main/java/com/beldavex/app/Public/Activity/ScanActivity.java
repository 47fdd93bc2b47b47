/*
 * Shows a QR scanning screen that also fetches a server address for the saved token and shows it
 * in url_text: the "down" field when opened with from "plan", and "manage" otherwise. init reads
 * from, records an analytics event and starts that request, and handler hides the loading
 * indicator when the reply arrives. A read code is parsed as JSON, and a "sweepLogin" code opens
 * WebLoginActivity with the code and the original from value.
 */
package com.beldavex.app.Public.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.HTTP.OtherHTTPRequest;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.Tool;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanActivity extends CaptureActivity {

    /**
     * Set to "" in init when the extra is absent, so the equals checks and string joins never see
     * null; an intent without from gives the analytics event "form_".
     */
    private String from = "";

    TextView url_text;

    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            Tool.dismissLoading(ScanActivity.this);
            try {
                // Only the exact value "plan" selects "down"; "", "web" or any other source shows
                // "manage".
                if("plan".equals(from)){
                    url_text.setText(data.getString("down"));
                }else{
                    url_text.setText(data.getString("manage"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            Tool.dismissLoading(ScanActivity.this);
            try {
                Toast.makeText(ScanActivity.this,data.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            Tool.dismissLoading(ScanActivity.this);
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_scan;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        handler.setLoading(this,true);

        url_text = (TextView)findViewById(R.id.url_text);
        url_text.setText("");

        from = getIntent().getStringExtra("from");

        if(from == null){
            from = "";
        }

        MyLog.e("YK","from:"+from);

        MobclickAgent.onEvent(this,"form_"+from);

        getData();
    }

    public void getData(){
        Tool.showLoading(this,"");


        OtherHTTPRequest request = new OtherHTTPRequest();
        request.getDomainName(CacheTool.get("token"),handler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);

        // Hides the viewfinder overlay each time the screen resumes, after super.onResume has run.
        getViewfinderView().setVisibility(View.GONE);
    }

    @Override
    public void scanSuccess(Result rawResult, Bitmap barcode, float scaleFactor) {
        String data = rawResult.getText();

        MyLog.e("YKSCAN",data);

        try {
            JSONObject d = new JSONObject(data);

            // A payload that is valid JSON but has another qrType opens nothing, and the screen
            // still closes below. A non-JSON payload, or one without qrType or qrCode, goes to the
            // catch instead.
            if("sweepLogin".equals(d.getString("qrType"))){
                Intent intent = new Intent(this,WebLoginActivity.class);
                intent.putExtra("qrcode",d.getString("qrCode"));
                intent.putExtra("upfrom",from);

                startActivity(intent);
            }

        } catch (JSONException e) {
            Toast.makeText(this,"二维码不正确",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        // Runs on every path, so one scan ends the screen whether or not a login screen was
        // started.
        finish();
    }

    @OnClick(R.id.tab_left) void clickBack(View v){
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }
}
