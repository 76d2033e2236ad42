/*
 * Shows the detail page for one listing, fetched by the id that the launching Intent passes as
 * "mid". onCreate reads the extras, starts the HTTP request and then binds views in initview. The
 * request callback writes to view fields that initview assigns later in onCreate. The response's
 * first JSON object fills the string fields, and the views are updated on the UI thread, including
 * up to three pictures from a "|"-separated URL list. onClick opens other screens with the parsed
 * values, so before a response arrives they see default or null values.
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
import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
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

public class LingYangXiangQingActivity extends Activity implements View.OnClickListener {

    private TextView peiliu_xiangqing_address;
    private TextView peiliu_xiangqing_name;
    private ImageView xq_image_1;
    private ImageView xq_image_2;
    private ImageView xq_image_3;
    private TextView chongwuxingbie;
    private TextView shifouchunzhong;
    private TextView chongwuzhonglei;
    private TextView chushengriqi;
    private TextView peiliu_xiangqing_gerenjianjie;
    /**
     * Listing id taken from the "mid" extra. It is used in the request URL and passed to the
     * comment list and order screens.
     */
    private int id;
    private String area;
    private String img;
    private String mimg;
    private String content;
    private String price;
    private String nickname;
    private TextView xq_title;
    private GridViewAdapter adapter1;
    private GridViewAdapter adapter2;
    private String name;
    /**
     * Owner id parsed from the response. It stays 0 until a response is parsed, and onClick passes
     * it on to the pet list and home screens.
     */
    private int mid;
    private String foster;
    private String mobile;
    private int type;
    private String style;
    private String riqi;
    private String xingbie;
    private String zhonglei;
    private String chunzhong;
    private String hxuserid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ling_yang_xiang_qing);

        Intent intent = getIntent();
        // The extra is named "mid" but it fills the field id, not the field mid. A missing extra
        // gives 0, so the request is then made with id=0.
        id = intent.getIntExtra("mid", 0);
        type = intent.getIntExtra("type", 0);
        name = intent.getStringExtra("name");
        styles = new ArrayList<String>();
        hobbys = new ArrayList<String>();
        initData();
        initview();
    }

    private void initData() {
        // Inside the callback, the parameter id shadows the field id. The field has already been
        // appended to the URL here.
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/aboutReward/detailGood.jhtml?id=" + id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Toast.makeText(LingYangXiangQingActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // A non-null body that is empty or not a JSON array still reaches the parser,
                // which throws JSONException and catches it.
                if (response != null) {
                    parseJsonToList(response);
                }
            }
        });
    }

    private void parseJsonToList(String response) {

        try {
            // The top level must be an array, and only element 0 is read. An empty array leaves
            // every field and view as it was.
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                area = jsonObject.optString("area");
                img = jsonObject.optString("img");
                mimg = jsonObject.optString("mimg");
                content = jsonObject.optString("content");
                price = jsonObject.optString("price");
                nickname = jsonObject.optString("nickname");
                // Unlike the optString calls, which give "" for a missing key, getInt throws if
                // "mid" is absent or not numeric. That skips runOnUiThread, so nothing is shown.
                mid = jsonObject.getInt("mid");
                foster = jsonObject.optString("foster");
                mobile = jsonObject.optString("mobile");
                riqi = jsonObject.optString("birthDay");
                xingbie = jsonObject.optString("sexed");
                zhonglei = jsonObject.optString("petType");
                chunzhong = jsonObject.optString("pure");
                hxuserid = jsonObject.optString("huanxin");


                Log.e("寄养详情","area:" + area + ",img:" +img + ",mimg:" +mimg + ",content:" +content + ",nickname:" +nickname + ",foster" + foster);
                // Views are touched only through runOnUiThread. If this code is already on the
                // main thread, the Runnable runs at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        peiliu_xiangqing_address.setText(area);
                        peiliu_xiangqing_head.setImageURI(Uri.parse(mimg));
                        peiliu_xiangqing_name.setText(nickname);
                        peiliu_xiangqing_gerenjianjie.setText(content);
                        // Appends the yuan sign to the raw text, so "50" is shown as "50元" and a
                        // missing price as "元".
                        peiliu_xiangqing_price.setText(price + "元");
                        chongwuxingbie.setText(xingbie);
                        shifouchunzhong.setText(chunzhong);
                        chongwuzhonglei.setText(zhonglei);
                        // Keeps only the first 10 characters. A 19-character timestamp is cut to
                        // 10 characters, and a 9-character value is shown unchanged.
                        chushengriqi.setText(riqi.length() >= 10 ? riqi.substring(0,10) : riqi);


                        //多张图片的处理
                        List<String> imageUrls = getListString(img);
                        if (imageUrls != null) {
                            Log.e("多图片", "" + imageUrls.size());
                            // The nested checks show the images in order. Two URLs reveal
                            // xq_image_1 and xq_image_2 only, and any URL after the third is
                            // ignored.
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
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    private void initview() {

        // These lookups must run before any callback that writes to these views, or those writes
        // would hit null fields.
        xq_image_1 = (ImageView) findViewById(R.id.xq_image_1);
        xq_image_2 = (ImageView) findViewById(R.id.xq_image_2);
        xq_image_3 = (ImageView) findViewById(R.id.xq_image_3);

        //重物性别，是否纯种，重物种类，出生日期
        chongwuxingbie = (TextView) findViewById(R.id.chongwuxingbie);
        shifouchunzhong = (TextView) findViewById(R.id.shifouchunzhong);
        chongwuzhonglei = (TextView) findViewById(R.id.chongwuzhonglei);
        chushengriqi = (TextView) findViewById(R.id.chushengriqi);

        xq_title = (TextView) findViewById(R.id.xq_title);
        if (name != null) {
            xq_title.setText(name);
        }
        peiliu_xiangqing_head = (SimpleDraweeView) findViewById(R.id.peiliu_xiangqing_head);
        peiliu_xiangqing_price = (TextView) findViewById(R.id.peiliu_xiangqing_price);
        xq_price_ll = (RelativeLayout) findViewById(R.id.xq_price_ll);
        // The price row is made visible every time, whatever the layout's default is.
        xq_price_ll.setVisibility(View.VISIBLE);

        peiliu_xiangqing_address = (TextView) findViewById(R.id.peiliu_xiangqing_address);
        peiliu_xiangqing_gerenjianjie = (TextView) findViewById(R.id.peiliu_xiangqing_gerenjianjie);
        peiliu_xiangqing_lianxita = (TextView) findViewById(R.id.peiliu_xiangqing_lianxita);
        peiliu_xiangqing_yuyue = (TextView) findViewById(R.id.peiliu_xiangqing_yuyue);
        peiliu_xiangqing_name = (TextView) findViewById(R.id.peiliu_xiangqing_name);

        peiliu_xiangqing_back = (ImageButton) findViewById(R.id.peiliu_xiangqing_back);
        peiliu_xiangqing_back.setOnClickListener(this);
        peiliu_xiangqing_rl = (RelativeLayout) findViewById(R.id.peiliu_xiangqing_rl);
        peiliu_xiangqing_rl.setOnClickListener(this);
        peiliu_xiangqing_lianxita = (TextView) findViewById(R.id.peiliu_xiangqing_lianxita);
        peiliu_xiangqing_lianxita.setOnClickListener(this);
        peiliu_xiangqing_yuyue = (TextView) findViewById(R.id.peiliu_xiangqing_yuyue);
        peiliu_xiangqing_yuyue.setOnClickListener(this);
        jiyangxiangqing_daxing_price = (TextView) findViewById(R.id.jiyangxiangqing_daxing_price);
        jiyangxiangqing_jiyangleixing_tv = (TextView) findViewById(R.id.jiyangxiangqing_jiyangleixing_tv);

        jiyangxiangqing_zhongxing_price = (TextView) findViewById(R.id.jiyangxiangqing_zhongxing_price);
        jiyangxiangqing_xiaoxing_price = (TextView) findViewById(R.id.jiyangxiangqing_xiaoxing_price);
        jiyangxiangqing_xiaoxing_name = (TextView) findViewById(R.id.jiyangxiangqing_xiaoxing_name);
        tadechongwu_rl = (RelativeLayout) findViewById(R.id.tadechongwu_rl);
        tadechongwu_rl.setOnClickListener(this);
        tadepinlun_rl = (RelativeLayout) findViewById(R.id.tadepinlun_rl);
        tadepinlun_rl.setOnClickListener(this);


    }

    // Splits a "|"-separated list of image URLs
    private List<String> getListString(String str) {
        // The result is never null. A null or empty input returns an empty list.
        List<String> stringUrls = new ArrayList<>();
        if (str != null && !str.isEmpty()) {
            // Input without "|" becomes a single element.
            if (!str.contains("|")) {
                stringUrls.add(str);
            } else {
                // split takes a regex, so the pipe is escaped. "a|b|c" gives three URLs, "a|b|"
                // gives two because trailing empty strings are dropped, and "a||b" keeps an empty
                // middle entry.
                String[] strs = str.split("\\|");
                for (int i = 0; i < strs.length; i++) {
                    stringUrls.add(strs[i]);
                }

            }
        }
        return stringUrls;

    }

    private SimpleDraweeView peiliu_xiangqing_head;
    private TextView peiliu_xiangqing_price;
    private ImageButton peiliu_xiangqing_back;
    private RelativeLayout peiliu_xiangqing_rl;
    private TextView peiliu_xiangqing_lianxita;
    private TextView peiliu_xiangqing_yuyue;
    private TextView jiyangxiangqing_daxing_price;
    private TextView jiyangxiangqing_jiyangleixing_tv;
    private TextView jiyangxiangqing_zhongxing_price;
    private TextView jiyangxiangqing_xiaoxing_price;
    private TextView jiyangxiangqing_xiaoxing_name;
    private GridView peiliu_xiangqing_xingge;
    private GridView peiliu_xiangqing_aihao;
    private List<String> styles;
    private List<String> hobbys;
    private List<String> fosters;
    private RelativeLayout xq_price_ll;
    private RelativeLayout tadechongwu_rl;
    private RelativeLayout tadepinlun_rl;
    private TextView lingyang_xq_type;

    @Override
    public void onClick(View v) {

        // Every branch reads fields filled by the response. A tap before it is parsed passes 0 for
        // mid and null for strings.
        switch (v.getId()) {
            case R.id.tadechongwu_rl:
                Intent intent3 = new Intent(LingYangXiangQingActivity.this, MyPetsActivity.class);
                // Type 3 together with the owner's mid is sent under the key "id", so the pet list
                // is looked up by owner rather than by listing.
                intent3.putExtra("type", 3);
                intent3.putExtra("id", mid);
                startActivity(intent3);
                break;
            case R.id.tadepinlun_rl:
                Intent intent2 = new Intent(LingYangXiangQingActivity.this, PingLunListActivity.class);
                // Sends the listing id, not the owner id, so the comments belong to this listing.
                intent2.putExtra("id", id);
                Log.e("JiYangXiangQingActivity","id" + id);
                startActivity(intent2);
                break;
            case R.id.peiliu_xiangqing_back://返回
                finish();
                break;
            case R.id.peiliu_xiangqing_rl:
                Intent intent = new Intent(LingYangXiangQingActivity.this, MineHomeActivity.class);
                // Sends the owner's mid under "uid" to open that user's home page.
                intent.putExtra("uid", mid);
                startActivity(intent);
                break;
            case R.id.peiliu_xiangqing_lianxita:
                // The chat target is the "huanxin" value from the response, and the title is the
                // nickname.
                startActivity(new Intent(LingYangXiangQingActivity.this, ChatActivity.class).putExtra("userId", hxuserid).putExtra("toChatName", nickname));
                break;
            case R.id.peiliu_xiangqing_yuyue:
                Intent intent4 = new Intent(LingYangXiangQingActivity.this, TiJiaoDingDan_lingyangActivity.class);
                // Sends the listing id under the key "uid" with type 1, along with the phone
                // number and the raw price string that has no yuan suffix.
                intent4.putExtra("uid", id);
                intent4.putExtra("type", 1);
                intent4.putExtra("mobile", mobile);
                intent4.putExtra("price", price);
                startActivity(intent4);
                break;
        }
    }
}
