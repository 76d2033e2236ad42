/*
 * Runs the first step of publishing a listing: a form for name, introduction, address, phone, home
 * type, environment, pet-keeping years and months, and up to three photos. On start it requests
 * the user's existing record by the stored uid; if one arrives, it fills the form and sets update.
 * Photos come back from the picker and preview screens through onActivityResult, which rebuilds
 * the grid list pic_list and the temp-file list imageUrl. The submit button validates the fields,
 * then posts either a multipart request with new photos (fabu) or a plain request reusing the
 * loaded image string (fabuNoImage); on success it opens FaBuJiYangPart2Activity. A one-shot
 * location fix supplies latitude, longitude and the region text.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

/**
 * Registers itself as the click listener for the back icon, the submit button, the region row and
 * the two selector rows; onClick dispatches on the view id.
 */
public class FabuJiYangActivity extends Activity implements View.OnClickListener {
    //发布寄养
    public static final String TAG = FabuJiYangActivity.class.getSimpleName();
    //发布寄养页面的控件
    @Bind(R.id.jiyangfabu_fabu_back)
    ImageView jiyangfabuFabuBack;

    @Bind(R.id.jiyangfabu_tv_name)
    TextView jiyangfabuTvName;
    @Bind(R.id.jiyangfabu_et_name)
    EditText jiyangfabuEtName;
    @Bind(R.id.jiyangfabu_et_aboutme)
    EditText jiyangfabuEtAboutme;
    @Bind(R.id.shangmenxihufabu_tv_phone)
    TextView shangmenxihufabuTvPhone;
    @Bind(R.id.dailiufabu_et_phone)
    EditText dailiufabuEtPhone;
    @Bind(R.id.fuwuaddress_tv)
    TextView fuwuaddressTv;
    @Bind(R.id.imageview)
    ImageView imageview;
    @Bind(R.id.fuwuaddress_rl)
    RelativeLayout fuwuaddressRl;
    @Bind(R.id.jiyangfabu_address)
    TextView jiyangfabuAddress;
    @Bind(R.id.jiyangfabu_et_address)
    EditText jiyangfabuEtAddress;
    @Bind(R.id.jiyangfabu_jiatingleixing_tv)
    TextView jiyangfabuJiatingleixingTv;
    @Bind(R.id.jiyangfabu_jiatingleixing_rl)
    RelativeLayout jiyangfabuJiatingleixingRl;
    @Bind(R.id.jiyangfabu_huanjingshebei_tv)
    TextView jiyangfabuHuanjingshebeiTv;
    @Bind(R.id.jiyangfabu_huanjingshebei_rl)
    RelativeLayout jiyangfabuHuanjingshebeiRl;

    @Bind(R.id.jiyangfabu_yangchongjingyan_tv_nian)
    EditText jiyangfabuYangchongjingyanTvNian;
    @Bind(R.id.jiyangfabu_yangchongjingyan_nian)
    TextView jiyangfabuYangchongjingyanNian;
    @Bind(R.id.jiyangfabu_yangchongjingyan_tv_yue)
    EditText jiyangfabuYangchongjingyanTvYue;
    @Bind(R.id.jiyangfabu_yangchongjingyan_yue)
    TextView jiyangfabuYangchongjingyanYue;

    @Bind(R.id.dailiufabu_sv)
    ScrollView dailiufabuSv;
    @Bind(R.id.jiyangfabu_button)
    Button jiyangfabuButton;
    @Bind(R.id.jiyangfabu_fabu_textview)
    TextView jiyangfabuFabuTextview;
    @Bind(R.id.jiyangfabu_ll)
    LinearLayout jiyangfabuLl;

    private String jiyangleixing;
    private String jiatingleixing;
    private String huanjingshebei;
    private boolean isCheck;
    private String yangchongjianyan;
    private String pay;
    private String xiaoxing;

    private String name;
    private String gerenjieshao;
    private String phone;
    private String year;
    private String month;
    private String address;

    //列表项控件
    private TextView fuwuaddress_tv;
    /**
     * Found by findViewById in initview on the same id as the bound fuwuaddressRl; this is the
     * field that gets the click listener.
     */
    private RelativeLayout fuwuaddress_rl;
    private GridView noScrollgridview;
    private ImageGridAdapter mImageGridAdapter;
    /**
     * Items shown in the photo grid: one per selected image, plus a trailing add-button item while
     * the count is below the maximum. The click handler indexes this list with the grid position.
     */
    private ArrayList<ImageInfo> pic_list;
    /**
     * Starts with the settings applied in Init, but getBundle and the picker result replace it
     * with the instance sent back in the extras. The image list and the position therefore live in
     * whichever instance was received last.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
    /**
     * Stay 0.0 until a location fix succeeds. Both publish methods send them as text, so the
     * default goes out as "0.0".
     */
    private double latitude;
    private double longitude;
    /**
     * At most one client is kept: initLocation destroys the previous one before creating another,
     * and onDestroy releases it.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Becomes true only after initData receives a non-empty record. fabu then sends the record's
     * id, price and foster values instead of the new-record defaults.
     */
    public boolean update=false;
    /**
     * Raw image string from the loaded record. It stays null unless a record was loaded, and a
     * non-null value lets submit go through fabuNoImage without new photos.
     */
    private String img;
    private String price;
    /**
     * Written by fabu just before it is sent as the id parameter.
     */
    private String id;
    private String idcard;
    private String foster;
    public List<String> prices;
    /**
     * The pieces of img after splitting on '|'. Submit uses this list in place of imageUrl when no
     * new photos were chosen.
     */
    public List<String> data;
    /**
     * Record id from the loaded data. It remains 0 if nothing was loaded, and fabuNoImage sends it
     * unchanged.
     */
    private int id_int;
    /**
     * Paths of the processed copies made by PictureUtil.bitmapToPath; fabu uploads each of them.
     */
    private List<String> imageUrl;
    /**
     * Set once the picker is opened or a picker or preview result comes back. While it is false,
     * submit hands imageUrl to deletList and uses the loaded image entries instead.
     */
    public boolean imageupdate = false;

    private TextView tips;
    private TextView line;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_jiyang);
        // Order matters here. ButterKnife.bind fills the view fields before any of them is used,
        // and imageUrl exists before a picker result can append to it. initData only sends a
        // request, so initview has normally run, setting fuwuaddress_tv, by the time the response
        // fills the form.
        ButterKnife.bind(this);
        imageUrl = new ArrayList<>();
        initData();
        initview();
        Init();
        initLocation();//初始化定位

    }


    /**
     * Fetches the user's existing record with a GET carrying type=2 and the uid read from
     * preferences. The response is parsed as a JSON array and only its first object is used; an
     * empty array leaves the form blank and update false. optString returns an empty string for a
     * missing key, so img, price and foster become non-null as soon as any record arrives. onError
     * does nothing, so on a network failure the form simply stays empty.
     */
    private void initData() {
        int uid = PreferencesUtils.getInt(FabuJiYangActivity.this,"uid");
        String url = "http://203.0.113.10:8080/ttzc/aboutReward/query.jhtml?type=2&id="+uid;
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
                                if (jsonArray.length()!=0){
                                    JSONObject jsonObject = jsonArray.optJSONObject(0);

                                    String area=jsonObject.optString("area");//地址
                                    img=jsonObject.optString("img");//图片
                                    price=jsonObject.optString("price");//寄养费用
                                    String name=jsonObject.optString("name");//姓名
                                    // optInt yields 0 when id is absent or not numeric.
                                    id_int = jsonObject.optInt("id");
                                    idcard=jsonObject.optString("card");
                                    String content=jsonObject.optString("content");//个人介绍
                                    String environmental=jsonObject.optString("environmental");//环境设备
                                    String petExperience=jsonObject.optString("petExperience");//是否养过猫狗
                                    String residence=jsonObject.optString("residence");//家庭类型
                                    foster=jsonObject.optString("foster");//寄养类型
                                    String years=jsonObject.optString("years");//养宠经验年
                                    String months=jsonObject.optString("months");//养宠经验月
                                    String mobile=jsonObject.optString("mobile");//电话号码
                                   // Widgets are changed on the UI thread. update is also set
                                   // here, which is what later makes fabu send the loaded id.
                                   runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           update = true;
                                           tips = (TextView) findViewById(R.id.tips);
                                           tips.setVisibility(View.VISIBLE);
                                           line = (TextView) findViewById(R.id.line);
                                           line.setVisibility(View.VISIBLE);
                                           Log.e("update",update+".........");
                                           // The code reads two entries from the processed area:
                                           // the first goes to the region text and the second to
                                           // the detailed address field, so area must yield at
                                           // least two entries.
                                           List<String> address = StringUtil.getListEmptyString(area);//地址处理
                                           Log.e("address",address.get(0)+":"+address.get(1));
                                           fuwuaddress_tv.setText(address.get(0));
                                           jiyangfabuEtAddress.setText(address.get(1));
                                           jiyangfabuEtName.setText(name);
                                           jiyangfabuEtAboutme.setText(content);
                                           jiyangfabuYangchongjingyanTvNian.setText(years);
                                           jiyangfabuYangchongjingyanTvYue.setText(months);
                                           jiyangfabuJiatingleixingTv.setText(residence);
                                           jiyangfabuHuanjingshebeiTv.setText(environmental);
                                           dailiufabuEtPhone.setText(mobile);
                                           // Both strings are split on '|'. data later stands in
                                           // for the image list when the user submits without
                                           // choosing new photos.
                                           prices = getListString(foster);
                                           data = getListString(img);
                                       }
                                   });

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    /**
     * Must run before the location callback or submit, since both read fuwuaddress_tv, which is
     * assigned here.
     */
    private void initview() {
        jiyangfabuFabuBack.setOnClickListener(this);
        jiyangfabuButton.setOnClickListener(this);
        jiyangfabuHuanjingshebeiRl.setOnClickListener(this);
        jiyangfabuJiatingleixingRl.setOnClickListener(this);
        fuwuaddress_rl= (RelativeLayout) findViewById(R.id.fuwuaddress_rl);
        fuwuaddress_rl.setOnClickListener(this);
        fuwuaddress_tv = (TextView) findViewById(R.id.fuwuaddress_tv);

    }

    /**
     * Configures the picker for multiple selection with the camera shown, a maximum of three
     * images, and no crop or filter. It then builds the grid adapter with that maximum. The
     * adapter has to exist before getBundle, because getBundle hands it the item list taken from
     * the starting intent's extras.
     */
    public void Init() {

        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);


        mCameraSdkParameterInfo.setSingle_mode(false);
        mCameraSdkParameterInfo.setShow_camera(true);
        mCameraSdkParameterInfo.setMax_image(3);//最多显示三张
        mCameraSdkParameterInfo.setCroper_image(false);
        mCameraSdkParameterInfo.setFilter_image(false);

        mImageGridAdapter = new ImageGridAdapter(FabuJiYangActivity.this, mCameraSdkParameterInfo.getMax_image());
        noScrollgridview.setAdapter(mImageGridAdapter);

        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        getBundle(b);
        //gridview的item点击事件
        initEvent();
    }

    /**
     * Turns a bundle into grid items. With a bundle, it adopts the parameter object from the
     * extras, makes one item per path, and appends an add-button item only if the count is below
     * the maximum. With a maximum of 3, two paths give three items ending in the add button, while
     * three paths give three photos and no add button. Without a bundle, the grid shows just the
     * add button.
     */
    private void getBundle(Bundle bundle) {//获取从相册传来的图片
        if (bundle != null) {
            Log.e("bundle != null","1111111");
            pic_list = new ArrayList<ImageInfo>();
            // This replaces the instance configured in Init, so the maximum checked below is the
            // one carried by the bundle.
            mCameraSdkParameterInfo = (CameraSdkParameterInfo) bundle.getSerializable("extra_camerasdk_parameter");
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
        }else{
            Log.e("bundle==null","1111111");
            pic_list = new ArrayList<ImageInfo>();
            ImageInfo item = new ImageInfo();
            item.setAddButton(true);
            pic_list.add(item);

            mImageGridAdapter.setList(pic_list);
        }
    }

    /**
     * A tap opens the picker when the tapped item is the add button; otherwise it opens a preview
     * of that photo at its position.
     */
    private void initEvent() {
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long rowId) {
                // The item comes from the adapter, so the add-button check follows whichever list
                // was last passed to setList.
                ImageInfo info = (ImageInfo) parent.getAdapter().getItem(position);
                if (info.isAddButton()) {
                    // Marks the photos as changed as soon as the picker is opened, so submit no
                    // longer falls back to the loaded images.
                    imageupdate = true;
                    ArrayList<String> list = new ArrayList<String>();
                    for (ImageInfo pic : pic_list) {
                        if (!pic.isAddButton())
                            list.add(pic.getSource_image());
                    }

                    openCameraSDKPhotoPick(FabuJiYangActivity.this, list);
                } else {
                    // The preview screen can send this position back to ask for that photo to be
                    // removed.
                    openCameraSDKImagePreview(FabuJiYangActivity.this, pic_list.get(position).getSource_image(), position);
                }
                Log.e(TAG,"imageupdate:"+imageupdate);
            }
        });
    }

    /**
     * Stores the tapped position in the shared parameter object, passes that object in the extras,
     * and starts the preview screen by class name with request code 300, which onActivityResult
     * handles.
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
     * Starts the picker by class name with request code 200, passing the current parameter object,
     * which carries the selection limit.
     */
    public void openCameraSDKPhotoPick(Activity activity, ArrayList<String> list) {
        Intent intent = new Intent();
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        startActivityForResult(intent, 200);
    }


    /**
     * Handles two independent things. The switch on requestCode processes picker (200) and preview
     * (300) results. The chain after it reads values returned by the selector screens, and it
     * depends only on resultCode, not on which screen returned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 200://本地相册
                Log.e("onActivityResult","本地相册");
                Log.e("相册返回imageurl,没有图片",":"+imageUrl.size());
                if (data != null) {
                    // The previous temp paths go to PictureUtil.deletList before new copies are
                    // made; getBundle then rebuilds the grid from the returned extras.
                    PictureUtil.deletList(imageUrl);
                    imageupdate=true;
                    getBundle(data.getExtras());
                    mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras().getSerializable("extra_camerasdk_parameter");
                    ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
                    // Each returned path is converted by PictureUtil.bitmapToPath, and the
                    // resulting path is appended. If a conversion throws, a toast is shown and
                    // that photo is left out of imageUrl while it still appears in the grid.
                    for (int i = 0; i < list.size(); i++) {
                        Log.e("相册返回的图片地址"+i,list.get(i));
                        String tmepName = null;
                        try {
                            tmepName = PictureUtil.bitmapToPath(list.get(i));
                            Log.e("相册返回的临时图片地址"+i,tmepName);
                            imageUrl.add(tmepName);
                            Log.e("相册返回imageurl",":"+imageUrl.size());
                        } catch (IOException e) {e.printStackTrace();
                            Toast.makeText(FabuJiYangActivity.this,"图片处理失败，请重新选择",Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                break;
            case 300://预览
                Log.e("onActivityResult","预览");
                Log.e("预览返回imageurl,没有图片",":"+imageUrl.size());
                if (data != null) {
                    imageupdate=true;
                    // -1 is the fallback when the preview sends no position; only a position of 0
                    // or more causes a removal.
                    int position = data.getIntExtra("position", -1);

                    if (position >= 0) {
                        PictureUtil.deletList(imageUrl);
                        // The same index is removed from the adapter and from the image list so
                        // the two stay aligned. imageUrl is then rebuilt from the remaining paths,
                        // the same way as after the picker.
                        mImageGridAdapter.deleteItem(position);
                        mCameraSdkParameterInfo.getImage_list().remove(position);
                        ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
                        for (int i = 0; i < list.size(); i++) {
                            Log.e("预览返回的图片地址"+i,list.get(i));
                            String tmepName = null;
                            try {
                                tmepName = PictureUtil.bitmapToPath(list.get(i));
                                Log.e("预览返回的临时图片地址"+i,tmepName);
                                imageUrl.add(tmepName);
                                Log.e("预览返回imageurl",":"+imageUrl.size());
                            } catch (IOException e) {e.printStackTrace();
                                Toast.makeText(FabuJiYangActivity.this,"图片处理失败，请重新选择",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
            default:

                break;
        }
        // The selector screens report which field they set through the result code: 0 for foster
        // type, 1 for home type, 2 for environment.
        if (resultCode == 0){//发布寄养的寄养类型
            if (data!=null){
                jiyangleixing=data.getStringExtra("jiyangleixing");
            }

        }else if(resultCode == 1){//发布寄养的家庭类型
            if (data!=null){
                jiatingleixing=data.getStringExtra("jiatingleixing");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing extra gives null, which leaves the current text unchanged.
                        if (jiatingleixing != null){
                            jiyangfabuJiatingleixingTv.setText(jiatingleixing);
                        }
                    }
                });

            }
        }else if(resultCode == 2){//发布寄养的环境设备
            if (data!=null){
                huanjingshebei=data.getStringExtra("huanjingshebei");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (huanjingshebei != null){
                            jiyangfabuHuanjingshebeiTv.setText(huanjingshebei);
                        }
                    }
                });

            }
        }

    }

    /**
     *
     * 隐藏软键盘
     */
    private void hideInput(Context context, View v) {
        // Only the given view's window token is used, so any view in the window works. It is
        // called before a selector screen opens so the keyboard does not stay up.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.jiyangfabu_fabu_back://返回
                finish();
                break;
            case R.id.fuwuaddress_rl:
                // Tapping the region row requests a fresh one-shot location.
                initLocation();
                break;
            case R.id.jiyangfabu_jiatingleixing_rl://家庭类型
                hideInput(FabuJiYangActivity.this,jiyangfabuJiatingleixingRl);
                Intent intent1 = new Intent();
                intent1.setClass(this,JiaTingLeiXingActivity.class);
                startActivityForResult(intent1,1);
                break;
            case R.id.jiyangfabu_huanjingshebei_rl:
                hideInput(FabuJiYangActivity.this,jiyangfabuHuanjingshebeiRl);
                Intent intent2 = new Intent();
                intent2.setClass(this,HuanJingSheBeiActivity.class);
                startActivityForResult(intent2,2);
                break;
            case R.id.jiyangfabu_button://下一步
                // Every field is read at tap time. Home type and environment come from the
                // displayed text, so values filled in from a loaded record count as filled.
                name = jiyangfabuEtName.getText().toString();
                gerenjieshao = jiyangfabuEtAboutme.getText().toString();
                jiatingleixing = jiyangfabuJiatingleixingTv.getText().toString();
                huanjingshebei = jiyangfabuHuanjingshebeiTv.getText().toString();
                year = jiyangfabuYangchongjingyanTvNian.getText().toString();
                month = jiyangfabuYangchongjingyanTvYue.getText().toString();
                String address1 = fuwuaddress_tv.getText().toString();
                String address2 = jiyangfabuEtAddress.getText().toString().trim();
                // Joins the two parts with a space: region "CityA" and detail "No. 5" give "CityA
                // No. 5".
                address = address1+" "+address2;
                phone = dailiufabuEtPhone.getText().toString();


                // Without new photos, the temp list is passed to deletList and replaced by the
                // entries parsed from the loaded img, or by an empty list if no record was loaded.
                if (!imageupdate){
                    PictureUtil.deletList(imageUrl);
                    imageUrl = data != null ? data : new ArrayList<String>();
                }

                // All nine values must be non-empty. address2 is trimmed, so a detail address made
                // only of spaces counts as empty.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(gerenjieshao)
                        && !TextUtils.isEmpty(address1) && !TextUtils.isEmpty(address2)
                        &&!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(jiatingleixing)
                        && !TextUtils.isEmpty(huanjingshebei) && !TextUtils.isEmpty(year)
                        && !TextUtils.isEmpty(month)){
                    // Only the length is checked and it must be exactly 11 characters; a
                    // 10-character entry gets the phone toast.
                    if (phone.length()==11){
                        // New photos go through fabu; otherwise a loaded record's img lets
                        // fabuNoImage resubmit without files. The button is disabled first so
                        // repeated taps cannot start a second request while one is running; the
                        // error, failure and success paths enable it again.
                        if (imageUrl.size()!=0&&imageupdate){
                            v.setEnabled(false);
                            fabu(v);
                        }else if(img!=null){
                            v.setEnabled(false);
                            fabuNoImage(v);
                        }else{
                            Toast.makeText(this,"请选择图片",Toast.LENGTH_SHORT).show();
                        }

                    }
                    else{
                        Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this,"请将信息填写完整",Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Posts the form without files, reusing the loaded record's id, card, price, foster and img
     * values, so it relies on initData having loaded them. Text fields are URL-encoded as UTF-8
     * before going into the parameter map, and type, state and petExperience are fixed values.
     */
    private void fabuNoImage(View v) {
        try {
            Map<String,String> params = new HashMap<>();


            int uid = PreferencesUtils.getInt(FabuJiYangActivity.this,"uid");
            final String uid_str = String.valueOf(uid);
            Log.e("转化后的uid",uid_str);
            final String type = "2";
            final String id =String.valueOf(id_int);
            final String state = "0";
            // Every Java platform must support UTF-8, so the UnsupportedEncodingException catch is
            // not expected to run.
            String name_code = URLEncoder.encode(name,"utf-8");
            String content = URLEncoder.encode(gerenjieshao,"utf-8");
            String area = URLEncoder.encode(address,"utf-8");
            String residence = URLEncoder.encode(jiatingleixing,"utf-8");
            String environmental = URLEncoder.encode(huanjingshebei,"utf-8");

            params.put("id",id);
            params.put("member",uid_str);
            params.put("type",type);
            params.put("state",state);
            params.put("name",name_code);
            params.put("card",idcard);
            params.put("content",content);
            params.put("area",area);
            params.put("residence",residence);
            params.put("petExperience","0");
            params.put("environmental",environmental);
            params.put("price",price);
            params.put("fosterType",foster);
            params.put("img",img);
            params.put("years",year);
            params.put("months",month);
            params.put("mobile",phone);
            params.put("longitude",longitude+"");
            params.put("latitude",latitude+"");

            String url="http://203.0.113.10:8080/ttzc/addReward";

                OkHttpUtils
                        .post()
                        .params(params)
                        .url(url)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                v.setEnabled(true);
                                Toast.makeText(FabuJiYangActivity.this,"网络错误，请稍后重试",Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("查看没图片返回值",response);
                                if (response != null) {
                                    try {
                                        // The reply is read as a JSON array whose first object
                                        // carries a result field. "0" means success, and any other
                                        // value goes to fabuFailed.
                                        JSONArray jsonArray = new JSONArray(response);
                                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                                        String reslut = jsonObject.optString("result");
                                        if ("0".equals(reslut)){
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    v.setEnabled(true);
                                                    // On success, the temp image folder is cleared, the
                                                    // second publishing step is opened, and this screen
                                                    // closes.
                                                    PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(),false);
                                                    startActivity(new Intent(FabuJiYangActivity.this,FaBuJiYangPart2Activity.class));
                                                    finish();
                                                }
                                            });

                                        }else{
                                            fabuFailed(v);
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

    /**
     * Posts the form together with the photo files. For a loaded record (update true), it sends
     * that record's id, price and foster; otherwise it sends id "0" with placeholder card, price
     * and fosterType values. It targets a different endpoint from fabuNoImage and does not send
     * img, because the images travel as files.
     */
    private void fabu(View v) {
        try {

            Map<String,File> files = new HashMap<>();
            Map<String,String> params = new HashMap<>();


            int uid = PreferencesUtils.getInt(FabuJiYangActivity.this,"uid");
            String uid_str = String.valueOf(uid);
            Log.e("转化后的uid",uid_str);
            String type = "2";
            final String state = "0";
            String name_code = URLEncoder.encode(name,"utf-8");

            String content = URLEncoder.encode(gerenjieshao,"utf-8");
            String area = URLEncoder.encode(address,"utf-8");
            String residence = URLEncoder.encode(jiatingleixing,"utf-8");
            String environmental = URLEncoder.encode(huanjingshebei,"utf-8");
            if (update){
                // This assigns the id field, not a local variable.
                id =String.valueOf(id_int);
                 params.put("card","card");
                 params.put("price",price);
                 params.put("fosterType",foster);
            }else{
                id = "0";
                params.put("card","card");
                params.put("price","0");
                params.put("fosterType","fosterType");
            }


            params.put("id",id);
            params.put("member",uid_str);
            params.put("type",type);
            params.put("state",state);
            params.put("name",name_code);

            params.put("content",content);
            params.put("area",area);
            params.put("residence",residence);
            params.put("petExperience","0");
            params.put("environmental",environmental);

            params.put("years",year);
            params.put("months",month);
            params.put("mobile",phone);
            params.put("longitude",longitude+"");
            params.put("latitude",latitude+"");

            String url="http://203.0.113.10:8080/ttzc/aboutReward";

            // Each temp path becomes a file entry keyed by what PictureUtil.getfilepath returns
            // for it. Two paths yielding the same key would leave only the later file in the map.
            for (int i=0; i<imageUrl.size();i++){
                String filePath = imageUrl.get(i);
                Log.e("取出的图片地址",filePath);
                File file = new File(filePath );
                Log.e("文件名",PictureUtil.getfilepath(filePath));
                files.put(PictureUtil.getfilepath(filePath),file);
            }
            OkHttpUtils
                    .post()
                    .files("upload",files)
                    .params(params)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            v.setEnabled(true);
                            Toast.makeText(FabuJiYangActivity.this,"网络错误，请稍后重试",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("查看有图片返回值",response);
                            if (response != null) {
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                                    String reslut = jsonObject.optString("result");
                                    if ("0".equals(reslut)){
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                v.setEnabled(true);
                                                PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(),false);
                                                startActivity(new Intent(FabuJiYangActivity.this,FaBuJiYangPart2Activity.class));
                                                finish();
                                            }
                                        });

                                    }else{
                                        fabuFailed(v);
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


    /**
     * Returns the text after the last dot: "photo.jpg" gives "jpg". With no dot, lastIndexOf
     * returns -1, so the whole name comes back.
     */
    public String getFileSuffix(File f) {

        String fileName = f.getName();
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
        Log.e("文件后缀",suffix);
        return suffix;

    }


    /**
     * Splits on '|' into a new list. null gives an empty list; a string without '|', including "",
     * gives a one-element list. The bar is escaped because split takes a regex. Trailing empty
     * pieces are dropped, so "a|b|" gives [a, b], while "a||b" keeps the empty middle piece.
     */
    private List<String> getListString(String str) {
        List<String> stringUrls = new ArrayList<>();
        if (str!=null){
            if (!str.contains("|")){
                stringUrls.add(str);
            }else{
                String[] strs = str.split("\\|");
                for (int i=0;i<strs.length;i++){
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
        //初始化client
        if (mLocationClient != null) {
            // Any earlier client is stopped and destroyed first, so repeated calls from the region
            // row keep a single client.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        //设置定位参数：低功耗模式，单次定位
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // Once-only mode delivers one fix per startLocation, so each tap on the region row
        // produces at most one update.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        // 设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 means success: the coordinates used by both publish methods are
                    // stored and the region text becomes province plus city. On failure only the
                    // hint changes, so the coordinates keep their earlier values.
                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        float accuracy = aMapLocation.getAccuracy();//获取精度信息
                        String address = aMapLocation.getAddress();
                        String province = aMapLocation.getProvince();
                        String city = aMapLocation.getCity();
                        String district = aMapLocation.getDistrict();
                        String street = aMapLocation.getStreet();
                        String streetNum = aMapLocation.getStreetNum();

                        Log.e("onLocationChanged", "当前: " + province+city+district+street+streetNum);
                        Log.e("onLocationChanged", "address: " + address);
                        Log.e("onLocationChanged", "latitude: " + latitude);
                        Log.e("onLocationChanged", "longitude: " + longitude);
                        Log.e("onLocationChanged", "accuracy: " + accuracy);
                        fuwuaddress_tv.setText(province+city);
                    } else {
                        //定位失败
                        fuwuaddress_tv.setHint("定位失败，请点击重新定位");
                    }
                }
            }
        });
        //开始定位
        mLocationClient.startLocation();

    }

    @Override
    protected void onDestroy() {
        // Releases the location client before the superclass teardown and clears the field so the
        // stopped client is not touched again.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Re-enables the submit view and shows the failure toast on the UI thread, so it can be called
     * from the network callback.
     */
    private void fabuFailed(final View v) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
                Toast.makeText(FabuJiYangActivity.this,"发布失败，请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
