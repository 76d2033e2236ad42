/*
 * Covers the circles pane of the community tab: a dog category's circle list, creating a circle
 * from that category and from the tab's publish button, the same-city list, and circle search.
 * Each circle row is read as its name plus its join label. A created circle appears in its
 * category and in the user's own list, and opening a circle whose chat group the user is in yields
 * a chat intent.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.HuanXin.ui.NewGroupActivity;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Circle categories, same-city walking circles, circle search, creating a circle. */
public class WangXingRenActivityTest extends AppTestBase {

    private MainActivity circlesTab() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        return community(R.id.tv_hcb_zongb);
    }

    @Test
    public void createCircleInCategoryListsItThereAndInMyCircles() throws Exception {
        MainActivity main = circlesTab();
        click(main, R.id.cq_wangxingren_rl);
        WangXingRenActivity dogs = next(main, WangXingRenActivity.class);
        ListView list = (ListView) dogs.findViewById(R.id.wxr_lv_qz);
        assertEquals("[金毛俱乐部 已加入, 柯基短腿帮 已加入]", circles(list).toString());

        click(dogs, R.id.wangxingren_chuangjian);
        NewGroupActivity form = next(dogs, NewGroupActivity.class);
        type(form, R.id.new_group_name, "边牧学堂");
        type(form, R.id.new_group_intro, "边牧主人交流训练心得。");
        click(form, R.id.new_group_create);
        // Name and intro without a picture are not enough, so the form stays open with the
        // fill-everything prompt.
        assertEquals("请将信息填写完整", toast());
        choosePicture(form, R.id.new_group_image, "border.png");
        click(form, R.id.new_group_create);
        assertEquals("创建成功", toast());
        assertTrue(form.isFinishing());

        // Both lists are checked only after returning to their screens, so each must reload on
        // resume. The new circle comes last in both.
        back(dogs);
        assertEquals("[金毛俱乐部 已加入, 柯基短腿帮 已加入, 边牧学堂 已加入]", circles(list).toString());
        back(main);
        ListView mine = (ListView) main.findViewById(R.id.wxr_lv);
        assertEquals("[金毛俱乐部 已加入, 柯基短腿帮 已加入, 杭州西湖遛狗团 已加入, 边牧学堂 已加入]",
                circles(mine).toString());
        // its creator owns its chat group: the row opens the chat
        ChatActivity chat = start(ChatActivity.class, openCircle(main, mine, 3));
        assertEquals("边牧学堂", text(chat, R.id.common_center_textView));
    }

    @Test
    public void createFromCommunityTabNeedsACategory() throws Exception {
        MainActivity main = circlesTab();
        click(main, R.id.hcb_fabu);
        NewGroupActivity form = next(main, NewGroupActivity.class);
        type(form, R.id.new_group_name, "布偶猫之家");
        type(form, R.id.new_group_intro, "布偶猫的日常。");
        choosePicture(form, R.id.new_group_image, "ragdoll.png");
        click(form, R.id.new_group_create);
        // Opened from the tab rather than a category, the form has no type set. It refuses to
        // create until a type radio button is checked, and type 1 files the circle under the cats
        // category, where it then lists as joined.
        assertEquals("请将信息填写完整", toast());
        ((RadioButton) form.findViewById(R.id.new_group_type_1)).setChecked(true);
        click(form, R.id.new_group_create);
        assertEquals("创建成功", toast());
        click(main, R.id.cq_miaoxingren_rl);
        MiaoXingRenActivity cats = next(main, MiaoXingRenActivity.class);
        assertEquals("[英短蓝猫圈 加入, 布偶猫之家 已加入]", circles((ListView) cats.findViewById(R.id.wxr_lv_qz)).toString());
    }

    @Test
    public void sameCityCirclesAndSearch() {
        MainActivity main = circlesTab();
        // the city of the location fix that the home tab took
        click(main, R.id.cq_tongchengyueliu_rl);
        TongChengYueLiuActivity walks = next(main, TongChengYueLiuActivity.class);
        assertEquals("杭州市", text(walks, R.id.address_tv));
        ListView list = (ListView) walks.findViewById(R.id.wxr_lv_qz);
        assertEquals("[杭州西湖遛狗团 加入]", circles(list).toString());
        // The row's intent targets the chat screen and carries the circle's chat id as a string in
        // the userId extra.
        Intent chat = openCircle(walks, list, 0);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100005", chat.getStringExtra("userId"));

        click(main, R.id.cq_ll_search);
        ChongQuanSouSuoActivity search = next(main, ChongQuanSouSuoActivity.class);
        searchFor(search, "短腿");
        ListView found = (ListView) search.findViewById(R.id.sousuo_lv);
        assertEquals("[柯基短腿帮 加入]", circles(found).toString());
        assertEquals("100002", openCircle(search, found, 0).getStringExtra("userId"));
        // A keyword that matches no circle shows the no-result toast.
        searchFor(search, "仓鼠");
        assertEquals("未搜索到圈子，请更换关键字再搜索", toast());
    }
}
