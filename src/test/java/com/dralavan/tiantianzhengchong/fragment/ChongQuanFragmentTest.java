package com.dralavan.tiantianzhengchong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.HuanXin.ui.GroupSimpleDetailActivity;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.KaiPuLeRenActivity;
import com.dralavan.tiantianzhengchong.activity.MainActivity;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C3: my circles on the community tab: list, join/quit, the group chat or the group's page. */
public class ChongQuanFragmentTest extends AppTestBase {

    /**
     * Taps row {@code pos} of a circle list. The lists ask the chat service on a thread of their
     * own and start the next screen from there: this waits for it.
     */
    public static Intent openRow(Activity from, ListView list, int pos) {
        while (shadowOf(from).getNextStartedActivity() != null) {
            // screens started before, not followed
        }
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
        long end = System.currentTimeMillis() + 10000;
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            await();
        }
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        return next;
    }

    /** The titles of a circle list, with the state of each row's join button. */
    public static List<String> circles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> t = texts(list.getAdapter().getView(i, null, list));
            out.add(t.get(0) + " " + t.get(t.size() - 1));
        }
        return out;
    }

    public static void tapJoin(ListView list, int pos) {
        click(list.getAdapter().getView(pos, null, list).findViewById(R.id.sq_cq_wxr_jr));
    }

    @Test
    public void myCirclesQuitJoinChatAndGroupPage() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        await();
        MainActivity.tabHost.setCurrentTab(1);
        await();
        click(main, R.id.tv_hcb_zongb);
        ListView mine = (ListView) main.findViewById(R.id.wxr_lv);
        assertEquals("[金毛俱乐部 已加入, 柯基短腿帮 已加入, 杭州西湖遛狗团 已加入]", circles(mine).toString());

        // a circle whose chat group the user is in opens the group chat
        Intent chat = openRow(main, mine, 0);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100001", chat.getStringExtra("userId"));
        assertEquals(1, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), "groupid"));
        ChatActivity room = start(ChatActivity.class, chat);
        assertEquals("金毛俱乐部", ((TextView) room.findViewById(R.id.common_center_textView)).getText().toString());
        assertTrue(texts(room.findViewById(R.id.chat_listview)).contains("明天下午西湖边集合，记得带牵引绳。"));

        // quit a circle: back on the tab, it is gone from the list
        tapJoin(mine, 1);
        controller.pause().resume();
        await();
        assertEquals("[金毛俱乐部 已加入, 杭州西湖遛狗团 已加入]", circles(mine).toString());

        // join 异宠天地 from its category; the user is not yet in its chat group: its page lets them in
        click(main, R.id.cq_kaipuleren_rl);
        KaiPuLeRenActivity category = next(main, KaiPuLeRenActivity.class);
        ListView list = (ListView) category.findViewById(R.id.wxr_lv_qz);
        assertEquals("[异宠天地 加入]", circles(list).toString());
        tapJoin(list, 0);
        controller.pause().resume();
        await();
        assertEquals("[金毛俱乐部 已加入, 异宠天地 已加入, 杭州西湖遛狗团 已加入]", circles(mine).toString());
        Intent page = openRow(main, mine, 1);
        GroupSimpleDetailActivity group = start(GroupSimpleDetailActivity.class, page);
        List<String> texts = texts(group.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("异宠天地", "1人", "加入")));
        click(group, R.id.group_detail_join);
        assertEquals("加入成功", toast());
        Intent joined = shadowOf(group).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), joined.getComponent().getClassName());
        assertEquals("100004", joined.getStringExtra("userId"));
    }
}
