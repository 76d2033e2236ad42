/*
 * Splash screen that waits two seconds, then opens the login screen or the main screen depending
 * on the user image and phone saved in preferences.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;

/**
 * 启动界面
 * 1、先判断是否登陆过
 *
 */

public class LauncherActivity extends Activity {

    private Handler handler;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        handler=new Handler();
        //延迟两秒
        handler.postDelayed(new splashhandler(),2000);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending runnable, so leaving during the two-second delay, e.g. by pressing
        // back, does not start another screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    class splashhandler implements Runnable{
        @Override
        public void run() {
            //根据保存的头像和手机号判断是否登录过
            String imgPath = PreferencesUtils.getString(LauncherActivity.this,"userimage");
            String phone = PreferencesUtils.getString(LauncherActivity.this,"phone");
            // Login is chosen when either value is null.
            if (imgPath == null ||phone == null) {
                //首次登陆，跳转至登陆界面

                startActivity(new Intent(LauncherActivity.this,LoginActivity.class));
                finish();

            } else {

                // Login is also chosen when either value equals its own key name; only two values
                // that are both present and different from their key names lead to the main
                // screen.
                if ("imgPath".equals(imgPath) || "phone".equals(phone)) {

                    //跳转至登陆界面
                    startActivity(new Intent(LauncherActivity.this,LoginActivity.class));
                    finish();


                } else {

                    //跳转至主界面
                    startActivity(new Intent(LauncherActivity.this,MainActivity.class));
                    finish();
                }
            }
        }
    }
}
