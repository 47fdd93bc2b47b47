/*
 * Shows the about screen: init fills the version label from Tool.getVersion, the back control
 * closes the screen and the agreement control opens the user agreement through WebActivity.
 */
package com.beldavex.app.MyModule.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Public.Activity.WebActivity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.Tool;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.versionText)
    TextView versionText;

    @Override
    public int getContentViewId() {
        return R.layout.activity_about;
    }

    @OnClick(R.id.back)
    void clickBack(View view){
        finish();
    }

    @OnClick(R.id.pass_deal)
    void clickPassDeal(View view){
        WebActivity.startUserAgreement(this);
    }

    @Override
    public void init() {
        // The version string sits between a fixed prefix and suffix in the label.
        versionText.setText("PASS计划 "+ Tool.getVersion(this)+"版本");
    }
}
