/*
 * Opens a payment page in the base web view for the order given by the "id" extra, putting the
 * URL-encoded "title" extra and the order id into the request path. RESULT_OK is set both in init
 * and in clickBack.
 */
package com.beldavex.app.MyModule.Activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseWebActivity;
import com.beldavex.app.R;

import java.net.URLEncoder;

/**
 *  功能描述：网页支付页
 */
public class PayWebActivity extends BaseWebActivity {

    private String title = "";
    private String orderid = "";

    /**
     * 获取主布局ID
     *
     * @return 主布局ID
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_web;
    }

    /**
     * 布局相关初始化操作
     */
    @Override
    public void init() {
        super.init();

        title = getIntent().getStringExtra("title");
        orderid = getIntent().getStringExtra("id");
        setResult(RESULT_OK);
        String url = "";
        try {
            // Only the title is encoded, so a title such as "A B/C" becomes "A+B%2FC" and stays a
            // single path segment; orderid is inserted as given.
            url = "https://pay.example/Api/Pay/getAymToken/title/" + URLEncoder.encode(title) + "/orderid/" + orderid;
        } catch (Exception e) {
            e.printStackTrace();
        }

        getWebView().loadUrl(url);
    }

    @Override
    public void addJavaScriptFunction(WebView webView) {

    }

    /**
     * Overrides the base back handler and is bound to tab_left.
     */
    @Override
    @OnClick(R.id.tab_left)
    public void clickBack(View v) {
        setResult(RESULT_OK);
        finish();
    }
}
