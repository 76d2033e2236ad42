/*
 * Drives the ask-a-question flow from the experts screen: the title bar's right icon opens the ask
 * form, which is filled in and sent, and the new question is then checked at the top of its
 * category's tab. Both tests log in as member 1 and keep the experts screen as the screen the form
 * returns to.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Asking the experts, from experts online; the question lists under its category's tab. */
public class TiWenActivityTest extends PublishTestBase {

    /** The first question of the tab {@code tabId}, which is the newest. */
    private static View newestQuestion(ZhuangJiaZaiXianActivity experts, int tabId) {
        click(experts, tabId);
        ListView list = shownList(experts);
        // Header rows sit before the data rows in a ListView, so the header count is the position
        // of the first, newest question. With one header, that is position 1.
        return row(list, list.getHeaderViewsCount());
    }

    private static TiWenActivity ask(ZhuangJiaZaiXianActivity experts) {
        click(experts, R.id.common_right_imageView);
        return next(experts, TiWenActivity.class);
    }

    @Test
    public void questionNeedsACategoryAndListsUnderIt() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        ZhuangJiaZaiXianActivity experts = experts();
        TiWenActivity ask = ask(experts);
        type(ask, R.id.content, "狗狗不爱吃饭怎么办？");
        click(ask, R.id.common_right_textView);
        // Content without a category is refused, and the form stays open with the prompt toast.
        assertEquals("请选择分类和输入问题", toast());

        // Index 2 of the category picker is the training category, whose name is written back into
        // the form's label. Its questions list under tab 3.
        choose(ask, R.id.fenlei_rl, FenLeiTiWenActivity.class, 2);
        assertEquals("训练", text(ask, R.id.fenlei_textView));
        click(ask, R.id.common_right_textView);
        assertTrue(ask.isFinishing());

        List<String> shown = texts(newestQuestion(experts, R.id.tab_3));
        assertTrue(shown.toString(), shown.contains("狗狗不爱吃饭怎么办？") && shown.contains("小明"));
    }

    @Test
    public void questionWithAPicture() throws IOException {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        putPicture("tiwen.png");
        ZhuangJiaZaiXianActivity experts = experts();
        TiWenActivity ask = ask(experts);
        type(ask, R.id.content, "这个皮肤病要紧吗？");
        choose(ask, R.id.fenlei_rl, FenLeiTiWenActivity.class, 3);
        pickPictures(ask, 1);
        // With the connection off, the send fails and the form shows the failure text instead of
        // closing. After reconnecting, the same form sends again.
        connect(false);
        click(ask, R.id.common_right_textView);
        assertTrue(texts(ask).contains("发送失败！"));
        connect(true);
        click(ask, R.id.common_right_textView);
        assertTrue(ask.isFinishing());

        View question = newestQuestion(experts, R.id.tab_4);
        assertTrue(texts(question).contains("这个皮肤病要紧吗？"));
        // The picture grid appears only for questions that carry pictures.
        assertEquals(View.VISIBLE, question.findViewById(R.id.layout_nine_grid).getVisibility());
    }
}
