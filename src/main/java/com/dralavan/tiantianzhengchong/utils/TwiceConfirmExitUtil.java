/*
 * Implements press-back-twice-to-exit with one shared instance whose lastTime holds the pending
 * first press. A press within 2000 ms of it finishes every given activity; any other press records
 * itself and shows a hint.
 */
package com.dralavan.tiantianzhengchong.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.List;

/**
 * 连按两次返回键退出程序
 */
public class TwiceConfirmExitUtil {

    /** 两次按键的最大间隔（毫秒） */
    private static final long INTERVAL = 2000;
    private static TwiceConfirmExitUtil instance;
    private long lastTime = 0;

    private TwiceConfirmExitUtil() {
    }

    public static synchronized TwiceConfirmExitUtil getInstance() {
        if (instance == null) {
            instance = new TwiceConfirmExitUtil();
        }
        return instance;
    }

    /**
     * 第一次按下时提示，2秒内再按一次则关闭这些页面
     */
    public void showToast(Context context, List<Activity> activities) {
        long now = System.currentTimeMillis();
        // Presses at 1000 and 2500 ms exit, while presses at 1000 and 3500 ms only re-arm; a clock
        // that moved back also counts as a first press.
        if (lastTime != 0 && now >= lastTime && now - lastTime <= INTERVAL) {
            // Clearing lastTime makes the next press start over with a hint.
            lastTime = 0;
            for (Activity activity : activities) {
                activity.finish();
            }
        } else {
            lastTime = now;
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
    }
}
