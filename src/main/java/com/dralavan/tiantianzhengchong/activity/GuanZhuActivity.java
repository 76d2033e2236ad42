/*
 * Hosts a two-tab screen whose tabs swap between GuanZhuFragment and FenSiFragment in the
 * gz_content container. initview finds the views, registers the activity as their click listener
 * and gets the fragment manager that onClick later uses, so it must run before any click. The
 * selected tab is marked by a yellow background with white text, and the other tab by a white
 * background with black text.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.fragment.FenSiFragment;
import com.dralavan.tiantianzhengchong.fragment.GuanZhuFragment;

/**
 * 关注
 */
public class GuanZhuActivity extends FragmentActivity implements View.OnClickListener {

    private ImageButton gz_back;
    private TextView gz_tv_gz;
    private TextView gz_tv_fs;
    private FrameLayout gz_content;
    private FragmentManager fm = null;
    private FragmentTransaction ft = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guan_zhu);

        initview();
    }

    //初始化控件
    private void initview() {
        gz_back = (ImageButton) findViewById(R.id.gz_back);
        gz_back.setOnClickListener(this);
        gz_tv_gz = (TextView) findViewById(R.id.gz_tv_gz);
        gz_tv_gz.setOnClickListener(this);
        gz_tv_fs = (TextView) findViewById(R.id.gz_tv_fs);
        gz_tv_fs.setOnClickListener(this);
        gz_content = (FrameLayout) findViewById(R.id.gz_content);

        fm = getSupportFragmentManager();
        // An empty container means no fragment survived from a saved state, so GuanZhuFragment is
        // added as the starting tab. When a restored FenSiFragment is found, only the tab styling
        // is switched to match it, and no transaction is made.
        if (fm.findFragmentById(R.id.gz_content) == null) {
            ft = fm.beginTransaction();
            ft.add(R.id.gz_content, new GuanZhuFragment());
            ft.commit();
        } else if (fm.findFragmentById(R.id.gz_content) instanceof FenSiFragment) {
            gz_tv_fs.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
            gz_tv_fs.setTextColor(getResources().getColor(R.color.white));
            gz_tv_gz.setBackgroundResource(R.drawable.edit_corners_bg_white);
            gz_tv_gz.setTextColor(getResources().getColor(R.color.color_black));
        }
    }

    @Override
    public void onClick(View v) {
        // A transaction is begun for every click, including the back button, so the single commit
        // after the switch always has one to commit. For back it holds no operations.
        ft = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.gz_back:
                finish();
                break;
            case R.id.gz_tv_gz:
                // replace puts a fresh fragment in the container and removes the one already
                // there, even when the same tab is tapped again.
                ft.replace(R.id.gz_content, new GuanZhuFragment());
                gz_tv_gz.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
                gz_tv_gz.setTextColor(getResources().getColor(R.color.white));
                gz_tv_fs.setBackgroundResource(R.drawable.edit_corners_bg_white);
                gz_tv_fs.setTextColor(getResources().getColor(R.color.color_black));
                break;
            case R.id.gz_tv_fs:
                ft.replace(R.id.gz_content, new FenSiFragment());
                gz_tv_fs.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
                gz_tv_fs.setTextColor(getResources().getColor(R.color.white));
                gz_tv_gz.setBackgroundResource(R.drawable.edit_corners_bg_white);
                gz_tv_gz.setTextColor(getResources().getColor(R.color.color_black));
                break;
        }
        ft.commit();

    }
}
