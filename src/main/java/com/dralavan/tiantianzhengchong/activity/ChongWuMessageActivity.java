/*
 * Form that adds a pet, or edits one when "isMineMsg" is true and the pet's fields arrive as
 * intent extras. The photo comes from PhotoPickActivity, the kind from ChongWuBiaoQianActivity and
 * the birthday from a TimeSelector, and each writes into its own view. save() validates the fields
 * and URL-encodes the text ones. It posts them with an optional new photo to the add or update
 * endpoint. When the first object of the returned JSON array has result "0", it clears temp
 * images, sets RESULT_OK and closes. img and imagePath together decide whether the pet has a
 * photo.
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
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity;
import com.dralavan.tiantianzhengchong.timeselector.TimeSelector;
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
 * 宠物资料：从我的宠物进入时添加宠物；从宠物主页进入（isMineMsg，mid 及各项资料）时编辑该宠物。
 */
public class ChongWuMessageActivity extends Activity implements View.OnClickListener {

    private SimpleDraweeView pet_msg_head;
    private EditText pet_msg_name;
    private RadioButton pet_msg_gg;
    private RadioButton pet_msg_mm;
    private EditText pet_msg_variety;
    private TextView pet_msg_state;
    private TextView pet_msg_birthday;
    private EditText pet_msg_weight;
    private RadioButton pet_msg_chunzhong_yes;
    private RadioButton pet_msg_chunzhong_no;
    private RadioButton pet_msg_jueyu_yes;
    private RadioButton pet_msg_jueyu_no;
    private TextView commonRightTextView;
    private TimeSelector timeSelector;

    /**
     * Read once from the intent; it chooses the title, whether fields are prefilled, the endpoint
     * and whether "id" is sent.
     */
    private boolean isMineMsg;
    /**
     * Pet id sent as "id" when editing; it is 0 when the extra is absent.
     */
    private int mid;
    /** 宠物已有的照片地址，没有时为 null */
    private String img;
    /** 新选照片的临时文件 */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chong_wu_message);
        Intent intent = getIntent();
        isMineMsg = intent.getBooleanExtra("isMineMsg", false);
        mid = intent.getIntExtra("mid", 0);

        findViewById(R.id.common_left_imageView).setOnClickListener(this);
        ((TextView) findViewById(R.id.common_center_textView)).setText(isMineMsg ? "编辑宠物资料" : "添加宠物");
        commonRightTextView = (TextView) findViewById(R.id.common_right_textView);
        commonRightTextView.setText("保存");
        commonRightTextView.setOnClickListener(this);
        pet_msg_head = (SimpleDraweeView) findViewById(R.id.pet_msg_head);
        pet_msg_head.setOnClickListener(this);
        pet_msg_name = (EditText) findViewById(R.id.pet_msg_name);
        pet_msg_gg = (RadioButton) findViewById(R.id.pet_msg_gg);
        pet_msg_mm = (RadioButton) findViewById(R.id.pet_msg_mm);
        pet_msg_variety = (EditText) findViewById(R.id.pet_msg_variety);
        pet_msg_state = (TextView) findViewById(R.id.pet_msg_state);
        pet_msg_state.setOnClickListener(this);
        pet_msg_birthday = (TextView) findViewById(R.id.pet_msg_birthday);
        pet_msg_birthday.setOnClickListener(this);
        pet_msg_weight = (EditText) findViewById(R.id.pet_msg_weight);
        pet_msg_chunzhong_yes = (RadioButton) findViewById(R.id.pet_msg_chunzhong_yes);
        pet_msg_chunzhong_no = (RadioButton) findViewById(R.id.pet_msg_chunzhong_no);
        pet_msg_jueyu_yes = (RadioButton) findViewById(R.id.pet_msg_jueyu_yes);
        pet_msg_jueyu_no = (RadioButton) findViewById(R.id.pet_msg_jueyu_no);
        // The handler keeps only the first ten characters, so a time in the yyyy-MM-dd HH:mm form
        // parsed in FaBuActivity is shown as just its yyyy-MM-dd part.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                pet_msg_birthday.setText(time.substring(0, 10));
            }
        });

        if (isMineMsg) {
            img = intent.getStringExtra("img");
            // An empty or missing "img" extra becomes null, so save() can treat img == null as "no
            // existing photo".
            if (!TextUtils.isEmpty(img)) {
                pet_msg_head.setImageURI(Uri.parse(img));
            } else {
                img = null;
            }
            pet_msg_name.setText(intent.getStringExtra("name"));
            // 性别 "0" 为 GG，其余为 MM（与宠物主页一致）
            (("0".equals(intent.getStringExtra("gender"))) ? pet_msg_gg : pet_msg_mm).setChecked(true);
            pet_msg_variety.setText(intent.getStringExtra("variety"));
            pet_msg_state.setText(intent.getStringExtra("state"));
            pet_msg_birthday.setText(intent.getStringExtra("birthDay"));
            pet_msg_weight.setText(intent.getStringExtra("weight"));
            ("否".equals(intent.getStringExtra("chunzhong")) ? pet_msg_chunzhong_no : pet_msg_chunzhong_yes).setChecked(true);
            ("否".equals(intent.getStringExtra("jueyu")) ? pet_msg_jueyu_no : pet_msg_jueyu_yes).setChecked(true);
        } else {
            // Defaults for a new pet: GG, chunzhong yes, jueyu no, so every radio group has a
            // choice before save reads isChecked.
            pet_msg_gg.setChecked(true);
            pet_msg_chunzhong_yes.setChecked(true);
            pet_msg_jueyu_no.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_left_imageView:
                finish();
                break;
            case R.id.pet_msg_head:
                // Request code 200 is matched in onActivityResult to take the first picked image
                // in compressed form.
                PhotoPickActivity.startForOne(this, 200);
                break;
            case R.id.pet_msg_state:
                // 宠物种类（猫/狗/小宠），以结果码 10 和 "bq_flag" 返回
                startActivityForResult(new Intent(this, ChongWuBiaoQianActivity.class), 1);
                break;
            case R.id.pet_msg_birthday:
                timeSelector.show();
                break;
            case R.id.common_right_textView:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch is chosen by request code alone; only a non-null result replaces imagePath,
        // so an earlier pick survives when nothing usable comes back.
        if (requestCode == 200) {
            String picked = PhotoPickActivity.compressFirstPicked(data);
            if (picked != null) {
                imagePath = picked;
                pet_msg_head.setImageURI(Uri.fromFile(new File(imagePath)));
            }
        } else if (resultCode == 10 && data != null) {
            pet_msg_state.setText(data.getStringExtra("bq_flag"));
        }
    }

    private void save() {
        String name = pet_msg_name.getText().toString().trim();
        String variety = pet_msg_variety.getText().toString().trim();
        // Kind and birthday are filled by pickers rather than typed, so they are not trimmed.
        String state = pet_msg_state.getText().toString();
        String birthDay = pet_msg_birthday.getText().toString();
        String weight = pet_msg_weight.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(variety) || TextUtils.isEmpty(state)
                || TextUtils.isEmpty(birthDay) || TextUtils.isEmpty(weight)) {
            Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
            return;
        }
        // When editing a pet that already has a photo, this passes without a new pick; a new pet
        // always needs imagePath.
        if (img == null && imagePath == null) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            // The member id is the "uid" stored in preferences.
            params.put("member", String.valueOf(PreferencesUtils.getInt(this, "uid")));
            // Name, variety, kind and the 是/否 answers are URL-encoded as UTF-8; gender, birthDay
            // and weight are sent unencoded.
            params.put("name", URLEncoder.encode(name, "utf-8"));
            // "0" for GG and "1" otherwise, the same code used when prefilling the gender.
            params.put("gender", pet_msg_gg.isChecked() ? "0" : "1");
            params.put("variety", URLEncoder.encode(variety, "utf-8"));
            params.put("state", URLEncoder.encode(state, "utf-8"));
            params.put("birthDay", birthDay);
            params.put("weight", weight);
            params.put("purebred", URLEncoder.encode(pet_msg_chunzhong_yes.isChecked() ? "是" : "否", "utf-8"));
            params.put("contraception", URLEncoder.encode(pet_msg_jueyu_yes.isChecked() ? "是" : "否", "utf-8"));
            String url = "http://203.0.113.10:8080/ttzc/mypet/addPet.jhtml";
            // Editing switches to the update endpoint and adds the pet id; adding sends no id.
            if (isMineMsg) {
                params.put("id", String.valueOf(mid));
                url = "http://203.0.113.10:8080/ttzc/mypet/updatePet.jhtml";
            }
            Map<String, File> files = new HashMap<>();
            // Only a newly picked photo is attached; otherwise the "upload" map is empty and the
            // request carries no file.
            if (imagePath != null) {
                files.put(PictureUtil.getfilepath(imagePath), new File(imagePath));
            }
            // Disabled while the request runs to block repeated saves; both callbacks enable it
            // again.
            commonRightTextView.setEnabled(false);
            OkHttpUtils.post().url(url).params(params).files("upload", files)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    commonRightTextView.setEnabled(true);
                    Toast.makeText(ChongWuMessageActivity.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    commonRightTextView.setEnabled(true);
                    try {
                        // The reply must be a JSON array; an empty array makes optJSONObject
                        // return null, which goes to the failure toast like any result other than
                        // "0".
                        JSONObject jsonObject = new JSONArray(response).optJSONObject(0);
                        if (jsonObject != null && "0".equals(jsonObject.optString("result"))) {
                            if (imagePath != null) {
                                // PictureUtil's temp folder is cleared only when a new photo was
                                // chosen.
                                PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);
                            }
                            Toast.makeText(ChongWuMessageActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            // RESULT_OK tells the caller the save succeeded.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(ChongWuMessageActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ChongWuMessageActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not expected; if it happened, nothing
            // would be sent.
            e.printStackTrace();
        }
    }
}
