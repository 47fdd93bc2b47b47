/*
 * Runs the checkout screen for a course or plan. It shows the item's image, name and price from
 * the launching intent, lets the user pick one of three payment channels, and on the pay button
 * asks the server for an order through the shared handler. The order reply either opens
 * PayWebActivity for the "aym" channel or hands the charge to Ping++. The Ping++ outcome comes
 * back in onActivityResult, which requests the pay result, and that reply either closes this
 * screen with a result or opens PlanTimeActivity. The channel and orderid fields carry state
 * between these steps, and the pay button stays disabled from the click until onResume or a failed
 * reply turns it back on.
 */
package com.beldavex.app.MyModule.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.HTTP.PayHTTPRequest;
import com.beldavex.app.HTTP.VtwoPlanHTTPRequest;
import com.beldavex.app.PlanModule.Activity.PlanTimeActivity;
import com.beldavex.app.Public.View.PushClassPPW;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.ImageLoader;
import com.beldavex.app.Tools.MyLog;
import com.pingplusplus.android.Pingpp;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayClassActivity extends BaseActivity {

    @BindView(R.id.wechat_play_btn)
    LinearLayout wechat_play_btn;
    @BindView(R.id.wechat_play_btn_img)
    ImageView wechat_play_btn_img;
    @BindView(R.id.ali_play_btn)
    LinearLayout ali_play_btn;
    @BindView(R.id.ali_play_btn_img)
    ImageView ali_play_btn_img;
    @BindView(R.id.play_btn)
    RelativeLayout play_btn;
    @BindView(R.id.image)
    ImageView classImage;
    @BindView(R.id.class_name)
    TextView className;
    @BindView(R.id.class_price)
    TextView classPrice;
    @BindView(R.id.aym_play_btn)
    LinearLayout aym_play_btn;
    @BindView(R.id.aym_play_btn_img)
    ImageView aym_play_btn_img;

    /**
     * Request code for PlanTimeActivity; its result closes this screen after forwarding the
     * returned "static" extra.
     */
    private final static int UPDATA_VIEW = 3078;

    private String plan_id = "";
    private String courseid = "";
    /**
     * Payment channel sent with the order and tested in the reply handler; it is one of "wx",
     * "alipay" or "aym", and only the three click methods set it.
     */
    private String channel = "wx";
    /**
     * Filled from the order reply, or from a status "2000" failure, and reused when asking for the
     * pay result after Ping++ returns.
     */
    private String orderid = "";
    private String coupon_ids = "";
    private String prcie = "0";
    /**
     * Read from the "planstatus" extra; "1" makes a paid plan close this screen instead of opening
     * PlanTimeActivity.
     */
    private String isTestLearn = "0";
    /**
     * Item shown on this screen; it is also passed to PlayFinishActivity so a retry can rebuild
     * this screen.
     */
    private PushClassPPW.PushData data;

    @Override
    public int getContentViewId() {
        return R.layout.activity_play_class;
    }

    @Override
    public void init() {
        super.init();
        handler.setLoading(this, true);
        plan_id = getIntent().getStringExtra("plan_id");
        courseid = getIntent().getStringExtra("courseid");
        coupon_ids = getIntent().getStringExtra("coupon_ids");
        isTestLearn = getIntent().getStringExtra("planstatus");
        if (isTestLearn == null) {
            isTestLearn = "0";
        }

        // data must be present, because its image and name are read below without a null check.
        data = (PushClassPPW.PushData) getIntent().getSerializableExtra("data");

        if (plan_id == null) {
            plan_id = "";
        }
        if (courseid == null) {
            courseid = "";
        }

        // A "price" extra wins; without it the price comes from data.
        prcie = getIntent().getStringExtra("price");
        if (prcie == null) {
            prcie = data.getPrice();
        }
        ImageLoader.setImageHeader(classImage, data.getImage());
        // Adds the currency sign only when it is missing, e.g. "99" shows as "￥99" while "￥99" is
        // shown unchanged.
        if (prcie.startsWith("￥")) {
            classPrice.setText(prcie);
        } else {
            classPrice.setText("￥" + prcie);
        }
        className.setText(data.getName());
        // Selects WeChat as the default channel and sets the three check images; the view argument
        // is unused, so null is fine.
        clickWechat(null);
        // Without a course id the "aym" channel is hidden, leaving WeChat and Alipay.
        if ("".equals(courseid)) {
            aym_play_btn.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the order request with the channel chosen at that moment; the reply arrives in
     * handler.success or handler.failed.
     */
    private void getData() {
        VtwoPlanHTTPRequest request = new VtwoPlanHTTPRequest();
        request.addOrder(CacheTool.get("token"), courseid, plan_id, channel, coupon_ids, handler);
    }

    @OnClick(R.id.tab_left)
    void clickBack(View view) {
        finish();
    }

    /**
     * Each channel click sets channel and turns on only its own check image, so exactly one of the
     * three images is on after any click.
     */
    @OnClick(R.id.ali_play_btn)
    void clickAli(View view) {
        channel = "alipay";
        ali_play_btn_img.setImageResource(R.mipmap.check_box_img_on);
        wechat_play_btn_img.setImageResource(R.mipmap.check_box_img_off);
        aym_play_btn_img.setImageResource(R.mipmap.check_box_img_off);
    }

    @OnClick(R.id.wechat_play_btn)
    void clickWechat(View view) {
        channel = "wx";
        ali_play_btn_img.setImageResource(R.mipmap.check_box_img_off);
        wechat_play_btn_img.setImageResource(R.mipmap.check_box_img_on);
        aym_play_btn_img.setImageResource(R.mipmap.check_box_img_off);
    }

    @OnClick(R.id.aym_play_btn)
    void clickAym(View view) {
        channel = "aym";
        ali_play_btn_img.setImageResource(R.mipmap.check_box_img_off);
        wechat_play_btn_img.setImageResource(R.mipmap.check_box_img_off);
        aym_play_btn_img.setImageResource(R.mipmap.check_box_img_on);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns paying back on when the user returns, e.g. from Ping++ or PayWebActivity, since
        // clickPlay disabled the button.
        play_btn.setClickable(true);
    }

    @OnClick(R.id.play_btn)
    void clickPlay(final View view) {
        showLoading("");
        // Blocks repeat taps so one click sends only one order request until onResume or a failed
        // reply turns the button back on.
        view.setClickable(false);
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
                // The intent parameter data hides the field of the same name, so the item is
                // reached below as PlayClassActivity.this.data.
                String result = data.getExtras().getString("pay_result");
                if ("success".equals(result)) {
                    MobclickAgent.onEvent(PlayClassActivity.this, "finishPay");
                    PayHTTPRequest request = new PayHTTPRequest();
                    // Asks the server for the result of the stored order; the reply goes to the
                    // same handler.
                    request.getPayResult(CacheTool.get("token"), orderid, handler);
                } else if ("cancel".equals(result)) {
                    Toast.makeText(PlayClassActivity.this, "支付已取消", Toast.LENGTH_SHORT).show();
                } else {
                    // Any other result is a failed payment: its screen offers to pay again.
                    startActivity(new Intent(PlayClassActivity.this, PlayFinishActivity.class).putExtra("status", false)
                            .putExtra("plan_id", plan_id).putExtra("courseid", courseid).putExtra("data", PlayClassActivity.this.data));
                }
                // Every result is also logged.
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg");
                MyLog.e("YK", result + "   " + errorMsg + "  " + extraMsg);
            } else if (requestCode == UPDATA_DATA) {
                MyLog.e("YK", "刷新课程详情页面");
                // Result from PayWebActivity: only the result is set, and this screen stays open.
                setResult(RESULT_OK, refershIntent);
            } else if (requestCode == UPDATA_VIEW) {
                refershIntent.setPagerEntity(new BasePageEntity(1));
                // Copies the "static" extra returned by PlanTimeActivity into this screen's own
                // result before closing.
                refershIntent.putExtra("static", data.getStringExtra("static"));
                setResult(RESULT_OK, refershIntent);
                finish();
            }
        }
    }

    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            // Replies are told apart by msg; codes other than 53 and 56 are ignored.
            switch (msg) {
                case 53:
                    try {
                        // The reply's orderid is kept for the later pay result request.
                        orderid = data.getString("orderid");
                        // "aym" pays in PayWebActivity with the order id and item name; the other
                        // channels pass the reply's charge to Ping++, whose outcome returns under
                        // REQUEST_CODE_PAYMENT.
                        if ("aym".equals(channel)) {
                            Intent intent = new Intent(PlayClassActivity.this, PayWebActivity.class);
                            intent.putExtra("id", orderid);
                            intent.putExtra("title", PlayClassActivity.this.data.getName());
                            startActivityForResult(intent, UPDATA_DATA);
                        } else {
                            Pingpp.createPayment(PlayClassActivity.this, data.getString("charge"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 56:
                    try {
                        // Without a plan, the caller just gets a result with "toast" set to 1.
                        if (plan_id == null || "".equals(plan_id)) {
                            refershIntent.putExtra("toast", 1);
                            setResult(RESULT_OK, refershIntent);
                            finish();
                            return;
                        }
                        // When planstatus was "1", the caller is told to show page 2 instead of
                        // this screen opening PlanTimeActivity.
                        if ("1".equals(isTestLearn)) {
                            refershIntent.setPagerEntity(new BasePageEntity(2));
                            refershIntent.putExtra("static", "...");
                            setResult(RESULT_OK, refershIntent);
                            finish();
                            return;
                        }
                        // Otherwise PlanTimeActivity opens with the plan id and the reply's
                        // userplanid, and its result is handled under UPDATA_VIEW.
                        Intent intent = new Intent(PlayClassActivity.this, PlanTimeActivity.class);
                        intent.putExtra("id", plan_id);
                        intent.putExtra("userplanid", data.getString("userplanid"));
                        startActivityForResult(intent, UPDATA_VIEW);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            try {
                // Status "2000" (nothing to pay) is handled like a Ping++ success: the payment
                // result for the reply's orderid is requested. Any other failure shows the
                // server's info text.
                if ("2000".equals(data.getString("status"))) {
                    MobclickAgent.onEvent(PlayClassActivity.this, "finishPay");
                    orderid = data.optString("orderid", orderid);
                    PayHTTPRequest request = new PayHTTPRequest();
                    request.getPayResult(CacheTool.get("token"), orderid, handler);
                } else {
                    // The button was disabled by clickPlay; turning it back on lets the user try
                    // again.
                    play_btn.setClickable(true);
                    Toast.makeText(PlayClassActivity.this, data.getString("info"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            // A login failure is handed to logout() rather than shown as an error.
            logout();
        }
    };
}
