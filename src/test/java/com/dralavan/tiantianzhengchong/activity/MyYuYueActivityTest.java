/*
 * Follows member 1's bookings through their states using one action button per row. Each test
 * opens the list fresh in @Before. When PaidWallet replaces RedPacketUtil.pay, payment succeeds at
 * once. The same button then completes the booking and, once it is complete, opens the review
 * form. Without that shadow, payment fails and the booking state stays as it was. The second test
 * also covers calling the provider and cancelling a booking.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;
import com.easemob.redpacketui.utils.RedPacketUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My bookings (member 1) in four tabs. The seed holds one booking the provider has confirmed
 * (商家已确认, to pay); the wallet stand-in answers unpaid, a test's shadow paid.
 */
public class MyYuYueActivityTest extends AppTestBase {

    private MyYuYueActivity bookings;

    @Before
    public void open() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        bookings = openMineRow(mainOnTab(4), 5, MyYuYueActivity.class);
    }

    /**
     * Searches only the list of the tab that is currently selected.
     */
    private View booking(String name) {
        return row(shownList(bookings), R.id.item_my_yuyue_name, name);
    }

    /** The wallet answering paid, as only a test sets it; it keeps the total it was asked to pay. */
    @Implements(RedPacketUtil.class)
    public static class PaidWallet {
        /**
         * Static, so it keeps its value after the test that sets it. Only the test that installs
         * this shadow reads it.
         */
        static String total;

        @Implementation
        public static void pay(Activity activity, String orderNo, String total, RedPacketUtil.PayCallback callback) {
            PaidWallet.total = total;
            callback.onResult(true);
        }
    }

    @Test
    @Config(shadows = PaidWallet.class)
    public void payAConfirmedBookingCompleteAndRateIt() {
        click(booking("花花洗护").findViewById(R.id.item_my_yuyue_wancheng));
        // The amount sent to the wallet is this booking's price, "60".
        assertEquals("60", PaidWallet.total);
        assertEquals("操作成功", toast());
        assertTrue(texts(booking("花花洗护")).containsAll(Arrays.asList("已付款", "完成")));
        // The same button, now labelled "完成", completes the paid booking.
        click(booking("花花洗护").findViewById(R.id.item_my_yuyue_wancheng));
        assertEquals("操作成功", toast());

        click(bookings, R.id.myfabu_yiwancheng);
        View done = booking("花花洗护");
        assertTrue(texts(done).containsAll(Arrays.asList("上门洗护", "已完成", "评论")));
        // On a completed booking, the button opens PingLunActivity.
        click(done.findViewById(R.id.item_my_yuyue_wancheng));
        PingLunActivity review = next(bookings, PingLunActivity.class);
        click(review, R.id.common_right_textView);
        assertEquals("请留下您的宝贵意见。", toast());
        type(review, R.id.fabu_et_content, "洗得很干净，咪咪很喜欢。");
        click(review, R.id.common_right_textView);
        assertEquals("请选择星星打分哟。", toast());
        // Taps the fourth star. Without a star rating the form refuses to save.
        click(((ViewGroup) review.findViewById(R.id.ratingbar1)).getChildAt(3));
        click(review, R.id.common_right_textView);
        assertEquals("评论成功", toast());
        assertTrue(review.isFinishing());

        back(bookings);
        // After the review, the booking leaves the completed tab, which is now empty. The "全部" tab
        // shows it as "已评论".
        assertEquals(0, shownList(bookings).getAdapter().getCount());
        click(bookings, R.id.myfabu_quanbu);
        assertEquals(Arrays.asList("上门洗护", "已评论", "花花洗护"), texts(booking("花花洗护")).subList(0, 3));
    }

    @Test
    public void callCancelAndPayingIsRefused() {
        View confirmed = booking("花花洗护");
        assertTrue(texts(confirmed).containsAll(Arrays.asList("商家已确认", "取消", "付款")));
        // Without the shadow, payment fails and only a toast appears.
        click(confirmed.findViewById(R.id.item_my_yuyue_wancheng));
        assertEquals("支付失败", toast());
        click(bookings, R.id.myfabu_yiyuyue);
        click(bookings, R.id.myfabu_quanbu);
        // Switching tabs away and back reloads the list, and the state is still "商家已确认" with a pay
        // button.
        assertTrue(texts(booking("花花洗护")).containsAll(Arrays.asList("商家已确认", "付款")));

        click(booking("花花洗护").findViewById(R.id.item_my_yuyue_lianxita));
        Intent call = shadowOf(bookings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The contact button dials the provider's phone directly with ACTION_CALL.
        assertEquals("tel:13800000002", call.getDataString());

        click(bookings, R.id.myfabu_yiyuyue);
        ListView booked = shownList(bookings);
        assertEquals(1, booked.getAdapter().getCount());
        // The one booked row, a 寄养 booking named 花花, is cancelled and disappears from this tab at
        // once.
        click(booking("花花").findViewById(R.id.item_my_yuyue_quxiao));
        assertEquals("操作成功", toast());
        assertEquals(0, booked.getAdapter().getCount());
        click(bookings, R.id.myfabu_yiquxiao);
        String cancelled = rows(shownList(bookings)).toString();
        // The cancelled row shows its kind and name with no cancel or complete button.
        assertTrue(cancelled, cancelled.startsWith("[寄养 花花 ") && !cancelled.contains("取消") && !cancelled.contains("完成"));
    }
}
