/*
 * Lets the user pick a home type from a fixed list of three. ButterKnife binds the title bar and
 * list views, initDatas builds the options, and initView puts them in a FaBuBiaoQianListAdapter. A
 * tap marks the row, returns the chosen text to the caller under "jiatingleixing" and closes the
 * screen.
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
 * 家庭类型
 */
public class JiaTingLeiXingActivity extends Activity {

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
    private List<String> data;
    private FaBuBiaoQianListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_biao_qian);
        // Binding must come before initView, which uses the bound fields at once.
        ButterKnife.bind(this);
        // data must exist before initView, because the adapter is built from this list.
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
        // The layout is shared, so the title is set here.
        commonCenterTextView.setText("家庭类型");

        adapter = new FaBuBiaoQianListAdapter(this, data);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the row's check image just before the screen closes.
                ImageView images = (ImageView) view.findViewById(R.id.item_fbbq_img);
                images.setVisibility(View.VISIBLE);
                // data数据集合
                String biaoqian = data.get(position);
                Intent intent = new Intent();
                intent.putExtra("jiatingleixing", biaoqian);
                // The result code is 1 rather than RESULT_OK, so the caller must check for 1; the
                // back button finishes with no result set.
                setResult(1, intent);
                finish();
            }
        });
    }

    private void initDatas() {
        // 数据
        data = new ArrayList<String>(Arrays.asList("套房", "别墅", "小区单间"));
    }
}
