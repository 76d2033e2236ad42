/*
 * Changes the logged-in user's password. It checks the input locally, then posts the stored user
 * id with the old and new passwords. On a result of "0" it confirms and closes. Any other reply
 * counts as a wrong old password, and a reply that cannot be parsed gets its own message.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
 * 修改密码
 */
public class ResetPassWordActivity extends Activity implements View.OnClickListener {

    private EditText reset_old_password;
    private EditText reset_new_password;
    private EditText reset_new_password2;
    private TextView commonRightTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass_word);
        findViewById(R.id.common_left_imageView).setOnClickListener(this);
        ((TextView) findViewById(R.id.common_center_textView)).setText("修改密码");
        commonRightTextView = (TextView) findViewById(R.id.common_right_textView);
        commonRightTextView.setText("确定");
        commonRightTextView.setOnClickListener(this);
        reset_old_password = (EditText) findViewById(R.id.reset_old_password);
        reset_new_password = (EditText) findViewById(R.id.reset_new_password);
        reset_new_password2 = (EditText) findViewById(R.id.reset_new_password2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_left_imageView:
                finish();
                break;
            case R.id.common_right_textView:
                reset();
                break;
        }
    }

    /**
     * No field is trimmed, so spaces are part of every password compared and sent.
     */
    private void reset() {
        String oldPassword = reset_old_password.getText().toString();
        String newPassword = reset_new_password.getText().toString();
        String newPassword2 = reset_new_password2.getText().toString();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPassword2)) {
            Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the two new entries are compared. The old password is checked by the server alone.
        if (!newPassword.equals(newPassword2)) {
            Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            // The id is the "uid" stored by PhoneLoginActivity.saveLogin.
            params.put("id", String.valueOf(PreferencesUtils.getInt(this, "uid")));
            params.put("password", URLEncoder.encode(oldPassword, "utf-8"));
            params.put("newPassword", URLEncoder.encode(newPassword, "utf-8"));
            // The confirm button is disabled during the request and turned back on in both
            // callbacks.
            commonRightTextView.setEnabled(false);
            OkHttpUtils.post().url("http://203.0.113.10:8080/ttzc/login/resetPassword.jhtml").params(params)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    commonRightTextView.setEnabled(true);
                    Toast.makeText(ResetPassWordActivity.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    commonRightTextView.setEnabled(true);
                    try {
                        JSONObject jsonObject = new JSONArray(response).optJSONObject(0);
                        // Success needs a first array element whose "result" is "0". An empty
                        // array or any other result falls to the wrong-password message.
                        if (jsonObject != null && "0".equals(jsonObject.optString("result"))) {
                            Toast.makeText(ResetPassWordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ResetPassWordActivity.this, "原密码错误", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unlike the login screen, a malformed reply is told apart from a
                        // rejection here, and the page stays open.
                        Toast.makeText(ResetPassWordActivity.this, "服务器返回数据异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
