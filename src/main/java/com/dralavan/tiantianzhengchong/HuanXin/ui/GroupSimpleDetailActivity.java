/*
 * Shows a circle's chat group and lets the user join it or open its group chat. onCreate starts a
 * background thread that loads the group from the server into the group field, then fills in the
 * views on the UI thread and labels the join button by membership and by whether joining needs
 * approval. join() opens the chat straight away for members; otherwise, off the UI thread, it
 * applies with a message to a members-only group or joins an open group. openChat stores the
 * circle name and image in preferences before starting ChatActivity, which reads the name for its
 * title.
 */
package com.dralavan.tiantianzhengchong.HuanXin.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.common.SharePrefrecenceKey;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

/**
 * 圈子的群信息（"groupinfo"=环信群id，"imageUrl"，"name"）：图片、名称、人数、介绍，
 * 加入群（需群主同意的群则发出申请），加入后进入群聊
 */
public class GroupSimpleDetailActivity extends Activity implements View.OnClickListener {

    private String groupId;
    private String imageUrl;
    private String name;
    /**
     * Null until the server call succeeds; if it fails the join button stays disabled, so isMember
     * and join never run against a null group.
     */
    private EMGroup group;
    private Button group_detail_join;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_simple_detail);
        groupId = getIntent().getStringExtra("groupinfo");
        imageUrl = getIntent().getStringExtra("imageUrl");
        name = getIntent().getStringExtra("name");

        findViewById(R.id.common_left_imageView).setOnClickListener(this);
        ((TextView) findViewById(R.id.common_center_textView)).setText("圈子信息");
        SimpleDraweeView image = (SimpleDraweeView) findViewById(R.id.group_detail_image);
        final TextView nameView = (TextView) findViewById(R.id.group_detail_name);
        final TextView countView = (TextView) findViewById(R.id.group_detail_count);
        final TextView descView = (TextView) findViewById(R.id.group_detail_desc);
        group_detail_join = (Button) findViewById(R.id.group_detail_join);
        group_detail_join.setOnClickListener(this);

        // With no URL the image view keeps its default content.
        if (!TextUtils.isEmpty(imageUrl)) {
            image.setImageURI(Uri.parse(imageUrl));
        }
        // 群信息取到之前不能加入
        group_detail_join.setEnabled(false);
        // getGroupFromServer 是阻塞的网络请求，在子线程里取，取到后回主线程显示
        new Thread(new Runnable() {
            public void run() {
                try {
                    group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        // On failure only the name passed in is shown, which may be empty, and the
                        // join button stays disabled.
                        if (group == null) {
                            nameView.setText(name);
                            Toast.makeText(GroupSimpleDetailActivity.this, "获取圈子信息失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A name passed in the intent wins; the server's group name is used only
                        // when none was given. openChat later stores whichever name is kept here.
                        if (TextUtils.isEmpty(name)) {
                            name = group.getGroupName();
                        }
                        nameView.setText(name);
                        // The count is the size of the member list; for example, 12 members shows
                        // "12人".
                        countView.setText(group.getMembers().size() + "人");
                        descView.setText(group.getDescription());
                        group_detail_join.setEnabled(true);
                        // Membership is checked first, so a member of a members-only group sees
                        // "进入群聊" rather than "申请加入".
                        if (isMember()) {
                            group_detail_join.setText("进入群聊");
                        } else if (group.isMembersOnly()) {
                            group_detail_join.setText("申请加入");
                        } else {
                            group_detail_join.setText("加入");
                        }
                    }
                });
            }
        }).start();
    }

    private boolean isMember() {
        // Membership means the logged-in user's id appears in the loaded member list.
        return group.getMembers().contains(EMClient.getInstance().getCurrentUser());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_left_imageView:
                finish();
                break;
            case R.id.group_detail_join:
                join();
                break;
        }
    }

    private void join() {
        // Members go straight to the chat without a network call.
        if (isMember()) {
            openChat();
            return;
        }
        // 加入、申请同样是阻塞的网络请求：在子线程里发，结果回主线程；发出期间不能再点
        group_detail_join.setEnabled(false);
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (group.isMembersOnly()) {
                        // The application message names the user when a "nickname" preference
                        // exists, as "我是<nickname>，申请加入"; otherwise it is just "申请加入".
                        String nickname = PreferencesUtils.getString(GroupSimpleDetailActivity.this, "nickname");
                        EMClient.getInstance().groupManager().applyJoinToGroup(groupId,
                                TextUtils.isEmpty(nickname) ? "申请加入" : "我是" + nickname + "，申请加入");
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(GroupSimpleDetailActivity.this, "已发出申请，等待群主同意", Toast.LENGTH_SHORT).show();
                                // After applying, the user is not yet a member, so the screen
                                // closes instead of opening the chat; a direct join opens the chat
                                // instead.
                                finish();
                            }
                        });
                    } else {
                        EMClient.getInstance().groupManager().joinGroup(groupId);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(GroupSimpleDetailActivity.this, "加入成功", Toast.LENGTH_SHORT).show();
                                openChat();
                            }
                        });
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(GroupSimpleDetailActivity.this, "加入失败，请重试", Toast.LENGTH_SHORT).show();
                            // The button is enabled again only on failure, because both success
                            // paths leave the screen.
                            group_detail_join.setEnabled(true);
                        }
                    });
                }
            }
        }).start();
    }

    /** 与圈子列表一样，先存下圈子名和图片，聊天界面据此显示 */
    private void openChat() {
        PreferencesUtils.putString(this, SharePrefrecenceKey.QZONENAME, name);
        PreferencesUtils.putString(this, SharePrefrecenceKey.QZONEIMAGE, imageUrl);
        Intent intent = new Intent(this, ChatActivity.class);
        // These extras match what ChatActivity reads: group type 2 and the group id as "userId".
        intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
        intent.putExtra("userId", groupId);
        startActivity(intent);
        // Finished so that back from the chat skips this detail screen.
        finish();
    }
}
