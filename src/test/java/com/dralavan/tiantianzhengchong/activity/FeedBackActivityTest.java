/*
 * Sends feedback as member 1 from row 11 of tab 4's list. An empty send is refused with a prompt
 * and the screen stays open, while a sent text closes it.
 */
package com.dralavan.tiantianzhengchong.activity;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sending feedback from the Mine tab. */
public class FeedBackActivityTest extends AppTestBase {

    @Test
    public void sendFeedback() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        FeedBackActivity feedback = openMineRow(mainOnTab(4), 11, FeedBackActivity.class);
        click(feedback, R.id.common_right_textView);
        assertEquals("请输入内容", toast());
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.fabu_et_content, "希望能增加宠物疫苗提醒。");
        click(feedback, R.id.common_right_textView);
        assertEquals("已反馈", toast());
        // Closing after the confirmation toast is what marks the feedback as sent.
        assertTrue(feedback.isFinishing());
    }
}
