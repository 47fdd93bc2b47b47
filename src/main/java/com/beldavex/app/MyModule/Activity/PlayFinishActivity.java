/*
 * Shows the outcome of a payment, chosen by the boolean "status" extra. Success shows the price
 * and a close button; failure shows the failure text and a button that reopens PlayClassActivity.
 * The plan_id, courseid and data extras are only carried through, so that a retry rebuilds the
 * checkout screen for the same item.
 */
package com.beldavex.app.MyModule.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.R;

public class PlayFinishActivity extends BaseActivity {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.success_layout)
    LinearLayout success_layout;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.failed_text)
    TextView failed_text;
    @BindView(R.id.btn)
    Button btn;

    /**
     * Taken from the "status" extra; a missing extra counts as failure.
     */
    private boolean isSuccess = false;

    private String plan_id = "";
    private String courseid = "";
    private String price = "0";

    @Override
    public int getContentViewId() {
        return R.layout.activity_play_finish;
    }

    @Override
    public void init() {
        super.init();
        plan_id = getIntent().getStringExtra("plan_id");
        courseid = getIntent().getStringExtra("courseid");
        if (plan_id == null) {
            plan_id = "";
        }
        if (courseid == null) {
            courseid = "";
        }
        isSuccess = getIntent().getBooleanExtra("status", false);
        price = getIntent().getStringExtra("price");
        if (price == null) {
            price = "0";
        }
        if (isSuccess) {
            img.setImageResource(R.mipmap.play_finish);
            status.setText("支付成功");
            success_layout.setVisibility(View.VISIBLE);
            // The price is shown as given, without the currency sign the checkout screen adds; it
            // defaults to "0".
            money.setText(price);
            failed_text.setVisibility(View.GONE);
            btn.setText("关闭");
        } else {
            img.setImageResource(R.mipmap.play_failed);
            status.setText("支付失败");
            success_layout.setVisibility(View.GONE);
            failed_text.setVisibility(View.VISIBLE);
            btn.setText("重新支付");
        }
    }

    @OnClick(R.id.btn)
    void clickBtn(View view) {
        if (isSuccess) {
            finish();
        } else {
            // Retry opens a new checkout with the same extras and finishes this screen, so back
            // does not return here; no price is passed, so the new checkout takes its price from
            // data.
            Intent intent = new Intent(this, PlayClassActivity.class);
            intent.putExtra("plan_id", plan_id);
            intent.putExtra("courseid", courseid);
            intent.putExtra("data", getIntent().getSerializableExtra("data"));
            startActivity(intent);
            finish();
        }
    }
}
