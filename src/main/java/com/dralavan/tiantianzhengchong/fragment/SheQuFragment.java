/*
 * Runs a three-page pager of child fragments under three text tabs, with an indicator image that
 * slides under the selected tab and a publish button that is shown only on the middle page.
 * onCreateView calls init first, which binds the tabs and measures the indicator to set gapWidth
 * and bmWidth. It then calls initViewPage, which builds the pages and installs the page listener
 * that reads those widths, so the order matters. Tab clicks recolor the tabs and switch pages
 * directly, and the page listener recolors again and animates. The pager sits in a static field so
 * toFaxian can jump to the third page without an instance.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.HuanXin.ui.NewGroupActivity;
import com.dralavan.tiantianzhengchong.R;

import java.util.ArrayList;
import java.util.List;

public class SheQuFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so it always points at the pager of the most recently created view, and toFaxian
     * reaches it through the class.
     */
    public static ViewPager viewPager;
    private FragmentTransaction ft;
    private TextView tv_hcb_zhoub, tv_hcb_zongb, tv_hcb_faxian;
    /**
     * Holds the three page fragments in tab order; the adapter reads its size and items directly.
     */
    private List<Fragment> list = new ArrayList<Fragment>();
    /**
     * Set in setImageStartMove: the empty space on each side of the indicator within one tab's
     * share of the swipe area.
     */
    private int gapWidth;
    /**
     * Pixel width of the indicator bitmap, also set in setImageStartMove.
     */
    private int bmWidth;
    private ImageView hcb_fabu;
    /**
     * Index of the last selected page, starting at 0 to match the pager's first page;
     * onPageSelected uses it to choose where the slide starts.
     */
    int beforeItem = 0;// 判断来自哪一页面

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_hcb, null);

        init(view);
        initViewPage(view);
        Log.e("进入了方法onCreateView", "进入了方法");
        return view;
    }

    private void init(View view) {
        // 寻找控件
        tv_hcb_zhoub = (TextView) view.findViewById(R.id.tv_hcb_zhoub);
        tv_hcb_zongb = (TextView) view.findViewById(R.id.tv_hcb_zongb);
        tv_hcb_faxian = (TextView) view.findViewById(R.id.tv_hcb_faxian);

        tv_hcb_zhoub.setOnClickListener(this);
        tv_hcb_zongb.setOnClickListener(this);
        tv_hcb_faxian.setOnClickListener(this);

        hcb_fabu = (ImageView) view.findViewById(R.id.hcb_fabu);
        hcb_fabu.setOnClickListener(this);
        // 初始化图片拖动框
        initImage(view);
    }

    private void initViewPage(View view) {
        Log.e("进入了方法initViewPage", "进入了方法");
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_hcb);

        // Cleared first because onCreateView can run again on the same fragment instance, and
        // appending would then grow the pager beyond three pages.
        list.clear();
        list.add(new ChongXiuFragment());
        list.add(new ChongQuanFragment());
        list.add(new FaXianFragment());
        // The adapter uses the child fragment manager, so the pages are owned by this fragment.
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager()));
        MoveImage(view);

    }

    /**
     * 滑动到第几个，就改变其颜色和移动图片
     *
     * @param view
     */
    private void MoveImage(View view) {
        ImageView img = (ImageView) view.findViewById(R.id.image);
        // Only onPageSelected does work; it runs both for swipes and for setCurrentItem calls that
        // change the page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Animation animation = null;
                // one is one tab step: with gapWidth 78 and bmWidth 60, one = 78*2 + 60 = 216 and
                // two = 432. Offsets are relative to the margin set in setImageStartMove, so 0 is
                // under the first tab.
                int one = gapWidth * 2 + bmWidth;// 两个相邻页面的偏移量
                int two = one * 2;
                switch (position) {
                    case 0:
                        // 选择第一个
                        if (beforeItem == 1) {
                            animation = new TranslateAnimation(one, 0, 0, 0);
                        } else {
                            // Reached when coming from page 2, so the slide starts two steps to
                            // the right.
                            animation = new TranslateAnimation(two, 0, 0, 0);
                        }
                        tv_hcb_zhoub.setTextColor(getActivity().getResources().getColor(R.color
                                .color_text_yellow));
                        tv_hcb_zongb.setTextColor(getActivity().getResources().getColor(R.color
                                .color_black));
                        tv_hcb_faxian.setTextColor(getActivity().getResources().getColor(R.color
                                .color_black));
                        hcb_fabu.setVisibility(View.GONE);
                        break;
                    case 1:
                        if (beforeItem == 0) {
                            // Coming from page 0 starts at 0, where page 0 is drawn.
                            animation = new TranslateAnimation(0, one, 0, 0);
                        } else {
                            // Reached when coming from page 2, so the slide runs from two back to
                            // one.
                            animation = new TranslateAnimation(two, one, 0, 0);
                        }
                        tv_hcb_zongb.setTextColor(getActivity().getResources().getColor(R.color
                                .color_text_yellow));
                        tv_hcb_zhoub.setTextColor(getActivity().getResources().getColor(R.color
                                .color_black));
                        tv_hcb_faxian.setTextColor(getActivity().getResources().getColor(R.color
                                .color_black));
                        hcb_fabu.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        if (beforeItem == 0) {
                            animation = new TranslateAnimation(0, two, 0, 0);
                        } else {
                            // Reached when coming from page 1.
                            animation = new TranslateAnimation(one, two, 0, 0);
                        }
                        tv_hcb_faxian.setTextColor(getActivity().getResources().getColor(R.color
                                .color_text_yellow));
                        tv_hcb_zongb.setTextColor(getActivity().getResources().getColor(R.color
                                .color_black));
                        tv_hcb_zhoub.setTextColor(getActivity().getResources().getColor(R.color
                                .color_black));
                        hcb_fabu.setVisibility(View.GONE);
                        break;
                }
                animation.setDuration(200);
                animation.setFillAfter(true);// true:图片停在动画结束位置
                img.startAnimation(animation);
                // With fill-after the indicator stays at the end offset, but the next animation's
                // start is computed from beforeItem rather than read from the view, so beforeItem
                // must be updated after every selection.
                beforeItem = position;
            }
        });

    }

    /**
     * 初始化图片位置
     *
     * @param view
     */
    private void initImage(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        setImageStartMove(imageView);

    }

    private void setImageStartMove(ImageView imageView) {
        // Decoded only to read its pixel width for the spacing math.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.xiahuaxian);
        bmWidth = bitmap.getWidth();

        // 获取屏幕的宽度
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // The tabs are taken to span the middle 60% of the screen after a 20% left margin; a
        // 1080-px screen gives swipWidth 648 and leftWidth 216.
        int swipWidth = (int) (screenWidth * 0.6);
        int leftWidth = (int) (screenWidth * 0.2);

        // Centers the indicator in one third of the swipe area: with a 60-px bitmap, (648/3 -
        // 60)/2 = 78. A bitmap wider than a third gives a negative gap.
        gapWidth = (swipWidth / 3 - bmWidth) / 2;
        System.out.println("--->" + gapWidth);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left margin places the indicator under the first tab (78 + 216 = 294 px in the
        // example); every animation translates from there.
        layoutParams.setMargins(gapWidth + leftWidth, 0, 0, 0);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Serves the prebuilt fragments from list; as a state pager adapter it may destroy and restore
     * off-screen pages, and getItem hands back the same stored instance each time.
     */
    class FragmentAdapter extends FragmentStatePagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            return super.isViewFromObject(view, object);
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

    }


    /**
     * 点击发现跳转
     */
    public static void toFaxian() {
        // Needs a view to have been created first, since viewPager is only assigned in
        // initViewPage.
        viewPager.setCurrentItem(2);
    }

    @Override
    public void onClick(View v) {
        // Each tab sets the colors and the button's visibility itself, because setCurrentItem on
        // the page already shown does not fire onPageSelected; when the page does change, the
        // listener repeats the recoloring and adds the slide.
        switch (v.getId()) {
            case R.id.tv_hcb_zhoub:
                tv_hcb_zhoub.setTextColor(getResources().getColor(R.color.color_text_yellow));
                tv_hcb_zongb.setTextColor(getResources().getColor(R.color.color_black));
                tv_hcb_faxian.setTextColor(getResources().getColor(R.color.color_black));
                viewPager.setCurrentItem(0);
                hcb_fabu.setVisibility(View.GONE);
                break;
            case R.id.tv_hcb_zongb:
                tv_hcb_zongb.setTextColor(getResources().getColor(R.color.color_text_yellow));
                tv_hcb_zhoub.setTextColor(getResources().getColor(R.color.color_black));
                tv_hcb_faxian.setTextColor(getResources().getColor(R.color.color_black));
                viewPager.setCurrentItem(1);
                hcb_fabu.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_hcb_faxian:
                tv_hcb_faxian.setTextColor(getResources().getColor(R.color.color_text_yellow));
                tv_hcb_zongb.setTextColor(getResources().getColor(R.color.color_black));
                tv_hcb_zhoub.setTextColor(getResources().getColor(R.color.color_black));
                viewPager.setCurrentItem(2);
                hcb_fabu.setVisibility(View.GONE);
                break;
            case R.id.hcb_fabu:
                Intent intent = new Intent(getActivity(), NewGroupActivity.class);
                // Opens NewGroupActivity with the extra "type" set to 10 and request code 0.
                intent.putExtra("type", 10);
                startActivityForResult(intent, 0);
                break;
        }
    }
}
