/*
 * Lets the user build and submit a pet foster-care booking. onCreate reads a '|'-joined price list
 * and the target's ids from the intent. initView then wires a single-fix location lookup for the
 * area text, two time pickers whose handlers compute the day count, a pet picker that returns
 * through onActivityResult, and checkboxes for the agreement and the shuttle. price1, day, price2,
 * price3 and sum are shared state that the time handlers, the shuttle checkbox and
 * onActivityResult each recompute and render. Submitting requires filled text, a positive foster
 * price and the agreement ticked; commit then posts the form and closes the page only on a result
 * of "0".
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
 * 描述：提交订单（寄养）页面
 */

public class TiJiaoDingDan_jiyangActivity extends AppCompatActivity implements View.OnClickListener {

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
    /**
     * Created in initLocation and released in onDestroy. Tapping the area text reuses it to
     * request another single fix.
     */
    private AMapLocationClient mLocationClient = null;
    /**
     * Mirrors the agreement checkbox; the submit handler refuses to call commit while this is
     * false.
     */
    private boolean isCheck;
    /**
     * Picker for the start time. Its handler stores time_start and recomputes the day count and
     * prices once time_end also exists.
     */
    private TimeSelector timeSelector1;
    private TimeSelector timeSelector2;
    /**
     * Picked times, parsed by the handlers with the pattern yyyy-MM-dd HH:mm and sent unchanged as
     * startDate and endDate.
     */
    private String time_start;
    private String time_end;
    /**
     * Whole days between the start and end times, truncated. It stays 0 until both times are
     * picked.
     */
    private int day;
    /**
     * Daily rate string taken from the price list by pet type. It stays null until a pet is
     * chosen, which keeps both time handlers from pricing.
     */
    private String price1;
    /**
     * Foster price, equal to day times the daily rate. It is sent as price and must be above 0 to
     * submit.
     */
    private double price2;
    /**
     * Shuttle price from price-list entry 5; it is counted only when the shuttle box is ticked.
     */
    private double price3;
    private int type;
    private String weight;
    private String state;
    private String img;
    private String prices;
    /**
     * Mirrors the shuttle checkbox and decides whether the totals and commit include price3.
     */
    private boolean isCheck_jiesong;
    private String address;
    private String content;
    private String phone;
    /**
     * Pet id returned by the pet picker and sent as mypet; it is 0 if the result does not carry
     * it.
     */
    private int mid;
    private String mobile;
    /**
     * The intent's uid extra, sent as aboutReward. It is separate from the uid read from
     * preferences in commit.
     */
    private int id;
    /**
     * Padded price list: entries 0 to 2 are dog sizes, 3 is cat, 4 is small pet and 5 is the
     * shuttle, as onActivityResult and the shuttle code read them.
     */
    private List<String> prices1;
    /**
     * price2 plus price3, recomputed whenever price2 changes; it is only displayed or sent while
     * the shuttle box is ticked.
     */
    private double sum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_jiao_ding_dan_jiyang);
        ButterKnife.bind(this);
        prices = getIntent().getStringExtra("price");
        id = getIntent().getIntExtra("uid", 0);
        type = getIntent().getIntExtra("type", 0);
        mobile = getIntent().getStringExtra("mobile");
        Log.e("prices", prices);
        // A three-entry list, holding dog rates only, gets three zero entries appended so that
        // indexes 3 to 5 exist. The "0" at index 5 then hides the shuttle row. Lists of other
        // lengths are used unchanged.
        List<String> pricess = StringUtil.getListString(prices);
        if (pricess.size() == 3) {
            prices = prices + "|0|0|0";
        }
        // initView reads prices1, so it must be parsed here before initView runs.
        prices1 = StringUtil.getListString(prices);
        Log.e("prices", prices);
        initView();
    }

    /**
     * Uses the bound views and prices1, so it must run after ButterKnife.bind and the price
     * parsing. It also starts the first location request.
     */
    private void initView() {
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        commonCenterTextView.setText("提交订单");
        tips.setText("点击图片选择需要寄养的宠物。\n小型犬(<=10kg),中型犬(10-30kg),大型犬(>=30kg)");
        //定位
        initLocation();
        fuwuaddressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The client is set to single-fix mode, so each tap requests one new location and
                // overwrites the area text on success.
                mLocationClient.startLocation();
            }
        });
        //点击起始时间
        timeSelector1 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Recomputes only when the end time is already picked; otherwise it just stores
                // the start time.
                lijiyuyueTvKssj.setText(time);
                time_start = time;
                // 算天数
                if (time_end != null) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        Date startDate = dateFormat.parse(time_start);
                        Date endDate = dateFormat.parse(time_end);
                        // Converts milliseconds to whole days, truncated toward zero. 10:00 to
                        // 10:00 three days later gives 3. A 23-hour gap in either direction gives
                        // 0, and an end 25 hours before the start gives -1. The pet-image click
                        // rejects 0 and negative values.
                        long timeLong = (endDate.getTime() - startDate.getTime()) / 1000 / 60 / 60 / 24;
                        day = (int) timeLong;
                        dingdan_time.setText("共 " + timeLong + " 天");
                        // Pricing waits until a pet has set price1. For example, rate "50" over 3
                        // days shows "50*3=" and 150.00元; with a ticked shuttle price of 20, the
                        // total reads 170.00元.
                        if (price1 != null) {
                            double unitPrice = Double.valueOf(price1);
                            gongshi.setText(price1 + "*" + day + "=");
                            price2 = day * unitPrice;
                            price3 = Double.valueOf(prices1.get(5));
                            sum = price2 + price3;
                            // This pattern always prints two decimals and at least one integer
                            // digit, so 150 becomes "150.00".
                            DecimalFormat df = new DecimalFormat("######0.00");
                            price.setText(df.format(day * unitPrice) + "元");
                            if (isCheck_jiesong) {
                                jiyangfabuButtonBack.setText("合计：" + df.format(sum) + "元");
                            } else {
                                jiyangfabuButtonBack.setText("合计：" + df.format(price2) + "元");
                            }
                        }
                    } catch (ParseException e) {
                        // An unparsable time string leaves day and the prices as they were; only a
                        // stack trace is printed.
                        e.printStackTrace();
                    }

                }
            }
        });
        lijiyuyueRlKssj.setOnClickListener(this);
        // 点击结束时间
        timeSelector2 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Mirrors the start-time handler: it runs the same day and price computation once
                // the start time exists.
                lijiyuyueTvJssj.setText(time);
                time_end = time;
                if (time_start != null) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        Date startDate = dateFormat.parse(time_start);
                        Date endDate = dateFormat.parse(time_end);
                        long timeLong = (endDate.getTime() - startDate.getTime()) / 1000 / 60 / 60 / 24;
                        day = (int) timeLong;
                        dingdan_time.setText("共 " + timeLong + " 天");
                        if (price1 != null) {
                            double unitPrice = Double.valueOf(price1);
                            gongshi.setText(price1 + "*" + day + "=");
                            price2 = day * unitPrice;
                            price3 = Double.valueOf(prices1.get(5));
                            sum = price2 + price3;
                            DecimalFormat df = new DecimalFormat("######0.00");
                            price.setText(df.format(day * unitPrice) + "元");
                            if (isCheck_jiesong) {
                                jiyangfabuButtonBack.setText("合计：" + df.format(sum) + "元");
                            } else {
                                jiyangfabuButtonBack.setText("合计：" + df.format(price2) + "元");
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        lijiyuyueRlJssj.setOnClickListener(this);
        // 选择宠物
        chongwuImg.setOnClickListener(this);
        //判断是否同意协议
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored only for the submit check; nothing on screen changes.
                isCheck = isChecked;
            }
        });
        //接送
        checkboxJiesong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking recomputes the total from the current price2 without re-deriving the day
                // count. Before a pet is chosen price2 is 0, so the total shows only the shuttle
                // price.
                isCheck_jiesong = isChecked;
                DecimalFormat df = new DecimalFormat("######0.00");
                if (isCheck_jiesong) {
                    price3 = Double.valueOf(prices1.get(5));
                    priceJiesong.setText(prices1.get(5) + "元");
                    sum = price2 + price3;
                    jiyangfabuButtonBack.setText("合计：" + df.format(sum) + "元");
                } else {
                    // Unticking keeps price3 and sum but clears the shuttle price text and shows
                    // price2 alone as the total.
                    priceJiesong.setText("");
                    jiyangfabuButtonBack.setText("合计：" + df.format(price2) + "元");
                }
            }
        });
        //判断接送是否可用
        if (prices1.get(5).equals("0")) {
            rl.setVisibility(View.GONE);
        }
        //查看协议
        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TiJiaoDingDan_jiyangActivity.this, XieYiActivity.class);
                intent.putExtra("count", 2);
                startActivity(intent);
            }
        });
        //下单
        jiyangfabuButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String address1 = fuwuaddressTv.getText().toString();
                String address2 = jiyangfabuEtAddress.getText().toString();
                // The located area text and the typed detail are joined without a separator. Only
                // the typed part is checked for emptiness, so the area text may be blank.
                address = address1 + address2;
                content = blog.getText().toString();
                phone = lijiyuyueEtPhone.getText().toString();
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(address2) && !TextUtils.isEmpty(phone)) {
                    // price2 is positive only after the times span at least one day and a pet has
                    // set a non-zero rate; otherwise "不支持" is shown.
                    if (price2 > 0) {
                        if (isCheck) {
                            commit();
                        } else {
                            Toast.makeText(TiJiaoDingDan_jiyangActivity.this, "请阅读并同意家庭寄养服务协议", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(TiJiaoDingDan_jiyangActivity.this, "不支持", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TiJiaoDingDan_jiyangActivity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Configures a single battery-saving fix and starts it at once. The listener writes province,
     * city and district into the area text.
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(this);
        // 设置定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式，Battery_Saving
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 只单次定位
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location or a non-zero error code keeps any existing area text; a failure
                // only sets the hint, which shows while the text is empty.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        aMapLocation.getCity();
                        double latitude = aMapLocation.getLatitude();
                        double longitude = aMapLocation.getLongitude();  //经度
                        float accuracy = aMapLocation.getAccuracy();//精度信息
                        String address = aMapLocation.getAddress(); //地址
                        String province = aMapLocation.getProvince();//省信息
                        String city = aMapLocation.getCity(); //城市信息
                        String district = aMapLocation.getDistrict(); //城区信息
                        String street = aMapLocation.getStreet(); //街道信息
                        String streetNum = aMapLocation.getStreetNum(); //街道门牌号信息
                        Log.e("onLocationChanged", "当前: " + province + city + district + street + streetNum);
                        Log.e("onLocationChanged", "address: " + address);
                        Log.e("onLocationChanged", "latitude: " + latitude);
                        Log.e("onLocationChanged", "longitude: " + longitude);
                        Log.e("onLocationChanged", "accuracy: " + accuracy);
                        fuwuaddressTv.setText(province + city + district);
                    } else {
                        //定位失败
                        fuwuaddressTv.setHint("定位失败，请点击重新定位");
                    }
                }
            }
        });
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView has created the client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the two time rows and the pet image; the other views have their own listeners.
        switch (v.getId()) {
            case R.id.lijiyuyue_rl_kssj:
                timeSelector1.show();
                break;
            case R.id.lijiyuyue_rl_jssj:
                timeSelector2.show();
                break;
            case R.id.chongwu_img:
                // The day text is only set once both times are picked, so an empty text means a
                // time is still missing.
                if (!TextUtils.isEmpty(dingdan_time.getText().toString())) {// 必须选择起始和结束的时间
                    if (day < 0) {
                        Toast.makeText(this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                    } else if (day == 0) {
                        Toast.makeText(this, "时间间隔必须大于1天！", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(TiJiaoDingDan_jiyangActivity.this, MyPetsActivity.class);
                        // Request code 10. onActivityResult accepts the reply by result code 10,
                        // not by this request code. The padded prices string is passed along to
                        // the picker.
                        intent.putExtra("type", 2);
                        intent.putExtra("prices", prices);
                        startActivityForResult(intent, 10);
                    }
                } else {
                    Toast.makeText(this, "请选择开始时间和结束时间！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 10 is handled. Any other result, including a cancel, leaves the
        // current pet and prices as they are.
        if (resultCode == 10) {
            if (data != null) {
                weight = data.getStringExtra("weight");
                mid = data.getIntExtra("mid", 0);
                state = data.getStringExtra("state");
                img = data.getStringExtra("img");
                List<String> pricess = StringUtil.getListString(prices);
                Log.e("state", state);
                if (!TextUtils.isEmpty(dingdan_time.getText().toString())) {
                    // A dog's weight is parsed as a whole number, so a value such as "12.5" throws
                    // NumberFormatException. Weights of 1 to 10 use entry 0, 11 to 30 use entry 1,
                    // and above 30 use entry 2. A weight of 0 or below leaves price1 as before.
                    if ("狗".equals(state)) {
                        int weights = Integer.valueOf(weight);
                        Log.e("weights", weights + "");
                        if (weights > 0 && weights <= 10) {
                            price1 = pricess.get(0);
                            Log.e("price1", price1 + "2");
                        } else if (weights > 10 && weights <= 30) {
                            // 中型犬
                            price1 = pricess.get(1);
                            Log.e("price1", price1 + "1");
                        } else if (weights > 30) {
                            // 大型犬
                            price1 = pricess.get(2);
                            Log.e("price1", price1 + "0");
                        }
                    } else if ("猫".equals(state)) {
                        // Cat and small pet use entries 3 and 4. These are "0" when onCreate
                        // padded a three-entry list, which gives a price2 of 0 and blocks
                        // submitting.
                        price1 = pricess.get(3);
                    } else if ("小宠".equals(state)) {
                        price1 = pricess.get(4);
                    }
                    // An unmatched pet type with no earlier price returns here, before the message
                    // and image are updated.
                    if (price1 == null) {
                        return;
                    }
                    double unitPrice = Double.valueOf(price1);
                    gongshi.setText(price1 + "*" + day + "=");
                    // Uses the same formula as the time handlers. For example, a 30 kg dog with
                    // entry 1 of "60" over 2 days gives a price2 of 120.0.
                    price2 = day * unitPrice;
                    price3 = Double.valueOf(pricess.get(5));
                    sum = price2 + price3;
                    DecimalFormat df = new DecimalFormat("######0.00");
                    price.setText(df.format(day * unitPrice) + "元");
                    if (isCheck_jiesong) {
                        jiyangfabuButtonBack.setText("合计：" + df.format(sum) + "元");
                    } else {
                        jiyangfabuButtonBack.setText("合计：" + df.format(price2) + "元");
                    }
                }
                DecimalFormat df = new DecimalFormat("######0.00");
                // Shows the chosen pet's type, weight and daily rate, with the rate formatted to
                // two decimals.
                chongwuMessage.setText("宠物种类：" + state + "\n" + "体重：" + weight + "kg\n单价：" + df.format(Double.valueOf(price1)) + "元/天");
                // Glide loads the returned image URL into the pet image the user tapped.
                Glide.with(this).load(img).into(chongwuImg);
            }
        }
    }

    //提交订单
    private void commit() {
        // Builds the form from the values the submit handler captured and posts it asynchronously;
        // the method returns before any response arrives.
        try {
            // Content, address and the shuttle text are URL-encoded as UTF-8 before going into
            // params; the other values are put in as they are.
            String content_str = URLEncoder.encode(content, "utf-8");
            String address_str = URLEncoder.encode(address, "utf-8");
            // The stored uid goes out as appointmentId, while the intent's uid extra, held in id,
            // goes out as aboutReward.
            int uid = PreferencesUtils.getInt(this, "uid");
            String uid_str = String.valueOf(uid);
            String id_str = String.valueOf(id);
            Map<String, String> params = new HashMap<>();

            String shuttle;//是否接送
            // shuttleprice is sent only as the stored shuttle price when ticked, otherwise "0".
            if (isCheck_jiesong) {
                shuttle = URLEncoder.encode("需要接送", "utf-8");
                params.put("shuttleprice", price3 + "");
            } else {
                shuttle = URLEncoder.encode("不需要接送", "utf-8");
                params.put("shuttleprice", "0");
            }

            params.put("type", "type");
            params.put("aboutReward", id_str);
            params.put("appointmentId", uid_str);
            params.put("startDate", time_start);
            params.put("endDate", time_end);
            params.put("state", "1");
            // Doubles join strings in Java's default form, so a price2 of 150 is sent as "150.0".
            params.put("price", price2 + "");
            params.put("releaseMobile", mobile);
            params.put("appointmentMobile", phone);
            params.put("address", address_str);
            params.put("content", content_str);
            params.put("shuttle", shuttle);
            params.put("mypet", mid + "");
            params.put("img", img);
            // sumprice matches the total shown on the back button: sum when the shuttle is ticked,
            // price2 when it is not.
            params.put("sumprice", (isCheck_jiesong ? sum : price2) + "");
            // Network errors show a toast and the page stays open. Only a JSON array whose first
            // object has result "0" closes the page and shows completion.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/ttzc/appointment")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(TiJiaoDingDan_jiyangActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("立即预约返回值", response);
                            if (response != null) {
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    // An empty array, a JSONException or any result other than "0"
                                    // leaves the page open without a message.
                                    if (jsonArray.length() != 0) {
                                        String result = jsonArray.optJSONObject(0).optString("result");
                                        if ("0".equals(result)) {
                                            finish();
                                            Toast.makeText(TiJiaoDingDan_jiyangActivity.this, "预约完成", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            e.printStackTrace();
        }
    }
}
