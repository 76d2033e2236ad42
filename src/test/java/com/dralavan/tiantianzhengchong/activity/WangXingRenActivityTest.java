package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.HuanXin.ui.NewGroupActivity;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.cameraSDK.model.CameraSdkParameterInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.Collections;

import static com.dralavan.tiantianzhengchong.fragment.ChongQuanFragmentTest.circles;
import static com.dralavan.tiantianzhengchong.fragment.ChongQuanFragmentTest.openRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C4: circle categories, same-city walking circles, circle search, creating a circle. */
public class WangXingRenActivityTest extends AppTestBase {

    /** The user comes back to a screen: it pauses and resumes. */
    static void back(Activity activity) {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        await();
    }

    /** Taps the circle's picture and answers the photo picker with a new picture. */
    private static void pickPicture(NewGroupActivity form, String name) throws Exception {
        click(form, R.id.new_group_image);
        CameraSdkParameterInfo picked = new CameraSdkParameterInfo();
        picked.setImage_list(new ArrayList<>(Collections.singletonList(putPicture(name).getPath())));
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", picked);
        answer(form, Activity.RESULT_OK, new Intent().putExtras(b));
    }

    private MainActivity circlesTab() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = start(MainActivity.class, new Intent());
        MainActivity.tabHost.setCurrentTab(1);
        await();
        click(main, R.id.tv_hcb_zongb);
        return main;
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
        ((EditText) form.findViewById(R.id.new_group_name)).setText("边牧学堂");
        ((EditText) form.findViewById(R.id.new_group_intro)).setText("边牧主人交流训练心得。");
        click(form, R.id.new_group_create);
        assertEquals("请将信息填写完整", toast());
        pickPicture(form, "border.png");
        click(form, R.id.new_group_create);
        assertEquals("创建成功", toast());
        assertTrue(form.isFinishing());

        back(dogs);
        assertEquals("[金毛俱乐部 已加入, 柯基短腿帮 已加入, 边牧学堂 已加入]", circles(list).toString());
        back(main);
        ListView mine = (ListView) main.findViewById(R.id.wxr_lv);
        assertEquals("[金毛俱乐部 已加入, 柯基短腿帮 已加入, 杭州西湖遛狗团 已加入, 边牧学堂 已加入]",
                circles(mine).toString());
        // its creator owns its chat group: the row opens the chat
        ChatActivity chat = start(ChatActivity.class, openRow(main, mine, 3));
        assertEquals("边牧学堂", ((TextView) chat.findViewById(R.id.common_center_textView)).getText().toString());
    }

    @Test
    public void createFromCommunityTabNeedsACategory() throws Exception {
        MainActivity main = circlesTab();
        click(main, R.id.hcb_fabu);
        NewGroupActivity form = next(main, NewGroupActivity.class);
        ((EditText) form.findViewById(R.id.new_group_name)).setText("布偶猫之家");
        ((EditText) form.findViewById(R.id.new_group_intro)).setText("布偶猫的日常。");
        pickPicture(form, "ragdoll.png");
        click(form, R.id.new_group_create);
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
        assertEquals("杭州市", ((TextView) walks.findViewById(R.id.address_tv)).getText().toString());
        ListView list = (ListView) walks.findViewById(R.id.wxr_lv_qz);
        assertEquals("[杭州西湖遛狗团 加入]", circles(list).toString());
        Intent chat = openRow(walks, list, 0);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100005", chat.getStringExtra("userId"));

        click(main, R.id.cq_ll_search);
        ChongQuanSouSuoActivity search = next(main, ChongQuanSouSuoActivity.class);
        EditText box = (EditText) search.findViewById(R.id.sousuo_et_search);
        box.setText("短腿");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await();
        ListView found = (ListView) search.findViewById(R.id.sousuo_lv);
        assertEquals("[柯基短腿帮 加入]", circles(found).toString());
        assertEquals("100002", openRow(search, found, 0).getStringExtra("userId"));
        box.setText("仓鼠");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await();
        assertEquals("未搜索到圈子，请更换关键字再搜索", toast());
    }
}
