/*
 * Stand-in for UMeng's UMShareAPI (com.umeng.socialize), which no registry here serves; third-party
 * sign-in is a service of QQ's and WeChat's servers and apps, which this machine doesn't have.
 * doOauthVerify answers later on the main looper, as a real sign-in does: with the identity in the
 * system property "umeng.openid" (data "openid", and "ret" = "0" for QQ), or, when that is not set,
 * with onError.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** The action code reported with a sign-in. */
    private static final int ACTION_AUTHORIZE = 0;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String openid = System.getProperty("umeng.openid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (openid == null || openid.isEmpty()) {
                    listener.onError(platform, ACTION_AUTHORIZE,
                            new IllegalStateException("no sign-in with " + platform + " on this machine (umeng.openid not set)"));
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("openid", openid);
                if (platform == SHARE_MEDIA.QQ) {
                    data.put("ret", "0");
                }
                listener.onComplete(platform, ACTION_AUTHORIZE, data);
            }
        });
    }

    /**
     * Screens pass their activity results on here; on a device the platform's app answers through
     * them. Here sign-in and share answer by themselves, so there is nothing to hand on: it is logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("UMShareAPI", "onActivityResult " + requestCode + " " + resultCode);
    }
}
