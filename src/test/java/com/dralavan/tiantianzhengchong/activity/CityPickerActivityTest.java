/*
 * Checks the city shown at the top of the home tab and how the picker changes it. With the
 * location setting present the home tab shows 杭州, and row 1 of the picker gives 上海. Backing out of
 * the picker keeps the current city. Without a location the home tab shows an empty city, and row
 * 0 gives 北京.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The city at the top of the home tab is picked from a list. */
public class CityPickerActivityTest extends AppTestBase {

    /** Opens the picker from the home tab. */
    private static CityPickerActivity picker(MainActivity main) {
        click(main, R.id.home_left_City);
        return next(main, CityPickerActivity.class);
    }

    /**
     * Tapping a row sets RESULT_OK on the picker, and giveBack hands that result to the home tab,
     * which then shows the picked city.
     */
    private static void pickRow(MainActivity main, CityPickerActivity picker, int row) {
        tapRow((ListView) picker.findViewById(R.id.city_picker_list), row);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        giveBack(main, picker);
    }

    @Test
    public void pickedCityShowsOnTheHomeTab() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = start(MainActivity.class, new Intent());
        assertEquals("杭州", text(main, R.id.home_tv_City));

        CityPickerActivity picker = picker(main);
        assertEquals("当前定位城市：杭州", text(picker, R.id.city_picker_current));
        pickRow(main, picker, 1);
        assertEquals("上海", text(main, R.id.home_tv_City));

        // back without picking keeps the city
        picker = picker(main);
        click(picker, R.id.common_left_imageView);
        giveBack(main, picker);
        assertEquals("上海", text(main, R.id.home_tv_City));
    }

    @Test
    public void withoutALocationFixTheCityIsPickedFromTheList() {
        // Clearing the location setting makes location fail, so the picker reports the failure and
        // the home tab starts with no city.
        System.clearProperty("amap.location");
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = start(MainActivity.class, new Intent());
        assertEquals("", text(main, R.id.home_tv_City));

        CityPickerActivity picker = picker(main);
        assertEquals("定位失败，请在下方选择城市", text(picker, R.id.city_picker_current));
        pickRow(main, picker, 0);
        assertEquals("北京", text(main, R.id.home_tv_City));
    }
}
