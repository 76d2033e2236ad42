/*
 * Runs a screen for booking a photography order. It fills up to three package rows from intent
 * extras and totals the checked packages. It takes one location fix to fill a district-level
 * service address, lets the user pick start and end times, and posts the order form to the server.
 * Extras flow from onCreate through initView into the price fields, checkbox changes flow through
 * setprice into sum, and the two time selectors flow through countDays into day and the day label.
 * The confirm button reads the form into address, content and phone, and calls commit only when
 * those fields, both times and a positive sum are present.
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
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.timeselector.TimeSelector;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.dralavan.tiantianzhengchong.utils.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiJiaoDingDan_sheyingActivity extends AppCompatActivity implements View.OnClickListener {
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
    @Bind(R.id.shangmenxihufabu_tv_phone)
    TextView shangmenxihufabuTvPhone;
    @Bind(R.id.lijiyuyue_et_phone)
    EditText lijiyuyueEtPhone;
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
    /**
     * Raw price extra, passed unchanged to the pet picker under the key prices.
     */
    private String prices;
    private AMapLocationClient mLocationClient;
    private int type;
    /**
     * The uid extra, 0 if absent; commit sends it as aboutReward, while the logged-in uid from
     * preferences goes out as appointmentId.
     */
    private int id;
    private String state;
    private String weight;
    /**
     * Total of the checked package prices, rebuilt from zero by setprice on every checkbox change;
     * the confirm button refuses to submit unless it is above zero.
     */
    private double sum;
    private TimeSelector timeSelector1;
    private TimeSelector timeSelector2;
    /**
     * Signed whole days from start to end, as computed by countDays; it stays 0 until both times
     * parse.
     */
    private int day;
    /**
     * Null until the matching selector returns; the confirm button checks both before committing.
     */
    private String time_start;
    private String time_end;
    private String content;
    private String address;
    private String phone;
    /**
     * Publisher phone from the intent, sent as releaseMobile.
     */
    private String mobile;
    private boolean isCheck1;
    private boolean isCheck2;
    private boolean isCheck3;
    private boolean isCheck_jiesong;
    /**
     * Per-set price of each package row; a row whose extra is the placeholder keeps 0.0, so it
     * adds nothing to sum.
     */
    private double price1;
    private double price2;
    private double price3;
    private int mid;
    /**
     * Each package extra is either the literal string equal to its own key, meaning no package, or
     * a value that StringUtil.getListString splits into a name followed by a numeric price.
     */
    private String photoType;
    private String photoType1;
    private String photoType2;
    private String img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_jiao_ding_dan_sheying);
        // Binding must run before initView, which uses the injected views.
        ButterKnife.bind(this);
        prices = getIntent().getStringExtra("price");
        id = getIntent().getIntExtra("uid", 0);
        type = getIntent().getIntExtra("type", 0);
        mobile=getIntent().getStringExtra("mobile");
        photoType=getIntent().getStringExtra("photoType");
        photoType1=getIntent().getStringExtra("photoType1");
        photoType2=getIntent().getStringExtra("photoType2");
        initView();
    }

    private void initView() {
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonCenterTextView.setText("提交订单");
        // Setting up the client also starts the first one-shot fix, so the service address fills
        // in as the screen opens.
        initLocation();//定位
        fuwuaddressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The client is set for a single fix, so each tap requests one new location rather
                // than resuming updates.
                mLocationClient.startLocation();
            }
        });
        // Both selectors call countDays after storing their time, and countDays computes only once
        // both ends are set, so the user can pick them in either order.
        timeSelector1 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                lijiyuyueTvKssj.setText(time);
                time_start = time;
                countDays();
            }
        });
        lijiyuyueRlKssj.setOnClickListener(this);
        timeSelector2 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                lijiyuyueTvJssj.setText(time);
                time_end = time;
                countDays();
            }
        });
        // The literal key name marks an absent package; any other value goes through the split,
        // and its second item must parse as a number or Double.valueOf throws
        // NumberFormatException.
        if(!"photoType".equals(photoType)){
            tijiaodindanType1Rl.setVisibility(View.VISIBLE);
            List<String> list = StringUtil.getListString(photoType);
            tijiaodindanType1Img.setText(list.get(0));
            // For a list holding a name and "199", the row shows the name and 199元/套, and price1
            // becomes 199.0.
            tijiaodindanType1Tv.setText(list.get(1)+"元/套");
            price1 = Double.valueOf(list.get(1));
        }
        if(!"photoType1".equals(photoType1)){
            tijiaodindanType2Rl.setVisibility(View.VISIBLE);
            List<String> list = StringUtil.getListString(photoType1);
            tijiaodindanType2Img.setText(list.get(0));
            tijiaodindanType2Tv.setText(list.get(1)+"元/套");
            price2 = Double.valueOf(list.get(1));
        }
        if(!"photoType2".equals(photoType2)){
            tijiaodindanType3Rl.setVisibility(View.VISIBLE);
            List<String> list = StringUtil.getListString(photoType2);
            tijiaodindanType3Img.setText(list.get(0));
            tijiaodindanType3Tv.setText(list.get(1)+"元/套");
            price3 = Double.valueOf(list.get(1));
        }
        // Each checkbox only records its flag and lets setprice recompute the whole total, so
        // repeated toggling cannot make the sum drift.
        tijiaodindanType1Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck1 = isChecked;
                setprice();
            }
        });
        tijiaodindanType2Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck2 = isChecked;
                setprice();

            }
        });
        tijiaodindanType3Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck3 = isChecked;
                setprice();

            }
        });
        lijiyuyueRlJssj.setOnClickListener(this);
        chongwuImg.setOnClickListener(this);
        jiyangfabuButtonNext.setOnClickListener(new View.OnClickListener() {//确认按钮
            @Override
            public void onClick(View v) {

                // The located district text and the typed detail address are joined with no
                // separator; the located part is empty after a failed fix.
                String fuwuaddress = fuwuaddressTv.getText().toString();
                String jiluAddress = jiyangfabuEtAddress.getText().toString();
                address = fuwuaddress + jiluAddress;
                content = blog.getText().toString();
                phone = lijiyuyueEtPhone.getText().toString();

                // Checks run in this order: the three text fields, then both times, then a
                // positive total; only the first failing check is reported.
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(jiluAddress) && !TextUtils.isEmpty(phone)) {
                    if (time_start == null || time_end == null) {
                        Toast.makeText(TiJiaoDingDan_sheyingActivity.this, "请选择开始时间和结束时间", Toast.LENGTH_SHORT).show();
                    } else {
                        if (sum > 0) {
                            commit();
                        } else {
                            Toast.makeText(TiJiaoDingDan_sheyingActivity.this, "请选择至少一种套餐", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(TiJiaoDingDan_sheyingActivity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                }
            }


        });

    }

    private void setprice() {
        // Resetting to zero and re-adding the checked prices keeps sum equal to exactly the
        // checked packages.
        sum = 0;
        if (isCheck1) {
            sum += price1;
        }
        if (isCheck2) {
            sum += price2;
        }
        if (isCheck3) {
            sum += price3;
        }
        // The pattern pads to two decimals with at least one integer digit: checking 199 and 88.5
        // gives 287.5, shown as 287.50元 on both the price label and the back button.
        DecimalFormat df = new DecimalFormat("######0.00");  //设置保留位数
        price.setText(df.format(sum) + "元");
        jiyangfabuButtonBack.setText(df.format(sum) + "元");
    }

    private void initLocation() {
//初始化client
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
//设置定位模式为低功耗模式，只定位一次
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setOnceLocation(true);
//设置定位参数
        mLocationClient.setLocationOption(option);

//设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Only province, city and district reach the screen, and the other fields are just
                // logged; the local address here shadows the field of the same name and leaves it
                // unchanged.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        String city = aMapLocation.getCity();//获取城市
                        double latitude = aMapLocation.getLatitude();//获取纬度
                        double longitude = aMapLocation.getLongitude();//获取经度
                        float accuracy = aMapLocation.getAccuracy();//获取精度信息
                        String address = aMapLocation.getAddress();
                        String province = aMapLocation.getProvince();
                        city = aMapLocation.getCity();
                        String district = aMapLocation.getDistrict();
                        String street = aMapLocation.getStreet();
                        String streetNum = aMapLocation.getStreetNum();
                        Log.e("onLocationChanged", "当前: " + province + city + district + street + streetNum);
                        Log.e("onLocationChanged", "address: " + address);
                        Log.e("onLocationChanged", "latitude: " + latitude);
                        Log.e("onLocationChanged", "longitude: " + longitude);
                        Log.e("onLocationChanged", "accuracy: " + accuracy);
                        fuwuaddressTv.setText(province + city + district);
                    } else {
                        // On a failed fix the text is cleared so the hint asking for another tap
                        // shows through; a null location changes nothing.
                        fuwuaddressTv.setText("");
                        fuwuaddressTv.setHint("定位失败，请点击重新定位");
                    }
                }
            }
        });
        mLocationClient.startLocation();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lijiyuyue_rl_kssj:
                timeSelector1.show();
                break;
            case R.id.lijiyuyue_rl_jssj:
                timeSelector2.show();
                break;
            case R.id.chongwu_img:
                // dingdan_time is filled only by countDays after both times parse, so an empty
                // label means the range is not ready yet.
                if (!TextUtils.isEmpty(dingdan_time.getText().toString())) {
                    // Because countDays truncates, an end time less than a day before the start
                    // gives 0 and lands in the next branch, not this one.
                    if (day < 0) {
                        Toast.makeText(this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();

                    } else if (day == 0) {
                        Toast.makeText(this, "时间间隔必须大于1天！", Toast.LENGTH_SHORT).show();

                    } else {
                        // Opens the pet picker in mode 2 with request code 10, passing along the
                        // raw price extra.
                        Intent intent1 = new Intent(this, MyPetsActivity.class);
                        intent1.putExtra("type", 2);
                        intent1.putExtra("prices", prices);
                        startActivityForResult(intent1, 10);
                    }
                } else {
                    Toast.makeText(this, "请选择开始时间和结束时间！", Toast.LENGTH_SHORT).show();

                }
                break;

        }

    }

    /**
     * Once both times are picked, counts the whole days between them for the check before the
     * pet picker opens, and shows the count under the times.
     */
    private void countDays() {
        if (time_start != null && time_end != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                // The millisecond difference is divided down to days with long division, which
                // truncates toward zero: 47 hours gives 1, 23 hours gives 0, and minus 23 hours
                // also gives 0.
                long timeLong = (dateFormat.parse(time_end).getTime() - dateFormat.parse(time_start).getTime()) / 1000 / 60 / 60 / 24;
                day = (int) timeLong;
                dingdan_time.setText("共 " + timeLong + " 天");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }





    private void commit() {

        try {
            // Content and address are form-encoded with UTF-8 before they enter the map; UTF-8 is
            // always supported, so the catch below exists only because the exception is checked.
            String content_str = java.net.URLEncoder.encode(content, "utf-8"); //将中文转换成16进制
            String address_str = java.net.URLEncoder.encode(address, "utf-8");
            // The logged-in user's id comes from preferences here, separate from the uid extra
            // kept in id.
            int uid = PreferencesUtils.getInt(this, "uid");
            String uid_str = String.valueOf(uid);
            String id_str = String.valueOf(id);
            Map<String, String> params = new HashMap<String, String>();
            params.put("shuttleprice", "0");
            params.put("type", "type");
            params.put("aboutReward", id_str);
            params.put("appointmentId", uid_str);
            params.put("startDate", time_start);
            params.put("endDate", time_end);
            params.put("state", "1");
            // Concatenating the double uses Double.toString, so 287.5 is sent as 287.5 and 300 as
            // 300.0; price and sumprice carry the same total.
            params.put("price", "" + sum);
            params.put("releaseMobile", mobile);
            params.put("appointmentMobile", phone);
            params.put("address", address_str);
            params.put("content", content_str);
            params.put("shuttle", "不需要接送");
            params.put("mypet", "0");
            params.put("img", "img");
            params.put("sumprice", "" + sum);
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8080/ttzc/appointment")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(TiJiaoDingDan_sheyingActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("立即预约返回值", response);
                            if (response != null) {
                                try {
                                    // The reply must be a JSON array whose first object carries
                                    // result; only result 0 closes the screen, and any other value
                                    // or an empty array leaves it open without a message.
                                    JSONArray jsonArray = new JSONArray(response);
                                    if (jsonArray.length() != 0) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                                        String result = jsonObject.optString("result");
                                        if ("0".equals(result)) {
                                            // finish only schedules the activity to close, so the
                                            // toast after it still shows.
                                            finish();
                                            Toast.makeText(TiJiaoDingDan_sheyingActivity.this,"预约完成",Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                } catch (JSONException e) {
                                    // A reply that is not a JSON array ends up here and is
                                    // reported the same way as a network error.
                                    e.printStackTrace();
                                    Toast.makeText(TiJiaoDingDan_sheyingActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client; the null check covers a destroy that happens before
        // initView created it.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }


}
