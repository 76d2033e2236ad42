package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import static com.dralavan.tiantianzhengchong.fragment.ChongQuanFragmentTest.openRow;
import static com.dralavan.tiantianzhengchong.fragment.ChongQuanFragmentTest.circles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** C5: a circle's page (from its group chat), join/quit, its members, member search. */
public class ChongQuanXiangQingActivityTest extends AppTestBase {

    @Test
    public void circlePageJoinQuitMembersAndMemberSearch() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = start(MainActivity.class, new Intent());
        MainActivity.tabHost.setCurrentTab(1);
        await();
        click(main, R.id.tv_hcb_zongb);
        ListView mine = (ListView) main.findViewById(R.id.wxr_lv);
        // 柯基短腿帮's group chat leads to the circle's page
        ChatActivity chat = start(ChatActivity.class, openRow(main, mine, 1));
        click(chat, R.id.common_right_textView);
        ChongQuanXiangQingActivity page = next(chat, ChongQuanXiangQingActivity.class);
        assertEquals("[柯基短腿帮, 圈子介绍, 已加入, 短腿也能跑得快！, 圈成员, 圈子动态]",
                texts(page.getWindow().getDecorView()).subList(0, 6).toString());
        // its two members, and their five posts below the header
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.cq_xq_qcy_rv)).getAdapter().getItemCount());
        assertEquals(1 + 5, ((ListView) page.findViewById(R.id.cq_xq_lv)).getAdapter().getCount());

        // quit, then join again: the circle leaves 我的宠圈 and comes back
        TextView join = (TextView) page.findViewById(R.id.cq_xq_jr);
        click(join);
        assertEquals("加入", join.getText().toString());
        WangXingRenActivityTest.back(main);
        assertEquals("[金毛俱乐部 已加入, 杭州西湖遛狗团 已加入]", circles(mine).toString());
        click(join);
        assertEquals("已加入", join.getText().toString());
        WangXingRenActivityTest.back(main);
        assertEquals(3, mine.getAdapter().getCount());

        // the member list: the owner, then the others; a member opens their profile
        click(page, R.id.cq_xq_qcy_gd);
        ChengYuanListActivity members = next(page, ChengYuanListActivity.class);
        assertEquals("[成员列表, 搜索成员, 圈主, 阿黄的主人, 成员, 小明]", texts(members.getWindow().getDecorView()).toString());
        ListView list = (ListView) members.findViewById(R.id.cq_qcy_lv);
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertEquals(1, shadowOf(members).getNextStartedActivity().getIntExtra("uid", 0));

        // member search: by nickname, among this circle's members only; a new search replaces the last
        click(members, R.id.cq_qcy_search);
        ChengYuanSouSuoActivity search = next(members, ChengYuanSouSuoActivity.class);
        EditText box = (EditText) search.findViewById(R.id.sousuo_et_search);
        ListView found = (ListView) search.findViewById(R.id.sousuo_lv);
        box.setText("阿黄");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await();
        box.setText("小明");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await();
        assertEquals("[小明, 取消, 圈主, 小明, 成员]", texts(search.getWindow().getDecorView()).toString());
        found.performItemClick(found.getAdapter().getView(1, null, found), 1, 1);
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(MineHomeActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1, profile.getIntExtra("uid", 0));
        box.setText("花花");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await();
        assertEquals(0, ((ListView) search.findViewById(R.id.sousuo_lv)).getAdapter().getCount());
    }
}
