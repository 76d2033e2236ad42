/*
 * Lists the user's chat conversations, newest first, each with a name, an avatar for one-to-one
 * chats, and its last message and time. Tapping a row opens the matching chat screen. onResume
 * rebuilds the list from the chat SDK each time, so it stays current after returning from a chat.
 * Names and avatars of single-chat peers are not looked up anywhere. They are read from attributes
 * on the peer's own messages. A LiaoTianShiFragment with chat rooms is added below the list.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.HuanXin.ChatRoomActivity;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.ListBaseAdapter;
import com.dralavan.tiantianzhengchong.common.SharePrefrecenceKey;
import com.dralavan.tiantianzhengchong.fragment.LiaoTianShiFragment;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 消息中心：当前用户的聊天会话（单聊、群聊、聊天室），显示对方或群的名字和最新一条消息，
 * 点击进入聊天；下方是聊天室列表（LiaoTianShiFragment）
 */
public class NotificationCenterActivity extends AppCompatActivity {

    /**
     * Filled by onResume and read by position in the item click handler. Its order is the order
     * shown, newest first.
     */
    private final List<EMConversation> data = new ArrayList<>();
    private ConversationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center);
        findViewById(R.id.common_left_imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.common_center_textView)).setText("消息中心");
        ListView listView = (ListView) findViewById(R.id.notification_listview);
        listView.setEmptyView(findViewById(R.id.notification_empty));
        adapter = new ConversationAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChat(data.get(position));
            }
        });
        // On recreation the fragment manager restores the fragment it already holds. Adding only
        // on first creation avoids two copies stacked in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.notification_chatrooms, new LiaoTianShiFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 聊天回来后最新消息可能变了，每次回到本页都重新读取
        data.clear();
        // Every conversation the chat client holds is considered, across single, group and
        // chat-room types.
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations without any message are left out. The comparator and getView both
            // dereference getLastMessage().
            if (conversation.getLastMessage() != null) {
                data.add(conversation);
            }
        }
        Collections.sort(data, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // The arguments are reversed to sort descending. For example, last-message times
                // 1000 and 2000 put the 2000 one first.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        adapter.notifyDataSetChanged();
    }

    private void openChat(EMConversation conversation) {
        String id = conversation.conversationId();
        // The conversation type picks both the screen and the extras it receives.
        switch (conversation.getType()) {
            case GroupChat:
                // 群聊界面的标题取自偏好设置里的圈子名
                PreferencesUtils.putString(this, SharePrefrecenceKey.QZONENAME, nameOf(conversation));
                startActivity(new Intent(this, ChatActivity.class)
                        .putExtra("chatType", ChatActivity.CHATTYPE_GROUP)
                        .putExtra("userId", id));
                break;
            // Chat rooms open ChatRoomActivity, but with ChatActivity's chat-room constant as the
            // type.
            case ChatRoom:
                startActivity(new Intent(this, ChatRoomActivity.class)
                        .putExtra("chatType", ChatActivity.CHATTYPE_CHATROOM)
                        .putExtra("userId", id));
                break;
            // Every other type opens ChatActivity with no "chatType" extra. The display name is
            // passed directly as "toChatName".
            default:
                startActivity(new Intent(this, ChatActivity.class)
                        .putExtra("userId", id)
                        .putExtra("toChatName", nameOf(conversation)));
                break;
        }
    }

    /** 对方最近一条消息带的资料（昵称或头像），没有则为 null */
    private static String peerAttribute(EMConversation conversation, String key) {
        List<EMMessage> messages = conversation.getAllMessages();
        // The scan runs from the end of the message list backwards. The first peer message that
        // carries a non-empty value for the key wins.
        for (int i = messages.size() - 1; i >= 0; i--) {
            EMMessage message = messages.get(i);
            // Only messages sent from the conversation id count. In a one-to-one chat that id is
            // the peer, so the user's own messages are skipped.
            if (conversation.conversationId().equals(message.getFrom())) {
                String value = message.getStringAttribute(key, null);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return null;
    }

    /** 群名、"聊天室"，或对方的昵称（没有昵称时为其环信id） */
    private static String nameOf(EMConversation conversation) {
        switch (conversation.getType()) {
            case GroupChat:
                // The group may not be known locally. In that case the raw group id is shown
                // instead of a name.
                EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.conversationId());
                return group != null ? group.getGroupName() : conversation.conversationId();
            case ChatRoom:
                return "聊天室";
            default:
                // The peer's nickname comes from message attributes. A peer who has not yet sent a
                // message with it is shown by id.
                String nick = peerAttribute(conversation, SharePrefrecenceKey.ChatUserNick);
                return nick != null ? nick : conversation.conversationId();
        }
    }

    static class ConversationAdapter extends ListBaseAdapter<EMConversation> {

        /**
         * For example, a message sent at 14:05 on 3 March shows as "03-03 14:05".
         */
        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

        ConversationAdapter(Context context, List<EMConversation> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_notification_center, parent, false);
            }
            EMConversation conversation = getItem(position);
            EMMessage last = conversation.getLastMessage();
            SimpleDraweeView head = (SimpleDraweeView) convertView.findViewById(R.id.item_notification_head);
            // Only one-to-one chats have a peer whose messages can carry an avatar. Groups and
            // rooms always get null.
            String avatar = conversation.getType() == EMConversation.EMConversationType.Chat
                    ? peerAttribute(conversation, SharePrefrecenceKey.ChatUserPic) : null;
            if (avatar != null) {
                head.setImageURI(Uri.parse(avatar));
            } else {
                // Rows are recycled through convertView. Clearing here keeps a previous row's
                // avatar from showing on a conversation without one.
                head.setImageURI((Uri) null);
            }
            ((TextView) convertView.findViewById(R.id.item_notification_name)).setText(nameOf(conversation));
            ((TextView) convertView.findViewById(R.id.item_notification_message)).setText(last.getBody().getMessage());
            ((TextView) convertView.findViewById(R.id.item_notification_time)).setText(format.format(new Date(last.getMsgTime())));
            return convertView;
        }
    }
}
