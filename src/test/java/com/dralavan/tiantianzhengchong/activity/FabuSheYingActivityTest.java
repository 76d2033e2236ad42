/*
 * Publishes a photography listing as member 4, adding one package through a separate screen whose
 * result is handed back to the form before submitting. The detail must then show the package
 * title, its price and the description.
 */
package com.dralavan.tiantianzhengchong.activity;

import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A member's first photography (摄影) listing with its packages (SheYingTaoCan). */
public class FabuSheYingActivityTest extends PublishTestBase {

    @Test
    public void publishesWithPackage() throws Exception {
        loginAs(4, "wx_openid_4004", "王医生", "ttzc4");
        putPicture("photo.png");
        FabuSheYingActivity form = openForm(SheYingActivity.class, FabuSheYingActivity.class);
        type(form, R.id.sheyingfabu_et_name, "王医生摄影");
        type(form, R.id.sheyingfabu_et_phone, "13800000004");
        type(form, R.id.sheyingfabu_et_address, "断桥边");
        type(form, R.id.sheyingfabu_et_aboutme, "专拍猫咪");
        // This row opens the package screen; what is typed there reaches the form only through the
        // hand-back below.
        click(form, R.id.sheyingfabu_xiaoxing_rl);
        SheYingTaoCanActivity pack = next(form, SheYingTaoCanActivity.class);
        type(pack, R.id.sheying_title, "入门套餐");
        type(pack, R.id.sheying_price, "99");
        type(pack, R.id.sheying_miaoshu, "室内5张");
        click(pack, R.id.sheying_commit);
        // Without returning the package screen's result to the form, the listing would go out
        // without the package the detail check expects.
        giveBack(form, pack);
        pickPictures(form, 1);
        click(form, R.id.sheyingfabu_button);
        next(form, FabuJiyangComnonActivity.class);
        assertEquals("申请成功", toast());
        List<String> detail = openListing(SheYingActivity.class, SheYingXiangQingActivity.class, "王医生摄影");
        assertTrue(detail.toString(), detail.containsAll(Arrays.asList("入门套餐", "99", "专拍猫咪")));
    }
}
