/*
 * Checks that a review submitted from the booking review form reaches the listing's review list.
 * The list for photo listing 9 starts empty. A review with text and a rating is posted for booking
 * 5. Reopening the list from the same detail screen then shows it first, under the reviewer's
 * nickname.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A review written for a booking (PingLunActivity) shows in the listing's reviews. */
public class PingLunListActivityTest extends AppTestBase {

    @Test
    public void reviewOfABookingShowsInTheListingsReviews() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        SheYingXiangQingActivity detail = start(SheYingXiangQingActivity.class,
                new Intent().putExtra("mid", 9).putExtra("name", "花花宠物摄影"));
        click(detail, R.id.tadepinlun_rl);
        PingLunListActivity before = next(detail, PingLunListActivity.class);
        // The list has zero rows before the review, so any row found afterwards can only be the
        // new one.
        assertEquals(0, ((ListView) before.findViewById(R.id.listView)).getAdapter().getCount());

        // as the booking list opens it for booking 5 (of listing 9)
        PingLunActivity review = start(PingLunActivity.class, new Intent().putExtra("id", 9).putExtra("payid", 5));
        type(review, R.id.fabu_et_content, "拍得很好看，咪咪很上镜。");
        // A rating is set by tapping child 4 of the rating bar's view group, before the title
        // bar's right text submits the form.
        click(((ViewGroup) review.findViewById(R.id.ratingbar1)).getChildAt(4));
        click(review, R.id.common_right_textView);
        assertEquals("评论成功", toast());

        click(detail, R.id.tadepinlun_rl);
        PingLunListActivity after = next(detail, PingLunListActivity.class);
        // rows gives each row's texts, so the string form starting with the reviewer's nickname
        // means the new review is the first row.
        String shown = rows((ListView) after.findViewById(R.id.listView)).toString();
        assertTrue(shown, shown.startsWith("[小明 ") && shown.contains("拍得很好看，咪咪很上镜。"));
    }
}
