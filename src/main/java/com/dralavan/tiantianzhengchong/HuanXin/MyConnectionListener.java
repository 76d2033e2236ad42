/*
 * Handles the chat SDK's disconnect callback on behalf of one activity. For the two errors that
 * end the session (account removed, or logged in on another device), it shows a dialog that cannot
 * be cancelled. Its only button clears the app's preferences and restarts at the login screen. Any
 * other error only shows a short toast.
 */
package com.dralavan.tiantianzhengchong.HuanXin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.activity.LoginActivity;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

/**
 * 环信连接监听：帐号被移除或在其他设备登录时提示用户，并回到登录页重新登录
 */
public class MyConnectionListener implements EMConnectionListener {

    private final Activity activity;

    public MyConnectionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDisconnected(final int error) {
        // The SDK calls this off the main thread, so the dialog and toast are posted to the
        // activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown once the activity is finishing, so no dialog is attached to a
                // window that is going away.
                if (activity.isFinishing()) {
                    return;
                }
                if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    String message = error == EMError.USER_REMOVED
                            ? "您的帐号已被移除，请重新登录" : "您的帐号已在其他设备登录，请重新登录";
                    new AlertDialog.Builder(activity)
                            .setTitle("下线通知")
                            .setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Preferences are cleared before login starts. NEW_TASK
                                    // together with CLEAR_TASK makes login the only activity in
                                    // the task, so back cannot return to screens of the old
                                    // session.
                                    PreferencesUtils.clearSP(activity);
                                    activity.startActivity(new Intent(activity, LoginActivity.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    activity.finish();
                                }
                            })
                            .show();
                } else {
                    Toast.makeText(activity, "连接不到聊天服务器", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
