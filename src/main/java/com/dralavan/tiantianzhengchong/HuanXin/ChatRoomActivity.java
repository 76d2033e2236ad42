/*
 * Reuses ChatActivity's screen for a chat room by overriding its three hooks: a fixed title, the
 * ChatRoom conversation type that refresh loads, and the ChatRoom message type used for sending
 * and for belongsHere.
 */
package com.dralavan.tiantianzhengchong.HuanXin;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/**
 * 聊天室："chatType"=3，"userId"=聊天室id；消息的显示和发送同 ChatActivity
 */
public class ChatRoomActivity extends ChatActivity {

    @Override
    protected String chatTitle() {
        return "聊天室";
    }

    @Override
    protected EMConversation.EMConversationType conversationType() {
        return EMConversation.EMConversationType.ChatRoom;
    }

    @Override
    protected EMMessage.ChatType messageChatType() {
        return EMMessage.ChatType.ChatRoom;
    }
}
