/*
 * Stand-in for XRefreshView's LogUtils (com.andview.refreshview.utils), which no registry here
 * serves: the app logs list scroll events through it.
 */
package com.andview.refreshview.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "XRefreshView";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
