package com.dralavan.tiantianzhengchong.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.HuanXin.ui.GroupSimpleDetailActivity;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.MainActivity;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab, the first screen after a login. */
public class HomeFragmentTest extends AppTestBase {

    private MainActivity home() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        return start(MainActivity.class, new Intent());
    }

    @Test
    public void homeShowsItsContentAndTheLocatedCity() {
        MainActivity main = home();
        List<String> texts = texts(main);
        // the two newest events, circles member 1 is not in, the services nearest to the fix
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("流浪猫领养日", "萌宠摄影日",
                "英短蓝猫圈", "异宠天地", "金牌训犬学校", "安心宠物医院")));
        assertEquals("杭州", text(main, R.id.home_tv_City));
        // the fix is kept for the listing screens, which read it as Strings
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("杭州市", PreferencesUtils.getString(c, "city"));
        assertEquals("30.27", PreferencesUtils.getString(c, "latitude"));
        assertEquals("120.15", PreferencesUtils.getString(c, "longitude"));

        // a recommended circle one is not in opens the group's page (the tap asks the chat server first)
        Intent group = openCircle(main, (AdapterView<?>) main.findViewById(R.id.home_lv_sq), 1);
        assertEquals(GroupSimpleDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("100003", group.getStringExtra("groupinfo"));
        assertEquals("英短蓝猫圈", group.getStringExtra("name"));

        // a city name of more than two characters is shown whole
        System.setProperty("amap.location", "43.82,87.62,新疆维吾尔自治区,乌鲁木齐市,天山区");
        assertEquals("乌鲁木齐", text(start(MainActivity.class, new Intent()), R.id.home_tv_City));
    }

    @Test
    public void signInOncePerDay() {
        MainActivity main = home();
        assertEquals("签到", text(main, R.id.home_right_bt));
        click(main, R.id.home_right_bt);
        assertEquals("签到成功！", toast());
        assertEquals("已签到", text(main, R.id.home_right_bt));
        // the day's point shows on the Mine tab (member 1 had 12)
        showTab(4);
        assertEquals("13", text(main, R.id.mine_tv_jf));
        showTab(0);
        click(main, R.id.home_right_bt);
        assertEquals("今日已签到！", toast());

        // the app's own record gone (e.g. reinstalled): the server still refuses a second sign-in
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_RMBCost", Context.MODE_PRIVATE).edit().clear().commit();
        MainActivity again = start(MainActivity.class, new Intent());
        assertEquals("签到", text(again, R.id.home_right_bt));
        click(again, R.id.home_right_bt);
        assertEquals("今天已经签到过了！", toast());
        assertEquals("已签到", text(again, R.id.home_right_bt));
    }
}
