// Stand-in for the Hyphenate chat SDK's EMCallBack, which can't be had here: the real SDK is
// native code for Android devices and needs Hyphenate's servers. See chat/EMClient.
package com.hyphenate;

/** The result of a chat call (login, sending a message), delivered on the main looper. */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
