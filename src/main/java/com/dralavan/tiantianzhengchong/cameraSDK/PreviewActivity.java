/*
 * Shows the given pictures full screen in a swipeable pager and reports which one to delete.
 * onCreate copies image_list into its own list and picks the start page. The pager adapter builds
 * one ImageView per page and removes it when the pager drops that page. updateTitle keeps the
 * index/total header in step with the page. The back arrow, the back key and 删除 all finish through
 * finishWithPosition.
 */
package com.dralavan.tiantianzhengchong.cameraSDK;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.cameraSDK.model.CameraSdkParameterInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 预览: pages through the parameter's image_list, starting at getPosition(). "删除" returns
 * RESULT_OK with the int extra "position" of the picture shown; back returns RESULT_OK with
 * "position" -1.
 */
public class PreviewActivity extends Activity {
    private ArrayList<String> list;
    private ViewPager viewPager;
    private TextView commonCenterTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        CameraSdkParameterInfo parameterInfo = (CameraSdkParameterInfo) getIntent().getSerializableExtra(PhotoPickActivity.EXTRA_PARAMETER);
        // The activity keeps its own list. With no parameter or no image_list, the list stays
        // empty and the pager has no pages.
        list = new ArrayList<>();
        int position = 0;
        if (parameterInfo != null) {
            if (parameterInfo.getImage_list() != null) {
                list.addAll(parameterInfo.getImage_list());
            }
            position = parameterInfo.getPosition();
        }

        ImageView commonLeftImageView = (ImageView) findViewById(R.id.common_left_imageView);
        commonLeftImageView.setVisibility(View.VISIBLE);
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithPosition(-1);
            }
        });
        commonCenterTextView = (TextView) findViewById(R.id.common_center_textView);
        TextView commonRightTextView = (TextView) findViewById(R.id.common_right_textView);
        commonRightTextView.setText("删除");
        commonRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports -1 when there is nothing to show, the same value as a plain back, so the
                // caller can read -1 as no deletion.
                finishWithPosition(list.isEmpty() ? -1 : viewPager.getCurrentItem());
            }
        });

        viewPager = (ViewPager) findViewById(R.id.preview_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity
                // comparison is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageLoader.getInstance().displayImage("file://" + list.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // Page 0 is already current. A negative or too-large position is ignored: with 3 pictures
        // and position 5, the pager opens on 1/3.
        if (position > 0 && position < list.size()) {
            viewPager.setCurrentItem(position, false);
        }
        // On page 0 no page change is dispatched, so the first title is set here.
        updateTitle();
    }

    private void updateTitle() {
        // Converts the zero-based page to one-based for display: page 1 of 3 shows 2/3, and an
        // empty list shows 0/0.
        commonCenterTextView.setText(list.isEmpty() ? "0/0" : (viewPager.getCurrentItem() + 1) + "/" + list.size());
    }

    private void finishWithPosition(int position) {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Without this override, the back key would finish with RESULT_CANCELED and no position.
        finishWithPosition(-1);
    }
}
