package com.dralavan.tiantianzhengchong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.FuwuXiangQingActivity;
import com.dralavan.tiantianzhengchong.activity.MainActivity;
import com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** E1: the service tab — banner, nearby services (by the location fix), location. */
public class ServiceFragmentTest extends AppTestBase {

    /** MainActivity (after a loginAs), switched to its fourth tab (服务). */
    public static MainActivity openServiceTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        MainActivity.tabHost.setCurrentTab(3);
        await();
        return main;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of every row of a list, as its adapter draws them. */
    public static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    public static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        await();
    }

    /** Taps a form's add-photo cell, picks the newest picture in the picker and hands it back. */
    public static void pickPhoto(Activity form, GridView grid) throws Exception {
        putPicture("pet.png");
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        PhotoPickActivity picker = start(PhotoPickActivity.class, request.intent);
        clickRow((GridView) picker.findViewById(R.id.photo_pick_grid), 0);
        click(picker, R.id.common_right_textView);
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await();
    }

    @Test
    public void servicePageShowsBannerNearbyServicesAndLocation() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = openServiceTab();

        assertEquals("当前: 浙江省杭州市西湖区", text(main, R.id.fuwu_address));
        Banner banner = (Banner) main.findViewById(R.id.banner);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // two services, nearest to the fix (30.27, 120.15) first, under the "周边服务" head
        ListView list = (ListView) main.findViewById(R.id.fuwu_listview);
        List<List<String>> rows = rows(list);
        assertEquals(3, rows.size());
        assertEquals("周边服务", rows.get(0).get(0));
        assertEquals("金牌训犬学校", rows.get(1).get(0));

        clickRow(list, 1);
        FuwuXiangQingActivity detail = next(main, FuwuXiangQingActivity.class);
        assertEquals("金牌训犬学校", text(detail, R.id.fuwu_xq_name));
        assertEquals("0571-88880005", text(detail, R.id.fuwu_xq_tv_phone));
    }

    @Test
    public void failedFixShowsRetryAndATapLocatesAgain() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        System.clearProperty("amap.location");
        MainActivity main = openServiceTab();
        assertEquals("定位失败，请点击重新定位", text(main, R.id.fuwu_address));
        ListView list = (ListView) main.findViewById(R.id.fuwu_listview);
        assertEquals(3, list.getAdapter().getCount());

        System.setProperty("amap.location", "30.29,120.19,浙江省,杭州市,拱墅区");
        click(main, R.id.fuwu_address_rl);
        assertEquals("当前: 浙江省杭州市拱墅区", text(main, R.id.fuwu_address));
        // the list is asked again for the new fix and replaced, not added to
        List<List<String>> rows = rows(list);
        assertEquals(3, rows.size());
        assertEquals(Arrays.asList("宠物超市文三店", "天使宠物纪念馆"),
                Arrays.asList(rows.get(1).get(0), rows.get(2).get(0)));
    }
}
