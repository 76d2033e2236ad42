/*
 * Shows a form for publishing a listing: name, ID card, self-introduction, a region plus a
 * detailed address, a price, a phone number and up to three photos, together with a one-shot
 * device location. onCreate first starts an asynchronous query for the member's earlier record of
 * type 1 and uses it to prefill the fields. It then binds the views, sets up the photo grid and
 * the picker parameters, and requests a location. The picker and preview screens return through
 * onActivityResult, which rebuilds the grid and re-creates the temporary image files in imageUrl.
 * On submit, the flag imageupdate, the earlier record's img string and imageUrl decide between a
 * multipart upload of new files and a plain post that reuses the stored img value. latitude and
 * longitude, filled by the location callback, go out with either request.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
 * The activity is its own click listener for the back icon, the submit button, the region row and
 * the agreement link, all routed through onClick by view id.
 */
public class FabuDaiLiuActivity extends Activity implements View.OnClickListener {
    public static final String TAG = FabuDaiLiuActivity.class
            .getSimpleName();
    private Button dailiufabu_button;
    private ImageView dailiu_fabu_back;
    private GridView noScrollgridview;
    private ImageGridAdapter mImageGridAdapter;
    /**
     * Grid items in display order: one ImageInfo per chosen picture, followed by an add-button
     * tile while fewer than the maximum are chosen.
     */
    private ArrayList<ImageInfo> pic_list;
    /**
     * Set to true only when initData finds an earlier record and prefills the form.
     */
    public boolean update=false;
    /**
     * Becomes true once the user taps the add tile or returns from the picker or preview with
     * data; while false, submit reuses the earlier record's images instead of imageUrl.
     */
    public boolean imageupdate=false;
    /**
     * Paths of temporary files made by PictureUtil.bitmapToPath from the picked images; on submit
     * without new pictures it is replaced by data.
     */
    private List<String> imageUrl;
    /**
     * The earlier record's img value split on '|', one entry per image; stays null when no earlier
     * record arrived.
     */
    public List<String> data;
    private EditText dailiufabu_tv_pay ;
    // 判断是否选中好和星格
    private Map<Integer,Boolean> xingge_map;
    private Map<Integer,Boolean> aihao_map;

    //定位相关信息
    private AMapLocationClient mLocationClient;
    /**
     * Both stay 0.0 until a successful location fix, and are sent as they are in either submit
     * request.
     */
    private double latitude;
    private double longitude;

    //传递过来的数据
    private String id;
    /**
     * Id of the earlier record from the query; optInt yields 0 when the field is missing.
     */
    private int id_int;
    /**
     * Stays null until the query returns a record, so on submit a non-null img is what allows the
     * no-new-image path.
     */
    private String img;//图片地址
    private String idcard;
    private String phone;
    private String name;
    private String address;
    private String pay;//打赏金额
    private String gerenjieshao;
    //判断是否选中服务条款
    private boolean isCheck;
    private CheckBox checkBox;
    private EditText dailiufabu_et_name;
    private EditText dailiufabu_et_idcard;
    private EditText dailiufabu_et_aboutme;
    private EditText dailiufabu_et_address;
    private EditText dailiufabu_et_phone;
    private RelativeLayout fuwuaddress_rl;
    private TextView fuwuaddress_tv;
    // 协议
    private TextView xieyi;
    // 提示
    private TextView tips;
    // 线
    private TextView line;

    /**
     * Default picker settings, replaced by the object found in the launch intent or returned by
     * the picker screen.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_dai_liu);
        imageUrl = new ArrayList<String>();
        // The request in initData is asynchronous, and its callback writes into the EditText
        // fields that initview assigns on the next line.
        initData();
        initview();
        Init();
        initLocation();
    }
    /**
     * Loads the member's earlier record so that a repeat visit edits it rather than starting
     * empty.
     */
    private void initData() {
        int uid = PreferencesUtils.getInt(this, "uid");
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/aboutReward/query.jhtml?type=1&id=" + uid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e,int id) {

            }

            @Override
            public void onResponse(String response,int id) {
                Log.e("返回值", response);
                // An empty JSON array means no earlier record: update stays false, the fields stay
                // blank, and img and data stay null.
                if (response!=null){
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length()!=0){
                            // Only the first record of the array is used.
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            final String area = jsonObject.optString("area");
                            img = jsonObject.optString("img");
                            final String price = jsonObject.optString("price");
                            final String name = jsonObject.optString("name");
                            id_int = jsonObject.optInt("id");
                            final String card = jsonObject.optString("card");
                            final String content = jsonObject.optString("content");
                            final String mobile = jsonObject.optString("mobile");
                            // The view changes are posted to the UI thread because they run from
                            // the network callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    update=true;
                                    Log.e("update",update+".........");
                                    tips= (TextView) findViewById(R.id.tips);
                                    tips.setVisibility(View.VISIBLE);
                                    line= (TextView) findViewById(R.id.line);
                                    line.setVisibility(View.VISIBLE);
                                    // The two parts fill the region text and the detail field, the
                                    // same two texts that onClick joins with a space into the
                                    // submitted area.
                                    List<String> address = StringUtil.getListEmptyString(area);
                                    Log.e("address",address.get(0)+":"+address.get(1));
                                    fuwuaddress_tv.setText(address.get(0));
                                    dailiufabu_et_address.setText(address.get(1));
                                    dailiufabu_et_name.setText(name);
                                    dailiufabu_tv_pay.setText(price);
                                    dailiufabu_et_idcard.setText(card);
                                    dailiufabu_et_aboutme.setText(content);
                                    dailiufabu_et_phone.setText(mobile);
                                    // Kept so that a submit without new pictures can send the
                                    // earlier record's images.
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

    private void initview() {
        dailiu_fabu_back = (ImageView) findViewById(R.id.dailiu_fabu_back);
        dailiu_fabu_back.setOnClickListener(this);
        dailiufabu_button = (Button) findViewById(R.id.dailiufabu_button);
        dailiufabu_button.setOnClickListener(this);
        dailiufabu_tv_pay = (EditText) findViewById(R.id.dailiufabu_tv_pay);
        dailiufabu_et_name = (EditText) findViewById(R.id.dailiufabu_et_name);
        dailiufabu_et_idcard = (EditText) findViewById(R.id.dailiufabu_et_idcard);
        dailiufabu_et_aboutme = (EditText) findViewById(R.id.dailiufabu_et_aboutme);
        dailiufabu_et_address = (EditText) findViewById(R.id.dailiufabu_et_address);
        dailiufabu_et_phone = (EditText) findViewById(R.id.dailiufabu_et_phone);
        fuwuaddress_rl = (RelativeLayout) findViewById(R.id.fuwuaddress_rl);
        fuwuaddress_rl.setOnClickListener(this);
        fuwuaddress_tv = (TextView) findViewById(R.id.fuwuaddress_tv);
        xieyi = (TextView) findViewById(R.id.xieyi);
        xieyi.setOnClickListener(this);
        //复选框
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        // The listener is the only writer of isCheck, so the flag follows every tick and untick.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck=isChecked;
            }
        });

    }

    // 呈现样式
    public void Init() {
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        // Multi-select with a camera option, at most three images, and no cropping or filters.
        mCameraSdkParameterInfo.setSingle_mode(false);
        mCameraSdkParameterInfo.setShow_camera(true);
        mCameraSdkParameterInfo.setMax_image(3);
        mCameraSdkParameterInfo.setCroper_image(false);
        mCameraSdkParameterInfo.setFilter_image(false);

        // The adapter is told the same maximum that limits the picker.
        mImageGridAdapter = new ImageGridAdapter(this,mCameraSdkParameterInfo.getMax_image());
        noScrollgridview.setAdapter(mImageGridAdapter);
        Intent intent = getIntent();
        Bundle b = intent.getExtras();

        // Uses the extras of the launching intent; without extras the grid shows only the add
        // tile.
        getBundle(b);
        initEvent();
    }
    /**
     * Rebuilds pic_list from the parameter object's image list and hands it to the adapter. When
     * the bundle carries a parameter object it replaces the current one; otherwise the settings
     * from Init stay. The add tile is appended only while the images number fewer than the
     * maximum: with 2 images and a maximum of 3 the grid has 3 tiles, the last being the add tile,
     * and with 3 images it has no add tile.
     */
    private void getBundle(Bundle bundle) {
        if (bundle != null){
            Log.e("bundle != null", "1111111");
            pic_list = new ArrayList<ImageInfo>();
            CameraSdkParameterInfo info = (CameraSdkParameterInfo) bundle.getSerializable("extra_camerasdk_parameter");
            if (info != null) {
                mCameraSdkParameterInfo = info;
            }
            ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
            if (list != null) {
                int sizes = list.size();
                for (int i = 0;i < sizes;i++) {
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
            Log.e("bundle==null", "1111111");
            pic_list = new ArrayList<ImageInfo>();
            ImageInfo item = new ImageInfo();
            item.setAddButton(true);
            pic_list.add(item);
            mImageGridAdapter.setList(pic_list);
        }
    }
    //添加照片
    private void initEvent() {
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                ImageInfo info = (ImageInfo) parent.getAdapter().getItem(position);
                // The add tile opens the picker and everything else opens the preview. imageupdate
                // is set at the tap, before anything comes back.
                if(info.isAddButton()) {
                    imageupdate=true;
                    ArrayList<String> list = new ArrayList<String>();
                    // Collects the paths of the real pictures and skips the add tile.
                    for (ImageInfo pic : pic_list) {
                        if (!pic.isAddButton())
                            list.add(pic.getSource_image());
                    }
                    openCameraSDKPhotoPick(FabuDaiLiuActivity.this,list);
                }else {
                    // The grid position equals the index in pic_list, because the add tile is
                    // always last.
                    openCameraSDKImagePreview(FabuDaiLiuActivity.this,pic_list.get(position).getSource_image(),position);
                }
                Log.e("FabuDaiLiuActivity", "imageupdate:" + imageupdate);
            }
        });
    }
    /**
     * 打开预览界面
     * @param activity
     * @param path
     * @param position
     */
    public void openCameraSDKImagePreview(Activity activity,String path,int position) {
        // The position travels inside the shared parameter object, which the preview screen
        // receives.
        mCameraSdkParameterInfo.setPosition(position);
        Intent intent = new Intent();
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PreviewActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        // Request code 300 is matched by the preview branch of onActivityResult.
        startActivityForResult(intent,300);
    }
    /**
     * 图片选择界面
     * @param activity
     * @param list
     */
    public void openCameraSDKPhotoPick(Activity activity,ArrayList<String> list) {
        Intent intent = new Intent();
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        // Request code 200 is matched by the picker branch of onActivityResult.
        startActivityForResult(intent, 200);
    }

    /**
     * 回调数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a null data Intent is what makes a branch do nothing.
        switch (requestCode) {
            case 200://选择照片
                Log.e("onActivityResult", "本地相册");
                Log.e("相册返回imageurl,没有图片",":"+imageUrl.size());
                if (data != null) {
                    // Earlier temporary files are deleted before new ones are made from the full
                    // returned list.
                    PictureUtil.deletList(imageUrl);
                    imageupdate=true;
                    // The grid is rebuilt from the returned extras before the parameter object
                    // itself is swapped on the next line.
                    getBundle(data.getExtras());
                    mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras().getSerializable("extra_camerasdk_parameter");
                    ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
                    int sizes = list.size();
                    for (int i = 0; i < sizes; i++) {
                        Log.e("相册返回的图片地址" + i, list.get(i));
                        String tmepName = null;
                        try {
                            // Each image becomes a temporary file. If one fails, it is left out of
                            // imageUrl with a toast, so imageUrl can hold fewer entries than the
                            // grid.
                            tmepName = PictureUtil.bitmapToPath(list.get(i));
                            Log.e("相册返回的临时图片地址" + i, tmepName);
                            imageUrl.add(tmepName);
                            Log.e("相册返回imageurl",":"+imageUrl.size());
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(FabuDaiLiuActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                break;
            case 300://预览
                Log.e("onActivityResult", "预览");
                Log.e("预览返回imageurl,没有图片",":"+imageUrl.size());
                if (data != null) {
                    imageupdate=true;
                    // A default of -1 means the preview returned no deletion, and nothing changes.
                    int position = data.getIntExtra("position",-1);
                    if (position >= 0) {
                        // The same index is removed from both the grid adapter and the image list,
                        // and all temporary files are then remade from what remains. For example,
                        // with 3 images, deleting index 1 leaves 2, so imageUrl is rebuilt with 2
                        // paths.
                        PictureUtil.deletList(imageUrl);
                        mImageGridAdapter.deleteItem(position);
                        mCameraSdkParameterInfo.getImage_list().remove(position);
                        ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
                        int sizes = list.size();
                        for (int i = 0; i < sizes; i++) {
                            Log.e("预览返回的图片地址" + i, list.get(i));
                            String tmepName = null;
                            try {
                                tmepName = PictureUtil.bitmapToPath(list.get(i));
                                Log.e("预览返回的临时图片地址" + i, tmepName);
                                imageUrl.add(tmepName);
                                Log.e("预览返回imageurl",":"+imageUrl.size());
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(FabuDaiLiuActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for every listener registered in initview.
        switch (v.getId()) {
            case R.id.xieyi:
                Intent intent3 = new Intent(this, XieYiActivity.class);
                intent3.putExtra("count", 3);
                startActivity(intent3);
                break;
            case R.id.dailiu_fabu_back:
                finish();
                break;
            case R.id.fuwuaddress_rl:
                // Tapping the region row retries location, which also replaces the region text
                // when the fix succeeds.
                initLocation();
                break;
            case R.id.dailiufabu_button:
                //获取数据
                name = dailiufabu_et_name.getText().toString();
                idcard = dailiufabu_et_idcard.getText().toString();
                gerenjieshao = dailiufabu_et_aboutme.getText().toString();
                pay = dailiufabu_tv_pay.getText().toString();
                String address1=fuwuaddress_tv.getText().toString();
                String address2 = dailiufabu_et_address.getText().toString().trim();
                // The region and the detailed address are joined with one space. For example,
                // region "X" and detail "Y" give "X Y".
                address = address1+" "+address2;
                phone = dailiufabu_et_phone.getText().toString();
                //判断有没有按新的上传图片
                if (!imageupdate){
                    PictureUtil.deletList(imageUrl);
                    // 没有已发布的数据时 data 为空
                    imageUrl = data != null ? data : new ArrayList<String>();
                }
                Log.e("FabuDaiLiuActivity", "imageupdate:" + imageupdate+",imageurl:"+imageUrl.size());

                //判断是哪种方式上传数据
                if (!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(gerenjieshao)&&!TextUtils.isEmpty(address2)&&!TextUtils.isEmpty(pay)&&!TextUtils.isEmpty(address1)&&!TextUtils.isEmpty(phone)) {
                    // Only the length is checked: exactly 11 characters.
                    if (phone.length()==11){
                        if (isCheck){
                            //再判断，判断是那种方式上传数据
                            if (imageUrl.size() != 0&&imageupdate) {
                                // Disabling the button blocks a second submit while the request
                                // runs; the callbacks re-enable it.
                                v.setEnabled(false);
                                fabu(v);
                            }else{
                                if (img!=null){
                                    v.setEnabled(false);
                                    fabuNoImage(v);
                                }else{
                                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }else{
                            Toast.makeText(this, "请阅读并同意协议", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Posts the form without file parts, sending the earlier record's id and its stored img string
     * as they are.
     */
    private void fabuNoImage(final View v) {
        try {
            Map<String, String> params = new HashMap<>();
            //获取uid
            int uid = PreferencesUtils.getInt(this, "uid");
            String uid_str = String.valueOf(uid);
            Log.e("转化后的uid", uid_str);
            String type = "1";
            String id = String.valueOf(id_int);
            String state = "0";
            // Name, introduction and area are URL-encoded as UTF-8, which Java always supports.
            // Price and mobile are sent as typed.
            String name_code = URLEncoder.encode(name, "utf-8");
            String content = URLEncoder.encode(gerenjieshao, "utf-8");
            String area = URLEncoder.encode(address, "utf-8");
            params.put("id", id);
            params.put("member", uid_str);
            params.put("type", type);
            params.put("state", state);
            params.put("name", name_code);
            params.put("card", "card");
            params.put("content", content);
            params.put("area", area);
            params.put("img",img);
            params.put("price",pay);
            params.put("mobile", phone);
            // String concatenation gives the decimal form, which is "0.0" when no fix arrived.
            params.put("longitude", "" + longitude);
            params.put("latitude", "" + latitude);
            String url = "http://203.0.113.10:8080/ttzc/addReward";
            OkHttpUtils.post().params(params).url(url).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e,int id) {
                        v.setEnabled(true);
                        Toast.makeText(FabuDaiLiuActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response,int id) {
                        Log.e("查看没图片返回值", response);
                        if (response != null) {
                            try {
                                // The reply is expected to be a JSON array whose first object has
                                // result "0" on success; any other result value goes to
                                // fabuFailed.
                                JSONArray jsonArray = new JSONArray(response);
                                JSONObject object = jsonArray.optJSONObject(0);
                                final String reslut = object.optString("result");
                                if("0".equals(reslut)){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            v.setEnabled(true);
                                            // After success, the temporary image folder is
                                            // cleared, since its files are no longer needed.
                                            PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(),false);
                                            // The stored "idcard" preference decides the next
                                            // step: if true, the screen just closes; otherwise it
                                            // opens FabuJiyangComnonActivity with type 1 and
                                            // isPictrue false, then closes.
                                            boolean isIdcard = PreferencesUtils.getBoolean(FabuDaiLiuActivity.this, "idcard");
                                            if (isIdcard){
                                                finish();
                                            }else{
                                                Intent  intent = new Intent(FabuDaiLiuActivity.this,FabuJiyangComnonActivity.class);
                                                intent.putExtra("type", 1);
                                                intent.putExtra("isPictrue",false);
                                                startActivity(intent);
                                                finish();
                                            }
                                            Toast.makeText(FabuDaiLiuActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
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
    /**
     * Posts the form as a multipart request with every file in imageUrl under the field "upload".
     */
    private void fabu(final View v ) {
        try {
            Map<String, File> files = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            //获取uid
            int uid = PreferencesUtils.getInt(this, "uid");
            String uid_str = String.valueOf(uid);
            Log.e("转化后的uid", uid_str);
            String type = "1";
            // With new pictures the earlier record's id is sent, so the request refers to that
            // record; it is 0 when no record was found.
            if (imageupdate) {
                id = String.valueOf(id_int);
                Log.e("id", "id" + id);
            } else {
                id = "0";
            }
            String state = "0";
            String name_code = URLEncoder.encode(name, "utf-8");
            String content = URLEncoder.encode(gerenjieshao, "utf-8");
            String area = URLEncoder.encode(address, "utf-8");
            params.put("id", id);
            params.put("member", uid_str);
            params.put("type", type);
            params.put("state", state);
            params.put("name", name_code);
            params.put("card", "card");
            params.put("content", content);
            params.put("area", area);
            params.put("mobile", phone);
            params.put("price",pay);
            params.put("longitude", "" + longitude);
            params.put("latitude", "" + latitude);
            String url = "http://203.0.113.10:8080/ttzc/aboutReward";
            // Files are keyed by PictureUtil.getfilepath of their path, so in this HashMap two
            // paths giving the same key leave only the last file.
            for (int i = 0; i < imageUrl.size(); i++) {
                String filePath = imageUrl.get(i);
                Log.e("取出的图片地址", filePath);
                File file = new File(filePath);
                Log.e("文件名",PictureUtil.getfilepath(filePath));
                files.put(PictureUtil.getfilepath(filePath), file);
            }
            OkHttpUtils.post().files("upload", files).params(params).url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e,int id) {
                    v.setEnabled(true);
                    Toast.makeText(FabuDaiLiuActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response,int id) {
                    Log.e("查看有图片返回值", response);
                    if (response != null) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject object = jsonArray.optJSONObject(0);
                            final String reslut = object.optString("result");
                            // Same success rule as in fabuNoImage: result "0" in the first object
                            // of the array.
                            if("0".equals(reslut)){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        v.setEnabled(true);
                                        // After success, the temporary folder is cleared before
                                        // the screen moves on.
                                        PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(),false);
                                        boolean isIdcard = PreferencesUtils.getBoolean(FabuDaiLiuActivity.this, "idcard");
                                        if (isIdcard){
                                            finish();
                                        }else{
                                              Intent intent = new Intent(FabuDaiLiuActivity.this,FabuJiyangComnonActivity.class);
                                              intent.putExtra("type", 1);
                                              intent.putExtra("isPictrue",false);
                                              startActivity(intent);
                                              finish();
                                        }
                                        Toast.makeText(FabuDaiLiuActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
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

    /**
     * Returns the text after the last dot. For example, "photo.jpg" gives "jpg". A name without a
     * dot gives lastIndexOf -1, and -1 + 1 = 0, so the whole name comes back.
     */
    public String getFileSuffix(File f) {
        String fileName = f.getName();
        String   suffix=fileName.substring(fileName.lastIndexOf(".")+1);
        Log.e("文件后缀",suffix);
        return suffix;
    }
    /**
     * Turns the stored img value into a list: null gives an empty list, a value without '|' gives
     * one entry, and "a|b|c" gives three. String.split drops trailing empty parts, so "a|b|" gives
     * two.
     */
    private List<String> getListString(String str) {
        List<String> stringUrls = new ArrayList<String>();
        if (str != null) {
            if (!str.contains("|")){
                stringUrls.add(str);
            }else{
                // The bar is escaped because split takes a regular expression, and an unescaped
                // bar would mean alternation.
                String[] strs = str.split("\\|");
                for (int i = 0; i < strs.length; i++) {
                    stringUrls.add(strs[i]);
                }
            }
        }
        return stringUrls;
    }

    //获取定位信息
    private void initLocation(){
        //初始化client
        if (mLocationClient != null) {
            // The previous client is released first, so only the newest listener delivers fixes.
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location is ignored; error code 0 marks success.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        // The coordinates are saved for submit, while only province and city reach
                        // the screen; the other address parts are just logged.
                        latitude = aMapLocation.getLatitude();//获取纬度
                        longitude = aMapLocation.getLongitude();//获取经度
                        float accuracy = aMapLocation.getAccuracy();
                        String address = aMapLocation.getAddress();
                        String province = aMapLocation.getProvince();
                        String city = aMapLocation.getCity();
                        String district = aMapLocation.getDistrict();//获取区
                        String street = aMapLocation.getStreet();
                        String streetNum = aMapLocation.getStreetNum();
                        Log.e("onLocationChanged", "当前: "+ province+ city + district +street+ streetNum);
                        Log.e("onLocationChanged", "address: " + address);
                        Log.e("onLocationChanged", "latitude: " + latitude);
                        Log.e("onLocationChanged", "longitude: " + longitude);
                        Log.e("onLocationChanged", "accuracy: " + accuracy);
                        // This overwrites any region prefilled from the earlier record once a fix
                        // succeeds.
                        fuwuaddress_tv.setText(province+city);
                    } else {
                        //定位失败
                        fuwuaddress_tv.setHint("定位失败，请点击重新定位");
                    }
                }
            }
        });
        // One-shot mode, set before setLocationOption so the option passed to the client includes
        // it.
        option.setOnceLocation(true);
        // 设置定位参数
        mLocationClient.setLocationOption(option);
        // 启动定位
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Posts to the UI thread because it is called from the network response callbacks; it
     * re-enables the submit button so the user can retry.
     */
    private void fabuFailed(final View v) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
                Toast.makeText(FabuDaiLiuActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
