package com.dralavan.tiantianzhengchong.cameraSDK;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.FabuJiyangComnonActivity;
import com.dralavan.tiantianzhengchong.activity.FabuSiRenDingZhiActivity;
import com.dralavan.tiantianzhengchong.activity.PublishTestBase;
import com.dralavan.tiantianzhengchong.activity.SiRenDingZhiActivity;
import com.dralavan.tiantianzhengchong.activity.SiRenDingZhiXiangQingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A form's photo grid after the picker and the preview return: the picker takes at most the
 * form's maximum, a picture deleted in the preview leaves the grid and the upload, and leaving the
 * preview or the picker without a change keeps both as they were.
 */
public class PreviewActivityTest extends PublishTestBase {

    @Test
    public void uploadFollowsTheGrid() throws Exception {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        putPicture("a.png");
        putPicture("b.png");
        putPicture("c.png");
        putPicture("d.png");
        FabuSiRenDingZhiActivity form = openForm(SiRenDingZhiActivity.class, FabuSiRenDingZhiActivity.class);
        type(form, R.id.sirendingzhifabu_et_name, "宠物写真");
        type(form, R.id.sirendingzhifabu_et_price, "88");
        type(form, R.id.sirendingzhifabu_et_phone, "13800000001");
        type(form, R.id.sirendingzhifabu_et_aboutme, "上门拍摄");
        GridView grid = (GridView) form.findViewById(R.id.noScrollgridview);
        pickPictures(form, 4);
        assertEquals("最多只能选择3张图片", toast());
        assertEquals(3, grid.getAdapter().getCount());   // three pictures, no add tile

        PreviewActivity preview = preview(form, 2);
        assertEquals("3/3", text(preview, R.id.common_center_textView));
        click(preview, R.id.common_right_textView);   // 删除
        giveBack(form, preview);
        assertEquals(3, grid.getAdapter().getCount());   // two pictures and the add tile

        tapRow(grid, 2);   // the add tile, then back out of the picker
        PhotoPickActivity pick = next(form, PhotoPickActivity.class);
        pick.onBackPressed();
        giveBack(form, pick);

        preview = preview(form, 0);
        preview.onBackPressed();
        giveBack(form, preview);
        assertEquals(3, grid.getAdapter().getCount());

        click(form, R.id.sirendingzhifabu_button);
        assertEquals("申请成功", toast());
        next(form, FabuJiyangComnonActivity.class);
        SiRenDingZhiActivity list = start(SiRenDingZhiActivity.class, new Intent());
        tapRow((ListView) list.findViewById(R.id.peiliu_listview), 0);
        SiRenDingZhiXiangQingActivity detail = next(list, SiRenDingZhiXiangQingActivity.class);
        assertEquals("宠物写真", text(detail, R.id.xq_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.xq_image_1).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.xq_image_2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.xq_image_3).getVisibility());
    }

    private static PreviewActivity preview(FabuSiRenDingZhiActivity form, int pos) {
        tapRow((GridView) form.findViewById(R.id.noScrollgridview), pos);
        return next(form, PreviewActivity.class);
    }
}
