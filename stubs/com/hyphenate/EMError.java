// Stand-in for the Hyphenate chat SDK's EMError codes, which can't be had here: the real SDK is
// native code for Android devices and needs Hyphenate's servers. See chat/EMClient.
package com.hyphenate;

/** The error codes that the chat stand-in reports to EMCallBack and EMConnectionListener. */
public class EMError {
    public static final int GENERAL_ERROR = 1;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    public static final int GROUP_INVALID_ID = 600;
    public static final int GROUP_NOT_JOINED = 602;
}
