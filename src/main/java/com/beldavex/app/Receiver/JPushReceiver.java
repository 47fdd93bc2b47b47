/*
 * Handles two kinds of push-library broadcast. When a registration id arrives, it is passed to
 * PersonalHTTPRequest.addRid together with the cached login token. When the user opens a
 * notification, its extra JSON is read for a type code and an id. startAPP turns that pair into a
 * screen. With the app in front, it starts the matching activity directly, or for one code it
 * broadcasts to StartVoiceLiveReceiver. Otherwise it parks the pair in MainActivity's static
 * fields and relaunches through WelcomeActivity. isForeground decides between those two paths.
 */
package com.beldavex.app.Receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.DynamicModule.Activity.DynamicInfoActivity;
import com.beldavex.app.DynamicModule.Activity.DynamicListActivity;
import com.beldavex.app.Entity.BasePageEntity;
import com.beldavex.app.HTTP.PersonalHTTPRequest;
import com.beldavex.app.MyModule.Activity.ClassInfoActivity;
import com.beldavex.app.MyModule.Activity.NotificationActivity;
import com.beldavex.app.MyModule.Activity.PlayLiveActivity;
import com.beldavex.app.PlanModule.Activity.FindActivity;
import com.beldavex.app.PlanModule.Activity.PlanInfoActivity;
import com.beldavex.app.Public.Activity.WebActivity;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.WelcomeActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class JPushReceiver extends BroadcastReceiver {

    /**
     * Passed to addRid as its reply target; the callback returns false for every message, so
     * nothing in this class acts on the reply.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;

        }
    });


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle;
        // Logged for every broadcast this receiver gets, whatever its action, before the action is
        // inspected.
        MobclickAgent.onEvent(context, "clickPush");
        switch (intent.getAction()) {
            case JPushInterface.ACTION_REGISTRATION_ID:
                // CacheTool.get gives "" for a key that was never stored, so with no saved token
                // the registration id is not uploaded.
                if (!"".equals(CacheTool.get("token"))) {
                    bundle = intent.getExtras();
                    String RID = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                    if (RID != null) {
                        PersonalHTTPRequest personalHTTPRequest = new PersonalHTTPRequest();
                        personalHTTPRequest.addRid(CacheTool.get("token"), RID, handler);
                    }
                }
                break;
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                bundle = intent.getExtras();
                String jsonMsg = bundle.getString(JPushInterface.EXTRA_EXTRA);
                MyLog.e("YK", "推送消息内容：" + jsonMsg);
                // An empty extra still opens the app, using code 1006 with an empty id. The
                // foreground switch has no case for 1006, so that route starts nothing, while the
                // background route still goes through WelcomeActivity.
                if ("".equals(jsonMsg)){
                    startAPP(context, 1006, "");
                    break;
                }
                // The extra must hold m_type as a numeric string and m_id; for example
                // {"m_type":"1003","m_id":"42"} starts PlanInfoActivity with id "42". A
                // JSONException from bad JSON or a missing key is logged and no screen opens.
                try {
                    JSONObject jsonObject = new JSONObject(jsonMsg);
                    startAPP(context, Integer.parseInt(jsonObject.getString("m_type")), jsonObject.getString("m_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Maps a type code and its id string to a screen. Codes without a case leave mAnimIten null
     * and start nothing, and 1007 also leaves it null because that route is a broadcast, not an
     * activity.
     */
    private void startAPP(Context context, int type, String msg) {
        Intent mAnimIten;
        if (isForeground(context)){
            mAnimIten = null;
            switch (type){
                case 1001:
                    mAnimIten = new Intent(context, NotificationActivity.class);
                    break;
                case 1002:
                    mAnimIten = new Intent(context, ClassInfoActivity.class);
                    mAnimIten.putExtra("id", msg);
                    break;
                case 1003:
                    mAnimIten = new Intent(context, PlanInfoActivity.class);
                    mAnimIten.putExtra("id", msg);
                    break;
                case 1004:
                    mAnimIten = new Intent(context, PlayLiveActivity.class);
                    mAnimIten.putExtra("id", msg);
                    break;
                case 1005:
                    mAnimIten = new Intent(context, WebActivity.class);
                    mAnimIten.putExtra("title", "专题");
                    mAnimIten.putExtra("url", msg);
                    mAnimIten.putExtra("id", "");
                    break;
                case 1007:
                    // Sent to StartVoiceLiveReceiver as an explicit broadcast carrying the id;
                    // that receiver opens the chat room on the current top activity.
                    Intent intent = new Intent(context, StartVoiceLiveReceiver.class);
                    intent.setAction("com.beldavex.app.startVoiceLive");
                    intent.putExtra("id", msg);
                    context.sendBroadcast(intent);
                    break;
                case 1008:
                    mAnimIten = new Intent(context, DynamicListActivity.class);
                    BasePageEntity basePageEntity = new BasePageEntity();
                    basePageEntity.setTag(msg);
                    basePageEntity.setMsg(1);
                    basePageEntity.setObject("");
                    // DynamicListActivity gets a BasePageEntity whose tag is the pushed id and
                    // whose msg field is 1.
                    mAnimIten.putExtra("pager_data", basePageEntity);
                    break;
                case 1009:
                    mAnimIten = new Intent(context, FindActivity.class);
                    break;
                case 1010:
                    mAnimIten = new Intent(context, DynamicInfoActivity.class);
                    mAnimIten.putExtra("plan_id", "");
                    mAnimIten.putExtra("id", msg);
                    mAnimIten.putExtra("task_id", "");
                    mAnimIten.putExtra("msg","{}");
                    break;
            }
            if (mAnimIten != null){
                // A receiver's context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                mAnimIten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mAnimIten);
            }
        }else {
            // Background path: the code and id are written to MainActivity's static fields before
            // WelcomeActivity is started, so they are already set when that launch begins.
            MainActivity.isPushStart = type;
            MainActivity.pushId = msg;
            Intent mAnimIten2 = new Intent(context, WelcomeActivity.class);
            mAnimIten2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mAnimIten2);
        }
    }


    /**
     * True only when the top activity of the first task returned by getRunningTasks belongs to
     * this package. A null context, or no task (the app is not running), gives false.
     */
    private static boolean isForeground(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            String currentPackageName = tasks.isEmpty() ? "" : tasks.get(0).topActivity.getPackageName();
            if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
