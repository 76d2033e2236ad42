/*
 * Shows a detail page for one record, looked up by an integer id passed in the launching intent,
 * and lets the user open related screens from it. onCreate reads the extras, starts an
 * asynchronous GET for the detail record and then binds every view and click listener in initview.
 * When the response arrives, parseJsonToList copies fields of the first array element into member
 * fields. On the UI thread it then fills the text, the avatar, up to three price rows and up to
 * three images. onClick later reads those same fields (mid, mobile, the photoType strings) to
 * build its intents, so until a response has been parsed they hold their defaults.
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

/**
 * Serves as the click listener for every clickable view wired in initview; onClick dispatches on
 * the view id.
 */
public class SheYingXiangQingActivity extends Activity implements View.OnClickListener{
    private GridViewAdapter adapter2;
    private GridViewAdapter adapter1;
    private GridView sheying_xiangqing_aihao;
    private GridView sheying_xiangqing_xingge;
    private List<String> styles;
    private List<String> hobbys;
    private List<String> fosters;
    private String hobby;
    private String card;
    private String area;
    private String img;
    private String mimg;
    private String content;
    private String nickname;
    private ImageButton sheying_xiangqing_back;
    private TextView sheying_xiangqing_gerenjianjie, sheying_xiangqing_yuyue,sheying_xiangqing_lianxita,sheyingxiangqing_sheyingleixing_tv;
    private SimpleDraweeView sheying_xiangqing_head;
    private TextView xq_title;
    /**
     * Id of the record being shown, read from the "mid" intent extra; it keys the detail request,
     * the comment list and the booking screen.
     */
    private int id;
    /**
     * Set from the "mid" field of the response and distinct from id; it stays 0 until parsing
     * succeeds and is what the pets and home screens receive.
     */
    private int mid;
    /**
     * Raw price strings for the three price rows; a value equal to its own key name, such as
     * "photoType1", means that row is neither filled nor made visible.
     */
    private String photoType;
    private String photoType1;
    private String photoType2;
    private String mobile;
    private String name;
    private RelativeLayout sheying_xiangqing_rl,sheyingxiangqing_daxing_rl,sheyingxiangqing_zhongxing_rl,sheyingxiangqing_xiaoxing_rl;
    private TextView sheying_xiangqing_address;
    private TextView sheying_xiangqing_name;
    private TextView sheying_xiangqing_price;
    private RelativeLayout tadechongwu_rl, tadepinlun_rl;
    private List<String> photoTypes;
    private TextView line1,line2;
    private ImageView xq_image_1,xq_image_2,xq_image_3;
    private TextView sheyingxiangqing_daxing_name;
    private TextView sheyingxiangqing_zhongxing_name;
    private TextView sheyingxiangqing_xiaoxing_name;
    private TextView sheyingxiangqing_daxing_price;
    private TextView sheyingxiangqing_zhongxing_price;
    private TextView sheyingxiangqing_xiaoxing_price;
    /**
     * initData only starts the request, and initview binds the views right after it, so the
     * response handling relies on those view fields already being set when it runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_she_ying_xiang_qing);
        Intent intent = getIntent();
        // A missing extra gives 0, which is then sent as the id query parameter.
        id = intent.getIntExtra("mid",0);
        name = intent.getStringExtra("name");
        styles = new ArrayList<>();
        hobbys = new ArrayList<>();
        initData();
        initview();
    }

    private void initData() {
        // The id is appended as a query parameter; onError does nothing, so after a network error
        // the page keeps its layout content and the fields keep their defaults.
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/aboutReward/detailGood.jhtml?id=" + id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    parseJsonToList(response);
                }
            }
        });
    }

    private void parseJsonToList(String response) {

        JSONArray jsonArray = null;
        try {
            // The body must be a JSON array; an object or non-JSON text throws JSONException,
            // which the catch below absorbs, leaving the page unfilled. Only element 0 is read,
            // and an empty array changes nothing.
            jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                    // optString gives "" for an absent key, so these fields are never null once
                    // this block has run.
                    area = jsonObject.optString("area");
                    img = jsonObject.optString("img");
                    mimg = jsonObject.optString("mimg");
                    content = jsonObject.optString("content");
                    nickname = jsonObject.optString("nickname");
                    // getInt throws when "mid" is absent or not numeric; the catch then skips the
                    // UI update, although the string fields above are already assigned and onClick
                    // will use them.
                    mid = jsonObject.getInt("mid");
                    photoType = jsonObject.optString("photoType");
                    photoType1 = jsonObject.optString("photoType1");
                    photoType2 = jsonObject.optString("photoType2");
                    mobile = jsonObject.optString("mobile");
                Log.e("寄养详情","area:"+area+",img:"+img+",mimg:"
                        +mimg+",content:"+content+",nickname:"+nickname);
                // Views may be touched only on the main thread; runOnUiThread runs the block at
                // once if already there and otherwise posts it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sheying_xiangqing_address.setText(area);
                        sheying_xiangqing_head.setImageURI(Uri.parse(mimg));
                        sheying_xiangqing_name.setText(nickname);
                        sheying_xiangqing_gerenjianjie.setText(content);
                        // StringUtil.getListString is expected to yield the row name at index 0
                        // and its price at index 1; a list with fewer entries makes get(1) throw
                        // inside this runnable.
                        if(!"photoType".equals(photoType)){
                            List<String> prices = StringUtil.getListString(photoType);
                            sheyingxiangqing_xiaoxing_name.setText(prices.get(0));
                            sheyingxiangqing_xiaoxing_price.setText(prices.get(1));
                            sheyingxiangqing_xiaoxing_rl.setVisibility(View.VISIBLE);
                        }
                        if(!"photoType1".equals(photoType1)){
                            List<String> prices = StringUtil.getListString(photoType1);
                            sheyingxiangqing_zhongxing_name.setText(prices.get(0));
                            sheyingxiangqing_zhongxing_price.setText(prices.get(1));
                            sheyingxiangqing_zhongxing_rl.setVisibility(View.VISIBLE);
                            // The line1 separator is shown together with the middle row, as line2
                            // is below with the third row.
                            line1.setVisibility(View.VISIBLE);
                        }
                        if(!"photoType2".equals(photoType2)){
                            List<String> prices = StringUtil.getListString(photoType2);
                            sheyingxiangqing_daxing_name.setText(prices.get(0));
                            sheyingxiangqing_daxing_price.setText(prices.get(1));
                            sheyingxiangqing_daxing_rl.setVisibility(View.VISIBLE);
                            line2.setVisibility(View.VISIBLE);
                        }
                        // Example: img "a.jpg|b.jpg" gives two URLs, so xq_image_1 and xq_image_2
                        // become visible and load them while xq_image_3 is left untouched; a
                        // fourth URL would be ignored.
                        List<String> imageUrls = getListString(img);
                        if(imageUrls!=null){
                            Log.e("多图片",""+imageUrls.size());
                            // The nested checks fill each image slot only when every earlier slot
                            // also has a URL.
                            if(imageUrls.size()>=1){
                                xq_image_1.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(imageUrls.get(0),xq_image_1);
                                if(imageUrls.size()>=2){
                                    xq_image_2.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(imageUrls.get(1),xq_image_2);
                                    if(imageUrls.size()>=3){
                                        xq_image_3.setVisibility(View.VISIBLE);
                                        ImageLoader.getInstance().displayImage(imageUrls.get(2),xq_image_3);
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

    private void initview() {
        xq_image_1 = (ImageView) findViewById(R.id.xq_image_1);
        xq_image_2 = (ImageView) findViewById(R.id.xq_image_2);
        xq_image_3 = (ImageView) findViewById(R.id.xq_image_3);
        line1 = (TextView) findViewById(R.id.line1);
        line2 = (TextView) findViewById(R.id.line2);
        xq_title = (TextView) findViewById(R.id.xq_title);
        // Without the "name" extra the title keeps its layout text.
        if(name!=null){
            xq_title.setText(name);
        }
        sheying_xiangqing_head = (SimpleDraweeView) findViewById(R.id.sheying_xiangqing_head);
        sheying_xiangqing_address = (TextView) findViewById(R.id.sheying_xiangqing_address);
        sheying_xiangqing_gerenjianjie = (TextView) findViewById(R.id.sheying_xiangqing_gerenjianjie);
        sheying_xiangqing_lianxita = (TextView) findViewById(R.id.sheying_xiangqing_lianxita);
        sheying_xiangqing_yuyue = (TextView) findViewById(R.id.sheying_xiangqing_yuyue);
        sheying_xiangqing_name = (TextView) findViewById(R.id.sheying_xiangqing_name);
        sheying_xiangqing_back = (ImageButton) findViewById(R.id.sheying_xiangqing_back);
        sheying_xiangqing_back.setOnClickListener(this);
        sheying_xiangqing_rl = (RelativeLayout) findViewById(R.id.sheying_xiangqing_rl);
        sheying_xiangqing_rl.setOnClickListener(this);
        sheyingxiangqing_xiaoxing_rl = (RelativeLayout) findViewById(R.id.sheyingxiangqing_xiaoxing_rl);
        sheyingxiangqing_zhongxing_rl = (RelativeLayout) findViewById(R.id.sheyingxiangqing_zhongxing_rl);
        sheyingxiangqing_daxing_rl = (RelativeLayout) findViewById(R.id.sheyingxiangqing_daxing_rl);
        sheying_xiangqing_lianxita = (TextView) findViewById(R.id.sheying_xiangqing_lianxita);
        sheying_xiangqing_lianxita.setOnClickListener(this);
        sheying_xiangqing_yuyue = (TextView) findViewById(R.id.sheying_xiangqing_yuyue);
        sheying_xiangqing_yuyue.setOnClickListener(this);
        sheyingxiangqing_daxing_price = (TextView) findViewById(R.id.sheyingxiangqing_daxing_price);
        sheyingxiangqing_zhongxing_price = (TextView) findViewById(R.id.sheyingxiangqing_zhongxing_price);
        sheyingxiangqing_xiaoxing_price = (TextView) findViewById(R.id.sheyingxiangqing_xiaoxing_price);
        sheyingxiangqing_xiaoxing_rl = (RelativeLayout) findViewById(R.id.sheyingxiangqing_xiaoxing_rl);
        sheyingxiangqing_zhongxing_rl = (RelativeLayout) findViewById(R.id.sheyingxiangqing_zhongxing_rl);
        sheyingxiangqing_daxing_rl = (RelativeLayout) findViewById(R.id.sheyingxiangqing_daxing_rl);
        sheyingxiangqing_xiaoxing_name = (TextView) findViewById(R.id.sheyingxiangqing_xiaoxing_name);
        sheyingxiangqing_zhongxing_name = (TextView) findViewById(R.id.sheyingxiangqing_zhongxing_name);
        sheyingxiangqing_daxing_name = (TextView) findViewById(R.id.sheyingxiangqing_daxing_name);
        tadechongwu_rl = (RelativeLayout) findViewById(R.id.tadechongwu_rl);
        tadechongwu_rl.setOnClickListener(this);
        tadepinlun_rl = (RelativeLayout)findViewById(R.id.tadepinlun_rl);
        tadepinlun_rl.setOnClickListener(this);
    }

    // Splits a '|'-separated list of image URLs
    private List<String> getListString(String s) {
        // Returns a new list that is never null, and empty for null or "" input.
        List<String> stringUrls = new ArrayList<>();
        if(s!=null && !s.isEmpty()){
            // A string without the separator becomes a single entry.
            if(!s.contains("|")){
                stringUrls.add(s);
            }else{
                // split takes a regular expression in which a bare | means alternation, so it is
                // escaped. Trailing empty pieces are dropped but inner ones are kept, so "a||b|"
                // yields ["a", "", "b"].
                String[] split = s.split("\\|");
                for(int i=0;i<split.length;i++){
                    stringUrls.add(split[i]);
                }
            }
        }
        return stringUrls;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tadechongwu_rl:
                Intent intent3 = new Intent(this, MyPetsActivity.class);
                // The pets screen gets type 3 and the owner's mid, which is 0 if no response has
                // been parsed yet.
                intent3.putExtra("type",3);
                intent3.putExtra("id",mid);
                startActivity(intent3);
                break;
            case R.id.tadepinlun_rl:
                Intent intent2 = new Intent(this, PingLunListActivity.class);
                // Unlike the other owner screens, the comment list receives the record id rather
                // than mid.
                intent2.putExtra("id",id);
                Log.e("JiYangXiangQingActivity",""+"id"+id);
                startActivity(intent2);
                break;
            case R.id.sheying_xiangqing_back:
                this.finish();
                break;
            case R.id.sheying_xiangqing_rl:
                Intent intent = new Intent(this, MineHomeActivity.class);
                // The home screen gets mid under the key "uid".
                intent.putExtra("uid",mid);
                startActivity(intent);
                break;
            case R.id.sheying_xiangqing_lianxita:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; before a response is parsed mobile is null and the URI
                // reads "tel:null".
                Intent intent_call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mobile));
                startActivity(intent_call);
                break;
            case R.id.sheying_xiangqing_yuyue:
                Intent intent1 = new Intent(this, TiJiaoDingDan_sheyingActivity.class);
                // The booking screen gets the record id under the key "uid", while the home screen
                // gets mid under that same key. Type 1 and the three raw price strings are passed
                // along unparsed.
                intent1.putExtra("uid",id);
                intent1.putExtra("type", 1);
                intent1.putExtra("mobile", mobile);
                intent1.putExtra("photoType", photoType);
                intent1.putExtra("photoType1", photoType1);
                intent1.putExtra("photoType2", photoType2);
                startActivity(intent1);
                break;

        }
    }
}
