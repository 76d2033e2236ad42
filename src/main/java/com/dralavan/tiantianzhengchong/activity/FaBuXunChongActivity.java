/*
 * Collects a report (description, a region chosen in a city picker, a typed address detail, a
 * time, a phone number and up to three photos) and posts it as a multipart form with OkHttpUtils.
 * The photo grid is driven by a CameraSdkParameterInfo that is handed to a pick or preview
 * activity and read back in onActivityResult. There each selected image is turned by
 * PictureUtil.bitmapToPath into a path kept in imageUrl. The send button checks every field,
 * requires imageUrl to be non-empty, shows a progress HUD and calls faSong, which closes the
 * screen when the server answers with result "0". ButterKnife must bind the views in onCreate
 * before initView touches any of them.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.cameraSDK.ImageGridAdapter;
import com.dralavan.tiantianzhengchong.cameraSDK.ImageInfo;
import com.dralavan.tiantianzhengchong.cameraSDK.model.CameraSdkParameterInfo;
import com.dralavan.tiantianzhengchong.timeselector.TimeSelector;
import com.dralavan.tiantianzhengchong.utils.PictureUtil;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.lljjcoder.citypickerview.widget.CityPickerView;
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
import org.json.JSONObject;

/**
 * The annotated fields are filled by ButterKnife from the layout. The private fields hold the form
 * values, copied when send is pressed, and the image state that the grid, the picker results and
 * the upload all share.
 */
public class FaBuXunChongActivity extends AppCompatActivity {
    @Bind(R.id.common_left_imageView)
    ImageView commonLeftImageView;
    @Bind(R.id.common_center_textView)
    TextView commonCenterTextView;
    @Bind(R.id.common_right_textView)
    TextView commonRightTextView;
    @Bind(R.id.common_right_imageView)
    ImageView commonRightImageView;
    @Bind(R.id.common_line_textView)
    TextView commonLineTextView;
    @Bind(R.id.noScrollgridview)
    GridView noScrollgridview;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.line_address)
    TextView lineAddress;
    @Bind(R.id.address_textView)
    TextView addressTextView;
    @Bind(R.id.address_rl)
    RelativeLayout addressRl;
    @Bind(R.id.tv_message_address)
    TextView tvMessageAddress;
    @Bind(R.id.line_message_address)
    TextView lineMessageAddress;
    @Bind(R.id.address_message_textView)
    EditText addressMessageTextView;
    @Bind(R.id.address_message_rl)
    RelativeLayout addressMessageRl;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.line_time)
    TextView lineTime;
    @Bind(R.id.time_textView)
    TextView timeTextView;
    @Bind(R.id.time_rl)
    RelativeLayout timeRl;
    @Bind(R.id.line_phone)
    TextView linePhone;
    @Bind(R.id.phone_textView)
    EditText phoneTextView;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.phone_rl)
    RelativeLayout phoneRl;
    @Bind(R.id.content)
    EditText content;
    /**
     * Backs the grid: one ImageInfo per chosen image, plus a trailing add-button item while fewer
     * than max_image images are chosen. It is rebuilt by getBundle, and initEvent indexes it by
     * grid position.
     */
    private ArrayList<ImageInfo> pic_list;
    /**
     * Holds the picker options and the chosen image_list. It is replaced by the deserialized copy
     * whenever a pick result arrives, so the next launch starts from the latest selection.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
    private ImageGridAdapter mImageGridAdapter;
    private SVProgressHUD mSVProgressHUD;
    /**
     * These form values are filled from the views at send time, and only then, and faSong reads
     * them from there.
     */
    private String time;
    private String mobile;
    private String beizhu;
    private String address;
    /**
     * Taken from the launching intent's "mid" extra (0 when absent) and sent as the mypet
     * parameter.
     */
    private int mid;
    /**
     * Holds the converted image paths for the current selection. It is emptied through
     * PictureUtil.deletList and refilled on every picker or preview result, and sending requires
     * it to be non-empty.
     */
    private List<String> imageUrl;
    /**
     * Assigned at the end of initView; the time row's listener only reads it when tapped, by which
     * point it is set.
     */
    private TimeSelector timeSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_xun_chong);
        // Must come before initView, which dereferences the injected views.
        ButterKnife.bind(this);
        // Created here so it exists before any picker result adds to it.
        imageUrl = new ArrayList<>();
        mSVProgressHUD = new SVProgressHUD(this);
        initView();
    }

    private void initView() {
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        commonCenterTextView.setText("填写寻宠信息");
        commonRightTextView.setText("发送");
        commonRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads every field at tap time. The full address puts the typed detail before the
                // picker region, e.g. detail "No.5" and region "AB" give "No.5AB".
                beizhu = content.getText().toString();
                String addressa = addressMessageTextView.getText().toString();
                String addressb = addressTextView.getText().toString();
                address = addressa + addressb;

                time = timeTextView.getText().toString();
                mobile = phoneTextView.getText().toString();
                // All five values are required, and the region and the typed detail are checked
                // separately, so a filled address string alone does not pass.
                if (TextUtils.isEmpty(beizhu) || TextUtils.isEmpty(addressa) || TextUtils.isEmpty(addressb) || TextUtils
                        .isEmpty(time) || TextUtils.isEmpty(mobile)) {
                    Toast.makeText(FaBuXunChongActivity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                } else {
                    // A complete form without any converted image is refused here, so faSong is
                    // only entered with imageUrl non-empty. The HUD shown before the call is
                    // replaced or dismissed in the response callback.
                    if (imageUrl.size() != 0) {
                        mSVProgressHUD.showWithStatus("发送中...");
                        faSong();
                    } else {
                        Toast.makeText(FaBuXunChongActivity.this, "请选择宠物图片", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Picker options are multiple selection, a camera entry, at most three images, and no
        // cropping or filters. The adapter is sized from the same maximum so the grid and the
        // picker agree.
        mCameraSdkParameterInfo.setSingle_mode(false);
        mCameraSdkParameterInfo.setShow_camera(true);
        mCameraSdkParameterInfo.setMax_image(3);
        mCameraSdkParameterInfo.setCroper_image(false);
        mCameraSdkParameterInfo.setFilter_image(false);
        mImageGridAdapter = new ImageGridAdapter(this, mCameraSdkParameterInfo.getMax_image());
        noScrollgridview.setAdapter(mImageGridAdapter);

        // The grid is seeded from the launching intent only when its isPictrue flag is true, in
        // which case those extras must hold extra_camerasdk_parameter. Otherwise getBundle shows
        // only the add button.
        Intent intent = getIntent();
        Bundle bundle1 = intent.getExtras();
        mid = intent.getIntExtra("mid", 0);
        Boolean isPictrue = bundle1.getBoolean("isPictrue");
        Bundle bundle;
        if (isPictrue) {
            bundle = bundle1;
        } else {
            bundle = null;
        }
        getBundle(bundle);

        // Registered after getBundle so pic_list is already populated when the first tap arrives.
        initEvent();
        addressRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built per tap. Only province, city and district are joined, with
                // no separator, e.g. "A", "B", "C" shows "ABC".
                CityPickerView cityPickerView = new CityPickerView(FaBuXunChongActivity.this);
                cityPickerView.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        //省份
                        String province = citySelected[0];
                        //城市
                        String city = citySelected[1];
                        //区县
                        String district = citySelected[2];
                        //邮编
                        String code = citySelected[3];
                        addressTextView.setText(province + city + district);
                    }
                });
                cityPickerView.setTextColor(Color.BLUE);
                cityPickerView.setTextSize(18);
                cityPickerView.setVisibleItems(5);
                cityPickerView.setIsCyclic(true);
                cityPickerView.show();
            }
        });


        timeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeSelector.show();
            }
        });

        // The chosen time string goes straight into the time view, which the send handler later
        // sends verbatim as lostDate.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                timeTextView.setText(time);
            }
        });
    }

    /**
     * Posts the report asynchronously. The form fields are content, mobile, address, member (the
     * uid stored in preferences), mypet and lostDate. The response is parsed as a JSON array, and
     * the result field of its first object decides success.
     */
    private void faSong() {
        if (imageUrl.size() != 0) {

            try {
                Log.e("有图片", "有图片");
                // Keyed by the name PictureUtil.getfilepath derives from each path, so two paths
                // giving the same name keep only the last file.
                Map<String, File> files = new HashMap<>();
                Map<String, String> params = new HashMap<>();
                int uid = PreferencesUtils.getInt(this, "uid");
                String uuid = String.valueOf(uid);
                Log.e("转化后的uid", uuid);

                // Content and address are URL-encoded as UTF-8 before going into the form (a space
                // becomes "+"); mobile and lostDate are sent as typed.
                String encodedContent = URLEncoder.encode(beizhu, "utf-8");
                String addr1 = URLEncoder.encode(address, "utf-8");
                params.put("content", encodedContent);
                params.put("mobile", mobile);
                params.put("address", addr1);
                params.put("member", uuid);
                // Concatenating with "" turns the int into its decimal text, e.g. 7 becomes "7".
                params.put("mypet", mid + "");
                params.put("lostDate", time);

                String method = "http://203.0.113.10:8080/ttzc/lost";
                for (int i = 0; i < imageUrl.size(); i++) {
                    String fileNamea = imageUrl.get(i);
                    Log.e("取出的图片地址", fileNamea);
                    File file = new File(fileNamea);
                    Log.e("文件名", PictureUtil.getfilepath(fileNamea));
                    files.put(PictureUtil.getfilepath(fileNamea), file);
                    Log.e("取出的图片集合", files.size() + "");
                }

                // Every file goes under the single part name "upload" alongside the text params;
                // the callbacks run after the request returns.
                OkHttpUtils.post()
                        .files("upload", files)
                        .params(params)
                        .url(method)//服务器接口
                        .build()//创建对象
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSVProgressHUD.dismiss();
                                        Toast.makeText(FaBuXunChongActivity.this, "发送失败", Toast
                                                .LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Expects a JSON array body. A missing result field reads as ""
                                // through optString and so counts as failure, and a body that is
                                // not an array ends in the catch below.
                                Log.e("查看返回值", response);
                                if (response != null) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                                        String result = jsonObject.optString("result");
                                        if ("0".equals(result)) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            mSVProgressHUD.showSuccessWithStatus("发送成功！");
                                                            // On success PictureUtil.deleteFolderFile is called
                                                            // on PictureUtil's folder, and then the screen is
                                                            // closed.
                                                            PictureUtil.deleteFolderFile(PictureUtil
                                                                    .getFolderfilepath(), false);
                                                            finish();
                                                        }
                                                    });

                                                }
                                            });
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Failure dismisses the HUD and keeps the form open
                                                    // with its values, so send can be pressed again.
                                                    mSVProgressHUD.dismiss();
                                                    Toast.makeText(FaBuXunChongActivity.this, "发送失败", Toast
                                                            .LENGTH_SHORT).show();
                                                }
                                            });

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mSVProgressHUD.dismiss();
                                                Toast.makeText(FaBuXunChongActivity.this, "发送失败", Toast
                                                        .LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }

                        });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {


            try {
                // Same encoded fields as above plus a fixed img value, posted with no file parts
                // to a different endpoint path.
                Map<String, String> params = new HashMap<>();
                int uid = PreferencesUtils.getInt(this, "uid");
                String uuid = String.valueOf(uid);
                Log.e("转化后的uid", uuid);

                String encodedContent = URLEncoder.encode(beizhu, "utf-8");
                String addr1 = URLEncoder.encode(address, "utf-8");
                params.put("content", encodedContent);
                params.put("mobile", mobile);
                params.put("address", addr1);
                params.put("member", uuid);
                params.put("mypet", mid + "");
                params.put("lostDate", time);
                params.put("img", "img");

                String method = "http://203.0.113.10:8080/ttzc/expert";

                OkHttpUtils.post()
                        .params(params)
                        .url(method)//服务器接口
                        .build()//创建对象
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("查看没图片返回值", response);
                                if (response != null) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                                        String result = jsonObject.optString("result");
                                        // Same success test as the image branch: the result of the
                                        // first array object must equal "0".
                                        if ("0".equals(result)) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            mSVProgressHUD.showSuccessWithStatus("发送成功！");
                                                        }
                                                    });
                                                    PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(),
                                                            false);
                                                    finish();

                                                }
                                            });
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mSVProgressHUD.dismiss();
                                                    Toast.makeText(FaBuXunChongActivity.this, "发送失败", Toast
                                                            .LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Rebuilds pic_list from a bundle carrying extra_camerasdk_parameter, or from nothing when the
     * bundle is null, and hands it to the adapter. It also replaces mCameraSdkParameterInfo with
     * the deserialized copy, whose max_image then decides the add button. Example: with max 3, two
     * paths give [img, img, add] and three give [img, img, img].
     */
    private void getBundle(Bundle bundle) {
        if (bundle != null) {
            Log.e("bundle != null", "1111111");
            pic_list = new ArrayList<ImageInfo>();
            mCameraSdkParameterInfo = (CameraSdkParameterInfo) bundle.getSerializable
                    ("extra_camerasdk_parameter");
            ArrayList<String> image_list = mCameraSdkParameterInfo.getImage_list();
            // A null image_list leaves the list with only the add button appended below.
            if (image_list != null) {
                for (int i = 0; i < image_list.size(); i++) {
                    ImageInfo img = new ImageInfo();
                    img.setSource_image(image_list.get(i));
                    pic_list.add(img);
                }
            }

            if (pic_list.size() < mCameraSdkParameterInfo.getMax_image()) {
                ImageInfo item = new ImageInfo();
                item.setAddButton(true);
                pic_list.add(item);
            }
            mImageGridAdapter.setList(pic_list);
        } else {
            Log.e("bundle==null", "1111111");
            // With no bundle the grid shows a single add button and the parameter object keeps the
            // options set in initView.
            pic_list = new ArrayList<ImageInfo>();
            ImageInfo item = new ImageInfo();
            item.setAddButton(true);
            pic_list.add(item);
            mImageGridAdapter.setList(pic_list);
        }
    }


    /**
     * Tapping the add item opens the picker; tapping an image opens the preview at that position.
     * Grid positions match pic_list indices because the add item is always appended last.
     */
    private void initEvent() {
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageInfo info = (ImageInfo) parent.getAdapter().getItem(position);
                if (info.isAddButton()) {
                    // Gathers only real image paths and skips the add-button entry.
                    ArrayList<String> imageList = new ArrayList<String>();
                    for (ImageInfo pic : pic_list) {
                        if (!pic.isAddButton()) {
                            imageList.add(pic.getSource_image());
                        }
                    }
                    openCameraSDKPhotoPick(FaBuXunChongActivity.this, imageList);
                } else {
                    // The position is recorded in the parameter object passed to the preview.
                    openCameraSDKImagePreview(FaBuXunChongActivity.this, pic_list.get(position).getSource_image(), position);
                }
            }
        });
    }

    /**
     * The preview receives the whole parameter object, including the position set here, and its
     * result returns under request code 300.
     */
    public void openCameraSDKImagePreview(Activity activity, String image_url, int position) {
        mCameraSdkParameterInfo.setPosition(position);
        Intent intent = new Intent();
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PreviewActivity");
        Bundle mbBundle = new Bundle();
        mbBundle.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(mbBundle);
        startActivityForResult(intent, 300);
    }

    /**
     * Starts the picker by class name with the current parameters, including image_list and
     * max_image, and its result returns under request code 200.
     */
    public void openCameraSDKPhotoPick(Activity activity, ArrayList<String> adapterList) {
        Intent intent = new Intent();
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity");
        Bundle mbBundle = new Bundle();
        mbBundle.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(mbBundle);
        startActivityForResult(intent, 200);
    }

    /**
     * Both request codes first pass imageUrl to PictureUtil.deletList and then refill it by
     * converting each path of the current image_list through bitmapToPath. resultCode is not
     * checked, only whether data is null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // photo pick result
            case 200:
                Log.e("onActivityResult", "本地相册");
                Log.e("相册返回imageurl,没有图片", ":" + imageUrl.size());
                if (null != data) {
                    PictureUtil.deletList(imageUrl);
                    Bundle extras = data.getExtras();
                    // getBundle rebuilds the grid and already assigns the parameter object from
                    // this same extra; the read below takes it again for the conversion loop.
                    getBundle(extras);
                    mCameraSdkParameterInfo = (CameraSdkParameterInfo) extras.getSerializable
                            ("extra_camerasdk_parameter");
                    ArrayList<String> image_list = mCameraSdkParameterInfo.getImage_list();
                    for (int i = 0; i < image_list.size(); i++) {
                        Log.e("相册返回的图片地址" + i, image_list.get(i));
                        try {
                            // A path whose conversion throws is skipped, so imageUrl can end up
                            // shorter than image_list; if every conversion fails, send is refused.
                            String tmepName = PictureUtil.bitmapToPath(image_list.get(i));
                            Log.e("相册返回的临时图片地址" + i, tmepName);
                            imageUrl.add(tmepName);
                            Log.e("相册返回imageurl", ":" + imageUrl.size());
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(FaBuXunChongActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            // preview result
            case 300:
                Log.e("onActivityResult", "预览");
                Log.e("预览返回imageurl,没有图片", ":" + imageUrl.size());
                if (null != data) {
                    // The preview reports a removed item through its position extra, which reads
                    // as -1 when absent; in that case no conversion runs.
                    int deleteItem = data.getIntExtra("position", -1);
                    if (deleteItem >= 0) {
                        PictureUtil.deletList(imageUrl);
                        // The same index is removed from the adapter and from image_list, which
                        // relies on grid order matching image_list order. Example: removing 1 from
                        // [a, b, c] leaves [a, c], and both remaining paths are converted again.
                        mImageGridAdapter.deleteItem(deleteItem);
                        mCameraSdkParameterInfo.getImage_list().remove(deleteItem);
                        ArrayList<String> image_list = mCameraSdkParameterInfo.getImage_list();
                        for (int i = 0; i < image_list.size(); i++) {
                            Log.e("预览返回的图片地址" + i, image_list.get(i));
                            try {
                                String tmepName = PictureUtil.bitmapToPath(image_list.get(i));
                                Log.e("预览返回的临时图片地址" + i, tmepName);
                                imageUrl.add(tmepName);
                                Log.e("预览返回imageurl", ":" + imageUrl.size());
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(FaBuXunChongActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
        }
    }

}
