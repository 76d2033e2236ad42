/*
 * Shows the messages of one conversation and sends text messages into it, as a single chat or a
 * group chat depending on the "chatType" extra. onCreate checks the target id, sets the title from
 * chatTitle(), wires the buttons, and registers the activity as a message listener; onDestroy
 * removes that listener. Every change to the list goes through refresh(), which reloads the whole
 * conversation into ChatMessageAdapter. refresh() runs at the end of onCreate, right after each
 * send, and on the UI thread when a received message passes belongsHere(). chatTitle,
 * conversationType and messageChatType are the hooks that decide which conversation and message
 * type the screen uses, and subclasses can override them.
 */
package com.dralavan.tiantianzhengchong.HuanXin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.ChongQuanXiangQingActivity;
import com.dralavan.tiantianzhengchong.adapter.ListBaseAdapter;
import com.dralavan.tiantianzhengchong.common.SharePrefrecenceKey;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 聊天界面：单聊（"userId"=对方环信id，"toChatName"=标题）或群聊（"chatType"=2，"userId"=群id，
 * 标题取偏好设置里的圈子名 "qzonename"）。显示会话的消息，发送文字消息。
 */
public class ChatActivity extends Activity implements View.OnClickListener, EMMessageListener {

    /** "chatType" 的取值：2 群聊，3 聊天室，其余为单聊 */
    public static final int CHATTYPE_GROUP = 2;
    /**
     * ChatActivity itself checks only CHATTYPE_GROUP, so in this class the value 3 falls into the
     * single-chat branch of all three hooks; the room behaviour comes from ChatRoomActivity
     * overriding them.
     */
    public static final int CHATTYPE_CHATROOM = 3;

    /**
     * Peer id for a single chat, or the group or room id otherwise; it is the conversation key,
     * the message recipient and the filter used in belongsHere.
     */
    protected String toChatUsername;
    /**
     * Only compared against CHATTYPE_GROUP here; any other value means single chat.
     */
    protected int chatType;
    private ListView chat_listview;
    private EditText chat_et_content;
    private Button chat_send;
    private ChatMessageAdapter adapter;
    /** 圈子id：圈子列表进入群聊前存在偏好设置 "groupid" 里，读后清掉，别的入口就不会拿到旧的 */
    private int circleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        toChatUsername = getIntent().getStringExtra("userId");
        // A missing extra gives 1, which every check in this class treats as single chat.
        chatType = getIntent().getIntExtra("chatType", 1);
        // Checked before anything uses toChatUsername, since the conversation lookup, sending and
        // belongsHere all dereference it.
        if (TextUtils.isEmpty(toChatUsername)) {
            Toast.makeText(this, "聊天对象不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        findViewById(R.id.common_left_imageView).setOnClickListener(this);
        ((TextView) findViewById(R.id.common_center_textView)).setText(chatTitle());
        circleId = PreferencesUtils.getInt(this, SharePrefrecenceKey.QZONEID, 0);
        PreferencesUtils.putInt(this, SharePrefrecenceKey.QZONEID, 0);
        // The circle id is 0 when nothing was stored, so the right-hand "圈子" button only appears
        // for group chats opened with a stored circle.
        if (chatType == CHATTYPE_GROUP && circleId > 0) {
            // 标题栏右侧进入圈子详情（名称、图片同样取自圈子列表存下的值）
            TextView circle = (TextView) findViewById(R.id.common_right_textView);
            circle.setText("圈子");
            circle.setOnClickListener(this);
        }
        chat_listview = (ListView) findViewById(R.id.chat_listview);
        chat_et_content = (EditText) findViewById(R.id.chat_et_content);
        chat_send = (Button) findViewById(R.id.chat_send);
        chat_send.setOnClickListener(this);
        adapter = new ChatMessageAdapter(this);
        chat_listview.setAdapter(adapter);
        refresh();
        // Registered only after the adapter exists, because onMessageReceived ends in refresh(),
        // which uses the adapter and list view.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here so the SDK stops delivering messages to an activity that is gone.
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    /** 标题：群聊为圈子名，单聊为对方昵称 */
    protected String chatTitle() {
        // Title fallback order for groups: the stored circle name, then the name of the locally
        // known group, then the raw group id. For example, with no stored name and an unknown
        // group, the title shows the id itself.
        if (chatType == CHATTYPE_GROUP) {
            String name = PreferencesUtils.getString(this, SharePrefrecenceKey.QZONENAME);
            if (TextUtils.isEmpty(name)) {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
                name = group != null ? group.getGroupName() : toChatUsername;
            }
            return name;
        }
        // Single chat shows "toChatName" when given, otherwise the peer's id.
        String name = getIntent().getStringExtra("toChatName");
        return TextUtils.isEmpty(name) ? toChatUsername : name;
    }

    /**
     * Picks the conversation that refresh() loads; ChatRoomActivity returns ChatRoom instead.
     */
    protected EMConversation.EMConversationType conversationType() {
        return chatType == CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
                : EMConversation.EMConversationType.Chat;
    }

    /**
     * Used both to tag outgoing messages and to filter incoming ones in belongsHere, so the two
     * always agree.
     */
    protected EMMessage.ChatType messageChatType() {
        return chatType == CHATTYPE_GROUP ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_left_imageView:
                finish();
                break;
            case R.id.common_right_textView:
                // The circle id was captured once in onCreate, but the name and image are read
                // from preferences at click time.
                startActivity(new Intent(this, ChongQuanXiangQingActivity.class).putExtra("id", circleId)
                        .putExtra("name", PreferencesUtils.getString(this, SharePrefrecenceKey.QZONENAME))
                        .putExtra("image", PreferencesUtils.getString(this, SharePrefrecenceKey.QZONEIMAGE)));
                break;
            case R.id.chat_send:
                // Trimmed, so input made only of spaces counts as empty and sendText rejects it.
                sendText(chat_et_content.getText().toString().trim());
                break;
        }
    }

    private void sendText(String content) {
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // In group chat the recipient is the group id, which is why messageChatType must be set on
        // the message next.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        message.setChatType(messageChatType());
        // 带上自己的昵称和头像，对方据此显示
        UserProfileManager profile = DemoHelper.getInstance().getUserProfileManager();
        // Attributes are added only when present; the adapter falls back to the profile for the
        // user's own messages that lack them.
        if (profile.getCurrentUserNick() != null) {
            message.setAttribute(SharePrefrecenceKey.ChatUserNick, profile.getCurrentUserNick());
        }
        if (profile.getCurrentUserAvatar() != null) {
            message.setAttribute(SharePrefrecenceKey.ChatUserPic, profile.getCurrentUserAvatar());
        }
        // 发送状态在SDK的工作线程回调，界面改动交回主线程
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The input is cleared only on success, so after a failure the text is
                        // still there to send again.
                        chat_et_content.setText("");
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // 自己发的消息不经onMessageReceived，发出后即显示
        refresh();
    }

    /** 重新读取会话的消息并滚到最后一条 */
    private void refresh() {
        // The third argument lets the SDK create the conversation when none exists yet, so a first
        // chat gets an empty list rather than no conversation.
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, conversationType(), true);
        // The list is replaced each time, not appended to, so calling refresh repeatedly never
        // duplicates rows.
        adapter.setList(conversation.getAllMessages());
        if (adapter.getCount() > 0) {
            // Skipped for an empty list, where index -1 would be no valid position.
            chat_listview.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * The chat types must match first. For example, a group message whose recipient happens to
     * equal a single-chat peer's id is still rejected.
     */
    private boolean belongsHere(EMMessage message) {
        if (message.getChatType() != messageChatType()) {
            return false;
        }
        // Group and room messages are addressed to the group or room id, so only the recipient
        // identifies the conversation.
        if (message.getChatType() != EMMessage.ChatType.Chat) {
            return toChatUsername.equals(message.getTo());
        }
        // A single-chat message belongs here whether the peer sent it (sender matches) or received
        // it (recipient matches).
        return toChatUsername.equals(message.getFrom()) || toChatUsername.equals(message.getTo());
    }

    /** 在SDK的工作线程回调，刷新列表交回主线程 */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // One match is enough, because refresh() reloads every message in the conversation at
        // once.
        for (EMMessage message : messages) {
            if (belongsHere(message)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
                return;
            }
        }
    }

    /**
     * Command messages, read and delivery acks, and message changes are not shown on this screen,
     * so these callbacks do nothing.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    /**
     * 消息列表：自己发的靠右，别人发的靠左，显示昵称、头像、时间和内容
     */
    static class ChatMessageAdapter extends ListBaseAdapter<EMMessage> {

        /**
         * Formats each message's time as month-day and hour:minute; for example, 9:05 on 7 March
         * shows "03-07 09:05".
         */
        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

        ChatMessageAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Child views are looked up only when a row is first inflated; recycled rows reuse the
            // lookups stored in the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_chat_message, parent, false);
                holder = new ViewHolder();
                holder.time = (TextView) convertView.findViewById(R.id.item_chat_time);
                holder.row = (LinearLayout) convertView.findViewById(R.id.item_chat_row);
                holder.headLeft = (SimpleDraweeView) convertView.findViewById(R.id.item_chat_head_left);
                holder.headRight = (SimpleDraweeView) convertView.findViewById(R.id.item_chat_head_right);
                holder.bubble = (LinearLayout) convertView.findViewById(R.id.item_chat_bubble);
                holder.nick = (TextView) convertView.findViewById(R.id.item_chat_nick);
                holder.content = (TextView) convertView.findViewById(R.id.item_chat_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EMMessage message = getItem(position);
            // A message counts as mine when its sender is the user currently logged in to the SDK.
            boolean mine = message.getFrom().equals(EMClient.getInstance().getCurrentUser());
            String nick = message.getStringAttribute(SharePrefrecenceKey.ChatUserNick, null);
            String avatar = message.getStringAttribute(SharePrefrecenceKey.ChatUserPic, null);
            // Only the user's own messages fall back to the local profile. Others' messages
            // without attributes keep a null nickname and avatar.
            if (mine) {
                UserProfileManager profile = DemoHelper.getInstance().getUserProfileManager();
                nick = nick != null ? nick : profile.getCurrentUserNick();
                avatar = avatar != null ? avatar : profile.getCurrentUserAvatar();
            }
            holder.time.setText(format.format(new Date(message.getMsgTime())));
            // A missing nickname shows the sender's id instead.
            holder.nick.setText(TextUtils.isEmpty(nick) ? message.getFrom() : nick);
            holder.content.setText(message.getBody().getMessage());
            // Each layout property is set in both cases, because a recycled row may last have
            // shown a message from the other side.
            holder.row.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            holder.bubble.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            holder.content.setBackgroundResource(mine ? R.drawable.chat_bubble_mine : R.drawable.chat_bubble_other);
            holder.headLeft.setVisibility(mine ? View.GONE : View.VISIBLE);
            holder.headRight.setVisibility(mine ? View.VISIBLE : View.GONE);
            SimpleDraweeView head = mine ? holder.headRight : holder.headLeft;
            // The image is cleared when there is no avatar, so a recycled row does not keep the
            // previous message's picture.
            if (TextUtils.isEmpty(avatar)) {
                head.setImageURI((Uri) null);
            } else {
                head.setImageURI(Uri.parse(avatar));
            }
            return convertView;
        }

        static class ViewHolder {
            TextView time;
            LinearLayout row;
            SimpleDraweeView headLeft;
            SimpleDraweeView headRight;
            LinearLayout bubble;
            TextView nick;
            TextView content;
        }
    }
}
