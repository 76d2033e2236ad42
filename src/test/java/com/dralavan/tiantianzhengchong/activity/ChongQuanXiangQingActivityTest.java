package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A circle's page (from its group chat), join/quit, its members, member search. */
public class ChongQuanXiangQingActivityTest extends AppTestBase {

    @Test
    public void circlePageJoinQuitMembersAndMemberSearch() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = community(R.id.tv_hcb_zongb);
        ListView mine = (ListView) main.findViewById(R.id.wxr_lv);
        // 柯基短腿帮's group chat leads to the circle's page
        ChatActivity chat = start(ChatActivity.class, openCircle(main, mine, 1));
        click(chat, R.id.common_right_textView);
        ChongQuanXiangQingActivity page = next(chat, ChongQuanXiangQingActivity.class);
        assertEquals("[柯基短腿帮, 圈子介绍, 已加入, 短腿也能跑得快！, 圈成员, 圈子动态]",
                texts(page).subList(0, 6).toString());
        // its two members, and their five posts below the header
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.cq_xq_qcy_rv)).getAdapter().getItemCount());
        assertEquals(1 + 5, ((ListView) page.findViewById(R.id.cq_xq_lv)).getAdapter().getCount());

        // quit, then join again: the circle leaves 我的宠圈 and comes back
        TextView join = (TextView) page.findViewById(R.id.cq_xq_jr);
        click(join);
        assertEquals("加入", join.getText().toString());
        back(main);
        assertEquals("[金毛俱乐部 已加入, 杭州西湖遛狗团 已加入]", circles(mine).toString());
        click(join);
        assertEquals("已加入", join.getText().toString());
        back(main);
        assertEquals(3, mine.getAdapter().getCount());

        // the member list: the owner, then the others; a member opens their profile
        click(page, R.id.cq_xq_qcy_gd);
        ChengYuanListActivity members = next(page, ChengYuanListActivity.class);
        assertEquals("[成员列表, 搜索成员, 圈主, 阿黄的主人, 成员, 小明]", texts(members).toString());
        ListView list = (ListView) members.findViewById(R.id.cq_qcy_lv);
        tapRow(list, 3);
        assertEquals(1, shadowOf(members).getNextStartedActivity().getIntExtra("uid", 0));

        // member search: by nickname, among this circle's members only; a new search replaces the last
        click(members, R.id.cq_qcy_search);
        ChengYuanSouSuoActivity search = next(members, ChengYuanSouSuoActivity.class);
        ListView found = (ListView) search.findViewById(R.id.sousuo_lv);
        searchFor(search, "阿黄");
        searchFor(search, "小明");
        assertEquals("[小明, 取消, 圈主, 小明, 成员]", texts(search).toString());
        tapRow(found, 1);
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(MineHomeActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1, profile.getIntExtra("uid", 0));
        searchFor(search, "花花");
        assertEquals(0, ((ListView) search.findViewById(R.id.sousuo_lv)).getAdapter().getCount());
    }
}
