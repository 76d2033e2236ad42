/*
 * Hides the inherited complete view with GONE once the parent's onCreate has run, so it takes no
 * space in the layout.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.os.Bundle;
import android.view.View;

/**
 * 服务协议：同 XieYiWanChengActivity，按 int 型 extra "count" 显示协议，只供阅读，没有"完成"按钮
 */
public class XieYiActivity extends XieYiWanChengActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        complete.setVisibility(View.GONE);
    }
}
