/*
 * Shows the signed-in user's profile, fetched with the uid stored in preferences, and links to the
 * profile-edit and password-reset screens. initData requests the profile. A successful body is
 * cached in preferences under mine_msg_data and then parsed; on a network error the cached copy is
 * parsed instead. parseJson keeps fields from the first array element, and setText writes them
 * into views that initView binds. onResume repeats the request, so the data reloads whenever the
 * screen comes back, including right after onCreate.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.umeng.socialize.utils.Log;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineMessageActivity extends Activity implements View.OnClickListener {
    private ImageView mine_msg_back;
    private SimpleDraweeView mine_msg_head;
    private RelativeLayout mine_msg_rl_head;
    private RelativeLayout mine_msg_rl_level;
    private RelativeLayout mine_msg_rl_nickname;
    private RelativeLayout mine_msg_rl_gender;
    private RelativeLayout mine_msg_rl_password;
    private RelativeLayout mine_msg_rl_pay;
    private RelativeLayout mine_msg_rl_address;
    private RelativeLayout mine_msg_rl_username;
    private RelativeLayout mine_msg_rl_phone;
    private TextView mine_msg_tv_level;
    private TextView mine_msg_tv_nickname;
    private TextView mine_msg_tv_gender;
    private TextView mine_msg_tv_password;
    private TextView mine_msg_tv_pay;
    private TextView mine_msg_tv_address;
    private TextView mine_msg_tv_username;
    private TextView mine_msg_tv_phone;
    /**
     * Read once in onCreate; every profile request uses this id.
     */
    private int uid;
    /**
     * The last parsed profile values; onClick forwards them to the edit screen.
     */
    private String img;
    private String nickname;
    private int gender;
    private String phone;
    private String level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_message);
        uid = PreferencesUtils.getInt(this, "uid");
        initData();
        initView();
    }

    private void initData() {
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/login/personalData.jhtml?id=" + uid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Falls back to the copy cached by the last successful response, so the screen can
                // still show data offline.
                String response = PreferencesUtils.getString(MineMessageActivity.this, "mine_msg_data");
                parseJson(response);
            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    // The raw body is cached before parsing, so the fallback above re-parses
                    // exactly what the server last sent.
                    PreferencesUtils.putJsonArray(MineMessageActivity.this, "mine_msg_data", response);
                    parseJson(response);
                }
            }
        });
    }

    private void parseJson(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                // Only the first element is used; an empty array leaves both fields and views
                // unchanged.
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                img = jsonObject.optString("img");
                nickname = jsonObject.optString("nickname");
                gender = jsonObject.optInt("gender");
                phone = jsonObject.optString("mobile");
                level = jsonObject.optString("level");
                Log.e("我的资料", ",img" + img + ",nickname" + nickname + ",gender" +
                        gender + ",phone" + phone + ",level" + level);
                setText(img, nickname, gender, phone, level);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setText(String img, String nickname, int gender, String phone, String level) {
        if (img != null) {
            mine_msg_head.setImageURI(Uri.parse(img));
        }
        mine_msg_tv_level.setText(level);
        mine_msg_tv_nickname.setText(nickname);
        // Gender 0 selects the first label and any other value selects the second; optInt yields 0
        // for a missing key, so a missing gender shows the first label.
        if (gender == 0) {
            mine_msg_tv_gender.setText("男");
        } else {
            mine_msg_tv_gender.setText("女");
        }
        mine_msg_tv_phone.setText(phone);
    }

    /**
     * Many views are registered with this listener, but onClick reacts only to the back button,
     * the head row and the password row; taps on the rest do nothing.
     */
    private void initView() {
        mine_msg_back = (ImageView) findViewById(R.id.mine_msg_back);
        mine_msg_back.setOnClickListener(this);
        mine_msg_head = (SimpleDraweeView) findViewById(R.id.mine_msg_head);
        mine_msg_head.setOnClickListener(this);
        mine_msg_rl_head = (RelativeLayout) findViewById(R.id.mine_msg_rl_head);
        mine_msg_rl_head.setOnClickListener(this);
        mine_msg_rl_level = (RelativeLayout) findViewById(R.id.mine_msg_rl_level);
        mine_msg_rl_level.setOnClickListener(this);
        mine_msg_rl_nickname = (RelativeLayout) findViewById(R.id.mine_msg_rl_nickname);
        mine_msg_rl_nickname.setOnClickListener(this);
        mine_msg_rl_gender = (RelativeLayout) findViewById(R.id.mine_msg_rl_gender);
        mine_msg_rl_gender.setOnClickListener(this);
        mine_msg_rl_password = (RelativeLayout) findViewById(R.id.mine_msg_rl_password);
        mine_msg_rl_password.setOnClickListener(this);
        mine_msg_rl_pay = (RelativeLayout) findViewById(R.id.mine_msg_rl_pay);
        mine_msg_rl_pay.setOnClickListener(this);
        mine_msg_rl_address = (RelativeLayout) findViewById(R.id.mine_msg_rl_address);
        mine_msg_rl_address.setOnClickListener(this);
        mine_msg_tv_level = (TextView) findViewById(R.id.mine_msg_tv_level);
        mine_msg_tv_level.setOnClickListener(this);
        mine_msg_tv_nickname = (TextView) findViewById(R.id.mine_msg_tv_nickname);
        mine_msg_tv_nickname.setOnClickListener(this);
        mine_msg_tv_gender = (TextView) findViewById(R.id.mine_msg_tv_gender);
        mine_msg_tv_gender.setOnClickListener(this);
        mine_msg_tv_phone = (TextView) findViewById(R.id.mine_msg_tv_phone);
        mine_msg_tv_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_msg_back:
                finish();
                break;
            case R.id.mine_msg_rl_head:
                Intent intent = new Intent(this, LoginMessageActivity.class);
                intent.putExtra("isMineMsg", true);
                intent.putExtra("img", img);
                intent.putExtra("nickname", nickname);
                intent.putExtra("phone", phone);
                // Gender is sent as a string extra, e.g. "0", rather than as an int.
                intent.putExtra("gender", "" + gender);
                startActivity(intent);
                break;
            case R.id.mine_msg_rl_password:
                startActivity(new Intent(this, ResetPassWordActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one just after onCreate, so the profile is
        // requested again each time the screen is shown.
        initData();
    }
}
