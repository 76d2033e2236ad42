/*
 * A thin layer over DemoModel for the current user's nickname and avatar. Each method forwards to
 * the matching DemoModel preference, so values survive restarts, and reads return null until
 * something has been set.
 */
package com.dralavan.tiantianzhengchong.HuanXin;

/**
 * 当前聊天用户的资料（昵称、头像），发出的消息带上它们，聊天界面据此显示
 */
public class UserProfileManager {

    private final DemoModel model;

    UserProfileManager(DemoModel model) {
        this.model = model;
    }

    public void updateCurrentUserNickName(String nickname) {
        model.setCurrentUserNick(nickname);
    }

    public void setCurrentUserAvatar(String avatar) {
        model.setCurrentUserAvatar(avatar);
    }

    public String getCurrentUserNick() {
        return model.getCurrentUserNick();
    }

    public String getCurrentUserAvatar() {
        return model.getCurrentUserAvatar();
    }
}
