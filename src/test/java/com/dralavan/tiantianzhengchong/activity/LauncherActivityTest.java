package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.os.Looper;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A1: the splash screen routes by the login that the preferences hold. */
public class LauncherActivityTest extends AppTestBase {

    private String routeFromSplash() {
        LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutLoginGoesToLogin() {
        assertEquals(LoginActivity.class.getName(), routeFromSplash());
    }

    @Test
    public void withLoginGoesToMain() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        assertEquals(MainActivity.class.getName(), routeFromSplash());
    }

    /** A new member who left the profile form: the server's placeholders are still stored. */
    @Test
    public void withUnfinishedProfileGoesToLogin() {
        loginAs(8, "wx_openid_new", "用户8", "ttzc8");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "userimage", "imgPath");
        assertEquals(LoginActivity.class.getName(), routeFromSplash());
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "userimage", "http://203.0.113.10:8080/ttzc/upload/1.png");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "phone", "phone");
        assertEquals(LoginActivity.class.getName(), routeFromSplash());
    }
}
