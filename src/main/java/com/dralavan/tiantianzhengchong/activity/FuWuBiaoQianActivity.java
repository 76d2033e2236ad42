/*
 * Shows a fixed list of eight service labels, on the same layout as the category screen, and
 * returns the tapped one to its caller. initDatas must run before initView, since the adapter is
 * built from data. A tap marks the row, returns the label under "bq_flag" with result code 1 and
 * finishes. The back arrow finishes with no result set.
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

public class FuWuBiaoQianActivity extends Activity {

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
        // Only the title differs from the category screen; rows, marker and result key are handled
        // the same way.
        commonCenterTextView.setText("标签");

        adapter = new FaBuBiaoQianListAdapter(this, data);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView imageView = (ImageView) view.findViewById(R.id.item_fbbq_img);
                imageView.setVisibility(View.VISIBLE);
                // position maps directly to data; for example, the sixth row (position 5) returns
                // "医疗".
                biaoqian = data.get(position);
                Intent intent = new Intent();
                intent.putExtra("bq_flag", biaoqian);
                // Callers must check for result code 1, since a check for RESULT_OK would not
                // match here.
                setResult(1, intent);
                finish();

            }
        });
    }

    private void initDatas() {
        data = new ArrayList<>(Arrays.asList("商店", "美容", "摄影", "娱乐", "训练", "医疗", "托运", "殡葬"));
    }
}
