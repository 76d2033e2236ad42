package com.dralavan.tiantianzhengchong.activity;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The splash screen routes by the login that the preferences hold. */
public class LauncherActivityTest extends AppTestBase {

    @Test
    public void routesByTheStoredLogin() {
        assertTrue(fromSplash() instanceof LoginActivity);

        // a new member who left the profile form: the server's placeholders are still stored
        loginAs(8, "wx_openid_new", "用户8", "ttzc8");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "userimage", "imgPath");
        assertTrue(fromSplash() instanceof LoginActivity);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "userimage", "http://203.0.113.10:8080/ttzc/upload/1.png");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "phone", "phone");
        assertTrue(fromSplash() instanceof LoginActivity);

        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        assertTrue(fromSplash() instanceof MainActivity);
    }
}
