/*
 * Collects identity and bank details, ID photos and a start/end time range, then submits them to
 * the server. At creation it sets up the photo grid and time pickers, then queries the server for
 * an existing record under the stored uid. If a record comes back, the filled-in fields are
 * locked, the saved photos are shown instead of the grid, and isFirst flips to false. isFirst then
 * decides whether submit creates a record with uploaded photos or updates only the bank card and
 * dates. Photo picking and preview run in other activities, and their results return through
 * onActivityResult to rebuild the grid and the temporary upload files.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.cameraSDK.ImageGridAdapter;
import com.dralavan.tiantianzhengchong.cameraSDK.ImageInfo;
import com.dralavan.tiantianzhengchong.cameraSDK.model.CameraSdkParameterInfo;
import com.dralavan.tiantianzhengchong.timeselector.TimeSelector;
import com.dralavan.tiantianzhengchong.utils.IDCardUtil;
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

public class FabuJiYangPart3Activity extends AppCompatActivity {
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
    @Bind(R.id.noScrollgridview)
    GridView noScrollgridview;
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
    @Bind(R.id.fabu_biaoqian_img)
    ImageView fabuBiaoqianImg;
    @Bind(R.id.lijiyuyue_tv_kssj)
    TextView lijiyuyueTvKssj;
    @Bind(R.id.lijiyuyue_rl_kssj)
    RelativeLayout lijiyuyueRlKssj;
    @Bind(R.id.fabu_jieshu_img)
    ImageView fabuJieshuImg;
    @Bind(R.id.lijiyuyue_tv_jssj)
    TextView lijiyuyueTvJssj;
    @Bind(R.id.lijiyuyue_rl_jssj)
    RelativeLayout lijiyuyueRlJssj;
    /**
     * Picker settings sent to the photo-pick and preview screens. Each result replaces this object
     * with the one those screens return, so it also carries the current image_list.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
    /**
     * Set true whenever the picker is opened or a picker or preview result arrives.
     */
    public boolean imageupdate = false;
    /**
     * Grid contents: one ImageInfo per selected image, plus a trailing add-button item while fewer
     * than the maximum are chosen.
     */
    private ArrayList<ImageInfo> pic_list;
    private ImageGridAdapter mImageGridAdapter;
    //待上传的临时图片路径
    private List<String> imageUrl;
    /**
     * Both selectors write their chosen time string into a TextView, and submit reads it back from
     * there.
     */
    private TimeSelector timeSelector1;
    private TimeSelector timeSelector2;
    @Bind(R.id.image1)
    ImageView image1;
    @Bind(R.id.image2)
    ImageView image2;
    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * Values loaded by the query, then overwritten from the form on submit. fabu sends whichever
     * values were stored last.
     */
    private String img;
    private String name;
    private String bank;
    private String bankCard;
    private String idcard;
    private String time_start;
    private String time_end;
    /**
     * Server record id from the query response. It is used as "id" only on the update path; optInt
     * yields 0 if the key is absent.
     */
    private int id_int;
    /**
     * True until the query returns a non-empty array. It selects the create path in the submit
     * handler and in fabu.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before initView,
        // because initView touches bound views straight away.
        setContentView(R.layout.activity_fabu_ji_yang_part3);
        ButterKnife.bind(this);
        // Created before any picker result can arrive, since onActivityResult reads its size right
        // away.
        imageUrl = new ArrayList<>();
        initView();
        initData();
    }

    /**
     * 查询接口请求数据
     */
    private void initData() {
        // The same stored uid is sent as "id" on the create path, so the query and the new record
        // refer to one user.
        int uid = PreferencesUtils.getInt(this, "uid");
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/ttzc/check/query.jhtml?id=" + uid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(FabuJiYangPart3Activity.this, "查询认证信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only the receipt is logged; the response body itself is not written out.
                        Log.e("返回值", "received");
                        if (response != null) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                // An empty array means no saved record. isFirst then stays true
                                // and the form stays editable for a new submission.
                                if (jsonArray.length() != 0) {
                                    // Only the first object is used; any later entries are
                                    // ignored.
                                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                                    img = jsonObject.optString("cardimg");
                                    name = jsonObject.optString("realname");
                                    idcard = jsonObject.optString("card");
                                    bank = jsonObject.optString("bank");
                                    bankCard = jsonObject.optString("bankcard");
                                    id_int = jsonObject.optInt("id");

                                    // Parsing happens in the callback, but the view updates are
                                    // posted to the UI thread through runOnUiThread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Switches submit to the update path, which sends only
                                            // bank, card number and dates.
                                            isFirst = false;
                                            if (!TextUtils.isEmpty(name)) {
                                                // Removing the key listener makes the field
                                                // read-only while still showing the saved text. A
                                                // field whose saved value is empty stays editable.
                                                jiyangfabuEtName.setKeyListener(null);
                                                jiyangfabuEtName.setText(name);
                                            }
                                            if (!TextUtils.isEmpty(idcard)){
                                                jiyangfabuEtIdcard.setKeyListener(null);
                                                jiyangfabuEtIdcard.setText(idcard);
                                            }

                                            if (!TextUtils.isEmpty(bank)){
                                                jiyangfabuEtBank.setKeyListener(null);
                                                jiyangfabuEtBank.setText(bank);
                                            }

                                            if (!TextUtils.isEmpty(bankCard)){
                                                jiyangfabuEtNumber.setKeyListener(null);
                                                jiyangfabuEtNumber.setText(bankCard);
                                            }

                                            // The picker grid is hidden because photos are not
                                            // re-uploaded on update; the saved photos appear in
                                            // image1 and image2 instead.
                                            noScrollgridview.setVisibility(View.GONE);
                                            ll.setVisibility(View.VISIBLE);

                                            // StringUtil.getListString turns the stored cardimg
                                            // value into a list. With fewer than two entries
                                            // neither image is loaded and both views stay blank.
                                            List<String> imgurls = StringUtil.getListString(img);
                                            if (imgurls.size() >= 2){
                                                // Glide shows the same placeholder while loading and
                                                // if the load fails.
                                                Glide.with(FabuJiYangPart3Activity.this)
                                                        .load(imgurls.get(0))
                                                        .placeholder(R.mipmap.zhanweitu)
                                                        .error(R.mipmap.zhanweitu)
                                                        .into(image1);
                                                Glide.with(FabuJiYangPart3Activity.this)
                                                        .load(imgurls.get(1))
                                                        .placeholder(R.mipmap.zhanweitu)
                                                        .error(R.mipmap.zhanweitu)
                                                        .into(image2);
                                            }
                                        }
                                    });
                                }

                            } catch (JSONException e) {
                                // A malformed response is only logged. isFirst stays true, so the
                                // screen behaves as if no record existed.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Configures the picker and grid, restores any selection passed in the intent, then attaches
     * all click handlers.
     */
    private void initView() {
        // 设置最多选择的图片张数
        mCameraSdkParameterInfo.setSingle_mode(false);
        mCameraSdkParameterInfo.setShow_camera(true);
        // The limit of 3 drives both the adapter size and the add-button check in getBundle.
        mCameraSdkParameterInfo.setMax_image(3);
        mCameraSdkParameterInfo.setCroper_image(false);
        // 不进行二次处理
        mCameraSdkParameterInfo.setFilter_image(false);
        // The adapter gets its list later from getBundle; until then the grid has no items.
        mImageGridAdapter = new ImageGridAdapter(this, mCameraSdkParameterInfo.getMax_image());
        noScrollgridview.setAdapter(mImageGridAdapter);

        Intent intent = getIntent();
        // Extras may hold a CameraSdkParameterInfo from a previous pick. Without them getBundle
        // shows only the add button.
        Bundle b = intent.getExtras();
        getBundle(b);
        initEvent();

        jiyangfabuFabuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens a new part-two screen instead of finishing, so this screen stays underneath it on
        // the back stack.
        jiyangfabuButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FabuJiYangPart3Activity.this, FaBuJiYangPart2Activity.class);
                startActivity(intent);
            }
        });

        //最后发布接口调用
        jiyangfabuButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Copies the form into the fields first, because fabu reads them rather than the
                // views.
                name = jiyangfabuEtName.getText().toString();
                idcard = jiyangfabuEtIdcard.getText().toString();
                bank = jiyangfabuEtBank.getText().toString();
                bankCard = jiyangfabuEtNumber.getText().toString();

                time_start = lijiyuyueTvKssj.getText().toString();
                time_end = lijiyuyueTvJssj.getText().toString();

                // All six values are required, the two time labels included, so both pickers must
                // have been used.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idcard) && !TextUtils.isEmpty(bank) && !TextUtils.isEmpty(bankCard)
                        && !TextUtils.isEmpty(time_start) && !TextUtils.isEmpty(time_end)) {
                    if (IDCardUtil.isIDCard(idcard)) {
                        // New records need at least one prepared photo; the update path skips
                        // this, since photos are already stored.
                        if (isFirst) {
                            //先上传图片
                            if (imageUrl.size() > 0) {
                                if (IDCardUtil.isIDCard(idcard)) {
                                    // Disabling the button blocks repeat taps while the request
                                    // runs. fabu's callbacks re-enable it on error and on a parsed
                                    // result.
                                    v.setEnabled(false);
                                    fabu(v);
                                } else {
                                    Toast.makeText(FabuJiYangPart3Activity.this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(FabuJiYangPart3Activity.this, "请选择身份证正面照和本人照", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            v.setEnabled(false);
                            fabu(v);
                        }
                    } else {
                        Toast.makeText(FabuJiYangPart3Activity.this, "请填写正确的身份证号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FabuJiYangPart3Activity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 选择日期
        // 时间选择器
        timeSelector1 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                lijiyuyueTvKssj.setText(time);

            }
        });
        lijiyuyueRlKssj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出时间选择器
                timeSelector1.show();
            }
        });

        // Same pattern for the end time, which becomes endDate. No check compares start and end.
        timeSelector2 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                lijiyuyueTvJssj.setText(time);
            }
        });

        lijiyuyueRlJssj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出时间选择器
                timeSelector2.show();
            }
        });

    }

    /**
     * Rebuilds pic_list from a bundle's picker settings and hands it to the adapter. For example,
     * with 2 chosen paths and a maximum of 3, the list becomes 2 images plus an add button, 3
     * items in all. With 3 chosen, it holds 3 images and no add button.
     */
    private void getBundle(Bundle bundle) {
        if (null != bundle) {
            Log.e("bundle != null", "1111111");
            pic_list = new ArrayList<ImageInfo>();
            // This replaces the activity's picker settings with the bundle's, so later picker
            // launches start from the returned selection.
            mCameraSdkParameterInfo = (CameraSdkParameterInfo) bundle
                    .getSerializable("extra_camerasdk_parameter");
            ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
            if (null != list) {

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
            pic_list = new ArrayList<ImageInfo>();
            ImageInfo item = new ImageInfo();
            item.setAddButton(true);
            pic_list.add(item);
            mImageGridAdapter.setList(pic_list);
        }

    }

    /**
     * Grid taps either open the picker, on the add button, or preview the tapped image.
     */
    private void initEvent() {

        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item decides the branch, while pic_list is indexed by the same
                // position. The add button is last, so image positions match pic_list entries.
                ImageInfo info = (ImageInfo) parent.getAdapter().getItem(position);
                if (info.isAddButton()) {
                    imageupdate = true;
                    // open capture image
                    ArrayList<String> list = new ArrayList<String>();
                    for (ImageInfo pic : pic_list) {
                        if (pic.isAddButton()) {
                            continue;
                        }
                        list.add(pic.getSource_image());
                    }
                    openCameraSDKPhotoPick(FabuJiYangPart3Activity.this, list);

                } else {
                    // The position goes to the preview screen and returns in its result to say
                    // which image to remove.
                    openCameraSDKImagePreview(FabuJiYangPart3Activity.this, pic_list.get(position).getSource_image(), position);
                }
            }
        });
    }

    /**
     * open image preview page
     *
     * @param activity
     * @param path
     */
    // jump to the page of image preview page
    public void openCameraSDKImagePreview(Activity activity, String path, int position) {
        // The position travels inside the serialized settings, not as a separate extra. Request
        // code 300 routes the result to the preview branch.
        mCameraSdkParameterInfo.setPosition(position);
        Intent intent = new Intent();
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PreviewActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        startActivityForResult(intent, 300);
    }

    /**
     * open photo pick page
     *
     * @param activity
     * @param list
     */

    public void openCameraSDKPhotoPick(Activity activity, ArrayList<String> list) {
        // Request code 200 routes the result to the album branch of onActivityResult.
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
            case 200: {// 相册
                Log.e("onActivityResult", "本地相册");
                Log.e("相册返回imageurl,没有图片", ":" + imageUrl.size());
                if (null != data) {
                    // The previous temp paths go to PictureUtil.deletList before new ones are
                    // appended.
                    PictureUtil.deletList(imageUrl);
                    imageupdate = true;
                    // getBundle rebuilds the grid, then the same extras are read again so
                    // image_list can be walked below.
                    getBundle(data.getExtras());
                    mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras().getSerializable(
                            "extra_camerasdk_parameter");
                    ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
                    String tmepName = null;
                    // Each selected image becomes a temp file via bitmapToPath. An IOException
                    // skips that image and shows a toast, so imageUrl can end up shorter than the
                    // selection.
                    for (int i = 0; i < list.size(); i++) {
                        Log.e("相册返回的图片地址" + i, list.get(i));
                        try {
                            tmepName = PictureUtil.bitmapToPath(list.get(i));
                            Log.e("相册返回的临时图片地址" + i, tmepName);
                            imageUrl.add(tmepName);
                            Log.e("相册返回imageurl", ":" + imageUrl.size());
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(FabuJiYangPart3Activity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                break;
            }
            case 300: {// 预览
                Log.e("onActivityResult", "预览");
                Log.e("预览返回imageurl,没有图片", ":" + imageUrl.size());
                if (null != data) {
                    imageupdate = true;
                    // A missing position defaults to -1, which leaves the grid and the files
                    // unchanged.
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0) {
                        PictureUtil.deletList(imageUrl);
                        // The entry is removed from both the adapter and image_list so they stay
                        // aligned. The remaining images are then converted again to rebuild
                        // imageUrl.
                        mImageGridAdapter.deleteItem(position);
                        mCameraSdkParameterInfo.getImage_list().remove(position);
                        ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
                        String tmepName = null;
                        for (int i = 0; i < list.size(); i++) {
                            Log.e("预览返回的图片地址" + i, list.get(i));
                            try {
                                tmepName = PictureUtil.bitmapToPath(list.get(i));
                                Log.e("预览返回的临时图片地址" + i, tmepName);
                                imageUrl.add(tmepName);
                                Log.e("预览返回imageurl", ":" + imageUrl.size());
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(FabuJiYangPart3Activity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 发布
     */
    private void fabu(final View v) {
        if (isFirst) {
            try {
                Map<String, File> files = new HashMap<>();
                Map<String, String> params = new HashMap<>();

                int uid = PreferencesUtils.getInt(FabuJiYangPart3Activity.this, "uid");
                // Name and bank are URL-encoded before being added as form params; for example, "A
                // B" becomes "A+B". Non-ASCII characters become %XX escapes, one per UTF-8 byte.
                String name_code = URLEncoder.encode(name, "utf-8");
                String bank_code = URLEncoder.encode(bank, "utf-8");

                params.put("id", "" + uid);
                params.put("realname", name_code);
                params.put("card", idcard);
                params.put("bank", bank_code);
                params.put("bankcard", bankCard);
                // Sent as a fixed value on every create request.
                params.put("ident", "0");

                params.put("beginDate", time_start);
                params.put("endDate", time_end);

                String url = "http://203.0.113.10:8080/ttzc/check";
                File file;
                //上传FileList里的照片
                for (int i = 0; i < imageUrl.size(); i++) {
                    String filePath = imageUrl.get(i);
                    Log.e("取出的图片地址", filePath);
                    file = new File(filePath);
                    Log.e("文件名", PictureUtil.getfilepath(filePath));
                    files.put(PictureUtil.getfilepath(filePath), file);
                }
                // All files go under the form name "upload" together with the params in one
                // multipart POST.
                OkHttpUtils.post()
                        .files("upload", files)
                        .params(params)
                        .url(url)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                v.setEnabled(true);
                                Toast.makeText(FabuJiYangPart3Activity.this, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The raw response is logged before it is parsed.
                                Log.e("查看有图片返回值", response);
                                if (response != null) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        // Only the "result" of the first array element decides the
                                        // outcome.
                                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                                        String reslut = jsonObject.optString("result");

                                        if ("0".equals(reslut)) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    v.setEnabled(true);
                                                    // On success, temp files in the picture folder are
                                                    // deleted, part four is opened, and this screen
                                                    // closes.
                                                    PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);
                                                    startActivity(new Intent(FabuJiYangPart3Activity.this, FabuJiyangPart4Activity.class));
                                                    finish();
                                                }
                                            });
                                        } else {
                                            v.setEnabled(true);
                                            Toast.makeText(FabuJiYangPart3Activity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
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
        } else {
            try {
                // The update sends only bank, card number and dates under the queried record id;
                // name and ID number are locked and left out.
                Map<String, String> params = new HashMap<>();
                String bank_code = URLEncoder.encode(bank, "utf-8");
                params.put("id", "" + id_int);
                params.put("bank", bank_code);
                params.put("bankcard", bankCard);
                params.put("beginDate", time_start);
                params.put("endDate", time_end);

                String url = "http://203.0.113.10:8080/ttzc/updateCheck";

                OkHttpUtils.post()
                        .params(params)
                        .url(url)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                v.setEnabled(true);
                                Toast.makeText(FabuJiYangPart3Activity.this, "修改失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("修改银行卡和预约时间", response);
                                if (response != null) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                                        String reslut = jsonObject.optString("result");

                                        // Success handling matches the create path: clean up the
                                        // temp folder, open part four, finish.
                                        if ("0".equals(reslut)) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    v.setEnabled(true);
                                                    PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);
                                                    startActivity(new Intent(FabuJiYangPart3Activity.this, FabuJiyangPart4Activity.class));
                                                    finish();
                                                }
                                            });
                                        } else {
                                            v.setEnabled(true);
                                            Toast.makeText(FabuJiYangPart3Activity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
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


}
