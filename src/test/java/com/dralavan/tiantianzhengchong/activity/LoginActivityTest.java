/*
 * Drives third-party sign-in from the splash screen through to the main screen. A known QQ account
 * lands on MainActivity with its uid and chat user stored. A WeChat openid with no finished
 * profile goes to LoginMessageActivity first, and that form checks its fields in a fixed order
 * before saving. A sign-in without an openid property stays on the login screen. Each test begins
 * at fromSplash, so what it sees depends on the preferences that the sign-in or loginAs left
 * behind.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Context;
import android.widget.EditText;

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

/** Third-party sign-in (QQ, WeChat) from the start, and a new member completes the profile. */
public class LoginActivityTest extends AppTestBase {

    @Test
    public void qqSignInOfAMemberOpensMain() {
        LoginActivity login = (LoginActivity) fromSplash();
        // The sign-in result depends on this property. Here it names a seeded QQ account. The
        // failure test clicks without setting it.
        System.setProperty("umeng.openid", "qq_openid_1001");
        click(login, R.id.login_qq);
        MainActivity main = next(login, MainActivity.class);
        Context c = RuntimeEnvironment.getApplication();
        // These are the same uid 1 and chat user "ttzc1" that the other tests pass to loginAs for
        // this member.
        assertEquals(1, PreferencesUtils.getInt(c, "uid"));
        assertEquals("ttzc1", PreferencesUtils.getString(c, "hxuser"));
        showTab(4);
        assertTrue(texts(main).toString().contains("小明"));
    }

    @Test
    public void weChatNewMemberCompletesProfileThenStartsInMain() throws Exception {
        LoginActivity login = (LoginActivity) fromSplash();
        System.setProperty("umeng.openid", "wx_openid_new");
        click(login, R.id.login_wx);
        LoginMessageActivity form = next(login, LoginMessageActivity.class);
        EditText nickname = (EditText) form.findViewById(R.id.login_msg_nickname);
        EditText phone = (EditText) form.findViewById(R.id.login_msg_phone);
        // The nickname is prefilled as "用户" plus the stored uid, the same placeholder form that
        // the launcher test stores as "用户8" for uid 8.
        assertEquals("用户" + PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), "uid"),
                nickname.getText().toString());
        assertEquals("", phone.getText().toString());

        // The form checks in this order: an empty phone gives "请将信息填写完整", a 10-digit number is
        // rejected, and a valid 11-digit number with no avatar is still refused. No rejection
        // starts an activity.
        click(form, R.id.common_right_textView);
        assertEquals("请将信息填写完整", toast());
        phone.setText("1390000008");
        click(form, R.id.common_right_textView);
        assertEquals("请输入正确的手机号", toast());
        phone.setText("13900000008");
        click(form, R.id.common_right_textView);
        assertEquals("请选择头像", toast());
        assertNull(shadowOf(form).getNextStartedActivity());

        nickname.setText("豆豆妈");
        choosePicture(form, R.id.login_msg_head, "head.png");
        click(form, R.id.common_right_textView);
        assertEquals("保存成功", toast());
        // Saving a new profile both closes the form and opens the main screen.
        assertTrue(form.isFinishing());
        MainActivity main = next(form, MainActivity.class);
        showTab(4);
        assertTrue(texts(main).toString().contains("豆豆妈"));

        // the next start of the program goes straight to the main screen
        assertTrue(fromSplash() instanceof MainActivity);
    }

    @Test
    public void failedSignInStaysOnLogin() {
        LoginActivity login = (LoginActivity) fromSplash();
        // This test sets no openid property before clicking.
        click(login, R.id.login_qq);
        assertEquals("Authorize fail", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
