/*
 * Shows a fixed menu of local services and opens a detail screen for the chosen entry, passing on
 * the location the screen was launched with. onCreate binds the views, reads latitude and
 * longitude from the launching intent, then sets up the header, the join-merchant row and the
 * list. A chosen list row becomes a type number in the intent for the detail screen; rows outside
 * the mapped positions do nothing.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.TongChengFuWuAdapter;

public class TongChengFuWuActivity extends Activity {

    @Bind(R.id.common_left_imageView)
    ImageView commonLeftImageView;
    @Bind(R.id.common_center_textView)
    TextView commonCenterTextView;
    @Bind(R.id.common_right_textView)
    TextView commonRightTextView;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.ll)
    LinearLayout ll;

    /**
     * Coordinates from the launching intent, 0 when absent; both are forwarded unchanged to every
     * detail screen opened from the list.
     */
    private double longitude;
    private double latitude;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_cheng_fu_wu);
        ButterKnife.bind(this);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        initData();
        initView();
    }

    private void initData() {
    }

    private void initView() {
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonCenterTextView.setText("同城服务");
        // The right header text is hidden, leaving only the back button and the title.
        commonRightTextView.setVisibility(View.GONE);
        // 加入商家的点击事件
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the merchant sign-up screen, separate from the list clicks below.
                startActivity(new Intent(TongChengFuWuActivity.this, ShangJiaRuZhuActivity.class));
            }
        });


        //处理点击事件
        listView.setAdapter(new TongChengFuWuAdapter(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent is built on every click, but startActivity runs only in the matched
                // cases below.
                Intent intent = new Intent(TongChengFuWuActivity.this, TCFWItemActivity.class);
                intent.putExtra("longitude",longitude);
                intent.putExtra("latitude",latitude);
                // 列表位置对应的服务类型，其余位置不跳转
                switch (position) {
                    case 0:
                        intent.putExtra("type",0);
                        startActivity(intent);
                        break;
                    case 2:
                        intent.putExtra("type",1);
                        startActivity(intent);
                        break;
                    case 3:
                        intent.putExtra("type",2);
                        startActivity(intent);
                        break;
                    case 5:
                        intent.putExtra("type",3);
                        startActivity(intent);
                        break;
                    case 6:
                        intent.putExtra("type",4);
                        startActivity(intent);
                        break;
                    case 8:
                        intent.putExtra("type",5);
                        startActivity(intent);
                        break;
                    case 9:
                        intent.putExtra("type",6);
                        startActivity(intent);
                        break;
                    case 10:
                        intent.putExtra("type",7);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

}
