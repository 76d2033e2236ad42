/*
 * Collects a real name, ID-card number, bank name, bank-card number and up to three photos, then
 * sends them as one multipart POST. onCreate binds the views and calls initView. initView sets up
 * the photo-picker parameters and the grid, loads any photos passed in, and wires the buttons.
 * Taps on the grid open the picker with request 200 or the preview with request 300.
 * onActivityResult then rebuilds the grid and turns every chosen photo into a temporary file path
 * in imageUrl. The next button checks the input and calls fabu, which uploads params and files and
 * finishes when the reply's result is "0".
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.cameraSDK.ImageGridAdapter;
import com.dralavan.tiantianzhengchong.cameraSDK.ImageInfo;
import com.dralavan.tiantianzhengchong.cameraSDK.model.CameraSdkParameterInfo;
import com.dralavan.tiantianzhengchong.utils.IDCardUtil;
import com.dralavan.tiantianzhengchong.utils.PictureUtil;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class FabuJiyangComnonActivity extends AppCompatActivity  {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through the generated ViewBinder, so
     * they are null until setContentView and bind have both run.
     */
    @Bind(R.id.jiyangfabu_fabu_back)
    ImageView jiyangfabuFabuBack;
    @Bind(R.id.jiyangfabu_fabu_textview)
    TextView jiyangfabuFabuTextview;
    @Bind(R.id.jiyangfabu_tv_name)
    TextView jiyangfabuTvName;
    @Bind(R.id.jiyangfabu_et_name)
    EditText jiyangfabuEtName;
    @Bind(R.id.jiyangfabu_tv_idcard)
    TextView jiyangfabuTvIdcard;
    @Bind(R.id.jiyangfabu_et_idcard)
    EditText jiyangfabuEtIdcard;
    @Bind(R.id.jiyangfabu_tv_bank)
    TextView jiyangfabuTvBank;
    @Bind(R.id.jiyangfabu_et_bank)
    EditText jiyangfabuEtBank;
    @Bind(R.id.jiyangfabu_tv_number)
    TextView jiyangfabuTvNumber;
    @Bind(R.id.jiyangfabu_et_number)
    EditText jiyangfabuEtNumber;
    @Bind(R.id.dailiufabu_sv)
    ScrollView dailiufabuSv;
    @Bind(R.id.jiyangfabu_button_back)
    Button jiyangfabuButtonBack;
    @Bind(R.id.jiyangfabu_button_next)
    Button jiyangfabuButtonNext;
    @Bind(R.id.jiyangfabu_ll)
    LinearLayout jiyangfabuLl;
    /**
     * Shows the chosen photos followed by an optional add tile. Its rows come from pic_list
     * through mImageGridAdapter.
     */
    @Bind(R.id.noScrollgridview)
    GridView noScrollgridview;


    /**
     * Model for the grid: one ImageInfo per chosen photo, in picker order, then at most one entry
     * flagged as the add button. Photos come first, so a photo's grid position equals its index in
     * the parameter's image list.
     */
    private ArrayList<ImageInfo> pic_list;
    /**
     * Shared with the picker and preview screens: it is serialized into their intents and replaced
     * by the copy that comes back. Its image_list holds the source paths of the chosen photos.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();//使用框架所有参数
    private ImageGridAdapter mImageGridAdapter;//适配器ImageGridAdapter

    /**
     * 图片地址
     */
    private List<String> imageUrl;

    /**
     * 图片地址
     */
    private String img;
    /**
     * 姓名
     */
    private String name;
    /**
     * 身份证
     */
    private String idcard;
    /**
     * 开户行
     */
    private String bank;
    /**
     * 银行卡号
     */
    private String bankCard;

    private int type;

    /**
     * imageUrl must exist before initView runs, because the click and result handlers that
     * initView sets up read and fill it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_jiyang_comnon);
        ButterKnife.bind(this);
        imageUrl = new ArrayList<>();
        // Falls back to 1000 when the launching intent has no "type" extra.
        type = getIntent().getIntExtra("type",1000);
        initView();

    }

    /**
     * Configures multi-select with a camera entry, a limit of three photos, and no cropping or
     * filter. It then fills the grid and attaches the listeners. The launch extras are handed to
     * getBundle only when their "isPictrue" flag is true; otherwise getBundle gets null and the
     * grid starts with just the add tile.
     */
    private void initView() {
        mCameraSdkParameterInfo.setSingle_mode(false);//设置是否单选模式
        mCameraSdkParameterInfo.setShow_camera(true);//设置是否显示选择窗口中的显示调取拍照入口
        mCameraSdkParameterInfo.setMax_image(3);//设置选择照片最大张数
        mCameraSdkParameterInfo.setCroper_image(false);//设置单选状态下是否剪裁
        mCameraSdkParameterInfo.setFilter_image(false);//设置图片预览列表里是否存在 滤镜按钮
        mImageGridAdapter = new ImageGridAdapter(this, mCameraSdkParameterInfo.getMax_image());//设置图片适配器，得到列表适配器
        noScrollgridview.setAdapter(mImageGridAdapter);
        Intent intent = getIntent();
        Bundle b = null;
        if (intent.getExtras().getBoolean("isPictrue")) {
            b = intent.getExtras();
        } else {
            b = null;
        }
        getBundle(b);
        initEvent();

        // Both the header back image and the back button close the screen without sending
        // anything.
        jiyangfabuFabuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FabuJiyangComnonActivity.this.finish();
            }
        });
        jiyangfabuButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FabuJiyangComnonActivity.this.finish();
            }
        });
        // Reads all four text fields when tapped and checks them in order: none may be empty, the
        // ID number must pass IDCardUtil.isIDCard, and imageUrl must hold at least one converted
        // photo. Each failed check shows its own toast. imageUrl is filled only in
        // onActivityResult, so photos that arrive with the launch bundle appear in the grid but do
        // not satisfy the photo check.
        jiyangfabuButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = jiyangfabuEtName.getText().toString();
                idcard = jiyangfabuEtIdcard.getText().toString();
                bank = jiyangfabuEtBank.getText().toString();
                bankCard = jiyangfabuEtNumber.getText().toString();
                //校验
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idcard) && !TextUtils.isEmpty(bank) && !TextUtils.isEmpty(bankCard)) {
                    if (IDCardUtil.isIDCard(idcard)){
                        if (imageUrl.size() > 0) {
                            if (IDCardUtil.isIDCard(idcard)) {
                                // Disables the button before sending so that repeated taps cannot
                                // start a second upload. The button is enabled again by fabuFailed
                                // or by the success runnable in fabu.
                                v.setEnabled(false);
                                fabu(v);
                            } else {
                                Toast.makeText(FabuJiyangComnonActivity.this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(FabuJiyangComnonActivity.this, "请选择身份证正面照和本人照", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(FabuJiyangComnonActivity.this, "请填写正确的身份证号", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(FabuJiyangComnonActivity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }


    /**
     * Rebuilds pic_list and pushes it to the adapter. A null bundle gives a single add tile.
     * Otherwise the bundle's serialized parameter replaces mCameraSdkParameterInfo, each path in
     * its image list becomes a photo entry, and the add tile is appended only while the count is
     * below that parameter's max. Example with max 3: two paths give three grid items (two photos
     * plus add), while three paths give three photos and no add tile.
     */
    private void getBundle(Bundle bundle) {

        if (bundle == null) {
            Log.e("bundle==null", "1111111");
            pic_list = new ArrayList<ImageInfo>();
            ImageInfo item = new ImageInfo();
            item.setAddButton(true);
            pic_list.add(item);
            mImageGridAdapter.setList(pic_list);
        } else {
            Log.e("bundle != null", "1111111");
            pic_list = new ArrayList<ImageInfo>();
            
            mCameraSdkParameterInfo = (CameraSdkParameterInfo) bundle.getSerializable("extra_camerasdk_parameter");
            ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
            // A parameter without an image list leaves pic_list empty here, so the grid holds only
            // the add tile.
            if (list != null){

            for(int i=0;i<list.size();i++){
                ImageInfo img = new ImageInfo();
                img.setSource_image(list.get(i));
                pic_list.add(img);
                 }
            }
            if (pic_list.size() < mCameraSdkParameterInfo.getMax_image()) {
                ImageInfo item = new ImageInfo();
                item.setAddButton(true);
                pic_list.add(item);
            }
            mImageGridAdapter.setList(pic_list);
        }

    }

    /**
     * Routes grid taps by item kind. The add tile opens the picker. A photo opens the preview at
     * that position, which relies on pic_list matching the adapter's order.
     */
    private void initEvent() {
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item is read from the adapter, but photo paths are read from pic_list, so
                // both must hold the same list.
                ImageInfo info = (ImageInfo) parent.getAdapter().getItem(position);
                if (info.isAddButton()) {

                    // Gathers the source paths of the photo entries only, skipping the add tile.
                    ArrayList<String> list = new ArrayList<String>();
                    for (ImageInfo pic : pic_list) {
                        if (!pic.isAddButton()) {
                            list.add(pic.getSource_image());
                        }
                    }
                    openCameraSDKPhotoPick(FabuJiyangComnonActivity.this, list);
                } else {
                    openCameraSDKImagePreview(FabuJiyangComnonActivity.this, pic_list.get(position).getSource_image(), position);
                }
            }
        });
    }

    /**
     * 打开图片选择器预览已选择的照片（可删除）
     *
     * @param activity
     * @param path             打开的照片或者已拍摄照片的绝对路径
     * @param position         点击条目的位置
     */
    public void openCameraSDKImagePreview(Activity activity, String path, int position) {
        // Stores the tapped index in the shared parameter and launches PreviewActivity by class
        // name, passing the serialized parameter. The preview's reply comes back to
        // onActivityResult under request code 300.
        mCameraSdkParameterInfo.setPosition(position);
        Intent intent = new Intent();
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PreviewActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        startActivityForResult(intent, 300);
    }

    /**
     * 打开照片选择器
     *
     * @param activity
     * @param list      已经勾选的原图路径
     */
    public void openCameraSDKPhotoPick(Activity activity, ArrayList<String> list) {
        // Launches PhotoPickActivity by class name with the current parameter, so the picker
        // receives the existing settings and image list. Its reply comes back to onActivityResult
        // under request code 200.
        Intent intent = new Intent();
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        startActivityForResult(intent, 200);
    }

    /**
     * Handles replies by request code only. Any reply with data is processed whatever its
     * resultCode, and request codes other than 200 and 300 are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 200:
                Log.e("onActivityResult","本地相册");
                Log.e("相册返回imageurl,没有图片",":"+imageUrl.size());
                if (data != null) {
                    // The current imageUrl is passed to PictureUtil.deletList before the returned
                    // paths are converted again.
                    PictureUtil.deletList(imageUrl);
                    Bundle b = data.getExtras();
                    getBundle(b);
                    mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras().getSerializable("extra_camerasdk_parameter");
                    ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();

                    // Converts each returned path through PictureUtil.bitmapToPath and keeps the
                    // resulting temporary path. When one conversion throws, that photo is skipped
                    // with a toast and the loop continues, so imageUrl can end up shorter than the
                    // image list.
                    for (int i = 0; i < list.size(); i++) {
                        Log.e("相册返回的图片地址"+i, list.get(i));
                        try {
                            String tmepName = PictureUtil.bitmapToPath(list.get(i));
                            Log.e("相册返回的临时图片地址"+i,tmepName);
                            imageUrl.add(tmepName);
                            Log.e("相册返回imageurl",":"+imageUrl.size());
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(FabuJiyangComnonActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case 300:
                Log.e("onActivityResult","预览");
                Log.e("预览返回imageurl,没有图片",":"+imageUrl.size());
                if (data != null) {
                    // A missing "position" extra gives -1, so nothing is removed. Otherwise the
                    // same index is removed from the adapter and from the parameter's image list.
                    // The remaining paths are then converted into imageUrl just as for request
                    // 200.
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0) {// 删除预览中删除的图片
                        PictureUtil.deletList(imageUrl);
                        mImageGridAdapter.deleteItem(position);
                        mCameraSdkParameterInfo.getImage_list().remove(position);
                        ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();

                        for (int i = 0; i < list.size(); i++) {
                            Log.e("预览返回的图片地址"+i, list.get(i));
                            try {
                                String tmepName = PictureUtil.bitmapToPath(list.get(i));
                                Log.e("预览返回的临时图片地址"+i,tmepName);
                                imageUrl.add(tmepName);
                                Log.e("预览返回imageurl",":"+imageUrl.size());
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(FabuJiyangComnonActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
        }
    }


    /**
     * Builds the request from the fields read in the next-button handler and the uid stored in
     * preferences. Name and bank are URL-encoded as UTF-8, while both card numbers are sent as
     * typed. ident, beginDate and endDate are fixed literal values.
     */
    private void fabu(final View v) {
        try {
            Map<String, File> files = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            int uid = PreferencesUtils.getInt(FabuJiyangComnonActivity.this, "uid");
            String name_code = URLEncoder.encode(name, "utf-8");
            String bank_code = URLEncoder.encode(bank, "utf-8");
            params.put("id", uid + "");
            params.put("realname", name_code);
            params.put("card", idcard);
            params.put("bank", bank_code);
            params.put("bankcard", bankCard);
            params.put("ident", "0");
            params.put("beginDate", "beginDate");
            params.put("endDate", "endDate");

            String url = "http://203.0.113.10:8080/ttzc/check";
            // Keys each file by PictureUtil.getfilepath of its path. Two paths that give the same
            // key overwrite each other in the map, so only the last one is uploaded.
            for (int i = 0; i < imageUrl.size(); i++) {
                String filePath = imageUrl.get(i);
                Log.e("取出的图片地址", filePath);
                File file = new File(filePath);
                Log.e("文件名", PictureUtil.getfilepath(filePath));
                files.put(PictureUtil.getfilepath(filePath), file);
            }
            // Sends every file under the "upload" form name together with the text params. Network
            // failures go to onError, which re-enables the button through fabuFailed.
            OkHttpUtils.post()//
                    .files("upload", files)
                    .params(params)
                    .url(url)
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            fabuFailed(v, "提交失败，请检查网络后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("查看有图片返回值", response);
                            if (response != null) {
                                JSONArray array = null;
                                try {
                                    array = new JSONArray(response);
                                    String reslut = array.optJSONObject(0).optString("result");
                                    if ("0".equals(reslut)) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                v.setEnabled(true);
                                                PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);
                                                PreferencesUtils.putBoolean(FabuJiyangComnonActivity.this, "idcard", true);
                                                FabuJiyangComnonActivity.this.finish();
                                            }
                                        });
                                    } else {
                                        fabuFailed(v, "提交失败，请稍后重试");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    fabuFailed(v, "提交失败，请稍后重试");
                                }
                            }
                        }
                    });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts to the UI thread so that it can be called from the network callbacks. There it
     * re-enables the submit button and shows the given message.
     */
    private void fabuFailed(final View v, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
                Toast.makeText(FabuJiyangComnonActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
