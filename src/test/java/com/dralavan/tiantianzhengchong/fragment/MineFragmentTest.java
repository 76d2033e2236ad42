/*
 * Checks the Mine tab as member 1: the nickname and two counters shown, logout from a button
 * inside the list, and the wallet opened from the list. Logout must start the login screen, finish
 * the main screen and clear the saved login state.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.app.AlertDialog;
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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and logout, and the wallet. */
public class MineFragmentTest extends AppTestBase {

    @Test
    public void minePageShowsTheMemberAndLogoutReturnsToLogin() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = mainOnTab(4);
        List<String> shown = texts(main.findViewById(R.id.realtabcontent));
        assertTrue(shown.toString(), shown.contains("小明"));
        // Member 1's two counters both read "2" as strings.
        assertEquals("2", text(main, R.id.mine_tv_fs));
        assertEquals("2", text(main, R.id.mine_tv_gz));

        // Logout is a button inside row 13 of the list, so the row's view is taken and its button
        // clicked, rather than tapping the row.
        View logout = row((ListView) main.findViewById(R.id.mine_listView), 13);
        assertEquals("退出登录", ((TextView) logout.findViewById(R.id.mine_button)).getText().toString());
        click(logout.findViewById(R.id.mine_button));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // After logout the saved flag reads false and the saved uid reads 0.
        assertFalse(PreferencesUtils.getBoolean(RuntimeEnvironment.getApplication(), "islogin"));
        assertEquals(0, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), "uid"));
    }

    @Test
    public void walletOpensEmptyAndNothingPaid() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = mainOnTab(4);
        // Row 7 shows the wallet as an alert dialog, so the latest dialog is read for its title
        // and message.
        tapRow((ListView) main.findViewById(R.id.mine_listView), 7);
        AlertDialog wallet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("我的钱包", shadowOf(wallet).getTitle().toString());
        // Nothing has been paid, so the balance in the message is zero.
        assertTrue(shadowOf(wallet).getMessage().toString().contains("￥0.00"));
    }
}
