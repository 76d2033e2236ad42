package com.dralavan.tiantianzhengchong.fragment;

import android.content.Intent;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.HuanXin.ui.GroupSimpleDetailActivity;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.KaiPuLeRenActivity;
import com.dralavan.tiantianzhengchong.activity.MainActivity;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My circles on the community tab: list, join/quit, the group chat or the group's page. */
public class ChongQuanFragmentTest extends AppTestBase {

    private static void tapJoin(ListView list, int pos) {
        click(row(list, pos).findViewById(R.id.sq_cq_wxr_jr));
    }

    @Test
    public void myCirclesQuitJoinChatAndGroupPage() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = community(R.id.tv_hcb_zongb);
        ListView mine = (ListView) main.findViewById(R.id.wxr_lv);
        assertEquals("[金毛俱乐部 已加入, 柯基短腿帮 已加入, 杭州西湖遛狗团 已加入]", circles(mine).toString());

        // a circle whose chat group the user is in opens the group chat
        Intent chat = openCircle(main, mine, 0);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100001", chat.getStringExtra("userId"));
        assertEquals(1, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), "groupid"));
        ChatActivity room = start(ChatActivity.class, chat);
        assertEquals("金毛俱乐部", text(room, R.id.common_center_textView));
        assertTrue(texts(room.findViewById(R.id.chat_listview)).contains("明天下午西湖边集合，记得带牵引绳。"));

        // quit a circle: back on the tab, it is gone from the list
        tapJoin(mine, 1);
        back(main);
        assertEquals("[金毛俱乐部 已加入, 杭州西湖遛狗团 已加入]", circles(mine).toString());

        // join 异宠天地 from its category; the user is not yet in its chat group: its page lets them in
        click(main, R.id.cq_kaipuleren_rl);
        KaiPuLeRenActivity category = next(main, KaiPuLeRenActivity.class);
        ListView list = (ListView) category.findViewById(R.id.wxr_lv_qz);
        assertEquals("[异宠天地 加入]", circles(list).toString());
        tapJoin(list, 0);
        assertEquals("[异宠天地 已加入]", circles(list).toString());   // drawn again, the row keeps the join
        back(main);
        assertEquals("[金毛俱乐部 已加入, 异宠天地 已加入, 杭州西湖遛狗团 已加入]", circles(mine).toString());
        Intent page = openCircle(main, mine, 1);
        GroupSimpleDetailActivity group = start(GroupSimpleDetailActivity.class, page);
        until(() -> group.findViewById(R.id.group_detail_join).isEnabled());
        List<String> texts = texts(group);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("异宠天地", "1人", "加入")));
        click(group, R.id.group_detail_join);
        until(() -> shadowOf(group).peekNextStartedActivity() != null);
        assertEquals("加入成功", toast());
        Intent joined = shadowOf(group).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), joined.getComponent().getClassName());
        assertEquals("100004", joined.getStringExtra("userId"));
    }
}
