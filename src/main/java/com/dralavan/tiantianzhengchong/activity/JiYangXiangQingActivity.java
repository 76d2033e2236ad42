/*
 * Shows the detail page of one foster-care listing. The detail id arrives as the "mid" intent
 * extra, initData requests the record over HTTP, and parseJsonToList copies the first record into
 * fields and fills the views that initview looked up. Those fields stay set, so onClick can later
 * pass the owner id, phone number and price string to other screens. The foster string is split on
 * "|" into up to six prices, where "0" marks a service as not offered, and img is split the same
 * way into up to three pictures, both through getListString.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks: initview registers this activity as the listener for the back button,
 * avatar row, contact text, booking text and the pet and comment rows, and onClick tells them
 * apart by view id.
 */
public class JiYangXiangQingActivity extends Activity implements View.OnClickListener {

    /**
     * Detail id read from the "mid" extra, 0 when absent; it goes into the request URL, the
     * booking intent and the comment list intent, and is separate from the field mid that the
     * server returns.
     */
    private int id;
    private SimpleDraweeView peiliu_xiangqing_head;
    private TextView peiliu_xiangqing_lianxita;
    private RelativeLayout peiliu_xiangqing_rl;
    private TextView peiliu_xiangqing_gerenjianjie;
    private TextView peiliu_xiangqing_address;
    private String area;
    private String img;
    private String content;
    private String price;
    private String mimg;
    private String nickname;
    private String name;
    private EditText jiyangfabu_xiaoxing_price;
    private EditText jiyangfabu_zhongxing_price;
    private EditText jiyangfabu_daxing_price;
    private EditText jiyangfabu_xiaochong_price;
    private EditText jiyangfabu_mao_price;
    private EditText jiyangfabu_jiesong_price;
    private TextView jiyangfabu_xiaoxing_tv;
    private TextView jiyangfabu_zhongxing_tv;
    private TextView jiyangfabu_daxing_tv;
    private TextView jiyangfabu_xiaochong_tv;
    private TextView jiyangfabu_mao_tv;
    private TextView jiyangfabu_jiesong_tv;
    private List<String> fosters;
    private String environmental;
    private String residence;
    /**
     * Raw price string such as "30|40|0"; after display it holds the padded form and is sent as
     * the price extra when booking.
     */
    private String foster;
    /**
     * Owner id parsed from the response; it stays 0 until parseJsonToList reaches it, and the
     * avatar and pet rows pass it on.
     */
    private int mid;
    private RelativeLayout tadechongwu_rl;
    private RelativeLayout tadepinlun_rl;
    private TextView peiliu_xiangqing_name;
    private String year;
    private String months;
    private String mobile;
    private TextView zhuzhaileixing;
    private TextView huanjingshebei;
    private TextView yangchongjingyan_nian;
    private TextView yangchongjingyan_yue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_yang_xiang_qing);
        Intent intent = getIntent();
        id = intent.getIntExtra("mid", 0);
        name = intent.getStringExtra("name");
        // initData only starts the request, and the response handler writes to view fields that
        // initview assigns, so those fields must be set before the response is processed.
        initData();//联网获取数据
        initview();
    }

    /**
     * 获取网络数据
     */
    private void initData() {
        //创建OkHttpUtils
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/ttzc/aboutReward/detailGood.jhtml?id=" + id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(JiYangXiangQingActivity.this, "获取详情失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An error response shows a short message and the page keeps its empty layout; a
                        // non-array body makes parseJsonToList catch a JSONException and show
                        // nothing.
                        if (response != null) {
                            //解析JSON数据
                            parseJsonToList(response);
                        }
                    }
                });
    }

    /**
     * 解析JSON数据
     *
     * @param response
     */
    private void parseJsonToList(String response) {
        // Expects a JSON array and reads only its first element; an empty array leaves the page as
        // laid out.
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                //第jsonArray数组的下标为o的数据
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                area = jsonObject.optString("area");
                img = jsonObject.optString("img");
                mimg = jsonObject.optString("mimg");
                content = jsonObject.optString("content");
                price = jsonObject.optString("price");
                nickname = jsonObject.optString("nickname");
                // Unlike the optString calls around it, getInt throws when mid is missing or not a
                // number, so the catch below skips the whole display step while earlier fields
                // keep their parsed values.
                mid = jsonObject.getInt("mid");
                environmental = jsonObject.optString("environmental");
                residence = jsonObject.optString("residence");
                foster = jsonObject.optString("foster");
                mobile = jsonObject.optString("mobile");
                months = jsonObject.optString("months");
                // The server key is "years" while the field is year; optString gives an empty
                // string for any absent key.
                year = jsonObject.optString("years");
                Log.e("寄养详情", "area:" + area + ",img:" + img + ",mimg:" + mimg + ",content:" + content + ",price:" + price + ",nickname:" + nickname+",foster"+foster);
                //把数据展示到页面上
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        peiliu_xiangqing_address.setText(area);//地址
                        peiliu_xiangqing_head.setImageURI(Uri.parse(mimg));
                        peiliu_xiangqing_name.setText(nickname);//姓名
                        peiliu_xiangqing_gerenjianjie.setText(content);//个人简介
                        huanjingshebei.setText(environmental);//环境设备
                        zhuzhaileixing.setText(residence);//住宅类型
                        // Years and months share one view, e.g. years "2" and months "6" show
                        // "2年6月"; both absent show "年月".
                        yangchongjingyan_nian.setText(year + "年" + months + "月");//养宠经验
                        Log.e("jiyangxianqing", foster);
                        //得到List
                        fosters = getListString(foster);
                        // A three-part string is padded to six, e.g. "30|40|0" becomes
                        // "30|40|0|0|0|0", so the cat, small-pet and pickup slots read "0" and
                        // show 不支持; the padded value stays in foster for the booking intent.
                        if (fosters.size() == 3) {
                            foster = foster + "|0|0|0";
                        }
                        fosters = getListString(foster);
                        // Slots map to fixed views: 0 small dog, 1 medium dog, 2 large dog, 3 cat,
                        // 4 small pet, 5 pickup. A "0" sets the label to 不支持 and hides the price
                        // field; any other value, even an empty one from "30||40", is shown as the
                        // price. With one, two, four or five parts only that many slots change,
                        // and the rest keep their layout state.
                        if (fosters.size() >= 1) {
                            if ("0".equals(fosters.get(0))) {
                                jiyangfabu_xiaoxing_tv.setText("不支持");
                                jiyangfabu_xiaoxing_price.setVisibility(View.GONE);
                            } else {
                                jiyangfabu_xiaoxing_price.setText(fosters.get(0));
                            }
                        }
                        if (fosters.size() >= 2) {
                            if ("0".equals(fosters.get(1))) {
                                jiyangfabu_zhongxing_tv.setText("不支持");
                                jiyangfabu_zhongxing_price.setVisibility(View.GONE);
                            } else {
                                jiyangfabu_zhongxing_price.setText(fosters.get(1));
                            }
                        }
                        if (fosters.size() >= 3) {
                            if ("0".equals(fosters.get(2))) {
                                jiyangfabu_daxing_tv.setText("不支持");
                                jiyangfabu_daxing_price.setVisibility(View.GONE);
                            } else {
                                jiyangfabu_daxing_price.setText(fosters.get(2));
                            }
                        }
                        if (fosters.size() >= 4) {
                            if ("0".equals(fosters.get(3))) {
                                jiyangfabu_mao_tv.setText("不支持");
                                jiyangfabu_mao_price.setVisibility(View.GONE);
                            } else {

                                jiyangfabu_mao_price.setText(fosters.get(3));
                            }
                        }
                        if (fosters.size() >= 5) {
                            if ("0".equals(fosters.get(4))) {
                                jiyangfabu_xiaochong_tv.setText("不支持");
                                jiyangfabu_xiaochong_price.setVisibility(View.GONE);
                            } else {
                                jiyangfabu_xiaochong_price.setText(fosters.get(4));
                            }
                        }
                        if (fosters.size() >= 6) {
                            if ("0".equals(fosters.get(5))) {
                                jiyangfabu_jiesong_tv.setText("不支持");
                                jiyangfabu_jiesong_price.setVisibility(View.GONE);
                            } else {
                                jiyangfabu_jiesong_price.setText(fosters.get(5));
                            }
                        }

                        //得到image信息并显示
                        List<String> imageUrls = getListString(img);
                        // getListString never returns null, so this check always passes; an empty
                        // img string yields no entries, and no image view is shown.
                        if (imageUrls != null) {
                            Log.e("多图片", imageUrls.size() + "");
                            // Each later image is shown only inside the check for the earlier one,
                            // and entries past the third are ignored.
                            if (imageUrls.size() >= 1) {
                                xq_image_1.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(imageUrls.get(0), xq_image_1);
                                if (imageUrls.size() >= 2) {
                                    xq_image_2.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(imageUrls.get(1), xq_image_2);
                                    if (imageUrls.size() >= 3) {
                                        xq_image_3.setVisibility(View.VISIBLE);
                                        ImageLoader.getInstance().displayImage(imageUrls.get(2), xq_image_3);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // Parse failures are only logged, so the page keeps its empty layout and any fields
            // set before the failing key.
            e.printStackTrace();
        }
    }

    //三张图片
    private ImageView xq_image_1;
    private ImageView xq_image_2;
    private ImageView xq_image_3;
    private TextView xq_title;

    /**
     * Looks up every view the screen uses and registers click listeners; the display code in
     * parseJsonToList dereferences these fields, so this must run before a response is handled.
     */
    private void initview() {
        xq_image_1 = (ImageView) findViewById(R.id.xq_image_1);
        xq_image_2 = (ImageView) findViewById(R.id.xq_image_2);
        xq_image_3 = (ImageView) findViewById(R.id.xq_image_3);
        xq_title = (TextView) findViewById(R.id.xq_title);
        // The title comes from the "name" extra; without it the layout's own text stays.
        if (name != null) {
            xq_title.setText(name);//标题
        }

        zhuzhaileixing = (TextView) findViewById(R.id.zhuzhaileixing);//住宅类型
        huanjingshebei = (TextView) findViewById(R.id.huanjingshebei);//环境设备
        yangchongjingyan_nian = (TextView) findViewById(R.id.yangchongjingyan_nian);//养宠经验-年
        yangchongjingyan_yue = (TextView) findViewById(R.id.yangchongjingyan_yue);//养宠经验-月


        peiliu_xiangqing_head = (SimpleDraweeView) findViewById(R.id.peiliu_xiangqing_head);//个人头像
        peiliu_xiangqing_address = (TextView) findViewById(R.id.peiliu_xiangqing_address);//地址
        peiliu_xiangqing_gerenjianjie = (TextView) findViewById(R.id.peiliu_xiangqing_gerenjianjie);//个人简介
        peiliu_xiangqing_lianxita = (TextView) findViewById(R.id.peiliu_xiangqing_lianxita);//联系TA
        peiliu_xiangqing_name = (TextView) findViewById(R.id.peiliu_xiangqing_name);//个人名字

        /**
         * 返回键
         */
        peiliu_xiangqing_back = (ImageButton) findViewById(R.id.peiliu_xiangqing_back);
        peiliu_xiangqing_back.setOnClickListener(this);//返回键点击事件

        /**
         * 头像点击事件
         */
        peiliu_xiangqing_rl = (RelativeLayout) findViewById(R.id.peiliu_xiangqing_rl);
        peiliu_xiangqing_rl.setOnClickListener(this);//头像点击事件

        /**
         * 联系TA
         */
        peiliu_xiangqing_lianxita = (TextView) findViewById(R.id.peiliu_xiangqing_lianxita);
        peiliu_xiangqing_lianxita.setOnClickListener(this);

        /**
         * 预约上门
         */
        peiliu_xiangqing_yuyue = (TextView) findViewById(R.id.peiliu_xiangqing_yuyue);
        peiliu_xiangqing_yuyue.setOnClickListener(this);


        /**
         * 养宠价格
         */
        jiyangfabu_xiaoxing_price = (EditText) findViewById(R.id.jiyangfabu_xiaoxing_price);//小型犬
        // Removing the key listener makes each price field display-only: typing is not accepted,
        // while setText still works.
        jiyangfabu_xiaoxing_price.setKeyListener(null);
        jiyangfabu_zhongxing_price = (EditText) findViewById(R.id.jiyangfabu_zhongxing_price);//中型犬
        jiyangfabu_zhongxing_price.setKeyListener(null);
        jiyangfabu_daxing_price = (EditText) findViewById(R.id.jiyangfabu_daxing_price);//大型犬
        jiyangfabu_daxing_price.setKeyListener(null);
        jiyangfabu_xiaochong_price = (EditText) findViewById(R.id.jiyangfabu_xiaochong_price);//小宠
        jiyangfabu_xiaochong_price.setKeyListener(null);
        jiyangfabu_mao_price = (EditText) findViewById(R.id.jiyangfabu_mao_price);//猫
        jiyangfabu_mao_price.setKeyListener(null);
        jiyangfabu_jiesong_price = (EditText) findViewById(R.id.jiyangfabu_jiesong_price);//接送
        jiyangfabu_jiesong_price.setKeyListener(null);

        /**
         * 显示支持还是不支持
         */
        jiyangfabu_xiaoxing_tv = (TextView) findViewById(R.id.jiyangfabu_xiaoxing_tv);//小型tv
        jiyangfabu_zhongxing_tv = (TextView) findViewById(R.id.jiyangfabu_zhongxing_tv);//中型tv
        jiyangfabu_daxing_tv = (TextView) findViewById(R.id.jiyangfabu_daxing_tv);//大型tv
        jiyangfabu_xiaochong_tv = (TextView) findViewById(R.id.jiyangfabu_xiaochong_tv);//小宠tv
        jiyangfabu_mao_tv = (TextView) findViewById(R.id.jiyangfabu_mao_tv);//猫tv
        jiyangfabu_jiesong_tv = (TextView) findViewById(R.id.jiyangfabu_jiesong_tv);//接送tv

        /**
         * 他的宠物
         */
        tadechongwu_rl = (RelativeLayout) findViewById(R.id.tadechongwu_rl);
        tadechongwu_rl.setOnClickListener(this);

        /**
         * 他的评论
         */
        tadepinlun_rl = (RelativeLayout) findViewById(R.id.tadepinlun_rl);
        tadepinlun_rl.setOnClickListener(this);
    }


    /**
     * 返回键和预约上门
     */
    private ImageButton peiliu_xiangqing_back;
    private TextView peiliu_xiangqing_yuyue;


    /**
     * Splits on "|" into a new list. Null or empty input gives an empty list and text without "|"
     * gives one entry. String.split drops trailing empty parts, so "a|b|" gives two entries, while
     * "a||b" keeps an empty middle one.
     */
    private List<String> getListString(String str) {
        List<String> stringUrls = new ArrayList<>();
        if (str != null && !str.isEmpty()) {
            if (!str.contains("|")) {
                stringUrls.add(str);
            } else {
                String[] strs = str.split("\\|");
                for (int i = 0; i < strs.length; i++) {
                    stringUrls.add(strs[i]);
                }
            }
        }
        return stringUrls;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.peiliu_xiangqing_back://返回键
                finish();
                break;
            case R.id.peiliu_xiangqing_rl://头像点击事件
                Intent intent = new Intent(this, MineHomeActivity.class);
                // mid is the owner id from the server, still 0 if the response has not been parsed
                // yet.
                intent.putExtra("uid", mid);
                startActivity(intent);
                break;
            case R.id.peiliu_xiangqing_lianxita://联系TA
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // start the call.
                Intent intent_call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                startActivity(intent_call);
                break;
            case R.id.peiliu_xiangqing_yuyue://预约上门
                Intent intent1 = new Intent(this, TiJiaoDingDan_jiyangActivity.class);
                // The booking screen receives the detail id under "uid" and the foster string
                // under "price".
                intent1.putExtra("uid", id);//商品的id
                intent1.putExtra("mobile", mobile);
                intent1.putExtra("count", 2);
                intent1.putExtra("price", foster);
                startActivity(intent1);
                break;
            case R.id.tadechongwu_rl://他的宠物
                Intent intent3 = new Intent(this, MyPetsActivity.class);
                intent3.putExtra("type", 3);
                intent3.putExtra("id", mid);
                startActivity(intent3);
                break;
            case R.id.tadepinlun_rl://他的评论
                Intent intent2 = new Intent(this, PingLunListActivity.class);
                // Comments are listed by the detail id, not by the owner id mid.
                intent2.putExtra("id", id);
                Log.e("JiYangXiangQingActivity", "id" + id);
                startActivity(intent2);
                break;
        }
    }
}
