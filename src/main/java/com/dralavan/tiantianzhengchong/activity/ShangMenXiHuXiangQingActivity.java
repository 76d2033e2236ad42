/*
 * Shows the detail screen for one home grooming provider, chosen by the "mid" int extra. onCreate
 * reads the extras, then initData starts an asynchronous GET, then initview binds the views and
 * registers click listeners. parseJsonToList later fills fields from the response and posts the
 * view updates with runOnUiThread, writing into views that initview bound. Prices and image URLs
 * arrive as '|'-joined strings that getListString splits. onClick sends taps to the other screens
 * using fields from the response, and those fields keep their defaults until the response has been
 * parsed.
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

/**
 * One onClick serves every view registered in initview and dispatches on the view id, so each
 * clickable view added to the layout also needs a case there.
 */
public class ShangMenXiHuXiangQingActivity extends Activity implements View.OnClickListener {

    private ImageButton shangmenxihu_xiangqing_back;
    /**
     * Provider id taken from the "mid" extra, 0 when the extra is absent. It goes into the request
     * query, is passed as "uid" to the order screen and as "id" to the comment list.
     */
    private int id;
    /**
     * Title from the extras; when it is null, initview leaves the layout's title text in place.
     */
    private String name;
    private SimpleDraweeView shangmenxihu_xiangqing_head;
    private TextView shangmenxihu_xiangqing_address;
    private TextView shangmenxihu_xiangqing_gerenjianjie;
    private TextView shangmenxihu_xiangqing_lianxita;
    private TextView shangmenxihu_xiangqing_yuyue;
    private TextView shangmenxihu_xiangqing_name;
    private GridView shangmenxihu_xiangqing_xingge;
    private List<String> styles;
    private List<String> hobbys;
    private GridViewAdapter adapter1;
    private GridViewAdapter adapter2;
    private List<String> fosters;
    private RelativeLayout shangmenxihu_xiangqing_rl;
    private String area;
    private String img;
    private String mimg;
    private String content;
    private String nickname;
    /**
     * Filled from the response's "mid"; it stays 0 until parsing reaches it, and it is what the
     * profile and pets screens receive.
     */
    private int mid;
    private TextView shangmenxihu_xiangqing_price;
    private RelativeLayout tadechongwu_rl;
    private RelativeLayout tadepinlun_rl;
    private GridView shangmenxihu_xiangqing_aihao;

    /**
     * Raw '|'-joined price string from the response, null until parsed; the order button uses its
     * null state to tell that data has not arrived.
     */
    private String bath;
    private String beauty;
    /**
     * Before the response is parsed this is null, so the dial URI becomes "tel:null".
     */
    private String mobile;

    private List<String> baths;
    private List<String> beautys;

    private TextView shangmenxihuxiangqing_xizao_xiaoxing_price;
    private TextView shangmenxihuxiangqing_xizao_zhongxing_price;
    private TextView shangmenxihuxiangqing_xizao_daxing_price;

    private TextView shangmenxihuxiangqing_meirong_xiaoxing_price;
    private TextView shangmenxihuxiangqing_meirong_zhongxing_price;
    private TextView shangmenxihuxiangqing_meirong_daxing_price;

    private String shave;
    private List<String> shaves;
    private TextView shangmenxihuxiangqing_timao_xiaoxing_price;
    private TextView shangmenxihuxiangqing_timao_zhongxing_price;
    private ImageView xq_image_1;
    private ImageView xq_image_2;
    private ImageView xq_image_3;
    private TextView xq_title;
    private List<String> photoTypes;
    private String photoType;
    private TextView shangmenxihuxiangqing_timao_daxing_price;
    private TextView shangmenxihuxiangqing_timao_price;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_men_xi_hu_xiang_qing);

        Intent intent = getIntent();
        id = intent.getIntExtra("mid", 0);
        name = intent.getStringExtra("name");

        styles = new ArrayList<>();
        hobbys = new ArrayList<>();

        initData();
        initview();

    }

    /**
     * The id is appended to the query as is, so an id of 0 from a missing extra is still
     * requested.
     */
    private void initData() {
        // A failed request tells the user, and the screen keeps showing only its layout defaults
        // and the title.
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/aboutReward/detailGood.jhtml?id=" + id)
            .build().execute(new StringCallback() {
            @Override public void onError(Call call, Exception e, int id) {
                showLoadError();
            }

            // A null body is ignored silently, unlike the error path.
            @Override public void onResponse(String response, int id) {
                if (response != null) {
                    parseJsonToList(response);
                }
            }
        });
    }

    /**
     * Expects a JSON array and reads only its first object; an empty array changes nothing and
     * shows no error. optString gives "" for missing keys, so only "mid" can fail here.
     */
    private void parseJsonToList(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                area = jsonObject.optString("area");
                img = jsonObject.optString("img");
                mimg = jsonObject.optString("mimg");
                content = jsonObject.optString("content");
                nickname = jsonObject.optString("nickname");
                // getInt throws JSONException when "mid" is missing or not numeric; area through
                // nickname are already set by then, but bath, beauty, shave and mobile stay null
                // and no views are updated.
                mid = jsonObject.getInt("mid");
                bath = jsonObject.optString("bath");
                beauty = jsonObject.optString("beauty");
                shave = jsonObject.optString("shave");
                mobile = jsonObject.optString("mobile");
                Log.e("寄养详情",
                    "area:" + area + ",img:" + img + ",mimg:" + mimg + ",content:" + content + ",nickname:" + nickname);
                // All view writes are posted here so they run on the main thread whichever thread
                // delivered the response.
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        shangmenxihu_xiangqing_address.setText(area);
                        shangmenxihu_xiangqing_head.setImageURI(Uri.parse(mimg));
                        shangmenxihu_xiangqing_name.setText(nickname);
                        shangmenxihu_xiangqing_gerenjianjie.setText(content);

                        // Each price row reads indexes 0, 1 and 2 in that order, so bath, beauty
                        // and shave are each expected to hold at least three '|'-separated values,
                        // one per price column; missing values are shown as empty text.
                        baths = getListString(bath);
                        while (baths.size() < 3) baths.add("");
                        shangmenxihuxiangqing_xizao_xiaoxing_price.setText(baths.get(0));
                        shangmenxihuxiangqing_xizao_zhongxing_price.setText(baths.get(1));
                        shangmenxihuxiangqing_xizao_daxing_price.setText(baths.get(2));

                        beautys = getListString(beauty);
                        while (beautys.size() < 3) beautys.add("");
                        shangmenxihuxiangqing_meirong_xiaoxing_price.setText(beautys.get(0));
                        shangmenxihuxiangqing_meirong_zhongxing_price.setText(beautys.get(1));
                        shangmenxihuxiangqing_meirong_daxing_price.setText(beautys.get(2));

                        shaves = getListString(shave);
                        while (shaves.size() < 3) shaves.add("");
                        shangmenxihuxiangqing_timao_xiaoxing_price.setText(shaves.get(0));
                        shangmenxihuxiangqing_timao_zhongxing_price.setText(shaves.get(1));
                        shangmenxihuxiangqing_timao_daxing_price.setText(shaves.get(2));

                        // Shows at most the first three URLs, in order; for "a|b" views 1 and 2
                        // are made visible and loaded while view 3 keeps its layout state, and
                        // extra URLs beyond three are ignored.
                        List<String> imageUrls = getListString(img);
                        if (imageUrls != null) {
                            Log.e("多图片", "" + imageUrls.size());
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
            // Reached for a body that is not a JSON array or a first object without a numeric
            // "mid".
            e.printStackTrace();
            showLoadError();
        }
    }

    /**
     * Posts the toast to the main thread so it can be called from the request callback, the parser
     * and onClick alike.
     */
    private void showLoadError() {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                Toast.makeText(ShangMenXiHuXiangQingActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Must run in onCreate because the posted updates in parseJsonToList dereference these views.
     */
    private void initview() {
        xq_image_1 = (ImageView) findViewById(R.id.xq_image_1);
        xq_image_2 = (ImageView) findViewById(R.id.xq_image_2);
        xq_image_3 = (ImageView) findViewById(R.id.xq_image_3);
        xq_title = (TextView) findViewById(R.id.xq_title);
        if (name != null) {
            xq_title.setText(name);
        }
        shangmenxihu_xiangqing_head =
            (SimpleDraweeView) findViewById(R.id.shangmenxihu_xiangqing_head);
        shangmenxihu_xiangqing_address =
            (TextView) findViewById(R.id.shangmenxihu_xiangqing_address);
        shangmenxihu_xiangqing_gerenjianjie =
            (TextView) findViewById(R.id.shangmenxihu_xiangqing_gerenjianjie);
        shangmenxihu_xiangqing_lianxita = (TextView) findViewById(R.id.shangmenxihu_xiangqing_lianxita);
        shangmenxihu_xiangqing_yuyue = (TextView) findViewById(R.id.shangmenxihu_xiangqing_yuyue);
        shangmenxihu_xiangqing_name = (TextView) findViewById(R.id.shangmenxihu_xiangqing_name);
        shangmenxihu_xiangqing_back = (ImageButton) findViewById(R.id.shangmenxihu_xiangqing_back);
        shangmenxihu_xiangqing_back.setOnClickListener(this);

        shangmenxihu_xiangqing_rl = (RelativeLayout) findViewById(R.id.shangmenxihu_xiangqing_rl);
        shangmenxihu_xiangqing_rl.setOnClickListener(this);

        shangmenxihu_xiangqing_lianxita = (TextView) findViewById(R.id.shangmenxihu_xiangqing_lianxita);
        shangmenxihu_xiangqing_lianxita.setOnClickListener(this);

        shangmenxihu_xiangqing_yuyue = (TextView) findViewById(R.id.shangmenxihu_xiangqing_yuyue);
        shangmenxihu_xiangqing_yuyue.setOnClickListener(this);


        shangmenxihuxiangqing_xizao_xiaoxing_price = (TextView) findViewById(R.id.shangmenxihuxiangqing_xizao_xiaoxing_price);
        shangmenxihuxiangqing_xizao_zhongxing_price = (TextView) findViewById(R.id.shangmenxihuxiangqing_xizao_zhongxing_price);
        shangmenxihuxiangqing_xizao_daxing_price = (TextView) findViewById(R.id.shangmenxihuxiangqing_xizao_daxing_price);

        shangmenxihuxiangqing_meirong_xiaoxing_price = (TextView) findViewById(R.id.shangmenxihuxiangqing_meirong_xiaoxing_price);
        shangmenxihuxiangqing_meirong_zhongxing_price = (TextView) findViewById(R.id.shangmenxihuxiangqing_meirong_zhongxing_price);
        shangmenxihuxiangqing_meirong_daxing_price = (TextView) findViewById(R.id.shangmenxihuxiangqing_meirong_daxing_price);

        shangmenxihuxiangqing_timao_xiaoxing_price = (TextView) findViewById(R.id.shangmenxihuxiangqing_timao_xiaoxing_price);
        shangmenxihuxiangqing_timao_zhongxing_price = (TextView) findViewById(R.id.shangmenxihuxiangqing_timao_zhongxing_price);
        shangmenxihuxiangqing_timao_daxing_price = (TextView) findViewById(R.id.shangmenxihuxiangqing_timao_daxing_price);

        tadechongwu_rl = (RelativeLayout) findViewById(R.id.tadechongwu_rl);
        tadechongwu_rl.setOnClickListener(this);

        tadepinlun_rl = (RelativeLayout) findViewById(R.id.tadepinlun_rl);
        tadepinlun_rl.setOnClickListener(this);

    }



    /**
     * Splits on a literal '|' (escaped, since split takes a regex). "30|50|80" gives
     * ["30","50","80"], "30" gives ["30"], null or "" gives an empty list. String.split drops
     * trailing empties, so "30|50|" gives ["30","50"], while "|50" keeps a leading "".
     */
    private List<String> getListString(String joined) {
        List<String> strings = new ArrayList<>();
        if(joined != null && !joined.isEmpty()){
            if (!joined.contains("|")) { //说明只有一个
                strings.add(joined);

            } else {
                String[] split = joined.split("\\|");
                for (int i = 0; i < split.length; i++) {
                    strings.add(split[i]);
                }
            }
        }
        return strings;

    }


    /**
     * Each case reads fields at tap time, so tapping before the response arrives passes the
     * defaults (0 or null).
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shangmenxihu_xiangqing_back:
                finish();
                break;
            case R.id.shangmenxihu_xiangqing_rl:
                // Opens the profile for mid from the response, not for the id from the extras.
                Intent intent = new Intent(this, MineHomeActivity.class);
                intent.putExtra("uid", mid);
                startActivity(intent);
                break;
            case R.id.shangmenxihu_xiangqing_lianxita:
                Intent intent_call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                startActivity(intent_call);
                break;
            case R.id.shangmenxihu_xiangqing_yuyue:
                // bath is assigned after mid, so a null here means the response has not been
                // parsed that far, either not yet or because parsing failed.
                if (bath == null) {
                    showLoadError();
                    break;
                }
                Intent intent1 = new Intent(this, TiJiaoDingDan_shangmenxihuActivity.class);
                // The order screen receives the id from the extras as "uid" plus the three raw
                // price strings, which it must split itself.
                intent1.putExtra("uid", id);
                intent1.putExtra("mobile", mobile);
                intent1.putExtra("count", 6);
                intent1.putExtra("bath", bath);
                intent1.putExtra("beauty", beauty);
                intent1.putExtra("shave", shave);

                startActivity(intent1);
                break;
            case R.id.tadechongwu_rl:
                // The pets screen is keyed by mid from the response.
                Intent intent3 = new Intent(this, MyPetsActivity.class);
                intent3.putExtra("type",3);
                intent3.putExtra("id",mid);
                startActivity(intent3);
                break;
            case R.id.tadepinlun_rl:
                Intent intent2 = new Intent(this, PingLunListActivity.class);
                // The comment list is keyed by the id from the extras, unlike the profile and pets
                // screens.
                intent2.putExtra("id", id);
                Log.e("JiYangXiangQingActivity", "id" + id);
                startActivity(intent2);
                break;
        }
    }
}
