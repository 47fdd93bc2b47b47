// Stand-in for the RongCloud IM kit (SDK not served): the chat server can't be had; messages go
// through the in-memory RongIMClient. startConversation opens the app's conversation screen by the
// kit's URI rong://<package>/conversation/<type>?targetId=..&title=..; a message sent here passes
// the send listener, is stored, and is shown in the open conversation of its target.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Every send finishes before the call returns, with its callback and listener called on the
 * caller's thread; the SDK's RongIM reports a send only after the chat server answers.
 */
public class RongIM {

    public interface OnSendMessageListener {
        /** 发送前调用，可改消息；返回 null 则不发 */
        Message onSend(Message message);

        /** 发送后调用；errorCode 为 null 表示成功 */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode {
        NOT_CONNECTED, NOT_IN_CHATROOM
    }

    private static final RongIM instance = new RongIM();
    private OnSendMessageListener sendMessageListener;
    private RongIMClient.OnReceiveMessageListener receiveMessageListener;

    /** 收到的消息先给 setOnReceiveMessageListener 设的监听，再显示到打开着的会话里 */
    public static void init(Context context) {
        RongIMClient.setKitReceiveListener((message, left) -> {
            boolean handled = instance.receiveMessageListener != null && instance.receiveMessageListener.onReceived(message, left);
            ConversationFragment.show(message);
            return handled;
        });
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static RongIM getInstance() {
        return instance;
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(type.name().toLowerCase(Locale.US)).appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 会话里没有“新消息”“未读消息”提示图标，开关不起作用 */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    public void enableUnreadMessageIcon(boolean enable) {
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /**
     * pushContent and pushData are ignored here, while the SDK passes them to the push
     * notification; onAttached and onSuccess come back to back.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (sendMessageListener != null && (message = sendMessageListener.onSend(message)) == null) return;
        RongIMClient.ErrorCode error = RongIMClient.getInstance().send(message);
        if (callback != null) {
            if (error == null) {
                callback.onAttached(message);
                callback.onSuccess(message);
            } else {
                callback.onError(message, error);
            }
        }
        if (sendMessageListener != null) {
            sendMessageListener.onSent(message, error == null ? null : SentMessageErrorCode.valueOf(error.name()));
        }
        if (error == null) ConversationFragment.show(message);
    }
}
