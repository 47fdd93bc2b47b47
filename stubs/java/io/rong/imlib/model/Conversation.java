// Stand-in for the RongCloud IM SDK's conversation (SDK not served; the chat server can't be had).
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        CHATROOM
    }
}
