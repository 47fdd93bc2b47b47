/*
 * Carries one live-room chat line: the sender's id, name and avatar plus the text, all as strings.
 */
package com.beldavex.app.Entity;

/**
 * One chat line in a live room: who sent it and the text.
 */
public class UserMessage extends BaseEntity {
    private String userId;
    private String userName;
    private String userImage;
    /**
     * This is the message body, not a user attribute, despite the user prefix.
     */
    private String userMessage;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }
}
