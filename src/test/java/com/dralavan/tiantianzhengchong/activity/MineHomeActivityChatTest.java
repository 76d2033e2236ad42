package com.dralavan.tiantianzhengchong.activity;

import android.widget.AdapterView;
import android.widget.EditText;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.fragment.FaXianFragmentTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static com.dralavan.tiantianzhengchong.activity.FabiaoXuanZeActivityTest.rows;
import static com.dralavan.tiantianzhengchong.activity.FabiaoXuanZeActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C10: chatting with a user from their page, and with a circle's group. */
public class MineHomeActivityChatTest extends AppTestBase {

    @Test
    public void chatWithAUserAndWithAGroup() throws Exception {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        ActivityController<MainActivity> main = FaXianFragmentTest.community(R.id.tv_hcb_zhoub);
        tapRow((AdapterView<?>) main.get().findViewById(R.id.cx_gridview), 0);
        GuangChangItemActivity feed = next(main.get(), GuangChangItemActivity.class);
        AdapterView<?> posts = (AdapterView<?>) feed.findViewById(R.id.guangchangitem_listview);
        click(posts.getAdapter().getView(0, null, posts).findViewById(R.id.item_dongtai_head));   // 花花
        MineHomeActivity page = next(feed, MineHomeActivity.class);
        click(page.findViewById(R.id.minehome_tv_fsx));
        ChatActivity chat = next(page, ChatActivity.class);
        AdapterView<?> messages = (AdapterView<?>) chat.findViewById(R.id.chat_listview);
        assertTrue(texts(chat.getWindow().getDecorView()).contains("花花"));
        assertTrue(rows(messages).get(0).endsWith("花花 你好，周末一起遛狗吗？"));
        click(chat, R.id.chat_send);
        assertEquals("请输入内容", toast());
        ((EditText) chat.findViewById(R.id.chat_et_content)).setText("好呀，周六上午");
        click(chat, R.id.chat_send);
        assertEquals(2, rows(messages).size());
        assertTrue(rows(messages).get(1).endsWith("小明 好呀，周六上午"));

        // 宠圈 page, my circles: 金毛俱乐部's group chat
        click(main.get(), R.id.tv_hcb_zongb);
        tapRow((AdapterView<?>) main.get().findViewById(R.id.wxr_lv), 0);
        for (int i = 0; i < 100 && shadowOf(main.get()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);   // the row looks the group up on a thread of its own
        }
        ChatActivity group = next(main.get(), ChatActivity.class);
        AdapterView<?> groupMessages = (AdapterView<?>) group.findViewById(R.id.chat_listview);
        assertTrue(texts(group.getWindow().getDecorView()).contains("金毛俱乐部"));
        assertTrue(rows(groupMessages).get(0).endsWith("阿黄的主人 明天下午西湖边集合，记得带牵引绳。"));
        ((EditText) group.findViewById(R.id.chat_et_content)).setText("我也去");
        click(group, R.id.chat_send);
        assertTrue(rows(groupMessages).get(1).endsWith("小明 我也去"));
    }
}
