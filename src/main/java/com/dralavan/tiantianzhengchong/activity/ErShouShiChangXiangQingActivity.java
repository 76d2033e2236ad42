/*
 * Shows the details of one second-hand market item. onCreate reads the "mid" and "name" extras and
 * starts an asynchronous GET for that id. It then looks up the views and wires their clicks. The
 * response is parsed into fields, and the view updates are posted with runOnUiThread. A posted
 * runnable cannot run before onCreate returns, so initview can follow initData here without the
 * views being null. onClick opens other screens with values the parse step filled in: mid,
 * hxuserid, nickname, mobile and price.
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

/**
 * 二手市场详情
 */
public class ErShouShiChangXiangQingActivity extends Activity implements View.OnClickListener{

    private TextView ershoushichang_xiangqing_address;
    private TextView ershoushichang_xiangqing_gerenjianjie;
    private TextView ershoushichang_xiangqing_lianxita;
    private TextView ershoushichang_xiangqing_yuyue;
    private GridView ershoushichang_xiangqing_xingge;
    private GridView ershoushichang_xiangqing_aihao;
    private TextView ershoushichang_xiangqing_new;
    private TextView ershoushichang_xiangqing_price;
    private TextView ershoushichang_xiangqing_yuanjia;

    private GridViewAdapter adapter1, adapter2;
    private List<String> styles, hobbys;
    private SimpleDraweeView ershoushichang_xiangqing_head;
    private TextView ershoushichang_xiangqing_name;
    private RelativeLayout ershoushichang_xiangqing_rl;
    private ImageButton ershoushichang_xiangqing_back;
    private RelativeLayout tadechongwu_rl;
    private RelativeLayout tadepinlun_rl;
    private String hxuserid;
    private ImageView xq_image_1;
    private ImageView xq_image_2;
    private ImageView xq_image_3;
    private TextView xq_title;
    /**
     * Item id taken from the "mid" extra. It is sent in the detail request and passed on to the
     * comment list and the order screen.
     */
    private int id;
    private String name;
    private String card;
    private String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_er_shou_shi_chang_xiang_qing);
        Intent i = getIntent();
        // A missing extra gives 0, and the request is still sent with id=0.
        id  = i.getIntExtra("mid",0);
        // May be null if the caller sent no name, which initview checks before setting the title.
        name = i.getStringExtra("name");
        styles = new ArrayList<>();
        hobbys = new ArrayList<>();
        initData();
        initview();
    }

    /**
     * Requests the detail record for the "mid" extra. If the extra was missing, id is 0 and that
     * is what gets sent. On failure a message is shown and the screen is closed, so no action runs
     * with the unloaded null values.
     */
    private void initData(){
        // The id is appended directly to the query string, so for example id 42 requests
        // "...detailGood.jhtml?id=42".
        OkHttpUtils.get().url("http://203.0.113.1:8080/ttzc/aboutReward/detailGood.jhtml?id="+id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("详情", "load failed", e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ErShouShiChangXiangQingActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("详情",response);
                        // A null body skips parsing, so every view keeps what the layout gave it.
                        if (response != null) {
                            parseJsonToList(response);
                        }
                    }
                });

    }

    private String area;
    private String img;
    private String mimg;
    private String content;
    private String price;
    private String nickname;
    private String goods;
    private String old;
    /**
     * Owner id from the response, sent to the profile and pets screens. It stays 0 until a
     * response has been parsed.
     */
    private int mid;
    private String mobile;
    private String price2;
    /**
     * Expects the body to be a JSON array and reads only element 0. An empty array changes
     * nothing. Text that is not an array throws JSONException, which is printed and leaves the
     * fields and views as they were. Missing keys come back from optString as an empty string and
     * from optInt as 0, so the fields are filled rather than left null.
     */
    private void parseJsonToList(String data) {
        try {
            JSONArray array = new JSONArray(data);
            if (array.length() != 0) {
                JSONObject object = array.optJSONObject(0);
                area = object.optString("area");
                img = object.optString("img");
                mimg = object.optString("mimg");
                content = object.optString("content");
                price = object.optString("price");
                nickname = object.optString("nickname");
                mobile = object.optString("mobile");
                // The "old" and "goods" values are shown in the condition view and the item type
                // view.
                old = object.optString("old");
                goods = object.optString("goods");
                mid = object.optInt("mid");
                price2 = object.optString("price2");
                // The "huanxin" value is what the contact button passes to ChatActivity as
                // "userId".
                hxuserid = object.optString("huanxin");


                Log.e("代遛详情", "area:" + area + ",img:" + img + ",mimg:" + mimg + ",content:"
                        + content + ",price:" + price + ",nickname:" + nickname);

                // Field values are captured before posting, and only the view writes are moved
                // onto the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ershoushichang_xiangqing_address.setText(area);
                        // An empty mimg parses to an empty Uri rather than throwing.
                        ershoushichang_xiangqing_head.setImageURI(Uri.parse(mimg));
                        ershoushichang_xiangqing_name.setText(nickname);
                        ershoushichang_xiangqing_gerenjianjie.setText(content);
                        // For price "50" this shows "转让价￥50元". An absent price shows "转让价￥元".
                        ershoushichang_xiangqing_price.setText("转让价￥"+price+"元");
                        ershoushichang_xiangqing_new.setText(old);
                        ershoushichang_xiangqing_yuanjia.setText("原价："+price2+"元");
                        wupinleixing.setText(goods);

                        // For img "a.jpg|b.jpg" the list holds two URLs. The first two image views
                        // become visible, and the third keeps its layout visibility. Entries
                        // beyond the third are ignored.
                        List<String> lists = getListString(img);
                        // getListString never returns null, so this check always passes. An empty
                        // list simply shows no images.
                        if (lists != null) {
                            Log.e("多图片", "" + lists.size());
                            // The nested size checks make each image view visible only when its
                            // URL exists, filling the views in order.
                            if (lists.size() >= 1) {
                                xq_image_1.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(lists.get(0), xq_image_1);
                                if (lists.size() >= 2) {
                                    xq_image_2.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(lists.get(1), xq_image_2);
                                    if (lists.size() >= 3) {
                                        xq_image_3.setVisibility(View.VISIBLE);
                                        ImageLoader.getInstance().displayImage(lists.get(2), xq_image_3);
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

    private TextView wupinleixing;
    /**
     * Looks up and stores every view used later and registers this activity as the click listener
     * on the back button, the owner row, the pets and comments rows, and the contact and order
     * buttons.
     */
    private void initview() {
        xq_image_1 = (ImageView) findViewById(R.id.xq_image_1);
        xq_image_2 = (ImageView) findViewById(R.id.xq_image_2);
        xq_image_3 = (ImageView) findViewById(R.id.xq_image_3);
        xq_title = (TextView) findViewById(R.id.xq_title);
        // A null name leaves the title text from the layout.
        if(name!=null)
        xq_title.setText(name);
        wupinleixing = (TextView) findViewById(R.id.wupingleixing);
        ershoushichang_xiangqing_head = (SimpleDraweeView) findViewById(R.id.ershoushichang_xiangqing_head);
        ershoushichang_xiangqing_price = (TextView) findViewById(R.id.ershoushichang_xiangqing_price);
        ershoushichang_xiangqing_address = (TextView) findViewById(R.id.ershoushichang_xiangqing_address);
        ershoushichang_xiangqing_gerenjianjie = (TextView) findViewById(R.id.ershoushichang_xiangqing_gerenjianjie);
        ershoushichang_xiangqing_lianxita = (TextView) findViewById(R.id.ershoushichang_xiangqing_lianxita);
        ershoushichang_xiangqing_yuyue = (TextView) findViewById(R.id.ershoushichang_xiangqing_yuyue);
        ershoushichang_xiangqing_name = (TextView)findViewById(R.id.ershoushichang_xiangqing_name);
        ershoushichang_xiangqing_back = (ImageButton) findViewById(R.id.ershoushichang_xiangqing_back);
        ershoushichang_xiangqing_back.setOnClickListener(this);
        ershoushichang_xiangqing_rl = (RelativeLayout) findViewById(R.id.ershoushichang_xiangqing_rl);
        ershoushichang_xiangqing_rl.setOnClickListener(this);
        ershoushichang_xiangqing_lianxita = (TextView) findViewById(R.id.ershoushichang_xiangqing_lianxita);
        ershoushichang_xiangqing_lianxita.setOnClickListener(this);
        ershoushichang_xiangqing_yuyue = (TextView) findViewById(R.id.ershoushichang_xiangqing_yuyue);
        ershoushichang_xiangqing_yuyue.setOnClickListener(this);
        ershoushichang_xiangqing_new = (TextView) findViewById(R.id.ershoushichang_xiangqing_new);
        ershoushichang_xiangqing_yuanjia = (TextView)findViewById(R.id.ershoushichang_xiangqing_yuanjia);
        tadechongwu_rl = (RelativeLayout) findViewById(R.id.tadechongwu_rl);
        tadechongwu_rl.setOnClickListener(this);
        tadepinlun_rl = (RelativeLayout) findViewById(R.id.tadepinlun_rl);
        tadepinlun_rl.setOnClickListener(this);
    }

    /**
     * 将String数据转换位List的数组
     */
    private List<String> getListString(String data){
        List<String> lists = new ArrayList<String>();
        if(data!=null && !data.isEmpty()){
            if(data.contains("|")){
                String[] strings = data.split("\\|");
                for(int j = 0;j<strings.length;j++){
                    lists.add(strings[j]);
                }
            }else{
                lists.add(data);
            }
        }

        return  lists;
    }

    @Override
    public void onClick(View v) {
        // Each branch is keyed by view id. Only views registered in initview reach here, and ids
        // with no case do nothing.
        switch (v.getId()){
            case R.id.ershoushichang_xiangqing_back:
                finish();
                break;
            case R.id.ershoushichang_xiangqing_rl:
                Intent i = new Intent(ErShouShiChangXiangQingActivity.this,MineHomeActivity.class);
                // Before the detail loads, mid is 0 and that is what the profile screen receives.
                i.putExtra("uid",mid);
                startActivity(i);
                break;
            case R.id.tadechongwu_rl:
                Intent i1 = new Intent(ErShouShiChangXiangQingActivity.this,MyPetsActivity.class);
                // Type 3 and the owner id tell MyPetsActivity which list to show. Their meaning is
                // defined in that activity.
                i1.putExtra("type",3);
                i1.putExtra("id",mid);
                startActivity(i1);
                break;
            case R.id.tadepinlun_rl:
                Intent i2 = new Intent(ErShouShiChangXiangQingActivity.this,PingLunListActivity.class);
                // Comments are looked up by the item id from the extra, not by the owner id.
                i2.putExtra("id",id);
                Log.e("JiYangXiangQingActivity","id"+id);
                startActivity(i2);
                break;
            case R.id.ershoushichang_xiangqing_lianxita:
                // Before a successful load, hxuserid and nickname are still null, and those nulls
                // are passed as the chat extras.
                startActivity(new Intent(ErShouShiChangXiangQingActivity.this,ChatActivity.class).putExtra("userId",hxuserid).putExtra("toChatName",nickname));
                break;
            case R.id.ershoushichang_xiangqing_yuyue:
                Intent yuyue = new Intent(ErShouShiChangXiangQingActivity.this,TiJiaoDingDan_lingyangActivity.class);
                // The item id travels under the key "uid" with type 1, along with the mobile and
                // price strings from the response, still null if nothing has loaded yet.
                yuyue.putExtra("uid",id);
                yuyue.putExtra("type",1);
                yuyue.putExtra("mobile",mobile);
                yuyue.putExtra("price",price);
                startActivity(yuyue);
                break;
        }
    }
}
