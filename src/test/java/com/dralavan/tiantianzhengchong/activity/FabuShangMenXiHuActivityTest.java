/*
 * Publishes a 上门洗护 listing as member 4. With the prices, the agreement and a picture already set,
 * the submit button's refusals show that the street address and the service region are each
 * required.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.widget.CheckBox;

import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A member's first home grooming (上门洗护) listing: region picker, nine prices, agreement. */
public class FabuShangMenXiHuActivityTest extends PublishTestBase {

    @Test
    public void publishesGroomingService() throws Exception {
        loginAs(4, "wx_openid_4004", "王医生", "ttzc4");
        putPicture("bath.png");
        System.clearProperty("amap.location");   // no location fix: the region stays to be picked
        FabuShangMenXiHuActivity form = openForm(ShangMenXiHuActivity.class, FabuShangMenXiHuActivity.class);
        type(form, R.id.shangmenxihufabu_et_name, "王医生洗护");
        type(form, R.id.shangmenxihufabu_et_phone, "13800000004");
        type(form, R.id.shangmenxihufabu_et_aboutme, "自带工具");
        int[] ids = {R.id.shangmenxihufabu_xizao_xiaoxing_price, R.id.shangmenxihufabu_xizao_zhongxing_price,
                R.id.shangmenxihufabu_xizao_daxing_price, R.id.shangmenxihufabu_meirong_xiaoxing_price,
                R.id.shangmenxihufabu_meirong_zhongxing_price, R.id.shangmenxihufabu_meirong_daxing_price,
                R.id.shangmenxihufabu_timao_xiaoxing_price, R.id.shangmenxihufabu_timao_zhongxing_price,
                R.id.shangmenxihufabu_timao_daxing_price};
        for (int i = 0; i < ids.length; i++) {
            // Prices go 40, 50 and on up to 120 in field order, so the first, sixth and last
            // fields hold 40, 90 and 120, the values the detail must show.
            type(form, ids[i], String.valueOf(40 + 10 * i));
        }
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        pickPictures(form, 1);
        click(form, R.id.shangmenxihufabu_button);
        assertEquals("请将信息填写完整", toast());   // no 详细地址 yet
        type(form, R.id.shangmenxihufabu_et_address, "上门");
        click(form, R.id.shangmenxihufabu_button);
        assertEquals("请将信息填写完整", toast());   // no region yet
        // Confirming the region dialog as offered gives the three-level region that prefixes the
        // street on the detail screen.
        confirmDialog(form, R.id.fuwuaddress_rl);
        click(form, R.id.shangmenxihufabu_button);
        next(form, FabuJiyangComnonActivity.class);
        assertEquals("申请成功", toast());
        List<String> detail = openListing(ShangMenXiHuActivity.class, ShangMenXiHuXiangQingActivity.class, "王医生洗护");
        // The detail joins the region and the street with a single space.
        assertTrue(detail.toString(), detail.containsAll(Arrays.asList("北京市北京市东城区 上门", "40", "90", "120")));
    }
}
