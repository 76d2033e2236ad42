/*
 * Shows a fixed list of six item-condition labels and returns the label the user taps to the
 * activity that started this one. It reuses the same layout and adapter as the item-type picker. A
 * tap stores the label under the extra "wupingxinjiu" and sets result code 1, where the item-type
 * picker uses 0. The back image finishes without setting a result here.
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

public class WuPingXinJiuActivity extends Activity {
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
    private ListView fbbq_listview;
    private FaBuBiaoQianListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be in place before ButterKnife.bind, because bind looks the bound
        // ids up in it.
        setContentView(R.layout.activity_fa_bu_biao_qian);
        ButterKnife.bind(this);
        // initDatas has to run before initView, since both the adapter and the click handler read
        // data.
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
        commonCenterTextView.setText("物品新旧");

        adapter = new FaBuBiaoQianListAdapter(this, data);

        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView img = (ImageView) view.findViewById(R.id.item_fbbq_img);
                img.setVisibility(View.VISIBLE);

                // position can index data directly because the adapter was built from this same
                // list. Here it ranges from 0 to 5. For example, tapping the third row returns
                // "八成新".
                String biaoqian = data.get(position);
                Intent intent = new Intent();
                intent.putExtra("wupingxinjiu", biaoqian);
                setResult(1, intent);
                finish();
            }
        });
    }

    private void initDatas() {
        data = new ArrayList<String>(Arrays.asList("全新未用", "九成新", "八成新", "七成新", "六成新", "五成新"));
    }
}
