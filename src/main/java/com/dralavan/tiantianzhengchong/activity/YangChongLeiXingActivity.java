/*
 * Shows a fixed list of labels and returns the one the user taps to the activity that started this
 * one. onCreate inflates the layout, binds the views, builds the list and then wires the UI.
 * initDatas must run before initView because the adapter is built from data. A tap puts the chosen
 * label under the extra key "select", sets result code 1 and closes the screen.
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
import com.dralavan.tiantianzhengchong.adapter.YangChongFenLeiAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YangChongLeiXingActivity extends Activity {

    @Bind(R.id.common_left_imageView)
    ImageView commonLeftImageView;
    @Bind(R.id.common_center_textView)
    TextView commonCenterTextView;
    @Bind(R.id.common_right_textView)
    TextView commonRightTextView;
    @Bind(R.id.listview)
    ListView listview;
    private YangChongFenLeiAdapter adapter;
    /**
     * Backing list shared by the adapter and the click handler; a row's position in the list view
     * is its index here.
     */
    private List<String> data;
    private String select;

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
        commonCenterTextView.setText("养宠类型");
        adapter = new YangChongFenLeiAdapter(this, data);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row just before the screen closes.
                ImageView img = (ImageView) view.findViewById(R.id.item_fbbq_img);
                img.setVisibility(View.VISIBLE);
                select = data.get(position);
                Intent intent = new Intent();
                intent.putExtra("select", select);
                // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, so the caller
                // must test for 1 before reading "select".
                setResult(1, intent);
                finish();
            }
        });
    }

    private void initDatas() {
        // Eighteen fixed labels; list order is display order, so tapping position 0 returns the
        // first entry.
        data = new ArrayList<>(Arrays.asList(new String[]{"汪星人", "金毛", "柯基", "泰迪贵宾", "边牧", "中华田园犬", "雪拉瑞", "萨摩耶", "博美", "法国斗牛犬", "柴犬", "喵星人", "布偶猫/布拉多尔猫", "加菲猫/异国短毛猫", "蓝猫", "中国狸花猫", "波斯猫", "苏格兰折耳猫"}));
    }
}
