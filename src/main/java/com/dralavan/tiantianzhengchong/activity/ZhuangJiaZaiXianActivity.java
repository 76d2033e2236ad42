/*
 * Shows a title bar and four text tabs that switch which of four fragments is visible in one
 * shared container. onCreate inflates the layout, binds the views and calls initView, which wires
 * the click handlers, recovers fragments already registered under their class-name tags and
 * selects the first tab. Each tab click goes through onClick to setButtonSelection. That method
 * resets all tab colours, hides every known fragment and then adds or shows the chosen one in a
 * single transaction. A null fragment field means that fragment has not been added yet.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.fragment.XunLianFragment;
import com.dralavan.tiantianzhengchong.fragment.YangHuFragment;
import com.dralavan.tiantianzhengchong.fragment.YiLiaoFragment;
import com.dralavan.tiantianzhengchong.fragment.ZongHeFragment;

public class ZhuangJiaZaiXianActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.common_left_imageView)
    ImageView commonLeftImageView;
    @Bind(R.id.common_center_textView)
    TextView commonCenterTextView;
    @Bind(R.id.common_right_textView)
    TextView commonRightTextView;
    @Bind(R.id.common_right_imageView)
    ImageView commonRightImageView;
    @Bind(R.id.common_line_textView)
    TextView commonLineTextView;
    @Bind(R.id.tab_1)
    TextView tab1;
    @Bind(R.id.tab_2)
    TextView tab2;
    @Bind(R.id.tab_3)
    TextView tab3;
    @Bind(R.id.tab_4)
    TextView tab4;
    @Bind(R.id.myfabu_content)
    FrameLayout myfabuContent;

    /**
     * Assigned in initView before the first setButtonSelection call, which relies on it.
     */
    private FragmentManager fm = null;
    /**
     * Each fragment field is created at most once and stays set afterwards, so later selections
     * show the existing instance instead of adding another.
     */
    private YiLiaoFragment yiLiaoFragment;
    private YangHuFragment yangHuFragment;
    private XunLianFragment xunLianFragment;
    private ZongHeFragment zongHeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuang_jia_zai_xian);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout, and initView needs the fields to be non-null.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        // The left icon acts as a back button and simply closes this screen.
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        commonCenterTextView.setText("专家在线");
        // The shared title bar is reused here with its right text hidden and a right image shown
        // in its place.
        commonRightTextView.setVisibility(View.GONE);
        commonRightImageView.setVisibility(View.VISIBLE);
        commonRightImageView.setImageResource(R.mipmap.tiwen);
        commonRightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ZhuangJiaZaiXianActivity.this,TiWenActivity.class));
            }
        });

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);


        fm = getSupportFragmentManager();
        // The manager may already hold these fragments, for example after the activity is
        // recreated. Looking them up by the same tag passed to add keeps a second copy from being
        // added on top of a restored one.
        yiLiaoFragment = (YiLiaoFragment) fm.findFragmentByTag(YiLiaoFragment.class.getName());
        yangHuFragment = (YangHuFragment) fm.findFragmentByTag(YangHuFragment.class.getName());
        xunLianFragment = (XunLianFragment) fm.findFragmentByTag(XunLianFragment.class.getName());
        zongHeFragment = (ZongHeFragment) fm.findFragmentByTag(ZongHeFragment.class.getName());
        // Index 0 highlights the first tab and adds or shows its fragment.
        setButtonSelection(0);
    }

    /**
     * index must be 0 to 3. Any other value still greys every tab, hides every fragment and
     * commits, leaving the container empty.
     */
    private void setButtonSelection(int index) {

        clearSelection();

        FragmentTransaction ft = fm.beginTransaction();
        // Hiding everything first leaves only the fragment chosen below visible.
        hideFragments(ft);


        switch (index){
            case 0:
                tab1.setTextColor(Color.parseColor("#f47d33"));
                // Example: on the first selection yiLiaoFragment is null (unless recovered by
                // tag), so a new one is added with its class-name tag. Later selections reach the
                // else branch and only show it.
                if (yiLiaoFragment == null) {
                    yiLiaoFragment = new YiLiaoFragment();
                    ft.add(R.id.myfabu_content, yiLiaoFragment, YiLiaoFragment.class.getName());
                } else {
                    ft.show(yiLiaoFragment);
                }
                break;
            case 1:
                tab2.setTextColor(Color.parseColor("#f47d33"));
                if (yangHuFragment == null) {
                    yangHuFragment = new YangHuFragment();
                    ft.add(R.id.myfabu_content, yangHuFragment, YangHuFragment.class.getName());
                } else {
                    ft.show(yangHuFragment);
                }
                break;
            case 2:
                tab3.setTextColor(Color.parseColor("#f47d33"));
                if (xunLianFragment == null) {
                    xunLianFragment = new XunLianFragment();
                    ft.add(R.id.myfabu_content, xunLianFragment, XunLianFragment.class.getName());
                } else {
                    ft.show(xunLianFragment);
                }
                break;
            case 3:
                tab4.setTextColor(Color.parseColor("#f47d33"));
                if (zongHeFragment == null) {
                    zongHeFragment = new ZongHeFragment();
                    ft.add(R.id.myfabu_content, zongHeFragment, ZongHeFragment.class.getName());
                } else {
                    ft.show(zongHeFragment);
                }
                break;

        }
        // commit schedules the transaction rather than running it at once, so the hide and show
        // take effect together on a later pass.
        ft.commit();
    }

    /**
     * Greys all four tabs so that only the tab coloured afterwards stands out in orange.
     */
    private void clearSelection() {
        tab1.setTextColor(Color.parseColor("#333333"));
        tab2.setTextColor(Color.parseColor("#333333"));
        tab3.setTextColor(Color.parseColor("#333333"));
        tab4.setTextColor(Color.parseColor("#333333"));

    }

    /**
     * Null checks skip fragments that have not been created yet; hiding a null fragment is not
     * attempted.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (yiLiaoFragment != null) {
            transaction.hide(yiLiaoFragment);
        }
        if (yangHuFragment != null) {
            transaction.hide(yangHuFragment);
        }
        if (xunLianFragment != null) {
            transaction.hide(xunLianFragment);
        }
        if (zongHeFragment != null) {
            transaction.hide(zongHeFragment);
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each tab's view id to its index in setButtonSelection; clicks from any other view
        // fall through and do nothing.
        switch (v.getId()){
            case R.id.tab_1:
                setButtonSelection(0);
                break;
            case R.id.tab_2:
                setButtonSelection(1);
                break;
            case R.id.tab_3:
                setButtonSelection(2);
                break;
            case R.id.tab_4:
                setButtonSelection(3);
                break;
        }
    }
}
