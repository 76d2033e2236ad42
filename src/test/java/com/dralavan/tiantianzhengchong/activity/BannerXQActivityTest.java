package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BannerXQActivityTest {

    @Test
    public void bannerPositionPicksTheTitle() {
        BannerXQActivity first = Robolectric.buildActivity(BannerXQActivity.class,
                new Intent().putExtra("position", 1)).setup().get();
        assertEquals("宠商", ((TextView) first.findViewById(R.id.common_center_textView)).getText().toString());
        BannerXQActivity other = Robolectric.buildActivity(BannerXQActivity.class,
                new Intent().putExtra("position", 2)).setup().get();
        assertEquals("悬赏", ((TextView) other.findViewById(R.id.common_center_textView)).getText().toString());
    }
}
