/*
 * Exercises the experts screen. Each of its four tabs shows one expert card in a RecyclerView
 * above a question list, the header row opens nothing, and a card opens the expert's page. A
 * second test opens question threads: the asker of a question gets a comment bar there, and a
 * reader of another member's question does not. The helpers skip the list's header rows and
 * collect every text of a thread's rows.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Experts online from the home tab: four tabs, an expert's page, a question's thread. */
public class ZhuangJiaZaiXianActivityTest extends AppTestBase {

    /** Taps question {@code row} (from 0) of the tab shown now. */
    private static ZJZXPLXQActivity question(ZhuangJiaZaiXianActivity experts, int row) {
        ListView list = shownList(experts);
        // The row numbers passed in skip the headers, so the header count is added. With one
        // header, question 0 is list position 1.
        tapRow(list, row + list.getHeaderViewsCount());
        return next(experts, ZJZXPLXQActivity.class);
    }

    /** The texts of every row of a question's thread. */
    private static List<String> threadTexts(ZJZXPLXQActivity thread) {
        ListView list = (ListView) thread.findViewById(R.id.pinglun_listview);
        List<String> out = new ArrayList<>();
        // Rows are read over the adapter's whole count, so the thread's question and all its
        // answers end up in one flat list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(row(list, i)));
        }
        return out;
    }

    @Test
    public void eachTabShowsItsExpertsAndQuestions() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        ZhuangJiaZaiXianActivity experts = experts();
        int[] tabs = {R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4};
        String[][] shown = {{"王医生", "豆豆昨天开始呕吐，吃东西也少了，需要去医院吗？"},
                {"李老师", "换季了咪咪掉毛特别厉害，平时该怎么护理？"},
                {"张教练", "豆豆总是在客厅尿尿，怎么训练它去指定地方？"},
                {"陈顾问", "住公寓，上班族，适合养什么狗？"}};
        RecyclerView.ViewHolder card = null;
        for (int i = 0; i < 4; i++) {
            click(experts, tabs[i]);
            View tab = shownTab(experts);
            RecyclerView gallery = (RecyclerView) tab.findViewById(R.id.recyclerView);
            RecyclerView.Adapter adapter = gallery.getAdapter();
            // Each tab has exactly one expert. The card is built and bound through the adapter
            // directly, and the last tab's card is kept for the expert-page check.
            assertEquals(1, adapter.getItemCount());
            card = adapter.createViewHolder(gallery, adapter.getItemViewType(0));
            adapter.bindViewHolder(card, 0);
            assertTrue(texts(card.itemView).contains(shown[i][0]));
            ListView list = (ListView) tab.findViewById(R.id.wxr_lv);
            List<String> question = texts(row(list, list.getHeaderViewsCount()));
            assertTrue(question.toString(), question.contains(shown[i][1]));
            // Position 0 is the header, and tapping it must start no activity.
            tapRow(list, 0);   // the header opens nothing
            assertNull(shadowOf(experts).getNextStartedActivity());
        }

        // covered by a dialog-like screen (pause, resume): the header is there once
        back(experts);
        // Pausing and resuming must not add the header a second time, so the count stays at one.
        assertEquals(1, shownList(experts).getHeaderViewsCount());

        // the expert of the last tab
        click(card.itemView);
        ZJHomeActivity expert = next(experts, ZJHomeActivity.class);
        assertEquals("陈顾问", text(expert, R.id.name));
        assertEquals("选宠、领养、出行", text(expert, R.id.zhuangchang));
        assertEquals("养宠十五年的综合顾问。", text(expert, R.id.gerenjianjie));
    }

    @Test
    public void askerAndExpertsAnswerInAQuestionsThread() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        ZhuangJiaZaiXianActivity experts = experts();
        // member 1's own question
        ZJZXPLXQActivity thread = question(experts, 0);
        List<String> shown = threadTexts(thread);
        assertTrue(shown.toString(), shown.contains("豆豆昨天开始呕吐，吃东西也少了，需要去医院吗？"));
        assertTrue(shown.toString(), shown.contains("如果超过一天还在吐，并且精神不好，建议尽快就医检查。"));
        // The asker sees the comment bar. A successful send shows a toast, and the new comment
        // appears when the thread is read again.
        assertEquals(View.VISIBLE, thread.findViewById(R.id.relativeLayout).getVisibility());
        type(thread, R.id.pinglun_fabiaopinglun_et, "好的，谢谢医生");
        click(thread, R.id.pinglun_fabiaopinglun_send);
        assertEquals("评论成功", toast());
        shown = threadTexts(thread);
        assertTrue(shown.toString(), shown.contains("好的，谢谢医生"));

        // someone else's question: only reading
        click(experts, R.id.tab_2);
        thread = question(experts, 0);
        assertTrue(threadTexts(thread).contains("每天梳毛两次，饮食里可以加点鱼油。"));
        // On another member's question the comment bar is gone, and the thread can only be read.
        assertEquals(View.GONE, thread.findViewById(R.id.relativeLayout).getVisibility());
    }
}
