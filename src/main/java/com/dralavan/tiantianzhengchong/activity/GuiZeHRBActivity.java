/*
 * Shows a static rules screen. It inflates its layout, lets ButterKnife fill the annotated header
 * views, makes the left header image close the screen, and puts a fixed title in the centre header
 * text.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class GuiZeHRBActivity extends AppCompatActivity {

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
    @Bind(R.id.activity_gui_ze)
    LinearLayout activityGuiZe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gui_ze_hrb);
        // Must come after setContentView, because the bound views are looked up in the layout set
        // just above. Until this call every @Bind field is still null.
        ButterKnife.bind(this);

        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonCenterTextView.setText("红人榜规则");
    }
}
