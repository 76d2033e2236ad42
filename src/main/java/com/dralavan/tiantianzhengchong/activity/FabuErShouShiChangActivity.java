/*
 * Lets the user post or edit a second-hand market listing: a form, up to three photos chosen
 * through the camera SDK screens, and a one-shot location fix, all posted to the server. onCreate
 * binds the views, sets up the photo grid, and prefills the form for editing when the starting
 * intent carries a full set of listing extras. Results from the photo picker and preview come back
 * through onActivityResult, which refreshes the grid, rebuilds imageUrl (the file paths to upload)
 * and sets imageupdate. On submit, onClick checks the fields and calls fabu to upload new photos
 * or fabuNoImage to keep the original img string; both close the screen when the server answers
 * with a result of 0.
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

/*
二手市场 type=7
 */
public class FabuErShouShiChangActivity extends Activity implements View.OnClickListener {
    /**
     * ButterKnife.bind in onCreate fills these annotated views, so they are null until then and
     * must not be used earlier.
     */
    @Bind(R.id.ershoushichangfabu_fabu_back)
    ImageView ershoushichangfabuFabuBack;
    @Bind(R.id.ershoushichangfabu_fabu_textview)
    TextView ershoushichangfabuFabuTextview;
    @Bind(R.id.ershoushichangfabu_et_name)
    EditText ershoushichangfabuEtName;
    @Bind(R.id.ershoushichangfabu_et_idcard)
    EditText ershoushichangfabuEtIdcard;
    @Bind(R.id.ershoushichangfabu_et_aboutme)
    EditText ershoushichangfabuEtAboutme;
    @Bind(R.id.ershoushichangfabu_jiatingleixing_tv)
    TextView ershoushichangfabuJiatingleixingTv;
    @Bind(R.id.ershoushichangfabu_jiatingleixing_rl)
    RelativeLayout ershoushichangfabuJiatingleixingRl;
    @Bind(R.id.ershoushichangfabu_huanjingshebei_tv)
    TextView ershoushichangfabuHuanjingshebeiTv;
    @Bind(R.id.ershoushichangfabu_huanjingshebei_rl)
    RelativeLayout ershoushichangfabuHuanjingshebeiRl;
    @Bind(R.id.ershoushichangfabu_zhuangrang_price)
    EditText ershoushichangfabuZhuangrangPrice;
    @Bind(R.id.ershoushichangfabu_yuanjia_price)
    EditText ershoushichangfabuYuanjiaPrice;
    @Bind(R.id.ershoushichangfabu_et_address)
    EditText ershoushichangfabuEtAddress;
    @Bind(R.id.ershoushichangfabu_button)
    Button ershoushichangfabuButton;
    @Bind(R.id.ershoushichangfabu_et_phone)
    EditText ershoushichangfabuEtPhone;
    /**
     * Holds the category chosen in WuPingLeiXingActivity, which is shown in
     * ershoushichangfabuJiatingleixingTv.
     */
    private String ershoushichangleixing;
    /**
     * First holds the condition chosen in WuPingXinJiuActivity; on submit it is overwritten with
     * the category label's text and sent as goods.
     */
    private String jiatingleixing;
    private String huanjingshebei;
    /**
     * In edit mode, the original image URLs split out of the img extra; on submit it becomes
     * imageUrl when no new photos were picked.
     */
    public List<String> data;
    private GridView noScrollgridview;
    private RelativeLayout fuwuaddress_rl;
    private TextView fuwuaddress_tv;
    private ImageGridAdapter mImageGridAdapter;
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
    /**
     * Grid items shown by mImageGridAdapter: one entry per chosen photo, plus a trailing
     * add-button tile while fewer than the maximum are chosen.
     */
    private ArrayList<ImageInfo> pic_list;
    /**
     * Record id from the id_int extra; it stays 0 when the screen is opened for a new listing.
     */
    private int id_int;

    private String name;
    private String idcard;
    private String gerenjieshao;
    private String pay;
    private String month;
    private String price2;
    private String phone;
    private String address;
    public List<String> prices;
    private String yangchongjianyan;
    /**
     * Original "|"-joined image string from the edit extras; when it is non-null, a submit without
     * new photos can still go through fabuNoImage.
     */
    private String img;
    private TextView tips;
    private TextView line;
    private String year;
    private String xiaoxing;
    private String id;//判断是否修改了，如果修改了，id就设置为上一条的id，没有修改，设置为0
    public static final String TAG = "FabuErShouShiChangActivity";
    public boolean update = false, imageupdate = false;//记录是否更新，是否更新图片
    private double longitude;//经度
    private double latitude;//纬度

    /**
     * Paths returned by PictureUtil.bitmapToPath for the current selection; fabu uploads exactly
     * these files.
     */
    private List<String> imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it.
        setContentView(R.layout.activity_fabu_ershoushichang);
        ButterKnife.bind(this);
        // Created before Init and before any activity result, because onActivityResult and onClick
        // pass this list to PictureUtil and add to it.
        imageUrl = new ArrayList<>();
        initview();
        Init();
        // Starts a location fix at once, so the region label and coordinates are usually filled
        // before the user submits; until a fix arrives, both coordinates stay 0.0.
        initLocation();

    }

    private void initview() {
        ershoushichangfabuFabuBack.setOnClickListener(this);
        ershoushichangfabuButton.setOnClickListener(this);
        ershoushichangfabuHuanjingshebeiRl.setOnClickListener(this);
        ershoushichangfabuJiatingleixingRl.setOnClickListener(this);
        // These two views are not bound by ButterKnife, so they are looked up by hand here.
        fuwuaddress_rl = (RelativeLayout) findViewById(R.id.fuwuaddress_rl);
        fuwuaddress_rl.setOnClickListener(this);
        fuwuaddress_tv = (TextView) findViewById(R.id.fuwuaddress_tv);
    }

    public void Init() {
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        mCameraSdkParameterInfo.setSingle_mode(false);
        mCameraSdkParameterInfo.setShow_camera(true);
        // At most three photos. The adapter is sized from this value, and getBundle uses it to
        // decide whether to add the add-button tile.
        mCameraSdkParameterInfo.setMax_image(3);
        mCameraSdkParameterInfo.setCroper_image(false);
        mCameraSdkParameterInfo.setFilter_image(false);
        mImageGridAdapter = new ImageGridAdapter(this, mCameraSdkParameterInfo.getMax_image());
        noScrollgridview.setAdapter(mImageGridAdapter);

        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // Must run after the adapter exists, because getBundle hands the new item list to
        // mImageGridAdapter.setList.
        getBundle(b);
        initEvent();

        //更新
        String area = intent.getStringExtra("area");
        img = intent.getStringExtra("img");
        String name = intent.getStringExtra("name");
        id_int = intent.getIntExtra("id_int", 0);
        String card = intent.getStringExtra("card");
        String price = intent.getStringExtra("price");
        String old = intent.getStringExtra("old");
        String goods = intent.getStringExtra("goods");

        String content = intent.getStringExtra("content");
        String price2 = intent.getStringExtra("price2");
        String mobile = intent.getStringExtra("mobile");
        // Edit mode needs every one of these extras and a non-zero id_int; if any one is missing,
        // the screen opens as a blank new listing.
        if (area != null && img != null && name != null && price != null && card != null && content != null && id_int != 0 && old != null &&
                goods != null && price2 != null && mobile != null) {
            update = true;
            tips = (TextView) findViewById(R.id.tips);
            tips.setVisibility(View.VISIBLE);
            line = (TextView) findViewById(R.id.line);
            line.setVisibility(View.VISIBLE);
            // onClick stores area as the located region, a space, then the detailed address. Here
            // the first two items of the split fill those same two fields back in.
            List<String> address = StringUtil.getListEmptyString(area);
            Log.e("address", address.get(0) + ":" + address.get(1));
            fuwuaddress_tv.setText(address.get(0));
            ershoushichangfabuEtAddress.setText(address.get(1));
            ershoushichangfabuEtName.setText(name);
            ershoushichangfabuEtIdcard.setText(card);
            ershoushichangfabuEtAboutme.setText(content);
            ershoushichangfabuJiatingleixingTv.setText(goods);
            ershoushichangfabuHuanjingshebeiTv.setText(old);
            ershoushichangfabuEtPhone.setText(mobile);
            ershoushichangfabuYuanjiaPrice.setText(price2);
            ershoushichangfabuZhuangrangPrice.setText(price);
            // For example, img "a.jpg|b.jpg" gives data ["a.jpg", "b.jpg"].
            data = getListString(img);


        }

    }

    /**
     * Rebuilds the grid from a bundle. When the bundle is present, the parameter object it holds
     * replaces mCameraSdkParameterInfo, and each path in its image list becomes one tile. For
     * example, with two paths and a maximum of 3 the grid gets 2 photos plus an add tile; with
     * three paths there is no add tile. A null bundle gives a grid with only the add tile.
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

    /**
     * A tap on the add tile marks the photos as changed and opens the picker. A tap on a photo
     * opens the preview at that position, which lines up with pic_list because the add tile is
     * always last.
     */
    private void initEvent() {
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageInfo info = (ImageInfo) parent.getAdapter().getItem(position);
                if (info.isAddButton()) {
                    imageupdate = true;
                    ArrayList<String> list = new ArrayList<String>();
                    for (ImageInfo pic : pic_list) {
                        if (!pic.isAddButton()) {
                            list.add(pic.getSource_image());
                        }
                    }
                    openCameraSDKPhotoPick(FabuErShouShiChangActivity.this, list);
                } else {
                    openCameraSDKImagePreview(FabuErShouShiChangActivity.this,
                            pic_list.get(position).getSource_image(), position);
                }
            }
        });
    }

    /**
     * Stores the tapped position in the shared parameter object so the preview opens on that
     * image; the result comes back under request code 300.
     */
    public void openCameraSDKImagePreview(Activity activity, String path, int position) {
        mCameraSdkParameterInfo.setPosition(position);
        Intent intent = new Intent();
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PreviewActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        startActivityForResult(intent, 300);
    }

    /**
     * The picker gets the whole current parameter object, including its image list, and answers
     * under request code 200.
     */
    public void openCameraSDKPhotoPick(Activity activity, ArrayList<String> list) {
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
                if (data != null) {
                    PictureUtil.deletList(imageUrl);
                    imageupdate = true;
                    getBundle(data.getExtras());
                    // Takes the returned parameter object again after getBundle so later picker
                    // and preview launches start from the new selection. Each chosen path is then
                    // run through bitmapToPath; a path that throws IOException is skipped and is
                    // not uploaded.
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
                            Toast.makeText(FabuErShouShiChangActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                break;
            case 300:
                Log.e("onActivityResult", "预览");

                Log.e("预览返回imageurl,没有图片", ":" + imageUrl.size());
                if (data != null) {
                    imageupdate = true;
                    // The preview returns the index of the image to remove; with no index (-1)
                    // nothing is removed and imageUrl is not rebuilt.
                    int position = data.getIntExtra("position", -1);

                    if (position >= 0) {
                        PictureUtil.deletList(imageUrl);
                        mImageGridAdapter.deleteItem(position);
                        // The same index is removed from both the adapter and the image list so
                        // the grid and the upload list stay in step; the remaining images are then
                        // converted again.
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
                                Toast.makeText(FabuErShouShiChangActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }

                break;
        }
        // Result code 0 carries the category picked in WuPingLeiXingActivity and 1 the condition
        // from WuPingXinJiuActivity; a missing extra leaves the label as it was.
        if (resultCode == 0) {
            if (data != null) {
                ershoushichangleixing = data.getStringExtra("wupingleibie");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ershoushichangleixing != null) {
                            ershoushichangfabuJiatingleixingTv.setText(ershoushichangleixing);
                        }
                    }
                });
            }
        } else if (resultCode == 1) {
            if (data != null) {
                jiatingleixing = data.getStringExtra("wupingxinjiu");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jiatingleixing != null) {
                            ershoushichangfabuHuanjingshebeiTv.setText(jiatingleixing);
                        }
                    }
                });

            }
        }
    }

    /**
     * Hides the soft keyboard using the window token of the tapped row before another screen is
     * opened.
     */
    private void hideInput(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fuwuaddress_rl:
                // Tapping the region row starts a fresh location request, which rewrites the
                // region label when it ends.
                initLocation();
                break;
            case R.id.ershoushichangfabu_fabu_back:
                finish();
                break;
            case R.id.ershoushichangfabu_jiatingleixing_rl:
                hideInput(this, ershoushichangfabuJiatingleixingRl);
                Intent intent1 = new Intent();
                intent1.setClass(this, WuPingLeiXingActivity.class);
                startActivityForResult(intent1, 0);
                break;
            case R.id.ershoushichangfabu_huanjingshebei_rl:
                hideInput(this, ershoushichangfabuHuanjingshebeiRl);
                Intent intent2 = new Intent();
                intent2.setClass(this, WuPingXinJiuActivity.class);
                startActivityForResult(intent2, 1);
                break;
            case R.id.ershoushichangfabu_button:
                name = ershoushichangfabuEtName.getText().toString();
                idcard = ershoushichangfabuEtIdcard.getText().toString();
                gerenjieshao = ershoushichangfabuEtAboutme.getText().toString();
                jiatingleixing = ershoushichangfabuJiatingleixingTv.getText().toString();
                huanjingshebei = ershoushichangfabuHuanjingshebeiTv.getText().toString();
                pay = ershoushichangfabuZhuangrangPrice.getText().toString();
                price2 = ershoushichangfabuYuanjiaPrice.getText().toString();
                String address_1 = fuwuaddress_tv.getText().toString();
                String address_2 = ershoushichangfabuEtAddress.getText().toString().trim();
                // For example, region "AB" and detail "No. 5" give the area "AB No. 5".
                address = address_1 + " " + address_2;

                // With no new photos, the old temporary files are handed to deletList and imageUrl
                // becomes the original URLs from the edit extras, or an empty list for a new
                // listing.
                if (!imageupdate) {
                    PictureUtil.deletList(imageUrl);
                    imageUrl = data != null ? data : new ArrayList<String>();
                }
                phone = ershoushichangfabuEtPhone.getText().toString();


                // Every field except the ID card field must be non-empty. Only the region label's
                // text is checked here, so whatever the location callback last wrote there counts.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(gerenjieshao)
                        && !TextUtils.isEmpty(pay) && !TextUtils.isEmpty(address_1) &&
                        !TextUtils.isEmpty(address_2) && !TextUtils.isEmpty(jiatingleixing) && !TextUtils.isEmpty(huanjingshebei)
                        && !TextUtils.isEmpty(phone) && (!TextUtils.isEmpty(price2))) {

                    // The phone number must be exactly 11 characters; for example, a 10-digit
                    // entry shows the phone-number toast.
                    if (phone.length() == 11) {
                        // New photos go through fabu. With no new photos, an edit that has the
                        // original img string goes through fabuNoImage; otherwise the user is
                        // asked to pick a picture. The button is disabled first to block repeated
                        // sends.
                        if (imageUrl.size() != 0 && imageupdate) {
                            v.setEnabled(false);
                            fabu(v);
                        } else if (img != null) {
                            v.setEnabled(false);
                            fabuNoImage(v);
                        } else {
                            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    //更新时图片没有修改
    private void fabuNoImage(final View v) {
        // Type 7, state 0 and card "card" are fixed values on every request.
        final String type = "7";
        String state = "0";
        String card = "card";

        try {
            Map<String, String> params = new HashMap<>();
            int uid = PreferencesUtils.getInt(FabuErShouShiChangActivity.this, "uid");
            String uid_str = String.valueOf(uid);
            Log.e("转化后的uid", uid_str);

            // Sends the stored record id so the server updates that listing.
            String id = String.valueOf(id_int);

            // Text fields are URL-encoded as UTF-8 before they become form parameters; the prices
            // and mobile number are sent as typed.
            String name_code = URLEncoder.encode(name, "utf-8");
            String content = URLEncoder.encode(gerenjieshao, "utf-8");
            String area = URLEncoder.encode(address, "utf-8");
            String goods = URLEncoder.encode(jiatingleixing, "utf-8");
            String old = URLEncoder.encode(huanjingshebei, "utf-8");


            params.put("id", id);
            params.put("member", uid_str);//用户id
            params.put("type", type);
            params.put("state", state);//状态
            params.put("name", name_code);//姓名
            params.put("card", card);//身份证
            params.put("content", content);//需求描述
            params.put("area", area);//详细位置
            params.put("goods", goods);
            params.put("old", old);
            params.put("price", pay);//价格
            // The original "|"-joined image string is sent back unchanged instead of file uploads.
            params.put("img", img);  //图片
            params.put("price2", price2);//价格2
            params.put("mobile", phone);  //手机
            params.put("longitude", longitude + "");//经度
            params.put("latitude", latitude + "");//纬度


            // The no-image update posts to a different endpoint than fabu.
            String url = "http://203.0.113.1:8080/ttzc/addReward";

            OkHttpUtils
                    .post()
                    .params(params)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            fabuFailed(v);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("查看没图片返回值", response);
                            if (response != null) {
                                try {
                                    // A success reply is a JSON array whose first object has
                                    // result "0". Any other value re-enables the button and shows
                                    // the failure toast.
                                    JSONArray jsonArray = new JSONArray(response);
                                    JSONObject object = jsonArray.optJSONObject(0);
                                    String reslut = object.optString("result");
                                    if ("0".equals(reslut)) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                v.setEnabled(true);
                                                // On success the temporary picture folder is passed
                                                // to deleteFolderFile with false. If the idcard
                                                // preference is not true, FabuJiyangComnonActivity
                                                // opens with type 7 and isPictrue false before this
                                                // screen finishes.
                                                PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);
                                                if (PreferencesUtils.getBoolean(FabuErShouShiChangActivity.this, "idcard")) {
                                                    finish();
                                                } else {
                                                    Intent intent = new Intent(FabuErShouShiChangActivity.this, FabuJiyangComnonActivity.class);
                                                    intent.putExtra("type", 7);
                                                    intent.putExtra("isPictrue", false);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                                Toast.makeText(FabuErShouShiChangActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    } else {
                                        fabuFailed(v);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    fabuFailed(v);
                                }
                            }
                        }
                    });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Uploads the listing together with the photo files in imageUrl. onClick calls it only when
     * imageupdate is true, so the id sent is id_int: 0 for a new listing and the record id when
     * editing.
     */
    private void fabu(final View v) {
        final String type = "7";
        final String state = "0";
        final String card = "card";

        final Map<String, File> files = new HashMap<>();

        try {
            Map<String, String> params = new HashMap<>();
            int uid = PreferencesUtils.getInt(FabuErShouShiChangActivity.this, "uid");
            String uid_str = String.valueOf(uid);
            Log.e("转化后的uid", uid_str);

            if (imageupdate) {
                id = String.valueOf(id_int);
                Log.e("id", "id" + id);
            } else {
                id = "0";
            }
            String name_code = URLEncoder.encode(name, "utf-8");
            String content = URLEncoder.encode(gerenjieshao, "utf-8");
            String area = URLEncoder.encode(address, "utf-8");
            String goods = URLEncoder.encode(jiatingleixing, "utf-8");
            String old = URLEncoder.encode(huanjingshebei, "utf-8");


            params.put("id", id);
            params.put("member", uid_str);//用户id
            params.put("type", type);
            params.put("state", state);//状态
            params.put("name", name_code);//姓名
            params.put("card", card);//身份证
            params.put("content", content);//需求描述
            params.put("area", area);//详细位置
            params.put("goods", goods);
            params.put("old", old);
            params.put("price", pay);//价格
            params.put("price2", price2);//价格2
            params.put("mobile", phone);  //手机

            params.put("longitude", longitude + "");//经度
            params.put("latitude", latitude + "");//纬度


            String url = "http://203.0.113.1:8080/ttzc/aboutReward";

            for (int i = 0; i < imageUrl.size(); i++) {
                String filePath = imageUrl.get(i);
                Log.e("取出的图片地址", filePath);
                File file = new File(filePath);
                Log.e("文件名", PictureUtil.getfilepath(filePath));
                // Files are keyed by the name PictureUtil.getfilepath gives for each path, so two
                // paths that give the same name keep only the later file. All files go under the
                // upload field.
                files.put(PictureUtil.getfilepath(filePath), file);
            }

            OkHttpUtils
                    .post()
                    .files("upload", files)
                    .params(params)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            fabuFailed(v);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The reply is handled the same way as in fabuNoImage: result "0"
                            // clears the temporary folder and then either finishes or opens the
                            // follow-up screen.
                            Log.e("查看有图片返回值", response);
                            if (response != null) {
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    JSONObject object = jsonArray.optJSONObject(0);
                                    String reslut = object.optString("result");
                                    if ("0".equals(reslut)) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                v.setEnabled(true);
                                                PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);
                                                if (PreferencesUtils.getBoolean(FabuErShouShiChangActivity.this, "idcard")) {
                                                    finish();
                                                } else {
                                                    Intent intent = new Intent(FabuErShouShiChangActivity.this, FabuJiyangComnonActivity.class);
                                                    intent.putExtra("type", 7);
                                                    intent.putExtra("isPictrue", false);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                                Toast.makeText(FabuErShouShiChangActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    } else {
                                        fabuFailed(v);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    fabuFailed(v);
                                }
                            }
                        }
                    });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the text after the last dot. For example, "a.b.jpg" gives "jpg"; a name with no dot
     * gives back the whole name, because lastIndexOf returns -1 and the substring starts at 0.
     */
    public String getFileSuffix(File f) {
        // 文件名
        String fileName = f.getName();
        // 得到文件名中最后一个 "." 的位置，用于分离文件名的地址和名称
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
        Log.e("文件后缀", suffix);
        return suffix;
    }


    /**
     * 按 "|" 截取出str中的每一段
     *
     * @param str
     * @return
     */
    private List<String> getListString(String str) {
        // A null input gives an empty list, and a string without "|" gives a one-item list. split
        // drops trailing empty parts, so "a|b|" gives ["a", "b"] while "a||b" keeps an empty
        // middle item.
        List<String> stringUrls = new ArrayList<>();
        if (str != null) {


            if (!str.contains("|")) {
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
     * Replaced by a new client on every initLocation call, from onCreate and from taps on the
     * region row.
     */
    private AMapLocationClient mLocationClient;

    private void initLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);//初始化定位
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Battery-saving mode with a single fix: the listener is expected to fire once per
        // startLocation call.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setOnceLocation(true);//定位一次
        mLocationClient.setLocationOption(option);//设置定位参数
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    // Error code 0 means a valid fix. Only then are the coordinates sent by fabu
                    // and fabuNoImage updated, and the region label set to province plus city; on
                    // failure the label shows a prompt to tap and retry, and a null location
                    // changes nothing.
                    if (aMapLocation.getErrorCode() == 0) {
                        latitude = aMapLocation.getLatitude();//获取纬度
                        longitude = aMapLocation.getLongitude();//获取经度
                        float accuracy = aMapLocation.getAccuracy();//获取精度信息
                        String address = aMapLocation.getAddress();//地址
                        String province = aMapLocation.getProvince();//省信息
                        String city = aMapLocation.getCity();//城市信息
                        String district = aMapLocation.getDistrict();//城区信息
                        String street = aMapLocation.getStreet();//街道信息
                        String streetNum = aMapLocation.getStreetNum();//获取街道门牌号信息
                        Log.e("onLocationChanged", "当前: " + province + city + district + street + streetNum);
                        Log.e("onLocationChanged", "address: " + address);
                        Log.e("onLocationChanged", "latitude: " + latitude);
                        Log.e("onLocationChanged", "longitude: " + longitude);
                        Log.e("onLocationChanged", "accuracy: " + accuracy);
                        fuwuaddress_tv.setText(province + city);
                    } else {
                        fuwuaddress_tv.setHint("定位失败，请点击重新定位");
                    }
                }
            }
        });
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    private void fabuFailed(final View v) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
                Toast.makeText(FabuErShouShiChangActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
