package com.dralavan.tiantianzhengchong.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import static com.dralavan.tiantianzhengchong.fragment.ServiceFragmentTest.clickRow;
import static com.dralavan.tiantianzhengchong.fragment.ServiceFragmentTest.openServiceTab;
import static com.dralavan.tiantianzhengchong.fragment.ServiceFragmentTest.pickPhoto;
import static com.dralavan.tiantianzhengchong.fragment.ServiceFragmentTest.rows;
import static com.dralavan.tiantianzhengchong.fragment.ServiceFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E4: lost pets — the list, a notice's detail, and publishing a notice for one's own pet. */
public class XunChongActivityTest extends AppTestBase {

    private static void confirmDialog() {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void type(FaBuXunChongActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void publishedNoticeListsAndOpens() throws Exception {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = openServiceTab();
        click(main, R.id.fuwu_xunchong_rl);
        Intent toList = shadowOf(main).getNextStartedActivity();
        assertEquals(XunChongActivity.class.getName(), toList.getComponent().getClassName());
        ActivityController<XunChongActivity> listScreen = Robolectric.buildActivity(XunChongActivity.class, toList).setup();
        await();
        XunChongActivity list = listScreen.get();
        ListView listView = (ListView) list.findViewById(R.id.listView);
        assertEquals(Arrays.asList("黄色田园犬，脖子上有红色项圈，很亲人。", "柯基，尾巴短，听到名字会回头。"),
                Arrays.asList(rows(listView).get(0).get(0), rows(listView).get(1).get(0)));

        // 发布: pick one's pet, then the form
        click(list, R.id.send);
        listScreen.pause().stop();
        MyPetsActivity pets = next(list, MyPetsActivity.class);
        click(pets, R.id.next);
        assertEquals("请选择宠物", toast());
        clickRow((ListView) pets.findViewById(R.id.mypet_listview), 0);
        assertEquals("豆豆", text(pets, R.id.message));
        click(pets, R.id.next);
        FaBuXunChongActivity form = next(pets, FaBuXunChongActivity.class);
        assertTrue(pets.isFinishing());

        type(form, R.id.content, "金毛，戴蓝色项圈");
        type(form, R.id.address_message_textView, "西溪湿地南门");
        click(form, R.id.address_rl);
        confirmDialog();
        String region = text(form, R.id.address_textView);
        click(form, R.id.time_rl);
        confirmDialog();
        String lostDate = text(form, R.id.time_textView);
        type(form, R.id.phone_textView, "13800000001");
        click(form, R.id.common_right_textView);
        assertEquals("请选择宠物图片", toast());
        pickPhoto(form, (GridView) form.findViewById(R.id.noScrollgridview));
        click(form, R.id.common_right_textView);
        assertTrue(form.isFinishing());

        // back on the list, the new notice comes first and opens in the detail screen
        listScreen.restart().start().resume();
        await();
        List<String> first = rows(listView).get(0);
        assertEquals(Arrays.asList("金毛，戴蓝色项圈", "走失时间：" + lostDate, "走失地点：西溪湿地南门" + region), first);
        assertEquals(3, listView.getAdapter().getCount());
        clickRow(listView, 0);
        XunChongXQActivity detail = next(list, XunChongXQActivity.class);
        assertEquals("豆豆", text(detail, R.id.pet_name));
        assertEquals("小明", text(detail, R.id.sheying_xiangqing_name));
        assertEquals("金毛，戴蓝色项圈", text(detail, R.id.pet_content));
        assertEquals("西溪湿地南门" + region, text(detail, R.id.sheying_xiangqing_address));
        assertEquals(lostDate, text(detail, R.id.sheying_xiangqing_time));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.xq_image_1).getVisibility());
        assertFalse(detail.findViewById(R.id.xq_image_2).getVisibility() == View.VISIBLE);

        // its owner's page and the phone number
        click(detail, R.id.sheying_xiangqing_yuyue);
        assertEquals("tel:13800000001", shadowOf(detail).getNextStartedActivity().getData().toString());
        click(detail, R.id.sheying_xiangqing_rl);
        assertEquals(1, shadowOf(detail).getNextStartedActivity().getIntExtra("uid", 0));
    }
}
