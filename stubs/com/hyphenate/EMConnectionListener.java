// Stand-in for the Hyphenate chat SDK's EMConnectionListener, which can't be had here: the real
// SDK is native code for Android devices and needs Hyphenate's servers. See chat/EMClient.
package com.hyphenate;

/** Told, on the main looper, when the chat service drops this device's user (see EMClient). */
public interface EMConnectionListener {

    /** @param error an EMError code, e.g. USER_REMOVED or USER_LOGIN_ANOTHER_DEVICE */
    void onDisconnected(int error);
}
