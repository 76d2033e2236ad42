/*
 * Publishes an adoption notice as member 4 and checks that its detail shows the picked pet type,
 * the gender and the description.
 */
package com.dralavan.tiantianzhengchong.activity;

import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A member's first adoption (领养) notice: pet type picker, birth date, gender. */
public class FabuLingYangActivityTest extends PublishTestBase {

    @Test
    public void publishesAdoptionNotice() throws Exception {
        loginAs(4, "wx_openid_4004", "王医生", "ttzc4");
        putPicture("kitten.png");
        FabuLingYangActivity form = openForm(LingYangActivity.class, FabuLingYangActivity.class);
        type(form, R.id.lingyangfabu_et_name, "小白");
        type(form, R.id.lingyangfabu_et_price, "0");
        type(form, R.id.lingyangfabu_et_phone, "13800000004");
        type(form, R.id.lingyangfabu_et_address, "文二路5号");
        type(form, R.id.lingyangfabu_et_aboutme, "三个月的小白猫，求好心人收养");
        // Picker row 1 is expected to appear on the detail as the pet type asserted at the end.
        choose(form, R.id.lingyangfabu_chongwuzhonglei_rl, JiYangLeiXingActivity.class, 1);
        // The birth date is set by confirming the row's dialog as offered, so no particular date
        // is asserted.
        confirmDialog(form, R.id.lingyangfabu_chushengriqi_rl);
        // This click sets the gender that the detail later shows.
        click(form, R.id.login_msg_gong);
        pickPictures(form, 1);
        click(form, R.id.lingyangfabu_button);
        next(form, FabuJiyangComnonActivity.class);
        assertEquals("申请成功", toast());
        List<String> detail = openListing(LingYangActivity.class, LingYangXiangQingActivity.class, "小白");
        assertTrue(detail.toString(), detail.containsAll(Arrays.asList("公", "猫猫", "三个月的小白猫，求好心人收养")));
    }
}
