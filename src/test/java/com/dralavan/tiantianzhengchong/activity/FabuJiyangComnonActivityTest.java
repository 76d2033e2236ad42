/*
 * Drives the identity-check form's refusals in order: an empty form, then bad ID numbers with the
 * other fields filled, then an accepted number that stops only at the missing photos.
 */
package com.dralavan.tiantianzhengchong.activity;

import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The identity check refuses a bad ID number and lets a good one through to the photo check. */
public class FabuJiyangComnonActivityTest extends PublishTestBase {

    @Test
    public void idNumberRule() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        FabuJiyangComnonActivity check = openForm(JiYangActivity.class, FabuJiyangComnonActivity.class);
        click(check, R.id.jiyangfabu_button_next);
        assertEquals("请将信息填写完整", toast());
        type(check, R.id.jiyangfabu_et_name, "小明");
        type(check, R.id.jiyangfabu_et_bank, "工商银行");
        type(check, R.id.jiyangfabu_et_number, "6222000000000001");
        // Each value must be refused: one differs from the accepted number only in its last
        // character, one is a character short, and one changes the leading digits.
        for (String bad : new String[]{"110105194912310021", "11010519491231002", "99010519491231002X"}) {
            type(check, R.id.jiyangfabu_et_idcard, bad);
            click(check, R.id.jiyangfabu_button_next);
            assertEquals(bad, "请填写正确的身份证号", toast());
        }
        // A lowercase final x passes the ID rule.
        type(check, R.id.jiyangfabu_et_idcard, "11010519491231002x");
        click(check, R.id.jiyangfabu_button_next);
        assertEquals("请选择身份证正面照和本人照", toast());
        assertFalse(check.isFinishing());
    }
}
