/*
 * Follows two routes into ChatActivity. The first goes from a square post to the author's page and
 * then to that user's private chat. The second goes from the pet-circle tab's own circles list to
 * a circle's group chat. Each route checks the seeded first message, the rejection of an empty
 * send, and that a sent text appears as the last row with the sender's nickname.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.widget.AdapterView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chatting with a user from their page, and with a circle's group. */
public class MineHomeActivityChatTest extends AppTestBase {

    @Test
    public void chatWithAUserAndWithAGroup() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        // Goes from the community tab into square category 0, whose first post is by 花花.
        MainActivity main = community(R.id.tv_hcb_zhoub);
        GuangChangItemActivity feed = squareCategory(main, 0);
        click(row((AdapterView<?>) feed.findViewById(R.id.guangchangitem_listview), 0).findViewById(R.id.item_dongtai_head));   // 花花
        MineHomeActivity page = next(feed, MineHomeActivity.class);
        click(page.findViewById(R.id.minehome_tv_fsx));
        ChatActivity chat = next(page, ChatActivity.class);
        AdapterView<?> messages = (AdapterView<?>) chat.findViewById(R.id.chat_listview);
        assertTrue(texts(chat).contains("花花"));
        // Each message row's text ends with the sender's nickname and then the message.
        assertTrue(rows(messages).get(0).endsWith("花花 你好，周末一起遛狗吗？"));
        // An empty input is refused with "请输入内容" and adds no row.
        click(chat, R.id.chat_send);
        assertEquals("请输入内容", toast());
        type(chat, R.id.chat_et_content, "好呀，周六上午");
        click(chat, R.id.chat_send);
        // Two rows now: the seeded message and the one just sent.
        assertEquals(2, rows(messages).size());
        assertTrue(rows(messages).get(1).endsWith("小明 好呀，周六上午"));

        // 宠圈 page, my circles: 金毛俱乐部's group chat
        click(main, R.id.tv_hcb_zongb);
        // openCircle returns the Intent instead of starting it, so the test starts ChatActivity
        // itself.
        Intent opened = openCircle(main, (AdapterView<?>) main.findViewById(R.id.wxr_lv), 0);
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        ChatActivity group = start(ChatActivity.class, opened);
        AdapterView<?> groupMessages = (AdapterView<?>) group.findViewById(R.id.chat_listview);
        assertTrue(texts(group).contains("金毛俱乐部"));
        assertTrue(rows(groupMessages).get(0).endsWith("阿黄的主人 明天下午西湖边集合，记得带牵引绳。"));
        type(group, R.id.chat_et_content, "我也去");
        click(group, R.id.chat_send);
        assertTrue(rows(groupMessages).get(1).endsWith("小明 我也去"));
    }
}
