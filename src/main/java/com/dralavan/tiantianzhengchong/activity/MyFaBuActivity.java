/*
 * Shows a screen with a back button, a title and four buttons labelled 全部, 已审核, 未审核 and 已暂停, which
 * switch one content frame between four fragments. onCreate sets the layout, binds the views, and
 * then initView labels the buttons, recovers any fragments the fragment manager already holds by
 * tag, and selects the first button. Each selection greys out all four buttons, hides every
 * fragment that exists, and then adds or shows the chosen one in a single transaction. A fragment
 * is created on its first selection and kept after that, so returning to a button shows the same
 * instance again.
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
import com.dralavan.tiantianzhengchong.fragment.MyFaBuQuanBuFragment;
import com.dralavan.tiantianzhengchong.fragment.MyFaBuWeiShenHeFragment;
import com.dralavan.tiantianzhengchong.fragment.MyFaBuYiQuXiaoFragment;
import com.dralavan.tiantianzhengchong.fragment.MyFaBuYiShenHeFragment;

public class MyFaBuActivity extends FragmentActivity implements View.OnClickListener {


    /**
     * Filled by the generated view binder when ButterKnife.bind runs. All seven bound fields are
     * null until then.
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
     * Each of these four fragment references stays null until its button is first selected or the
     * fragment is found by tag in initView. A null entry is what makes setButtonSelection add a
     * new fragment rather than show an existing one.
     */
    private MyFaBuYiShenHeFragment yiShenHeFragment;
    private MyFaBuWeiShenHeFragment weiShenHeFragment;
    private MyFaBuYiQuXiaoFragment yiQuXiaoFragment;
    private MyFaBuQuanBuFragment quanBuFragment;
    /**
     * Assigned in initView before the first setButtonSelection, which needs it to begin
     * transactions.
     */
    private FragmentManager fm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fa_bu);
        // Must come after setContentView, since binding looks the ids up in the content view.
        // initView then relies on the bound fields not being null.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        myfabuBack.setOnClickListener(this);
        myfabuQuanbu.setText("全部");
        myfabuQuanbu.setOnClickListener(this);
        myfabuYiyuyue.setText("已审核");
        myfabuYiyuyue.setOnClickListener(this);
        myfabuYiwancheng.setText("未审核");
        myfabuYiwancheng.setOnClickListener(this);
        myfabuYiquxiao.setText("已暂停");
        myfabuYiquxiao.setOnClickListener(this);
        myfabuTitle.setText("我的发布");

        fm = getSupportFragmentManager();
        // When the activity is rebuilt, for example after rotation, the manager still holds the
        // fragments under these tags. Reusing them means setButtonSelection shows them instead of
        // adding a second fragment with the same tag. On a fresh start all four lookups return
        // null.
        quanBuFragment = (MyFaBuQuanBuFragment) fm.findFragmentByTag("quanbu");
        yiShenHeFragment = (MyFaBuYiShenHeFragment) fm.findFragmentByTag("yishenhe");
        weiShenHeFragment = (MyFaBuWeiShenHeFragment) fm.findFragmentByTag("weishenhe");
        yiQuXiaoFragment = (MyFaBuYiQuXiaoFragment) fm.findFragmentByTag("yiquxiao");
        //默认显示全部
        setButtonSelection(0);
    }

    @Override
    public void onClick(View v) {
        // Maps each button to a selection index: back closes the screen, and 0 to 3 follow the
        // button order. Clicks from any other id are ignored.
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
     * Index 0 shows quanBuFragment, 1 yiShenHeFragment, 2 weiShenHeFragment and 3
     * yiQuXiaoFragment. For example, the first call with 2 resets all four colours, hides whatever
     * fragments exist, colours myfabuYiwancheng orange, and adds a new MyFaBuWeiShenHeFragment
     * tagged "weishenhe". Any other index only resets the colours and hides every fragment.
     */
    private void setButtonSelection(int index) {

        clearSelection();
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding everything first leaves the chosen fragment as the only one visible after the
        // commit.
        hideFragments(ft);
        switch (index) {
            case 0:
                myfabuQuanbu.setTextColor(Color.parseColor("#f47d33"));
                if (quanBuFragment == null) {
                    quanBuFragment = new MyFaBuQuanBuFragment();
                    ft.add(R.id.myfabu_content, quanBuFragment, "quanbu");
                } else {
                    ft.show(quanBuFragment);
                }
                break;
            case 1:
                myfabuYiyuyue.setTextColor(Color.parseColor("#f47d33"));
                if (yiShenHeFragment == null) {
                    yiShenHeFragment = new MyFaBuYiShenHeFragment();
                    ft.add(R.id.myfabu_content, yiShenHeFragment, "yishenhe");
                } else {
                    ft.show(yiShenHeFragment);
                }
                break;
            case 2:
                myfabuYiwancheng.setTextColor(Color.parseColor("#f47d33"));
                if (weiShenHeFragment == null) {
                    weiShenHeFragment = new MyFaBuWeiShenHeFragment();
                    ft.add(R.id.myfabu_content, weiShenHeFragment, "weishenhe");
                } else {
                    ft.show(weiShenHeFragment);
                }
                break;
            case 3:
                myfabuYiquxiao.setTextColor(Color.parseColor("#f47d33"));
                if (yiQuXiaoFragment == null) {
                    yiQuXiaoFragment = new MyFaBuYiQuXiaoFragment();
                    ft.add(R.id.myfabu_content, yiQuXiaoFragment, "yiquxiao");
                } else {
                    ft.show(yiQuXiaoFragment);
                }
                break;
        }
        // commit does not run at once. The fragment manager applies the hide, add and show steps
        // later on the main thread.
        ft.commit();
    }

    /**
     * Sets all four buttons to #333333. setButtonSelection then recolours only the chosen button.
     */
    private void clearSelection() {
        // 将文字内的所有颜色都设为默认颜色
        myfabuQuanbu.setTextColor(Color.parseColor("#333333"));
        myfabuYiquxiao.setTextColor(Color.parseColor("#333333"));
        myfabuYiyuyue.setTextColor(Color.parseColor("#333333"));
        myfabuYiwancheng.setTextColor(Color.parseColor("#333333"));

    }

    /**
     * Skips fragments that were never created, so calling this before any selection has no effect.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (yiShenHeFragment != null) {
            transaction.hide(yiShenHeFragment);
        }
        if (weiShenHeFragment != null) {
            transaction.hide(weiShenHeFragment);
        }
        if (quanBuFragment != null) {
            transaction.hide(quanBuFragment);
        }
        if (yiQuXiaoFragment != null) {
            transaction.hide(yiQuXiaoFragment);
        }
    }
}
