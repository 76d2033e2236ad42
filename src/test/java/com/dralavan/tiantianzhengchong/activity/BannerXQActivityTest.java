/*
 * Checks that the home banner's pager holds three pages and that tapping a page opens a detail
 * screen titled for that page. The first page's title is 宠商 and the second page's is 悬赏.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A tap on a page of the home banner opens its detail. */
public class BannerXQActivityTest extends AppTestBase {

    @Test
    public void bannerPageOpensItsDetail() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = start(MainActivity.class, new Intent());
        // The banner view wraps its ViewPager as its first child, so the pager is reached through
        // getChildAt(0).
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());

        click(pager.getChildAt(0));
        BannerXQActivity first = next(main, BannerXQActivity.class);
        assertEquals("宠商", text(first, R.id.common_center_textView));

        // Switching pages without animation and then awaiting lets the pager lay out page 1 before
        // its view is tapped.
        pager.setCurrentItem(1, false);
        await();
        click(pager.getChildAt(1));
        BannerXQActivity second = next(main, BannerXQActivity.class);
        assertEquals("悬赏", text(second, R.id.common_center_textView));
    }
}
