/*
 * Shows the detail page for one listing whose id arrives in the launching Intent's "mid" extra.
 * onCreate stores the extras, starts an asynchronous HTTP GET for the detail record, then binds
 * the views. The response's first JSON object is copied into fields and shown on the UI thread,
 * including up to three pictures split from a pipe-separated string. The click handlers read those
 * same fields to open a profile, the phone dialer, an order form, a pet list or a comment list, so
 * the values they pass depend on whether the response has arrived yet.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.GridViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//代遛详情页面
public class DaiLiuXiangQingActivity extends Activity implements View.OnClickListener {
    private String state;

    private ImageView xq_image_1;
    private ImageView xq_image_2;
    private ImageView xq_image_3;

    private SimpleDraweeView peiliu_xiangqing_head;
    private TextView peiliu_xiangqing_price;
    private TextView peiliu_xiangqing_address;
    private TextView peiliu_xiangqing_name;
    private TextView peiliu_xiangqing_gerenjianjie;
    private GridView peiliu_xiangqing_xingge;
    private GridView peiliu_xiangqing_aihao;
    private GridViewAdapter adapter1;
    private GridViewAdapter adapter2;
    private TextView peiliu_xiangqing_lianxita;
    private TextView peiliu_xiangqing_yuyue;
    private List<String> styles;
    private List<String> hobbys;

    private TextView xq_title;
    private RelativeLayout peiliu_xiangqing_rl;
    private RelativeLayout tadechongwu_rl;
    private RelativeLayout tadepinlun_rl;

    /**
     * Detail id from the "mid" extra, or 0 when absent. It is the request's query parameter and is
     * passed on as "uid" to the order screen and as "id" to the comment list.
     */
    private int id;
    private String area;
    /**
     * Raw picture field from the response, which may hold several URLs joined by '|'.
     * getListString splits it.
     */
    private String img;
    private String mimg;
    private String content;
    private String price;
    private String name;
    private String card;
    private String style;
    private String hobby;

    /**
     * Filled from the response and used both for the dial intent and as an extra for the order
     * screen.
     */
    private String mobile;
    private String nickname;

    private ImageButton peiliu_xiangqing_back;

    /**
     * Comes from the response's "mid" field and is separate from id. It is sent as "uid" to the
     * profile screen and as "id" to the pet list, and stays 0 until a response is parsed.
     */
    private int mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pei_liu_xiang_qing);

        //获取值
        Intent intent = getIntent();
        // The extra named "mid" fills id, not the mid field.
        id = intent.getIntExtra("mid", 0);
        name = intent.getStringExtra("name");

        //集合
        styles = new ArrayList<>();
        hobbys = new ArrayList<>();

        //数据
        initData();
        //初始化控件
        initview();

    }

    /**
     * Returns as soon as the request is queued. initview then runs synchronously in onCreate, and
     * parseJsonToList posts its view writes with runOnUiThread, so the view fields are assigned
     * before that UI task runs.
     */
    private void initData() {
        // The id is appended as text, so id 42 requests "...detailGood.jhtml?id=42".
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/aboutReward/detailGood.jhtml?id=" + id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure only logs and shows a toast. The fields keep their defaults
                        // and nothing retries.
                        Log.e("代遛详情", "加载失败", e);
                        Toast.makeText(DaiLiuXiangQingActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A body that is not a JSON array reaches parseJsonToList and ends in its
                        // JSONException handler.
                        if(response!=null){
                            parseJsonToList(response);
                        }
                    }
                });
    }

    private void parseJsonToList(String response) {
        try {
            // The body must be a top-level JSON array and only its first element is read. An empty
            // array leaves every field and view unchanged.
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                // optString yields an empty string for a missing key, so the views show blank text
                // instead of failing.
                area = jsonObject.optString("area");
                img = jsonObject.optString("img");
                mimg = jsonObject.optString("mimg");
                content = jsonObject.optString("content");
                price = jsonObject.optString("price");
                nickname = jsonObject.optString("nickname");
                mobile = jsonObject.optString("mobile");
                // getInt throws when "mid" is missing or not numeric and jumps to the catch. The
                // fields assigned above keep their new values, but no view is updated.
                mid = jsonObject.getInt("mid");
                Log.e("代遛详情", "area:"+area+",img:"+img+",mimg:"+mimg+",content:"+content+",price:"+price+",nickname:"+nickname);
                // View changes must run on the main thread, so the display work is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        peiliu_xiangqing_address.setText(area);
                        peiliu_xiangqing_head.setImageURI(Uri.parse(mimg));
                        peiliu_xiangqing_name.setText(nickname);
                        peiliu_xiangqing_gerenjianjie.setText(content);
                        // A price of "30" displays as "￥30元/小时".
                        peiliu_xiangqing_price.setText("￥" + price + "元/小时");

                        List<String> listString = getListString(img);
                        //多图片
                        if (listString != null) {
                            Log.e("多图片", "" + listString.size());
                            // The nested checks reveal at most three pictures, in order. A
                            // four-URL list shows the first three and ignores the fourth, and
                            // unreached image views keep the visibility the layout gives them.
                            if (listString.size()>=1) {
                                xq_image_1.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(listString.get(0), xq_image_1);
                                if(listString.size()>=2){
                                    xq_image_2.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(listString.get(1), xq_image_2);
                                    if(listString.size()>=3){
                                        xq_image_3.setVisibility(View.VISIBLE);
                                        ImageLoader.getInstance().displayImage(listString.get(2), xq_image_3);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Finds every view and registers this activity as the click listener for the back button,
     * header row, contact, booking, pets and comments. The title changes only when a "name" extra
     * was supplied.
     */
    private void initview() {
        xq_image_1 = (ImageView)findViewById(R.id.xq_image_1);
        xq_image_2 = (ImageView)findViewById(R.id.xq_image_2);
        xq_image_3 = (ImageView)findViewById(R.id.xq_image_3);
        xq_title = (TextView) findViewById(R.id.xq_title);
        if (name != null) {
            xq_title.setText(name);
        }
        peiliu_xiangqing_head = (SimpleDraweeView) findViewById(R.id.peiliu_xiangqing_head);

        peiliu_xiangqing_price = (TextView) findViewById(R.id.peiliu_xiangqing_price);

        peiliu_xiangqing_address = (TextView) findViewById(R.id.peiliu_xiangqing_address);

        peiliu_xiangqing_gerenjianjie = (TextView) findViewById(R.id.peiliu_xiangqing_gerenjianjie);

        peiliu_xiangqing_lianxita =  (TextView) findViewById(R.id.peiliu_xiangqing_lianxita);
        peiliu_xiangqing_yuyue = (TextView)findViewById(R.id.peiliu_xiangqing_yuyue);
        peiliu_xiangqing_name = (TextView)findViewById(R.id.peiliu_xiangqing_name);

        peiliu_xiangqing_back = (ImageButton)findViewById(R.id.peiliu_xiangqing_back);
        peiliu_xiangqing_back.setOnClickListener(this);

        //带头像的RelativeLayout
        peiliu_xiangqing_rl = (RelativeLayout)findViewById(R.id.peiliu_xiangqing_rl);
        peiliu_xiangqing_rl.setOnClickListener(this);

        peiliu_xiangqing_lianxita = (TextView)findViewById(R.id.peiliu_xiangqing_lianxita);
        peiliu_xiangqing_lianxita.setOnClickListener(this);

        peiliu_xiangqing_yuyue = (TextView)findViewById(R.id.peiliu_xiangqing_yuyue);
        peiliu_xiangqing_yuyue.setOnClickListener(this);

        tadechongwu_rl = (RelativeLayout)findViewById(R.id.tadechongwu_rl);
        tadechongwu_rl.setOnClickListener(this);

        tadepinlun_rl = (RelativeLayout)findViewById(R.id.tadepinlun_rl);
        tadepinlun_rl.setOnClickListener(this);
    }

    //获取多张图片地址
    private List<String> getListString(String str) {
        // A new list is returned on every call, never null. Null or empty input gives an empty
        // list.
        List<String> strings = new ArrayList<>();
        if(str != null && !str.isEmpty()) {
            //不含分隔符时只有一张图片
            if (!str.contains("|")) {
                strings.add(str);
            } else {
                // split takes a regular expression, so the pipe is escaped. "a|b|c" gives [a, b,
                // c]. String.split drops trailing empty pieces, so "a|b|" gives [a, b], while
                // "a||b" keeps an empty middle entry.
                String[] spilt = str.split("\\|");
                for (int i = 0; i < spilt.length; i++) {
                    strings.add(spilt[i]);
                }
            }
        }
        return strings;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.peiliu_xiangqing_back:
                finish();
                break;
            case R.id.peiliu_xiangqing_rl:
                //跳转他人的个人信息页面
                Intent intent = new Intent(DaiLiuXiangQingActivity.this, MineHomeActivity.class);
                //把对方的id传递过去
                intent.putExtra("uid",mid);
                // mid is 0 here until a response has been parsed.
                startActivity(intent);

                break;
            case R.id.peiliu_xiangqing_lianxita:
                // ACTION_DIAL opens the dialer with the number filled in but places no call. A
                // mobile of "123" becomes "tel:123".
                Intent intent_call = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+mobile));
                startActivity(intent_call);

                break;
            case R.id.peiliu_xiangqing_yuyue:
                Intent intent1 = new Intent(this, TiJiaoDingDan_peiliuActivity.class);
                // The order form receives the detail id as "uid", not mid.
                intent1.putExtra("uid", id);

                intent1.putExtra("mobile", mobile);
                intent1.putExtra("price", price);
                startActivity(intent1);
                break;

            //他的宠物
            case R.id.tadechongwu_rl:
                Intent intent3 = new Intent(DaiLiuXiangQingActivity.this, MyPetsActivity.class);
                // The value 3 is passed through unchanged, and MyPetsActivity decides what it
                // selects.
                intent3.putExtra("type", 3);
                intent3.putExtra("id", mid);
                startActivity(intent3);
                break;
            //他的评论
            case R.id.tadepinlun_rl:

                Intent intent2 = new Intent(this, PingLunListActivity.class);
                // The comment list is keyed by the detail id rather than mid.
                intent2.putExtra("id", id);
                Log.e("JiYangXiangQingActivity", "id" + id);
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onStop() {
        // Only defers to the superclass and adds no stop-time work.
        super.onStop();
    }
}
