/*
 * Checks the screen of bookings made to member 1, opened from row 3 of the mine tab. One booking
 * is completed through the agreement screen and the other is cancelled, and the booked and
 * cancelled tabs are checked after each step. Member 2 then logs in and sees the completed booking
 * waiting for payment. The booking helper finds a row of the shown list by the text in its name
 * view.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bookings made to me (member 1): complete one with the agreement, cancel another. */
public class YuYueMineActivityTest extends AppTestBase {

    private static View booking(FragmentActivity screen, String name) {
        return row(shownList(screen), R.id.item_my_yuyue_name, name);
    }

    @Test
    public void completeWithTheAgreementAndCancel() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        YuYueMineActivity toMe = openMineRow(mainOnTab(4), 3, YuYueMineActivity.class);
        // Two bookings start in the list: the walking one and the photography one.
        assertEquals(2, shownList(toMe).getAdapter().getCount());
        View walking = booking(toMe, "小明");
        assertTrue(texts(walking).containsAll(Arrays.asList("代遛", "已预约", "取消", "完成")));
        click(walking.findViewById(R.id.item_my_yuyue_lianxita));   // calls the booker
        assertEquals("tel:13800000002", shadowOf(toMe).getNextStartedActivity().getDataString());
        click(walking.findViewById(R.id.item_my_yuyue_wancheng));
        XieYiWanChengActivity agreement = next(toMe, XieYiWanChengActivity.class);
        assertEquals("宠物代遛师服务协议", text(agreement, R.id.common_center_textView));
        click(agreement, R.id.button_Complete);
        assertEquals("操作成功", toast());
        assertTrue(agreement.isFinishing());
        back(toMe);
        // Once completed, the walking row no longer offers the complete button.
        assertFalse(texts(booking(toMe, "小明")).contains("完成"));

        click(booking(toMe, "小明摄影").findViewById(R.id.item_my_yuyue_quxiao));
        assertEquals("操作成功", toast());
        click(toMe, R.id.myfabu_yiyuyue);
        // With both handled, the booked tab is empty. The cancelled tab's first row starts with
        // its type and state, then the name.
        assertEquals(0, shownList(toMe).getAdapter().getCount());
        click(toMe, R.id.myfabu_yiquxiao);
        assertTrue(rows(shownList(toMe)).get(0).startsWith("摄影 已取消 小明摄影 "));

        // the booker (member 2) now has the booking the provider confirmed, to pay
        loginAs(2, "wx_openid_2002", "花花", "ttzc2");
        MyYuYueActivity booker = start(MyYuYueActivity.class, new Intent());
        assertTrue(texts(booking(booker, "小明")).containsAll(Arrays.asList("商家已确认", "付款")));
    }
}
