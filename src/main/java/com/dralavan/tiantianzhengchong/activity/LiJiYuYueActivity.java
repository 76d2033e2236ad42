/*
 * Collects a booking request for one listing and posts it to the server. onCreate reads the
 * listing id, a type flag, the publisher's phone and a count value from the launching intent, then
 * initView wires up the views. Type 1 hides both time pickers, and count 2, 4 or 6 shows an
 * agreement row whose title depends on the value. The commit button in onClick checks the form
 * and, where shown, the agreement checkbox before commit sends the request. A successful reply
 * closes the screen.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.timeselector.TimeSelector;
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
 * 立即预约界面
 */

public class LiJiYuYueActivity extends Activity implements View.OnClickListener {

    private ImageButton lijiyuyue_back;
    /**
     * Listing id taken from the intent extra "uid" (0 if absent) and sent as aboutReward; it is
     * separate from the user id that commit reads from preferences.
     */
    private int id;
    /**
     * When 1, both time rows are hidden and onClick substitutes a fixed timestamp for both times.
     */
    private int type;
    /**
     * Publisher's phone from the intent, sent unchanged as releaseMobile; it is null if the extra
     * is missing.
     */
    private String mobile;
    private TextView lijiyuyue_commit;
    private TextView lijiyuyue_tv_kssj;
    private TextView lijiyuyue_tv_jssj;
    private EditText lijiyuyue_content;
    private EditText lijiyuyue_et_phone;
    private TimeSelector timeSelector1;
    private TimeSelector timeSelector2;
    private RelativeLayout lijiyuyue_rl_kssj;
    private RelativeLayout lijiyuyue_rl_jssj;
    private String time_ks;
    private String time_js;
    private View contentView;
    private TextView xieyi;
    private CheckBox checkBox;
    /**
     * Mirrors the checkbox through its listener; only consulted when count is 2, 4 or 6.
     */
    private boolean isCheck;
    private LinearLayout ll;
    /**
     * Selects the agreement: 2, 4 and 6 each show a titled agreement row and require it to be
     * accepted. Any other value, including the default 0, hides the row and skips the check. The
     * value is also forwarded to XieYiActivity.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_li_ji_yu_yue);
        //获取大标题id
        id = getIntent().getIntExtra("uid", 0);
        //接收类型，1表示为碰联
        type = getIntent().getIntExtra("type", 0);
        //获取手机号码
        mobile = getIntent().getStringExtra("mobile");
        count = getIntent().getIntExtra("count", 0);
        initView();
    }

    private void initView() {
        lijiyuyue_back = (ImageButton) findViewById(R.id.lijiyuyue_back);
        lijiyuyue_back.setOnClickListener(this);
        lijiyuyue_commit = (TextView) findViewById(R.id.lijiyuyue_commit);
        lijiyuyue_commit.setOnClickListener(this);
        lijiyuyue_tv_kssj = (TextView) findViewById(R.id.lijiyuyue_tv_kssj);
        lijiyuyue_tv_jssj = (TextView) findViewById(R.id.lijiyuyue_tv_jssj);
        lijiyuyue_content = (EditText) findViewById(R.id.lijiyuyue_content);
        lijiyuyue_et_phone = (EditText) findViewById(R.id.lijiyuyue_et_phone);
        lijiyuyue_rl_kssj = (RelativeLayout) findViewById(R.id.lijiyuyue_rl_kssj);
        // Each selector writes the picked time straight into its TextView, and onClick reads the
        // text back, so the label is the only place the chosen time is held.
        timeSelector1 = new TimeSelector(LiJiYuYueActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                lijiyuyue_tv_kssj.setText(time);
            }
        });
        lijiyuyue_rl_kssj.setOnClickListener(this);
        lijiyuyue_rl_jssj = (RelativeLayout) findViewById(R.id.lijiyuyue_rl_jssj);
        // Hiding the rows only affects the UI; the selectors are still built, but their rows
        // cannot be tapped while gone.
        if (type == 1) {
            //碰联不需要时间
            lijiyuyue_rl_jssj.setVisibility(View.GONE);
            lijiyuyue_rl_kssj.setVisibility(View.GONE);
        }
        timeSelector2 = new TimeSelector(LiJiYuYueActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                lijiyuyue_tv_jssj.setText(time);
            }
        });
        lijiyuyue_rl_jssj.setOnClickListener(this);
        ll = (LinearLayout) findViewById(R.id.ll);
        xieyi = (TextView) findViewById(R.id.xieyi);
        // Example: count 4 gives the row the pet-walking agreement title, and tapping xieyi then
        // opens XieYiActivity with count 4.
        if (count == 2) {
            xieyi.setText("家庭寄养服务协议");
            ll.setVisibility(View.VISIBLE);
            xieyi.setOnClickListener(this);
        } else if (count == 4) {
            xieyi.setText("宠物代遛师服务协议");
            ll.setVisibility(View.VISIBLE);
            xieyi.setOnClickListener(this);
        } else if (count == 6) {
            xieyi.setText("洗护美容服务协议");
            ll.setVisibility(View.VISIBLE);
            xieyi.setOnClickListener(this);
        } else {
            ll.setVisibility(View.GONE);
        }
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xieyi:

                Intent intent3 = new Intent(LiJiYuYueActivity.this, XieYiActivity.class);
                intent3.putExtra("count", count);
                startActivity(intent3);
                break;
            case R.id.lijiyuyue_rl_kssj:
                timeSelector1.show();
                break;
            case R.id.lijiyuyue_rl_jssj:
                timeSelector2.show();
                break;
            case R.id.lijiyuyue_back:
                finish();
                break;
            case R.id.lijiyuyue_commit:
                // A fixed timestamp lets type 1 pass the emptiness check below without any time
                // being chosen.
                if (type == 1) {
                    //碰联的时间
                    time_ks = "1970-01-01 00:00";
                    time_js = "1970-01-01 00:00";
                } else {
                    time_ks = lijiyuyue_tv_kssj.getText().toString();
                    time_js = lijiyuyue_tv_jssj.getText().toString();
                }

                String content = lijiyuyue_content.getText().toString();
                String phone = lijiyuyue_et_phone.getText().toString();
                // All four values must be non-empty; otherwise only a toast is shown and nothing
                // is sent.
                if (TextUtils.isEmpty(time_ks) == true || TextUtils.isEmpty(time_js) == true
                        || TextUtils.isEmpty(content) == true || TextUtils.isEmpty(phone) == true) {
                    Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                } else {
                    // The agreement gate applies to exactly the counts that showed the row in
                    // initView; for example, count 2 with the box unchecked stops here with a
                    // toast.
                    if (count == 2 || count == 4 || count == 6) {
                        if (isCheck) {
                            commit(time_js, time_ks, content, phone);
                        } else {
                            Toast.makeText(LiJiYuYueActivity.this, "请阅读协议并同意", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        commit(time_js, time_ks, content, phone);
                    }
                }
                break;

        }
    }

    /**
     * 预约点击立即预约提交按钮
     */
    private void commit(String time_js, String time_ks, String content, String phone) {
        // URL-encodes the content, reads the current user id stored under "uid", and posts the
        // booking as form parameters. state is always 1 and price always 0 for a new booking.
        String content_str = null;
        try {
            // Only content is encoded; the phone and times are sent as entered. UTF-8 is a charset
            // every Java platform must support, so the catch below is not expected to run.
            content_str = URLEncoder.encode(content, "utf-8");
            int uid = PreferencesUtils.getInt(LiJiYuYueActivity.this, "uid");
            String uid_str = String.valueOf(uid);
            String id_str = String.valueOf(id);
            Log.e("转换的值", "id:=" + id_str + "uid:=" + uid_str);
            Map<String, String> params = new HashMap<>();
            //预约内容
            params.put("type", content_str);
            //标题id
            params.put("aboutReward", id_str);
            //谁预约的id
            params.put("appointmentId", uid_str);
            //开始时间
            params.put("startDate", time_ks);
            //结束时间
            params.put("endDate", time_js);
            //刚预约时为1
            params.put("state", "1");
            //价格
            params.put("price", "0");
            //发布者的手机号
            params.put("releaseMobile", mobile);
            //预约者的手机号
            params.put("appointmentMobile", phone);

            OkHttpUtils.post()
                    .url("http://203.0.113.1:8080/ttzc/appointment")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(LiJiYuYueActivity.this, "预约失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("立即预约返回值", response);
                            // The reply is expected to be a JSON array whose first object carries
                            // result, with "0" meaning success. An empty array or any other result
                            // shows a failure toast. A reply that is not a JSON array only prints
                            // the stack trace and shows no message.
                            if (response != null) {
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    if (jsonArray.length() == 0) {
                                        Toast.makeText(LiJiYuYueActivity.this, "预约失败", Toast.LENGTH_SHORT).show();
                                    } else {
                                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                                        String result = jsonObject.optString("result");
                                        if ("0".equals(result)) {
                                            // Success closes the booking screen and returns to the
                                            // caller.
                                            finish();
                                            Toast.makeText(LiJiYuYueActivity.this, "预约完成", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(LiJiYuYueActivity.this, "预约失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
}
