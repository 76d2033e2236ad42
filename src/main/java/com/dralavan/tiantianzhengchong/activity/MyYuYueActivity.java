/*
 * Shows a screen titled 我的预约 that reuses the layout activity_my_fa_bu, with a back button and four
 * buttons that switch one content frame between four fragments. onCreate sets the layout, binds
 * the views, and then initView attaches the click listeners, recovers any fragments already held
 * by tag, and selects the first button. Each selection greys out all four buttons, hides every
 * fragment that exists, and then adds or shows the chosen one in one transaction. The buttons keep
 * whatever text the layout gives them, because nothing here sets it.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.fragment.QuanBuFragment;
import com.dralavan.tiantianzhengchong.fragment.YiQuXiaoFragment;
import com.dralavan.tiantianzhengchong.fragment.YiWangChengFragment;
import com.dralavan.tiantianzhengchong.fragment.YiYuYueFragment;

public class MyYuYueActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Filled by the generated view binder during ButterKnife.bind, from the same ids that
     * MyFaBuActivity uses.
     */
    @Bind(R.id.myfabu_back)
    ImageButton myfabuBack;
    @Bind(R.id.myfabu_quanbu)
    Button myfabuQuanbu;
    @Bind(R.id.myfabu_yiyuyue)
    Button myfabuYiyuyue;
    @Bind(R.id.myfabu_yiwancheng)
    Button myfabuYiwancheng;
    @Bind(R.id.myfabu_yiquxiao)
    Button myfabuYiquxiao;
    @Bind(R.id.myfabu_content)
    FrameLayout myfabuContent;
    @Bind(R.id.myfabu_title)
    TextView myfabuTitle;
    /**
     * Each of these four references stays null until its button is first selected or the fragment
     * is found by tag. A null entry makes setButtonSelection add a new fragment instead of showing
     * one.
     */
    private QuanBuFragment quanBuFragment;
    private YiYuYueFragment yiYuYueFragment;
    private YiWangChengFragment yiWangChengFragment;
    private YiQuXiaoFragment yiQuXiaoFragment;

    /**
     * Assigned in initView before the first setButtonSelection, which needs it to begin
     * transactions.
     */
    private FragmentManager fm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fa_bu);
        // Must follow setContentView so the ids can be found. initView then uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        myfabuBack.setOnClickListener(this);
        myfabuQuanbu.setOnClickListener(this);
        myfabuYiyuyue.setOnClickListener(this);
        myfabuYiwancheng.setOnClickListener(this);
        myfabuYiquxiao.setOnClickListener(this);
        myfabuTitle.setText("我的预约");

        fm = getSupportFragmentManager();
        // After the activity is rebuilt, the manager still holds fragments under these tags.
        // Reusing them keeps setButtonSelection from adding a duplicate. On a fresh start all four
        // lookups return null.
        quanBuFragment = (QuanBuFragment) fm.findFragmentByTag("quanbu");
        yiYuYueFragment = (YiYuYueFragment) fm.findFragmentByTag("yiyuyue");
        yiWangChengFragment = (YiWangChengFragment) fm.findFragmentByTag("yiwancheng");
        yiQuXiaoFragment = (YiQuXiaoFragment) fm.findFragmentByTag("yiquxiao");
        //默认显示全部
        setButtonSelection(0);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen. The four buttons map in order to indices 0 to 3, and any other
        // id is ignored.
        switch (v.getId()) {
            case R.id.myfabu_back:
                finish();
                break;
            case R.id.myfabu_quanbu:
                setButtonSelection(0);
                break;
            case R.id.myfabu_yiyuyue:
                setButtonSelection(1);
                break;
            case R.id.myfabu_yiwancheng:
                setButtonSelection(2);
                break;
            case R.id.myfabu_yiquxiao:
                setButtonSelection(3);
                break;
        }
    }

    /**
     * Index 0 shows QuanBuFragment, 1 YiYuYueFragment, 2 YiWangChengFragment and 3
     * YiQuXiaoFragment. For example, pressing myfabuYiyuyue for the first time resets the colours,
     * hides the existing fragments, colours that button orange, and adds a new YiYuYueFragment
     * tagged "yiyuyue". Any other index leaves every fragment hidden.
     */
    private void setButtonSelection(int index) {

        clearSelection();
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding all existing fragments first leaves only the chosen one visible once the
        // transaction runs.
        hideFragments(ft);
        switch (index) {
            case 0:
                myfabuQuanbu.setTextColor(Color.parseColor("#f47d33"));
                if (quanBuFragment == null) {
                    quanBuFragment = new QuanBuFragment();
                    ft.add(R.id.myfabu_content, quanBuFragment, "quanbu");
                } else {
                    ft.show(quanBuFragment);
                }
                break;
            case 1:
                myfabuYiyuyue.setTextColor(Color.parseColor("#f47d33"));
                if (yiYuYueFragment == null) {
                    yiYuYueFragment = new YiYuYueFragment();
                    ft.add(R.id.myfabu_content, yiYuYueFragment, "yiyuyue");
                } else {
                    ft.show(yiYuYueFragment);
                }
                break;
            case 2:
                myfabuYiwancheng.setTextColor(Color.parseColor("#f47d33"));
                if (yiWangChengFragment == null) {
                    yiWangChengFragment = new YiWangChengFragment();
                    ft.add(R.id.myfabu_content, yiWangChengFragment, "yiwancheng");
                } else {
                    ft.show(yiWangChengFragment);
                }
                break;
            case 3:
                myfabuYiquxiao.setTextColor(Color.parseColor("#f47d33"));
                if (yiQuXiaoFragment == null) {
                    yiQuXiaoFragment = new YiQuXiaoFragment();
                    ft.add(R.id.myfabu_content, yiQuXiaoFragment, "yiquxiao");
                } else {
                    ft.show(yiQuXiaoFragment);
                }
                break;
        }
        // The transaction is applied later on the main thread, not during this call.
        ft.commit();
    }

    /**
     * Resets all four buttons to #333333 before setButtonSelection recolours the chosen one.
     */
    private void clearSelection() {
        // 将文字内的所有颜色都设为默认颜色
        myfabuQuanbu.setTextColor(Color.parseColor("#333333"));
        myfabuYiquxiao.setTextColor(Color.parseColor("#333333"));
        myfabuYiyuyue.setTextColor(Color.parseColor("#333333"));
        myfabuYiwancheng.setTextColor(Color.parseColor("#333333"));

    }

    /**
     * Skips fragments that were never created. The order of the hides does not matter, because
     * they all run in the same transaction.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (quanBuFragment != null) {
            transaction.hide(quanBuFragment);
        }
        if (yiYuYueFragment != null) {
            transaction.hide(yiYuYueFragment);
        }
        if (yiWangChengFragment != null) {
            transaction.hide(yiWangChengFragment);
        }
        if (yiQuXiaoFragment != null) {
            transaction.hide(yiQuXiaoFragment);
        }
    }
}
