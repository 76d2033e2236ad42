/*
 * Base activity that registers itself with ActivityCollector on creation and unregisters on
 * destruction, so the collector only lists activities that are still alive.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dralavan.tiantianzhengchong.utils.ActivityCollector;

/**
 * 登录流程页面的基类：创建时登记到 ActivityCollector，销毁时移除，
 * 主界面按返回键时由 ActivityCollector.finishAll() 一并关闭。
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removal happens before super.onDestroy so a destroyed activity is no longer held by the
        // collector.
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
