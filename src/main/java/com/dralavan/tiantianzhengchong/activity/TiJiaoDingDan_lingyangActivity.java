/*
 * Order screen that collects an address, a start and end time, a note and a phone number, then
 * posts an appointment to a server. onCreate reads the price, the uid, the type and the mobile
 * number from the starting Intent, binds views and calls initView. initView wires the listeners,
 * starts a one-shot location fix that fills in the region text, and shows the price. The two time
 * pickers write time_start and time_end and call countDays, which sets day. The pet-image click
 * depends on day, and the submit button checks the filled fields before commit sends them.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles only the clicks on the start-time row, the end-time row and the pet image itself; the
 * other clickable views get their own anonymous listeners.
 */
public class TiJiaoDingDan_lingyangActivity extends AppCompatActivity implements View.OnClickListener{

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

    private List<String> prices1;
    private String prices;
    private String phone;
    private int id;
    private int type;
    private String state;
    private String img;
    private String mobile;
    private String weight;
    private String content;
    private String address;
    private String time_start;
    private String time_end;
    /**
     * Whole days between the chosen times; it stays 0 until countDays parses both times, and the
     * pet-image click rejects 0 or less.
     */
    private int day;
    private boolean isCheck;
    private boolean isCheck_jiesong;
    /**
     * Unit price parsed from the Intent's price text; a value above zero is needed before the
     * order can be submitted.
     */
    private double price2;
    private double price3;
    /**
     * Total shown in the bottom bar and sent as sumprice; the shown code only ever sets it equal
     * to price2.
     */
    private double sum;
    private int mid;
    private String price1;

    /**
     * Pickers for the start and end time; each returns its choice as text that countDays parses
     * with the pattern yyyy-MM-dd HH:mm.
     */
    private TimeSelector timeSelector1;
    private TimeSelector timeSelector2;
    /**
     * Location client made in initLocation; onDestroy stops it and frees it.
     */
    private AMapLocationClient mLocationClient;

    /**
     * The extras must be read before initView, because initView parses prices at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_jiao_ding_dan_lingyang);
        // Must follow setContentView: binding searches the layout inflated there, and every bound
        // id is required.
        ButterKnife.bind(this);
        prices = getIntent().getStringExtra("price");
        id = this.getIntent().getIntExtra("uid",0);
        type = this.getIntent().getIntExtra("type",0);
        mobile = getIntent().getStringExtra("mobile");
        initView();
    }

    /**
     * Sets up the views in a fixed order: title and back arrow, the location fix, the two time
     * pickers, the price, and last the submit handler.
     */
    private void initView() {
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TiJiaoDingDan_lingyangActivity.this.finish();
            }
        });
        commonCenterTextView.setText("提交订单");
        //开始定位
        initLocation();
        fuwuaddressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the address text reuses the same client for another one-shot fix; a
                // result replaces the text, and a failure sets the retry hint.
                mLocationClient.startLocation();
            }
        });
        //选择起始时间  点击选择对应时间
        timeSelector1 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The chosen text goes both to the row and to time_start; countDays runs on every
                // pick but does nothing until both times are set.
                lijiyuyueTvKssj.setText(time);
                time_start = time;
                countDays();
            }
        });
        lijiyuyueRlKssj.setOnClickListener(this);
        //选择结束时间  点击选择对应时间
        timeSelector2 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                lijiyuyueTvJssj.setText(time);
                time_end = time;
                countDays();
            }
        });
        // Throws if the price extra is missing or not a number, since Double.valueOf does not
        // accept null or a non-numeric string.
        price2 = Double.valueOf(prices);
        sum =  price2;
        // At least one integer digit and exactly two decimals, so a price of 80 is shown as 80.00
        // and 0.5 as 0.50.
        DecimalFormat df = new DecimalFormat("######0.00");
        price.setText(df.format(price2) + "元");
        jiyangfabuButtonBack.setText("合计：" + df.format(sum) + "元");
        lijiyuyueRlJssj.setOnClickListener(this);

        chongwuImg.setOnClickListener(this);

        //提交
        jiyangfabuButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address sent is the located region text with the typed detail appended to
                // it; only the detail part has to be non-empty.
                String address = fuwuaddressTv.getText().toString();
                String detail = jiyangfabuEtAddress.getText().toString();
                TiJiaoDingDan_lingyangActivity.this.address = address + detail;
                content = blog.getText().toString();
                phone = lijiyuyueEtPhone.getText().toString();
                // The note, the address detail and the phone must all be filled in; otherwise a
                // toast asks for complete information and nothing is sent.
                if (TextUtils.isEmpty(content)|| TextUtils.isEmpty(detail)|| TextUtils.isEmpty(phone)) {
                    Toast.makeText(TiJiaoDingDan_lingyangActivity.this,"请将信息填写完整",Toast.LENGTH_SHORT).show();
                }else {
                    // A priced order also needs both times set; this check does not look at day,
                    // so an end time before the start time is not caught here.
                    if (price2 > 0 && (TextUtils.isEmpty(time_start)|| TextUtils.isEmpty(time_end))) {
                        Toast.makeText(TiJiaoDingDan_lingyangActivity.this,"请将信息填写完整",Toast.LENGTH_SHORT).show();
                    }else if (price2 > 0) {
                        commit();
                    }else {
                        // A price of zero or below is never submitted; the user only sees the
                        // not-supported toast.
                        Toast.makeText(TiJiaoDingDan_lingyangActivity.this,"不支持",Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    //地址 定位
    private void initLocation() {
        // Asks for one low-power fix; the listener is set before startLocation, so the first
        // result is not missed.
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
//获取一次定位结果
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);

//设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Error code 0 means a good fix; only province, city and district are put on
                // screen, while the street details are just logged.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        aMapLocation.getCity();
                        //获取当前位置的经纬度
                        double latitude = aMapLocation.getLatitude();
                        double longitude = aMapLocation.getLongitude();
                        //获取当前 精度
                        float accuracy = aMapLocation.getAccuracy();
                        //在这里打印就是地址的结果信息
                        String adress = aMapLocation.getAddress();
                        String province =  aMapLocation.getProvince();//省信息
                        String city1 =  aMapLocation.getCity();//城市信息
                        String district =  aMapLocation.getDistrict();//城区信息
                        String street =  aMapLocation.getStreet();//街道信息
                        String streetNum =  aMapLocation.getStreetNum();//街道门牌号信息


                        Log.e("onLocationChanged", "当前: " +province+ city1 + district + street + streetNum);
                        Log.e("onLocationChanged", "address: " + adress);
                        Log.e("onLocationChanged", "latitude: " + latitude);
                        Log.e("onLocationChanged", "longitude: " + longitude);
                        Log.e("onLocationChanged", "accuracy: " + accuracy);
                        fuwuaddressTv.setText(province+ city1  + district);

                    } else {
                        // On failure the text is left as it was and only the hint changes, so it
                        // shows only while the field is empty.
                        fuwuaddressTv.setHint("定位失败，请点击重新定位");
                    }
                }
            }
        });
// 启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onClick(View view) {
        // Each time row opens its own picker; the pet image opens the pet list only after a valid
        // day count exists.
        switch (view.getId()) {
            case R.id.lijiyuyue_rl_kssj:
                timeSelector1.show();
                break;
            case R.id.lijiyuyue_rl_jssj:
                timeSelector2.show();
                break;
            case R.id.chongwu_img:
                //跳转到选择宠物页面
                if (!TextUtils.isEmpty(dingdan_time.getText().toString())) {
                    // The count is truncated toward zero, so an end only 20 hours after the start
                    // gives 0 and is rejected as too short.
                    if (day<0) {
                        Toast.makeText(this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                    } else if(day==0){
                        Toast.makeText(this, "时间间隔必须大于1天！", Toast.LENGTH_SHORT).show();
                    }else{
                    // Opens the pet list with type 2 and the price text, using request code 10 for
                    // the result.
                    Intent intent1 = new Intent(this, MyPetsActivity.class);
                    intent1.putExtra("type", 2);
                    intent1.putExtra("prices", prices);
                    startActivityForResult(intent1, 10);
                   }

                }else{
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
        // Does nothing until both pickers have returned a value; a parse failure is printed and
        // leaves day and the count text as they were.
        if (time_start != null && time_end != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                // Milliseconds divided down to days with long division, which truncates toward
                // zero: an end 36 hours after the start gives 129,600,000 ms, which is 1.5 days
                // and becomes 1; an end 30 hours before the start gives -1.
                long timeLong = (dateFormat.parse(time_end).getTime() - dateFormat.parse(time_start).getTime()) / 1000 / 60 / 60 / 24;
                day = (int) timeLong;
                dingdan_time.setText("共 " + timeLong + " 天");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提交
     */
    private void commit() {



        // Every value is sent as a form parameter; content and address are URL-encoded first, so
        // they reach the server in that encoded form.
        try {
            String content_str = URLEncoder.encode(content,"utf-8");
            String add = URLEncoder.encode(address,"utf-8");
            // The logged-in user's id comes from preferences and goes out as appointmentId, while
            // the uid extra from the Intent goes out as aboutReward.
            int uid = PreferencesUtils.getInt(TiJiaoDingDan_lingyangActivity.this,"uid");
            String uid_str = String.valueOf(uid);
            String id_str = String.valueOf(id);
            // The parameters are built fresh on each submit; the phone typed on screen goes out as
            // appointmentMobile and the Intent's mobile number as releaseMobile.
            Map<String,String> params = new HashMap<>();
            params.put("shuttleprice","0");
            params.put("type","type");
            params.put("aboutReward",id_str);
            params.put("appointmentId",uid_str);
            params.put("startDate",time_start);
            params.put("endDate",time_end);
            params.put("state","1");
            params.put("price",price2+"");
            params.put("releaseMobile", mobile);
            params.put("appointmentMobile",phone);
            params.put("address",add);
            params.put("content",content_str);
            params.put("shuttle","不需要接送");
            params.put("mypet","0");
            params.put("img","img");
            params.put("sumprice",sum+"");

            // The post runs asynchronously; a transport failure only shows a network-error toast
            // and leaves the screen open for a retry.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/ttzc/appointment")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(TiJiaoDingDan_lingyangActivity.this,"网络异常，请重试",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("立即预约返回值",response);
                            // The reply is read as a JSON array; only a first element whose result
                            // is "0" closes the screen, and any other reply is just logged.
                            if (response != null) {
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    if (jsonArray.length() != 0) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                                        String result = jsonObject.optString("result");
                                        // On success the screen finishes first; the toast still
                                        // shows because it uses the application-wide toast
                                        // display.
                                        if ("0".equals(result)){
                                            finish();
                                            Toast.makeText(TiJiaoDingDan_lingyangActivity.this,"预约完成",Toast.LENGTH_SHORT).show();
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
        // Location is stopped and the client destroyed before super.onDestroy; the null check
        // covers a screen that closed before initLocation ran.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();



    }





}
