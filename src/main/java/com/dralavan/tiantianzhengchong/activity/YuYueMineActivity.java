/*
 * Presents four tabs, each backed by its own fragment in one shared container, plus a back button
 * that closes the screen. Tab clicks map to an index from 0 to 3. setButtonSelection resets every
 * tab's text colour, hides each fragment that exists, then adds or shows the chosen one in a
 * single transaction. Fragments are created on first selection and afterwards only hidden or
 * shown, so each keeps its state between switches.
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
import com.dralavan.tiantianzhengchong.fragment.YuYueQuanBuFragment;
import com.dralavan.tiantianzhengchong.fragment.YuYueYiQuXiaoFragment;
import com.dralavan.tiantianzhengchong.fragment.YuYueYiWangChengFragment;
import com.dralavan.tiantianzhengchong.fragment.YuYueYiYuYueFragment;

public class YuYueMineActivity extends FragmentActivity implements View.OnClickListener{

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
     * Assigned in initView before setButtonSelection(0). Clicks cannot arrive until onCreate has
     * returned, so it is set by then.
     */
    private FragmentManager fm=null;

    /**
     * Each of these stays null until its tab is first selected or a fragment with its tag is found
     * in fm. Non-null means the fragment has already been added to the container.
     */
    private YuYueQuanBuFragment quanBuFragment;
    private YuYueYiYuYueFragment yiYuYueFragment;
    private YuYueYiWangChengFragment yiWangChengFragment;
    private YuYueYiQuXiaoFragment yiQuXiaoFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fa_bu);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        myfabuBack.setOnClickListener(this);
        myfabuQuanbu.setOnClickListener(this);
        myfabuYiyuyue.setText("预约");
        myfabuYiyuyue.setOnClickListener(this);
        myfabuYiwancheng.setOnClickListener(this);
        myfabuYiquxiao.setOnClickListener(this);
        myfabuTitle.setText("预约我的");
        fm=getSupportFragmentManager();
        // Looking fragments up by tag lets a recreated activity reuse the fragments the manager
        // restored instead of adding second copies. These tags must match the ones passed to
        // ft.add in setButtonSelection.
        quanBuFragment=(YuYueQuanBuFragment)fm.findFragmentByTag("quanbu");
        yiYuYueFragment=(YuYueYiYuYueFragment)fm.findFragmentByTag("yiyuyue");
        yiWangChengFragment=(YuYueYiWangChengFragment)fm.findFragmentByTag("yiwancheng");
        yiQuXiaoFragment=(YuYueYiQuXiaoFragment)fm.findFragmentByTag("yiquxiao");
        setButtonSelection(0);
    }

    @Override
    public void onClick(View v) {

        // Tab buttons map to indexes 0 (quanbu) through 3 (yiquxiao). The back button finishes
        // without touching any fragment.
        switch (v.getId()){
            case R.id.myfabu_back:
                this.finish();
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
            default:
                break;
        }
    }

    /**
     * Example: the first tap on index 2 resets all colours, hides whichever fragments exist,
     * highlights myfabuYiwancheng, then creates yiWangChengFragment and adds it with tag
     * "yiwancheng". A later tap on 2 only hides the others and shows it. An index outside 0 to 3
     * leaves every fragment hidden and no tab highlighted.
     */
    private void setButtonSelection(int index) {
        clearSelection();
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding every existing fragment first leaves only the selected one visible after commit;
        // without it fragments would stack in the container.
        hideFragments(ft);
        switch (index){
            case 0:
                myfabuQuanbu.setTextColor(Color.parseColor("#f47d33"));
                if(quanBuFragment==null){
                    quanBuFragment=new YuYueQuanBuFragment();
                    ft.add(R.id.myfabu_content,quanBuFragment,"quanbu");
                }else{
                    ft.show(quanBuFragment);
                }
                break;
            case 1:
                myfabuYiyuyue.setTextColor(Color.parseColor("#f47d33"));
                if(yiYuYueFragment==null){
                    yiYuYueFragment=new YuYueYiYuYueFragment();
                    ft.add(R.id.myfabu_content, yiYuYueFragment, "yiyuyue");
                }else {
                    ft.show(yiYuYueFragment);
                }
                break;
            case 2:
                myfabuYiwancheng.setTextColor(Color.parseColor("#f47d33"));
                if(yiWangChengFragment==null){
                    yiWangChengFragment=new YuYueYiWangChengFragment();
                    ft.add(R.id.myfabu_content, yiWangChengFragment, "yiwancheng");
                }else {
                    ft.show(yiWangChengFragment);
                }
                break;
            case 3:
                myfabuYiquxiao.setTextColor(Color.parseColor("#f47d33"));
                if(yiQuXiaoFragment==null){
                    yiQuXiaoFragment=new YuYueYiQuXiaoFragment();
                    ft.add(R.id.myfabu_content, yiQuXiaoFragment, "yiquxiao");
                }else {
                    ft.show(yiQuXiaoFragment);
                }
                break;
            default:
                break;
        }
        // The hide, add and show operations all take effect together in this single commit.
        ft.commit();
    }

    private void clearSelection() {
        myfabuQuanbu.setTextColor(Color.parseColor("#333333"));
        myfabuYiquxiao.setTextColor(Color.parseColor("#333333"));
        myfabuYiyuyue.setTextColor(Color.parseColor("#333333"));
        myfabuYiwancheng.setTextColor(Color.parseColor("#333333"));
    }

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
