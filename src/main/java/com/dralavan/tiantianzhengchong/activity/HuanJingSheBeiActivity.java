/*
 * Offers a fixed list of four environment and equipment labels and returns the one tapped to the
 * calling activity. The views are bound with ButterKnife after the layout is set. The labels are
 * built before the adapter that shows them. A tap marks the row, places the label under
 * "huanjingshebei" in the result Intent with result code 2, and closes the screen.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.FaBuBiaoQianListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 环境设备选择界面
 */
public class HuanJingSheBeiActivity extends Activity {


    @Bind(R.id.common_left_imageView)
    ImageView commonLeftImageView;
    @Bind(R.id.common_center_textView)
    TextView commonCenterTextView;
    @Bind(R.id.common_right_textView)
    TextView commonRightTextView;
    @Bind(R.id.common_line_textView)
    TextView commonLineTextView;
    @Bind(R.id.listview)
    ListView listview;

    /**
     * The label choices; row positions index into this list, so its order is the display order.
     */
    private List<String> data;
    private FaBuBiaoQianListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_biao_qian);
        // Has to follow setContentView, because binding looks up views inside the layout just set.
        ButterKnife.bind(this);
        // Runs before initView, since the adapter is constructed with data and would otherwise
        // receive null.
        initDatas();
        initView();
    }

    private void initView() {
        commonLeftImageView.setVisibility(View.VISIBLE);
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonCenterTextView.setText("环境设备");
        adapter = new FaBuBiaoQianListAdapter(this, data);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the row's check image at once, just before the screen finishes.
                ImageView img = (ImageView) view.findViewById(R.id.item_fbbq_img);
                img.setVisibility(View.VISIBLE);
                String biaoqian = data.get(position);
                Intent intent = new Intent();
                intent.putExtra("huanjingshebei", biaoqian);
                // The caller tells this result apart by code 2 and reads the label from the
                // "huanjingshebei" extra.
                setResult(2, intent);
                finish();
            }
        });
    }

    private void initDatas() {
        // Four fixed labels; the ArrayList copy gives a list that can be resized, unlike the
        // Arrays.asList view.
        data = new ArrayList<String>(Arrays.asList("海边", "小区公园", "公交便利", "封闭阳台"));
    }
}
