/*
 * Publishes a second-hand item as member 1 through the form opened from its list screen. It then
 * checks that the listing's detail shows the chosen category, the condition and the original
 * price.
 */
package com.dralavan.tiantianzhengchong.activity;

import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A second-hand (二手市场) item: category and condition pickers. */
public class FabuErShouShiChangActivityTest extends PublishTestBase {

    @Test
    public void publishesItem() throws Exception {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        putPicture("leash.png");
        FabuErShouShiChangActivity form = openForm(ErShouShiChangActivity.class, FabuErShouShiChangActivity.class);
        type(form, R.id.ershoushichangfabu_et_name, "伸缩牵引绳");
        type(form, R.id.ershoushichangfabu_zhuangrang_price, "30");
        type(form, R.id.ershoushichangfabu_yuanjia_price, "89");
        type(form, R.id.ershoushichangfabu_et_phone, "13800000001");
        type(form, R.id.ershoushichangfabu_et_address, "文三路103号");
        type(form, R.id.ershoushichangfabu_et_aboutme, "用过一次");
        // Row 1 of each picker is expected to come back on the detail as the category and
        // condition labels asserted at the end, so changing either index means changing those
        // expected strings.
        choose(form, R.id.ershoushichangfabu_jiatingleixing_rl, WuPingLeiXingActivity.class, 1);
        choose(form, R.id.ershoushichangfabu_huanjingshebei_rl, WuPingXinJiuActivity.class, 1);
        pickPictures(form, 1);
        click(form, R.id.ershoushichangfabu_button);
        // Publishing lands on the identity-check screen rather than back on the list, and the
        // success toast is still asserted after that screen opens.
        next(form, FabuJiyangComnonActivity.class);
        assertEquals("申请成功", toast());
        List<String> detail = openListing(ErShouShiChangActivity.class, ErShouShiChangXiangQingActivity.class, "伸缩牵引绳");
        assertTrue(detail.toString(), detail.containsAll(Arrays.asList("牵引系列", "九成新", "原价：89元")));
    }
}
