/*
 * Shows the detail page for one listing, whose id comes in through the launching Intent. onCreate
 * reads the id and an optional title, starts an asynchronous GET for that id, and binds the views
 * and click listeners. When the response arrives, parseJsonToList copies the first JSON object
 * into fields and fills the views on the UI thread. The click handlers later read those fields
 * (owner id, chat id, nickname, phone, price), so until the response is parsed they see 0 or null.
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

public class SiRenDingZhiXiangQingActivity extends Activity implements View.OnClickListener{
    private SimpleDraweeView ershoushichang_xiangqing_head;
    private TextView ershoushichang_xiangqing_name;
    private TextView ershoushichang_xiangqing_gerenjianjie;
    private TextView ershoushichang_xiangqing_lianxita;
    private TextView ershoushichang_xiangqing_yuyue;
    private ImageButton ershoushichang_xiangqing_back;
    private RelativeLayout ershoushichang_xiangqing_rl;
    private GridView ershoushichang_xiangqing_xingge;
    private GridView ershoushichang_xiangqing_aihao;
    private GridViewAdapter adapter1;
    private GridViewAdapter adapter2;
    private TextView yueshang_price;
    private List<String> styles;
    private List<String> hobbys;
    private String nickname;
    private String content;
    private RelativeLayout tadechongwu_rl;
    private RelativeLayout tadepinlun_rl;


    /**
     * Id of the listing, read from the "mid" extra; used for the request, the comment list and the
     * order screen.
     */
    private int id;
    /**
     * Owner's user id from the response's "mid" key, distinct from id; used for the profile and
     * pets screens.
     */
    private int mid;
    private String hobby;
    private String style;
    private String card;
    private String state;
    private String price;
    private String hxuserid;
    private String name;
    private String mobile;//电话
    private String img;//图片list
    private String mimg;//用户头像
    private String area;//所在地
    private ImageView xq_image_1;
    private ImageView xq_image_2;
    private ImageView xq_image_3;
    private TextView xq_title;
    private TextView wupinfenlei;
    /**
     * Category code from "classify"; 0 to 4 choose the label text.
     */
    private int fenlei;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_si_ren_ding_zhi_xiang_qing);
        Intent intent = getIntent();
        // The extra named "mid" fills the listing id, defaulting to 0 when absent, so a missing
        // extra requests id=0.
        id = intent.getIntExtra("mid",0);
        name = intent.getStringExtra("name");
        styles = new ArrayList<>();
        hobbys = new ArrayList<>();
        // The request is only started here; its result is applied later by parseJsonToList, while
        // initview binds the views straight away.
        initData();
        initview();
    }

    private void initData() {
        //发送请求
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/aboutReward/detailGood.jhtml?" + "id=" + id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    parseJsonToList(response);//解析

                }

            }
        });
    }
    /**
     * Expects a JSON array and reads only its first element. An empty array returns early, and
     * views and fields stay unset.
     */
    private void parseJsonToList(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() == 0) {
                return;
            }

            JSONObject jsonObject = jsonArray.optJSONObject(0);

            // optString and optInt never throw on a missing key: a missing string becomes "" and a
            // missing int becomes 0, so an absent "classify" shows the category 0 label.
            area = jsonObject.optString("area");
            img = jsonObject.optString("img");
            mimg = jsonObject.optString("mimg");
            content = jsonObject.optString("content");
            price = jsonObject.optString("price");
            nickname = jsonObject.optString("nickname");
            mobile = jsonObject.optString("mobile");
            style = jsonObject.optString("old");
            hobby = jsonObject.optString("goods");
            mid = jsonObject.optInt("mid");
            fenlei = jsonObject.optInt("classify");
            hxuserid = jsonObject.optString("huanxin");
            Log.e("代遛详情","area:"+area+",img:"+img+",mimg:"+mimg+",content:"+content+",price:"+price+",nickname:"+nickname);

            // Views are changed only inside this runnable so that every update happens on the UI
            // thread, whatever thread delivered the response.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    ershoushichang_xiangqing_head.setImageURI(Uri.parse(mimg));
                    ershoushichang_xiangqing_name.setText(nickname);
                    ershoushichang_xiangqing_gerenjianjie.setText(content);
                    // The unit is appended to the raw string, so a price of "25" shows as "25元"
                    // and an empty price shows only "元".
                    yueshang_price.setText(price+"元");
                    // A classify value outside 0–4 matches no branch, and the category view keeps
                    // its layout text.
                    if (fenlei == 0){
                        wupinfenlei.setText("取名");
                    }else if (fenlei == 1){
                        wupinfenlei.setText("换养");

                    }
                    else if (fenlei == 2){
                        wupinfenlei.setText("开光");

                    }
                    else if (fenlei == 3){
                        wupinfenlei.setText("饰品");

                    }
                    else if (fenlei == 4){
                        wupinfenlei.setText("其它");

                    }


                    List<String> imageUrls = getListString(img);
                    if (imageUrls != null){
                        Log.e("多图片",imageUrls.size()+"");
                            // The nested checks show at most three images in order: two URLs make
                            // slots 1 and 2 visible, and slot 3 keeps its layout visibility. Any
                            // URLs past the third are ignored.
                            if (imageUrls.size()>= 1){
                                xq_image_1.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(imageUrls.get(0), xq_image_1);
                                if (imageUrls.size()>= 2){
                                    xq_image_2.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(imageUrls.get(1), xq_image_2);
                                    if (imageUrls.size()>=3){
                                        xq_image_3.setVisibility(View.VISIBLE);
                                        ImageLoader.getInstance().displayImage(imageUrls.get(2), xq_image_3);
                                    }

                                }

                            }

                }}
            });

        } catch (JSONException e) {
            // Malformed JSON only prints the stack trace; because the UI runnable is never posted,
            // no view is updated.
            e.printStackTrace();
        }
    }
    private void initview() {
        ershoushichang_xiangqing_head = (SimpleDraweeView) findViewById(R.id.ershoushichang_xiangqing_head);
        xq_image_1 = (ImageView) findViewById(R.id.xq_image_1);
        xq_image_2 = (ImageView) findViewById(R.id.xq_image_2);
        xq_image_3 = (ImageView) findViewById(R.id.xq_image_3);
        xq_title = (TextView) findViewById(R.id.xq_title);
        // The title extra is optional; without it the title keeps its layout text.
        if (name != null){
            xq_title.setText(name);
        }
        wupinfenlei = (TextView) findViewById(R.id.fenlei);
        ershoushichang_xiangqing_gerenjianjie = (TextView) findViewById(R.id.ershoushichang_xiangqing_gerenjianjie);
        ershoushichang_xiangqing_lianxita = (TextView) findViewById(R.id.ershoushichang_xiangqing_lianxita);
        ershoushichang_xiangqing_yuyue = (TextView) findViewById(R.id.ershoushichang_xiangqing_yuyue);
        ershoushichang_xiangqing_name = (TextView) findViewById(R.id.ershoushichang_xiangqing_name);
        ershoushichang_xiangqing_back = (ImageButton) findViewById(R.id.ershoushichang_xiangqing_back);
        // One listener, this activity, handles all clickable views and tells them apart in onClick
        // by view id.
        ershoushichang_xiangqing_back.setOnClickListener(this);
        ershoushichang_xiangqing_rl =(RelativeLayout) findViewById(R.id.ershoushichang_xiangqing_rl);
        ershoushichang_xiangqing_rl.setOnClickListener(this);
        ershoushichang_xiangqing_lianxita = (TextView) findViewById(R.id.ershoushichang_xiangqing_lianxita);
        ershoushichang_xiangqing_lianxita.setOnClickListener(this);
        ershoushichang_xiangqing_yuyue = (TextView) findViewById(R.id.ershoushichang_xiangqing_yuyue);
        ershoushichang_xiangqing_yuyue.setOnClickListener(this);
        yueshang_price = (TextView) findViewById(R.id.yueshang_price);
        tadechongwu_rl =(RelativeLayout) findViewById(R.id.tadechongwu_rl);
        tadechongwu_rl.setOnClickListener(this);
        tadepinlun_rl =(RelativeLayout) findViewById(R.id.tadepinlun_rl);
        tadepinlun_rl.setOnClickListener(this);
    }
    /**
     * Splits the "|"-separated image field into URLs. For example, "a|b|c" gives [a, b, c] and "a"
     * gives [a]. A null or empty input gives an empty list.
     */
    private List<String> getListString(String urls) {
        //创建一个集合
        List<String> stringUrls = new ArrayList<>();
        if (urls != null && !urls.isEmpty()){

            if(urls.contains("|")){//如果包含|这个符号
                //包含|分割多张图片
                String[] images = urls.split("\\|");

                for(int i=0; i<images.length; i++){
                    stringUrls.add(images[i]);//将图片的链接地址添加到集合中
                }

            }else{
                //若没有包含
                //将image中的一个链接加入集合
                stringUrls.add(urls);
            }
        }


        return stringUrls;
    }
    @Override
    public void onClick(View v) {
        // Each case starts a screen with values from the parsed response, so a tap made before the
        // response arrives passes 0 or null.
        switch (v.getId()) {
            case R.id.ershoushichang_xiangqing_back:
                finish();
                break;
            case R.id.ershoushichang_xiangqing_rl:
                // The owner's profile receives mid under the key "uid".
                Intent intent = new Intent(SiRenDingZhiXiangQingActivity.this, MineHomeActivity.class);
                intent.putExtra("uid", mid);//传用户的Id
                startActivity(intent);
                break;
            case R.id.tadechongwu_rl:
                Intent intent2 = new Intent(SiRenDingZhiXiangQingActivity.this, MyPetsActivity.class);
                // The pets screen gets type 3 plus the owner id mid.
                intent2.putExtra("type", 3);
                intent2.putExtra("id",mid);
                startActivity(intent2);
                break;
            case R.id.tadepinlun_rl:
                Intent intent3 = new Intent(SiRenDingZhiXiangQingActivity.this, PingLunListActivity.class);
                // Comments are keyed by the listing id, not the owner id.
                intent3.putExtra("id", id);
                Log.e("JiYangXiangQingActivity", "id" + id);
                startActivity(intent3);
                break;
            case R.id.ershoushichang_xiangqing_lianxita:
                // Chat is opened with the owner's id from the "huanxin" field, and the nickname as
                // the display name.
                startActivity(new Intent(SiRenDingZhiXiangQingActivity.this, ChatActivity.class).putExtra("userId", hxuserid)
                        .putExtra("toChatName", nickname));
                break;
            case R.id.ershoushichang_xiangqing_yuyue:
                Intent intent1 = new Intent(SiRenDingZhiXiangQingActivity.this, TiJiaoDingDan_lingyangActivity.class);
                // The order screen gets the listing id under "uid", type 1, and the owner's phone
                // and price as strings.
                intent1.putExtra("uid", id);
                intent1.putExtra("type", 1);
                intent1.putExtra("mobile", mobile);
                intent1.putExtra("price", price);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
