/*
 * Stand-in for UMeng's ShareAction (com.umeng.socialize), which no registry here serves; sharing
 * goes through QQ's and WeChat's apps and servers, which this machine doesn't have. share() logs
 * what would be shared and then reports, on the main looper, onResult for a share with a text or
 * an image, or onError when there is nothing to share.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private UMImage media;
    private String targetUrl;

    /** On a device the platform's share screen opens over this activity; here none opens. */
    public ShareAction(Activity activity) {
        Log.d("ShareAction", "share from " + activity.getClass().getSimpleName());
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public void share() {
        final boolean hasContent = text != null && !text.isEmpty() || media != null;
        Log.d("ShareAction", "share to " + platform + ": " + text + " " + targetUrl + " " + media);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (hasContent) {
                    callback.onResult(platform);
                } else {
                    callback.onError(platform, new IllegalArgumentException("nothing to share"));
                }
            }
        });
    }
}
