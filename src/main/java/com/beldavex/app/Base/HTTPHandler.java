/*
 * Handler for HTTP replies. msg.obj must be a JSONObject carrying a "status" string. When
 * isLoading is set, it first closes the loading view. It then dispatches: "1010" goes to success,
 * "4000" to loginFailed, and any other value to failed, each with msg.what. A reply without
 * "status" throws JSONException, which is printed, and no callback runs.
 */
package com.beldavex.app.Base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.Tool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler基类
 */
public abstract class HTTPHandler extends Handler {
    /**
     * Per handler, so setLoading only changes the context this handler uses to close the
     * loading view.
     */
    protected Context context = null;
    protected boolean isLoading = false;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (isLoading) {
            // A BaseActivity context goes through its own dismissLoading, which swallows errors;
            // any other context, null included, goes straight to Tool.dismissLoading.
            if (context != null && context instanceof BaseActivity) {
                ((BaseActivity) context).dismissLoading();
            } else {
                Tool.dismissLoading(context);
            }
        }
        JSONObject result = (JSONObject) msg.obj;
        try {
            String status = result.getString("status");
            MyLog.e("YK", "status :" + status + "  what:" + msg.what);
            // For example, status "4000" calls loginFailed, while "200" or "" calls failed.
            if (status != null && !status.equals("") && status.equals("1010")) {
                success(result, msg.what);
            } else if (status != null && !status.equals("") && status.equals("4000")) {// 登陆异常
                loginFailed(result, msg.what);
            } else {
                failed(result, msg.what);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * isLoading only controls whether the loading view is closed when a reply arrives; use
     * setLoading to supply the context as well.
     */
    public HTTPHandler(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public HTTPHandler() {
        this(false);
    }

    public abstract void success(JSONObject result, int what);

    public abstract void failed(JSONObject result, int what);

    public abstract void loginFailed(JSONObject result, int what);

    public void setLoading(Context mcontext, boolean isLoading) {
        this.isLoading = isLoading;
        this.context = mcontext;
    }
}
