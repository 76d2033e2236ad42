/*
 * Collects a booking message and a phone number for one posted request and submits them to the
 * server as an appointment. onCreate reads the poster's id, mobile and price from the launching
 * Intent. initView wires the views and shows the price. onClick checks that both fields are filled
 * before commit posts them together with the current user's stored id. The server replies with a
 * JSON array, and the result code in its first object decides whether the screen closes.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接榜：填写预约内容和手机号，提交预约
 */

public class JieBangActivity extends Activity implements View.OnClickListener {

    //要预约的需求的发需人id
    private int id;
    //接榜的相关信息
    private String mobile,price;
    //返回
    private ImageButton lijiyuyue_back;
    //提交
    private TextView lijiyuyue_commit;
    //预约内容
    private EditText lijiyuyue_content;
    //预约手机号
    private EditText lijiyuyue_et_phone;
    //所需费用
    private TextView yueshang_price;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jie_bang);

        //获得所要预约的发榜人的id、手机号和所需费用
        id = getIntent().getIntExtra("uid",0);
        mobile = getIntent().getStringExtra("mobile");
        price = getIntent().getStringExtra("price");
        initView();
    }

    //控件初始化
    private void initView() {
        lijiyuyue_back = (ImageButton) findViewById(R.id.lijiyuyue_back);
        lijiyuyue_back.setOnClickListener(this);
        lijiyuyue_commit = (TextView) findViewById(R.id.lijiyuyue_commit);
        lijiyuyue_commit.setOnClickListener(this);
        lijiyuyue_content = (EditText) findViewById(R.id.lijiyuyue_content);
        lijiyuyue_et_phone = (EditText) findViewById(R.id.lijiyuyue_et_phone);
        yueshang_price = (TextView) findViewById(R.id.yueshang_price);
        // Only shows the price; the request below always sends "0" as its price field.
        yueshang_price.setText(price+"元");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.lijiyuyue_back:
                finish();
                break;

            //提交
            case R.id.lijiyuyue_commit:
                String content = lijiyuyue_content.getText().toString();
                String phone = lijiyuyue_et_phone.getText().toString();

                // TextUtils.isEmpty counts only null or zero-length text as empty, so input of
                // spaces alone passes this check and is submitted.
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(phone)) {
                    //内容或手机号没有填写
                    Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                } else {
                    //网络请求中
                    commit(content, phone);
                }
                break;
        }
    }

    //网络请求,创建预约信息
    private void commit(String content, String phone) {
        try {
            //内容转码
            String content_str = URLEncoder.encode(content, "utf-8");
            //预约人自己的id
            int uid = PreferencesUtils.getInt(this, "uid");
            //转字符串
            String uid_str = String.valueOf(uid);
            String id_str = String.valueOf(id);
            //测试打印是否转换正确
            Log.e("转换的值", "id:=" + id_str + "uid:=" + uid_str);
            //请求
            Map<String, String> params = new HashMap<>();
            params.put("type", content_str);
            params.put("aboutReward", id_str);//发需人ID
            params.put("appointmentId", uid_str);//预约人ID
            // startDate, endDate, state and price are fixed values sent with every booking; only
            // type, the two ids and the two phone numbers vary.
            params.put("startDate", "1970-01-01 00:00");//开始时间
            params.put("endDate", "1970-01-01 00:00");//结束时间
            params.put("state", "1");//状态
            params.put("price", "0");//总价
            params.put("releaseMobile", mobile);//发榜人手机
            params.put("appointmentMobile", phone);//预约人手机
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/ttzc/appointment")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network failure the screen stays open with the inputs intact,
                            // so the user can press submit again.
                            Toast.makeText(JieBangActivity.this, "预约失败，请检查网络后重试", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onResponse(String response, int id) {

                            Log.e("立即预约返回值", response);
                            if (response != null) {

                                try {

                                    // The reply must be a JSON array; a JSON object or plain text
                                    // throws JSONException, and the catch below shows the failure
                                    // message.
                                    JSONArray jsonArray = new JSONArray(response);
                                    // An empty array shows no message at all and leaves the screen
                                    // open.
                                    if (jsonArray.length() != 0) {

                                        JSONObject jsonObject = jsonArray.optJSONObject(0);

                                        String result = jsonObject.optString("result");

                                        // Only the string "0" counts as success; a missing
                                        // "result" key gives an empty string from optString and is
                                        // shown as a failure.
                                        if ("0".equals(result)) {

                                            JieBangActivity.this.finish();

                                            Toast.makeText(JieBangActivity.this, "预约完成", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(JieBangActivity.this, "预约失败", Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(JieBangActivity.this, "预约失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; if it
            // did, nothing would be sent and no message would appear.
            e.printStackTrace();
        }

    }
}
