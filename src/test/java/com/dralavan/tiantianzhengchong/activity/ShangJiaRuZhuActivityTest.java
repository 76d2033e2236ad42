/*
 * Walks a merchant sign-up from the city-services menu. The form takes text fields, opening and
 * closing hours set through time-picker dialogs, a service tag picked on a second screen, a photo,
 * and a location read from the amap.location system property. The first test submits, then checks
 * the stored provider by its new id and that the clinics list does not show it yet. The second
 * clears the location to check the order of the form's refusals.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A merchant signs up from 同城服务 (加入商家), with a service tag and a photo. */
public class ShangJiaRuZhuActivityTest extends AppTestBase {

    /**
     * Kept from openForm so the first test can later open a category from the same menu.
     */
    private TongChengFuWuActivity menu;

    private ShangJiaRuZhuActivity openForm() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = mainOnTab(3);
        click(main, R.id.fuwu_tongchengfuwu_rl);
        menu = next(main, TongChengFuWuActivity.class);
        click(menu, R.id.ll);
        return next(menu, ShangJiaRuZhuActivity.class);
    }

    private static void setTime(ShangJiaRuZhuActivity form, int row, int hour) {
        // Sets the dialog to the given whole hour and confirms with its positive button; the
        // minutes are always 0.
        click(form, row);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, 0);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void fillText(ShangJiaRuZhuActivity form) {
        type(form, R.id.name_message_textView, "宠爱医院");
        type(form, R.id.content, "二十四小时急诊");
        type(form, R.id.contact_textView, "刘医生");
        type(form, R.id.phone_textView, "13900000009");
        type(form, R.id.address_message_textView, "文二路9号");
        setTime(form, R.id.time_start_rl, 9);
        setTime(form, R.id.time_end_rl, 21);
    }

    @Test
    public void signUpIsStoredForReview() throws Exception {
        ShangJiaRuZhuActivity form = openForm();
        // The address line is filled from the location fix already present when the form opens.
        assertEquals("浙江省杭州市西湖区", text(form, R.id.address_textView));
        fillText(form);
        click(form, R.id.sever_rl);
        FuWuBiaoQianActivity tags = next(form, FuWuBiaoQianActivity.class);
        // Row 5 of the tag list is 医疗. Tapping it finishes the tag screen, and after giveBack the
        // form's tag field must read 医疗.
        tapRow((ListView) tags.findViewById(R.id.listview), 5);
        assertTrue(tags.isFinishing());
        giveBack(form, tags);
        assertEquals("医疗", text(form, R.id.sever_textView));
        putPicture("pet.png");
        // One picture is put in place and one is picked, so the form has its photo before submit.
        pickPictures(form, 1);

        click(form, R.id.complete);
        assertTrue(form.isFinishing());
        // the new provider (id 10) is held by the server, pending review: its detail opens, but
        // the 医疗 list (state 1) doesn't show it yet
        FuwuXiangQingActivity detail = start(FuwuXiangQingActivity.class, new Intent().putExtra("id", 10));
        assertEquals("宠爱医院", text(detail, R.id.fuwu_xq_name));
        assertEquals("浙江省杭州市西湖区 文二路9号", text(detail, R.id.fuwu_xq_tv_address));
        assertEquals("13900000009", text(detail, R.id.fuwu_xq_tv_phone));
        // Row 8 of the menu opens the clinics category. Its count of 2 is the blank head row plus
        // one provider, an existing clinic rather than the new one.
        tapRow((ListView) menu.findViewById(R.id.listView), 8);
        TCFWItemActivity clinics = next(menu, TCFWItemActivity.class);
        ListView listed = (ListView) clinics.findViewById(R.id.peiliu_listview);
        assertEquals(2, listed.getAdapter().getCount());
        assertEquals("安心宠物医院", texts(row(listed, 1)).get(0));
    }

    @Test
    public void formChecksFieldsThenLocation() {
        System.clearProperty("amap.location");
        ShangJiaRuZhuActivity form = openForm();
        // With the location property cleared, the form opens showing the failure text instead of
        // an address.
        assertEquals("定位失败，请点击重新定位", text(form, R.id.address_textView));
        // Empty fields are reported before the location. Once the fields are filled, submit stops
        // at the missing location.
        click(form, R.id.complete);
        assertEquals("请将信息填写完整", toast());
        fillText(form);
        click(form, R.id.complete);
        assertEquals("请点击商家地址定位", toast());

        System.setProperty("amap.location", "30.27,120.15,浙江省,杭州市,西湖区");
        // Setting the property and tapping the address row relocates; the property's last three
        // fields become the shown address.
        click(form, R.id.address_rl);
        assertEquals("浙江省杭州市西湖区", text(form, R.id.address_textView));
        click(form, R.id.complete);
        // A submit with fields and location but no tag or photo does not finish the form.
        assertFalse(form.isFinishing());
    }
}
