/*
 * Keeps chat settings and the current user's name, nickname and avatar in the private "huanxin"
 * preferences file, with one key per value. Writes use apply(), which saves in the background
 * while later reads in the same process already see the new value. Getters return null for a key
 * that was never written.
 */
package com.dralavan.tiantianzhengchong.HuanXin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 环信聊天的本地设置：新消息提醒的开关，以及当前聊天用户的名字、昵称和头像
 */
public class DemoModel {

    private final SharedPreferences preferences;

    public DemoModel(Context context) {
        preferences = context.getSharedPreferences("huanxin", Context.MODE_PRIVATE);
    }

    public void setSettingMsgNotification(boolean enabled) {
        preferences.edit().putBoolean("msg_notification", enabled).apply();
    }

    public void setSettingMsgSound(boolean enabled) {
        preferences.edit().putBoolean("msg_sound", enabled).apply();
    }

    public void setSettingMsgVibrate(boolean enabled) {
        preferences.edit().putBoolean("msg_vibrate", enabled).apply();
    }

    /**
     * Package-private and written through DemoHelper.setCurrentUserName; no getter for this key
     * exists here.
     */
    void setCurrentUserName(String username) {
        preferences.edit().putString("current_username", username).apply();
    }

    void setCurrentUserNick(String nick) {
        preferences.edit().putString("current_user_nick", nick).apply();
    }

    String getCurrentUserNick() {
        return preferences.getString("current_user_nick", null);
    }

    void setCurrentUserAvatar(String avatar) {
        preferences.edit().putString("current_user_avatar", avatar).apply();
    }

    String getCurrentUserAvatar() {
        return preferences.getString("current_user_avatar", null);
    }
}
