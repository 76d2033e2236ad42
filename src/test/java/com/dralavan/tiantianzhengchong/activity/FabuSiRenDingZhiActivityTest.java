/*
 * Publishes a 私人定制 offer as member 1 with the network first off and then on, checking that a
 * failed send leaves the button usable for a retry. After publishing, the list screen is asked for
 * the owner's offer, which reopens the form for editing; an edit sent offline must fail the same
 * way.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.widget.AdapterView;

import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A private custom (私人定制) offer: the category picker, a failed upload, and the offer opened again. */
public class FabuSiRenDingZhiActivityTest extends PublishTestBase {

    @Test
    public void publishesOffer() throws Exception {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        putPicture("tag.png");
        FabuSiRenDingZhiActivity form = openForm(SiRenDingZhiActivity.class, FabuSiRenDingZhiActivity.class);
        type(form, R.id.sirendingzhifabu_et_name, "刻字名牌");
        type(form, R.id.sirendingzhifabu_et_price, "35");
        type(form, R.id.sirendingzhifabu_et_phone, "13800000001");
        type(form, R.id.sirendingzhifabu_et_aboutme, "铜质名牌，免费刻字");
        // Picker row 3 is expected to show on the detail as the category label asserted below.
        choose(form, R.id.fenlei_rl, SiRenDingZhiFenLeiActivity.class, 3);
        pickPictures(form, 1);
        // without the network the upload fails, says so, and can be sent again
        connect(false);
        click(form, R.id.sirendingzhifabu_button);
        assertEquals("发布失败，请重试", toast());
        assertTrue(form.findViewById(R.id.sirendingzhifabu_button).isEnabled());
        connect(true);
        click(form, R.id.sirendingzhifabu_button);
        next(form, FabuJiyangComnonActivity.class);
        assertEquals("申请成功", toast());
        List<String> detail = openListing(SiRenDingZhiActivity.class, SiRenDingZhiXiangQingActivity.class, "刻字名牌");
        assertTrue(detail.toString(), detail.containsAll(Arrays.asList("饰品", "35元")));

        // the owner's offer opens again in the form with its stored fields, no pictures picked yet
        SiRenDingZhiActivity list = start(SiRenDingZhiActivity.class, new Intent());
        // This call asks for the owner's existing offer, and await lets its reply arrive before
        // the edit form is taken as the next started screen.
        list.getIsUpdate();
        await();
        FabuSiRenDingZhiActivity edit = next(list, FabuSiRenDingZhiActivity.class);
        assertEquals(1, ((AdapterView<?>) edit.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
        type(edit, R.id.sirendingzhifabu_et_name, "刻字名牌");
        // Only the price changes, from 35 to 30; the send is then made offline, so the edit must
        // fail and keep its button enabled.
        type(edit, R.id.sirendingzhifabu_et_price, "30");
        type(edit, R.id.sirendingzhifabu_et_phone, "13800000001");
        type(edit, R.id.sirendingzhifabu_et_aboutme, "铜质名牌，免费刻字");
        connect(false);
        click(edit, R.id.sirendingzhifabu_button);
        assertEquals("发布失败，请重试", toast());
        assertTrue(edit.findViewById(R.id.sirendingzhifabu_button).isEnabled());
    }
}
