/*
 * Drives the chat rooms as member 1, reached through row 10 of the Mine tab's list. The create
 * form must refuse empty fields, then succeed and close. The server's room listing is checked
 * directly for the new room, the list is reopened to find it, and a seeded room's messages are
 * compared before and after sending one.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.widget.AdapterView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.HuanXin.ChatRoomActivity;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.CreateChatRoomActivity;
import com.dralavan.tiantianzhengchong.activity.MainActivity;
import com.dralavan.tiantianzhengchong.activity.NotificationCenterActivity;

import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chat rooms, under the message centre (消息中心): the list, creating a room, chatting in one. */
public class LiaoTianShiFragmentTest extends AppTestBase {

    @Test
    public void listCreateAndChat() throws IOException {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = mainOnTab(4);   // signs in to the chat service
        NotificationCenterActivity host = openMineRow(main, 10, NotificationCenterActivity.class);
        AdapterView<?> list = (AdapterView<?>) host.findViewById(R.id.liaotianshi_listview);
        assertEquals(Arrays.asList("杭州铲屎官闲聊 创建者：ttzc1", "狗狗训练交流 创建者：ttzc6"), rows(list));
        click(host, R.id.liaotianshi_img);
        CreateChatRoomActivity create = next(host, CreateChatRoomActivity.class);
        // Both fields are still empty here, so the form must answer with the toast instead of
        // making a room.
        click(create, R.id.chatroom_creat);
        assertEquals("请将信息填写完整", toast());
        type(create, R.id.chatroom_et_name, "猫咪夜话");
        type(create, R.id.chatroom_et_aboutme, "夜猫子聊猫");
        click(create, R.id.chatroom_creat);
        assertEquals("创建成功", toast());
        assertTrue(create.isFinishing());
        // Asks the server itself, not the screen, so the check proves the room was stored with the
        // typed description.
        assertTrue(call(new Request.Builder().url("http://203.0.113.10:8080/ttzc/huanxin/getRooms.jhtml").build())
                .contains("\"description\":\"夜猫子聊猫\""));

        // The message centre is opened again because its list is read only from a freshly opened
        // screen after the create screen finishes.
        host = openMineRow(main, 10, NotificationCenterActivity.class);
        list = (AdapterView<?>) host.findViewById(R.id.liaotianshi_listview);
        // The new room is expected third, after the two seeded rooms, with the login name ttzc1 as
        // its creator.
        assertEquals("猫咪夜话 创建者：ttzc1", rows(list).get(2));
        tapRow(list, 0);
        ChatRoomActivity room = next(host, ChatRoomActivity.class);
        AdapterView<?> messages = (AdapterView<?>) room.findViewById(R.id.chat_listview);
        assertTrue(texts(room).contains("聊天室"));
        // Only the end of a row is compared, because the row's text starts with something other
        // than the sender and message.
        assertTrue(rows(messages).get(0).endsWith("张教练 大家好，欢迎来闲聊！"));
        type(room, R.id.chat_et_content, "晚上好");
        click(room, R.id.chat_send);
        // Sending must add exactly one row, shown under the nickname given at login.
        assertEquals(2, rows(messages).size());
        assertTrue(rows(messages).get(1).endsWith("小明 晚上好"));
    }
}
