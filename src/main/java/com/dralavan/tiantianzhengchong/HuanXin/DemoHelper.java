/*
 * A lazily created singleton that owns the chat module's DemoModel and UserProfileManager and
 * starts the EMClient SDK. init must run before the getters or setCurrentUserName are used,
 * because the fields stay null until then. The profile manager wraps the same DemoModel, so both
 * read and write one preferences file.
 */
package com.dralavan.tiantianzhengchong.HuanXin;

import android.content.Context;

import com.hyphenate.chat.EMClient;

/**
 * 环信聊天的入口：应用启动时 init，之后提供设置（DemoModel）和当前用户资料（UserProfileManager）
 */
public class DemoHelper {

    private static DemoHelper instance;

    private DemoModel demoModel;
    private UserProfileManager userProfileManager;

    private DemoHelper() {
    }

    /**
     * Synchronized so that two threads calling this for the first time still share one instance.
     */
    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * 在Application的onCreate中调用：初始化聊天服务和本地设置
     */
    public void init(Context context) {
        demoModel = new DemoModel(context);
        userProfileManager = new UserProfileManager(demoModel);
        EMClient.getInstance().init(context);
    }

    public DemoModel getModel() {
        return demoModel;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /**
     * 保存当前登录的环信id
     */
    public void setCurrentUserName(String username) {
        demoModel.setCurrentUserName(username);
    }
}
