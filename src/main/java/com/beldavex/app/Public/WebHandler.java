/*
 * Base handler for HTTP responses. It first closes any loading indicator, then routes the JSON
 * reply by its status string to success, loginFailed or failed, passing the message's what code.
 */
package com.beldavex.app.Public;

import android.os.Message;

import com.beldavex.app.Base.Activity.BaseActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.Tool;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebHandler extends HTTPHandler {
    public WebHandler() {
    }

    public WebHandler(boolean isLoading) {
        super(isLoading);
    }

    @Override
    public void handleMessage(Message msg) {
        // BaseActivity contexts close their own loading indicator, and any other context goes
        // through the Tool helper.
        if (isLoading) {
            //dismiss loading
            if (context != null && context instanceof BaseActivity) {
                ((BaseActivity) context).dismissLoading();
            } else {
                Tool.dismissLoading(context);
            }
        }
        JSONObject jsonObject = (JSONObject) msg.obj;
        try {
            String status = jsonObject.getString("status");
            MyLog.e("AppLog","status :" + status + "  what:" + msg.what);
            // A reply without a status field throws JSONException, which is only printed, so none
            // of the three callbacks runs.
            switch (status) {
                case "2000":
                    success(jsonObject, msg.what);
                    break;
                case "4000":
                    loginFailed(jsonObject, msg.what);
                    break;
                default:
                    failed(jsonObject, msg.what);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
