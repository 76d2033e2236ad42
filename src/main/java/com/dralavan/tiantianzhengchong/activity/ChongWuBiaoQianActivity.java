/*
 * Shows a fixed list of pet categories and, when one is tapped, hands the chosen label back to the
 * calling screen and closes. onCreate builds the list before initView so the adapter receives
 * filled data. The tap handler reads the label from that same list by row position.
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

public class ChongWuBiaoQianActivity extends Activity{

    @Bind(R.id.common_left_imageView)
    ImageView commonLeftImageView;
    @Bind(R.id.common_center_textView)
    TextView commonCenterTextView;
    @Bind(R.id.common_right_textView)
    TextView commonRightTextView;
    @Bind(R.id.listview)
    ListView listview;
    private String biaoqian;

    private List<String> data;
    private FaBuBiaoQianListAdapter adapter;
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
        commonCenterTextView.setText("选择宠物种类");
        // The adapter and the tap handler share data, so a row's position indexes straight into
        // the label that row shows.
        adapter= new FaBuBiaoQianListAdapter(this,data);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row with its check image; the screen closes right after, so the
                // mark is only briefly visible.
                ImageView imageView = (ImageView) view.findViewById(R.id.item_fbbq_img);
                imageView.setVisibility(View.VISIBLE);
                biaoqian=data.get(position);
                Intent intent =new Intent();
                intent.putExtra("bq_flag",biaoqian);
                // The result code is 10 rather than RESULT_OK, and the label travels under the key
                // bq_flag; the receiving screen has to match both.
                setResult(10,intent);
                finish();
            }
        });
    }

    /**
     * 初始的数据
     */
    private void initDatas() {
        String[] str = {"猫", "狗", "小宠" };
        // Arrays.asList alone gives a fixed-size view of the array; the ArrayList copy is a
        // resizable list holding the three labels.
        data= new ArrayList<String>(Arrays.asList(str));
    }
}
