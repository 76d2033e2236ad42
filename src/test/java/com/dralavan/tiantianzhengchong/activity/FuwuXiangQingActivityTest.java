package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A service provider of the home tab's nearby services. */
public class FuwuXiangQingActivityTest extends AppTestBase {

    @Test
    public void nearbyServiceOpensItsDetail() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = start(MainActivity.class, new Intent());
        AdapterView<?> services = (AdapterView<?>) main.findViewById(R.id.home_lv_zbfw);
        // row 0 is the heading "周边服务"
        tapRow(services, 1);
        FuwuXiangQingActivity detail = next(main, FuwuXiangQingActivity.class);
        // the nearest to the location fix comes first
        assertEquals("金牌训犬学校", text(detail, R.id.fuwu_xq_name));
        assertEquals("浙江省杭州市西湖区 文三路204号", text(detail, R.id.fuwu_xq_tv_address));
        assertEquals("0571-88880005", text(detail, R.id.fuwu_xq_tv_phone));
        assertEquals("金牌训犬学校，用心服务每一只宠物。", text(detail, R.id.fuwu_xiangqing_gerenjianjie));
        // two pictures: two of the three places show
        assertEquals(View.VISIBLE, detail.findViewById(R.id.xq_image_1).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.xq_image_2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.xq_image_3).getVisibility());
    }
}
