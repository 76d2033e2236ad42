/*
 * Lets the user pick a foster pet type from a fixed two-item list, then returns the choice to the
 * screen that started it and closes.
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
 * 寄养类型
 */
public class JiYangLeiXingActivity extends Activity {
    private List<String> data;
    private FaBuBiaoQianListAdapter adapter;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_biao_qian);
        // Must follow setContentView so the bound views can be found in the inflated layout.
        ButterKnife.bind(this);
        // Runs before initView because the adapter is built from data.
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
        commonCenterTextView.setText("宠物类型");
        adapter = new FaBuBiaoQianListAdapter(this, data);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the tapped row's check image just before the screen closes.
                ImageView img = (ImageView) view.findViewById(R.id.item_fbbq_img);
                img.setVisibility(View.VISIBLE);
                String biaoqian = data.get(position);
                Intent intent=new Intent();
                intent.putExtra("jiyangleixing",biaoqian);
                // The choice goes back under the extra key jiyangleixing with result code 0, which
                // equals Activity.RESULT_CANCELED. A caller reading it in onActivityResult has to
                // accept that code.
                setResult(0,intent);
                finish();
            }
        });
    }

    private void initDatas() {
        // The two fixed choices, 狗狗 and 猫猫, are returned exactly as written.
        data = new ArrayList<String>(Arrays.asList("狗狗", "猫猫"));
    }
}
