/*
 * Runs a form for publishing or editing a pet listing of type 3. It binds the form views, prefills
 * them from the signed-in user's existing record, takes a one-shot location and posts the form to
 * the server. State lives in instance fields shared by the click handler, activity results and
 * network callbacks. gender and prue follow the toggle taps, imageUrl holds temporary files made
 * from picked images, and imageupdate decides the upload path: fabu uploads those files, while
 * fabuNoImage resends the stored img string. onCreate fixes the order: views are bound before
 * listeners and the image grid are wired, and only then do the record load and location start.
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

public class FabuLingYangActivity extends Activity implements View.OnClickListener {

    public static final String TAG = FabuLingYangActivity.class.getSimpleName();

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
    @Bind(R.id.login_msg_yes)
    RadioButton loginMsgYes;
    @Bind(R.id.login_msg_no)
    RadioButton loginMsgNo;
    @Bind(R.id.price_rl)
    RelativeLayout priceRl;
    @Bind(R.id.lingyangfabu_et_price)
    EditText lingyangfabuEtPrice;
    private TimeSelector timeSelector;

    private String name;
    /**
     * Value sent when no gender toggle is tapped. The toggles in onClick overwrite it with the
     * chosen label.
     */
    private String gender = "母";
    private String chongwuzhonglei;
    private String chushengriqi;
    private String gerenjieshao;

    private String jiyangleixing;
    private String jiatingleixing;
    private String huanjingshebei;
    private double longitude;
    private double latitude;

    private String address;
    private String phone;
    private String pay;
    private String img;
    private AMapLocationClient mLocationClient;
    /**
     * Id of the record loaded by initData. It stays at the int default 0 when no record arrives,
     * and it is sent as the id parameter on submit.
     */
    private int id_int;// id
    /**
     * Value sent for pure when no yes/no toggle is tapped. onClick overwrites it with the chosen
     * label.
     */
    private String prue = "是";
    private String idcard;
    private TextView tips;
    private TextView line;
    private String year;
    private String month;
    public List<String> prices;
    private RelativeLayout fuwuaddress_rl;
    private TextView fuwuaddress_tv;

    private GridView noScrollgridview;
    private ImageGridAdapter mImageGridAdapter;
    /**
     * Grid items: one per chosen image, plus a trailing add-button item while fewer than the
     * maximum are chosen. getBundle replaces the whole list each time.
     */
    private ArrayList<ImageInfo> pic_list;
    /**
     * Holds the picker settings together with the current image list. It is passed to the picker
     * and preview screens and replaced by what they return, so the selection survives between
     * launches.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
    private String id;
    /**
     * Entries split from the loaded record's img string. Submit uses them as imageUrl when no new
     * picture was picked.
     */
    public List<String> data;
    /**
     * Set true once an existing record has been loaded and shown in the form.
     */
    public boolean update = false;
    /**
     * Becomes true when the add button is tapped or a picker or preview result with data arrives.
     * Once true, submit may upload imageUrl through fabu instead of reusing img.
     */
    public boolean imageupdate = false;

    /**
     * Filled in onActivityResult with one temporary path per image that PictureUtil.bitmapToPath
     * converted without an IOException. Submit replaces it with data when no new picture was
     * picked.
     */
    private List<String> imageUrl;// 添加图片的本地路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_lingyang);
        // Binding has to precede initview and Init, which attach listeners to the bound fields and
        // would otherwise touch null views.
        ButterKnife.bind(this);
        // Created before any activity result can append to it.
        imageUrl = new ArrayList<String>();
        initview();
        Init();
        // initData's callback writes into fuwuaddress_tv, so initview must already have looked
        // that view up. The same holds for the location listener started next.
        initData();
        initLocation();
    }

    /**
     * 初始化数据如果用有该领养数据，并且是领养状态就显示出来并应许编辑
     */
    private void initData() {
        // Reads the signed-in user id from preferences. The query asks for that user's records of
        // type 3.
        int uid = PreferencesUtils.getInt(this, "uid");
        String url = "http://203.0.113.10:8080/ttzc/aboutReward/query.jhtml?type=3&id=" + uid;
        // Asynchronous GET. onError does nothing, so a failed request leaves the form blank, as it
        // would be for a new listing.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("返回值", response);
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // Only the first object of a non-empty array is used. An empty array
                        // leaves the form blank, update false and id_int at 0.
                        if (jsonArray.length() != 0) {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);

                            final String area = jsonObject.optString("area");
                            // img and id_int are stored on the callback itself, outside the UI
                            // block. A later submit can then resend the stored image string and
                            // target the loaded record.
                            img = jsonObject.optString("img");
                            final String price = jsonObject.optString("price");
                            final String name = jsonObject.optString("name");
                            id_int = jsonObject.optInt("id");
                            final String content = jsonObject.optString("content");
                            final String pure = jsonObject.optString("pure");
                            final String sexed = jsonObject.optString("sexed");
                            final String birthDay = jsonObject.optString("birthDay");
                            final String petType = jsonObject.optString("petType");
                            final String mobile = jsonObject.optString("mobile");

                            // Every view write goes through runOnUiThread, which runs the block at
                            // once when already on the UI thread and otherwise posts it there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 显示提示信息
                                    update = true;
                                    tips = (TextView) findViewById(R.id.tips);
                                    tips.setVisibility(View.VISIBLE);
                                    line = (TextView) findViewById(R.id.line);
                                    line.setVisibility(View.VISIBLE);
                                    // 设置网络数据
                                    Log.e("update", update + ".........");
                                    // StringUtil.getListEmptyString splits area. Entry 0 fills the
                                    // location text and entry 1 the detailed address, and onClick
                                    // later rejoins these two fields with a single space.
                                    List<String> address = StringUtil.getListEmptyString(area);
                                    Log.e("address", address.get(0) + ":" + address.get(1));
                                    // 位置
                                    fuwuaddress_tv.setText(address.get(0));
                                    // 详细地址
                                    lingyangfabuEtAddress.setText(address.get(1));
                                    // 名字
                                    lingyangfabuEtName.setText(name);
                                    // 个人介绍
                                    lingyangfabuEtAboutme.setText(content);
                                    // 出生日期
                                    lingyangfabuChushengriqiTv.setText(birthDay.substring(0, 10));
                                    // 宠物类型
                                    lingyangfabuChongwuzhongleiTv.setText(petType);
                                    // 手机
                                    lingyangfabuEtPhone.setText(mobile);
                                    // 价格
                                    lingyangfabuEtPrice.setText(price);
                                    // 性别
                                    if ("母".equals(sexed)) {
                                        // The matching option gets the yellow background and the
                                        // other the gray one. A sexed value matching neither label
                                        // changes no background.
                                        loginMsgMu.setBackgroundResource(R.drawable.edit_bg_yellow_padding);
                                        loginMsgGong.setBackgroundResource(R.drawable.edit_bg_gray_padding);
                                    } else if ("公".equals(sexed)) {
                                        loginMsgGong.setBackgroundResource(R.drawable.edit_bg_yellow_padding);
                                        loginMsgMu.setBackgroundResource(R.drawable.edit_bg_gray_padding);
                                    }
                                    // 纯不纯
                                    if ("是".equals(pure)) {
                                        // The pure value is shown the same way. A value other than
                                        // the two labels leaves both backgrounds unchanged.
                                        loginMsgYes.setBackgroundResource(R.drawable.edit_bg_yellow_padding);
                                        loginMsgNo.setBackgroundResource(R.drawable.edit_bg_gray_padding);
                                    } else if ("否".equals(pure)) {
                                        loginMsgNo.setBackgroundResource(R.drawable.edit_bg_yellow_padding);
                                        loginMsgYes.setBackgroundResource(R.drawable.edit_bg_gray_padding);
                                    }

                                    // Splits the stored img string into entries, so "a.jpg|b.jpg"
                                    // becomes two. Submit falls back to this list when no new
                                    // picture was picked.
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
     * Wires the click listeners and builds the date picker. It must run after ButterKnife.bind and
     * before initData and initLocation, whose callbacks write into fuwuaddress_tv, which is found
     * here.
     */
    private void initview() {
        lingyangfabuFabuBack.setOnClickListener(this);
        lingyangfabuButton.setOnClickListener(this);
        lingyangfabuChongwuzhongleiRl.setOnClickListener(this);
        lingyangfabuChushengriqiRl.setOnClickListener(this);

        // 设置出生日期
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Only the first ten characters of the picked time are shown. initData applies the
                // same cut to birthDay, so both sources give text of the same length.
                String birthday = time.substring(0, 10);
                lingyangfabuChushengriqiTv.setText(birthday);
            }
        });
        lingyangfabuChushengriqiRl.setOnClickListener(this);
        loginMsgMu.setOnClickListener(this);
        loginMsgGong.setOnClickListener(this);
        loginMsgYes.setOnClickListener(this);
        loginMsgNo.setOnClickListener(this);
        // These two views are looked up by hand rather than bound, so they exist only after this
        // method has run.
        fuwuaddress_rl = (RelativeLayout) findViewById(R.id.fuwuaddress_rl);
        fuwuaddress_rl.setOnClickListener(this);

        fuwuaddress_tv = (TextView) findViewById(R.id.fuwuaddress_tv);

    }

    /**
     * Sets up the image grid: at most 3 images, the camera shown, no cropping and no filters. It
     * then fills the grid from any extras the activity was started with and attaches the item
     * listener last.
     */
    public void Init() {
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);

        // 配置图片选择参数
        mCameraSdkParameterInfo.setSingle_mode(false);
        mCameraSdkParameterInfo.setShow_camera(true);
        mCameraSdkParameterInfo.setMax_image(3);
        mCameraSdkParameterInfo.setCroper_image(false);
        mCameraSdkParameterInfo.setFilter_image(false);

        // The adapter receives the same maximum of 3 that the picker parameters carry.
        mImageGridAdapter = new ImageGridAdapter(this, mCameraSdkParameterInfo.getMax_image());
        noScrollgridview.setAdapter(mImageGridAdapter);

        Intent intent = getIntent();
        // getExtras returns null when the activity is started without extras. getBundle handles
        // both cases.
        Bundle b = intent.getExtras();
        getBundle(b);

        initEvent(); // 最后加载Event
    }

    /**
     * Rebuilds pic_list from a bundle of picker parameters: one item per listed image, then an
     * add-button item if room remains. With two images and a maximum of 3, the grid gets three
     * items and the last is the add button. With three images it gets three items and no add
     * button. A null bundle yields only the add button.
     */
    private void getBundle(Bundle bundle) {
        if (bundle != null) {
            Log.e("bundle != null", "1111111");
            pic_list = new ArrayList<ImageInfo>();
            CameraSdkParameterInfo info = (CameraSdkParameterInfo) bundle.getSerializable("extra_camerasdk_parameter");
            if (info != null) {
                // A bundle without parameters keeps the current settings, so the image list read
                // below comes from them.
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

            // Strictly less than: when the selection reaches the maximum, no add button is
            // offered.
            if (pic_list.size() < mCameraSdkParameterInfo.getMax_image()) {
                ImageInfo item = new ImageInfo();
                item.setAddButton(true);
                pic_list.add(item);
            }
            mImageGridAdapter.setList(pic_list);
        } else {
            Log.e("bundle==null", "1111111");
            pic_list = new ArrayList<ImageInfo>();
            ImageInfo item = new ImageInfo();
            item.setAddButton(true);
            pic_list.add(item);
            mImageGridAdapter.setList(pic_list);
        }
    }

    private void initEvent() {
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // Items come from the adapter, so position matches pic_list as set by getBundle.
                ImageInfo info = (ImageInfo) parent.getAdapter().getItem(position);
                if (info.isAddButton()) {
                    // 添加按钮
                    imageupdate = true;
                    // Collects the paths already chosen and skips the add-button item, which has
                    // no source image.
                    ArrayList<String> list = new ArrayList<String>();
                    for (ImageInfo tempImageInfo : pic_list) {
                        if (!tempImageInfo.isAddButton()) {
                            list.add(tempImageInfo.getSource_image());
                        }
                    }
                    openCameraSDKPhotoPick(FabuLingYangActivity.this, list);
                } else {
                    // 点击item, 预览图片
                    openCameraSDKImagePreview(FabuLingYangActivity.this, pic_list.get(position)
                            .getSource_image(), position);
                }
                Log.e(TAG, "imageupdate:" + imageupdate);
            }
        });
    }

    // 预览
    public void openCameraSDKImagePreview(Activity activity, String path, int position) {
        // The preview screen reads the position from the parameter object, not from a separate
        // extra. Its result arrives under request code 300.
        mCameraSdkParameterInfo.setPosition(position);

        Intent intent = new Intent();
        // Starts the target by its class name inside this application's package, not by a class
        // reference.
        intent.setClassName(activity.getApplication(),
                "com.dralavan.tiantianzhengchong.cameraSDK.PreviewActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        startActivityForResult(intent, 300);
    }

    // 本地相册
    public void openCameraSDKPhotoPick(Activity activity, ArrayList<String> alreadyPhotos) {
        Intent intent = new Intent();
        intent.setClassName(activity.getApplication(),
                "com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity");
        Bundle b = new Bundle();
        // The parameter object carries the current image list and the limit of 3, so the picker
        // starts from the existing selection. Its result arrives under request code 200.
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 200 (picker) and 300 (preview) rebuild the grid and regenerate imageUrl. After
        // the switch, resultCode chooses which selection value to read, whatever the request code
        // was.
        switch (requestCode) {
            case 200: {
                Log.e("onActivityResult", "本地相册");
                // 删除图片imageUrl
                Log.e("相册返回imageurl,没有图片", ":" + imageUrl.size());
                if (data != null) {
                    // The current temporary paths go to PictureUtil.deletList before new ones are
                    // produced for the returned images.
                    PictureUtil.deletList(imageUrl);
                    imageupdate = true;
                    // Rebuilds the grid from the returned extras, which also replaces
                    // mCameraSdkParameterInfo when they carry one.
                    getBundle(data.getExtras());

                    mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras()
                            .getSerializable("extra_camerasdk_parameter");
                    ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
                    // Each returned image gets a temporary file. An image whose conversion throws
                    // IOException is skipped with a toast, so imageUrl can hold fewer entries than
                    // the grid.
                    for (int i = 0; i < list.size(); i++) {
                        Log.e("相册返回的图片地址" + i, list.get(i));
                        try {
                            // 根据bitmap,生成临时的图片路径
                            String tmepName = PictureUtil.bitmapToPath(list.get(i));
                            Log.e("相册返回的临时图片地址" + i, tmepName);
                            imageUrl.add(tmepName);
                            Log.e("相册返回imageurl", ":" + imageUrl.size());
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(FabuLingYangActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            break;
            case 300:
                Log.e("onActivityResult", "预览");
                // 删除图片imageUrl
                Log.e("预览返回imageurl,没有图片", ":" + imageUrl.size());
                if (data != null) {
                    imageupdate = true;
                    // -1 is the default when the preview returns no position, and it leaves the
                    // selection untouched.
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0) {
                        PictureUtil.deletList(imageUrl);
                        // The same position is removed from both the adapter and the parameter
                        // list, so the two stay in step. The temporary files are then rebuilt for
                        // the images that remain.
                        mImageGridAdapter.deleteItem(position);
                        mCameraSdkParameterInfo.getImage_list().remove(position);

                        ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
                        for (int i = 0; i < list.size(); i++) {
                            Log.e("预览返回的图片地址" + i, list.get(i));
                            try {
                                // 根据bitmap,生成临时的图片路径
                                String tmepName = PictureUtil.bitmapToPath(list.get(i));
                                Log.e("预览返回的临时图片地址" + i, tmepName);
                                imageUrl.add(tmepName);
                                Log.e("预览返回imageurl", ":" + imageUrl.size());
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(FabuLingYangActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }
                break;
        }

        // 识别不同类型，进行处理
        if (resultCode == 0) {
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
        } else if (resultCode == 1) {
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
        } else if (resultCode == 2) {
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
     * 隐藏输入法
     *
     * @param context
     * @param view
     */
    private void hideInput(Context context, View view) {
        // Closes the soft keyboard attached to the window that holds the given view.
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Toggles store a label, the two selector rows open a chooser, the
        // button submits and the location row retries the location.
        switch (v.getId()) {
            case R.id.lingyangfabu_fabu_back:
                finish();
                break;
            case R.id.login_msg_mu:
                // 母
                loginMsgMu.setBackgroundResource(R.drawable.edit_bg_yellow_padding);
                loginMsgGong.setBackgroundResource(R.drawable.edit_bg_gray_padding);
                gender = "母";
                break;
            case R.id.login_msg_gong:
                // 公
                loginMsgGong.setBackgroundResource(R.drawable.edit_bg_yellow_padding);
                loginMsgMu.setBackgroundResource(R.drawable.edit_bg_gray_padding);
                gender = "公";
                break;
            case R.id.login_msg_yes:
                // 是
                loginMsgYes.setBackgroundResource(R.drawable.edit_bg_yellow_padding);
                loginMsgNo.setBackgroundResource(R.drawable.edit_bg_gray_padding);
                prue = "是";
                break;
            case R.id.login_msg_no:
                // 否
                loginMsgNo.setBackgroundResource(R.drawable.edit_bg_yellow_padding);
                loginMsgYes.setBackgroundResource(R.drawable.edit_bg_gray_padding);
                prue = "否";
                break;
            case R.id.lingyangfabu_chongwuzhonglei_rl:
                // 宠物种类
                hideInput(this, lingyangfabuChongwuzhongleiRl);
                Intent intent_pet = new Intent();
                intent_pet.setClass(FabuLingYangActivity.this, JiYangLeiXingActivity.class);
                // Request code 0. The chosen type comes back through onActivityResult.
                startActivityForResult(intent_pet, 0);
                break;
            case R.id.lingyangfabu_chushengriqi_rl:
                // 选择日期
                hideInput(this, lingyangfabuChushengriqiRl);
                // The picked date arrives in the TimeSelector handler set up in initview.
                timeSelector.show();
                break;
            case R.id.lingyangfabu_button:
                // Submit: reads every form field, validates them, then chooses between uploading
                // files and reusing the stored image string.
                name = lingyangfabuEtName.getText().toString();// 名字
                gerenjieshao = lingyangfabuEtAboutme.getText().toString();// 个人介绍
                // 性别在点击时候进行赋值了
                chongwuzhonglei = lingyangfabuChongwuzhongleiTv.getText().toString();// 宠物种类
                chushengriqi = lingyangfabuChushengriqiTv.getText().toString();// 出生日期
                // 地址 北京市 朝阳区望京
                String address_1 = fuwuaddress_tv.getText().toString();// 服务地点
                String address_2 = lingyangfabuEtAddress.getText().toString().trim();// 详细地址
                // The location text and the trimmed detail are joined with one space, so location
                // "X" and detail "Y" give "X Y".
                address = address_1 + " " + address_2;

                phone = lingyangfabuEtPhone.getText().toString();// 手机号码
                pay = lingyangfabuEtPrice.getText().toString();// 价格

                // 如果是编辑模式，并且没有添加新图表，就为原来图标的地址
                if (!imageupdate) {
                    // 删除图片imageUrl
                    PictureUtil.deletList(imageUrl);
                    // With no newly picked picture, the temporary paths go to deletList and
                    // imageUrl becomes the loaded record's entries, or an empty list when none
                    // were loaded.
                    imageUrl = data != null ? data : new ArrayList<String>();
                }

                // Every field except price must be non-empty. After that, the phone must be
                // exactly 11 characters long, and only its length is checked.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(gerenjieshao)
                        && !TextUtils.isEmpty(address_1) && !TextUtils.isEmpty(address_2)
                        && !TextUtils.isEmpty(chongwuzhonglei) && !TextUtils.isEmpty(chushengriqi)
                        && !TextUtils.isEmpty(phone)) {
                    if (phone.length() == 11) {
                        // Picked and converted images go through fabu as a multipart upload.
                        // Otherwise a loaded img string lets fabuNoImage resubmit it. With
                        // neither, the user is asked to choose a picture.
                        if (imageUrl.size() != 0&&imageupdate) {// 有图片
                            // 在进行网络请求时候改变监听事件
                            v.setEnabled(false);
                            fabu(v);
                        } else if (img != null) {
                            // 在进行网络请求时候改变监听事件
                            v.setEnabled(false);
                            fabuNoImage(v);
                        } else {
                            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请将信息填写完整",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fuwuaddress_rl:
                // Runs the one-shot location again. initLocation first tears down any earlier
                // client.
                initLocation();

                break;
        }

    }

    /**
     * Posts the form without files and sends the stored img string, so the record keeps its
     * existing images. Text fields are URL-encoded as UTF-8 before going into the map. id is
     * id_int, so it is "0" when no record was loaded.
     */
    private void fabuNoImage(final View v) {
        try {

            // 发布
            Map<String, String> params = new HashMap<String, String>();

            int uid = PreferencesUtils.getInt(FabuLingYangActivity.this, "uid");
            String uid_str = String.valueOf(uid);
            Log.e("转化后的uid", uid_str);
            // 服务类型：领养3
            String type = "3";
            // 发布记录Id
            String id = String.valueOf(id_int);

            // 供需状态
            String state = "0";
            // 名字
            String name_code = URLEncoder.encode(name, "utf-8");
            // 个人介绍
            String content = URLEncoder.encode(gerenjieshao, "utf-8");
            // 地址 北京市 朝阳区望京
            String area = URLEncoder.encode(address, "utf-8");
            // 宠物类型
            String petType = URLEncoder.encode(chongwuzhonglei, "utf-8");
            // 性别
            String sexed = URLEncoder.encode(gender, "utf-8");
            String prues = URLEncoder.encode(prue, "utf-8");
            // 出生日期2008-10-10 00:00
            String birthDay = chushengriqi + " 00:00";

            // Price is read from the view again at send time. It may be empty, because validation
            // does not check it.
            pay = lingyangfabuEtPrice.getText().toString();// 价格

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
            // img is the raw string from the loaded record, for example a pipe-joined list, and is
            // sent without encoding.
            params.put("img", img);
            // Coordinates are sent as decimal strings such as "0.0", which is what they stay until
            // a location fix succeeds.
            params.put("longitude", longitude + "");
            params.put("latitude", latitude + "");

            // 空字段
            Log.e("没图片空字段", (",residence:" + petType + ",area:" + area + ",content:" + content
                    + ",name_code:" + name_code));

            String url = "http://203.0.113.10:8080/ttzc/addReward";
            // Success requires the body to be a JSON array whose first object has result "0". Any
            // other result goes to fabuFailed, and a body that fails to parse only prints the
            // exception.
            OkHttpUtils.post().params(params).url(url).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    v.setEnabled(true);
                    Toast.makeText(FabuLingYangActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("查看没图片返回值", response);
                    if (response != null) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            String reslut = jsonObject.optString("result");
                            if ("0".equals(reslut)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On success the compressed-image folder from PictureUtil
                                        // is cleared before the screen is left.
                                        v.setEnabled(true);
                                        // 删除压缩图片目录和所以内容
                                        PictureUtil.deleteFolderFile(
                                                PictureUtil.getFolderfilepath(), false);
                                        // A true idcard preference simply finishes the screen.
                                        // Otherwise FabuJiyangComnonActivity is opened with type 3
                                        // and isPictrue false, and then this screen finishes.
                                        if (PreferencesUtils.getBoolean(FabuLingYangActivity.this,
                                                "idcard")) {// 已经填写信息
                                            finish();
                                        } else {
                                            Intent intent = new Intent(FabuLingYangActivity.this,
                                                    FabuJiyangComnonActivity.class);
                                            intent.putExtra("type", 3);
                                            intent.putExtra("isPictrue", false);
                                            startActivity(intent);
                                            finish();
                                        }
                                        Toast.makeText(FabuLingYangActivity.this, "申请成功",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                fabuFailed(v);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }
            });
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this catch is not reached in
            // practice.
            e.printStackTrace();
        }
    }

    /**
     * Posts the form with the temporary image files as multipart parts under the name upload. It
     * uses a different endpoint from fabuNoImage and omits the img parameter. The other parameters
     * match fabuNoImage.
     */
    private void fabu(final View v) {
        try {

            Map<String, File> files = new HashMap<String, File>();

            // 发布
            Map<String, String> params = new HashMap<String, String>();

            int uid = PreferencesUtils.getInt(FabuLingYangActivity.this, "uid");
            String uid_str = String.valueOf(uid);

            Log.e("转化后的uid", uid_str);
            // 服务类型：领养3
            String type = "3";

            // 发布记录Id，没有为0
            if (imageupdate) {
                // With imageupdate true, the loaded record's id is sent, which is 0 when no record
                // was loaded.
                id = String.valueOf(id_int);
                Log.e("id", "id" + id);
            } else {
                id = "0";
            }

            // 供需状态
            String state = "0";

            // 名字
            String name_code = URLEncoder.encode(name, "utf-8");
            // 个人介绍
            String content = URLEncoder.encode(gerenjieshao, "utf-8");
            // 地址 北京市 朝阳区望京
            String area = URLEncoder.encode(address, "utf-8");
            // 宠物类型
            String petType = URLEncoder.encode(chongwuzhonglei, "utf-8");
            // 性别
            String sexed = URLEncoder.encode(gender, "utf-8");
            String prues = URLEncoder.encode(prue, "utf-8");
            // 出生日期2008-10-10 00:00
            String birthDay = chushengriqi + " 00:00";

            pay = lingyangfabuEtPrice.getText().toString();// 价格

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
            params.put("longitude", longitude + "");
            params.put("latitude", latitude + "");

            // 空字段
            Log.e("有图片空字段", (",residence:" + petType + ",area:" + area + ",content:" + content
                    + ",idcard:" + idcard + ",name_code:" + name_code));
            String url = "http://203.0.113.10:8080/ttzc/aboutReward";

            // 循环遍历图片地址,添加到集合
            for (int i = 0; i < imageUrl.size(); i++) {
                String filePath = imageUrl.get(i);
                Log.e("取出的图片地址", filePath);
                File file = new File(filePath);
                Log.e("文件名", PictureUtil.getfilepath(filePath));
                files.put(PictureUtil.getfilepath(filePath), file);
            }

            OkHttpUtils.post().files("upload", files).params(params).url(url).build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            v.setEnabled(true);
                            Toast.makeText(FabuLingYangActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("查看有图片返回值", response);
                            if (response != null) {
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                                    String reslut = jsonObject.optString("result");
                                    // Same success rule and same exit as fabuNoImage: result "0"
                                    // clears the compressed-image folder and then either finishes
                                    // or opens FabuJiyangComnonActivity.
                                    if ("0".equals(reslut)) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                v.setEnabled(true);
                                                // 删除压缩图片目录和所以内容
                                                PictureUtil.deleteFolderFile(
                                                        PictureUtil.getFolderfilepath(), false);
                                                if (PreferencesUtils.getBoolean(FabuLingYangActivity.this,
                                                        "idcard")) {// 已经填写了信息
                                                    finish();
                                                } else {
                                                    Intent intent = new Intent(FabuLingYangActivity.this,
                                                            FabuJiyangComnonActivity.class);
                                                    intent.putExtra("type", 3);
                                                    intent.putExtra("isPictrue", false);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                                Toast.makeText(FabuLingYangActivity.this, "申请成功",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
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

    // 获取文件后缀
    public String getFileSuffix(File f) {
        // Returns the text after the last dot, so "a.tar.gz" gives "gz". For a name without a dot,
        // lastIndexOf gives -1, substring(0) runs, and the whole name comes back.
        String fileName = f.getName();
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
        Log.e("文件后缀", suffix);
        return suffix;
    }

    /**
     * 将得到的字符串处理成集合
     *
     * @param str
     * @return
     */
    private List<String> getListString(String str) {
        // Splits on a literal pipe, escaped because split takes a regular expression. Null gives
        // an empty list and "a.jpg|b.jpg" gives two entries. An empty string has no pipe and gives
        // one empty entry. split drops trailing empty parts, so "a|b|" also gives two.
        List<String> stringUrls = new ArrayList<String>();
        if (str != null) {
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

    /**
     * 初始定位
     */
    private void initLocation() {
        // Stopping and destroying the previous client first means a retry tap leaves only one
        // client running with a listener attached.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(FabuLingYangActivity.this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // Battery-saving mode with a single fix, so each start delivers one result to the
        // listener.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocation(true);// 设置单次定位
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 means success. The coordinates are kept for submission, and
                    // province and city are shown joined with no separator, so "P" and "C" display
                    // as "PC".
                    if (aMapLocation.getErrorCode() == 0) {
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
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
                    } else {
                        // On failure only the hint changes. A hint is visible only while the text
                        // is empty, so a previously shown location stays on screen.
                        fuwuaddress_tv.setHint("定位失败，请点击重新定位");
                    }

                }
            }
        });
        // 启动定位
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client before super.onDestroy, so it no longer delivers
        // fixes to the listener of a screen that is going away.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    private void fabuFailed(final View v) {
        // Enables the submit button again and reports the failure. runOnUiThread lets callers use
        // it from the UI thread or from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
                Toast.makeText(FabuLingYangActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
