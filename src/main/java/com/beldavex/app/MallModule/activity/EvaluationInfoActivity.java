/*
 * Opens a web page whose address comes from the server. init reads the "id" and "msg" extras, and
 * getData sends them with the stored token through ShopingHTTPRequest.list_index. The handler then
 * loads the returned "url" into the page, shows the server's "info" text on failure, or logs out
 * when the login is rejected. No JavaScript functions are added to the web view.
 */
package com.beldavex.app.MallModule.activity;

import android.webkit.WebView;
import android.widget.Toast;

import com.beldavex.app.Base.Activity.BaseWebActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.HTTP.ShopingHTTPRequest;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationInfoActivity extends BaseWebActivity {
    private String course_id = "";
    private String uid = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_mall_info;
    }

    @Override
    public void addJavaScriptFunction(WebView mWebView) {
    }

    @Override
    public void init() {
        super.init();
        // handler is a field initializer, so it already exists here even though it is declared
        // further down.
        handler.setLoading(this,true);
        // getStringExtra returns null when an extra is missing, replacing the empty defaults.
        course_id = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("msg");
        getData();
    }

    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            try {
                // A response without "url" throws; the error is printed and no page is loaded.
                EvaluationInfoActivity.this.setUrl(data.getString("url"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            try {
                Toast.makeText(EvaluationInfoActivity.this, data.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            EvaluationInfoActivity.this.logout();
        }
    };

    void getData() {
        showLoading("");
        ShopingHTTPRequest httpRequest = new ShopingHTTPRequest();
        // The request carries the user token, the course id and the "msg" extra.
        httpRequest.list_index(CacheTool.get("token"), course_id, uid, handler);
    }
}
