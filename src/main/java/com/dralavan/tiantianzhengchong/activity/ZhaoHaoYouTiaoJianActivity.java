/*
 * Lets the user pick a gender filter with three buttons and returns it to the friend-finding
 * screen as the zhy_type extra under result code 1. Each selection button sets type and switches
 * itself to edit_bg_yellow with white text, while the other two switch to edit_bg_black with black
 * text. The back and commit views both finish the screen, so the caller receives the last selected
 * type, or 2 if none was picked.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

/**
 * 实现找好友条件类
 */
public class ZhaoHaoYouTiaoJianActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.zhy_tj_back)
    ImageButton zhyTjBack;//返回键
    @Bind(R.id.zhy_tj_commit)
    TextView zhyTjCommit;//提交按钮
    @Bind(R.id.zhy_tj_nv)
    Button zhyTjNv;//选择女
    @Bind(R.id.zhy_tj_nan)
    Button zhyTjNan;//选择男
    @Bind(R.id.zhy_tj_qb)
    Button zhyTjQb;//选择全部
    /**
     * Defaults to 2, the zhyTjQb value; zhyTjNv sets 1 and zhyTjNan sets 0, which are the values
     * the caller sends as gender.
     */
    private int type = 2;//确认按钮传到上一界面的值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhao_hao_you_tiao_jian);
        // bind has to come before initView, which sets listeners on the bound fields.
        ButterKnife.bind(this);

        initView();
    }


    private void initView() {
        zhyTjBack.setOnClickListener(this);
        zhyTjCommit.setOnClickListener(this);
        zhyTjNan.setOnClickListener(this);
        zhyTjNv.setOnClickListener(this);
        zhyTjQb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The result is set before the switch so that back and commit finish with the current
        // type; finish does not return early, so the lines after the switch still run.
        Intent intent = new Intent();
        intent.putExtra("zhy_type", type);
        setResult(1, intent);
        switch (v.getId()) {
            case R.id.zhy_tj_back:
                ZhaoHaoYouTiaoJianActivity.this.finish();
                break;
            case R.id.zhy_tj_commit:
                ZhaoHaoYouTiaoJianActivity.this.finish();
                break;
            // A selection updates type, restyles the three buttons so only this one is
            // highlighted, and leaves the screen open.
            case R.id.zhy_tj_nv:
                type = 1;
                zhyTjNv.setBackgroundResource(R.drawable.edit_bg_yellow);
                zhyTjNv.setTextColor(Color.WHITE);
                zhyTjNan.setBackgroundResource(R.drawable.edit_bg_black);
                zhyTjNan.setTextColor(Color.BLACK);
                zhyTjQb.setBackgroundResource(R.drawable.edit_bg_black);
                zhyTjQb.setTextColor(Color.BLACK);
                break;
            case R.id.zhy_tj_nan:
                type = 0;
                zhyTjNan.setBackgroundResource(R.drawable.edit_bg_yellow);
                zhyTjNan.setTextColor(Color.WHITE);
                zhyTjNv.setBackgroundResource(R.drawable.edit_bg_black);
                zhyTjNv.setTextColor(Color.BLACK);
                zhyTjQb.setBackgroundResource(R.drawable.edit_bg_black);
                zhyTjQb.setTextColor(Color.BLACK);
                break;
            case R.id.zhy_tj_qb:
                type = 2;
                zhyTjQb.setBackgroundResource(R.drawable.edit_bg_yellow);
                zhyTjQb.setTextColor(Color.WHITE);
                zhyTjNan.setBackgroundResource(R.drawable.edit_bg_black);
                zhyTjNan.setTextColor(Color.BLACK);
                zhyTjNv.setBackgroundResource(R.drawable.edit_bg_black);
                zhyTjNv.setTextColor(Color.BLACK);
                break;
        }
        // Sets the result again with the possibly new type; for example, tapping zhyTjNan makes
        // the extra 0 before any later commit.
        intent.putExtra("zhy_type", type);
        setResult(1, intent);
    }
}
