/*
 * Drives the settings screen: on init it shows or hides the new-version marker from the cached
 * "isUpdataApp" flag and asks for write access to external storage, whose result decides whether
 * the cache label shows the computed size or "0.0KB". Button clicks send logout and version
 * requests through the shared handler field, open other screens, or open a confirmation dialog
 * that clears the cache. Version replies come back to the handler as msg 9: success clears the
 * flag and hides the marker, while failure sets the flag, shows the marker and opens the update
 * prompt.
 */
package com.beldavex.app.MyModule.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.HTTP.LoginHTTPRequest;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.PermissionManage;
import com.beldavex.app.Tools.Tool;
import com.beldavex.app.Tools.UpdataAPP;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

    /**
     * Shows the cache size; the text "0.0KB" also means there is nothing to clear, which
     * clickClear relies on.
     */
    @BindView(R.id.cache_text)
    TextView cache_text;

    private PermissionManage permissionManage;
    /**
     * Download address of the newer build, taken from the version reply before the update prompt
     * opens.
     */
    private String appUrl = "";

    @BindView(R.id.version_d)
    TextView version_d;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void init() {
        super.init();

        handler.setLoading(this, true);

        permissionManage = new PermissionManage(this);
        // The flag is kept in CacheTool, so the marker shows the result of the last version check
        // even before a new one runs.
        if (CacheTool.getBoolean("isUpdataApp")) {
            version_d.setVisibility(View.VISIBLE);
        }else {
            version_d.setVisibility(View.GONE);
        }
        // The callback is set before addPermission so that the result for request code 123 has
        // somewhere to go.
        permissionManage.setResult(new PermissionManage.Result() {
            @Override
            public void success(int requestCode) {
                MyLog.e("YK", "asdasd------------------asdsad");
                cache_text.setText(Tool.caculateCacheSize(SettingActivity.this));
            }

            @Override
            public void failed(int requestCode) {
                // Without the permission no size is computed, and this label also stops clickClear
                // from opening the dialog.
                cache_text.setText("0.0KB");
            }
        });
        permissionManage.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 123);
    }

    @OnClick(R.id.logout_btn)
    void clickLogout(View v) {
        LoginHTTPRequest request = new LoginHTTPRequest();
        // The cached token names the session to end; logout() runs right after the request is
        // issued, not from the handler's reply.
        request.logout(CacheTool.get("token"), handler);
        logout();
    }

    @OnClick(R.id.tab_left)
    void backClick(View view) {
        finish();
    }

    /**
     * 工号绑定
     */
    @OnClick(R.id.code_bind)
    void clickBind(View v) {
        startActivity(new Intent(this, CodeBindActivity.class));
    }

    @OnClick(R.id.version_btn)
    void versionUpdate(View view) {

        Toast.makeText(SettingActivity.this, "正在检查更新", Toast.LENGTH_SHORT).show();

        LoginHTTPRequest request = new LoginHTTPRequest();
        request.getVersion(Tool.getVersion(SettingActivity.this), "A", handler);
    }

    @OnClick(R.id.about_btn)
    void clickAbout(View v) {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cache_btn)
    void clickClear(final View v) {

        // The check compares the label text, so a cache that was just cleared or a denied
        // permission skips the dialog.
        if (!"0.0KB".equals(cache_text.getText())) {
            dialog("确认清除缓存吗?");
        }

    }

    //对话框
    protected void dialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Tool.clearAllCache(SettingActivity.this);
                Toast.makeText(SettingActivity.this, "清除缓存成功", Toast.LENGTH_SHORT).show();
                cache_text.setText("0.0KB");
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // getButton returns the buttons only after the dialog is shown, so the colours are set
        // after show().
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what lets PermissionManage call the success or failed callback set in
        // init.
        permissionManage.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Every request on this screen uses this handler; msg tells replies apart, and only 9, the
     * version check, has its own branch.
     */
    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            switch (msg) {
                case 9:   //获取最新版本
                    CacheTool.put("isUpdataApp", false);
                    Toast.makeText(SettingActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                    version_d.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            try {
                switch (msg) {
                    case 9:   //获取最新版本
                        // A failed reply for msg 9 means a newer version exists, so the flag is
                        // stored for later visits.
                        CacheTool.put("isUpdataApp", true);
                        version_d.setVisibility(View.VISIBLE);
                        appUrl = data.getString("appUrl");
                        boolean isQZ = false;
                        // Only "1" marks the update as required; "0" or any other value leaves
                        // isQZ false when it is passed to show.
                        if ("1".equals(data.getString("appversionMust"))) {
                            isQZ = true;
                        }
                        UpdataAPP updataAPP = new UpdataAPP(SettingActivity.this, appUrl);
                        updataAPP.show(data.getString("info"), isQZ);
                        break;
                    default:
                        Toast.makeText(SettingActivity.this, data.getString("info"), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                // A missing key stops the branch here, and steps already done, such as the flag
                // and the marker, stay in place.
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            // A login failure on any request ends the session through logout().
            logout();
        }
    };

}
