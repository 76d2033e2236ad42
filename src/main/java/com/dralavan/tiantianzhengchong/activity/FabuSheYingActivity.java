/*
 * Lets a user fill in and submit a photography service listing, with name, introduction, phone,
 * service area, up to three packages and up to three pictures. On creation it asks the server for
 * this user's existing type-4 listing; when one exists, it fills the form and keeps that listing's
 * id and picture string. It then builds the picture grid from the launch extras and starts a
 * one-shot location fix. Picker, preview and package screens report back through onActivityResult,
 * which rebuilds the grid, regenerates the temp upload files in imageUrl and sets pay_1 to pay_3
 * and zaoxing. The submit button validates the form, then imageupdate, imageUrl and img decide
 * between a multipart upload (fabu) and a plain form post that reuses the stored picture string
 * (fabuNoImage).
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

/**
 * Acts as the click listener for the back icon, the submit button, the three package rows and the
 * service-area row. onClick tells them apart by view id.
 */
public class FabuSheYingActivity extends Activity implements View.OnClickListener{
    public static final String TAG = "FabuSheYingActivity";
    /**ImageGridAdapter**/
    private ImageGridAdapter mImageGridAdapter;
    private GridView noScrollgridview;  //图片View
    /**
     * Settings sent to the picker and preview screens. The copy those screens return replaces this
     * object, so after a pick it also carries the current selection.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();  //图库Parameter
    /**
     * Backs the picture grid. When fewer pictures than the maximum are chosen, the list ends with
     * one add-button item, so grid position i matches picture i.
     */
    private ArrayList<ImageInfo> pic_list; //图片
    /**
     * Both picker request codes differ from 0, 1 and 2, which onClick uses for the three package
     * slots. That keeps the two branches of onActivityResult apart.
     */
    private static final int REQUEST_CAMERASDK_PHOTO_PICK = 200;
    private static final int REQUEST_CAMERASDK_PIC_PREVIEW = 300;
    /**Annotation**/
    @Bind(R.id.sheyingfabu_fabu_back)
    ImageView sheyingfabuFabuBack;
    @Bind(R.id.sheyingfabu_et_name)
    EditText sheyingfabuEtName;
    @Bind(R.id.sheyingfabu_et_idcard)
    EditText sheyingfabuEtIdcard;
    @Bind(R.id.sheyingfabu_et_aboutme)
    EditText sheyingfabuEtAboutme;
    @Bind(R.id.sheyingfabu_xiaoxing_price)
    TextView sheyingfabuXiaoxingPrice;
    @Bind(R.id.sheyingfabu_zhongxing_price)
    TextView sheyingfabuZhongxingPrice;
    @Bind(R.id.sheyingfabu_daxing_price)
    TextView sheyingfabuDaxingPrice;
    @Bind(R.id.sheyingfabu_et_address)
    EditText sheyingfabuEtAddress;
    @Bind(R.id.sheyingfabu_button)
    Button sheyingfabuButton;
    @Bind(R.id.sheyingfabu_xiaoxing_rl)
    RelativeLayout sheyingfabuXiaoxingRl;
    @Bind(R.id.sheyingfabu_zhongxing_rl)
    RelativeLayout sheyingfabuZhongxingRl;
    @Bind(R.id.sheyingfabu_daxing_rl)
    RelativeLayout sheyingfabuDaxingRl;
    @Bind(R.id.sheyingfabu_et_phone)
    EditText sheyingfabuEtPhone;
    @Bind(R.id.sheyingfabu_xiaoxing_name)
    TextView sheyingfabuXiaoxingName;
    @Bind(R.id.sheyingfabu_zhongxing_name)
    TextView sheyingfabuZhongxingName;
    @Bind(R.id.sheyingfabu_daxing_name)
    TextView sheyingfabuDaxingName;
    /**String**/
    private String name;
    private String idcard;
    private String gerenjieshao;
    private String pay;
    private String address;
    private String phone;
    /**
     * Price of the first package slot only. Submission requires it and sends it as the "price"
     * field.
     */
    private String zaoxing;

    /**
     * Picture string of the existing listing as the server returned it. It stays null when the
     * server has no listing, and onClick treats non-null as permission to submit without new
     * pictures.
     */
    private String img;
  //添加类型
    private String pay_1 = "photoType";
    private String pay_2 = "photoType1";
    private String pay_3 = "photoType2";
    private RelativeLayout fuwuaddress_rl;
    private TextView fuwuaddress_tv;
    /**
     * 定位需要的声明
     */
    private AMapLocationClient mLocationClient = null;//定位发起端
    /**
     * Both stay 0.0 until a successful fix arrives. They are sent with either submission as
     * strings.
     */
    private double latitude; //纬度
    private double longitude; //经度


    public List<String> prices;
    /**
     * The pipe-separated entries of img, used as the upload list when no pictures were changed.
     */
    public List<String> data;
    public boolean update = false;
    /**
     * Hidden in the layout and made visible only when an existing listing has been loaded.
     */
    private TextView tips;
    private TextView line;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound ids can be found. imageUrl
        // is created next because onActivityResult logs its size on every picker result. initview
        // runs before any callback that writes fuwuaddress_tv.
        setContentView(R.layout.activity_fabu_sheying);
        ButterKnife.bind(this);
        imageUrl = new ArrayList<String>();
        initData();
        initview();
        Init();
        initLocation();


    }

    /**
     * Loads this user's existing listing, with type=4 and id taken from the uid stored in
     * preferences, and fills the form from the first array element. Both this response and the
     * location fix write fuwuaddress_tv, so whichever arrives later decides the region text.
     */
    private void initData() {
        int uid = PreferencesUtils.getInt(FabuSheYingActivity.this, "uid");
        String urls = "http://203.0.113.10:8080/ttzc/aboutReward/query.jhtml?type=4&id=" + uid;
        OkHttpUtils.get()
                .url(urls)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Nothing in this class re-enables the submit button after this. The only
                        // setEnabled(true) calls run in callbacks of a submission that started
                        // from a click on it.
                        sheyingfabuButton.setEnabled(false);
                        Toast.makeText(FabuSheYingActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("返回值", response);
                        if (response != null) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                // An empty array means the user has no listing yet. The form stays
                                // blank, and update and imageupdate stay false.
                                if(jsonArray.length()!=0) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                                    String area = jsonObject.optString("area");
                                    img = jsonObject.optString("img");
                                    String price = jsonObject.optString("photoType");
                                    String price1 = jsonObject.optString("photoType1");
                                    String price2 = jsonObject.optString("photoType2");
                                    String name = jsonObject.optString("name");
                                    // Becomes the "id" field of a later submission. It stays 0
                                    // when no listing was found.
                                    id_int = jsonObject.optInt("id");
                                    String card = jsonObject.optString("card");
                                    String content = jsonObject.optString("content");
                                    String mobile = jsonObject.optString("mobile");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            update = true;
                                            // Setting imageupdate here skips onClick's step that
                                            // replaces imageUrl with data. With no newly picked
                                            // pictures imageUrl is empty, so submission falls
                                            // through to fabuNoImage with img.
                                            imageupdate = true;
                                            Log.e("update", "" + update + ".........");
                                            tips = (TextView) findViewById(R.id.tips);
                                            tips.setVisibility(View.VISIBLE);
                                            line = (TextView) findViewById(R.id.line);
                                            line.setVisibility(View.VISIBLE);
                                            // Indices 0 and 1 are read, so the saved area must
                                            // yield at least two entries. onClick builds that
                                            // value as region, a space, then the typed detail.
                                            List<String> address = StringUtil.getListEmptyString(area);
                                            Log.e("address", address.get(0) + ":" + address.get(1));
                                            fuwuaddress_tv.setText(address.get(0));
                                            sheyingfabuEtAddress.setText(address.get(1));
                                            sheyingfabuEtName.setText(name);
                                            sheyingfabuEtIdcard.setText(card);
                                            sheyingfabuEtAboutme.setText(content);
                                            sheyingfabuEtPhone.setText(mobile);
                                            // A slot is filled only when its value differs from
                                            // the key name. The value is read as name at index 0
                                            // and price at index 1; for example "Basic|299|desc"
                                            // shows "Basic" and "299元/套".
                                            if (!"photoType".equals(price)) {
                                                List<String> prices = StringUtil.getListString(price);
                                                sheyingfabuXiaoxingName.setText(prices.get(0));
                                                sheyingfabuXiaoxingPrice.setText(prices.get(1)+"元/套");
                                                zaoxing = prices.get(1);
                                                pay_1 = price;
                                            }
                                            if (!"photoType1".equals(price1)) {
                                                List<String> prices = StringUtil.getListString(price1);
                                                sheyingfabuZhongxingName.setText(prices.get(0));
                                                sheyingfabuZhongxingPrice.setText(prices.get(1)+"元/套");
                                                pay_2 = price1;
                                            }
                                            if (!"photoType2".equals(price2)) {
                                                List<String> prices = StringUtil.getListString(price2);
                                                sheyingfabuDaxingName.setText(prices.get(0));
                                                sheyingfabuDaxingPrice.setText(prices.get(1)+"元/套");
                                                pay_3 = price2;
                                            }
                                             // For example, img "a.jpg|b.jpg" gives ["a.jpg",
                                             // "b.jpg"]. onClick uses this list only when
                                             // imageupdate is false.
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
     * The service-area row and its text are looked up by id here because they are not among the
     * bound fields.
     */
    private void initview(){
        sheyingfabuFabuBack.setOnClickListener(this);
        sheyingfabuButton.setOnClickListener(this);
        sheyingfabuXiaoxingRl.setOnClickListener(this);
        sheyingfabuZhongxingRl.setOnClickListener(this);
        sheyingfabuDaxingRl.setOnClickListener(this);
        fuwuaddress_rl = (RelativeLayout) findViewById(R.id.fuwuaddress_rl);
        fuwuaddress_rl.setOnClickListener(this);
        fuwuaddress_tv = (TextView) findViewById(R.id.fuwuaddress_tv);
    }

   

    /**
     * Configures the picker for multi-select with the camera shown, at most three images and no
     * crop or filter. The adapter is sized from that maximum. getBundle may then replace the whole
     * parameter object with one from the launch extras, and initEvent attaches grid clicks last.
     */
    public void Init() {
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);

        mCameraSdkParameterInfo.setSingle_mode(false);
        mCameraSdkParameterInfo.setShow_camera(true);
        mCameraSdkParameterInfo.setMax_image(3);
        mCameraSdkParameterInfo.setCroper_image(false);
        mCameraSdkParameterInfo.setFilter_image(false);

        mImageGridAdapter = new ImageGridAdapter(this,mCameraSdkParameterInfo.getMax_image());
        noScrollgridview.setAdapter(mImageGridAdapter);

        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        getBundle(b);
        initEvent();

    }
  
    /**
     * Rebuilds pic_list from the parameter object's image list and appends the add button while
     * below the maximum. For example, two images with a maximum of three give three tiles, the
     * last being the add button; three images give no add tile. A null bundle yields only the add
     * tile.
     */
    private void getBundle(Bundle bundle) {//获取Extras()的值

        if( bundle != null) {
            Log.e("bundle != null","1111111");
            pic_list = new ArrayList<ImageInfo>();
            CameraSdkParameterInfo info = (CameraSdkParameterInfo) bundle.getSerializable("extra_camerasdk_parameter");
            // A bundle without the parameter extra keeps the current settings object, so its image
            // list is what gets shown.
            if (info != null) {
                mCameraSdkParameterInfo = info;
            }

            ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
            if( list != null) {
                for (int i = 0; i< list.size();i++) {
                    ImageInfo img = new ImageInfo();
                    img.setSource_image(list.get(i));
                    pic_list.add(img);
                }
            }

            if(pic_list.size() < mCameraSdkParameterInfo.getMax_image()) {
                ImageInfo item = new ImageInfo();
                item.setAddButton(true);
                pic_list.add(item);
            }
            mImageGridAdapter.setList(pic_list);
        }else{//bundle==null
            Log.e("bundle==null","1111111");
            pic_list = new ArrayList<ImageInfo>();
            ImageInfo item = new ImageInfo();
            item.setAddButton(true);
            pic_list.add(item);
            mImageGridAdapter.setList(pic_list);
        }
    }

    /**
     * The add tile opens the picker, and any other tile opens a preview at its position. Because
     * the add tile is always last, position also indexes the chosen pictures in pic_list.
     */
    private void initEvent() {
        /**GridView点击事件**/
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ImageInfo info = (ImageInfo)parent.getAdapter().getItem(position);
                if (info.isAddButton()) {//点击添加就调用这里启动相册
                    // This is set as soon as the picker opens, before any result, so submission no
                    // longer falls back to the server's picture list.
                    imageupdate = true;

                    ArrayList<String> list = new ArrayList<String>();
                    for(ImageInfo pic : pic_list) {
                        if(!pic.isAddButton()) {
                            list.add(pic.getSource_image());
                        }
                    }
                    openCameraSDKPhotoPick(FabuSheYingActivity.this, list);
                } else {//否则就是查看大图
                    openCameraSDKImagePreview(FabuSheYingActivity.this, pic_list.get(position).getSource_image(), position);
                }
                Log.e(TAG, "imageupdate:" + imageupdate);
            }
        });

    }

    /* 预览照片
     * @param activity
     * @param path
     * @param position
     */
    public void openCameraSDKImagePreview(Activity activity, String path, int position) {
        // The preview screen starts at this index. If it returns a non-negative "position",
        // onActivityResult deletes that picture.
        mCameraSdkParameterInfo.setPosition(position);
        Intent intent = new Intent();
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PreviewActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        startActivityForResult(intent, REQUEST_CAMERASDK_PIC_PREVIEW);
    }


    /* 选择照片
     * @param activity
     * @param list	已经选择过的图片
     */
    public void openCameraSDKPhotoPick(Activity activity, ArrayList<String> list) {
        Intent intent = new Intent();
        // The target screen is named by class string, so renaming that class requires changing
        // this text.
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        startActivityForResult(intent, REQUEST_CAMERASDK_PHOTO_PICK);
    }

    /**
     * True means submission uses imageUrl when it is non-empty, otherwise img through fabuNoImage.
     * False means onClick replaces imageUrl with data before validating.
     */
    public boolean imageupdate = false;//先要定义修改数据开关,如果没有选择图片,那就说明图片跟之前的相同,所以要保留原来的图片
    /**
     * Paths of temp copies made by PictureUtil.bitmapToPath, one per picture that converted
     * successfully. These, not the original paths, are what fabu uploads.
     */
    private List<String> imageUrl ;//当修改或新建的时候图片上传地址
    
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // The switch handles picker and preview results by request code. The resultCode check
        // after it handles the package screen independently, since that screen uses request codes
        // 0 to 2.
        switch (requestCode)
        {
            case REQUEST_CAMERASDK_PHOTO_PICK:
                Log.e("onActivityResult","本地相册");
                Log.e("相册返回imageurl,没有图片",":"+imageUrl.size());
                if (intent != null)
                {
                    // Old temp files are handed to deletList before a new set is made from the
                    // returned selection.
                    PictureUtil.deletList(imageUrl);
                    imageupdate = true;
                    // getBundle rebuilds the grid from the returned extras first. The parameter
                    // object is then read from the same extras so its image list drives the temp
                    // files.
                    getBundle(intent.getExtras());
                    mCameraSdkParameterInfo = (CameraSdkParameterInfo) intent.getExtras().getSerializable("extra_camerasdk_parameter");
                    ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
                    for (int i =0; i<list.size();i++){
                        Log.e("相册返回的图片地址"+i,list.get(i));
                        String tmepName = null;//上传图片需要先创建临时文件,传上临时文件
                        try {
                            // A picture that fails to convert shows a toast and is skipped, while
                            // the remaining pictures are still converted.
                            tmepName = PictureUtil.bitmapToPath(list.get(i));
                            Log.e("相册返回的临时图片地址"+i,tmepName);
                            imageUrl.add(tmepName);
                            Log.e("相册返回imageurl",":"+imageUrl.size());
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(FabuSheYingActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

            case REQUEST_CAMERASDK_PIC_PREVIEW:
                Log.e("onActivityResult","预览");
                Log.e("预览返回imageurl,没有图片",":"+imageUrl.size());
                if (intent != null)
                {
                    imageupdate = true;
                    // A default of -1 means the preview deleted nothing. In that case the grid and
                    // temp files are left as they were.
                    int position = intent.getIntExtra("position", -1);
                    if( position >= 0) {
                        PictureUtil.deletList(imageUrl);
                        // The item is removed from both the adapter and the parameter list, so the
                        // next picker call and the temp files agree. For example, deleting
                        // position 1 of three pictures leaves two temp files.
                        mImageGridAdapter.deleteItem(position);
                        mCameraSdkParameterInfo.getImage_list().remove(position);
                        ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
                        for (int i =0; i<list.size();i++){
                            Log.e("预览返回的图片地址"+i,list.get(i));
                            String tmepName = null;//上传图片需要先创建临时文件,传上临时文件
                            try {
                                tmepName = PictureUtil.bitmapToPath(list.get(i));
                                Log.e("预览返回的临时图片地址"+i,tmepName);
                                imageUrl.add(tmepName);
                                Log.e("预览返回imageurl",":"+imageUrl.size());
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(FabuSheYingActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }
                break;
            default:
                break;
        }
        // Package picks come back with resultCode 1 and extras for title, price and description.
        // The request code selects the slot. For example, "A", "199" and "x" on code 0 give pay_1
        // "A|199|x", zaoxing "199" and the label "199元/套".
        if(resultCode == 1){//选择套餐返回的数据
            String title = intent.getStringExtra("title");
            String prices= intent.getStringExtra("price");
            String miaoshu= intent.getStringExtra("miaoshu");
            if(requestCode== 0){
                //  返回requestCode:0(小型)
                if (title!=null){
                    pay_1=title+"|"+prices+"|"+miaoshu;
                    // Only the first slot updates zaoxing, which is the one price that submission
                    // requires.
                    zaoxing=prices;
                    sheyingfabuXiaoxingName.setText(title);
                    sheyingfabuXiaoxingPrice.setText(prices+"元/套");
                }

            }else if(requestCode == 1){
                //  返回requestCode:1(中型)
                if (title!=null){
                    pay_2=title+"|"+prices+"|"+miaoshu;
                    sheyingfabuZhongxingName.setText(title);
                    sheyingfabuZhongxingPrice.setText(prices+"元/套");
                }
            }else if(requestCode == 2){
                //  返回requestCode:2(大型)
                if (title!=null){
                    pay_3=title+"|"+prices+"|"+miaoshu;
                    sheyingfabuDaxingName.setText(title);
                    sheyingfabuDaxingPrice.setText(prices+"元/套");
                }

            }

        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()){

            case R.id.fuwuaddress_rl:
                // Runs a fresh one-shot location request. initLocation destroys the previous
                // client first.
                initLocation();
                break;
            case R.id.sheyingfabu_fabu_back:
                finish();
                break;
            case R.id.sheyingfabu_xiaoxing_rl:
                Intent intent = new Intent(FabuSheYingActivity.this,SheYingTaoCanActivity.class);
                // Request codes 0, 1 and 2 tell onActivityResult which package slot to fill.
                startActivityForResult(intent, 0);
                break;
            case R.id.sheyingfabu_zhongxing_rl:
                startActivityForResult(new Intent(FabuSheYingActivity.this,SheYingTaoCanActivity.class), 1);
                break;
            case R.id.sheyingfabu_daxing_rl:
                startActivityForResult(new Intent(FabuSheYingActivity.this,SheYingTaoCanActivity.class), 2);
                break;

            case R.id.sheyingfabu_button:
                name = sheyingfabuEtName.getText().toString();
                idcard = sheyingfabuEtIdcard.getText().toString();
                gerenjieshao = sheyingfabuEtAboutme.getText().toString();
                phone = sheyingfabuEtPhone.getText().toString();
                // The region comes from location or the loaded listing, and the typed detail is
                // trimmed. They are joined with one space, so "X" and "Y" give "X Y", the form
                // that initData splits back.
                String address_1 = fuwuaddress_tv.getText().toString();
                String address_2 = sheyingfabuEtAddress.getText().toString().trim();
                address = address_1 + " " +address_2;
                // When no listing was loaded and the picker was never opened, the upload list
                // becomes data, or an empty list when data was never set.
                if(!imageupdate){//如果之前不更改图片,那就在上传数据前把原来的图片删除
                    PictureUtil.deletList(imageUrl);
                    imageUrl = data != null ? data : new ArrayList<String>();
                }
                // Id card, pay_2 and pay_3 are optional here. Every other field must be non-empty.
                if (!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(gerenjieshao)&&!TextUtils.isEmpty(address_1)&&!TextUtils.isEmpty(address_2)
                        &&!TextUtils.isEmpty(zaoxing)&&!TextUtils.isEmpty(pay_1)&&!TextUtils.isEmpty(phone)) {
                    // Only the length is checked: the phone must be exactly 11 characters.
                    if (phone.length()==11){
                        // New pictures go through the multipart upload. An existing listing
                        // without new pictures reuses img. Otherwise the user is asked to pick
                        // pictures. In both request cases the button stays disabled until a
                        // callback re-enables it.
                        if (imageUrl.size() != 0&&imageupdate) {//新建或修改图片的时候
                            v.setEnabled(false);
                            fabu(v);

                        }else if(img!=null){//修改但不更改图片的时候
                            v.setEnabled(false);
                            fabuNoImage(v);
                        }else {
                            Toast.makeText(FabuSheYingActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        Toast.makeText(FabuSheYingActivity.this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(FabuSheYingActivity.this,"请将信息填写完整",Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    //修改但不更改图片的时候
    private void fabuNoImage(final View v) {
        // Text fields are URL-encoded as UTF-8 before they go into the form. Price and mobile are
        // sent as typed.
        try {

            Map<String, String> params = new HashMap<String, String>();
            int uid = PreferencesUtils.getInt(FabuSheYingActivity.this, "uid");
            String uid_str = String.valueOf(uid);
            Log.e("转化后的uid",uid_str);
            String type = "4";
            // This is 0 unless initData found a listing.
            String id = String.valueOf(id_int);
            String state = "0";
            String name_code = URLEncoder.encode(name,"utf-8");
            String content = URLEncoder.encode(gerenjieshao,"utf-8");
            String area = URLEncoder.encode(address,"utf-8");
            String phototype = URLEncoder.encode(pay_1,"utf-8");
            String phototype1 = URLEncoder.encode(pay_2,"utf-8");
            String phototype2 = URLEncoder.encode(pay_3,"utf-8");
            params.put("id",id);
            params.put("member",uid_str);
            params.put("type",type);
            params.put("state",state);
            params.put("name",name_code);
            params.put("card","card");
            params.put("content",content);
            params.put("area",area);
            params.put("price",zaoxing);
            params.put("photoType",phototype);
            params.put("photoType1",phototype1);
            params.put("photoType2",phototype2);
            //添加img
            params.put("img",img);
            params.put("mobile",phone);
            params.put("longitude",longitude+"");
            params.put("latitude",latitude+"");
            Log.e("没图片空字段",","+"photoType:"+phototype+","+"photoType1:"+phototype1+","+"photoType2:"+phototype2+","+"area:"+area+","+"content:"+content+","+"idcard:"+idcard+","+"name_code:"+name_code+","+"mobile:"+phone);
            String url = "http://203.0.113.10:8080/ttzc/addReward";
            OkHttpUtils.post()
                    .params(params)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            v.setEnabled(true);
                            Toast.makeText(FabuSheYingActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("查看没图片返回值", response);
                            if (response != null) {
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    String reslut = jsonArray.optJSONObject(0).optString("result");
                                    // A "result" of "0" in the first array element means success.
                                    // Any other value re-enables the button and shows the failure
                                    // toast.
                                    if ("0".equals(reslut)) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                v.setEnabled(true);
                                                // The temp-picture folder is cleared only after a
                                                // successful submission.
                                                PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);
                                                // The "idcard" preference decides the next step.
                                                // When true the screen just closes; otherwise it
                                                // opens FabuJiyangComnonActivity with type 4 and
                                                // isPictrue false, then closes.
                                                if (PreferencesUtils.getBoolean(FabuSheYingActivity.this,"idcard")){
                                                    finish();
                                                }else {
                                                Intent intent = new Intent(FabuSheYingActivity.this, FabuJiyangComnonActivity.class);
                                                intent.putExtra("type",4);
                                                intent.putExtra("isPictrue",false);
                                                startActivity(intent);
                                                finish();}
                                                Toast.makeText(FabuSheYingActivity.this,"申请成功",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        v.setEnabled(true);
                                        Toast.makeText(FabuSheYingActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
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
     * Holds the string form of the listing id sent as the "id" field by fabu.
     */
    private String id;
    private int id_int;
    /**
     * Sends the same text fields as fabuNoImage, to a different endpoint, as a multipart request
     * with the temp files under "upload". The success and failure handling is the same as in
     * fabuNoImage.
     */
    private void fabu(final View v) {
        try {

            Map<String, File> files = new HashMap<String, File>();
            Map<String, String> params = new HashMap<String, String>();
            int uid = PreferencesUtils.getInt(FabuSheYingActivity.this, "uid");
            String uid_str = String.valueOf(uid);
            Log.e("转化后的uid",uid_str);
            String type = "4";
            // When imageupdate is true the server listing's id is sent, which is 0 if none was
            // loaded.
            if(imageupdate){//如果更换图片了,则id为服务器数据的id,如果不换图片则id为默认0
                id = String.valueOf(id_int);
                Log.e("id","id"+id);
            }else {
                id = "0";
            }

            String state = "0";
            String name_code = URLEncoder.encode(name,"utf-8");
            String content = URLEncoder.encode(gerenjieshao,"utf-8");
            String area = URLEncoder.encode(address,"utf-8");
            String phototype = URLEncoder.encode(pay_1,"utf-8");
            String phototype1 = URLEncoder.encode(pay_2,"utf-8");
            String phototype2 = URLEncoder.encode(pay_3,"utf-8");
            params.put("id",id);
            params.put("member",uid_str);
            params.put("type",type);
            params.put("state",state);
            params.put("name",name_code);
            params.put("card","card");
            params.put("content",content);
            params.put("photoType",phototype);
            params.put("photoType1",phototype1);
            params.put("photoType2",phototype2);
            params.put("area",area);
            params.put("price",zaoxing);
            params.put("mobile",phone);
            params.put("longitude",longitude+"");
            params.put("latitude",latitude+"");
            Log.e("有图片空字段",","+"pay:"+pay+","+"area:"+area+","+"content:"+content+","+"idcard:"+idcard+","+"name_code:"+name_code+","+"mobile:"+phone);
            String url = "http://203.0.113.10:8080/ttzc/aboutReward";
            //上传文件,从图片的地址获取图片
            for (int i = 0;i<imageUrl.size();i++){
                String filePath = imageUrl.get(i);
                Log.e("取出的图片地址",filePath);
                File file = new File(filePath);
                Log.e("文件名",PictureUtil.getfilepath(filePath));
                // Files are keyed by the name PictureUtil.getfilepath gives each path. Two paths
                // with the same key leave only the later file in the map.
                files.put(PictureUtil.getfilepath(filePath), file);
            }

            //多文件上传
            OkHttpUtils.post()
                    .files("upload", files)
                    .params(params)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            v.setEnabled(true);
                            Toast.makeText(FabuSheYingActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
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
                                                if (PreferencesUtils.getBoolean(FabuSheYingActivity.this,"idcard")){
                                                    finish();
                                                }else {
                                                Intent intent = new Intent(FabuSheYingActivity.this, FabuJiyangComnonActivity.class);
                                                intent.putExtra("type",4);
                                                intent.putExtra("isPictrue",false);
                                                startActivity(intent);
                                                finish();}
                                                Toast.makeText(FabuSheYingActivity.this,"申请成功",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        v.setEnabled(true);
                                        Toast.makeText(FabuSheYingActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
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
     * 获取文件后缀  判断文件格式类型
     * @param f 文件
     * @return
     */
    public String getFileSuffix(File f){
        // Returns the text after the last dot. With no dot, lastIndexOf gives -1, so the whole
        // name comes back: "a.jpg" gives "jpg" and "README" gives "README".
        String fileName = f.getName();
        String suffix = fileName.substring(fileName.lastIndexOf(".")+1);
        Log.e("文件后缀",suffix);
        return suffix;
    }

    //将"str1|str2|str3|str4"的str字符串转化成list<String>
    private List<String> getListString(String str){
        // A null input gives an empty list, and text without "|" gives a one-item list. split
        // drops trailing empty pieces, so "a|b|" gives ["a", "b"].
        List<String> stringUrls=new ArrayList<>();
        if (str!=null) {
            if (!str.contains("|")) {
                stringUrls.add(str);
            } else {
                String strs[] = str.split("\\|");
                for (int i = 0; i < strs.length; i++) {
                    stringUrls.add(strs[i]);
                }
            }
        }
        return stringUrls;
    }

    private void initLocation( ) {
        //初始化定位
        if (mLocationClient != null) {
            // The previous client is destroyed before a new one is made, so repeated taps on the
            // area row never leave two clients running.
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        //声明AMapLocationClientOption对象
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置为单次定位
        option.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(option);
        /**
         * 设置定位监听*/

        mLocationClient.setLocationListener(new AMapLocationListener(){
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // An error code of 0 is the library's success value. Otherwise only the hint
                    // changes, and latitude and longitude keep their previous values.
                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。

                        latitude =  aMapLocation.getLatitude();//获取纬度
                        longitude =  aMapLocation.getLongitude();//获取经度
                        float accuracy =  aMapLocation.getAccuracy();//获取精度信息
                        String address = aMapLocation.getAddress();
                        String province = aMapLocation.getProvince();
                        String city = aMapLocation.getCity();
                        String district = aMapLocation.getDistrict();
                        String street = aMapLocation.getStreet();
                        String streetNum = aMapLocation.getStreetNum();
                        Log.e("onLocationChanged","当前: "+province+city+district+street+streetNum);
                        Log.e("onLocationChanged","address: "+address);
                        Log.e("onLocationChanged","latitude: "+latitude);
                        Log.e("onLocationChanged","longitude: "+longitude);
                        Log.e("onLocationChanged","accuracy: "+accuracy);

                        // Only province and city are shown. The street-level detail is left for
                        // the user to type.
                        fuwuaddress_tv.setText(province+city);

                    } else {
                        //定位失败
                        fuwuaddress_tv.setHint("定位失败，请点击重新定位");
                    }
                }
            }
        });
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client when the screen closes. Nulling the field matches the null
        // check in initLocation.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
