/*
 * Shows a form screen where the user picks a start time and an end time and then leaves. onCreate
 * inflates the layout, binds the widgets and then wires the listeners in initView. The binding has
 * to come first because every listener is attached to a bound field. Tapping either time row opens
 * that row's TimeSelector, whose result handler writes the chosen string into the row's TextView.
 * The next button reads both texts back into time_start and time_end before finishing.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.timeselector.TimeSelector;

public class FabuJiyangPart4Activity extends AppCompatActivity {

    @Bind(R.id.jiyangfabu_fabu_back)
    ImageView jiyangfabuFabuBack;
    @Bind(R.id.jiyangfabu_fabu_textview)
    TextView jiyangfabuFabuTextview;
    @Bind(R.id.fabu_biaoqian_img)
    ImageView fabuBiaoqianImg;
    @Bind(R.id.lijiyuyue_tv_kssj)
    TextView lijiyuyueTvKssj;
    @Bind(R.id.lijiyuyue_rl_kssj)
    RelativeLayout lijiyuyueRlKssj;
    @Bind(R.id.fabu_jieshu_img)
    ImageView fabuJieshuImg;
    @Bind(R.id.lijiyuyue_tv_jssj)
    TextView lijiyuyueTvJssj;
    @Bind(R.id.lijiyuyue_rl_jssj)
    RelativeLayout lijiyuyueRlJssj;
    @Bind(R.id.dailiufabu_sv)
    ScrollView dailiufabuSv;
    @Bind(R.id.jiyangfabu_button_back)
    Button jiyangfabuButtonBack;
    @Bind(R.id.jiyangfabu_button_next)
    Button jiyangfabuButtonNext;
    @Bind(R.id.jiyangfabu_ll)
    LinearLayout jiyangfabuLl;
    @Bind(R.id.et)
    EditText et;
    /**
     * There is one selector per row, so each handler always updates its own TextView without
     * checking which row was tapped.
     */
    private TimeSelector timeSelector1;
    private TimeSelector timeSelector2;

    //开始时间
    private String time_start;
    //结束时间
    private String time_end;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_jiyang_part4);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        jiyangfabuFabuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jiyangfabuButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens FabuJiYangPart3Activity as a new screen without finishing this one, so
                // this activity stays on the back stack. The top back icon, by contrast, only
                // finishes.
                startActivity(new Intent(FabuJiyangPart4Activity.this, FabuJiYangPart3Activity.class));
            }
        });
        jiyangfabuButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间的确定

                time_start =lijiyuyueTvKssj.getText().toString();
                time_end = lijiyuyueTvJssj.getText().toString();


                finish();
            }
        });

        //开始时间
        timeSelector1 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                lijiyuyueTvKssj.setText(time);
            }
        });
        // The whole row, not only its text, opens the picker, and each tap calls show on the same
        // selector instance.
        lijiyuyueRlKssj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeSelector1.show();
            }
        });

        //结束时间
        timeSelector2 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                lijiyuyueTvJssj.setText(time);
            }
        });
        lijiyuyueRlJssj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeSelector2.show();
            }
        });
        // A null key listener stops typing into the field.
        et.setKeyListener(null);

    }
}
