/*
 * Covers two screens opened from the mine tab. The request list (row 8) shows pending join
 * requests and invitations, each with agree and refuse buttons. Answering a request replaces its
 * buttons with the result, and answered requests are gone when the list is opened again. The
 * message centre (row 10) lists the group conversation above the private one and opens
 * ChatActivity with the partner's chat id and nickname.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.HuanXin.NewFriendsMsgActivity;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Join and invite requests to answer (申请通知), and the message centre's conversations. */
public class NotificationCenterActivityTest extends AppTestBase {

    private MainActivity main;

    @Before
    public void open() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        main = mainOnTab(4);
    }

    @Test
    public void answerAJoinRequestAndAnInvitation() {
        NewFriendsMsgActivity requests = openMineRow(main, 8, NewFriendsMsgActivity.class);
        ListView list = (ListView) requests.findViewById(R.id.new_friends_listview);
        // A row reads: the requester's chat id, the request kind, the circle, the note, and then
        // the two buttons.
        assertEquals(Arrays.asList("ttzc4 申请加入 金毛俱乐部 附言：我是王医生，申请加入 同意 拒绝",
                "ttzc3 邀请你加入 异宠天地 附言：一起来聊聊小宠 同意 拒绝"), rows(list));
        click(row(list, 0).findViewById(R.id.item_newfriends_agree));
        click(row(list, 1).findViewById(R.id.item_newfriends_refuse));
        String answered = rows(list).toString();
        // Each answered row shows its result instead of the two buttons.
        assertTrue(answered, answered.contains("已同意") && answered.contains("已拒绝") && !answered.contains("同意 拒绝"));

        NewFriendsMsgActivity again = openMineRow(main, 8, NewFriendsMsgActivity.class);
        // Opened again, the list no longer shows answered requests, and the empty view takes their
        // place.
        assertEquals(0, ((ListView) again.findViewById(R.id.new_friends_listview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, again.findViewById(R.id.new_friends_empty).getVisibility());
    }

    @Test
    public void messageCentreListsTheConversationsAndOpensAChat() {
        NotificationCenterActivity centre = openMineRow(main, 10, NotificationCenterActivity.class);
        ListView list = (ListView) centre.findViewById(R.id.notification_listview);
        // Two conversations, with the 金毛俱乐部 group at row 0 and the private chat with 花花 at row 1.
        assertEquals(2, list.getAdapter().getCount());
        View chat = row(list, 1);
        assertEquals("花花", ((TextView) chat.findViewById(R.id.item_notification_name)).getText().toString());
        assertEquals("你好，周末一起遛狗吗？", ((TextView) chat.findViewById(R.id.item_notification_message)).getText().toString());
        assertEquals("金毛俱乐部", ((TextView) row(list, 0).findViewById(R.id.item_notification_name)).getText().toString());

        tapRow(list, 1);
        ChatActivity opened = next(centre, ChatActivity.class);
        // 花花's chat id follows the "ttzc" plus member id form.
        assertEquals("ttzc2", opened.getIntent().getStringExtra("userId"));
        assertEquals("花花", opened.getIntent().getStringExtra("toChatName"));
    }
}
