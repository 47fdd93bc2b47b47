/*
 * Base screen that binds itself to a controller class named in its manifest meta-data, creates it
 * by reflection in onCreate, and forwards create, resume, pause, destroy and OK results to it.
 * Window setup runs whether binding succeeds or not: no title bar, status bar colour, portrait
 * lock. After that the activity joins the ActivityManager registry, inflates the subclass layout,
 * binds views, and calls init() before the controller's onCreate. Page data moves between screens
 * as a serializable BasePageEntity under the "pager_data" extra, outgoing in refershIntent and
 * incoming from the start intent or result data. A static login flag, shared by every instance,
 * gates logout().
 */
package com.beldavex.app.Base.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import butterknife.ButterKnife;

import com.beldavex.app.Base.Controller.BaseController;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.Public.ActivityManager;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.MyProgressDialog;
import com.beldavex.app.Tools.Tool;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity {
    //避免数据冲突
    private static final String PAGER_DATA = "pager_data";
    //刷新控制器
    public static final int UPDATA_DATA = 33580;
    /**
     * Static, so one flag serves every instance of this class; setIsLogin raises it and logout
     * lowers it, so a second logout does nothing until a new login.
     */
    private static boolean isLogin = false;

    /**
     * Stays null when the meta-data lookup or instantiation fails; every use checks for null, so
     * the screen still runs without a controller.
     */
    private BaseController controller;

    public abstract int getContentViewId();

    /**
     * Called once from onCreate after ButterKnife.bind and before controller.onCreate, so bound
     * views are ready here.
     */
    public void init() {

    }

    /**
     * The same object that BaseIntent.getIntent(activity) hands out, so page data set through
     * either path lands in one intent.
     */
    public BaseIntent refershIntent = new BaseIntent();
    private Intent intent = new Intent();

    /**
     * Override to change the colour; it is applied only on API 21 and above.
     */
    public int setStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //初始化controller
        try {
            ActivityInfo localActivityInfo = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA);
            // With no meta-data bundle the call throws, and with no "Controller" key the class
            // name ends in "null" and cannot be found; the catch below then leaves controller
            // null.
            String temp = localActivityInfo.metaData.getString("Controller");
            // The meta-data value is appended to the package name as is, e.g. package
            // com.beldavex.app with ".Controller.X" gives com.beldavex.app.Controller.X, so it
            // must start with a dot.
            final Class<?> clazz = Class.forName(getPackageName() + temp);
            // newInstance needs an accessible no-argument constructor, and the cast fails if the
            // class is not a BaseController; both land in the catch.
            controller = (BaseController) clazz.newInstance();
            // Links the controller to this activity before it receives any callback.
            controller.setActivity(this);
        } catch (Exception e) {
            Log.e("YK", "绑定控制器异常:" + getClass().getName());
            e.printStackTrace();
        } finally {
            if (controller != null) {
                // Runs before super.onCreate and before the layout exists, so the controller can
                // act ahead of any view setup.
                controller.onCreateUp(savedInstanceState);
            }
            // Window features must be requested before content is added, which is why this comes
            // before setContentView.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.setStatusBarColor(setStatusBarColor());
                LayoutParams localLayoutParams = getWindow().getAttributes();
                // Snapshot taken after the colour is set; setTabTop changes the window attributes
                // later but not this field. Below API 21 it stays 0.
                flags = localLayoutParams.flags;
            }

            // Each screen builds and feeds its pages anew in init(), so the fragments saved with
            // it are not brought back: most have no empty constructor to be re-created with.
            if (savedInstanceState != null) {
                savedInstanceState.remove("android:support:fragments");
            }
            super.onCreate(savedInstanceState);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Removed again in onDestroy; logout clears the whole registry.
            ActivityManager.getInstance().addActivity(this);
            setContentView(getContentViewId());
            ButterKnife.bind(this);
            // Every outgoing page intent carries extra "return" = 1 from the start.
            refershIntent.putExtra("return", 1);
            init();
            if (controller != null) {
                controller.onCreate(savedInstanceState);
            }
        }
    }

    protected int flags;

    public int getFlags() {
        return flags;
    }

    /**
     * ORs FLAG_TRANSLUCENT_STATUS into the window's current attributes; below API 19 nothing
     * changes.
     */
    public void setTabTop() {
        if (Build.VERSION.SDK_INT >= 19) {
            LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags |= LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    /**
     * Looks up the platform dimen "status_bar_height" by name. getIdentifier returns 0 when it is
     * not found, and then the result is 0 px.
     */
    public int getTabStatusH() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reads the five fistLogin entries before the cache wipe and writes them back afterwards, so
     * they survive logout; for example, a stored fistLogin1 of "1" is still "1" after. It then
     * resets the listed defaults, closes the registered activities and opens the login screen.
     */
    public synchronized void logout() {
        if (isLogin) {
            isLogin = false;
            String fistLogin1 = CacheTool.get("fistLogin1");
            String fistLogin2 = CacheTool.get("fistLogin2");
            String fistLogin3 = CacheTool.get("fistLogin3");
            String fistLogin4 = CacheTool.get("fistLogin4");
            String fistLogin5 = CacheTool.get("fistLogin5");
            CacheTool.clear();
            // Stores the current app version from Tool.getVersion under "isOne" in the freshly
            // cleared cache.
            CacheTool.put("isOne", Tool.getVersion(BaseActivity.this));
            CacheTool.put("isUserImgRed", "1");//小圆点是否显示
            CacheTool.put("isAddShow", "0");//小圆点是否显示
            CacheTool.put("fistLogin1", fistLogin1);
            CacheTool.put("fistLogin2", fistLogin2);
            CacheTool.put("fistLogin3", fistLogin3);
            CacheTool.put("fistLogin4", fistLogin4);
            CacheTool.put("fistLogin5", fistLogin5);
            ActivityManager.getInstance().clearAllActivity();
            startActivity(new Intent(BaseActivity.this, LoginActivity.class));
        }
    }

    protected void setIsLogin() {
        isLogin = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) controller.onResume();
        //调用程序统计信息
        MobclickAgent.onResume(this);
    }

    /**
     * The framework never calls this overload. It does the same as onResume(), but reports to the
     * analytics agent only when i is true.
     */
    protected void onResume(boolean i) {
        super.onResume();
        if (controller != null) controller.onResume();

        if (i) {
            //调用程序统计信息
            MobclickAgent.onResume(this);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (controller != null) controller.onPause();
        //调用程序统计信息
        MobclickAgent.onPause(this);
    }

    /**
     * Like onResume(boolean): analytics is paused only when is is true.
     */
    protected void onPause(boolean is) {
        super.onPause();
        if (controller != null) controller.onPause();

        if (is) {
            //调用程序统计信息
            MobclickAgent.onPause(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.onDestroy();
        }
        // Dismisses the shared progress dialog tied to this activity so it is not left showing
        // once the screen is gone.
        MyProgressDialog.getIntance(BaseActivity.this).dismissProgressDialog();
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * Any exception from Tool.showLoading is printed and swallowed, so a caller is never
     * interrupted by the loading view.
     */
    public void showLoading(String message) {
        try {
            Tool.showLoading(BaseActivity.this, message);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void dismissLoading() {
        try {
            Tool.dismissLoading(BaseActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储跳转 默认
     */
    private BasePageEntity getPagerEntity(Intent intent) {
        // Never returns null: a null intent or a missing extra both give a new, empty
        // BasePageEntity.
        BasePageEntity pagerEntity = null;
        if (intent != null && intent.getSerializableExtra(PAGER_DATA) != null) {
            pagerEntity = (BasePageEntity) intent.getSerializableExtra(PAGER_DATA);
        } else {
            pagerEntity = new BasePageEntity();
        }
        return pagerEntity;
    }

    public BasePageEntity getPagerEntity() {
        BasePageEntity pagerEntity = null;
        // Reads the intent that started this screen, with the same empty-entity fallback as the
        // private overload.
        if (getIntent().getSerializableExtra(PAGER_DATA) != null) {
            pagerEntity = (BasePageEntity) getIntent().getSerializableExtra(PAGER_DATA);
        } else {
            pagerEntity = new BasePageEntity();
        }
        return pagerEntity;
    }

    /**
     * Each call replaces the entity stored in refershIntent.
     */
    public void setPagerEntity(BasePageEntity pagerarams) {
        refershIntent.putExtra(PAGER_DATA, pagerarams);
    }

    public BaseIntent getPagerIntent() {
        return refershIntent;
    }
//************************************************* ****各种跳转*****************************************

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reaches the controller; a cancelled result is dropped, and null data
        // becomes an empty entity.
        if (resultCode == RESULT_OK && null != controller) {
            controller.pagerBackResult(requestCode, getPagerEntity(data));
        }
    }

    public BaseController getController() {
        return controller;
    }
}
