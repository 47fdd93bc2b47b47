/*
 * Shows a web page for a plan's messages. Init reads plan_id and from out of the launching intent
 * and asks the server for the page address, and the handler loads the returned url into the web
 * view. Scripts in the page call back through the webActivity bridge to open DynamicInfoActivity,
 * fetch the token with plan_id, show a dialog or log out. The caller gets RESULT_OK with
 * refershIntent from init onward, and any RESULT_OK data coming back from a started screen
 * replaces it.
 */
package com.beldavex.app.DynamicModule.Activity;

import android.content.Intent;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.beldavex.app.Base.Activity.BaseWebActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.HTTP.WebPageHTTPRequest;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.JSInterface;
import com.beldavex.app.Tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicMessageActivity extends BaseWebActivity {
  private String plan_id = "";
  private String type = "";
  /**
   * Callbacks for the page-address request; tag tells which request answered, and success acts
   * only on tag 43.
   */
  HTTPHandler handler = new HTTPHandler() {
    @Override
    public void success(JSONObject jsonObject, int tag) {
      switch (tag) {
        case 43:
          try {
            // A response without a url key throws JSONException, which is only printed, so the
            // page stays unloaded and the two lines below are skipped.
            setUrl(jsonObject.getString("url"));
            refershIntent.setPagerEntity(new BasePageEntity(1));
            setResult(RESULT_OK,refershIntent);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          break;
      }
    }

    @Override
    public void failed(JSONObject jsonObject, int tag) {
      try {
        // Failure bodies are expected to carry an info text; without it no toast appears and the
        // exception is only printed.
        Toast.makeText(DynamicMessageActivity.this, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    @Override
    public void loginFailed(JSONObject jsonObject, int tag) {
      // A rejected session ends in logout rather than an error toast.
      DynamicMessageActivity.this.logout();
    }
  };

  @Override
  public int getContentViewId() {
    return R.layout.activity_dynamic_message;
  }

  @Override
  public void init() {
    super.init();
    handler.setLoading(this, true);
    // Both extras may be absent, in which case the fields become null and null is passed to the
    // request.
    type = getIntent().getStringExtra("from");
    plan_id = getIntent().getStringExtra("plan_id");
    // The result is set before any network call, so backing out early still gives the caller
    // RESULT_OK with page entity 1.
    refershIntent.setPagerEntity(new BasePageEntity(1));
    setResult(RESULT_OK,refershIntent);
    getData();
  }

  private void getData() {
    WebPageHTTPRequest request = new WebPageHTTPRequest();
    request.getWebPageDynamicMessageInfo(CacheTool.get("token"), plan_id, type, handler);
  }

  @Override
  public void addJavaScriptFunction(WebView webView) {
    // The page reaches the inner class under the name webActivity; from API 17 on, only its
    // @JavascriptInterface methods are callable from scripts.
    webView.addJavascriptInterface(new WebActivity(), "webActivity");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      webView.addJavascriptInterface(DynamicInfoActivity.class, "dynamicInfoActivity");
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only successful results are forwarded; a cancel from the started screen leaves the earlier
    // RESULT_OK in place.
    if (resultCode == RESULT_OK) {
      setResult(RESULT_OK,data);
    }
  }

  private class WebActivity extends JSInterface {
    @Override
    @JavascriptInterface
    public void startActivity(Class cls, String msg) {
      // cls from the page is not used: the target is always DynamicInfoActivity, and msg travels
      // on as the id extra.
      Intent intent = new Intent(DynamicMessageActivity.this, DynamicInfoActivity.class);
      intent.putExtra("id", msg);
      intent.putExtra("from", "discus");
      intent.putExtra("plan_id", plan_id);
      intent.putExtra("isEvaluation", true);
      intent.putExtra("msg", "{}");
      // onActivityResult does not check request code 0; it reacts to the result code alone.
      startActivityForResult(intent, 0);
    }

    @Override
    @JavascriptInterface
    public String getToken() {
      // plan_id and the token read from CacheTool carry values, while task_id, course_id and
      // discuss_id are always empty strings.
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
      new DialogTool(DynamicMessageActivity.this).show(msg, "", "确定");
    }

    @Override
    @JavascriptInterface
    public void logout() {
      DynamicMessageActivity.this.logout();
    }

    @JavascriptInterface
    public void share(String msg) {
      MyLog.e("YK", "分享" + msg);
    }
  }
}
