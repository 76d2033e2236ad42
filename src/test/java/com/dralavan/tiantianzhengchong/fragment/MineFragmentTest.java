package com.dralavan.tiantianzhengchong.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.LoginActivity;
import com.dralavan.tiantianzhengchong.activity.MainActivity;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1 the Mine tab and logout, F10 the wallet; helpers for the other Mine jobs' tests. */
public class MineFragmentTest extends AppTestBase {

    /** MainActivity (as after member 1's login) on its Mine tab. */
    public static MainActivity mineTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        MainActivity.tabHost.setCurrentTab(4);
        await();
        return main;
    }

    /** Taps row {@code position} of the Mine menu (MineAdapter) and follows the screen it opens. */
    public static <T extends Activity> T openRow(MainActivity main, int position, Class<T> cls) {
        ListView list = (ListView) main.findViewById(R.id.mine_listView);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return next(main, cls);
    }

    /** The user comes back to {@code activity} from the screen it opened (pause, then resume). */
    public static void back(Activity activity) {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        await();
    }

    /** The list of the tab shown now in a screen whose tabs' fragments are hidden, not removed (MyFaBu, MyYuYue, YuYueMine). */
    public static ListView shownList(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return (ListView) f.getView().findViewById(R.id.wxr_lv);
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** The row of {@code list} in which {@code name} is shown (ids as in item_my_yuyue and item_myfabu). */
    public static View row(ListView list, int nameId, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(nameId)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name + " not listed: " + rows(list));
    }

    /** The texts of every row the list's adapter holds, one string per row. */
    public static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return out.toString();
    }

    @Test
    public void minePageShowsTheMemberAndLogoutReturnsToLogin() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = mineTab();
        List<String> shown = texts(main.findViewById(R.id.realtabcontent));
        assertTrue(shown.toString(), shown.contains("小明"));
        assertEquals("2", ((TextView) main.findViewById(R.id.mine_tv_fs)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.mine_tv_gz)).getText().toString());

        ListView list = (ListView) main.findViewById(R.id.mine_listView);
        View logout = list.getAdapter().getView(13, null, list);
        assertEquals("退出登录", ((TextView) logout.findViewById(R.id.mine_button)).getText().toString());
        click(logout.findViewById(R.id.mine_button));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(PreferencesUtils.getBoolean(RuntimeEnvironment.getApplication(), "islogin"));
        assertEquals(0, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), "uid"));
    }

    @Test
    public void walletOpensEmptyAndNothingPaid() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = mineTab();
        ListView list = (ListView) main.findViewById(R.id.mine_listView);
        list.performItemClick(list.getAdapter().getView(7, null, list), 7, 7);
        AlertDialog wallet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("我的钱包", shadowOf(wallet).getTitle().toString());
        assertTrue(shadowOf(wallet).getMessage().toString().contains("￥0.00"));
    }
}
