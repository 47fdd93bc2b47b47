/*
 * Holds per-screen logic for a BaseActivity host and an optional BaseFragment, and gives
 * subclasses empty lifecycle hooks to override. Network results reach it through its HTTPHandler,
 * whose callbacks forward to netSuccess, netFailed and netLoginFailed. The startActivity and
 * result helpers delegate to the host activity, first attaching a BasePageEntity to the intent
 * where one is given. setActivity must be called before any network callback or navigation helper,
 * because each of them dereferences activity.
 */
package com.beldavex.app.Base.Controller;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.Activity.BaseIntent;
import com.beldavex.app.Base.Fragment.BaseFragment;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.Tools.Tool;

import org.json.JSONObject;

public class BaseController {

    /**
     * Request code for the overloads that take none; results for it come back as code 0.
     */
    public static final int DEFAULT_START_ACTIVITY = 0;

    protected BaseActivity activity;
    protected BaseFragment fragment;

    /**
     * Each callback wraps its hook in try/catch, so an exception thrown by a subclass hook is
     * printed and does not reach the handler's caller.
     */
    protected HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject data, int msg) {
            try {
                netSuccess(data, msg);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void failed(JSONObject data, int msg) {
            try {
                netFailed(data, msg);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void loginFailed(JSONObject data, int msg) {
            try {
                netLoginFailed(data, msg);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };


    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
        handler.setLoading(activity,true);
    }

    /**
     * BaseFragment calls this in its onCreate before super.onCreate, whereas onCreate below runs
     * only after the fragment's view is inflated and bound.
     */
    public void onCreateUp(Bundle savedInstanceState) {

    }

    public void onCreate(Bundle savedInstanceState) {

    }


    public void onStart() {
    }

    public void onRestart() {

    }

    public void onResume() {
    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * BaseFragment calls this only for RESULT_OK results, and pageEntity is never null: an empty
     * entity stands in when the intent carries none.
     */
    public void pagerBackResult(int code, BasePageEntity pageEntity) {

    }

    protected void netSuccess(JSONObject data, int code) throws Exception {

    }

    protected void netFailed(JSONObject data, int code) throws Exception {
        // Shows the response's "info" field as a short toast; activity must be set or the toast
        // cannot be built.
        Toast.makeText(activity, Tool.getJSONString(data, "info"), Toast.LENGTH_SHORT).show();
    }


    protected void netLoginFailed(JSONObject data, int code) throws Exception {
        // A login-failed response logs the user out through the host activity.
        activity.logout();
    }

    public HTTPHandler getNetHandler() {
        return handler;
    }

    public void startActivity(BaseIntent intent) {
        activity.startActivity(intent);
    }

    public void startActivity(BaseIntent intent, BasePageEntity pageEntity) {
        // This sets the entity on the caller's own intent object before launching, so the entity
        // stays attached if the intent is reused.
        intent.setPagerEntity(pageEntity);
        activity.startActivity(intent);
    }

    /**
     * The overloads that take an options Bundle need API 16 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void startActivity(BaseIntent intent, Bundle options) {
        activity.startActivity(intent, options);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void startActivity(BaseIntent intent, BasePageEntity pageEntity, Bundle options) {
        intent.setPagerEntity(pageEntity);
        activity.startActivity(intent, options);
    }

    public void startActivityForResult(BaseIntent intent) {
        activity.startActivityForResult(intent, DEFAULT_START_ACTIVITY);
    }

    public void startActivityForResult(BaseIntent intent, BasePageEntity pageEntity) {
        intent.setPagerEntity(pageEntity);
        activity.startActivityForResult(intent, DEFAULT_START_ACTIVITY);
    }

    public void startActivityForResult(BaseIntent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(BaseIntent intent, BasePageEntity pageEntity, int requestCode) {
        intent.setPagerEntity(pageEntity);
        activity.startActivityForResult(intent, requestCode);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void startActivityForResult(BaseIntent intent, Bundle options) {
        // The host's signature takes the request code before the options, so the argument order
        // differs from this method's.
        activity.startActivityForResult(intent, DEFAULT_START_ACTIVITY, options);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void startActivityForResult(BaseIntent intent, BasePageEntity pageEntity, Bundle options) {
        intent.setPagerEntity(pageEntity);
        activity.startActivityForResult(intent, DEFAULT_START_ACTIVITY, options);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void startActivityForResult(BaseIntent intent, Bundle options, int requestCode) {
        activity.startActivityForResult(intent, requestCode, options);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void startActivityForResult(BaseIntent intent, BasePageEntity pageEntity, Bundle options, int requestCode) {
        intent.setPagerEntity(pageEntity);
        activity.startActivityForResult(intent, requestCode, options);
    }


    /**
     * Returns the activity's single shared refershIntent, not a new object, so changes made
     * through one caller are seen by the next.
     */
    public BaseIntent getIntent() {
        return activity.refershIntent;
    }

    /**
     * 获取Intent并刷新包名
     *
     * @param packageCotext：包名
     * @param cls                        ：类名
     */
    public BaseIntent getIntent(Context packageCotext, Class cls) {
        // The same shared intent is retargeted; extras already on it are left in place.
        activity.refershIntent.setClass(packageCotext, cls);
        return activity.refershIntent;
    }

    public void finish() {
        activity.finish();
    }

    public void setResult(int resultCode, BaseIntent intent) {
        activity.setResult(resultCode, intent);
    }
}
