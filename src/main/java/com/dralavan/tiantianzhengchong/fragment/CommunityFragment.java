/*
 * Hosts three child fragments in a FrameLayout, switched by three tab labels, together with an
 * avatar loaded from preferences and a right-hand button. initview looks up the views and reuses
 * any child fragments the child FragmentManager already holds under the tags "shequ", "chongquan"
 * and "faxian", then selects tab 0. setButtonSelection resets every tab's style, hides each
 * existing child and then, in one transaction, adds the chosen fragment on first use or shows it
 * again. isFaxian records whether the third tab is active, so the right button opens the publish
 * screen only there.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.FabiaoXuanZeActivity;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;

public class CommunityFragment extends Fragment implements View.OnClickListener {

    private TextView sq_tv_hcb;
    private TextView sq_tv_cq;
    private TextView sq_tv_fx;
    private SimpleDraweeView sq_img_left;
    private ImageButton sq_img_right;
    private FrameLayout content;
    /**
     * Assigned in initview before the first setButtonSelection call, which needs it to begin a
     * transaction.
     */
    private FragmentManager fm = null;
    private SheQuFragment sheQuFragment;
    private ChongQuanFragment chongQuanFragment;
    private FaXianFragment faXianFragment;
    private RelativeLayout sq_rl;
    /**
     * Starts false, which matches tab 0 being selected when the view is built.
     */
    private boolean isFaxian;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_community, container, false);
        initview(rootView);
        return rootView;
    }

    private void initview(View view) {
        content = (FrameLayout) view.findViewById(R.id.content);
        sq_tv_hcb = (TextView) view.findViewById(R.id.sq_tv_hcb);
        sq_tv_cq = (TextView) view.findViewById(R.id.sq_tv_cq);
        sq_tv_fx = (TextView) view.findViewById(R.id.sq_tv_fx);
        sq_tv_hcb.setOnClickListener(this);
        sq_tv_cq.setOnClickListener(this);
        sq_tv_fx.setOnClickListener(this);
        sq_img_left = (SimpleDraweeView) view.findViewById(R.id.sq_img_left);
        // The avatar is set only when a stored image URL comes back non-null.
        String imageurl = PreferencesUtils.getString(getActivity(), "userimage");
        if (imageurl != null) {
            sq_img_left.setImageURI(Uri.parse(imageurl));
        }
        sq_img_right = (ImageButton) view.findViewById(R.id.sq_img_right);
        sq_img_right.setOnClickListener(this);
        sq_rl = (RelativeLayout) view.findViewById(R.id.sq_rl);
        // The child manager keeps the tab fragments inside this fragment. Looking them up by tag
        // lets a re-created view reuse children the manager restored, instead of adding a second
        // copy of each.
        fm = getChildFragmentManager();
        sheQuFragment = (SheQuFragment) fm.findFragmentByTag("shequ");
        chongQuanFragment = (ChongQuanFragment) fm.findFragmentByTag("chongquan");
        faXianFragment = (FaXianFragment) fm.findFragmentByTag("faxian");
        // Tab 0 is the starting tab; it adds or shows the SheQuFragment.
        setButtonSelection(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sq_tv_hcb:
                setButtonSelection(0);
                isFaxian = false;
                break;
            case R.id.sq_tv_cq:
                setButtonSelection(1);
                isFaxian = false;
                break;
            case R.id.sq_tv_fx:
                setButtonSelection(2);
                isFaxian = true;
                break;
            case R.id.sq_img_right:
                // On tabs 0 and 1 the right button does nothing; on tab 2 it opens
                // FabiaoXuanZeActivity with "dongtai".
                if (isFaxian) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), FabiaoXuanZeActivity.class);
                    intent.putExtra("dongtaiorhuodong", "dongtai");
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * Index 0, 1 or 2 selects a tab; any other value leaves every tab unstyled and every child
     * hidden. For example, index 1 on first use resets all styles, hides the existing
     * SheQuFragment, adds a new ChongQuanFragment tagged "chongquan" and commits.
     */
    private void setButtonSelection(int index) {
        clearSelection();
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding happens before the add or show, so only the chosen fragment ends up visible in
        // R.id.content.
        hideFragments(ft);
        switch (index) {
            case 0:
                sq_tv_hcb.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
                sq_tv_hcb.setTextColor(getResources().getColor(R.color.white));
                // The right button uses tuoyuan on tabs 0 and 1 and fabu on tab 2; each case sets
                // it, because clearSelection leaves it alone.
                sq_img_right.setBackgroundResource(R.mipmap.tuoyuan);
                if (sheQuFragment == null) {
                    sheQuFragment = new SheQuFragment();
                    // These tags must match the findFragmentByTag lookups in initview.
                    ft.add(R.id.content, sheQuFragment, "shequ");
                } else {
                    ft.show(sheQuFragment);
                }
                break;
            case 1:
                sq_tv_cq.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
                sq_tv_cq.setTextColor(getResources().getColor(R.color.white));
                sq_img_right.setBackgroundResource(R.mipmap.tuoyuan);
                if (chongQuanFragment == null) {
                    chongQuanFragment = new ChongQuanFragment();
                    ft.add(R.id.content, chongQuanFragment, "chongquan");
                } else {
                    ft.show(chongQuanFragment);
                }
                break;
            case 2:
                sq_img_right.setBackgroundResource(R.mipmap.fabu);
                sq_tv_fx.setBackgroundResource(R.drawable.edit_corners_bg_yellow);
                sq_tv_fx.setTextColor(getResources().getColor(R.color.white));

                if (faXianFragment == null) {
                    faXianFragment = new FaXianFragment();
                    // The new fragment is kept in its field, so later calls show and hide this
                    // same instance.
                    ft.add(R.id.content, faXianFragment, "faxian");
                } else {
                    ft.show(faXianFragment);
                }
                break;
        }
        // commit schedules the transaction on the main thread, so the child fragment change
        // appears after this method returns.
        ft.commit();
    }


    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {
        // Only the tab label styles are reset here, to a white background and black text; fragment
        // visibility is handled by hideFragments.
        sq_tv_cq.setBackgroundResource(R.drawable.edit_corners_bg_white);
        sq_tv_cq.setTextColor(getResources().getColor(R.color.color_black));
        sq_tv_hcb.setBackgroundResource(R.drawable.edit_corners_bg_white);
        sq_tv_hcb.setTextColor(getResources().getColor(R.color.color_black));
        sq_tv_fx.setBackgroundResource(R.drawable.edit_corners_bg_white);
        sq_tv_fx.setTextColor(getResources().getColor(R.color.color_black));
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The children are created lazily, so only those already added or restored are hidden.
        if (sheQuFragment != null) {
            transaction.hide(sheQuFragment);
        }
        if (chongQuanFragment != null) {
            transaction.hide(chongQuanFragment);
        }
        if (faXianFragment != null) {
            transaction.hide(faXianFragment);
        }
    }


    /**
     * Shows a two-option dialog. The first option opens FabiaoXuanZeActivity with "dongtai" and
     * the second with "huodong", and each option cancels the dialog after starting the activity.
     */
    private void showPublishDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.show();
        Window window = dlg.getWindow();
        // The content view is replaced after show; getWindow is used to reach the dialog's window
        // for the layout and its two text views.
        window.setContentView(R.layout.dialog_social_main);
        TextView tv_paizhao = (TextView) window.findViewById(R.id.tv_content1);
        tv_paizhao.setText("发表话题");
        tv_paizhao.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SdCardPath")
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FabiaoXuanZeActivity.class);
                intent.putExtra("dongtaiorhuodong", "dongtai");
                startActivity(intent);
                dlg.cancel();
            }
        });
        TextView tv_xiangce = (TextView) window.findViewById(R.id.tv_content2);
        tv_xiangce.setText("发布活动");
        tv_xiangce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FabiaoXuanZeActivity.class);
                // FabiaoXuanZeActivity reads "dongtaiorhuodong" to tell a posted topic ("dongtai")
                // from an event ("huodong").
                intent.putExtra("dongtaiorhuodong", "huodong");
                startActivity(intent);
                dlg.cancel();
            }
        });
    }


}
