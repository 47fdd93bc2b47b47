/*
 * Shows a course order with its list price, lets the user pick a coupon in ChooseCouponActivity,
 * and opens PlayClassActivity with the course id, the chosen coupon ids and the amount to pay.
 * init reads the course id and a PushClassPPW.PushData from the starting intent, fills the labels
 * and parses the displayed price string into the float price. onActivityResult takes a coupon
 * result, subtracts its value from the list price and refreshes the labels. A successful result
 * from the pay screen is passed back to this screen's caller through refershIntent, and then the
 * screen finishes. price and coupon_ids are the state shared between these steps and sent on at
 * payment.
 */
package com.beldavex.app.Public.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.MyModule.Activity.PlayClassActivity;
import com.beldavex.app.Public.View.PushClassPPW;
import com.beldavex.app.R;
import com.beldavex.app.Tools.ImageLoader;

import java.math.BigDecimal;

public class OrderActivity extends BaseActivity {
    /**
     * Request code for ChooseCouponActivity. UPDATA_DATA is the code used for the pay screen.
     */
    public static final int CHOOSE_COUPON = 1542;
    @BindView(R.id.class_img)
    ImageView class_img;
    @BindView(R.id.class_name)
    TextView class_name;
    @BindView(R.id.class_price)
    TextView class_price;
    @BindView(R.id.class_time)
    TextView class_time;
    @BindView(R.id.coupons_price)
    TextView coupons_price;
    @BindView(R.id.price_size_text)
    TextView price_size_text;
    @BindView(R.id.price_coupons_text)
    TextView price_coupons_text;
    @BindView(R.id.price_this_text)
    TextView price_this_text;
    @BindView(R.id.price_pay)
    TextView price_pay;
    private String course_id;
    private PushClassPPW.PushData pushData;
    /**
     * Stays empty until a coupon result arrives. clickPay sends it as coupon_ids even when it is
     * empty.
     */
    private String coupon_ids = "";
    /**
     * The amount to pay. It starts as the parsed list price and is replaced after each coupon
     * choice.
     */
    private float price = 0;
    /**
     * The value of the chosen coupon. 0 means no coupon, which shows an empty coupons_price label.
     */
    private float coupon_price = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_order;
    }

    @Override
    public void init() {
        // The data extra must hold a PushData. Its price string feeds every price label and the
        // parsed price.
        course_id = getIntent().getStringExtra("courseid");
        pushData = (PushClassPPW.PushData) getIntent().getSerializableExtra("data");
        ImageLoader.setImageHeader(class_img, pushData.getImage());
        class_name.setText(pushData.getName());
        class_price.setText(pushData.getPrice());
        class_time.setText(pushData.getTime());
        price_size_text.setText("总计:" + pushData.getPrice());
        // coupon_price is still 0 on the first init, so this blanks the coupon label.
        if (coupon_price == 0) {
            coupons_price.setText("");
        } else {
            coupons_price.setText("-" + coupon_price);
        }
        price_coupons_text.setText("优惠:￥" + 0);
        price_this_text.setText("实付" + pushData.getPrice());
        price_pay.setText("待支付:" + pushData.getPrice());
        // Keeps only the ASCII digits 48..57 and the decimal point, so "￥120" gives 120 and
        // "￥12.50" gives 12.5. Float.valueOf throws if no digits remain.
        if (pushData.getPrice().startsWith("￥")) {
            String num = "";
            for (char c : pushData.getPrice().toCharArray()) {
                if ((c < 48 || c > 57) && c != '.') {
                    continue;
                }
                num += c;
            }
            price = Float.valueOf(num);
        } else {
            // Without the ￥ prefix, the whole string must parse as a number or
            // NumberFormatException is thrown.
            price = Float.valueOf(pushData.getPrice());
        }
    }

    @OnClick(R.id.go_pay)
    void clickPay(View v) {
        // data is copied straight from the starting intent rather than from pushData. price is
        // sent as a string from the float, so a price of 100 arrives as "100.0".
        Intent intent = new Intent(OrderActivity.this, PlayClassActivity.class);
        intent.putExtra("courseid", course_id);
        intent.putExtra("data", getIntent().getSerializableExtra("data"));
        intent.putExtra("coupon_ids", coupon_ids);
        intent.putExtra("price", "" + price);
        startActivityForResult(intent, UPDATA_DATA);
    }

    @OnClick(R.id.coupons_list_btn)
    void clickCoupons(View v) {
        // The starter's from extra is forwarded so ChooseCouponActivity receives it together with
        // the course id.
        Intent intent = new Intent(this, ChooseCouponActivity.class);
        intent.putExtra("id", course_id);
        intent.putExtra("from", getIntent().getStringExtra("from"));
        startActivityForResult(intent, CHOOSE_COUPON);
    }

    /**
     * Returns the ASCII digits and decimal points of str in their order. "￥99" gives "99",
     * "￥12.50" gives "12.50", and text with no digits gives "".
     */
    String getStringNum(String str) {
        str = str.trim();
        String str2 = "";
        if (str != null && !"".equals(str)) {
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) >= 48 && str.charAt(i) <= 57 || str.charAt(i) == '.') {
                    str2 += str.charAt(i);
                }
            }
        }
        return str2;
    }

    @OnClick(R.id.tab_left)
    void clickBack(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a back press from either screen, leave the current
        // coupon and price unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_COUPON:
                    coupon_ids = data.getStringExtra("choose_id");
                    // choose_price defaults to 0 when absent, which blanks the coupons_price label
                    // below.
                    coupon_price = data.getFloatExtra("choose_price", 0);
                    if (coupon_price == 0) {
                        coupons_price.setText("");
                    } else {
                        coupons_price.setText("-" + coupon_price);
                    }
                    price_coupons_text.setText("优惠:￥" + coupon_price);
                    // Recomputed from the list price each time, so a new coupon replaces the old
                    // one rather than stacking. "￥120" with a coupon of 20 gives 100.0. Counted in
                    // decimals, so "￥39.99" with a coupon of 10 gives 29.99 exactly.
                    price = new BigDecimal(getStringNum(pushData.getPrice())).subtract(new BigDecimal(Float.toString(coupon_price))).floatValue();
                    price_this_text.setText("实付￥" + price);
                    price_pay.setText("待支付:￥" + price);
                    break;
                case UPDATA_DATA:
                    // The pay screen's toast int, or 0 if it is absent, is put on refershIntent
                    // and returned to whoever started this order screen.
                    refershIntent.putExtra("toast", data.getIntExtra("toast", 0));
                    setResult(RESULT_OK, refershIntent);
                    finish();
                    break;
            }
        }
    }
}
