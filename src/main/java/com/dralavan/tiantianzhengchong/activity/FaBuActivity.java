/*
 * Form for publishing an event with a title, content, address, start and end times, and up to nine
 * images. Images added in PhotoPickActivity or removed in PreviewActivity come back through
 * onActivityResult into setPictures. setPictures rebuilds the grid items in pic_list and the temp
 * upload files in imageUrl from the path list held by mCameraSdkParameterInfo. fabu() validates
 * the fields and requires the end time to be after the start time. It then posts the encoded text
 * and temp files, and on success clears the temp folder and closes.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.cameraSDK.ImageGridAdapter;
import com.dralavan.tiantianzhengchong.cameraSDK.ImageInfo;
import com.dralavan.tiantianzhengchong.cameraSDK.model.CameraSdkParameterInfo;
import com.dralavan.tiantianzhengchong.timeselector.TimeSelector;
import com.dralavan.tiantianzhengchong.utils.PictureUtil;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布活动：标题、内容、地址、起止时间和最多 9 张图片。
 */
public class FaBuActivity extends Activity implements View.OnClickListener {

    private EditText fabu_title;
    private EditText fabu_content;
    private EditText fabu_address;
    private TextView fabu_start_time;
    private TextView fabu_end_time;
    private TextView commonRightTextView;
    private TimeSelector startSelector;
    private TimeSelector endSelector;

    /**
     * Passed to the picker and preview screens as a Serializable extra; it holds the selected
     * paths and the picker settings, and is replaced by the copy the picker returns.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
    /** 网格内容：已选图片，未满 9 张时末尾加一个添加按钮 */
    private ArrayList<ImageInfo> pic_list;
    private ImageGridAdapter mImageGridAdapter;
    /** PictureUtil.bitmapToPath 生成的临时图片，上传的是这些文件 */
    private List<String> imageUrl = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu);
        findViewById(R.id.common_left_imageView).setOnClickListener(this);
        ((TextView) findViewById(R.id.common_center_textView)).setText("发布活动");
        commonRightTextView = (TextView) findViewById(R.id.common_right_textView);
        commonRightTextView.setText("发布");
        commonRightTextView.setOnClickListener(this);
        fabu_title = (EditText) findViewById(R.id.fabu_title);
        fabu_content = (EditText) findViewById(R.id.fabu_content);
        fabu_address = (EditText) findViewById(R.id.fabu_address);
        fabu_start_time = (TextView) findViewById(R.id.fabu_start_time);
        fabu_start_time.setOnClickListener(this);
        fabu_end_time = (TextView) findViewById(R.id.fabu_end_time);
        fabu_end_time.setOnClickListener(this);
        // Separate selectors let each one write only its own field.
        startSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                fabu_start_time.setText(time);
            }
        });
        endSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                fabu_end_time.setText(time);
            }
        });

        // Multiple selection with the camera option, at most nine images, and no cropping or
        // filtering.
        mCameraSdkParameterInfo.setSingle_mode(false);
        mCameraSdkParameterInfo.setShow_camera(true);
        mCameraSdkParameterInfo.setMax_image(9);
        mCameraSdkParameterInfo.setCroper_image(false);
        mCameraSdkParameterInfo.setFilter_image(false);
        mImageGridAdapter = new ImageGridAdapter(this, mCameraSdkParameterInfo.getMax_image());
        GridView noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setAdapter(mImageGridAdapter);
        // Starting with an empty list makes the grid show only the add button.
        setPictures(new ArrayList<String>());
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 添加按钮打开相册（带上已选图片），图片则打开预览
                ImageInfo info = pic_list.get(position);
                // The tapped position travels in the parameter object, so the preview can open on
                // that image.
                mCameraSdkParameterInfo.setPosition(position);
                Intent intent = new Intent();
                intent.setClassName(getApplication(), info.isAddButton()
                        ? "com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity"
                        : "com.dralavan.tiantianzhengchong.cameraSDK.PreviewActivity");
                Bundle b = new Bundle();
                b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
                intent.putExtras(b);
                // Request code 200 means the picker and 300 means the preview; onActivityResult
                // branches on these.
                startActivityForResult(intent, info.isAddButton() ? 200 : 300);
            }
        });
    }

    /**
     * 用图片路径重建网格和临时图片列表。
     */
    private void setPictures(ArrayList<String> list) {
        mCameraSdkParameterInfo.setImage_list(list);
        // The previous temp files are deleted first, so each call rebuilds imageUrl from scratch
        // instead of piling up copies.
        PictureUtil.deletList(imageUrl);
        pic_list = new ArrayList<>();
        for (String path : list) {
            ImageInfo img = new ImageInfo();
            img.setSource_image(path);
            pic_list.add(img);
            try {
                // A failed conversion is skipped with a toast, so that image is shown but not
                // uploaded.
                imageUrl.add(PictureUtil.bitmapToPath(path));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "图片处理失败，该图片不会上传", Toast.LENGTH_SHORT).show();
            }
        }
        // With 3 images the grid gets 4 items, the add button last; with 9 there is no add button.
        if (pic_list.size() < mCameraSdkParameterInfo.getMax_image()) {
            ImageInfo item = new ImageInfo();
            item.setAddButton(true);
            pic_list.add(item);
        }
        mImageGridAdapter.setList(pic_list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without extras, such as a cancel, leaves the current selection unchanged.
        if (data == null || data.getExtras() == null) {
            return;
        }
        if (requestCode == 200) {
            CameraSdkParameterInfo info = (CameraSdkParameterInfo) data.getExtras().getSerializable("extra_camerasdk_parameter");
            if (info != null && info.getImage_list() != null) {
                // Adopts the returned parameter object, so later picker and preview launches start
                // from its image list.
                mCameraSdkParameterInfo = info;
                setPictures(info.getImage_list());
            }
        } else if (requestCode == 300) {
            // 预览页删除图片时返回其位置
            int position = data.getIntExtra("position", -1);
            ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
            // The bounds check means a missing "position" (-1) or an out-of-range index changes
            // nothing.
            if (position >= 0 && list != null && position < list.size()) {
                // This list is the one held by mCameraSdkParameterInfo, so it is edited in place
                // before setPictures stores it again.
                list.remove(position);
                setPictures(list);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_left_imageView:
                finish();
                break;
            case R.id.fabu_start_time:
                startSelector.show();
                break;
            case R.id.fabu_end_time:
                endSelector.show();
                break;
            case R.id.common_right_textView:
                fabu();
                break;
        }
    }

    private void fabu() {
        String title = fabu_title.getText().toString().trim();
        String content = fabu_content.getText().toString().trim();
        String address = fabu_address.getText().toString().trim();
        String startDate = fabu_start_time.getText().toString();
        String endDate = fabu_end_time.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请输入活动标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请输入活动地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both times must be set before they can be compared.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            Toast.makeText(this, "请选择开始时间和结束时间！", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The pattern must match the TimeSelector output; text that does not parse ends the
            // publish silently.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // after is strict, so equal times are rejected: a 10:00 start with a 10:00 end fails.
            if (!format.parse(endDate).after(format.parse(startDate))) {
                Toast.makeText(this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        // Checks the converted files rather than the selected paths, so a selection whose
        // conversions all failed counts as no images.
        if (imageUrl.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            params.put("member", String.valueOf(PreferencesUtils.getInt(this, "uid")));
            params.put("title", URLEncoder.encode(title, "utf-8"));
            params.put("content", URLEncoder.encode(content, "utf-8"));
            params.put("address", URLEncoder.encode(address, "utf-8"));
            params.put("startDate", startDate);
            params.put("endDate", endDate);
            Map<String, File> files = new HashMap<>();
            for (String path : imageUrl) {
                // Files are keyed by PictureUtil.getfilepath, and two paths giving the same key
                // would replace each other in the map.
                files.put(PictureUtil.getfilepath(path), new File(path));
            }
            // Disabled while the request runs to block double publishing; both callbacks enable it
            // again.
            commonRightTextView.setEnabled(false);
            OkHttpUtils.post().url("http://203.0.113.10:8080/ttzc/actity/addActity.jhtml")
                    .params(params).files("upload", files)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    commonRightTextView.setEnabled(true);
                    Toast.makeText(FaBuActivity.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    commonRightTextView.setEnabled(true);
                    try {
                        JSONObject jsonObject = new JSONArray(response).optJSONObject(0);
                        if (jsonObject != null && "0".equals(jsonObject.optString("result"))) {
                            // Temp images are removed only after success, so a failed attempt
                            // keeps them for a retry.
                            PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);
                            Toast.makeText(FaBuActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(FaBuActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unreadable reply does not show whether the post succeeded, so the
                        // screen stays open and the user is asked to check later.
                        Toast.makeText(FaBuActivity.this, "发布结果未知，请稍后查看", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is supported on every Java platform, so this is not expected; if it happened,
            // nothing would be sent.
            e.printStackTrace();
        }
    }
}
