/*
 * Collects a time-based appointment order and posts it to a server. The order's price is the unit
 * price passed in the Intent multiplied by the whole hours between a chosen start and end time.
 * onCreate reads the unit price, partner id, type and contact mobile, then initView wires the UI
 * and starts a one-shot AMap location lookup to prefill the address prefix. Two TimeSelector
 * callbacks share time_start, time_end, hours, price2 and sum; whichever time is picked second
 * computes the interval and price. The submit button requires a remark, a detailed address, a
 * phone number and a positive price2 before commit sends the form.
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 根据拿到的时间进行计算（结束时间-开始时间）得到小时数
 * 从详情页面传过来的单价，进行*总小时数得到订单价格
 */
public class TiJiaoDingDan_peiliuActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These fields are filled by the generated binder, which writes them directly, so they must
     * stay non-private. They are null until ButterKnife.bind runs in onCreate.
     */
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
    /**
     * Created in initLocation, restarted when the address text is tapped, and stopped and
     * destroyed in onDestroy.
     */
    private AMapLocationClient mLocationClient;
    /**
     * timeSelector1 delivers the start time and timeSelector2 the end time. Both are created in
     * initView and shown from onClick when their rows are tapped.
     */
    private TimeSelector timeSelector1, timeSelector2;
    private String img;
    /**
     * Read from the Intent extra "uid" with default 0, and sent as aboutReward in commit.
     */
    private int id;//发布者或接单者id
    /**
     * Read from the Intent extra "price". It must parse as a number when a time pair is evaluated;
     * if it is null, the hours are still shown but no price is computed.
     */
    private String prices;//单价
    private List<String> prices1;
    private int type;//类型
    /**
     * Set equal to price2 whenever a valid interval is priced, and sent as sumprice alongside
     * price2.
     */
    private double sum;
    private int mid;
    private String time_start;//开始时间
    private String time_end;//结束时间
    /**
     * Whole hours, truncated toward zero by integer division of milliseconds. For example, 09:15
     * to 12:45 on the same day is 12,600,000 ms, which gives 3. It is negative when the end comes
     * before the start.
     */
    private int hours; //时间差（小时）
    private String address;
    private String content;
    private String price1;
    private String phone;
    private String state;
    /**
     * Stays 0 until both times form an interval of at least one hour and a unit price is present.
     * It is reset to 0 on an invalid interval, and submission is allowed only while it is above 0.
     */
    private double price2;
    private double price3;
    private boolean isCheck=false;
    private boolean isCheck_jiesong=false;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.lijiyuyue_et_phone)
    EditText lijiyuyueEtPhone;
    @Bind(R.id.shangmenxihufabu_tv_phone)
    TextView shangmenxihufabuTvPhone;


    private String weight;
    /**
     * Read from the Intent extra "mobile" and sent unchanged as releaseMobile.
     */
    private String mobile;//发布者联系电话


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_jiao_ding_dan_peiliu);
        // Must precede initView, which dereferences the bound views immediately.
        ButterKnife.bind(this);
        prices = getIntent().getStringExtra("price");
        // Missing int extras fall back to 0, so an absent "uid" is submitted as aboutReward "0".
        id = getIntent().getIntExtra("uid", 0);
        type = getIntent().getIntExtra("type", 0);
        mobile = getIntent().getStringExtra("mobile");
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
        // Starts a single location fix at once. Tapping the address text later requests another
        // fix through the same client and listener.
        initLocation();
        fuwuaddressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocationClient.startLocation();
            }
        });

        // Handles a chosen start time. If no end time exists yet, it only shows the text and
        // leaves all calculation to the end handler. Otherwise it computes hours. Example: start
        // 09:15, end 12:45 and unit price "25" give the formula "25*3=", with price and total both
        // "75.00元".
        timeSelector1 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                time_start = time;
                if (time_end != null) {
                    // The pattern must match the string TimeSelector returns. On a ParseException,
                    // the new start stays stored but no label or price changes.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date startDate = null;
                    try {
                        startDate = dateFormat.parse(time_start);
                        Date endDate = dateFormat.parse(time_end);
                        long timeLong = (endDate.getTime() - startDate.getTime()) / 1000 / 60 / 60;
                        hours = (int) timeLong;
                        // Zero counts as invalid too, so an interval under one hour is rejected
                        // just like a reversed one. Clearing time_start means a later end pick
                        // only displays until a new start is chosen.
                        if (timeLong > 0) {
                            lijiyuyueTvKssj.setText(time);
                            if (prices != null) {
                                double unitPrice = Double.valueOf(prices);
                                gongshi.setText(prices + "*" + hours + "=");
                                price2 = hours * unitPrice;
                                sum = price2;
                                // The pattern always keeps two decimals and at least one integer
                                // digit, so 7.5 becomes "7.50".
                                DecimalFormat df = new DecimalFormat("######0.00");
                                price.setText(df.format(price2) + "元");
                                jiyangfabuButtonBack.setText("合计：" + df.format(sum) + "元");
                            }
                            dingdan_time.setText("共 " + timeLong + "小时");
                        } else {
                            dingdan_time.setText("共 " + timeLong + "小时");
                            time_start = null;
                            price2 = 0;
                            lijiyuyueTvKssj.setText("");
                            Toast.makeText(TiJiaoDingDan_peiliuActivity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    lijiyuyueTvKssj.setText(time);
                }
            }
        });

        lijiyuyueRlKssj.setOnClickListener(this);
        // Mirror of the start handler for the end time. The end label is only filled after the
        // interval validates, and on failure it is the end time that is cleared.
        timeSelector2 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                time_end = time;
                if (time_start != null) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date startDate = null;
                    try {
                        startDate = dateFormat.parse(time_start);
                        Date endDate = dateFormat.parse(time_end);
                        long timeLong = (endDate.getTime() - startDate.getTime()) / 1000 / 60 / 60;
                        hours = (int) timeLong;

                        if (timeLong > 0) {
                            if (prices != null) {
                                double unitPrice = Double.valueOf(prices);
                                gongshi.setText(prices + "*" + hours + "=");
                                price2 = hours * unitPrice;
                                sum = price2;
                                DecimalFormat df = new DecimalFormat("######0.00");
                                price.setText(df.format(price2) + "元");
                                jiyangfabuButtonBack.setText("合计：" + df.format(sum) + "元");
                            }
                            // The hour count is shown even when no unit price was supplied.
                            dingdan_time.setText("共 " + timeLong + "小时");
                            lijiyuyueTvJssj.setText(time);
                        } else {
                            time_end = null;
                            price2 = 0;
                            lijiyuyueTvJssj.setText("");
                            Toast.makeText(TiJiaoDingDan_peiliuActivity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    lijiyuyueTvJssj.setText(time);
                }
            }
        });
        lijiyuyueRlJssj.setOnClickListener(this);
        chongwuImg.setOnClickListener(this);
        // Builds the full address from the located prefix plus the typed detail, and reads the
        // remark and phone, all stored in fields that commit reads.
        jiyangfabuButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address1 = fuwuaddressTv.getText().toString();
                String address2 = jiyangfabuEtAddress.getText().toString();
                address = address1 + address2;
                content = blog.getText().toString(); //备注
                phone = lijiyuyueEtPhone.getText().toString();

                // The located prefix may be empty; only the typed detail, remark and phone must be
                // non-empty.
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(address2) && !TextUtils.isEmpty(phone)) {
                    // Blocks submission until a valid interval of at least one hour has been
                    // priced.
                    if (price2>0) {
                        commit();
                    }
                    else {
                        Toast.makeText(TiJiaoDingDan_peiliuActivity.this, "不支持", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TiJiaoDingDan_peiliuActivity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    // 高德地图定位
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(this);
        //设置定位参数; //声明AMapLocationClientOption对象
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位一次
        option.setOnceLocation(true);

        // Battery-saving mode with setOnceLocation(true) means each startLocation call yields at
        // most one callback.
        mLocationClient.setLocationOption(option);
        // 设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                // A null result is ignored. Error code 0 means success; any other code leaves the
                // text empty and shows a hint inviting the user to tap and retry.
                if (null != loc) {
                    if (loc.getErrorCode() == 0) {
                        //解析定位结果，
                        loc.getCity();
                        double latitude = loc.getLatitude();
                        //获取经度
                        double longitude = loc.getLongitude();
                        float accuracy = loc.getAccuracy();
                        String address = loc.getAddress();
                        String province = loc.getProvince();
                        String city = loc.getCity();
                        String district = loc.getDistrict();
                        String street = loc.getStreet();
                        String streetNum = loc.getStreetNum();

                        Log.e("onLocationChanged", "当前: " + province + city + district + street + streetNum);
                        Log.e("onLocationChanged", "address: " + address);
                        Log.e("onLocationChanged", "latitude: " + latitude);
                        Log.e("onLocationChanged", "longitude: " + longitude);
                        Log.e("onLocationChanged", "accuracy: " + accuracy);
                        // Only province, city and district reach the screen; the other values are
                        // just logged.
                        fuwuaddressTv.setText(province + city + district);
                    } else {
                        fuwuaddressTv.setHint("定位失败，请点击重新定位");
                    }
                }
            }
        });
        //开始定位
        mLocationClient.startLocation();
    }

    @Override
    public void onClick(View v) {
        // Handles the two time rows and the pet image. Other views use their own anonymous
        // listeners.
        switch (v.getId()) {
            case R.id.lijiyuyue_rl_kssj:
                timeSelector1.show();
                break;
            case R.id.lijiyuyue_rl_jssj:
                timeSelector2.show();
                break;
            case R.id.chongwu_img:
                // dingdan_time gets text only after both times have been evaluated, so an empty
                // label means the pair is incomplete.
                if (!TextUtils.isEmpty(dingdan_time.getText().toString())) {
                    if (hours < 0) {
                        Toast.makeText(TiJiaoDingDan_peiliuActivity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                    } else if (hours == 0) {
                        // Reached for intervals shorter than one hour, because hours is truncated.
                        Toast.makeText(TiJiaoDingDan_peiliuActivity.this, "时间间隔必须大于1天！", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(this, MyPetsActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("prices", prices);
                        // Opens MyPetsActivity with type 2 and the unit price; its result comes
                        // back under request code 10.
                        startActivityForResult(intent, 10);

                    }
                } else {
                    Toast.makeText(TiJiaoDingDan_peiliuActivity.this, "请选择开始时间和结束时间！", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * 提交
     */
    private void commit() {
        // Content and address are URL-encoded as UTF-8 before being placed in the form. The
        // encoding exception is only printed, and nothing is sent if it occurs.
        try {

            String content_str = URLEncoder.encode(content, "utf-8");
            String address_str = URLEncoder.encode(address, "utf-8");
            // The stored uid is sent as appointmentId, while the Intent's id goes in aboutReward.
            int uid = PreferencesUtils.getInt(this, "uid");
            String uid_str = String.valueOf(uid);
            String id_str = String.valueOf(id);

            Map<String, String> params = new HashMap<String, String>();
            params.put("shuttleprice", "0");//接送多少就传多少  否则传0
            params.put("type", "type");
            params.put("aboutReward", id_str);
            params.put("appointmentId", uid_str);
            params.put("startDate", time_start);
            params.put("endDate", time_end);
            params.put("state", "1");
            // String concatenation with a double gives forms like "75.0", not the two-decimal text
            // shown on screen.
            params.put("price", price2 + "");//初始订单价格
            params.put("releaseMobile", mobile);
            params.put("appointmentMobile", phone);
            params.put("address", address_str);
            params.put("content", content_str);
            params.put("shuttle", "不需要接送");
            params.put("mypet", 0 + "");//绑定宠物状态 未绑定宠物写 0        绑定写 1
            params.put("img", "img");

            params.put("sumprice", sum + "");// 最终订单价格

            // Posts the params as a form. A network or HTTP failure only shows a retry toast and
            // leaves the screen open.
            OkHttpUtils.post().url("http://203.0.113.10:8080/ttzc/appointment")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(TiJiaoDingDan_peiliuActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("立即预约返回值", response);
                            // The reply is expected to be a JSON array whose first object has
                            // result "0" for success; only then does the screen close and confirm.
                            // An empty array, another result or malformed JSON give no message.
                            if (response != null) {
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    if (jsonArray.length() != 0) {
                                        String result = jsonArray.optJSONObject(0).optString("result");
                                        if ("0".equals(result)) {
                                            finish();
                                            Toast.makeText(TiJiaoDingDan_peiliuActivity.this, "预约完成", Toast.LENGTH_SHORT).show();
                                        }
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

    @Override
    protected void onDestroy() {
        // Stops any pending fix and frees the client before the activity is destroyed.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

}
