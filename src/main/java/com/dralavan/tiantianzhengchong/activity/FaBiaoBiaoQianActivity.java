/*
 * Shows a fixed list of six tags and hands the tapped one back to the activity that started it.
 * onCreate sets the layout, binds the views, fills data and then builds the adapter from data, so
 * initDatas must run before initView. Tapping a row puts its tag into the result intent under
 * "bq_flag" with result code 1 and closes the screen. The back arrow closes the screen without
 * setting a result.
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
 * 选择标签
 */
public class FaBiaoBiaoQianActivity extends Activity {
    @Bind(R.id.common_left_imageView)
    ImageView commonLeftImageView;
    @Bind(R.id.common_center_textView)
    TextView commonCenterTextView;
    @Bind(R.id.common_right_textView)
    TextView commonRightTextView;
    @Bind(R.id.listview)
    ListView listview;

    private List<String> data;
    private FaBuBiaoQianListAdapter adapter;
    /**
     * Starts at the first tag in the list and is overwritten only by a row tap.
     */
    private String biaoqian="一萌倾城";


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
                FaBiaoBiaoQianActivity.this.finish();
            }
        });
        commonCenterTextView.setText("标签");
        adapter = new FaBuBiaoQianListAdapter(this,data);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check mark on the tapped row is set just before finish(), so it is visible
                // only briefly.
                view.findViewById(R.id.item_fbbq_img).setVisibility(View.VISIBLE);
                biaoqian=data.get(position);
                Intent intent =new Intent();
                intent.putExtra("bq_flag",biaoqian);
                // The caller checks only the request code and non-null data, not this result code.
                FaBiaoBiaoQianActivity.this.setResult(1,intent);
                FaBiaoBiaoQianActivity.this.finish();
            }
        });
    }

    private void initDatas() {
        // List position equals the type code that FaBiaoWenZiActivity.getType gives each tag, e.g.
        // position 4 is "破坏之王", which maps to "4".
        data = new ArrayList<>(Arrays.asList("一萌倾城", "游山玩水", "迷你影视", "宠面人身", "破坏之王", "亲子交流"));

    }
}
