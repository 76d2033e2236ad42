/*
 * Lets a logged-in user fill in and submit a pet pairing listing: name, description, gender,
 * pedigree, pet type, birth date, location, phone, price and up to three photos. On creation it
 * binds views and asks the server for the user's existing listing of type 6, pre-filling the form
 * from the first record. It then sets up the photo grid and starts a one-shot location fix that
 * supplies the city text and the coordinates. Photo picking and preview run in separate activities
 * whose results rebuild the grid and the temporary image paths in imageUrl. On submit the form is
 * validated, and then either fabu uploads those files with the fields or fabuNoImage posts the
 * fields with the previously stored image value. Success clears the temporary folder and leaves
 * the screen.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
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
import com.dralavan.tiantianzhengchong.timeselector.TimeSelector;
import com.dralavan.tiantianzhengchong.utils.PictureUtil;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.dralavan.tiantianzhengchong.utils.StringUtil;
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
 * 发布寻找搭配
 */
public class FabuChunZhongPeiDuiActivity extends Activity implements View.OnClickListener {
    public static final String TAG = FabuChunZhongPeiDuiActivity.class.getSimpleName();
    /**
     * Set true when initData loads an existing listing.
     */
    public boolean update = false;
    /**
     * Marks the photo set as changed. It is set when a listing loads, when the add button opens
     * the picker, and when picker or preview return data. On submit it decides whether the loaded
     * image list replaces imageUrl and whether fabu or fabuNoImage runs.
     */
    public boolean imageupdate = false;
    @Bind(R.id.lingyangfabu_fabu_back)
    ImageView lingyangfabuFabuBack;
    @Bind(R.id.lingyangfabu_fabu_textview)
    TextView lingyangfabuFabuTextview;
    @Bind(R.id.lingyangfabu_et_name)
    EditText lingyangfabuEtName;
    @Bind(R.id.lingyangfabu_et_aboutme)
    EditText lingyangfabuEtAboutme;
    @Bind(R.id.login_msg_mu)
    RadioButton loginMsgMu;
    @Bind(R.id.login_msg_gong)
    RadioButton loginMsgGong;
    @Bind(R.id.login_msg_yes)
    RadioButton loginMsgYes;
    @Bind(R.id.login_msg_no)
    RadioButton loginMsgNo;
    @Bind(R.id.lingyangfabu_chongwuzhonglei_tv)
    TextView lingyangfabuChongwuzhongleiTv;
    @Bind(R.id.lingyangfabu_chongwuzhonglei_rl)
    RelativeLayout lingyangfabuChongwuzhongleiRl;
    @Bind(R.id.lingyangfabu_chushengriqi_tv)
    TextView lingyangfabuChushengriqiTv;
    @Bind(R.id.lingyangfabu_chushengriqi_rl)
    RelativeLayout lingyangfabuChushengriqiRl;
    @Bind(R.id.lingyangfabu_address)
    TextView lingyangfabuAddress;
    @Bind(R.id.lingyangfabu_et_address)
    EditText lingyangfabuEtAddress;
    @Bind(R.id.lingyangfabu_button)
    Button lingyangfabuButton;
    @Bind(R.id.lingyangfabu_et_phone)
    EditText lingyangfabuEtPhone;
    @Bind(R.id.lingyangfabu_et_price)
    EditText lingyangfabuEtPrice;
    public List<String> prices;
    /**
     * Image values of the loaded listing, split on '|' by getListString. Submit uses this list as
     * imageUrl when imageupdate is false.
     */
    public List<String> data;
    /**
     * Pet type text returned from JiYangLeiXingActivity in onActivityResult and shown in
     * lingyangfabuChongwuzhongleiTv.
     */
    private String jiyangleixing;
    private String jiatingleixing;
    private String huanjingshebei;
    private TimeSelector timeSelector;
    private String name;//名字
    private String gerenjieshao;  //个人介绍
    private String chongwuzhonglei;
    private String chushengriqi;//出生日期
    private String address;
    private String phone;
    private String pay;
    private String id;
    private String idcard;
    /**
     * Picker settings together with the current selected image list. It is replaced by the object
     * the picker returns, so it tracks the user's selection and is passed back to picker and
     * preview.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
    /**
     * Grid items: one per selected image, followed by an add-button item while the count is below
     * the maximum.
     */
    private ArrayList<ImageInfo> pic_list;
    private ImageGridAdapter mImageGridAdapter;
    private GridView noScrollgridview;
    /**
     * Paths produced by PictureUtil.bitmapToPath for the selected images; these are the files fabu
     * uploads.
     */
    private List<String> imageUrl;
    private TextView tips;
    /**
     * Values sent as sexed and pure on submit. They keep these defaults unless the user taps a
     * different radio button.
     */
    private String gender = "母";
    private String prue = "是";
    /**
     * Raw image value of the loaded listing. fabuNoImage sends it back unchanged, and a non-null
     * value lets submit proceed without new photos.
     */
    private String img;
    /**
     * Id of the loaded listing, sent as the id parameter; it stays 0 if nothing was loaded.
     */
    private int id_int;
    private RelativeLayout fuwuaddress_rl;
    private TextView fuwuaddress_tv;
    private AMapLocationClient mLocationClient;
    /**
     * Coordinates from the last successful location fix. They stay 0.0 until a fix arrives and are
     * sent as text with each submit.
     */
    private double latitude;//纬度
    private double longitude;//经度
    private TextView line;
    private String year;
    private String month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_lingyang);
        imageUrl = new ArrayList<>();
        // Binding must follow setContentView so the annotated views exist. initview and Init both
        // read bound fields right after.
        ButterKnife.bind(this);
        // The request is asynchronous, so its response fills the form only after the rest of
        // onCreate has set up the views it writes to.
        initData();
        initview();
        Init();
        // Started last, after initview has assigned fuwuaddress_tv, which the location callback
        // writes to.
        initLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the location client so no fix reaches the destroyed activity, then
        // marks it released.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * 请求网络获取数据
     */
    private void initData() {
        // The stored user id selects the listing. Type 6 is the same type value both submit
        // methods send.
        int uid = PreferencesUtils.getInt(this, "uid");
        String url = "http://203.0.113.10:8080/ttzc/aboutReward/query.jhtml?type=6&id=" + uid;
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("返回值", response);
                                 if (response != null) {
                                     try {
                                         JSONArray jsonArray = new JSONArray(response);
                                         // Only the first element of a non-empty JSON array is
                                         // used; an empty array leaves the form untouched.
                                         if (jsonArray.length() != 0) {
                                             JSONObject jsonObject = jsonArray.optJSONObject(0);
                                             final String area = jsonObject.optString("area");
                                             // img and id_int are stored here on the callback
                                             // thread, so the submit methods can reuse them as the
                                             // listing's existing image and id.
                                             img = jsonObject.optString("img");
                                             final String price = jsonObject.optString("price");
                                             final String name = jsonObject.optString("name");
                                             id_int = jsonObject.optInt("id");
                                             final String sexed = jsonObject.optString("sexed");
                                             jsonObject.optString("card");
                                             final String pure = jsonObject.optString("pure");
                                             final String content = jsonObject.optString("content");
                                             final String mobile = jsonObject.optString("mobile");
                                             final String petType = jsonObject.optString("petType");
                                             final String birthDay = jsonObject.optString("birthDay");
                                             // Widget updates are posted with runOnUiThread so
                                             // they run on the main thread.
                                             runOnUiThread(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     update = true;
                                                     imageupdate = true;
                                                     Log.e("update", update + ".........");
                                                     // The stored area is split by
                                                     // StringUtil.getListEmptyString. Element 0 goes to
                                                     // the location text and element 1 to the detail
                                                     // address, the two parts submit joins with a space.
                                                     List<String> address = StringUtil.getListEmptyString(area);
                                                     Log.e("address", address.get(0) + ":" + address.get(1));
                                                     fuwuaddress_tv.setText(address.get(0));
                                                     lingyangfabuEtAddress.setText(address.get(1));
                                                     lingyangfabuEtName.setText(name);
                                                     lingyangfabuEtAboutme.setText(content);
                                                     // Keeps the first ten characters, the date part,
                                                     // matching what the date picker writes and the '
                                                     // 00:00' suffix submit appends again.
                                                     lingyangfabuChushengriqiTv.setText(birthDay.substring(0, 10));
                                                     lingyangfabuChongwuzhongleiTv.setText(petType);
                                                     lingyangfabuEtPhone.setText(mobile);
                                                     lingyangfabuEtPrice.setText(price);
                                                     // Only the button backgrounds reflect the stored
                                                     // gender and pedigree here. The gender and prue
                                                     // fields that submit sends change only in onClick.
                                                     if ("母".equals(sexed)) {
                                                         loginMsgMu.setBackgroundResource(R.drawable.edit_bg_yellow_padding);
                                                         loginMsgGong.setBackgroundResource(R.drawable.edit_bg_gray_padding);
                                                     } else if ("公".equals(sexed)) {
                                                         loginMsgGong.setBackgroundResource(R.drawable.edit_bg_yellow_padding);
                                                         loginMsgMu.setBackgroundResource(R.drawable.edit_bg_gray_padding);
                                                     }
                                                     if ("是".equals(pure)) {
                                                         loginMsgYes.setBackgroundResource(R.drawable.edit_bg_yellow_padding);
                                                         loginMsgNo.setBackgroundResource(R.drawable.edit_bg_gray_padding);
                                                     } else if ("否".equals(pure)) {
                                                         loginMsgNo.setBackgroundResource(R.drawable.edit_bg_yellow_padding);
                                                         loginMsgYes.setBackgroundResource(R.drawable.edit_bg_gray_padding);
                                                     }
                                                     // Stored image values become the list submit uses
                                                     // when no new photos were chosen.
                                                     data = getListString(img);
                                                 }
                                             });
                                         }
                                     } catch (JSONException e) {
                                         e.printStackTrace();
                                     }
                                 }
                             }
                         }
                );
    }

    private void initview() {
        lingyangfabuFabuBack.setOnClickListener(this);
        lingyangfabuButton.setOnClickListener(this);
        lingyangfabuFabuTextview.setText("配对发布");
        lingyangfabuChongwuzhongleiRl.setOnClickListener(this);
        lingyangfabuChushengriqiRl.setOnClickListener(this);
        // The selector returns date and time. Only the first ten characters, the date, are shown
        // and later submitted.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                //time 年月日时分
                //截取 年月日
                String birthday = time.substring(0, 10);
                lingyangfabuChushengriqiTv.setText(birthday);
            }
        });
        lingyangfabuChushengriqiRl.setOnClickListener(this);
        loginMsgMu.setOnClickListener(this);
        loginMsgGong.setOnClickListener(this);
        loginMsgYes.setOnClickListener(this);
        loginMsgNo.setOnClickListener(this);
        // These two views are looked up directly rather than bound. fuwuaddress_tv must be
        // assigned before initData's response or the location callback writes to it.
        fuwuaddress_rl = (RelativeLayout) findViewById(R.id.fuwuaddress_rl);
        fuwuaddress_rl.setOnClickListener(this);
        fuwuaddress_tv = (TextView) findViewById(R.id.fuwuaddress_tv);
    }

    public void Init() {
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        // Multi-select with camera, at most three images, and no cropping or filters. The maximum
        // also sizes the grid adapter.
        mCameraSdkParameterInfo.setSingle_mode(false);
        mCameraSdkParameterInfo.setShow_camera(true);
        mCameraSdkParameterInfo.setMax_image(3);
        mCameraSdkParameterInfo.setCroper_image(false);
        mCameraSdkParameterInfo.setFilter_image(false);
        mImageGridAdapter = new ImageGridAdapter(FabuChunZhongPeiDuiActivity.this, mCameraSdkParameterInfo.getMax_image());
        noScrollgridview.setAdapter(mImageGridAdapter);
        // Extras on the launching intent, if present, seed the grid with a preselected image list.
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        getBundle(b);
        initEvent();
    }

    /**
     * Rebuilds pic_list from a bundle carrying picker settings. Each path in the image list
     * becomes an item, and an add-button item is appended while the count is below the maximum.
     * With a maximum of 3, two images give three items ending in the add button, while three
     * images give three photo items and no add button. A null bundle yields only the add button. A
     * bundle without settings reuses the current mCameraSdkParameterInfo and its image list.
     */
    private void getBundle(Bundle bundle) {
        if (bundle != null) {
            Log.e("bundle != null", "1111111");
            pic_list = new ArrayList<>();
            CameraSdkParameterInfo info = (CameraSdkParameterInfo) bundle.getSerializable("extra_camerasdk_parameter");
            if (info != null) {
                mCameraSdkParameterInfo = info;
            }
            ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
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
        } else {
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
                // The add-button item opens the picker; any other item opens the preview at its
                // position. Since getBundle appends the add button last, a photo's grid position
                // equals its index in pic_list.
                ImageInfo info = (ImageInfo) parent.getAdapter().getItem(position);
                if (info.isAddButton()) {
                    // Set before the picker opens, so even a cancelled pick counts as an image
                    // change on submit.
                    imageupdate = true;
                    ArrayList<String> list = new ArrayList<>();
                    for (ImageInfo pic : pic_list) {
                        if (!pic.isAddButton()) {
                            list.add(pic.getSource_image());
                        }
                    }
                    openCameraSDKPhotoPick(FabuChunZhongPeiDuiActivity.this, list);
                } else {
                    openCameraSDKImagePreview(FabuChunZhongPeiDuiActivity.this, pic_list.get(position).getSource_image(), position);
                }
            }
        });
    }

    public void openCameraSDKImagePreview(Activity activity, String path, int position) {
        // Stores the tapped position in the shared settings object that the preview receives.
        // Request code 300 routes the preview's result back to onActivityResult.
        mCameraSdkParameterInfo.setPosition(position);
        Intent intent = new Intent();
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PreviewActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        startActivityForResult(intent, 300);
    }

    public void openCameraSDKPhotoPick(Activity activity, ArrayList<String> list) {
        Intent intent = new Intent();
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        // Sends the current settings, including already selected images, to the picker. Request
        // code 200 routes the result back.
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 200 is the picker and 300 the preview. Each image branch drops the old
        // temporary paths and refills imageUrl from the settings' image list, converting every
        // path with PictureUtil.bitmapToPath.
        switch (requestCode) {
            case 200:
                Log.e("onActivityResult", "本地相册");
                Log.e("相册返回imageurl,没有图片", ":" + imageUrl.size());
                if (data != null) {
                    // Previous temporary paths are passed to PictureUtil.deletList before the new
                    // conversions are appended.
                    PictureUtil.deletList(imageUrl);
                    imageupdate = true;
                    // getBundle reads the returned extras first to rebuild the grid, and then the
                    // same settings object replaces the field.
                    getBundle(data.getExtras());
                    mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras().getSerializable("extra_camerasdk_parameter");
                    ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
                    for (int i = 0; i < list.size(); i++) {
                        Log.e("相册返回的图片地址" + i, list.get(i));
                        String tmepName;
                        try {
                            tmepName = PictureUtil.bitmapToPath(list.get(i));
                            Log.e("相册返回的临时图片地址" + i, tmepName);
                            imageUrl.add(tmepName);
                            Log.e("相册返回imageurl", ":" + imageUrl.size());
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(FabuChunZhongPeiDuiActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                break;
            case 300:
                Log.e("onActivityResult", "预览");
                Log.e("预览返回imageurl,没有图片", ":" + imageUrl.size());
                if (data != null) {
                    imageupdate = true;
                    // The preview returns the index of the image to remove. The default of -1
                    // means nothing is removed.
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0) {
                        PictureUtil.deletList(imageUrl);
                        // The same index is removed from the adapter and from the settings' image
                        // list so the two stay aligned.
                        mImageGridAdapter.deleteItem(position);
                        mCameraSdkParameterInfo.getImage_list().remove(position);
                        ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
                        for (int i = 0; i < list.size(); i++) {
                            Log.e("预览返回的图片地址" + i, list.get(i));
                            String tmepName;
                            try {
                                tmepName = PictureUtil.bitmapToPath(list.get(i));
                                Log.e("预览返回的临时图片地址" + i, tmepName);
                                imageUrl.add(tmepName);
                                Log.e("预览返回imageurl", ":" + imageUrl.size());
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(FabuChunZhongPeiDuiActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // This check runs after the switch for every result, keyed on resultCode alone. Code 0
        // carries the pet type chosen in JiYangLeiXingActivity under the 'jiyangleixing' extra.
        if (resultCode == 0) {//宠物类型返回
            if (data != null) {
                jiyangleixing = data.getStringExtra("jiyangleixing");
                Log.e("宠物类型", jiyangleixing);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jiyangleixing != null) {
                            lingyangfabuChongwuzhongleiTv.setText(jiyangleixing);
                        }
                    }
                });
            }
        } else if (resultCode == 1) {//家庭类型返回
            if (data != null) {
                jiatingleixing = data.getStringExtra("jiatingleixing");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jiatingleixing != null) {

                        }

                    }
                });
            }
        } else if (resultCode == 2) {//环境设备返回
            if (data != null) {
                huanjingshebei = data.getStringExtra("huanjingshebei");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (huanjingshebei != null) {
                        }
                    }
                });
            }
        }
    }


    /**
     * 隐藏键盘
     */
    private void hideInput(Context context, View view) {
        // Closes the soft keyboard using the tapped view's window token so it does not cover the
        // list or dialog that opens next.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lingyangfabu_fabu_back:
                finish();
                break;
            // Each gender or pedigree button highlights itself, greys its partner, and stores the
            // value submit will send.
            case R.id.login_msg_mu://性别：母
                loginMsgMu.setBackgroundResource(R.drawable.edit_bg_yellow_padding);
                loginMsgGong.setBackgroundResource(R.drawable.edit_bg_gray_padding);
                gender = "母";
                break;
            case R.id.login_msg_gong:
                loginMsgGong.setBackgroundResource(R.drawable.edit_bg_yellow_padding);
                loginMsgMu.setBackgroundResource(R.drawable.edit_bg_gray_padding);
                gender = "公";
                break;
            case R.id.login_msg_yes://血统纯正：是
                loginMsgYes.setBackgroundResource(R.drawable.edit_bg_yellow_padding);
                loginMsgNo.setBackgroundResource(R.drawable.edit_bg_gray_padding);
                prue = "是";
                break;
            case R.id.login_msg_no:
                loginMsgNo.setBackgroundResource(R.drawable.edit_bg_yellow_padding);
                loginMsgYes.setBackgroundResource(R.drawable.edit_bg_gray_padding);
                prue = "否";
                break;
            case R.id.lingyangfabu_chongwuzhonglei_rl:
                hideInput(this, lingyangfabuChongwuzhongleiRl);
                // Opens the pet type list. Its choice is read in onActivityResult under result
                // code 0.
                Intent intent = new Intent();
                intent.setClass(this, JiYangLeiXingActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.lingyangfabu_chushengriqi_rl:
                hideInput(this, lingyangfabuChushengriqiRl);
                timeSelector.show();
                break;
            case R.id.lingyangfabu_button:
                //名字
                name = lingyangfabuEtName.getText().toString();
                //个人介绍
                gerenjieshao = lingyangfabuEtAboutme.getText().toString();
                chongwuzhonglei = lingyangfabuChongwuzhongleiTv.getText().toString();
                chushengriqi = lingyangfabuChushengriqiTv.getText().toString();
                String address_1 = fuwuaddress_tv.getText().toString();
                String address_2 = lingyangfabuEtAddress.getText().toString().trim();
                // The location text and detail address are joined with a single space into the
                // submitted area value.
                address = address_1 + " " + address_2;
                phone = lingyangfabuEtPhone.getText().toString();
                pay = lingyangfabuEtPrice.getText().toString();

                // When photos are not marked as changed, imageUrl is replaced by the loaded
                // listing's image list, or by a new empty list if nothing was loaded.
                if (!imageupdate) {
                    PictureUtil.deletList(imageUrl);
                    imageUrl = data != null ? data : new ArrayList<String>();
                }
                // Every text value must be non-empty, and then the phone must be exactly 11
                // characters. A 10-digit entry, for example, shows the phone toast and nothing is
                // sent.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(gerenjieshao) && !TextUtils.isEmpty(address_1) && !TextUtils.isEmpty(address_2) && !TextUtils.isEmpty(pay) && !TextUtils.isEmpty(chongwuzhonglei) && !TextUtils.isEmpty(chushengriqi) && !TextUtils.isEmpty(phone)) {
                    if (phone.length() == 11) {
                        // New photos are uploaded only when imageupdate is set and at least one
                        // converted path exists. Otherwise an existing image value from the loaded
                        // listing allows a text-only update, and with neither the user is asked to
                        // pick a photo.
                        if (imageUrl.size() != 0 && imageupdate) {
                            // The button stays disabled while the request is in flight; the
                            // success and failure callbacks re-enable it.
                            v.setEnabled(false);
                            fabu(v);
                        } else {
                            //判断是否原来就没有图片
                            if (img != null) {
                                v.setEnabled(false);
                                fabuNoImage(v);
                            } else {
                                Toast.makeText(FabuChunZhongPeiDuiActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(FabuChunZhongPeiDuiActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FabuChunZhongPeiDuiActivity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.fuwuaddress_rl:
                // Tapping the location row starts a fresh one-shot fix.
                initLocation();
                break;
        }
    }

    /**
     * Posts the form as plain parameters with no files, reusing the loaded listing's id and its
     * stored image value. Name, description, area, pet type, gender and pedigree are URL-encoded
     * as UTF-8 before being added, while price, phone, birthday and img are sent as they are. A
     * response whose first element has result "0" counts as success. Any other result, a JSON
     * error or a transport error re-enables the button and shows the failure toast.
     */
    private void fabuNoImage(final View v) {
        try {
            Map<String, String> params = new HashMap<>();
            int uid = PreferencesUtils.getInt(this, "uid");
            String uid_str = String.valueOf(uid);
            Log.e("转化后的uid", uid_str);
            String type = "6";//类型
            String id = String.valueOf(id_int);
            String state = "0";//状态
            String name_code = URLEncoder.encode(name, "utf-8");
            String content = URLEncoder.encode(gerenjieshao, "utf-8");
            String area = URLEncoder.encode(address, "utf-8");
            String petType = URLEncoder.encode(chongwuzhonglei, "utf-8");
            String sexed = URLEncoder.encode(gender, "utf-8");
            String prues = URLEncoder.encode(prue, "utf-8");
            // The ten-character date from the picker gets ' 00:00' appended to form the submitted
            // birthday.
            String birthDay = chushengriqi + " 00:00";
            params.put("id", id);
            params.put("member", uid_str);
            params.put("type", type);
            params.put("state", state);
            params.put("name", name_code);
            params.put("content", content);
            params.put("area", area);
            params.put("petType", petType);
            params.put("price", pay);
            params.put("birthDay", birthDay);
            params.put("sexed", sexed);
            params.put("pure", prues);
            params.put("mobile", phone);
            params.put("img", img);
            params.put("card", "0");
            // Coordinates are sent as double text, so 0.0 goes out when no fix has arrived.
            params.put("longitude", longitude + "");
            params.put("latitude", latitude + "");
            Log.e("没图片空字段", "," + "residence:" + petType + "," + "area:" + area + "," + "content:" + content + "," + "name_code:" + name_code);
            String url = "http://203.0.113.10:8080/ttzc/addReward";
            OkHttpUtils.post().params(params).url(url).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    v.setEnabled(true);
                    Toast.makeText(FabuChunZhongPeiDuiActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("查看没图片返回值", response);
                    if (response != null) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            final String reslut = jsonArray.optJSONObject(0).optString("result");
                            // On success the temporary image folder is cleared. If the 'idcard'
                            // preference is false, the user continues to FabuJiyangComnonActivity
                            // with type 5; in both cases this screen finishes.
                            if ("0".equals(reslut)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        v.setEnabled(true);
                                        PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);
                                        if (PreferencesUtils.getBoolean(FabuChunZhongPeiDuiActivity.this, "idcard")) {
                                            finish();
                                        } else {
                                            Intent intent = new Intent(FabuChunZhongPeiDuiActivity.this, FabuJiyangComnonActivity.class);
                                            intent.putExtra("type", 5);
                                            intent.putExtra("isPictrue", false);
                                            startActivity(intent);
                                            finish();
                                        }
                                        Toast.makeText(FabuChunZhongPeiDuiActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            } else {
                                v.setEnabled(true);
                                Toast.makeText(FabuChunZhongPeiDuiActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            v.setEnabled(true);
                            Toast.makeText(FabuChunZhongPeiDuiActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same fields as fabuNoImage, except img, to a different endpoint. Every path in
     * imageUrl is attached as a file under the 'upload' part. Response handling and the success
     * path match fabuNoImage.
     */
    private void fabu(final View v) {
        try {
            Map<String, File> files = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            int uid = PreferencesUtils.getInt(this, "uid");
            String uid_str = String.valueOf(uid);
            Log.e("转化后的uid", uid_str);
            //类型
            String type = "6";
            // The loaded listing's id is sent when imageupdate is set, and "0" otherwise.
            if (imageupdate) {
                id = String.valueOf(id_int);
                Log.e("id", "id" + id);
            } else {
                id = "0";
            }
            String state = "0";//状态
            String name_code = URLEncoder.encode(name, "utf-8");
            String content = URLEncoder.encode(gerenjieshao, "utf-8");
            String area = URLEncoder.encode(address, "utf-8");
            String petType = URLEncoder.encode(chongwuzhonglei, "utf-8");
            String sexed = URLEncoder.encode(gender, "utf-8");
            String prues = URLEncoder.encode(prue, "utf-8");
            String birthDay = chushengriqi + " 00:00";
            params.put("id", id);
            params.put("member", uid_str);
            params.put("type", type);
            params.put("state", state);
            params.put("name", name_code);
            params.put("content", content);
            params.put("area", area);
            params.put("petType", petType);
            params.put("price", pay);
            params.put("birthDay", birthDay);
            params.put("sexed", sexed);
            params.put("pure", prues);
            params.put("mobile", phone);
            params.put("card", "0");
            params.put("longitude", longitude + "");
            params.put("latitude", latitude + "");
            Log.e("有图片空字段", "," + "residence:" + petType + "," + "area:" + area + "," + "content:" + content + "," + "idcard:" + idcard + "," + "name_code:" + name_code);
            String url = "http://203.0.113.10:8080/ttzc/aboutReward";
            // Files are keyed by PictureUtil.getfilepath of each path in a HashMap, so two paths
            // giving the same key keep only the later file.
            for (int i = 0; i < imageUrl.size(); i++) {
                String filePath = imageUrl.get(i);
                Log.e("取出的图片地址", filePath);
                final File file = new File(filePath);
                Log.e("文件名", PictureUtil.getfilepath(filePath));
                files.put(PictureUtil.getfilepath(filePath), file);
            }
            OkHttpUtils.post().files("upload", files).params(params).url(url).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    v.setEnabled(true);
                    Toast.makeText(FabuChunZhongPeiDuiActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("查看有图片返回值", response);
                    if (response != null) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            String reslut = jsonArray.optJSONObject(0).optString("result");
                            if ("0".equals(reslut)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        v.setEnabled(true);
                                        PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);
                                        if (PreferencesUtils.getBoolean(FabuChunZhongPeiDuiActivity.this, "idcard")) {
                                            finish();
                                        } else {
                                            Intent intent = new Intent(FabuChunZhongPeiDuiActivity.this, FabuJiyangComnonActivity.class);
                                            intent.putExtra("type", 5);
                                            intent.putExtra("isPictrue", false);
                                            startActivity(intent);
                                            finish();
                                        }
                                        Toast.makeText(FabuChunZhongPeiDuiActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                v.setEnabled(true);
                                Toast.makeText(FabuChunZhongPeiDuiActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            v.setEnabled(true);
                            Toast.makeText(FabuChunZhongPeiDuiActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    public String getFileSuffix(File f) {
        String fileName = f.getName();
        // Returns the text after the last dot, so 'photo.jpg' gives 'jpg'. A name with no dot
        // gives the whole name, because lastIndexOf returns -1 and the substring starts at 0.
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
        Log.e("文件后缀", suffix);
        return suffix;
    }

    /**
     * 将一个字符判断是否为多个字符分割，再变成集合
     */
    private List<String> getListString(String str) {
        List<String> stringUrls = new ArrayList<>();
        if (str != null) {
            boolean contain = str.contains("|");
            if (!contain) {
                stringUrls.add(str);
            } else {
                String[] strs = str.split("\\|");
                for (int i = 0; i < strs.length; i++) {
                    stringUrls.add(strs[i]);
                }
            }
        }
        return stringUrls;
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Any earlier client is stopped and released first, so repeated taps on the location row
        // leave a single active client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        //初始化client
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //单次定位
        option.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(option);
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 marks success. Only then are the coordinates stored for submit,
                    // and province and city are shown joined with no separator.
                    if (aMapLocation.getErrorCode() == 0) {
                        latitude = aMapLocation.getLatitude();//纬度
                        longitude = aMapLocation.getLongitude();//经度
                        float accuracy = aMapLocation.getAccuracy();
                        String address = aMapLocation.getAddress();
                        String province = aMapLocation.getProvince();
                        String city = aMapLocation.getCity();
                        String district = aMapLocation.getDistrict();
                        String street = aMapLocation.getStreet();
                        String streetNum = aMapLocation.getStreetNum();
                        Log.e("onLocationChanged", "当前: " + province + city + district + street + streetNum);
                        Log.e("onLocationChanged", "address: " + address);
                        Log.e("onLocationChanged", "latitude: " + latitude);
                        Log.e("onLocationChanged", "longitude: " + longitude);
                        Log.e("onLocationChanged", "accuracy: " + accuracy);
                        fuwuaddress_tv.setText(province + city);

                    } else {//定位失败
                        // On failure only the hint changes, so any text already shown stays and
                        // the user can tap the row to retry.
                        fuwuaddress_tv.setHint("定位失败，请点击重新定位");


                    }
                }
            }
        });
        // Starts the request; the result arrives later through the listener set above.
        mLocationClient.startLocation();
    }


}
