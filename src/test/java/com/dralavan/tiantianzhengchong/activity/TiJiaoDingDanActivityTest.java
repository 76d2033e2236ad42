/*
 * Books listings through each kind of order screen, starting every order from a detail screen
 * opened with a listing id as its list would. Times are set with pickTime, a pet is chosen on
 * MyPetsActivity and handed back, and address, note and phone are typed by fill. Each test asserts
 * the toasts in the order its form checks them, the price lines the form computes, and that a
 * completed booking finishes the form. The foster test then reads the first row of both parties'
 * booking lists, switching the session to the owner for 预约我的.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Booking a listing from its detail screen through the order screens
 * (TiJiaoDingDan_jiyang/_peiliu/_lingyang/_sheying/_shangmenxihu), the pet picker (MyPetsActivity
 * type 2); the booking then shows in the booker's 我的预约 (MyYuYueActivity) and in 预约我的
 * (YuYueMineActivity) of the listing's owner.
 */
public class TiJiaoDingDanActivityTest extends AppTestBase {

    @Before
    public void login() {
        // Member 1 is the booker in every test; the foster test switches to member 2 only after
        // its booking is done.
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
    }

    @Test
    public void fosterBookingWithAPetShowsInBothPartiesBookings() {
        Activity order = book(JiYangXiangQingActivity.class, 5, R.id.peiliu_xiangqing_yuyue, TiJiaoDingDan_jiyangActivity.class);
        // Day 1 to day 4 at the same hour is 3 days, so 80 a day gives 80*3 = 240.00.
        pickTime(order, R.id.lijiyuyue_rl_kssj, NEXT_YEAR, 5, 1, 10);
        pickTime(order, R.id.lijiyuyue_rl_jssj, NEXT_YEAR, 5, 4, 10);
        // The day price follows the pet: on this same listing it is 80 with 豆豆 here and 40 with 咪咪
        // in the next test.
        pickPet(order, "豆豆");
        List<String> shown = texts(order);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("共 3 天", "80*3=", "240.00元", "合计：240.00元")));
        fill(order, "文三路100号", "出差三天，麻烦照顾。", "13800000001");
        ((CheckBox) order.findViewById(R.id.checkbox)).setChecked(true);
        click(order, R.id.jiyangfabu_button_next);
        assertEquals("预约完成", toast());
        assertTrue(order.isFinishing());

        // first in the booker's 我的预约 and in 预约我的 of the owner (member 2), at the total the booker saw
        List<String> expected = Arrays.asList("寄养", "已预约", "花花", NEXT_YEAR + "-05-01 10:00", NEXT_YEAR + "-05-04 10:00",
                "浙江省杭州市西湖区文三路100号", "合计：240.0元");
        // The booking lists show the total with one decimal, 240.0, where the order screen showed
        // 240.00. The same texts must appear in both parties' first rows.
        assertTrue(firstRow(start(MyYuYueActivity.class, new Intent())).containsAll(expected));
        loginAs(2, "wx_openid_2002", "花花", "ttzc2");
        assertTrue(firstRow(start(YuYueMineActivity.class, new Intent())).containsAll(expected));
    }

    private static List<String> firstRow(Activity bookings) {
        return texts(row((ListView) bookings.findViewById(R.id.wxr_lv), 0));
    }

    @Test
    public void fosterOrderChecksTimesPetFieldsAndAgreement() {
        Activity order = book(JiYangXiangQingActivity.class, 5, R.id.peiliu_xiangqing_yuyue, TiJiaoDingDan_jiyangActivity.class);
        // Tapping the pet picture runs the time checks first, so it triggers each one in turn: no
        // times, end before start, then a gap under a day.
        click(order, R.id.chongwu_img);
        assertEquals("请选择开始时间和结束时间！", toast());
        pickTime(order, R.id.lijiyuyue_rl_kssj, NEXT_YEAR, 5, 4, 10);
        pickTime(order, R.id.lijiyuyue_rl_jssj, NEXT_YEAR, 5, 1, 10);
        click(order, R.id.chongwu_img);
        assertEquals("结束时间必须大于开始时间！", toast());
        // Day 4 10:00 to day 4 20:00 is 10 hours, which is refused as less than a day.
        pickTime(order, R.id.lijiyuyue_rl_jssj, NEXT_YEAR, 5, 4, 20);
        click(order, R.id.chongwu_img);
        assertEquals("时间间隔必须大于1天！", toast());
        // Day 4 10:00 to day 6 10:00 is 2 days, which gives the 40*2 line once 咪咪 is picked.
        pickTime(order, R.id.lijiyuyue_rl_jssj, NEXT_YEAR, 5, 6, 10);
        click(order, R.id.jiyangfabu_button_next);
        assertEquals("请将信息填写完整", toast());
        fill(order, "文三路100号", "周末两天", "13800000001");
        click(order, R.id.jiyangfabu_button_next);
        // With times and fields set but no pet, submit toasts 不支持.
        assertEquals("不支持", toast());
        pickPet(order, "咪咪");
        assertTrue(texts(order).containsAll(Arrays.asList("40*2=", "合计：80.00元")));
        ((CheckBox) order.findViewById(R.id.checkbox_jiesong)).setChecked(true);
        // Checking the pickup option raises the total from 80.00 to 100.00, adding 20.
        assertTrue(texts(order).contains("合计：100.00元"));
        click(order, R.id.jiyangfabu_button_next);
        // The agreement is the last check, so its refusal comes after every other check and leaves
        // the form open.
        assertEquals("请阅读并同意家庭寄养服务协议", toast());
        assertTrue(!order.isFinishing());
    }

    @Test
    public void hourlyWalkIsPricedByTheHour() {
        Activity order = book(PeiLiuXiangQingActivity.class, 1, R.id.peiliu_xiangqing_yuyue, TiJiaoDingDan_peiliuActivity.class);
        pickTime(order, R.id.lijiyuyue_rl_kssj, NEXT_YEAR, 5, 1, 10);
        pickTime(order, R.id.lijiyuyue_rl_jssj, NEXT_YEAR, 5, 1, 9);
        // On the hourly form, an end before the start is refused as soon as it is picked, without
        // tapping the pet picture.
        assertEquals("结束时间必须大于开始时间！", toast());
        pickTime(order, R.id.lijiyuyue_rl_jssj, NEXT_YEAR, 5, 1, 13);
        // 10:00 to 13:00 is 3 hours, so 40 an hour gives 120.00.
        assertTrue(texts(order).containsAll(Arrays.asList("共 3小时", "40*3=", "合计：120.00元")));
        fill(order, "文三路100号", "傍晚遛一遛", "13800000001");
        // a start moved past the end clears the start: the walk is not booked without one
        pickTime(order, R.id.lijiyuyue_rl_kssj, NEXT_YEAR, 5, 1, 14);
        assertEquals("结束时间必须大于开始时间！", toast());
        click(order, R.id.jiyangfabu_button_next);
        // With the start cleared, submit gives 不支持 rather than the missing-fields message.
        assertEquals("不支持", toast());
        // Putting the start back at 10:00 restores a valid 3-hour walk, which then books.
        pickTime(order, R.id.lijiyuyue_rl_kssj, NEXT_YEAR, 5, 1, 10);
        click(order, R.id.jiyangfabu_button_next);
        assertEquals("预约完成", toast());
        assertTrue(order.isFinishing());
    }

    @Test
    public void fixedPriceItemIsBookedAtItsPrice() {
        Activity free = book(LingYangXiangQingActivity.class, 7, R.id.peiliu_xiangqing_yuyue, TiJiaoDingDan_lingyangActivity.class);
        fill(free, "文三路100号", "想领养", "13800000001");
        click(free, R.id.jiyangfabu_button_next);
        // Listing 7's adoption order refuses submit with 不支持 even with all three fields typed.
        assertEquals("不支持", toast());

        Activity order = book(ErShouShiChangXiangQingActivity.class, 15, R.id.ershoushichang_xiangqing_yuyue,
                TiJiaoDingDan_lingyangActivity.class);
        // Second-hand listing 15 uses the same order screen and shows its fixed total, 80.00,
        // before anything is picked.
        assertTrue(texts(order).contains("合计：80.00元"));
        click(order, R.id.jiyangfabu_button_next);
        assertEquals("请将信息填写完整", toast());
        fill(order, "文三路100号", "当面交易", "13800000001");
        click(order, R.id.jiyangfabu_button_next);
        assertEquals("请将信息填写完整", toast());   // no times yet
        pickTime(order, R.id.lijiyuyue_rl_kssj, NEXT_YEAR, 5, 1, 10);
        pickTime(order, R.id.lijiyuyue_rl_jssj, NEXT_YEAR, 5, 1, 11);
        click(order, R.id.chongwu_img);
        // The one-hour span is refused by the pet-picture tap, yet the submit that follows still
        // books, so this form's submit does not apply the one-day rule.
        assertEquals("时间间隔必须大于1天！", toast());
        click(order, R.id.jiyangfabu_button_next);
        assertEquals("预约完成", toast());
        assertTrue(order.isFinishing());
    }

    @Test
    public void photoPackagesAreSummed() {
        Activity one = book(SheYingXiangQingActivity.class, 10, R.id.sheying_xiangqing_yuyue, TiJiaoDingDan_sheyingActivity.class);
        // Listing 10 offers one package, so only the first package row is shown.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), Arrays.asList(
                one.findViewById(R.id.tijiaodindan_type1_rl).getVisibility(),
                one.findViewById(R.id.tijiaodindan_type2_rl).getVisibility(),
                one.findViewById(R.id.tijiaodindan_type3_rl).getVisibility()));

        Activity order = book(SheYingXiangQingActivity.class, 9, R.id.sheying_xiangqing_yuyue, TiJiaoDingDan_sheyingActivity.class);
        assertTrue(texts(order).containsAll(Arrays.asList("小型套餐", "199元/套", "中型套餐", "大型套餐", "699元/套")));
        fill(order, "文三路100号", "拍全家福", "13800000001");
        click(order, R.id.jiyangfabu_button_next);
        // Missing times are reported before missing packages, and the one-day rule again shows
        // only on the pet-picture tap.
        assertEquals("请选择开始时间和结束时间", toast());
        pickTime(order, R.id.lijiyuyue_rl_kssj, NEXT_YEAR, 5, 1, 10);
        pickTime(order, R.id.lijiyuyue_rl_jssj, NEXT_YEAR, 5, 1, 12);
        click(order, R.id.chongwu_img);
        assertEquals("时间间隔必须大于1天！", toast());
        click(order, R.id.jiyangfabu_button_next);
        assertEquals("请选择至少一种套餐", toast());
        ((CheckBox) order.findViewById(R.id.tijiaodindan_type2_checkbox)).setChecked(true);
        ((CheckBox) order.findViewById(R.id.tijiaodindan_type3_checkbox)).setChecked(true);
        // Medium plus large: with the large at 699, the total of 1098.00 puts the medium at 399.
        assertTrue(texts(order).contains("1098.00元"));
        click(order, R.id.jiyangfabu_button_next);
        assertEquals("预约完成", toast());
        assertTrue(order.isFinishing());
    }

    @Test
    public void groomingIsPricedForTheDogsSize() {
        Activity order = book(ShangMenXiHuXiangQingActivity.class, 11, R.id.shangmenxihu_xiangqing_yuyue,
                TiJiaoDingDan_shangmenxihuActivity.class);
        pickTime(order, R.id.lijiyuyue_rl_kssj, NEXT_YEAR, 5, 1, 10);
        pickTime(order, R.id.lijiyuyue_rl_jssj, NEXT_YEAR, 5, 1, 12);
        fill(order, "文三路100号", "洗澡剪指甲", "13800000001");
        click(order, R.id.jiyangfabu_button_next);
        // With times and fields set, the first refusal is for no grooming service checked.
        assertEquals("请至少选择一种洗护服务", toast());
        ((CheckBox) order.findViewById(R.id.tijiaodindan_type2_checkbox)).setChecked(true);
        pickPet(order, "咪咪");
        // A cat is refused when picked, before any price is computed.
        assertEquals("暂只支持狗狗服务，请重新选择", toast());
        ((CheckBox) order.findViewById(R.id.tijiaodindan_type1_checkbox)).setChecked(true);
        pickPet(order, "豆豆");
        // a 28 kg dog: the medium-size bath and beauty prices, whichever was chosen first
        assertTrue(texts(order).contains("230.00元"));
        click(order, R.id.jiyangfabu_button_next);
        // The agreement is the last check before the grooming order books.
        assertEquals("请阅读并同意家庭洗护服务协议", toast());
        ((CheckBox) order.findViewById(R.id.checkbox)).setChecked(true);
        click(order, R.id.jiyangfabu_button_next);
        assertEquals("预约完成", toast());
        assertTrue(order.isFinishing());
    }

    /** Opens the listing's detail as its list does and taps its booking button. */
    private static <T extends Activity> T book(Class<? extends Activity> detailClass, int listing, int button, Class<T> orderClass) {
        Activity detail = start(detailClass, new Intent().putExtra("mid", listing).putExtra("name", "标题"));
        click(detail, button);
        return next(detail, orderClass);
    }

    /** Taps the pet picture, picks the pet of that name in MyPetsActivity and returns with it. */
    private static void pickPet(Activity order, String name) {
        click(order, R.id.chongwu_img);
        MyPetsActivity pets = next(order, MyPetsActivity.class);
        ListView list = (ListView) pets.findViewById(R.id.mypet_listview);
        // Every row is scanned and each one holding the name is tapped; if no pet has that name,
        // no row is tapped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(row(list, i)).contains(name)) {
                tapRow(list, i);
            }
        }
        click(pets, R.id.next);
        // The picker must finish on next before giveBack hands its result to the order.
        assertTrue(pets.isFinishing());
        giveBack(order, pets);
    }

    private static void fill(Activity order, String address, String content, String phone) {
        // These are the three text fields that every order form shares; times, pets and checkboxes
        // are set separately.
        type(order, R.id.jiyangfabu_et_address, address);
        type(order, R.id.blog, content);
        type(order, R.id.lijiyuyue_et_phone, phone);
    }
}
