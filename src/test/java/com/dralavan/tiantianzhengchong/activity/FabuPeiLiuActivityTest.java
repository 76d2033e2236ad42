/*
 * Reaches the 陪遛 form by navigation rather than a direct start: tab 2 of the main screen, the
 * grid's first cell, then the list's publish button. After publishing, the listing's detail must
 * show the full address, the hourly price, the two tags clicked and the description.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.widget.GridView;

import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From the store tab (约商) a member publishes a 陪遛 listing; it lists and opens. */
public class FabuPeiLiuActivityTest extends PublishTestBase {

    @Test
    public void publishedListingListsAndOpens() throws Exception {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        putPicture("walk.png");
        MainActivity main = mainOnTab(2);
        tapRow((GridView) main.findViewById(R.id.yueshang_grid), 0);
        PeiLiuActivity list = next(main, PeiLiuActivity.class);
        click(list, R.id.peiliu_fabu_img);
        FabuPeiLiuActivity form = next(list, FabuPeiLiuActivity.class);
        type(form, R.id.peiliufabu_et_name, "阿遛");
        type(form, R.id.peiliufabu_tv_pay, "30");
        type(form, R.id.peiliufabu_et_address, "文三路1号");
        type(form, R.id.peiliufabu_et_phone, "13800000001");
        type(form, R.id.peiliufabu_et_aboutme, "每天遛狗两小时");
        // These two clicks select the two tags the detail is expected to list.
        click(form, R.id.peiliufabu_et_kllg);
        click(form, R.id.peiliufabu_et_ps);
        pickPictures(form, 1);
        click(form, R.id.peiliufabu_button);
        assertEquals("申请成功", toast());
        next(form, FabuJiyangComnonActivity.class);   // no identity check done yet

        List<String> detail = openListing(PeiLiuActivity.class, PeiLiuXiangQingActivity.class, "阿遛");
        // The address is shown with a province and city prefix ahead of the typed street, and the
        // price as a per-hour figure.
        assertTrue(detail.toString(), detail.containsAll(Arrays.asList(
                "浙江省杭州市 文三路1号", "￥30元/小时", "开朗乐观", "爬山", "每天遛狗两小时")));
    }
}
