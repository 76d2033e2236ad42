// Stand-in for the Hyphenate chat SDK's EMChatManager, which can't be had here: the real SDK is
// native code for Android devices and needs Hyphenate's servers. See EMClient.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat service's messages and this device's conversations. A sent message is stored and added
 * to its conversation.
 * A user sees the chats they are a party to, the messages of the groups they are a member of,
 * and the messages of any chat room they open.
 */
public class EMChatManager {

    private final EMClient client;
    /** Every message of the service, in the order it arrived. */
    private final List<EMMessage> store = new ArrayList<>();
    /** This device's user's conversations, by peer, group or room id. */
    private final Map<String, EMConversation> local = new LinkedHashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Seed "messages": [{from, to, chatType (Chat, GroupChat or ChatRoom), text, minutesAgo, attributes{}}]. */
    synchronized void start(JSONObject seed) {
        store.clear();
        local.clear();
        long now = System.currentTimeMillis();
        JSONArray list = seed.optJSONArray("messages");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            EMMessage message = new EMMessage("seed-" + i, o.optString("from"), o.optString("to"),
                    o.optString("text"), now - o.optLong("minutesAgo") * 60000L);
            message.setChatType(EMMessage.ChatType.valueOf(o.optString("chatType", "Chat")));
            JSONObject attributes = o.optJSONObject("attributes");
            for (int j = 0; attributes != null && j < attributes.names().length(); j++) {
                String key = attributes.names().optString(j);
                message.setAttribute(key, attributes.optString(key));
            }
            store.add(message);
        }
    }

    synchronized void clearLocal() {
        local.clear();
    }

    /** Loads this device's user's chat and group conversations from the service. */
    public void loadAllConversations() {
        String me = client.getCurrentUser();
        synchronized (this) {
            local.clear();
            for (EMMessage message : store) {
                if (message.getChatType() != EMMessage.ChatType.ChatRoom && visible(message, me)) {
                    conversation(message, me).add(message);
                }
            }
        }
    }

    /** A copy of this user's conversations, by peer, group or room id. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(local);
    }

    /**
     * This user's conversation with the peer, group or room {@code id}; a new one (holding what
     * the service has for it) if there is none and {@code createIfNotExists}, else null.
     */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String me = client.getCurrentUser();
        synchronized (this) {
            EMConversation conversation = local.get(id);
            if (conversation == null && createIfNotExists) {
                conversation = new EMConversation(id, type);
                for (EMMessage message : store) {
                    if (type.name().equals(message.getChatType().name()) && visible(message, me)
                            && id.equals(message.conversationIdFor(me))) {
                        conversation.add(message);
                    }
                }
                local.put(id, conversation);
            }
            return conversation;
        }
    }

    /**
     * Sends a message of this device's user: to a user, to a group the user is a member of, or
     * to a chat room. Its status callback hears whether it went.
     */
    public void sendMessage(final EMMessage message) {
        String me = client.getCurrentUser();
        int error = 0;
        String reason = null;
        if (me == null || !me.equals(message.getFrom())) {
            error = EMError.USER_NOT_LOGIN;
            reason = "not logged in as the sender";
        } else if (TextUtils.isEmpty(message.getTo())) {
            error = EMError.GENERAL_ERROR;
            reason = "no recipient";
        } else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup group = client.groupManager().serverGroup(message.getTo());
            if (group == null) {
                error = EMError.GROUP_INVALID_ID;
                reason = "group " + message.getTo() + " does not exist";
            } else if (!group.getMembers().contains(me)) {
                error = EMError.GROUP_NOT_JOINED;
                reason = "not a member of group " + message.getTo();
            }
        }
        final EMCallBack callback = message.getMessageStatusCallback();
        if (error != 0) {
            final int code = error;
            final String text = reason;
            if (callback != null) {
                client.post(new Runnable() {
                    public void run() {
                        callback.onError(code, text);
                    }
                });
            }
            return;
        }
        synchronized (this) {
            store.add(message);
            conversation(message, me).add(message);
        }
        if (callback != null) {
            client.post(new Runnable() {
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /** Stores messages the service does not have yet and adds them to this user's conversations. */
    public void importMessages(List<EMMessage> messages) {
        String me = client.getCurrentUser();
        synchronized (this) {
            for (EMMessage message : messages) {
                if (!stored(message)) {
                    store.add(message);
                }
                if (visible(message, me)) {
                    conversation(message, me).add(message);
                }
            }
        }
    }

    /** Message listeners hear of messages from other devices; there are none here, so none is kept. */
    public void addMessageListener(EMMessageListener listener) {
    }

    public void removeMessageListener(EMMessageListener listener) {
    }

    private boolean stored(EMMessage message) {
        for (EMMessage m : store) {
            if (m.getMsgId().equals(message.getMsgId())) {
                return true;
            }
        }
        return false;
    }

    /** Whether {@code user} may see the message: a party to the chat, a group member, anyone in a room. */
    private boolean visible(EMMessage message, String user) {
        if (user == null) {
            return false;
        }
        switch (message.getChatType()) {
            case GroupChat:
                EMGroup group = client.groupManager().serverGroup(message.getTo());
                return group != null && group.getMembers().contains(user);
            case ChatRoom:
                return true;
            default:
                return user.equals(message.getFrom()) || user.equals(message.getTo());
        }
    }

    /** The local conversation the message belongs to, made if there is none. */
    private EMConversation conversation(EMMessage message, String user) {
        String id = message.conversationIdFor(user);
        EMConversation conversation = local.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id,
                    EMConversation.EMConversationType.valueOf(message.getChatType().name()));
            local.put(id, conversation);
        }
        return conversation;
    }
}
