/*
 * Walks member 4 through the whole foster-care publish path: first the identity-check form opened
 * from the list screen, then the listing form and three follow-on steps, each taken as the screen
 * the previous one started. The steps share the server's state, so the identity given first
 * reappears on the dates step, and the last step finishes the form.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.widget.CheckBox;

import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A new member's first foster care (寄养) listing: the identity check that 寄养's publish
 * button asks first, then the form's steps (Part2 prices, Part3 dates, Part4).
 */
public class FabuJiYangActivityTest extends PublishTestBase {

    @Test
    public void firstListingGoesThroughIdentityCheckAndSteps() throws Exception {
        loginAs(4, "wx_openid_4004", "王医生", "ttzc4");
        putPicture("card.png");
        putPicture("home.png");
        FabuJiyangComnonActivity check = openForm(JiYangActivity.class, FabuJiyangComnonActivity.class);
        type(check, R.id.jiyangfabu_et_name, "王大夫");
        type(check, R.id.jiyangfabu_et_idcard, "11010519491231002X");
        type(check, R.id.jiyangfabu_et_bank, "工商银行");
        type(check, R.id.jiyangfabu_et_number, "6222000000000000");
        pickPictures(check, 2);
        click(check, R.id.jiyangfabu_button_next);
        // A finishing identity screen shows the check was accepted; the listing form is then
        // opened afresh from the list.
        assertTrue(check.isFinishing());

        FabuJiYangActivity form = openForm(JiYangActivity.class, FabuJiYangActivity.class);
        type(form, R.id.jiyangfabu_et_name, "王家寄养");
        type(form, R.id.dailiufabu_et_phone, "13800000004");
        type(form, R.id.jiyangfabu_et_address, "文一路9号");
        type(form, R.id.jiyangfabu_yangchongjingyan_tv_nian, "4");
        type(form, R.id.jiyangfabu_yangchongjingyan_tv_yue, "6");
        type(form, R.id.jiyangfabu_et_aboutme, "有院子，全天在家");
        choose(form, R.id.jiyangfabu_jiatingleixing_rl, JiaTingLeiXingActivity.class, 1);
        choose(form, R.id.jiyangfabu_huanjingshebei_rl, HuanJingSheBeiActivity.class, 0);
        pickPictures(form, 1);
        click(form, R.id.jiyangfabu_button);

        FaBuJiYangPart2Activity prices = next(form, FaBuJiYangPart2Activity.class);
        int[] ids = {R.id.jiyangfabu_xiaoxing_price, R.id.jiyangfabu_zhongxing_price, R.id.jiyangfabu_daxing_price,
                R.id.jiyangfabu_mao_price, R.id.jiyangfabu_xiaochong_price, R.id.jiyangfabu_jiesong_price};
        for (int i = 0; i < ids.length; i++) {
            // Prices run 60 to 65 in field order, so the first field gets 60 and the last (i = 5)
            // gets 65, the two values the detail check looks for.
            type(prices, ids[i], String.valueOf(60 + i));
        }
        click(prices, R.id.jiyangfabu_button_next);
        // Next is refused with this toast until the agreement checkbox is ticked.
        assertEquals("请阅读并同意协议", toast());
        ((CheckBox) prices.findViewById(R.id.checkbox)).setChecked(true);
        click(prices, R.id.jiyangfabu_button_next);

        // the identity given above, as the server holds it
        FabuJiYangPart3Activity dates = next(prices, FabuJiYangPart3Activity.class);
        // This step shows the name typed on the identity check, not the listing name typed on the
        // form.
        assertEquals("王大夫", text(dates, R.id.jiyangfabu_et_name));
        confirmDialog(dates, R.id.lijiyuyue_rl_kssj);
        confirmDialog(dates, R.id.lijiyuyue_rl_jssj);
        click(dates, R.id.jiyangfabu_button_next);
        FabuJiyangPart4Activity last = next(dates, FabuJiyangPart4Activity.class);
        click(last, R.id.jiyangfabu_button_next);
        assertTrue(last.isFinishing());

        List<String> detail = openListing(JiYangActivity.class, JiYangXiangQingActivity.class, "王家寄养");
        // Home-type row 1 and environment row 0 are expected as these labels, and the experience
        // as the years and months typed.
        assertTrue(detail.toString(), detail.containsAll(Arrays.asList("别墅", "海边", "4年6月", "60", "65")));
    }
}
