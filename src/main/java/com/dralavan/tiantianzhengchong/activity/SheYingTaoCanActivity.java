/*
 * A form where the user enters a package title, price and description. Commit sends the three
 * values back to the calling activity as extras with result code 1, or shows a toast if any field
 * is empty. ButterKnife.bind fills the @Bind fields, so it has to run after setContentView and
 * before the listeners are attached.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class SheYingTaoCanActivity extends Activity {

    @Bind(R.id.sheying_back)
    ImageView sheyingBack;
    @Bind(R.id.sheying_commit)
    TextView sheyingCommit;
    @Bind(R.id.sheying_title)
    EditText sheyingTitle;
    @Bind(R.id.sheying_price)
    EditText sheyingPrice;
    @Bind(R.id.sheying_miaoshu)
    EditText sheyingMiaoshu;
    private String title;
    private String price;
    private String miaoshu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_she_ying_tao_can);
        ButterKnife.bind(this);
        sheyingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sheyingCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title = sheyingTitle.getText().toString();
                price = sheyingPrice.getText().toString();
                miaoshu = sheyingMiaoshu.getText().toString();
                // TextUtils.isEmpty rejects only null or "", so whitespace-only input passes.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(price) || TextUtils.isEmpty(miaoshu)){
                    Toast.makeText(SheYingTaoCanActivity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("title",title);
                    intent.putExtra("price",price);
                    intent.putExtra("miaoshu",miaoshu);
                    // The caller receives result code 1, not RESULT_OK (-1), and reads the extras
                    // title, price and miaoshu.
                    setResult(1,intent);
                    finish();
                }

            }
        });
    }
}
