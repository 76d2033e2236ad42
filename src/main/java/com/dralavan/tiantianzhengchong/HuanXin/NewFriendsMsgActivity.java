/*
 * Lists the group requests the SDK reports as received, both invitations to the current user and
 * applications to join the user's groups, and lets each one be accepted or declined. The list is
 * fetched once in onCreate. Answered requests stay in it, but their result is recorded in the
 * handled map, which getView checks to replace the two buttons with a result label. answer() calls
 * the SDK directly from the click handler and records a result only when no exception is thrown.
 */
package com.dralavan.tiantianzhengchong.HuanXin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.ListBaseAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupRequest;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请通知：别人申请加入我的群、别人邀请我入群，可同意或拒绝
 */
public class NewFriendsMsgActivity extends Activity {

    /** 已处理的申请及其结果（"已同意"/"已拒绝"） */
    private final Map<EMGroupRequest, String> handled = new HashMap<>();
    private RequestAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends_msg);
        findViewById(R.id.common_left_imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.common_center_textView)).setText("申请通知");
        ListView listView = (ListView) findViewById(R.id.new_friends_listview);
        // The empty view appears when the SDK returns no requests.
        listView.setEmptyView(findViewById(R.id.new_friends_empty));
        adapter = new RequestAdapter(this, EMClient.getInstance().groupManager().getReceivedRequests());
        listView.setAdapter(adapter);
    }

    private void answer(EMGroupRequest request, boolean agree) {
        EMGroupManager groupManager = EMClient.getInstance().groupManager();
        try {
            // The argument order differs: an invitation is answered with (group id, inviter), an
            // application with (applicant, group id).
            if (request.isInvitation()) {
                if (agree) {
                    groupManager.acceptInvitation(request.getGroupId(), request.getFrom());
                } else {
                    groupManager.declineInvitation(request.getGroupId(), request.getFrom());
                }
            } else {
                if (agree) {
                    groupManager.acceptApplication(request.getFrom(), request.getGroupId());
                } else {
                    groupManager.declineApplication(request.getFrom(), request.getGroupId());
                }
            }
            // Recorded only after the SDK call returns; on an exception the row keeps its buttons
            // so the user can try again.
            handled.put(request, agree ? "已同意" : "已拒绝");
            adapter.notifyDataSetChanged();
        } catch (HyphenateException e) {
            e.printStackTrace();
            Toast.makeText(this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    class RequestAdapter extends ListBaseAdapter<EMGroupRequest> {

        RequestAdapter(Context context, List<EMGroupRequest> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // No view holder is used; each call looks up the child views again.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_new_friends_msg, parent, false);
            }
            final EMGroupRequest request = getItem(position);
            TextView name = (TextView) convertView.findViewById(R.id.item_newfriends_name);
            TextView reason = (TextView) convertView.findViewById(R.id.item_newfriends_reason);
            Button agree = (Button) convertView.findViewById(R.id.item_newfriends_agree);
            Button refuse = (Button) convertView.findViewById(R.id.item_newfriends_refuse);
            TextView status = (TextView) convertView.findViewById(R.id.item_newfriends_status);

            // Shows "<sender> 邀请你加入 <group name>" for an invitation and "<sender> 申请加入 <group
            // name>" for an application.
            name.setText(request.isInvitation()
                    ? request.getFrom() + " 邀请你加入 " + request.getGroupName()
                    : request.getFrom() + " 申请加入 " + request.getGroupName());
            // An empty reason shows nothing instead of a bare "附言：" prefix.
            reason.setText(TextUtils.isEmpty(request.getReason()) ? "" : "附言：" + request.getReason());
            String result = handled.get(request);
            // A null result means the request is unanswered: both buttons are visible and the
            // status label is hidden; any recorded result reverses that. All four properties are
            // set each time because rows are recycled.
            agree.setVisibility(result == null ? View.VISIBLE : View.GONE);
            refuse.setVisibility(result == null ? View.VISIBLE : View.GONE);
            status.setVisibility(result == null ? View.GONE : View.VISIBLE);
            status.setText(result);
            // Listeners are bound again on each call, so a recycled row answers the request it now
            // shows, which is captured in the final local.
            agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(request, true);
                }
            });
            refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(request, false);
                }
            });
            return convertView;
        }
    }
}
