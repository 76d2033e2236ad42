/*
 * Shows the detail page of one listing: onCreate takes a numeric id and a title from the launching
 * intent, builds the views and two tag grids, then requests that listing from the server. The
 * reply is parsed into fields that fill the texts, the avatar, up to three photos and the style
 * and hobby grids. The same fields feed the click handler, which opens the poster's profile, pets,
 * comments, a chat or an order screen. Those screens therefore get real values only after the
 * reply has been parsed; before that they get null or 0.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.GridViewAdapter;
import com.dralavan.tiantianzhengchong.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeiLiuXiangQingActivity extends Activity implements View.OnClickListener {
    private ImageButton peiliu_xiangqing_back;
    private ImageView xq_image_1,xq_image_2,xq_image_3;
    private TextView xq_title;

    private SimpleDraweeView peiliu_xiangqing_head;
    private RelativeLayout peiliu_xiangqing_rl;
    private RelativeLayout tadepinlun_rl;
    private RelativeLayout tadechongwu_rl;
    private LinearLayout grid_ll;

    private TextView peiliu_xiangqing_price;
    private TextView peiliu_xiangqing_address;
    private TextView peiliu_xiangqing_gerenjianjie;
    private TextView peiliu_xiangqing_lianxita;
    private TextView peiliu_xiangqing_yuyue;
    private TextView peiliu_xiangqing_name;

    private GridView peiliu_xiangqing_xingge;
    private GridView peiliu_xiangqing_aihao;

    private GridViewAdapter adapter1;
    private GridViewAdapter adapter2;


    /**
     * Poster's user id, taken from the reply's "mid" key. It stays 0 until a reply is parsed and
     * is what the profile and pets screens receive.
     */
    private int mid;
    /**
     * Filled from the intent extra named "mid" (0 if absent). It keys the detail request, the
     * comment list and the order screen.
     */
    private int id;//这里是这个商品的uid

    private String area;
    private String img;//详细界面存在图片无或多个的问题
    private String nickname;//给发这个帖子是人的名字
    private String style;//字符串
    private String hobby;//字符串
    private String content;
    private String price;
    private String video;
    private String mobile;
    private String mimg;
    private String hxuserid;
    /**
     * Both start empty in onCreate and are replaced by the lists split from style and hobby once
     * the reply arrives.
     */
    private List<String> hobbys;
    private List<String> styles;
    private String name;//名称。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pei_liu_xiang_qing);
        Intent intent =getIntent();
        // The extra named "mid" lands in id, not in the mid field; mid is set only from the server
        // reply.
        id = intent.getIntExtra("mid", 0);
        name = intent.getStringExtra("name");

        styles = new ArrayList<>();
        hobbys = new ArrayList<>();
        // The request is sent before initview runs, but its reply comes back later through a
        // callback and is applied on the UI thread, so the views and adapters exist by then.
        initData();
        initview();
    }

    private void initData() {
        OkHttpUtils.get().url("http://203.0.113.1:8080/ttzc/aboutReward/detailGood.jhtml?id=" + id).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("详情返回值",response);
                        if(response!=null){
                            parseJsonToList(response);
                        }
                    }
                });
    }

    /**
     * Expects a JSON array whose first object holds the listing, and an empty array changes
     * nothing. Strings use optString, which gives "" for a missing key. "mid" uses getInt, so a
     * missing or non-numeric mid throws, skips the UI update below and only prints the stack
     * trace.
     */
    private void parseJsonToList(String json){

        try {
            JSONArray jsonArray = new JSONArray(json);
            if(jsonArray.length()!=0){
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                 area = jsonObject.optString("area");
                 img = jsonObject.optString("img");
                 mimg = jsonObject.optString("mimg");
                 content = jsonObject.optString("content");
                 price = jsonObject.optString("price");
                 nickname = jsonObject.optString("nickname");
                 style =jsonObject.optString("style");
                 hobby = jsonObject.optString("hobby");
                 mid = jsonObject.getInt("mid");
                 mobile = jsonObject.optString("mobile");
                 hxuserid = jsonObject.optString("huanxin");

                // This method runs inside the network callback, so every view update is posted to
                // the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        peiliu_xiangqing_address.setText(area);
                        peiliu_xiangqing_head.setImageURI(Uri.parse(mimg));
                        peiliu_xiangqing_name.setText(nickname);
                        peiliu_xiangqing_gerenjianjie.setText(content);
                        // For example, a price of "50" is shown as ￥50元/小时.
                        peiliu_xiangqing_price.setText("￥" + price + "元/小时");
                        // The split runs here on the UI thread, and the resulting lists go to the
                        // grid adapters in place of the empty lists they held.
                        styles = StringUtil.getListString(style);
                        hobbys = StringUtil.getListString(hobby);
                        Log.e("分割的爱好和性格", styles.size() + ":" + hobbys.size());
                        adapter1.setList(styles);
                        adapter2.setList(hobbys);


                        // The number of URLs decides which of the three image slots show. With 2
                        // URLs, slots one and two become visible and load them, and slot three is
                        // left as the layout has it. A fourth or later URL is never shown.
                        List<String> listimg = StringUtil.getListString(img);
                        if (listimg != null) {

                            Log.e("多图片",""+listimg.size());
                            if (listimg.size() >= 1) {
                                xq_image_1.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(listimg.get(0), xq_image_1);
                                if (listimg.size() >= 2) {

                                xq_image_2.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(listimg.get(1), xq_image_2);
                                if (listimg.size() >= 3) {

                                    xq_image_3.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(listimg.get(2), xq_image_3);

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
     * Binds the views, wires the clicks and creates both adapters. It must finish before the reply
     * is applied, since the callback writes through these fields.
     */
    private void initview() {
        xq_image_1= (ImageView) findViewById(R.id.xq_image_1);
        xq_image_2= (ImageView) findViewById(R.id.xq_image_2);
        xq_image_3= (ImageView) findViewById(R.id.xq_image_3);
        
        xq_title = (TextView) findViewById(R.id.xq_title);
        // Without the extra, the layout's own title text stays.
        if(name!=null){
            xq_title.setText(name);
        }

        grid_ll = (LinearLayout) findViewById(R.id.grid_ll);
        grid_ll.setVisibility(View.VISIBLE);
        peiliu_xiangqing_head = (SimpleDraweeView) findViewById(R.id.peiliu_xiangqing_head);
        peiliu_xiangqing_price =(TextView) findViewById(R.id.peiliu_xiangqing_price);
        peiliu_xiangqing_address =(TextView) findViewById(R.id.peiliu_xiangqing_address);
        peiliu_xiangqing_gerenjianjie =(TextView) findViewById(R.id.peiliu_xiangqing_gerenjianjie);
        peiliu_xiangqing_lianxita =(TextView) findViewById(R.id.peiliu_xiangqing_lianxita);
        peiliu_xiangqing_yuyue =(TextView) findViewById(R.id.peiliu_xiangqing_yuyue);
        peiliu_xiangqing_name =(TextView) findViewById(R.id.peiliu_xiangqing_name);
        peiliu_xiangqing_back = (ImageButton) findViewById(R.id.peiliu_xiangqing_back);
        peiliu_xiangqing_back.setOnClickListener(this);

        peiliu_xiangqing_rl = (RelativeLayout) findViewById(R.id.peiliu_xiangqing_rl);
        peiliu_xiangqing_rl.setOnClickListener(this);

        peiliu_xiangqing_lianxita = (TextView) findViewById(R.id.peiliu_xiangqing_lianxita);
        peiliu_xiangqing_lianxita.setOnClickListener(this);

        peiliu_xiangqing_yuyue = (TextView) findViewById(R.id.peiliu_xiangqing_yuyue);
        peiliu_xiangqing_yuyue.setOnClickListener(this);

        peiliu_xiangqing_xingge = (GridView)findViewById(R.id.peiliu_xiangqing_xingge);
        peiliu_xiangqing_xingge.setVisibility(View.VISIBLE);
        peiliu_xiangqing_aihao = (GridView) findViewById(R.id.peiliu_xiangqing_aihao);
        peiliu_xiangqing_aihao.setVisibility(View.VISIBLE);

        tadechongwu_rl = (RelativeLayout) findViewById(R.id.tadechongwu_rl);
        tadechongwu_rl.setOnClickListener(this);

        tadepinlun_rl = (RelativeLayout) findViewById(R.id.tadepinlun_rl);
        tadepinlun_rl.setOnClickListener(this);

        // Each grid gets its own adapter; setList later swaps in the parsed lists.
        adapter1 = new GridViewAdapter(PeiLiuXiangQingActivity.this);
        adapter2 = new GridViewAdapter(PeiLiuXiangQingActivity.this);
        peiliu_xiangqing_xingge.setAdapter(adapter1);
        peiliu_xiangqing_aihao.setAdapter(adapter2);
    }


    @Override
    public void onClick(View v) {
        // Every branch except back reads fields that parseJsonToList fills, so a click before the
        // reply sends 0 or null.
        switch (v.getId()) {

            case R.id.tadechongwu_rl:
                Intent intent3 = new Intent(PeiLiuXiangQingActivity.this , MyPetsActivity.class);
                // The pet list is opened with type 3 and the poster's id from the reply.
                intent3.putExtra("type",3);
                intent3.putExtra("id",mid);
                startActivity(intent3);
                break;
            case R.id.tadepinlun_rl:
                Intent intent2 = new Intent(PeiLiuXiangQingActivity.this,PingLunListActivity.class);
                // Comments are keyed by the listing id from the intent, not by the poster id.
                intent2.putExtra("id",id);
                Log.e("JiYangXiangQingActivity", "id" + id);
                startActivity(intent2);

                break;
            case R.id.peiliu_xiangqing_back:
                finish();
                break;
            case R.id.peiliu_xiangqing_rl://点击头像跳转
                Intent intent = new Intent(PeiLiuXiangQingActivity.this, MineHomeActivity.class);
                intent.putExtra("uid" , mid);
                startActivity(intent);
                break;
            case R.id.peiliu_xiangqing_lianxita:
                // The chat target is the reply's "huanxin" value, and the chat is titled with the
                // poster's nickname.
                startActivity(new Intent(PeiLiuXiangQingActivity.this, ChatActivity.class).putExtra("userId", hxuserid).putExtra("toChatName", nickname));
                break;
            case R.id.peiliu_xiangqing_yuyue:
                Intent intent1 = new Intent(PeiLiuXiangQingActivity.this, TiJiaoDingDan_peiliuActivity.class);
                // The order screen gets the listing id under the key "uid", plus the contact
                // number and the raw price string.
                intent1.putExtra("uid", id);
                intent1.putExtra("mobile",mobile);
                intent1.putExtra("price",price);
                startActivity(intent1);

                break;


        }
    }
}
