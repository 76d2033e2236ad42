/*
 * Lets a user compose a post with text, a label, a location string and up to nine images, then
 * sends it as a multipart POST. `onCreate` binds the views, sets up the title bar and label from
 * the launching intent, fills the image grid and starts a one-shot location fix that writes the
 * address field. Results from the photo picker (request 200) and the preview screen (request 300)
 * rebuild the grid and the `imageUrl` list of converted temp files, and result code 1 sets the
 * label. The publish button checks the input, disables itself and calls `fabu`, whose callbacks
 * re-enable it on failure or clear the temp folder and close the screen on success.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.cameraSDK.ImageGridAdapter;
import com.dralavan.tiantianzhengchong.cameraSDK.ImageInfo;
import com.dralavan.tiantianzhengchong.cameraSDK.model.CameraSdkParameterInfo;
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

/**
 * 发表话题
 */
public class FaBiaoActivity extends Activity implements View.OnClickListener {

    /**
     * Filled by `ButterKnife.bind` in `onCreate` through the generated view binder. These fields
     * must not be used before that call.
     */
    @Bind(R.id.common_left_imageView)
    ImageView commonLeftImageView;
    @Bind(R.id.common_center_textView)
    TextView commonCenterTextView;
    @Bind(R.id.common_right_textView)
    TextView commonRightTextView;
    @Bind(R.id.common_line_textView)
    TextView commonLineTextView;
    @Bind(R.id.fabiao_et_content)
    EditText fabiaoEtContent;
    @Bind(R.id.noScrollgridview)
    GridView noScrollgridview;
    @Bind(R.id.fabiao_biaoqian_text)
    TextView fabiaoBiaoqianText;
    @Bind(R.id.fabiao_bq_rl)
    RelativeLayout fabiaoBqRl;
    @Bind(R.id.fabiao_adress_text)
    EditText fabiaoAdressText;
    @Bind(R.id.fabiao_adress_rl)
    RelativeLayout fabiaoAdressRl;

    /**
     * Holds the raw text during the publish check, then the URL-encoded text once `fabu` runs.
     */
    private String content;
    /**
     * Starts as the default label. It is replaced by the label picker's result and again by the
     * shown label text in `fabu`.
     */
    private String biaoqian="一萌倾城";
    /**
     * The numeric string from `getType`, sent as the "type" parameter.
     */
    private String type;
    /**
     * Paths of the temp files made by `PictureUtil.bitmapToPath` from the selected images. These
     * are what get uploaded, and the list must be non-empty to publish.
     */
    private List<String> imageUrl;
    /**
     * Picker settings passed to the picker and preview screens. Results replace this object with
     * their returned copy, so the current `image_list` selection lives here.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
    /**
     * Items shown in the grid: one per selected image, plus a trailing add-button item while below
     * the maximum. Grid positions index this list directly.
     */
    private ArrayList<ImageInfo> pic_list;
    private ImageGridAdapter mImageGridAdapter;

    // 高德地图
    private AMapLocationClient mLocationClient;
    /**
     * Set by the location callback when a fix succeeds.
     */
    private String city;
    private String province;

    //网络传值
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_biao);

        // Binding must come before `initView` and `Init`, which use the bound views at once.
        ButterKnife.bind(this);

        // Created before `Init`, which may add converted paths to it.
        imageUrl = new ArrayList<>();


        // `Init` needs the grid view bound, and `initLocation` writes into the address field, so
        // this order matters.
        initView();
        Init();
        initLocation();

    }

    private void initView() {
        commonLeftImageView.setVisibility(View.VISIBLE);
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        commonCenterTextView.setText("发表话题");
        commonRightTextView.setText("发表");
        commonRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                //获取地址信息
                String area=fabiaoAdressText.getText().toString();

                content = fabiaoEtContent.getText().toString();

                // The checks run in the order content, area, images. Each failure shows a toast
                // and returns before the button is disabled.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(FaBiaoActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(TextUtils.isEmpty(area)){

                    Toast.makeText(FaBiaoActivity.this, "请重新定位或者手动输入", Toast.LENGTH_SHORT).show();
                    return;
                }

                //网络传图片
                if (imageUrl.size() != 0) {

                    // Disabling stops a second submit while the request is in flight. `fabu`'s
                    // failure paths turn the button back on.
                    v.setEnabled(false);
                    fabu(v);

                    } else {
                        Toast.makeText(FaBiaoActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                }
            }


        });

        // This local shadows the `type` field. A value of 10 makes the label row open the label
        // picker; 0 to 5 show a fixed label with no picker; any other value leaves the layout's
        // own text. For example, type 3 shows its label, and `getType` later maps that text back
        // to "3".
        int type = getIntent().getIntExtra("type", 0);

        if (type == 10) {
            fabiaoBqRl.setOnClickListener(this);
        } else if (type == 0) {

            fabiaoBiaoqianText.setText("一萌倾城");

        } else if (type == 1) {
            fabiaoBiaoqianText.setText("游山玩水");
        } else if (type == 3) {
            fabiaoBiaoqianText.setText("宠面人身");
        } else if (type == 2) {
            fabiaoBiaoqianText.setText("迷你影视");
        } else if (type == 4) {
            fabiaoBiaoqianText.setText("破坏之王");
        } else if (type == 5) {
            fabiaoBiaoqianText.setText("亲子交流");
        }
        // The address row is always clickable so the user can retry the location fix.
        fabiaoAdressRl.setOnClickListener(this);
    }




    /**
     * 加载图片选择控件
     */
    public void Init() {
        // Sets multi-select with a camera entry, at most nine images, and no cropping or
        // filtering. These settings travel to the picker screen.
        mCameraSdkParameterInfo.setSingle_mode(false);//选择图片模式
        mCameraSdkParameterInfo.setShow_camera(true);  //是否显示照相机
        mCameraSdkParameterInfo.setMax_image(9);    // 选择图片最大个数
        mCameraSdkParameterInfo.setCroper_image(false); // 是否剪切图片
        mCameraSdkParameterInfo.setFilter_image(false);    // 是否需要过滤图片
        // The adapter gets the same maximum of nine so it can size the grid.
        mImageGridAdapter = new ImageGridAdapter(this, mCameraSdkParameterInfo.getMax_image());
        noScrollgridview.setAdapter(mImageGridAdapter);

        Bundle b = getIntent().getExtras();
        // The launch extras are used as a selection only when they carry `isPictrue` as true.
        // Otherwise `getBundle(null)` shows a lone add button.
        Bundle bund = b.getBoolean("isPictrue") ? b : null;
        getBundle(bund);
        // A path that fails conversion is skipped with a toast, so `imageUrl` can end up shorter
        // than the selection.
        if (bund != null && mCameraSdkParameterInfo.getImage_list() != null) {
            for (String path : mCameraSdkParameterInfo.getImage_list()) {
                try {
                    imageUrl.add(PictureUtil.bitmapToPath(path));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(FaBiaoActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                }
            }
        }
        initEvent();

    }

    /**
     * Rebuilds `pic_list` and pushes it to the adapter. With a bundle it swaps in the returned
     * settings and adds one item per path, appending an add button only while the count is below
     * the maximum. For example, 3 paths with a maximum of 9 give 4 items, while 9 paths give 9
     * items and no add button.
     */
    private void getBundle(Bundle bundle) {
        if (bundle != null) {
            Log.e("bundle != null", "1111111");
            pic_list = new ArrayList<>();
            mCameraSdkParameterInfo = (CameraSdkParameterInfo) bundle.getSerializable("extra_camerasdk_parameter");
            ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    ImageInfo img = new ImageInfo();
                    img.setSource_image(list.get(i));
                    pic_list.add(img);
                }
            }
            if (pic_list.size() <mCameraSdkParameterInfo.getMax_image()) {
                ImageInfo item = new ImageInfo();
                item.setAddButton(true);
                pic_list.add(item);
            }
            mImageGridAdapter.setList(pic_list);
        } else {
            // With no bundle the grid shows only the add button.
            Log.e("bundle==null", "1111111");
            pic_list = new ArrayList<>();
            ImageInfo item = new ImageInfo();
            item.setAddButton(true);
            pic_list.add(item);
            mImageGridAdapter.setList(pic_list);
        }
    }

    private void initEvent() {
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the add button opens the picker, and tapping an image opens the preview
                // at that spot.
                ImageInfo info = (ImageInfo) parent.getAdapter().getItem(position);
                if (info.isAddButton()) {
                    ArrayList<String> list = new ArrayList<String>();
                    for (ImageInfo pic : pic_list) {
                        if (!pic.isAddButton())
                            list.add(pic.getSource_image());

                    }
                    openCameraSDKPhotoPick(FaBiaoActivity.this, list);
                } else {
                    // The position can index `pic_list` directly because the add button, when
                    // present, is always the last item.
                    openCameraSDKImagePreview(FaBiaoActivity.this, pic_list.get(position).getSource_image(), position);
                }
            }
        });
    }




    //预览
    public void openCameraSDKImagePreview(Activity activity, String imagepath, int position) {
        // The tapped position rides along in the settings so the preview screen opens on that
        // image.
        mCameraSdkParameterInfo.setPosition(position);
        Intent intent = new Intent();
        // The target screen is named by its class string, and its result arrives with request code
        // 300.
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PreviewActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        startActivityForResult(intent, 300);
    }

    //相册
    public void openCameraSDKPhotoPick(Activity activity, ArrayList<String> image_list) {
        Intent intent = new Intent();
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        // The picker returns the new selection in its result extras under the same settings key,
        // handled as request 200.
        startActivityForResult(intent, 200);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Any earlier client is destroyed first, because tapping the address row calls this method
        // again.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        // A single battery-saving fix per `startLocation` means the listener below fires once for
        // each request.
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationClientOption.setOnceLocation(true);
        mLocationClient.setLocationOption(locationClientOption);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // An error code of 0 marks success and writes "province·city" into the editable
                // address field. On failure the text is cleared and only a hint is shown, so the
                // publish check still sees an empty area.
                if (null != location) {
                    int errorCode = location.getErrorCode();
                    if (errorCode == 0) {



                         city = location.getCity();
                          //区
                         String district = location.getDistrict();
                        //省份
                         province = location.getProvince();
                        //纬度
                        Double lantitude = location.getLatitude();
                        Log.e("onLocationChanged", "city: " + city);
                        Log.e("onLocationChanged", "province: " + province);
                        Log.e("onLocationChanged", "district: " + district);
                        Log.e("onLocationChanged", "latitude: " + lantitude);


                        fabiaoAdressText.setText(province +"·"+ city);

                    } else {
                        //定位失败
                        fabiaoAdressText.setText("");
                        fabiaoAdressText.setHint("定位失败，请重新定位");

                    }

                }
            }
        });
        mLocationClient.startLocation();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("onActivityResult", "onActivityResult");
        // Request 200 comes from the photo picker and 300 from the preview screen. Result code 1
        // is handled after the switch.
        switch (requestCode) {
            case 200:

                Log.e("onActivityResult", "本地相册");
                if (data != null) {
                    // The earlier temp paths go to `PictureUtil.deletList` before the returned
                    // selection is converted and appended to `imageUrl`.
                    PictureUtil.deletList(imageUrl);
                    // `getBundle` rebuilds the grid and already replaces the settings; the next
                    // line reads the same extra again for the paths.
                    getBundle(data.getExtras());
                    mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras().getSerializable("extra_camerasdk_parameter");
                    ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
                    for (int i = 0; i < list.size(); i++) {
                        Log.e("相册返回的图片地址" + i, list.get(i));
                        //转化
                        try {
                            String tmepName = PictureUtil.bitmapToPath(list.get(i));
                            Log.e("相册返回的临时图片地址" + i, tmepName);
                            imageUrl.add(tmepName);
                            Log.e("相册返回imageurl",":"+imageUrl.size());
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(FaBiaoActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case 300:
                Log.e("onActivityResult", "预览");
                Log.e("预览返回imageurl,没有图片",":"+imageUrl.size());
                if (data != null) {
                    // A position of -1 (the default) means nothing was deleted. Otherwise that
                    // image is removed from both the grid and `image_list`, and the remaining
                    // paths are converted again.
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0) {
                        PictureUtil.deletList(imageUrl);
                        mImageGridAdapter.deleteItem(position);


                        mCameraSdkParameterInfo.getImage_list().remove(position);
                        ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
                        for (int i = 0; i < list.size(); i++) {
                            Log.e("预览返回的图片地址" + i, list.get(i));
                            //转化
                            try {
                                String tmepName = PictureUtil.bitmapToPath(list.get(i));
                                Log.e("预览返回的临时图片地址" + i, tmepName);
                                imageUrl.add(tmepName);
                                Log.e("预览返回imageurl",":"+imageUrl.size());
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(FaBiaoActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                }

        }

        // Result code 1 comes from the label picker, which was started with request 1, and is
        // checked whatever the request code. A missing "bq_flag" extra leaves the shown label
        // unchanged.
        if (resultCode == 1) { //选择标签
            if (data != null) {

                biaoqian = data.getStringExtra("bq_flag");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (biaoqian != null) {

                            fabiaoBiaoqianText.setText(biaoqian);
                        }

                    }
                });
            }
        }


    }


    /**
     * Gathers the user name and id from preferences, the encoded text and address, and the type
     * derived from the shown label, then posts them with every temp image. The view is the publish
     * button, re-enabled on each failure path.
     */
    private void fabu(final View view) {


        try {
            Map<String, File> files = new HashMap<>();
            Map<String, String> params = new HashMap<>();

            String user = PreferencesUtils.getString(this, "username");
            int uid = PreferencesUtils.getInt(this, "uid");
            String uid_str = String.valueOf(uid);
            Log.e("转化后的uid", uid_str);
            // The UTF-8 encoding is always supported on the platform, so the catch below should
            // not be reached in practice.
            address = URLEncoder.encode(fabiaoAdressText.getText().toString(), "utf-8");
            content = URLEncoder.encode(fabiaoEtContent.getText().toString(), "utf-8");
            biaoqian=fabiaoBiaoqianText.getText().toString();
            type=getType(biaoqian);
            // 提交动态（带id）（带多个图片）
            params.put("content", content); // 动态内容
            params.put("author", user);  // 作者
            params.put("type", type);
            params.put("id", uid_str); // 用户ID
            params.put("video", "video");
            params.put("address", address);
            String url = "http://203.0.113.10:8080/ttzc/dynamic";

            // Each file is keyed by the name `PictureUtil.getfilepath` returns, so two paths
            // giving the same name keep only the later file in the map.
            for (int i = 0; i < imageUrl.size(); i++) {

                String filePath = imageUrl.get(i);
                Log.e("取出的图片地址",filePath);
                File file = new File(filePath);
                Log.e("文件名",PictureUtil.getfilepath(filePath));
                files.put(PictureUtil.getfilepath(filePath),file);

                Log.e("取出的图片集合",""+files.size());

            }

            // All images go under the multipart field "upload" together with the form parameters.
            // `onError` covers network or HTTP failures.
            OkHttpUtils.post()
                    .files("upload", files)
                    .params(params)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.setEnabled(true);
                            Toast.makeText(FaBiaoActivity.this, "发表失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Success requires the body to be a JSON array whose first object has
                            // "result" equal to "0". In that case the temp folder is emptied and
                            // the screen closes. Any other result, or a body that fails to parse
                            // as an array, re-enables the button and shows a failure toast.
                            Log.e("查看返回值", response);

                            if (response != null) {
                                try {
                                    JSONArray jsonArray = new JSONArray(response);

                                    String result = jsonArray.optJSONObject(0).optString("result");

                                    if ("0".equals(result)) {

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                view.setEnabled(true);
                                                PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(),false);
                                                finish();
                                                Toast.makeText(FaBiaoActivity.this, "发表成功", Toast.LENGTH_SHORT).show();



                                            }
                                        });



                                    } else {
                                        view.setEnabled(true);
                                        Toast.makeText(FaBiaoActivity.this, "发表失败", Toast.LENGTH_SHORT).show();
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    view.setEnabled(true);
                                    Toast.makeText(FaBiaoActivity.this, "发表失败", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    });



        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the label text back to the codes `initView` uses: the labels for types 0 to 4 give "0"
     * to "4". Every other text, including the type 5 label, gives "5". For example, the label
     * shown for type 2 returns "2".
     */
    private String getType(String biaoqian) {

        String  type="";

        if("一萌倾城".equals(biaoqian)){

            type="0";
        }

        else if("游山玩水".equals(biaoqian)){

            type="1";
        }

        else if("迷你影视".equals(biaoqian)){

            type="2";
        }

        else if("宠面人身".equals(biaoqian)){

            type="3";
        }
        else if("破坏之王".equals(biaoqian)){

            type="4";
        }
        else {

            type="5";
        }

        return type;

    }



    /**
     * 通过一个文件路径，获取文件名
     */
    public String getFileName(String pathandname) {

        // Returns the part after the last "/", or null when there is no slash. For example,
        // "a/b.jpg" gives "b.jpg".
        int start = pathandname.lastIndexOf("/");


        if (start != -1) {
            return pathandname.substring(start + 1);
        } else {
            return null;
        }

    }


    /**
     * 返回一个文件的后缀名
     */

    public String getFileSuffix(File f) {

        // Returns the text after the last dot. With no dot, `lastIndexOf` gives -1, plus one is 0,
        // so the whole name comes back; for example, "x.png" gives "png".
        String fileName = f.getName();
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);

        Log.e("文件后缀", suffix);

        return suffix;
    }

    @Override
    public void onClick(View v) {


        // The label row is registered only when the launch type was 10. It hides the keyboard and
        // opens the label picker, whose reply comes back as result code 1. The address row shows a
        // placeholder while a new fix is requested.
        switch (v.getId()) {
            case R.id.fabiao_bq_rl:

                hideInput(this, fabiaoEtContent);

                Intent intent=new Intent();
                intent.setClass(this,FaBiaoBiaoQianActivity.class);
                startActivityForResult(intent,1);


                break;

            case R.id.fabiao_adress_rl:

                fabiaoAdressText.setText("定位中···");
                initLocation();


               break;


        }


    }

    private void hideInput(Context context, View view) {
        // The keyboard is closed using the content field's window token.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }


    @Override
    protected void onDestroy() {
        // The client always exists here because `onCreate` created it through `initLocation`.
        // Stopping and destroying it ends any pending fix.
        super.onDestroy();
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

}
