/*
 * Covers the phone account flows: signing in with phone and password, three refusals of bad input,
 * registering a new number through to the profile form, and changing the password from the my-data
 * screen. Success is judged by the uid stored in preferences and by which activity gets started. A
 * refusal is judged by its toast and by no activity being started. The two phoneLogin helpers type
 * into the same three views: one reuses a screen reached by navigation, the other starts a fresh
 * one.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Context;
import android.content.Intent;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone login, phone registration (from the login screen) and password change (from my data). */
public class PhoneLoginActivityTest extends AppTestBase {

    /**
     * Fills both fields and taps login, then returns the same screen so the caller can check what
     * it started or toasted.
     */
    private static PhoneLoginActivity phoneLogin(PhoneLoginActivity screen, String phone, String password) {
        type(screen, R.id.phone_login_phone, phone);
        type(screen, R.id.phone_login_password, password);
        click(screen, R.id.phone_login_button);
        return screen;
    }

    private static PhoneLoginActivity phoneLogin(String phone, String password) {
        return phoneLogin(start(PhoneLoginActivity.class, new Intent()), phone, password);
    }

    @Test
    public void phoneLoginOpensMain() {
        // Starting from the splash path makes the login screen the one a signed-out user reaches;
        // login_ll is its link to phone login.
        LoginActivity login = (LoginActivity) fromSplash();
        click(login, R.id.login_ll);
        PhoneLoginActivity screen = phoneLogin(next(login, PhoneLoginActivity.class), "13800000002", "123456");
        MainActivity main = next(screen, MainActivity.class);
        // This number belongs to member 2, so a successful login stores uid 2, and the fifth tab
        // then shows that member's nickname.
        assertEquals(2, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), "uid"));
        showTab(4);
        assertTrue(texts(main).toString().contains("花花"));
    }

    @Test
    public void phoneLoginRefusesBadInput() {
        // Three refusals in turn: an empty password, a ten-digit number, then a wrong password.
        // Each must toast without starting main.
        assertEquals("请将信息填写完整", toast(phoneLogin("13800000002", "")));
        assertEquals("请输入正确的手机号", toast(phoneLogin("1380000000", "123456")));
        assertEquals("手机号或密码错误", toast(phoneLogin("13800000002", "654321")));
    }

    private static String toast(PhoneLoginActivity screen) {
        // Asserts that nothing was started before reading the toast, so a refused login that still
        // opened a screen fails here.
        assertNull(shadowOf(screen).getNextStartedActivity());
        return toast();
    }

    @Test
    public void registrationLeadsToTheProfileForm() {
        LoginActivity login = (LoginActivity) fromSplash();
        click(login, R.id.login_phone);
        PhoneRegisterActivity screen = next(login, PhoneRegisterActivity.class);
        type(screen, R.id.phone_register_phone, "13800000001");
        type(screen, R.id.phone_register_nickname, "阿福");
        type(screen, R.id.phone_register_password, "abc123");
        type(screen, R.id.phone_register_password2, "abc124");
        // The mismatched confirmation is refused first. The already-registered check only shows
        // once both passwords agree.
        click(screen, R.id.phone_register_button);
        assertEquals("两次输入的密码不一致", toast());
        type(screen, R.id.phone_register_password2, "abc123");
        click(screen, R.id.phone_register_button);
        assertEquals("该手机号已注册", toast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A fresh number passes every check and moves on to the profile form, which is prefilled
        // with the nickname and number typed here.
        type(screen, R.id.phone_register_phone, "13900000009");
        click(screen, R.id.phone_register_button);
        LoginMessageActivity form = next(screen, LoginMessageActivity.class);
        assertEquals("阿福", text(form, R.id.login_msg_nickname));
        assertEquals("13900000009", text(form, R.id.login_msg_phone));
        // the new account signs in with its password
        Context c = RuntimeEnvironment.getApplication();
        int uid = PreferencesUtils.getInt(c, "uid");
        // Resetting uid to 0 lets the next assert tell a fresh login apart from the uid left by
        // registration. The login must store that same uid, which proves the password was saved
        // with the new account.
        PreferencesUtils.putInt(c, "uid", 0);
        phoneLogin("13900000009", "abc123");
        assertEquals(uid, PreferencesUtils.getInt(c, "uid"));
    }

    @Test
    public void passwordChangeFromMyData() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MineMessageActivity data = start(MineMessageActivity.class, new Intent());
        click(data, R.id.mine_msg_rl_password);
        ResetPassWordActivity screen = next(data, ResetPassWordActivity.class);
        type(screen, R.id.reset_old_password, "123456");
        type(screen, R.id.reset_new_password, "newpass");
        // New passwords that differ by one character are refused before the old password is looked
        // at. The next try fixes the confirmation but gives a wrong old password.
        type(screen, R.id.reset_new_password2, "newpas");
        click(screen, R.id.common_right_textView);
        assertEquals("两次输入的新密码不一致", toast());
        type(screen, R.id.reset_old_password, "111111");
        type(screen, R.id.reset_new_password2, "newpass");
        click(screen, R.id.common_right_textView);
        assertEquals("原密码错误", toast());
        // A refused change keeps the screen open; only the successful change finishes it.
        assertFalse(screen.isFinishing());
        type(screen, R.id.reset_old_password, "123456");
        click(screen, R.id.common_right_textView);
        assertEquals("密码修改成功", toast());
        assertTrue(screen.isFinishing());

        Context c = RuntimeEnvironment.getApplication();
        // With uid cleared, the old password must now fail and the new one must log member 1 back
        // in. This shows the change reached the account itself.
        PreferencesUtils.putInt(c, "uid", 0);
        assertEquals("手机号或密码错误", toast(phoneLogin("13800000001", "123456")));
        phoneLogin("13800000001", "newpass");
        assertEquals(1, PreferencesUtils.getInt(c, "uid"));
    }
}
