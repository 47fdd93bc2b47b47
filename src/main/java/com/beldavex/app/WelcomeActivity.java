/*
 * Routing screen: a non-empty cached token opens the main screen, and anything else opens login.
 */
package com.beldavex.app;

import android.content.Intent;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.Activity.LoginActivity;
import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.Tools.CacheTool;

/**
 * 启动页: 有token进入主页(主页处理推送跳转), 否则进入登录页
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void init() {
        String token = CacheTool.get("token");
        boolean isLogin = token != null && !"".equals(token);
        startActivity(new Intent(this, isLogin ? MainActivity.class : LoginActivity.class));
        // Finishing here takes this screen off the back stack.
        finish();
    }
}
