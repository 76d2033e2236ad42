/*
 * Lets the user write a text post, choose a tag and get a province and city from a one-shot
 * location fix, then posts these as form fields to a server. onCreate binds the views, sets up the
 * title bar and the tag row from the intent's "type" extra, and then starts locating. The location
 * callback fills province and city, and the post button requires both. The tag row opens
 * FaBiaoBiaoQianActivity with request code 1, onActivityResult writes the returned tag into the
 * tag text, and fabu maps that text to a type code.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.dralavan.tiantianzhengchong.utils.PictureUtil;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class FaBiaoWenZiActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.common_left_imageView)
    ImageView commonLeftImageView;
    @Bind(R.id.common_center_textView)
    TextView commonCenterTextView;
    @Bind(R.id.common_right_textView)
    TextView commonRightTextView;
    @Bind(R.id.common_line_textView)
    TextView commonLineTextView;
    @Bind(R.id.fabu_et_content)
    EditText fabuEtContent;
    @Bind(R.id.fabu_biaoqian_text)
    TextView fabuBiaoqianText;
    @Bind(R.id.fabu_bq_rl)
    RelativeLayout fabuBqRl;
    @Bind(R.id.fabu_address_text)
    EditText fabuAddressText;
    @Bind(R.id.fabu_adress_rl)
    RelativeLayout fabuAdressRl;

    /**
     * Its default is the first tag, but fabu and onActivityResult overwrite it before it is read.
     */
    private String biaoqian = "一萌倾城";
    /**
     * city and province stay null until a fix succeeds, and posting is refused while either is
     * null.
     */
    private String city;
    private String province;
    /**
     * Only one client is kept; initLocation destroys the old one before replacing it.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Holds the raw text for the empty check and is then replaced by its URL-encoded form in fabu.
     */
    private String content;
    private String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_wen_zi);
        ButterKnife.bind(this);
        // initView must run first so fabuAddressText is set up before the location callback writes
        // to it.
        initView();
        initLocation();
    }

    private void initView() {
        commonLeftImageView.setVisibility(View.VISIBLE);
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaBiaoWenZiActivity.this.finish();
            }
        });
        commonCenterTextView.setText("发表话题");
        commonRightTextView.setText("发表");
        commonRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                content = fabuEtContent.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    // Text typed into the address field is not checked here, so posting waits for
                    // a successful fix.
                    if (province != null && city != null) {
                        // The button is disabled so a second tap cannot post twice; it is
                        // re-enabled on a "0" result and also after an error or a failed result.
                        v.setEnabled(false);
                        fabu(v);
                    } else {
                        Toast.makeText(FaBiaoWenZiActivity.this, "请重新定位或者输入位置", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FaBiaoWenZiActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // This local int shadows the String field type. A value of 10 makes the tag row open the
        // picker; 0 to 5 fix the tag text; any other value, e.g. 7, leaves the layout's text and a
        // tag row that does not respond.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 10) {
            //没有选择标签类型直接需要跳转标签页
            fabuBqRl.setOnClickListener(this);
        } else {
            if (type == 0) {
                fabuBiaoqianText.setText("一萌倾城");
            } else if (type == 1) {
                fabuBiaoqianText.setText("游山玩水");
            } else if (type == 3) {
                fabuBiaoqianText.setText("宠面人身");
            } else if (type == 2) {
                fabuBiaoqianText.setText("迷你影视");
            } else if (type == 4) {
                fabuBiaoqianText.setText("破坏之王");
            } else if (type == 5) {
                fabuBiaoqianText.setText("亲子交流");
            }

        }
        // The address row reuses onClick, where it triggers a fresh location request.
        fabuAdressRl.setOnClickListener(this);
    }

    private void initLocation() {
        //初始化定位
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置只定位一次
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // When the error code is nonzero, only the text changes, so any earlier province
                // and city remain usable for posting.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        city = aMapLocation.getCity();
                        String district = aMapLocation.getDistrict();
                        province = aMapLocation.getProvince();
                        Double latitude = aMapLocation.getLatitude();
                        Log.e("onLocationChanged", "city: " + city);
                        Log.e("onLocationChanged", "province: " + province);
                        Log.e("onLocationChanged", "district: " + district);
                        Log.e("onLocationChanged", "latitude: " + latitude);
                        // For example, province "P" and city "C" display as "P·C", the same format
                        // fabu sends.
                        fabuAddressText.setText(province + "·" + city);
                    } else {
                        fabuAddressText.setText("定位失败，请重新定位");
                    }
                }
            }
        });
        mLocationClient.startLocation();
    }

    //发表文字
    private void fabu(final View view) {
        // Every value is a String because the form params map takes only strings, so uid is
        // converted first.
        Map<String, String> params = new HashMap<>();
        try {
            final String user = PreferencesUtils.getString(FaBiaoWenZiActivity.this, "username");
            int uid = PreferencesUtils.getInt(FaBiaoWenZiActivity.this, "uid");
            String uid_str = String.valueOf(uid);
            Log.e("转化后的uid", uid_str);
            // The address and content are URL-encoded as UTF-8 before being added as form fields,
            // while the author and tag values are sent as they are.
            String address = URLEncoder.encode(province + "·" + city, "utf-8");
            content = URLEncoder.encode(fabuEtContent.getText().toString(), "utf-8");
            // The tag is read from the visible text, so it reflects either the intent's type or
            // the picker's result.
            biaoqian = fabuBiaoqianText.getText().toString();
            type = getType(biaoqian);
            params.put("content", content);
            params.put("author", user);
            params.put("type", type);
            params.put("id", uid_str);
            // The video field is always the fixed literal "video" for text posts.
            params.put("video", "video");
            params.put("address", address);
            final String url = "http://203.0.113.10:8080/ttzc/addDynamic";
            OkHttpUtils.post().params(params).url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // onFabuFailed re-enables the button and shows a failure toast on the UI
                    // thread.
                    onFabuFailed(view);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("查看返回值", response);
                    // The reply is expected to be a JSON array whose first object holds "result";
                    // "0" means success, and any other value is reported as a failure.
                    if (response!=null){
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // For example, a reply of [{"result":"0"}] yields "0", while a missing
                            // key yields the empty string, which counts as failure.
                            String result = jsonArray.optJSONObject(0).optString("result");
                            if ("0".equals(result)) {
                                // Button, folder cleanup, finish and toast are posted to the UI
                                // thread, whichever thread delivers the response.
                                FaBiaoWenZiActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                        PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);
                                        FaBiaoWenZiActivity.this.finish();
                                        Toast.makeText(FaBiaoWenZiActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                onFabuFailed(view);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFabuFailed(view);
                        }
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * The button reference is the one disabled before posting, so re-enabling it allows a retry.
     */
    private void onFabuFailed(final View view) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
                Toast.makeText(FaBiaoWenZiActivity.this, "发表失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            // The location client is destroyed here so it does not outlive the activity.
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Turns tag text into the server's type code, e.g. "破坏之王" gives "4"; any unmatched text,
     * including an empty one, falls through to "5".
     */
    private String getType(String biaoqian) {
        if ("一萌倾城".equals(biaoqian)) {
            return "0";
        } else if ("游山玩水".equals(biaoqian)) {
            return "1";
        } else if ("迷你影视".equals(biaoqian)) {
            return "2";
        } else if ("宠面人身".equals(biaoqian)) {
            return "3";
        } else if ("破坏之王".equals(biaoqian)) {
            return "4";
        } else {
            return "5";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed with the back arrow returns null data and is ignored; resultCode is not
        // checked.
        if (requestCode == 1 && data != null) {
            biaoqian = data.getStringExtra("bq_flag");
            // onActivityResult runs on the main thread, so the update runs at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (biaoqian != null) {
                        fabuBiaoqianText.setText(biaoqian);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabu_bq_rl:
                Intent intent = new Intent();
                intent.setClass(FaBiaoWenZiActivity.this, FaBiaoBiaoQianActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.fabu_adress_rl:
                // The placeholder shows until the new fix's callback replaces it with the location
                // or the failure text.
                fabuAddressText.setText("定位中···");
                initLocation();
                break;
            default:
                break;
        }
    }
}
