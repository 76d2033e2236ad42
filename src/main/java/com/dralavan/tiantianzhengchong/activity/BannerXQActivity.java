/*
 * Shows one of two banner detail pages, picked by the "position" extra. ButterKnife fills the view
 * fields, and the left icon closes the screen.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class BannerXQActivity extends AppCompatActivity {

    /**
     * These fields are assigned by ButterKnife.bind in onCreate and are null before it runs.
     */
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
    @Bind(R.id.banner_image)
    ImageView bannerImage;
    @Bind(R.id.activity_banner_xq)
    LinearLayout activityBannerXq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_xq);
        // Must follow setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        int position = intent.getIntExtra("position",1);
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // position defaults to 1 when the extra is absent. A value of 1 shows the "宠商" title and
        // image; any other value shows the "悬赏" one.
        if (position == 1) {
            commonCenterTextView.setText("宠商");
            bannerImage.setImageResource(R.mipmap.dagongpingtai);
        } else {
            commonCenterTextView.setText("悬赏");
            bannerImage.setImageResource(R.mipmap.zuimengyuangong);
        }
    }
}
