/*
 * Receives the broadcast that JPushReceiver sends for push code 1007. It opens a chat-room
 * conversation whose target is the intent's id extra, passing a JSON with liveId plus empty title
 * and permissions as the conversation's extra string.
 */
package com.beldavex.app.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldavex.app.Public.ActivityManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.json.JSONException;
import org.json.JSONObject;

public class StartVoiceLiveReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("liveId", intent.getStringExtra("id"));
            jsonObject.put("title", "");
            jsonObject.put("permissions", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the app's own ActivityManager stack, not Android's; the last entry is taken as the
        // top activity, and when none is tracked nothing opens.
        int currentActivity = ActivityManager.getInstance().count();
        if (currentActivity > 0) {
            RongIM.getInstance().startConversation(
                    ActivityManager.getInstance().getActivity(currentActivity - 1),
                    Conversation.ConversationType.CHATROOM,
                    intent.getStringExtra("id"),
                    jsonObject.toString());
        }
    }
}
