/*
 * Loads a plan's registration page into a web view. Init reads plan_id from the intent and
 * requests the page address with the token from CacheTool, and the handler passes the returned url
 * to setUrl. The page can call back through the webActivity bridge to get plan_id and the token as
 * JSON, show a dialog or log out.
 */
package com.beldavex.app.DynamicModule.Activity;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.beldavex.app.Base.Activity.BaseWebActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.HTTP.WebPageHTTPRequest;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.JSInterface;
import com.beldavex.app.Tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterInfoActivity extends BaseWebActivity {
  private String plan_id = "";
  /**
   * Success acts only on responses tagged 42; other tags are ignored.
   */
  HTTPHandler handler = new HTTPHandler() {
    @Override
    public void success(JSONObject jsonObject, int tag) {
      switch (tag) {
        case 42:
          try {
            setUrl(jsonObject.getString("url"));
          } catch (JSONException e) {
            e.printStackTrace();
          }
          break;
      }
    }

    @Override
    public void failed(JSONObject jsonObject, int tag) {
      try {
        // The toast needs an info key in the failure body; without it only the stack trace is
        // printed.
        Toast.makeText(RegisterInfoActivity.this, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    @Override
    public void loginFailed(JSONObject jsonObject, int tag) {
      // A rejected session leads straight to logout.
      RegisterInfoActivity.this.logout();
    }
  };

  @Override
  public int getContentViewId() {
    return R.layout.activity_register_info;
  }

  @Override
  public void init() {
    super.init();
    handler.setLoading(this, true);
    // getStringExtra returns null when the extra is absent, which replaces the empty default and
    // is passed to the request as it is.
    plan_id = getIntent().getStringExtra("plan_id");
    getData();
  }

  private void getData() {
    WebPageHTTPRequest request = new WebPageHTTPRequest();
    request.getWebPageRegisterInfo(CacheTool.get("token"), plan_id, handler);
  }

  @Override
  public void addJavaScriptFunction(WebView webView) {
    // Exposed to the page's scripts as webActivity; from API 17 on, only @JavascriptInterface
    // methods are callable from JavaScript.
    webView.addJavascriptInterface(new WebActivity(), "webActivity");
  }

  private class WebActivity extends JSInterface {
    @Override
    @JavascriptInterface
    public void startActivity(Class cls, String msg) {

    }

    @Override
    @JavascriptInterface
    public String getToken() {
      // task_id, course_id and discuss_id are always empty strings here; only plan_id and the
      // token carry values.
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("plan_id", plan_id);
        jsonObject.put("token", CacheTool.get("token"));
        jsonObject.put("task_id", "");
        jsonObject.put("course_id", "");
        jsonObject.put("discuss_id", "");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return jsonObject.toString();
    }

    @JavascriptInterface
    public void dialog(String msg) {
      new DialogTool(RegisterInfoActivity.this).show(msg, "", "确定");
    }

    @Override
    @JavascriptInterface
    public void logout() {
      RegisterInfoActivity.this.logout();
    }

    @JavascriptInterface
    public void share(String msg) {
      MyLog.e("YK", "分享" + msg);
    }
  }
}
