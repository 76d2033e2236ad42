/*
 * Registers a new account with phone, nickname and a password entered twice. After local checks it
 * posts the fields. The reply goes to PhoneLoginActivity.saveLogin, so a successful registration
 * logs the user in at once and routes exactly as a login would.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 手机号注册
 */
public class PhoneRegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText phone_register_phone;
    private EditText phone_register_nickname;
    private EditText phone_register_password;
    private EditText phone_register_password2;
    private Button phone_register_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_register);
        findViewById(R.id.common_left_imageView).setOnClickListener(this);
        ((TextView) findViewById(R.id.common_center_textView)).setText("手机号注册");
        phone_register_phone = (EditText) findViewById(R.id.phone_register_phone);
        phone_register_nickname = (EditText) findViewById(R.id.phone_register_nickname);
        phone_register_password = (EditText) findViewById(R.id.phone_register_password);
        phone_register_password2 = (EditText) findViewById(R.id.phone_register_password2);
        phone_register_button = (Button) findViewById(R.id.phone_register_button);
        phone_register_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_left_imageView:
                finish();
                break;
            case R.id.phone_register_button:
                register();
                break;
        }
    }

    /**
     * Checks run in this order and stop at the first failure: all four fields filled, an
     * 11-character phone, then matching passwords.
     */
    private void register() {
        String phone = phone_register_phone.getText().toString().trim();
        String nickname = phone_register_nickname.getText().toString().trim();
        String password = phone_register_password.getText().toString();
        String password2 = phone_register_password2.getText().toString();
        // Phone and nickname are trimmed, but passwords are not. Spaces therefore count in the
        // equality check and in the value sent.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(nickname)
                || TextUtils.isEmpty(password) || TextUtils.isEmpty(password2)) {
            Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both fields must match exactly. For example, "abc123" and "abc123 " differ and are
        // rejected.
        if (!password.equals(password2)) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            params.put("phone", phone);
            // The nickname is encoded the same way as in LoginMessageActivity.save. Only the phone
            // is sent as entered.
            params.put("password", URLEncoder.encode(password, "utf-8"));
            params.put("nickname", URLEncoder.encode(nickname, "utf-8"));
            // Disabled until a callback runs, so one tap sends one registration.
            phone_register_button.setEnabled(false);
            OkHttpUtils.post().url("http://203.0.113.10:8080/ttzc/login/register.jhtml").params(params)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    phone_register_button.setEnabled(true);
                    Toast.makeText(PhoneRegisterActivity.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    phone_register_button.setEnabled(true);
                    // Any false result, including an unparsable reply, is reported as the phone
                    // already being registered.
                    if (!PhoneLoginActivity.saveLogin(PhoneRegisterActivity.this, response)) {
                        Toast.makeText(PhoneRegisterActivity.this, "该手机号已注册", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
