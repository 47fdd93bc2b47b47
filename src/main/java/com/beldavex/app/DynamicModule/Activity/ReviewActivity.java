/*
 * Collects text from an EditText and sends it with plan_id, discus_id and reply taken from the
 * launching intent. On success the activity returns RESULT_OK with refershIntent and finishes. On
 * failure it re-enables the send view and shows the server's info text. onDestroy always reports a
 * HonActivity event to MobclickAgent with the agent map, which gains isFinish only after a
 * successful send.
 */
package com.beldavex.app.DynamicModule.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.HTTP.WebPageHTTPRequest;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewActivity extends BaseActivity {
  @BindView(R.id.edit)
  EditText editText;

  private String plan_id = "";
  private String discus_id = "";
  private String reply = "";
  /**
   * Event attributes for MobclickAgent; the map is created in init, so the handler callbacks and
   * onDestroy depend on init having run.
   */
  private HashMap<String, String> agent;
  HTTPHandler handler = new HTTPHandler() {
    @Override
    public void success(JSONObject jsonObject, int tag) {
      // Any success response counts, whatever its tag, and marks the event finished before the
      // screen closes.
      agent.put("isFinish", "finish");
      setResult(RESULT_OK, refershIntent);
      ReviewActivity.this.finish();
    }

    @Override
    public void failed(JSONObject jsonObject, int tag) {
      // Re-enables the send view that clickSend disabled, so the user can try again.
      findViewById(R.id.tab_right).setClickable(true);
      try {
        Toast.makeText(ReviewActivity.this, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    @Override
    public void loginFailed(JSONObject jsonObject, int tag) {
      ReviewActivity.this.logout();
    }
  };

  @Override
  public int getContentViewId() {
    return R.layout.activity_review;
  }

  @Override
  public void init() {
    super.init();
    agent = new HashMap<>();
    handler.setLoading(this, true);
    plan_id = getIntent().getStringExtra("plan_id");
    discus_id = getIntent().getStringExtra("id");
    reply = getIntent().getStringExtra("msg");
    // msg may be absent, so it defaults to an empty string; the request and the event map then get
    // "" instead of null.
    if (reply == null) {
      reply = "";
    }
    agent.put("reply", reply);
    agent.put("discus_id", discus_id);
    agent.put("plan_id", plan_id);
  }

  @OnClick(R.id.tab_right)
  void clickSend(View view) {
    // Only exactly empty text is rejected; text made only of spaces is still sent.
    if ("".equals(editText.getText().toString())) {
      Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
    } else {
      showLoading("");
      // The view stays disabled until the request fails or the activity finishes, which blocks
      // duplicate sends.
      view.setClickable(false);
      WebPageHTTPRequest request = new WebPageHTTPRequest();
      request.getWebPageSendReview(CacheTool.get("token"), plan_id, discus_id, editText.getText().toString(), reply, handler);
    }
  }

  @OnClick(R.id.tab_left)
  void clickBack(View view) {
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Runs on every destroy, so leaving without sending still records the event, only without
    // isFinish.
    MobclickAgent.onEvent(this, "HonActivity", agent);
  }
}
