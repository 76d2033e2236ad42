/*
 * Shows a form for a listing with a name, description, contact person, phone, located address plus
 * detail, start and end times, a service tag and up to three photos, and posts it to a server as
 * one multipart request. onCreate binds the views and calls initView, which sets up the photo grid
 * from the launch extras, wires every listener and asks for one location fix. The photo picker,
 * the preview screen and the tag screen all report back through onActivityResult. That method
 * rebuilds the grid and imageUrl, the list of temporary image copies that complete() uploads, and
 * it also stores the chosen tag. The submit click checks the text fields, then requires a non-zero
 * location and at least one image copy before it calls complete().
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.svprogresshud.SVProgressHUD;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShangJiaRuZhuActivity extends AppCompatActivity {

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
    @Bind(R.id.tv_message_name)
    TextView tvMessageName;
    @Bind(R.id.line_message_name)
    TextView lineMessageName;
    @Bind(R.id.name_message_textView)
    EditText nameMessageTextView;
    @Bind(R.id.name_message_rl)
    RelativeLayout nameMessageRl;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.line_contact)
    TextView lineContact;
    @Bind(R.id.contact_textView)
    EditText contactTextView;
    @Bind(R.id.tv_contact)
    TextView tvContact;
    @Bind(R.id.contact_rl)
    RelativeLayout contactRl;
    @Bind(R.id.line_phone)
    TextView linePhone;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.phone_textView)
    EditText phoneTextView;
    @Bind(R.id.phone_rl)
    RelativeLayout phoneRl;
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
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.line_start_time)
    TextView lineStartTime;
    @Bind(R.id.time_start_textView)
    TextView timeStartTextView;
    @Bind(R.id.time_start_rl)
    RelativeLayout timeStartRl;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.line_end_time)
    TextView lineEndTime;
    @Bind(R.id.time_end_textView)
    TextView timeEndTextView;
    @Bind(R.id.time_end_rl)
    RelativeLayout timeEndRl;
    @Bind(R.id.tv_sever)
    TextView tvSever;
    @Bind(R.id.line_sever)
    TextView lineSever;
    @Bind(R.id.sever_textView)
    TextView severTextView;
    @Bind(R.id.sever_rl)
    RelativeLayout severRl;
    @Bind(R.id.complete)
    TextView complete;

    /**
     * These fields hold the form text as it stood at the last submit click, and complete() reads
     * them from there.
     */
    private String mobile;
    private String name;
    private String address;
    private String startTime;
    private String endTime;
    //时间选择
    private Calendar showTime;
    //图片
    private ImageGridAdapter mImageGridAdapter;
    /**
     * Backs the photo grid: one entry per selected image, then one add-button entry at the end
     * when there are fewer images than the limit.
     */
    private ArrayList<ImageInfo> pic_list;
    /**
     * This object is handed to the picker and preview screens and is replaced by the copy they
     * return, so its image list is always the current selection.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
    //定位
    private AMapLocationClient mLocationClient;
    /**
     * Both stay null until a location fix succeeds. Submit refuses to go on while either one is
     * null or zero.
     */
    private Double latitude, longitude;
    /**
     * The tag label returned by the tag screen. complete() maps it to the numeric type code.
     */
    private String server;


    private String title, beizhu;
    /**
     * Paths of the temporary copies made by PictureUtil.bitmapToPath; these are the files that get
     * uploaded. Each picker or preview result deletes them and builds the list again.
     */
    private List<String> imageUrl;
    private String jieshao;

    private int mid;

    //SVProgressHUD
    private SVProgressHUD mSVProgressHUD;
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_jia_ru_zhu);
        // Binding has to come before initView, which calls methods on the bound views straight
        // away.
        ButterKnife.bind(this);
        imageUrl = new ArrayList<>();
        mSVProgressHUD = new SVProgressHUD(this);
        initView();
    }

    /**
     * The order matters here: the adapter must exist before getBundle, because getBundle passes
     * the list to it, and the grid must have its adapter before initEvent attaches the tap
     * handler.
     */
    private void initView() {
        mCameraSdkParameterInfo.setSingle_mode(false);
        mCameraSdkParameterInfo.setShow_camera(true);
        // The limit of 3 sets the adapter's size and also decides whether getBundle adds the
        // add-button entry.
        mCameraSdkParameterInfo.setMax_image(3);
        mCameraSdkParameterInfo.setCroper_image(false);
        mCameraSdkParameterInfo.setFilter_image(false);

        mImageGridAdapter = new ImageGridAdapter(this, mCameraSdkParameterInfo.getMax_image());
        noScrollgridview.setAdapter(mImageGridAdapter);

        // If the activity was started with picker extras, getBundle swaps mCameraSdkParameterInfo
        // for the passed object. In that case the settings above last only until then.
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        getBundle(b);
        initEvent();

        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShangJiaRuZhuActivity.this.finish();
            }
        });

        // A fix is requested right away. Each tap on the address row builds a new client and asks
        // for another one-shot fix.
        initLocation();
        addressRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLocation();
            }
        });

        showTime = Calendar.getInstance();

        timeStartRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog(timeStartTextView);
            }
        });

        timeEndRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog(timeEndTextView);
            }
        });

        severRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag screen is started with request code 1, but onActivityResult picks out
                // its result by resultCode 1, not by request code.
                startActivityForResult(new Intent(ShangJiaRuZhuActivity.this, FuWuBiaoQianActivity.class), 1);
            }
        });

        commonCenterTextView.setText("商家信息");

        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title = nameMessageTextView.getText().toString();
                jieshao = content.getText().toString();
                mobile = phoneTextView.getText().toString();
                name = contactTextView.getText().toString();
                // add is the text the location listener wrote into the address row, and addMes is
                // the typed detail.
                String add = addressTextView.getText().toString();
                String addMes = addressMessageTextView.getText().toString();
                // Joined with one space; for example, located text "AB" and detail "12" give "AB
                // 12".
                address = add + " " + addMes;
                startTime = timeStartTextView.getText().toString();
                endTime = timeEndTextView.getText().toString();

                // Only the typed address detail is checked here, not the located text. The service
                // tag is not checked either, so a missing tag leaves the type at "0".
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(jieshao) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(name) || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(addMes) || TextUtils.isEmpty(endTime)) {
                    Toast.makeText(ShangJiaRuZhuActivity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                } else {
                    // A coordinate of exactly zero counts as no fix, the same as null.
                    if (latitude != null && longitude != null && latitude != 0 && longitude != 0) {

                        // With no image copies in imageUrl, the click ends here without showing
                        // any message.
                        if (imageUrl.size() != 0) {
                            mSVProgressHUD.showWithStatus("发送中...");
                            complete();
                        }

                    } else {
                        Toast.makeText(ShangJiaRuZhuActivity.this, "请点击商家地址定位", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
    }


    /**
     * Builds the form parameters and a map of image files, then sends both in one multipart POST.
     * The description, address, name and contact strings are URL-encoded as UTF-8 before they go
     * into params, while mobile and the times go in as typed.
     */
    private void complete() {
        try {
            Log.e("有图片", "有图片");
            Map<String, File> files = new HashMap<>();
            Map<String, String> params = new HashMap<>();

            int uid = PreferencesUtils.getInt(ShangJiaRuZhuActivity.this, "uid");
            String uid_str = String.valueOf(uid);
            Log.e("转化后的uid", uid_str);
            String content = URLEncoder.encode(jieshao, "utf-8");
            String area = URLEncoder.encode(address, "utf-8");
            String name_str = URLEncoder.encode(title, "utf-8");
            String realName = URLEncoder.encode(name, "utf-8");
            // The type defaults to "0". Each known label sets a fixed code; for example, "摄影"
            // gives "2". An unknown or null server keeps "0", and calling equals on the literal
            // means a null server throws nothing.
            String type = "0";

            if ("商店".equals(server)) {
                type = "0";
            } else if ("美容".equals(server)) {
                type = "1";
            }

            if ("摄影".equals(server)) {
                type = "2";
            }

            if ("娱乐".equals(server)) {
                type = "3";
            }

            if ("训练".equals(server)) {
                type = "4";
            }

            if ("医疗".equals(server)) {
                type = "5";
            }

            if ("托运".equals(server)) {
                type = "6";
            }

            if ("殡葬".equals(server)) {
                type = "7";
            }


            params.put("member", uid_str);
            params.put("content", content);
            params.put("mobile", mobile);
            params.put("area", area);
            params.put("name", name_str);
            params.put("realName", realName);
            params.put("type", type);
            params.put("state", "0");
            // The Double coordinates become strings by concatenation, so a fix of 30.5 is sent as
            // "30.5".
            params.put("longitude", longitude + "");
            params.put("latitude", latitude + "");
            params.put("startDate", startTime);
            params.put("endDate", endTime);
            params.put("card", "card");

            String url = "http://203.0.113.10:8080/ttzc/waiter";

            // Each file is keyed by the name PictureUtil.getfilepath derives from its path.
            // Because this is a HashMap, two paths that give the same name leave only the last
            // file.
            for (int i = 0; i < imageUrl.size(); i++) {
                String filePath = imageUrl.get(i);
                Log.e("取出的图片地址", filePath);
                File file = new File(filePath);
                Log.e("文件名", PictureUtil.getfilepath(filePath));
                files.put(PictureUtil.getfilepath(filePath), file);
                Log.e("取出的图片集合", files.size() + "");
            }
            // All images go under the form field "upload", next to the text params. The callback
            // runs when the request finishes.
            OkHttpUtils
                    .post()
                    .url(url)
                    .files("upload", files)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSVProgressHUD.dismiss();
                                    Toast.makeText(ShangJiaRuZhuActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The body is expected to be a JSON array whose first object carries a
                            // "result" field. "0" means success and any other value means failure.
                            Log.e("查看返回值", response);
                            if (response != null) {
                                JSONArray jsonArray = null;
                                try {
                                    jsonArray = new JSONArray(response);
                                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                                    String result = jsonObject.optString("result");
                                    if ("0".equals(result)) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ShangJiaRuZhuActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mSVProgressHUD.showSuccessWithStatus("发送成功！");
                                                        // Deletes the temporary image folder before
                                                        // finishing, so the copies made for upload do not
                                                        // outlive the screen.
                                                        PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);
                                                        ShangJiaRuZhuActivity.this.finish();
                                                    }
                                                });

                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // On failure the HUD is dismissed and the screen
                                                // stays open, so the user can submit again.
                                                mSVProgressHUD.dismiss();
                                                Toast.makeText(ShangJiaRuZhuActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSVProgressHUD.dismiss();
                                            Toast.makeText(ShangJiaRuZhuActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds pic_list from a picker parameter object: one ImageInfo per path, plus an add-button
     * entry while below the limit. For example, with 2 paths and a limit of 3 the grid shows 3
     * items, the last being the add button; with 3 paths it shows no add button. A null bundle
     * gives a grid holding only the add button.
     */
    private void getBundle(Bundle bundle) {
        if (null != bundle) {//带有已选图片参数
            Log.e("bundle != null", "1111111");
            pic_list = new ArrayList<ImageInfo>();
            // Replaces the shared parameter object, so the next picker or preview launch starts
            // from this selection.
            mCameraSdkParameterInfo = (CameraSdkParameterInfo) bundle.getSerializable("extra_camerasdk_parameter");
            ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();

            if(list != null ){
                for(int i=0;i<list.size();i++){
                    ImageInfo img = new ImageInfo();
                    img.setSource_image(list.get(i));
                    pic_list.add(img);
                }
            }

            if(pic_list.size() < mCameraSdkParameterInfo.getMax_image()){
                ImageInfo item = new ImageInfo();
                item.setAddButton(true);
                pic_list.add(item);
            }

            mImageGridAdapter.setList(pic_list);
        } else {//第一次启动选择界面
            Log.e("bundle==null", "1111111");
            pic_list = new ArrayList<ImageInfo>();
            ImageInfo item = new ImageInfo();
            item.setAddButton(true);
            pic_list.add(item);
            mImageGridAdapter.setList(pic_list);
        }
    }

    /**
     * Tapping the add-button entry opens the photo picker. Tapping a photo opens the preview at
     * that index, which matches pic_list because the add button always sits last.
     */
    private void initEvent() {
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageInfo info = (ImageInfo) parent.getAdapter().getItem(position);
                if (info.isAddButton()) {
                    ArrayList<String> list = new ArrayList<String>();
                    for (ImageInfo pic : pic_list) {
                        if (pic.isAddButton()) {
                            continue;
                        }
                        list.add(pic.getSource_image());
                    }
                    openCameraSDKPhotoPick(ShangJiaRuZhuActivity.this, list);
                } else {
                    openCameraSDKImagePreview(ShangJiaRuZhuActivity.this, pic_list.get(position).getSource_image(), position);
                }
            }
        });
    }

    //点击，启动查看图片
    public void openCameraSDKImagePreview(Activity activity, String oPath, int position) {
        // The tapped index is stored in the parameter object so that the preview opens on that
        // image. Its result comes back under request code 300.
        mCameraSdkParameterInfo.setPosition(position);
        Intent intent = new Intent();
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PreviewActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        startActivityForResult(intent, 300);
    }

    //添加图片
    public void openCameraSDKPhotoPick(Activity activity, ArrayList<String> list) {
        // The picker gets the current selection and the limit through mCameraSdkParameterInfo, and
        // its result comes back under request code 200.
        Intent intent = new Intent();
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        startActivityForResult(intent, 200);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 200:
                Log.e("onActivityResult", "本地相册");
                Log.e("相册返回imageurl,没有图片", ":" + imageUrl.size());
                if (null != data) {
                    PictureUtil.deletList(imageUrl);
                    // getBundle refreshes the grid and the shared parameter object from the
                    // returned extras before the paths are copied.
                    getBundle(data.getExtras());
                    mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras().getSerializable("extra_camerasdk_parameter");
                    ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
                    for (int i = 0; i < list.size(); i++) {
                        Log.e("相册返回的图片地址" + i, list.get(i));
                        try {
                            String tmepName = PictureUtil.bitmapToPath(list.get(i));
                            Log.e("相册返回的临时图片地址" + i, tmepName);
                            imageUrl.add(tmepName);
                            Log.e("相册返回imageurl", ":" + imageUrl.size());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                break;
            case 300:
                Log.e("onActivityResult", "预览");
                Log.e("预览返回imageurl,没有图片", ":" + imageUrl.size());
                if (null != data) {
                    // The preview returns the index of the image to remove, or -1 when the extra
                    // is absent. For example, a selection [a, b, c] with position 1 leaves [a, c]
                    // in both the grid and the parameter list, and two new copies are made.
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0) {
                        PictureUtil.deletList(imageUrl);
                        mImageGridAdapter.deleteItem(position);
                        mCameraSdkParameterInfo.getImage_list().remove(position);
                        ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();

                        for (int i = 0; i < list.size(); i++) {
                            Log.e("预览返回的图片地址" + i, list.get(i));
                            try {
                                String tmepName = PictureUtil.bitmapToPath(list.get(i));
                                Log.e("预览返回的临时图片地址" + i, tmepName);
                                imageUrl.add(tmepName);
                                Log.e("预览返回imageurl", ":" + imageUrl.size());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
                break;
            default:
                break;
        }


        // This check runs for every request code. The tag screen signals with resultCode 1 and
        // puts the label in "bq_flag".
        if (resultCode == 1 && data != null) {
            server = data.getStringExtra("bq_flag");
            severTextView.setText(server);
        }
    }

    /**
     * Asks for a single battery-saving fix. On success the listener stores the coordinates and
     * shows province, city and district in the address row. On an error code it shows a retry
     * prompt and leaves any earlier coordinates in place.
     */
    private void initLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null location changes nothing, and error code 0 means the fix succeeded.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //解析定位结果
                        String result = amapLocation.getCity();
                        latitude = amapLocation.getLatitude();//获取纬度
                        longitude = amapLocation.getLongitude();//获取经度
                        float accuracy = amapLocation.getAccuracy();//获取精度信息
                        String address = amapLocation.getAddress();
                        String province = amapLocation.getProvince();// 省信息
                        String city = amapLocation.getCity();// 城市信息
                        String district = amapLocation.getDistrict();// 城区信息
                        String road = amapLocation.getStreet();// 街道信息
                        String poiname = amapLocation.getStreetNum();// 门牌号信息
                        Log.e("onLocationChanged", "当前: " + province + city + district + road + poiname);
                        Log.e("onLocationChanged", "address: " + address);
                        Log.e("onLocationChanged", "latitude: " + String.valueOf(latitude));
                        Log.e("onLocationChanged", "longitude: " + String.valueOf(longitude));
                        Log.e("onLocationChanged", "accuracy: " + accuracy);
                        addressTextView.setText(province + city + district);
                    } else {
                        addressTextView.setText("定位失败，请点击重新定位");
                    }
                }
            }
        });
        mLocationClient.startLocation();

    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    //选择时间
    private void showTimeDialog(final TextView tv) {
        new TimePickerDialog(ShangJiaRuZhuActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                showTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                showTime.set(Calendar.MINUTE, minute);
                tv.setText(DateFormat.format("HH:mm", showTime));
            }
        }, showTime.get(Calendar.HOUR_OF_DAY), showTime.get(Calendar.MINUTE), true).show();

    }


}
