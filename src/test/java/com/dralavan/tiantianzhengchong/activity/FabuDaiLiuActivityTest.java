/*
 * Edits the member's 代遛 listing in its form, from the listing screen. The form shows the member's
 * name, and sending with the agreement unticked gives a toast. The agreement text opens from the
 * form, and sending succeeds once the box is ticked, with no new pictures chosen. The hourly pay
 * typed in, 45, then shows in the listing's detail as ￥45元/小时.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.widget.CheckBox;

import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A member edits the 代遛 listing already published: agreement, then send without new pictures. */
public class FabuDaiLiuActivityTest extends PublishTestBase {

    @Test
    public void editsOwnListing() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        FabuDaiLiuActivity form = openForm(DaiLiuActivity.class, FabuDaiLiuActivity.class);
        type(form, R.id.dailiufabu_tv_pay, "45");
        assertEquals("小明", text(form, R.id.dailiufabu_et_name));
        click(form, R.id.dailiufabu_button);
        assertEquals("请阅读并同意协议", toast());
        click(form, R.id.xieyi);
        XieYiActivity agreement = next(form, XieYiActivity.class);
        assertEquals("代遛服务协议", text(agreement, R.id.common_center_textView));
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        click(form, R.id.dailiufabu_button);
        assertEquals("申请成功", toast());
        next(form, FabuJiyangComnonActivity.class);
        List<String> detail = openListing(DaiLiuActivity.class, DaiLiuXiangQingActivity.class, "小明");
        assertTrue(detail.toString(), detail.contains("￥45元/小时"));
    }
}
