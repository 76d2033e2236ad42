/*
 * Covers MainActivity's start-up work: each of the five tabs loads its content, the chat client
 * logs in with the stored chat user, and the version check raises a download dialog only when the
 * server holds a newer version. A second test inserts that version row straight into the server's
 * data by reflection before the screen starts. The back-key test needs the login screen beneath
 * main, so it signs in through the UI instead of using loginAs.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.HuanXin.DemoHelper;
import com.dralavan.tiantianzhengchong.R;
import com.hyphenate.chat.EMClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: five tabs, version check, chat login, back twice to exit. */
public class MainActivityTest extends AppTestBase {

    /**
     * One text per tab, indexed by tab position 0 to 4. Tab 4 shows the member's nickname.
     */
    private static final String[] TAB_SHOWS = {"流浪猫领养日", "金毛俱乐部", "二手市场", "浙江省杭州市西湖区", "小明"};

    @Test
    public void tabsLoadAndChatLogsIn() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = (MainActivity) fromSplash();
        for (int i = 0; i < TAB_SHOWS.length; i++) {
            showTab(i);
            assertTrue(TAB_SHOWS[i], texts(main).contains(TAB_SHOWS[i]));
        }
        assertEquals("ttzc1", EMClient.getInstance().getCurrentUser());
        assertEquals("小明", DemoHelper.getInstance().getUserProfileManager().getCurrentUserNick());
        // With only the seeded data on the server, the version check finds nothing to offer.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());  // the server has no newer version
    }

    @Test
    public void newerVersionOnTheServerOffersTheDownload() throws Exception {
        // Reads server.api.db through two reflective field reads, then calls its private
        // insert(String, JSONObject) to add a "version" row.
        Object db = field(field(server, "api"), "db");
        Method insert = db.getClass().getDeclaredMethod("insert", String.class, JSONObject.class);
        insert.setAccessible(true);
        // The dialog below shows this row's "content" text, and its positive button opens this
        // row's "url".
        insert.invoke(db, "version", new JSONObject().put("version", 2)
                .put("url", "http://203.0.113.10:8080/ttzc/upload/ttzc-2.apk").put("content", "新增寻宠功能"));
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        // Started directly with an empty Intent instead of through the splash screen. loginAs is
        // enough for the screen to find a member.
        MainActivity main = start(MainActivity.class, new Intent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新增寻宠功能", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://203.0.113.10:8080/ttzc/upload/ttzc-2.apk", download.getDataString());
    }

    /**
     * getDeclaredField looks only at the owner's own runtime class, so a field that is inherited
     * from a superclass throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void backTwiceExits() {
        LoginActivity login = (LoginActivity) fromSplash();
        System.setProperty("umeng.openid", "qq_openid_1001");
        click(login, R.id.login_qq);
        MainActivity main = next(login, MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed, shows the toast and leaves main open. It also closes
        // the login screen below.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        assertTrue(login.isFinishing());  // the login screen under the main screen closes
        // A second press right after the first finishes main.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
