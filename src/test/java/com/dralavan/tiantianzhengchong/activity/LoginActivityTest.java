package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.cameraSDK.model.CameraSdkParameterInfo;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A2 third-party sign-in (QQ, WeChat) from the start; A4 a new member completes the profile. */
public class LoginActivityTest extends AppTestBase {

    /** The program's start: the splash screen routes by the stored login. */
    static Activity fromSplash() {
        LauncherActivity splash = start(LauncherActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName().equals(MainActivity.class.getName())
                ? start(MainActivity.class, next) : start(LoginActivity.class, next);
    }

    static String mineTab(MainActivity main) {
        MainActivity.tabHost.setCurrentTab(4);
        await();
        return texts(main.getWindow().getDecorView()).toString();
    }

    @Test
    public void qqSignInOfAMemberOpensMain() {
        LoginActivity login = (LoginActivity) fromSplash();
        System.setProperty("umeng.openid", "qq_openid_1001");
        click(login, R.id.login_qq);
        MainActivity main = next(login, MainActivity.class);
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(1, PreferencesUtils.getInt(c, "uid"));
        assertEquals("ttzc1", PreferencesUtils.getString(c, "hxuser"));
        assertTrue(mineTab(main).contains("小明"));
    }

    @Test
    public void weChatNewMemberCompletesProfileThenStartsInMain() throws Exception {
        LoginActivity login = (LoginActivity) fromSplash();
        System.setProperty("umeng.openid", "wx_openid_new");
        click(login, R.id.login_wx);
        LoginMessageActivity form = next(login, LoginMessageActivity.class);
        EditText nickname = (EditText) form.findViewById(R.id.login_msg_nickname);
        EditText phone = (EditText) form.findViewById(R.id.login_msg_phone);
        assertEquals("用户" + PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), "uid"),
                nickname.getText().toString());
        assertEquals("", phone.getText().toString());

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
        click(form, R.id.login_msg_head);
        CameraSdkParameterInfo picked = new CameraSdkParameterInfo();
        picked.setImage_list(new ArrayList<>(Collections.singletonList(putPicture("head.png").getPath())));
        answer(form, Activity.RESULT_OK, new Intent().putExtra("extra_camerasdk_parameter", picked));
        click(form, R.id.common_right_textView);
        assertEquals("保存成功", toast());
        assertTrue(form.isFinishing());
        MainActivity main = next(form, MainActivity.class);
        assertTrue(mineTab(main).contains("豆豆妈"));

        // the next start of the program goes straight to the main screen
        assertTrue(fromSplash() instanceof MainActivity);
    }

    @Test
    public void failedSignInStaysOnLogin() {
        LoginActivity login = (LoginActivity) fromSplash();
        click(login, R.id.login_qq);
        assertEquals("Authorize fail", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
