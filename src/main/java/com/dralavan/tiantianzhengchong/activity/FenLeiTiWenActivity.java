/*
 * Shows a fixed list of four question categories and hands the one the user taps back to the
 * screen that started it. onCreate fills data in initDatas before initView builds the adapter from
 * it, so those two calls must stay in that order. A tap marks the row, returns the label under
 * "bq_flag" with result code 1 and closes the screen. The back arrow closes it with no result set.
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

public class FenLeiTiWenActivity extends Activity {

    @Bind(R.id.common_left_imageView)
    ImageView commonLeftImageView;
    @Bind(R.id.common_center_textView)
    TextView commonCenterTextView;
    @Bind(R.id.common_right_textView)
    TextView commonRightTextView;
    @Bind(R.id.listview)
    ListView listview;
    private FaBuBiaoQianListAdapter adapter;

    private List<String> data;
    private String biaoqian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_biao_qian);
        ButterKnife.bind(this);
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
        commonCenterTextView.setText("提问分类");

        adapter = new FaBuBiaoQianListAdapter(this, data);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // item_fbbq_img is looked up inside the tapped row, so only that row's marker
                // becomes visible before the screen closes.
                ImageView imageView = (ImageView) view.findViewById(R.id.item_fbbq_img);
                imageView.setVisibility(View.VISIBLE);
                // position indexes straight into data; for example, tapping the third row
                // (position 2) returns "训练".
                biaoqian = data.get(position);
                Intent intent = new Intent();
                intent.putExtra("bq_flag", biaoqian);
                // Result code 1 is not RESULT_OK, so the caller has to compare against 1 to read
                // the label.
                setResult(1, intent);
                finish();

            }
        });
    }

    private void initDatas() {
        data = new ArrayList<>(Arrays.asList("医疗", "养护", "训练", "综合"));
    }
}
