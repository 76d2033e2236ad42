/*
 * Wraps one private SharedPreferences file named by PREFERENCE_NAME, opened from the given Context
 * on every call. Each write commits synchronously and returns whether it was stored, and each read
 * falls back to a default when the key is absent.
 */
package com.dralavan.tiantianzhengchong.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 应用的SharedPreferences读写（登录信息的key见 common.SharePrefrecenceKey）
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "tiantianzhengchong";

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit() writes before returning, so a read right after sees the value; it blocks the
        // calling thread while writing.
        return getSP(context).edit().putString(key, value).commit();
    }

    /** 能读成JSON数组时才保存，坏的回复不覆盖上次保存的内容 */
    public static boolean putJsonArray(Context context, String key, String value) {
        try {
            // Parsed only to validate it; the original string, not a re-serialised form, is what
            // gets stored.
            new JSONArray(value);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return putString(context, key, value);
    }

    /** 不存在时返回null */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getSP(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return getSP(context).edit().putInt(key, value).commit();
    }

    /** 不存在时返回0（未登录时uid为0） */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getSP(context).getInt(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return getSP(context).edit().putBoolean(key, value).commit();
    }

    /** 不存在时返回false */
    public static boolean getBoolean(Context context, String key) {
        return getSP(context).getBoolean(key, false);
    }

    /** 清除所有保存的数据（退出登录） */
    public static void clearSP(Context context) {
        // Removes every key in this file, not only the login data.
        getSP(context).edit().clear().commit();
    }
}
