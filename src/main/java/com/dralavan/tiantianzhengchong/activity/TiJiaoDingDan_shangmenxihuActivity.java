/*
 * Collects a home pet-wash order and posts it to a server. onCreate reads per-size price strings
 * and publisher details from the launching intent, then initView wires the widgets: a one-shot
 * location fills the service area, two TimeSelector dialogs fill the start and end times, and
 * picking a pet in MyPetsActivity returns weight and species through onActivityResult. The weight
 * sets a size index, and setprice uses it with the three service checkboxes to total the price
 * into sum. The submit button checks the fields, the service choice, a positive sum and the
 * agreement box, in that order, before commit builds the form parameters and sends them, closing
 * the screen when the server answers with result 0.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.timeselector.TimeSelector;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.dralavan.tiantianzhengchong.utils.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the shared click listener for the start-time row, the end-time row and the pet image,
 * which onClick tells apart by view id; other widgets get their own anonymous listeners in
 * initView.
 */
public class TiJiaoDingDan_shangmenxihuActivity extends AppCompatActivity implements View.OnClickListener {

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
    @Bind(R.id.tv)
    TextView tv;
    /**
     * Dialog for the start time; its handler writes both the visible label and time_start, which
     * submission requires to be non-null.
     */
    private TimeSelector timeSelector1;
    @Bind(R.id.fuwuaddress_tv)
    TextView fuwuaddressTv;
    @Bind(R.id.imageview)
    ImageView imageview;
    @Bind(R.id.fuwuaddress_rl)
    RelativeLayout fuwuaddressRl;
    @Bind(R.id.jiyangfabu_et_address)
    EditText jiyangfabuEtAddress;
    @Bind(R.id.jiyangfabu_address)
    TextView jiyangfabuAddress;
    @Bind(R.id.time)
    TextView dingdan_time;
    @Bind(R.id.fabu_biaoqian_img)
    TextView fabuBiaoqianImg;
    @Bind(R.id.lijiyuyue_tv_kssj)
    TextView lijiyuyueTvKssj;
    @Bind(R.id.lijiyuyue_rl_kssj)
    RelativeLayout lijiyuyueRlKssj;
    @Bind(R.id.fabu_jieshu_img)
    TextView fabuJieshuImg;
    @Bind(R.id.lijiyuyue_tv_jssj)
    TextView lijiyuyueTvJssj;
    @Bind(R.id.lijiyuyue_rl_jssj)
    RelativeLayout lijiyuyueRlJssj;
    @Bind(R.id.blog)
    EditText blog;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.xieyi)
    TextView xieyi;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.gongshi)
    TextView gongshi;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.checkbox_jiesong)
    CheckBox checkboxJiesong;
    @Bind(R.id.price_jiesong)
    TextView priceJiesong;
    @Bind(R.id.jiyangfabu_button_back)
    Button jiyangfabuButtonBack;
    @Bind(R.id.jiyangfabu_button_next)
    Button jiyangfabuButtonNext;
    @Bind(R.id.dingdan_ll)
    LinearLayout dingdanLl;
    @Bind(R.id.activity_ti_jiao_ding_dan_jiyang)
    RelativeLayout activityTiJiaoDingDanJiyang;
    @Bind(R.id.chongwu_img)
    ImageView chongwuImg;
    @Bind(R.id.chongwu_message)
    TextView chongwuMessage;
    @Bind(R.id.tips)
    TextView tips;
    @Bind(R.id.rl)
    RelativeLayout rl;
    private TimeSelector timeSelector2;
    /**
     * Mirrors the agreement checkbox; commit is only reached while it is true.
     */
    private boolean isCheck;
    private String content;
    private String address;
    private String time_start;
    private String time_end;
    /**
     * Total from setprice, rebuilt from zero on every call; submission refuses a total of zero or
     * less.
     */
    private double sum;
    /**
     * Raw price strings for the three services as passed by the launching intent; setprice splits
     * each into a list indexed by dog size.
     */
    private String bath;
    private String shave;
    private String beauty;
    /**
     * Scratch list reused by each branch of setprice, so it holds whichever service string was
     * parsed last.
     */
    private List<String> prices1;
    private double price1;
    private double price2;
    private double price3;
    /**
     * Tick states of the service checkboxes, kept as fields because setprice reads all three
     * together.
     */
    private boolean isCheck1;
    private boolean isCheck2;
    private boolean isCheck3;
    /**
     * Size index into each price list: 0 small, 1 medium, 2 large, set from the pet's weight in
     * onActivityResult. It starts at 0, so prices shown before a pet is chosen use the small-dog
     * entry.
     */
    private int position;
    @Bind(R.id.shangmenxihufabu_tv_phone)
    TextView shangmenxihufabuTvPhone;
    @Bind(R.id.lijiyuyue_et_phone)
    EditText lijiyuyueEtPhone;
    private int type;
    private String phone;
    private int day;
    @Bind(R.id.tijiaodindan_type1_img)
    TextView tijiaodindanType1Img;
    @Bind(R.id.tijiaodindan_type1_checkbox)
    CheckBox tijiaodindanType1Checkbox;
    @Bind(R.id.tijiaodindan_type1_tv)
    TextView tijiaodindanType1Tv;
    @Bind(R.id.tijiaodindan_type1_rl)
    RelativeLayout tijiaodindanType1Rl;
    @Bind(R.id.tijiaodindan_type2_img)
    TextView tijiaodindanType2Img;
    @Bind(R.id.tijiaodindan_type2_checkbox)
    CheckBox tijiaodindanType2Checkbox;
    @Bind(R.id.tijiaodindan_type2_tv)
    TextView tijiaodindanType2Tv;
    @Bind(R.id.tijiaodindan_type2_rl)
    RelativeLayout tijiaodindanType2Rl;
    @Bind(R.id.tijiaodindan_type3_img)
    TextView tijiaodindanType3Img;
    @Bind(R.id.tijiaodindan_type3_checkbox)
    CheckBox tijiaodindanType3Checkbox;
    @Bind(R.id.tijiaodindan_type3_tv)
    TextView tijiaodindanType3Tv;
    @Bind(R.id.tijiaodindan_type3_rl)
    RelativeLayout tijiaodindanType3Rl;
    private boolean isCheck_jiesong;
    /**
     * Read from the intent extra "uid" and sent as aboutReward, while the logged-in user's uid
     * from preferences is sent as appointmentId.
     */
    private int id;
    private int mid;
    private String weight;
    private String state;
    private String img;
    private String mobile;
    private String prices;
    private AMapLocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_jiao_ding_dan_shangmenxihu);
        // Binding must happen before initView, since every listener set there is attached to a
        // field that ButterKnife fills.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        bath = intent.getStringExtra("bath");
        shave = intent.getStringExtra("shave");
        beauty = intent.getStringExtra("beauty");
        // Missing int extras default to 0.
        id = intent.getIntExtra("uid", 0);
        type = intent.getIntExtra("type", 0);
        mobile = intent.getStringExtra("mobile");
        initView();
    }

    private void initView() {
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TiJiaoDingDan_shangmenxihuActivity.this.finish();
            }
        });
        commonCenterTextView.setText("提交订单");

        tips.setText("点击图片选择需要洗护的狗狗。\n" +
                "小型犬(<=10kg),中型犬(10-30kg),大型犬(>=30kg)");
        // Location is configured and started before the address click listener is attached,
        // because that listener reuses mLocationClient to retry.
        initLocation();
        fuwuaddressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The client is set for a single fix, so each tap requests one new location and
                // the listener rewrites the address label.
                mLocationClient.startLocation();
            }
        });


        timeSelector1 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                lijiyuyueTvKssj.setText(time);
                time_start = time;

            }
        });
        // Opens timeSelector1 through the shared onClick switch; the chosen time only reaches the
        // order via the handler above.
        lijiyuyueRlKssj.setOnClickListener(this); //选择开始时间

        timeSelector2 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                lijiyuyueTvJssj.setText(time);
                time_end = time;
            }
        });
        lijiyuyueRlJssj.setOnClickListener(this); //选择结束时间
        chongwuImg.setOnClickListener(this);

        //checkbox1选择同意
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischicked) {
                isCheck = ischicked;
            }
        });


        // Each service checkbox records its state and reprices at once, so the shown total always
        // matches the current ticks.
        tijiaodindanType1Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischicked) {
                isCheck1 = ischicked;
                setprice();
            }
        });

        tijiaodindanType2Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischicked) {
                isCheck2 = ischicked;
                setprice();
            }
        });

        tijiaodindanType3Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischicked) {
                isCheck3 = ischicked;
                setprice();
            }
        });

        // Opens the agreement text; count 6 is passed through to XieYiActivity as it stands.
        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TiJiaoDingDan_shangmenxihuActivity.this, XieYiActivity.class);
                intent.putExtra("count",6);
                startActivity(intent);
            }
        });




        jiyangfabuButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The located area and the typed detail are joined without a separator to form the
                // full address; only the typed part is checked for emptiness.
                String address1 = fuwuaddressTv.getText().toString();
                String address2 = jiyangfabuEtAddress.getText().toString();
                address = address1 + address2;
                content = blog.getText().toString();
                phone = lijiyuyueEtPhone.getText().toString();
                // The times are checked for null rather than empty because only the TimeSelector
                // handlers ever set them.
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(address2) || TextUtils.isEmpty(phone)
                        || time_end == null || time_start == null) {
                    Toast.makeText(TiJiaoDingDan_shangmenxihuActivity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                } else {
                    // Checks stop at the first failure: at least one service, then a positive
                    // total, then the agreement. A ticked service whose price list has no entry at
                    // the chosen size adds 0, so with no other service the total stays 0 and the
                    // "不支持" message appears.
                    if (isCheck1 || isCheck2 || isCheck3) {
                        if (sum > 0) {
                            if (isCheck) {
                                commit();
                            } else {
                                Toast.makeText(TiJiaoDingDan_shangmenxihuActivity.this, "请阅读并同意家庭洗护服务协议", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TiJiaoDingDan_shangmenxihuActivity.this, "不支持", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(TiJiaoDingDan_shangmenxihuActivity.this, "请至少选择一种洗护服务", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


    }

    private void setprice() {
        Log.e("setprice", "ischeck1" + isCheck1 + "ischeck2" + isCheck2 + "ischeck3" + isCheck3);
        // Reset before summing so that un-ticked services drop out of the total.
        sum = 0;

        // Example: a 12 kg dog gives position 1; with the first two boxes ticked, sum is entry 1
        // of bath plus entry 1 of beauty. A list shorter than position + 1 contributes 0 instead
        // of throwing.
        if (isCheck1) {
            prices1 = StringUtil.getListString(bath);
            price1 = prices1.size() > position ? Double.valueOf(prices1.get(position)) : 0;
            sum = sum + price1;

        }
        if (isCheck2) {
            // The second checkbox prices from beauty and the third from shave, so checkbox order
            // differs from the order the extras are read in onCreate.
            prices1 = StringUtil.getListString(beauty);
            price2 = prices1.size() > position ? Double.valueOf(prices1.get(position)) : 0;
            sum = sum + price2;
        }
        if (isCheck3) {
            prices1 = StringUtil.getListString(shave);
            price3 = prices1.size() > position ? Double.valueOf(prices1.get(position)) : 0;
            sum = sum + price3;
        }

        // Always two decimals, e.g. 55.5 becomes "55.50"; the same text goes to the price label
        // and to the back button.
        DecimalFormat df = new DecimalFormat("######0.00");
        price.setText(df.format(sum) + "元");
        jiyangfabuButtonBack.setText(df.format(sum) + "元");
    }


    private void initLocation() {
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        /** 设置定位模式为低功耗，Battery_Saving */
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // With a one-shot option, each startLocation call delivers a single result, so a retry
        // needs another startLocation call.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);

        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location is ignored entirely; a non-zero error code keeps any earlier
                // text and only sets a hint prompting a retry tap.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        aMapLocation.getCity();
                        double latitude = aMapLocation.getLatitude();//获取纬度
                        double longitude = aMapLocation.getLongitude();//获取经度
                        float accuracy = aMapLocation.getAccuracy();//获取精度信息
                        String address = aMapLocation.getAddress();
                        String province = aMapLocation.getProvince();//省
                        String city1 = aMapLocation.getCity();//市
                        String district = aMapLocation.getDistrict();//区
                        String street = aMapLocation.getStreet();//街道
                        String streetNum = aMapLocation.getStreetNum();//街道号码
                        Log.e("onLocationChanged", "当前: " + province + city1 + district + street + streetNum);
                        Log.e("onLocationChanged", "address: " + address);
                        Log.e("onLocationChanged", "latitude: " + latitude);
                        Log.e("onLocationChanged", "longitude: " + longitude);
                        Log.e("onLocationChanged", "accuracy: " + accuracy);


                        // Only province, city and district go into the label; street details are
                        // logged but left for the user to type in the detail field.
                        fuwuaddressTv.setText(province + city1 + district);
                    } else {
                        //定位失败
                        fuwuaddressTv.setHint("定位失败，请点击重新定位");

                    }
                }
            }
        });
        //启动定位
        mLocationClient.startLocation();

    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client so no callback reaches the views after the
        // activity is gone.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lijiyuyue_rl_kssj:
                timeSelector1.show();
                break;
            case R.id.lijiyuyue_rl_jssj:
                timeSelector2.show();
                break;

            case R.id.chongwu_img:
                // Request code 10 and type 2 go to the pet picker along with the prices field.
                Intent intent = new Intent(this, MyPetsActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("prices", prices);
                startActivityForResult(intent, 10);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results whose result code is 10 are handled; the request code is not consulted, and
        // a null intent is ignored.
        if (resultCode == 10) {
            if (data != null) {

                weight = data.getStringExtra("weight");
                mid = data.getIntExtra("mid", 0);
                state = data.getStringExtra("state");
                img = data.getStringExtra("img");
                Log.e("state", state);
                // Only dogs are priced; any other species shows a toast and keeps the previous
                // size, message and picture.
                if("狗".equals(state)){
                    // Bands: above 0 up to 10 kg is small, above 10 up to 30 is medium, above 30
                    // is large, so exactly 30 kg is medium. A weight of 0 or less matches no band,
                    // which leaves position and the message unchanged while the price is still
                    // recomputed.
                    int weights = Integer.valueOf(weight);
                    Log.e("weights", weights + "");
                    if (weights > 0 && weights <= 10) {
                        chongwuMessage.setText("宠物种类：" + state + "\n体重：" + weight + "kg\n小型犬");
                        position = 0;
                    } else if (weights > 10 && weights <= 30) {
                        chongwuMessage.setText("宠物种类：" + state + "\n体重：" + weight + "kg\n中型犬");
                        position = 1;
                    } else if (weights > 30) {
                        chongwuMessage.setText("宠物种类：" + state + "\n体重：" + weight + "kg\n大型犬");
                        position = 2;
                    }
                    // Repricing here makes the total follow the new size for services already
                    // ticked.
                    setprice();
                    Glide.with(this).load(img).into(chongwuImg);
                }else {
                    Toast.makeText(this,"暂只支持狗狗服务，请重新选择",Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    private void commit() {
        try {
            // This local shadows the int field type, so the form's type parameter is the literal
            // text "type".
            String type = "type";

            // Free-text fields and the shuttle label are URL-encoded before going into the form;
            // times, phones and img are sent as they are.
            String content_str = URLEncoder.encode(content, "utf-8");
            String address_str = URLEncoder.encode(address, "utf-8");

            // The stored uid identifies the person booking and is sent as appointmentId.
            int uid = PreferencesUtils.getInt(this, "uid");//获取本地存储的uid
            String uid_str = String.valueOf(uid);//强制转型String
            String id_str = String.valueOf(id);
            Map<String, String> params = new HashMap<>();
            String shuttle;
            // The shuttle flag sets both the encoded label and shuttleprice, which is price3 when
            // the flag is true and "0" otherwise.
            if (isCheck_jiesong) {
                shuttle = URLEncoder.encode("需要接送", "utf-8");
                params.put("shuttleprice", "" + price3);
            } else {
                shuttle = URLEncoder.encode("不需要接送", "utf-8");
                params.put("shuttleprice", "0");
            }

            params.put("type", type);
            params.put("aboutReward", id_str);
            params.put("appointmentId", uid_str);
            params.put("startDate", time_start);
            params.put("endDate", time_end);
            params.put("state", "1");
            // price and sumprice both carry the same sum, written with Java's default double text,
            // e.g. 55.5.
            params.put("price", "" + sum);
            params.put("releaseMobile", mobile);
            params.put("appointmentMobile", phone);
            params.put("address", address_str);
            params.put("content", content_str);
            params.put("shuttle", shuttle);
            params.put("mypet", mid + "");
            params.put("img", img);
            params.put("sumprice", sum + "");

            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/ttzc/appointment")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {

                        // A transport failure only shows a retry toast; the form stays filled so
                        // the user can submit again.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(TiJiaoDingDan_shangmenxihuActivity.this, "预约失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("立即预约返回值", response);
                            if (response != null) {
                                try {
                                    // The reply is read as a JSON array whose first object holds a
                                    // result field. "0" closes the screen with a toast, while an
                                    // empty array, any other result or unparsable text leaves the
                                    // screen open with no message.
                                    JSONArray jsonArray = new JSONArray(response);
                                    if (jsonArray.length() != 0) {
                                        JSONObject obj = jsonArray.optJSONObject(0);
                                        String result = obj.optString("result");
                                        if ("0".equals(result)) {
                                            TiJiaoDingDan_shangmenxihuActivity.this.finish();
                                            Toast.makeText(TiJiaoDingDan_shangmenxihuActivity.this, "预约完成", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding fails, the exception is printed and no request is sent.
            e.printStackTrace();
        }
    }
}
