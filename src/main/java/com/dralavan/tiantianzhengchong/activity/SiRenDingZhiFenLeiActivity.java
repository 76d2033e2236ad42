/*
 * Shows a fixed list of pet-category labels and hands the tapped label back to the caller. The
 * list is built before the adapter is created. A tap marks the row, puts the label into the result
 * extra fenlei and closes the screen.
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

public class SiRenDingZhiFenLeiActivity extends Activity {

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
    private ListView fbbq_listview;
    private FaBuBiaoQianListAdapter adapter;
    private List<String> data;
    /**
     * The label returned to the caller. It changes only on a tap, and each tap finishes the
     * screen.
     */
    private String fenlei="其他";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_biao_qian);
        // Must follow setContentView so the bound fields can find their views; after this call
        // every @Bind field is set.
        ButterKnife.bind(this);
        // initDatas runs first because initView hands data to the adapter.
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
        commonCenterTextView.setText("宠物分类");
        adapter = new FaBuBiaoQianListAdapter(SiRenDingZhiFenLeiActivity.this,data);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView img= (ImageView) view.findViewById(R.id.item_fbbq_img);
                img.setVisibility(View.VISIBLE);
                fenlei=data.get(position);
                Intent intent = new Intent();
                intent.putExtra("fenlei",fenlei);
                // The result code is 0, the value of Activity.RESULT_CANCELED, so a caller has to
                // read the fenlei extra rather than test for RESULT_OK.
                setResult(0,intent);
                finish();
            }
        });
    }

    private void initDatas() {
        // Copied into an ArrayList so the list can change size, which the list returned by
        // Arrays.asList cannot.
        data = new ArrayList<String>(Arrays.asList("取名", "换养","开光","饰品","其它"));
    }

}
