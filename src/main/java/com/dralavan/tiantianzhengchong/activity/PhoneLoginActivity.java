/*
 * Logs in with phone number and password. It posts them and hands the reply to saveLogin.
 * saveLogin is static and shared with PhoneRegisterActivity, so a successful login and a
 * successful registration both store the same user fields in preferences. Both also route to the
 * same next screen and close the calling page. The button stays disabled while a request is in
 * flight. Each caller shows its own message when saveLogin returns false.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 手机号登录
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText phone_login_phone;
    private EditText phone_login_password;
    private Button phone_login_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        ImageView back = (ImageView) findViewById(R.id.common_left_imageView);
        back.setOnClickListener(this);
        ((TextView) findViewById(R.id.common_center_textView)).setText("手机号登录");
        phone_login_phone = (EditText) findViewById(R.id.phone_login_phone);
        phone_login_password = (EditText) findViewById(R.id.phone_login_password);
        phone_login_button = (Button) findViewById(R.id.phone_login_button);
        phone_login_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_left_imageView:
                finish();
                break;
            case R.id.phone_login_button:
                login();
                break;
        }
    }

    private void login() {
        String phone = phone_login_phone.getText().toString().trim();
        // The phone is trimmed but the password is not. Leading or trailing spaces are sent as
        // part of the password.
        String password = phone_login_password.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the length is checked. For example, "1380013800" has 10 characters and is rejected
        // before any request.
        if (phone.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // 密码放在表单里，不进网址（网址会出现在日志里），与注册、改密码一样
            Map<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("password", URLEncoder.encode(password, "utf-8"));
            // This prevents duplicate login requests. Both callbacks turn the button back on.
            phone_login_button.setEnabled(false);
            OkHttpUtils.post().url("http://203.0.113.10:8080/ttzc/login/phoneLogin.jhtml").params(params)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    phone_login_button.setEnabled(true);
                    Toast.makeText(PhoneLoginActivity.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    phone_login_button.setEnabled(true);
                    // Any false result here, including a reply that is not JSON, is shown as a
                    // wrong phone or password.
                    if (!saveLogin(PhoneLoginActivity.this, response)) {
                        Toast.makeText(PhoneLoginActivity.this, "手机号或密码错误", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析登录/注册的返回值：成功时存入与第三方登录相同的用户信息，资料不完整时进入完善资料页，
     * 否则进入主界面，并关闭当前页。返回 false 表示服务器拒绝（result 不为 "0"）。
     */
    static boolean saveLogin(Activity activity, String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            // An empty array yields null here. Any result other than "0" is treated as a rejection
            // and nothing is stored.
            if (jsonObject == null || !"0".equals(jsonObject.optString("result"))) {
                return false;
            }
            String userImage = jsonObject.optString("imgPath");
            String phone = jsonObject.optString("phone");
            // All these keys are read elsewhere. For example, "uid" is sent as the id by the
            // profile and password screens, and "userimage", "nickname" and "phone" pre-fill
            // LoginMessageActivity.
            PreferencesUtils.putBoolean(activity, "islogin", true);
            PreferencesUtils.putInt(activity, "uid", jsonObject.optInt("id"));
            PreferencesUtils.putString(activity, "username", jsonObject.optString("username"));
            PreferencesUtils.putString(activity, "nickname", jsonObject.optString("nickname"));
            PreferencesUtils.putString(activity, "hxuser", jsonObject.optString("hxuser"));
            PreferencesUtils.putString(activity, "hxpassword", jsonObject.optString("hxpassword"));
            PreferencesUtils.putString(activity, "userimage", userImage);
            PreferencesUtils.putString(activity, "phone", phone);
            // Either server placeholder means the profile is incomplete. LoginMessageActivity
            // opens in first-time mode because no "isMineMsg" extra is passed.
            if ("imgPath".equals(userImage) || "phone".equals(phone)) {
                activity.startActivity(new Intent(activity, LoginMessageActivity.class));
            } else {
                activity.startActivity(new Intent(activity, MainActivity.class));
            }
            // The calling login or register page is closed, so Back from the next screen does not
            // return to it.
            activity.finish();
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
