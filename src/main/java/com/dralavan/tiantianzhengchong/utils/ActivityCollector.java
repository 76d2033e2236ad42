/*
 * Keeps a static list of activities that callers add and remove, so finishAll can finish every one
 * still listed.
 */
package com.dralavan.tiantianzhengchong.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面，退出程序时一并关闭
 */
public class ActivityCollector {

    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // finish()后onDestroy会调用removeActivity，所以遍历副本
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards so no entry stays behind even if an activity never removes itself.
        activities.clear();
    }
}
