/*
 * Collects a circle's name, introduction, category and one picture, creates a chat group for it,
 * then posts the circle and the picture to the server. The picture comes from the camera SDK's
 * picker through onActivityResult, which compresses it to a temporary file. create() checks all
 * four inputs, creates the group only once and keeps its id, then uploads the form. Only a
 * response whose first JSON object has result "0" counts as success: the temporary folder is
 * cleared, RESULT_OK is set and the screen closes. Any other response enables the create button
 * again.
 */
package com.dralavan.tiantianzhengchong.HuanXin.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.cameraSDK.model.CameraSdkParameterInfo;
import com.dralavan.tiantianzhengchong.utils.PictureUtil;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 创建圈子：名称、介绍、图片，"type" 为圈子分类（0 汪星人，1 喵星人，2 开普勒人，3 同城遛狗；
 * 10 表示由用户在页面上选择）。先创建圈子的环信群（群主为当前用户），再把圈子提交到服务器。
 */
public class NewGroupActivity extends Activity implements View.OnClickListener {

    /**
     * Request code that ties the picker's result to onActivityResult.
     */
    private static final int REQUEST_PHOTO = 200;

    /**
     * Circle category from the intent; 10 means the user picks it on this screen.
     */
    private int type;
    private EditText new_group_name;
    private EditText new_group_intro;
    private SimpleDraweeView new_group_image;
    private RadioGroup new_group_type;
    private Button new_group_create;
    /** 选中图片压缩后的临时文件 */
    private String imagePath;
    /** 已创建的圈子环信群id */
    private String groupId;
    /**
     * Sent to the picker and replaced by the object it returns, which carries the chosen image
     * list.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);
        // A missing extra gives 10, so the category selector is shown.
        type = getIntent().getIntExtra("type", 10);
        findViewById(R.id.common_left_imageView).setOnClickListener(this);
        ((TextView) findViewById(R.id.common_center_textView)).setText("创建圈子");
        new_group_name = (EditText) findViewById(R.id.new_group_name);
        new_group_intro = (EditText) findViewById(R.id.new_group_intro);
        new_group_image = (SimpleDraweeView) findViewById(R.id.new_group_image);
        new_group_image.setOnClickListener(this);
        new_group_type = (RadioGroup) findViewById(R.id.new_group_type);
        // 从分类页进入时分类已定，只有 type 10 需要选择
        new_group_type.setVisibility(type == 10 ? View.VISIBLE : View.GONE);
        new_group_create = (Button) findViewById(R.id.new_group_create);
        new_group_create.setOnClickListener(this);

        // The picker is set to one image, with the camera available and no crop or filter step, so
        // onActivityResult only needs the first entry of the returned list.
        mCameraSdkParameterInfo.setSingle_mode(true);
        mCameraSdkParameterInfo.setShow_camera(true);
        mCameraSdkParameterInfo.setMax_image(1);
        mCameraSdkParameterInfo.setCroper_image(false);
        mCameraSdkParameterInfo.setFilter_image(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_left_imageView:
                finish();
                break;
            case R.id.new_group_image:
                Intent intent = new Intent();
                // The picker is started by class name. The parameter object goes out and comes
                // back under the same "extra_camerasdk_parameter" key.
                intent.setClassName(getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity");
                Bundle b = new Bundle();
                b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
                intent.putExtras(b);
                startActivityForResult(intent, REQUEST_PHOTO);
                break;
            case R.id.new_group_create:
                create();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results without extras are ignored, and any
        // earlier picture stays selected.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras().getSerializable("extra_camerasdk_parameter");
        ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            // imagePath changes only when compression succeeds. On an IOException it keeps its old
            // value, and a null value still blocks create().
            imagePath = PictureUtil.bitmapToPath(list.get(0));
            new_group_image.setImageURI(Uri.fromFile(new File(imagePath)));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
        }
    }

    /** 选中的分类：type 10 时取页面上的选择，未选为 -1 */
    private int circleType() {
        // A preset category is used as it is, and the radio group is ignored.
        if (type != 10) {
            return type;
        }
        switch (new_group_type.getCheckedRadioButtonId()) {
            case R.id.new_group_type_0:
                return 0;
            case R.id.new_group_type_1:
                return 1;
            case R.id.new_group_type_2:
                return 2;
            case R.id.new_group_type_3:
                return 3;
            default:
                // -1 when nothing is checked, which create() rejects.
                return -1;
        }
    }

    private void create() {
        String name = new_group_name.getText().toString().trim();
        String intro = new_group_intro.getText().toString().trim();
        int circleType = circleType();
        // All four inputs are required; the picture counts as present once imagePath is set.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(intro) || imagePath == null || circleType < 0) {
            Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
            return;
        }
        // 提交失败后重试时沿用已建好的群
        if (groupId == null) {
            try {
                // The group takes the circle's name and introduction as its own name and
                // description.
                EMGroup group = EMClient.getInstance().groupManager().createGroup(name, intro);
                groupId = group.getGroupId();
            } catch (HyphenateException e) {
                e.printStackTrace();
                Toast.makeText(this, "创建失败，请重试", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        try {
            Map<String, String> params = new HashMap<>();
            // Title and content are URL-encoded as UTF-8 before going into the form; the category
            // is sent as its number, for example "1" for category 1.
            params.put("title", URLEncoder.encode(name, "utf-8"));
            params.put("content", URLEncoder.encode(intro, "utf-8"));
            params.put("type", String.valueOf(circleType));
            params.put("user", PreferencesUtils.getString(this, "username"));
            // The group id sent here links the server's circle record to the chat group created
            // above.
            params.put("groupid", groupId);
            Map<String, File> files = new HashMap<>();
            // The compressed file is uploaded under the "upload" field.
            files.put(PictureUtil.getfilepath(imagePath), new File(imagePath));
            // Disabled while the request is in flight so that one tap sends one request; both
            // failure paths enable it again.
            new_group_create.setEnabled(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/ttzc/circle/createCircle.jhtml")
                    .params(params)
                    .files("upload", files)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            new_group_create.setEnabled(true);
                            Toast.makeText(NewGroupActivity.this, "创建失败，请重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("创建圈子返回值", response);
                            // result stays null for an empty array, for JSON that cannot be
                            // parsed, or when the key is missing, and all of these take the
                            // failure branch. For example, [{"result":"0"}] succeeds, while []
                            // fails.
                            String result = null;
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                if (jsonArray.length() != 0) {
                                    result = jsonArray.optJSONObject(0).optString("result");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if ("0".equals(result)) {
                                // The compressed temporary files are deleted only after success,
                                // so a retry can still upload the same imagePath.
                                PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);
                                Toast.makeText(NewGroupActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                new_group_create.setEnabled(true);
                                Toast.makeText(NewGroupActivity.this, "创建失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
