/*
 * Shows the refund details of one purchase and sends a refund request. init reads the "from" and
 * "id" extras and calls getData, which asks ShopHTTPRequest for the refund info using the cached
 * token. One shared handler takes every response: it fills the views and keeps orderid from the
 * info reply, and its other success case sets RESULT_OK and shows a notice whose confirm button
 * closes the screen. The refund button opens a confirmation dialog, and its right button sends the
 * edit field's text together with the stored orderid.
 */
package com.beldavex.app.Public.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.HTTP.ShopHTTPRequest;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.ImageLoader;
import com.beldavex.app.Tools.Tool;

import org.json.JSONException;
import org.json.JSONObject;

public class BackPriceActivity extends BaseActivity {


    @BindView(R.id.img)
    ImageView class_img;

    @BindView(R.id.class_name)
    TextView class_name;

    @BindView(R.id.show_price)
    TextView class_price;

    @BindView(R.id.size_time)
    TextView class_time;

    @BindView(R.id.this_price)
    TextView this_price;

    @BindView(R.id.edit)
    EditText edit;

    @BindView(R.id.back_price_btn)
    Button btn;

    @BindView(R.id.activity_back_price)
    RelativeLayout contentView;

    @BindView(R.id.this_back_price)
    TextView this_back_price;

    /**
     * Read from the "id" extra in init and sent as the product argument of getRefundInfo.
     */
    private String productid = "";

    /**
     * Read from the "from" extra. It is sent with getRefundInfo and, in the submit case, compared
     * with "plan" to pick the notice text.
     */
    private String type = "";
    /**
     * Stays "" until the info response sets it. clickBtn sends whatever value it holds at that
     * moment.
     */
    private String orderid = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_back_price;
    }

    @Override
    public void init() {

        // getStringExtra returns null when the extra is absent, and that null replaces the ""
        // default.
        type = getIntent().getStringExtra("from");

        productid = getIntent().getStringExtra("id");


        // Taps on the root layout, outside the input field, pass this activity to
        // Tool.recycleKeyboard.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tool.recycleKeyboard(BackPriceActivity.this);
            }
        });


        handler.setLoading(this, true);

        // Runs last, so the root listener and the handler are set up before any request goes out.
        getData();

    }




    /**
     * A field initializer, so it already exists when init calls setLoading on it. Both requests
     * report to this one object, and success branches on msg.
     */
    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {

            switch (msg){

                // refund info loaded
                case 63:

                    try {

                        // All the view updates share one try block. If any step throws, the later
                        // views and orderid are left as they were.
                        ImageLoader.setImageHeader(class_img, Tool.getJSONString(data, "img"));

                        class_name.setText(Tool.getJSONString(data, "title"));

                        class_price.setText(Tool.getJSONString(data, "price"));

                        class_time.setText("总课时" + Tool.getJSONString(data, "length"));

                        // The same "refundmoney" value is shown twice, under the paid label and
                        // the pending-refund label.
                        this_price.setText("实际支付:" + Tool.getJSONString(data, "refundmoney"));

                        this_back_price.setText("待退款：" + Tool.getJSONString(data, "refundmoney"));

                        // Set last. clickBtn later sends this value with the refund request.
                        orderid = Tool.getJSONString(data, "orderid");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;

                // refund submitted
                case 64:

                    try{

                        // Called before the dialog, so the caller receives RESULT_OK even if the
                        // user leaves without pressing the confirm button.
                        setResult(RESULT_OK);

                        String tip = "";

                        if("plan".equals(type))
                            tip = "我们将在七个工作日内退款至您的原始付款账户。如逾期未收到退款，请致电Example官方：010-55500000";
                        else
                            tip = "我们将在七个工作日内退款至您的原始付款账户。如逾期未收到退款，请致电Example官方：010-55500000";


                        DialogTool dialogTool = new DialogTool(BackPriceActivity.this);
                        // The left button does nothing and is shown with an empty label. Only the
                        // right button closes the activity.
                        dialogTool.setOnClick(new DialogTool.OnClick() {
                            @Override
                            public void clickLeft() {

                            }

                            @Override
                            public void clickRight() {

                                finish();

                            }
                        });

                        dialogTool.show(tip, "", "确定");



                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
            }


        }

        @Override
        public void failed(JSONObject data, int msg) {

            try {
                // Shows the server's "info" text. If that key is missing, getString throws
                // JSONException, which is caught, and no toast appears.
                Toast.makeText(BackPriceActivity.this, data.getString("info"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            // An expired or rejected login logs out through BaseActivity instead of showing a
            // message.
            logout();
        }
    };

    /**
     * Shows the loading indicator, then requests the refund info for the current type and
     * productid.
     */
    void getData() {

        showLoading("");

        ShopHTTPRequest request = new ShopHTTPRequest();
        request.getRefundInfo(CacheTool.get("token"), type
                , productid
                , handler);
    }

    @OnClick(R.id.tab_left)
    void clickBack(View view){

        finish();

    }

    /**
     * Nothing is sent here. The refund request goes out only from the dialog's right button.
     */
    @OnClick(R.id.back_price_btn)
    void clickBtn(View view){


        DialogTool dialogTool = new DialogTool(this);
        dialogTool.setOnClick(new DialogTool.OnClick() {
            @Override
            public void clickLeft() {

            }

            @Override
            public void clickRight() {

                showLoading("");

                ShopHTTPRequest request = new ShopHTTPRequest();
                // The reply comes back to the same handler as the info request, so it lands in the
                // success or failed branch there.
                request.refund(CacheTool.get("token"), edit.getText().toString()
                        , orderid

                        , handler);

            }
        });

        dialogTool.show("是否确认申请退款？", "取消", "确定");

    }



}
