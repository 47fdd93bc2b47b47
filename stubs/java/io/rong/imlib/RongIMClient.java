// Stand-in for the RongCloud IM SDK's client (SDK not served): the chat server can't be had, so
// conversations and chat rooms are kept in memory in this process. connect() takes any non-empty
// token (the token names the user). Sending needs a connection, and for a chat room, having joined
// it. A sender does not get its own message back; joining a chat room delivers the room's last
// messages to the receive listeners, as the service does (count -1: none, 0: 10, at most 50).
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Connection, joined rooms and every target's messages live in this object for the life of the
 * process, and callbacks run at once or on the main thread; unlike the SDK, nothing is sent to or
 * fetched from a chat server.
 */
public class RongIMClient {

    public enum ErrorCode {
        NOT_CONNECTED("未连接聊天服务"), NOT_IN_CHATROOM("不在聊天室中");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface ConnectCallback {
        void onTokenIncorrect();

        void onSuccess(String userId);

        void onError(ErrorCode errorCode);
    }

    public interface OperationCallback {
        void onSuccess();

        void onError(ErrorCode errorCode);
    }

    public interface ResultCallback<T> {
        void onSuccess(T t);

        void onError(ErrorCode errorCode);
    }

    public interface SendMessageCallback {
        void onSuccess(Integer messageId);

        void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** left：这批消息里还剩几条没给 */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient instance = new RongIMClient();
    private static OnReceiveMessageListener receiveListener, kitReceiveListener;
    private static String userId;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> chatRooms = new HashSet<>();
    private final Map<String, List<Message>> conversations = new HashMap<>();
    private int lastMessageId;

    public static RongIMClient getInstance() {
        return instance;
    }

    /**
     * Any non-empty token connects at once, on the caller's thread, and becomes the user id; the
     * SDK's connect checks the token with the server and answers later.
     */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
            return;
        }
        userId = token;
        callback.onSuccess(userId);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** IMKit（RongIM）收消息用的监听，在 setOnReceiveMessageListener 设的监听之后调用 */
    public static void setKitReceiveListener(OnReceiveMessageListener listener) {
        kitReceiveListener = listener;
    }

    /** 加入聊天室；之后把聊天室最近 messageCount 条消息交给收消息监听（-1 不给，0 给 10 条，最多 50 条） */
    public void joinExistChatRoom(final String roomId, int count, final OperationCallback callback) {
        final int messageCount = count < 0 ? 0 : count == 0 ? 10 : Math.min(count, 50);
        handler.post(() -> {
            if (userId == null) {
                if (callback != null) callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            chatRooms.add(roomId);
            if (callback != null) callback.onSuccess();
            List<Message> history = messages(roomId);
            for (int i = Math.max(0, history.size() - messageCount); i < history.size(); i++) {
                int left = history.size() - 1 - i;
                if (receiveListener != null) receiveListener.onReceived(history.get(i), left);
                if (kitReceiveListener != null) kitReceiveListener.onReceived(history.get(i), left);
            }
        });
    }

    public void quitChatRoom(final String roomId, final OperationCallback callback) {
        chatRooms.remove(roomId);
        if (callback != null) handler.post(callback::onSuccess);
    }

    /**
     * pushContent and pushData are ignored here, unlike the SDK, which uses them for the push
     * notification.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, SendMessageCallback callback, ResultCallback<Message> resultCallback) {
        Message message = Message.obtain(targetId, type, content);
        ErrorCode error = send(message);
        if (resultCallback != null) {
            if (error == null) resultCallback.onSuccess(message);
            else resultCallback.onError(error);
        }
        if (callback != null) {
            if (error == null) callback.onSuccess(message.getMessageId());
            else callback.onError(message.getMessageId(), error);
        }
    }

    /** 发出消息：给它 id、发送者和发送状态，存进会话；出错时返回错误 */
    public ErrorCode send(Message message) {
        if (userId == null) return ErrorCode.NOT_CONNECTED;
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM && !chatRooms.contains(message.getTargetId())) {
            return ErrorCode.NOT_IN_CHATROOM;
        }
        message.setMessageId(++lastMessageId);
        if (message.getSenderUserId() == null) message.setSenderUserId(userId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENT);
        messages(message.getTargetId()).add(message);
        return null;
    }

    private List<Message> messages(String targetId) {
        List<Message> list = conversations.get(targetId);
        if (list == null) conversations.put(targetId, list = new ArrayList<>());
        return list;
    }
}
