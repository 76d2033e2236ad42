/*
 * Opens the member's existing purebred-mating listing in its edit form, starting from the listing
 * screen. The form shows the stored birth date. After the price is changed to 800 and sent, the
 * success toast appears, and the listing's detail for 豆豆 shows 800元.
 */
package com.dralavan.tiantianzhengchong.activity;

import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A member edits the purebred-mating (纯种配对) listing already published. */
public class FabuChunZhongPeiDuiActivityTest extends PublishTestBase {

    @Test
    public void editsOwnListing() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        FabuChunZhongPeiDuiActivity form = openForm(ChunZhongPeiDuiActivity.class, FabuChunZhongPeiDuiActivity.class);
        // The edit form starts filled with the stored listing, and the birth date is one of the
        // stored fields.
        assertEquals("2021-03-15", text(form, R.id.lingyangfabu_chushengriqi_tv));
        type(form, R.id.lingyangfabu_et_price, "800");
        click(form, R.id.lingyangfabu_button);
        next(form, FabuJiyangComnonActivity.class);
        assertEquals("申请成功", toast());
        List<String> detail = openListing(ChunZhongPeiDuiActivity.class, LingYangXiangQingActivity.class, "豆豆");
        assertTrue(detail.toString(), detail.contains("800元"));
    }
}
