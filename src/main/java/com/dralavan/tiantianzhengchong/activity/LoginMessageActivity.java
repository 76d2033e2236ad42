/*
 * Lets the user fill in or edit their profile: avatar, nickname, phone and gender. In first-time
 * mode it pre-fills from the preferences stored at login and opens MainActivity after saving. In
 * edit mode it pre-fills from Intent extras and simply closes after saving. A newly picked avatar
 * comes back through onActivityResult into imagePath. save() checks the input and posts the fields
 * and any new image in one multipart request. On success it writes nickname, phone and avatar back
 * to preferences and to the chat user profile, so the next first-time visit reads those values.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.HuanXin.DemoHelper;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity;
import com.dralavan.tiantianzhengchong.utils.PictureUtil;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善资料：首次登录（isQQ / isWX）后填写头像、昵称、手机号和性别，保存后进入主界面；
 * 从我的资料（isMineMsg）进入时为编辑资料，保存后返回。
 */
public class LoginMessageActivity extends Activity implements View.OnClickListener {

    private SimpleDraweeView login_msg_head;
    private EditText login_msg_nickname;
    private EditText login_msg_phone;
    private RadioButton login_msg_nan;
    private RadioButton login_msg_nv;
    private TextView commonRightTextView;

    /**
     * True only when the caller passes the "isMineMsg" extra. It picks the title, where fields are
     * pre-filled from, the default gender, and whether MainActivity is started after a successful
     * save.
     */
    private boolean isMineMsg;
    /** 已有头像的地址，没有时为 null */
    private String img;
    /** 新选头像的临时文件 */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_message);
        Intent intent = getIntent();
        // A missing extra counts as false, so any caller that passes nothing, such as saveLogin,
        // gets first-time mode.
        isMineMsg = intent.getBooleanExtra("isMineMsg", false);

        findViewById(R.id.common_left_imageView).setOnClickListener(this);
        ((TextView) findViewById(R.id.common_center_textView)).setText(isMineMsg ? "编辑资料" : "完善资料");
        commonRightTextView = (TextView) findViewById(R.id.common_right_textView);
        commonRightTextView.setText("保存");
        commonRightTextView.setOnClickListener(this);
        login_msg_head = (SimpleDraweeView) findViewById(R.id.login_msg_head);
        login_msg_head.setOnClickListener(this);
        login_msg_nickname = (EditText) findViewById(R.id.login_msg_nickname);
        login_msg_phone = (EditText) findViewById(R.id.login_msg_phone);
        login_msg_nan = (RadioButton) findViewById(R.id.login_msg_nan);
        login_msg_nv = (RadioButton) findViewById(R.id.login_msg_nv);

        String nickname;
        String phone;
        // Edit mode trusts the extras for every field, including gender. First-time mode reads the
        // same keys that PhoneLoginActivity.saveLogin writes.
        if (isMineMsg) {
            img = intent.getStringExtra("img");
            nickname = intent.getStringExtra("nickname");
            phone = intent.getStringExtra("phone");
            // 性别：0 为男，其余为女（与我的资料页一致）
            if ("0".equals(intent.getStringExtra("gender"))) {
                login_msg_nan.setChecked(true);
            } else {
                login_msg_nv.setChecked(true);
            }
        } else {
            img = PreferencesUtils.getString(this, "userimage");
            nickname = PreferencesUtils.getString(this, "nickname");
            phone = PreferencesUtils.getString(this, "phone");
            // First-time mode has no gender on record here, so male ("0" in save) is preselected.
            login_msg_nan.setChecked(true);
        }
        // "imgPath" 与 "phone" 是服务器对未填写项的占位值
        if (TextUtils.isEmpty(img) || "imgPath".equals(img)) {
            // From here on, null in img means "no avatar on record". save() relies on this to
            // demand a picked image.
            img = null;
        } else {
            login_msg_head.setImageURI(Uri.parse(img));
        }
        login_msg_nickname.setText(nickname);
        // A null extra or the placeholder leaves the field empty, so save() will then ask for a
        // real number.
        if (phone != null && !"phone".equals(phone)) {
            login_msg_phone.setText(phone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_left_imageView:
                finish();
                break;
            case R.id.login_msg_head:
                // Request code 200 must match the check in onActivityResult, or the picked image
                // is never seen.
                PhotoPickActivity.startForOne(this, 200);
                break;
            case R.id.common_right_textView:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            // A null result leaves both imagePath and the shown avatar as they were, so the
            // previous choice still stands.
            String picked = PhotoPickActivity.compressFirstPicked(data);
            if (picked != null) {
                // The compressed file path is kept until save() and is only uploaded there.
                // Picking again replaces it.
                imagePath = picked;
                login_msg_head.setImageURI(Uri.fromFile(new File(imagePath)));
            }
        }
    }

    private void save() {
        final String nickname = login_msg_nickname.getText().toString().trim();
        final String phone = login_msg_phone.getText().toString().trim();
        // Checks run in this order and stop at the first failure, so the user gets exactly one
        // toast per tap.
        if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the length is checked. For example, a 10-character entry is rejected, while any
        // 11-character entry goes on.
        if (phone.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // An avatar is required. Either the existing one, which survived the placeholder check in
        // onCreate, or a newly picked file satisfies this.
        if (img == null && imagePath == null) {
            Toast.makeText(this, "请选择头像", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            // The uid is the one PhoneLoginActivity.saveLogin stored at login.
            params.put("id", String.valueOf(PreferencesUtils.getInt(this, "uid")));
            params.put("nickname", URLEncoder.encode(nickname, "utf-8"));
            params.put("phone", phone);
            // The mapping "0" = male and "1" = female must stay in step with the gender check in
            // onCreate.
            params.put("gender", login_msg_nan.isChecked() ? "0" : "1");
            Map<String, File> files = new HashMap<>();
            // With no new avatar the "upload" part carries no files, so only the text fields
            // change on the server.
            if (imagePath != null) {
                files.put(PictureUtil.getfilepath(imagePath), new File(imagePath));
            }
            // The button stays disabled until one of the callbacks runs. This blocks a second
            // submit while the first request is in flight.
            commonRightTextView.setEnabled(false);
            OkHttpUtils.post().url("http://203.0.113.10:8080/ttzc/login/updateMember.jhtml")
                    .params(params).files("upload", files)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    commonRightTextView.setEnabled(true);
                    Toast.makeText(LoginMessageActivity.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    commonRightTextView.setEnabled(true);
                    try {
                        // The reply is a JSON array whose first object holds "result". Only "0"
                        // counts as success, and an empty array gives null here.
                        JSONObject jsonObject = new JSONArray(response).optJSONObject(0);
                        if (jsonObject == null || !"0".equals(jsonObject.optString("result"))) {
                            Toast.makeText(LoginMessageActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The avatar address is taken from the reply rather than from img. It
                        // therefore also covers a freshly uploaded file.
                        String userImage = jsonObject.optString("imgPath");
                        PreferencesUtils.putString(LoginMessageActivity.this, "nickname", nickname);
                        PreferencesUtils.putString(LoginMessageActivity.this, "phone", phone);
                        PreferencesUtils.putString(LoginMessageActivity.this, "userimage", userImage);
                        // The chat profile is updated too, so chat screens show the new nickname
                        // and avatar.
                        DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nickname);
                        DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(userImage);
                        // This runs only when a new image was picked, that is, only after its
                        // compressed file went out in this request.
                        if (imagePath != null) {
                            PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);
                        }
                        Toast.makeText(LoginMessageActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        // First-time mode continues to the main screen. Edit mode just returns to
                        // the caller. Both close this page.
                        if (!isMineMsg) {
                            startActivity(new Intent(LoginMessageActivity.this, MainActivity.class));
                        }
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(LoginMessageActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on Java platforms, so in practice this catch does not run
            // and nothing is sent.
            e.printStackTrace();
        }
    }
}
