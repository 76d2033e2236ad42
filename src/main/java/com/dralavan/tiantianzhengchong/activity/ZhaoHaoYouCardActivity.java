/*
 * Hosts a single CardFragment in zhaohaoyou_card_content; the activity itself adds no other views
 * or listeners.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.cardslidepanel.CardFragment;

/**
 * 找好友（卡片滑动）：承载 CardFragment，返回和筛选按钮都在卡片页里。
 */
public class ZhaoHaoYouCardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhao_hao_you_card);
        // Only on a fresh start: after a recreation the fragment manager restores the earlier
        // CardFragment itself, and adding another would stack two card panels.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.zhaohaoyou_card_content, new CardFragment())
                    .commit();
        }
    }
}
