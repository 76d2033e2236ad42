// Stand-in for the Hyphenate chat SDK's EMMessage, which can't be had here: the real SDK is native
// code for Android devices and needs Hyphenate's servers. See EMClient.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** A text message of the in-process chat service, with string attributes (extension fields). */
public class EMMessage {

    public enum ChatType { Chat, GroupChat, ChatRoom }

    private final String msgId;
    private final String from;
    private final String to;
    private final EMTextMessageBody body;
    private final long msgTime;
    private ChatType chatType = ChatType.Chat;
    private final Map<String, String> attributes = new HashMap<>();
    private EMCallBack statusCallback;

    EMMessage(String msgId, String from, String to, String text, long msgTime) {
        this.msgId = msgId;
        this.from = from;
        this.to = to;
        this.body = new EMTextMessageBody(text);
        this.msgTime = msgTime;
    }

    /**
     * A text message from this device's user to a user, or to a group or chat room once
     * setChatType says so (then {@code username} is the group's or room's id).
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(UUID.randomUUID().toString(), EMClient.getInstance().getCurrentUser(), username,
                content, System.currentTimeMillis());
    }

    String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public synchronized void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public synchronized String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value != null ? value : defaultValue;
    }

    /** Told by EMChatManager.sendMessage whether the message was sent. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return statusCallback;
    }

    /** The conversation this message belongs to, seen by {@code user}: the peer, or the group or room. */
    String conversationIdFor(String user) {
        if (chatType != ChatType.Chat) {
            return to;
        }
        return from.equals(user) ? to : from;
    }
}
