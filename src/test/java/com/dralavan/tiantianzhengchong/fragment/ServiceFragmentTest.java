/*
 * Checks the service tab as member 1, with positions coming from the AMap location client, which
 * reads the "amap.location" system property on each startLocation. One test checks the address
 * line, the banner's three pages, the nearest services and a service's detail screen. The other
 * starts with no property, so the fix fails, then sets a new position and taps the address to
 * locate again.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.FuwuXiangQingActivity;
import com.dralavan.tiantianzhengchong.activity.MainActivity;
import com.youth.banner.Banner;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The service tab — banner, nearby services (by the location fix), location. */
public class ServiceFragmentTest extends AppTestBase {

    @Test
    public void servicePageShowsBannerNearbyServicesAndLocation() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = mainOnTab(3);

        // The address line is "当前: " followed by the fix's province, city and district.
        assertEquals("当前: 浙江省杭州市西湖区", text(main, R.id.fuwu_address));
        Banner banner = (Banner) main.findViewById(R.id.banner);
        // The Banner's first child is its ViewPager, whose adapter counts the pages.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // two services, nearest to the fix (30.27, 120.15) first, under the "周边服务" head
        ListView list = (ListView) main.findViewById(R.id.fuwu_listview);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("周边服务", texts(row(list, 0)).get(0));
        assertEquals("金牌训犬学校", texts(row(list, 1)).get(0));

        // Tapping the first service opens its detail screen, which shows the same record's name
        // and phone.
        tapRow(list, 1);
        FuwuXiangQingActivity detail = next(main, FuwuXiangQingActivity.class);
        assertEquals("金牌训犬学校", text(detail, R.id.fuwu_xq_name));
        assertEquals("0571-88880005", text(detail, R.id.fuwu_xq_tv_phone));
    }

    @Test
    public void failedFixShowsRetryAndATapLocatesAgain() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        // With the property gone, the location client reports error code 12, so the screen gets no
        // fix.
        System.clearProperty("amap.location");
        MainActivity main = mainOnTab(3);
        assertEquals("定位失败，请点击重新定位", text(main, R.id.fuwu_address));
        ListView list = (ListView) main.findViewById(R.id.fuwu_listview);
        // Even without a fix the list still holds three rows.
        assertEquals(3, list.getAdapter().getCount());

        // The client reads the property again on each startLocation, so the tap below gets this
        // new fix.
        System.setProperty("amap.location", "30.29,120.19,浙江省,杭州市,拱墅区");
        click(main, R.id.fuwu_address_rl);
        assertEquals("当前: 浙江省杭州市拱墅区", text(main, R.id.fuwu_address));
        // the list is asked again for the new fix and replaced, not added to
        assertEquals(3, list.getAdapter().getCount());
        // From the new fix in 拱墅区, two other services come nearest.
        assertEquals(Arrays.asList("宠物超市文三店", "天使宠物纪念馆"),
                Arrays.asList(texts(row(list, 1)).get(0), texts(row(list, 2)).get(0)));
    }
}
