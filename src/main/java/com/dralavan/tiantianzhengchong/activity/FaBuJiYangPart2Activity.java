/*
 * Second step of publishing a foster listing. On creation it fetches the user's existing record
 * from the server, keeps every value in fields, and copies the stored foster prices into six input
 * boxes. When Next is pressed, the six prices are joined with "|" into foster, and the first price
 * becomes price. The request is sent only when all six are filled and the agreement box is ticked.
 * fabuNoImage posts the fields loaded earlier together with these new values. On success it clears
 * the picture folder and moves to step three; on failure it re-enables the button through
 * fabuFailed.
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.utils.PictureUtil;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.dralavan.tiantianzhengchong.utils.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaBuJiYangPart2Activity extends AppCompatActivity {
    @Bind(R.id.jiyangfabu_fabu_back)
    ImageView jiyangfabuFabuBack;
    @Bind(R.id.jiyangfabu_fabu_textview)
    TextView jiyangfabuFabuTextview;
    @Bind(R.id.jiyangfabu_xiaoxing_price)
    EditText jiyangfabuXiaoxingPrice;
    @Bind(R.id.jiyangfabu_zhongxing_price)
    EditText jiyangfabuZhongxingPrice;
    @Bind(R.id.jiyangfabu_daxing_price)
    EditText jiyangfabuDaxingPrice;
    @Bind(R.id.jiyangfabu_mao_price)
    EditText jiyangfabuMaoPrice;
    @Bind(R.id.jiyangfabu_xiaochong_price)
    EditText jiyangfabuXiaochongPrice;
    @Bind(R.id.jiyangfabu_jiesong_price)
    EditText jiyangfabuJiesongPrice;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.xieyi)
    TextView xieyi;
    @Bind(R.id.dailiufabu_sv)
    ScrollView dailiufabuSv;
    @Bind(R.id.jiyangfabu_button_back)
    Button jiyangfabuButtonBack;
    @Bind(R.id.jiyangfabu_button_next)
    Button jiyangfabuButtonNext;
    @Bind(R.id.jiyangfabu_ll)
    LinearLayout jiyangfabuLl;

    /**
     * Starts false, so publishing stays blocked until the checkbox listener reports a tick.
     */
    private boolean isCheck;//是否勾选
    /**
     * These values are filled only by initData's response and read back by fabuNoImage. price and
     * foster are also overwritten by the Next click, so whichever of the two writes last is what
     * gets posted.
     */
    private String area;
    private String img;
    private String price;
    private String name;
    private int id_int;
    private String idcard;
    private String content;
    private String environmental;
    private String petExperience;
    private String residence;
    private String foster;
    private String years;
    private String months;
    private String mobile;
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_ji_yang_part2);
        // Binding has to come before initView, because initView attaches listeners to the bound
        // widgets and would hit null fields otherwise.
        ButterKnife.bind(this);
        initView();
        initData();

    }

    /**
     * Only attaches listeners; nothing here reads the server data, so it may run before initData's
     * reply arrives.
     */
    private void initView() {
        //上一步
        jiyangfabuButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the first step without finishing this screen, so this page stays on the
                // back stack beneath it.
                Intent intent = new Intent(FaBuJiYangPart2Activity.this, FabuJiYangActivity.class);
                startActivity(intent);
            }
        });
        //下一步
        jiyangfabuButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取编辑框中的值
                String price_xiaoxing = jiyangfabuXiaoxingPrice.getText().toString();
                // The listing's single price is taken from the first box only; the other five
                // appear only inside foster.
                price = price_xiaoxing;
                String price_zhongxing = jiyangfabuZhongxingPrice.getText().toString();
                String price_daxing = jiyangfabuDaxingPrice.getText().toString();
                String price_mao = jiyangfabuMaoPrice.getText().toString();
                String price_xiaochong = jiyangfabuXiaochongPrice.getText().toString();
                String price_jiesong = jiyangfabuJiesongPrice.getText().toString();

                //拼接寄养方式
                foster = price_xiaoxing + "|" + price_zhongxing + "|" + price_daxing + "|" + price_mao + "|" + price_xiaochong + "|" + price_jiesong;
                // TextUtils.isEmpty is true only for null or zero length, so a box holding only
                // spaces passes this check.
                if (!TextUtils.isEmpty(price_xiaoxing) && !TextUtils.isEmpty(price_zhongxing) && !TextUtils.isEmpty(price_daxing) && !TextUtils.isEmpty(price_mao) && !TextUtils.isEmpty(price_xiaochong) && !TextUtils.isEmpty(price_jiesong)) {
                    if (isCheck) {
                        //发布
                        v.setEnabled(false);
                        fabuNoImage(v);
                    } else {
                        Toast.makeText(FaBuJiYangPart2Activity.this, "请阅读并同意协议", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FaBuJiYangPart2Activity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //关闭
        jiyangfabuFabuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //选中监听
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isCheck mirrors the checkbox so the Next handler can read a plain field.
                isCheck = isChecked;
                Log.e("isCheck", "isCheck:" + isCheck);
            }
        });
    }

    private void initData() {
        // The same stored uid selects the record here and is sent as member when publishing.
        int uid = PreferencesUtils.getInt(this, "uid");
        //拼将要执行的网址
        String url = "http://203.0.113.10:8080/ttzc/aboutReward/query.jhtml?type=2&id=" + uid;
        // A network error is ignored, which leaves name null; fabuNoImage then refuses to post and
        // calls this method again.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(final String response, int id) {
                //返回值
                Log.e("返回值", response);
                if (response != null) {
                    //解析json对象
                    try {
                        // The reply must be a JSON array. Only its first object is used, and an
                        // empty array leaves every field unchanged.
                        JSONArray jsonArray = new JSONArray(response);
                        //json中是否有数据
                        if (jsonArray.length() != 0) {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);

                            area = jsonObject.optString("area");
                            img = jsonObject.optString("img");
                            price = jsonObject.optString("price");
                            name = jsonObject.optString("name");
                            // The opt getters never throw: a missing key gives "" for strings, 0
                            // for id and NaN for the coordinates.
                            id_int = jsonObject.optInt("id");
                            idcard = jsonObject.optString("card");
                            content = jsonObject.optString("content");
                            environmental = jsonObject.optString("environmental");
                            petExperience = jsonObject.optString("petExperience");
                            residence = jsonObject.optString("residence");
                            foster = jsonObject.optString("foster");
                            years = jsonObject.optString("years");
                            months = jsonObject.optString("months");
                            mobile = jsonObject.optString("mobile");
                            latitude = jsonObject.optDouble("latitude");
                            longitude = jsonObject.optDouble("longitude");

                            //将数据填入文本框中
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //寄养方式
                                    if (!"fosterType".equals(foster)) {
                                        List<String> fosterList = StringUtil.getListString(foster);
                                        // Boxes are filled in order, stopping at the first missing
                                        // index. For example, a three-item list fills the small,
                                        // medium and large boxes and leaves the last three
                                        // untouched.
                                        if (fosterList.size() >= 1) {
                                            jiyangfabuXiaoxingPrice.setText(fosterList.get(0));
                                            if (fosterList.size() >= 2) {
                                                jiyangfabuZhongxingPrice.setText(fosterList.get(1));
                                                if (fosterList.size() >= 3) {
                                                    jiyangfabuDaxingPrice.setText(fosterList.get(2));
                                                    if (fosterList.size() >= 4) {
                                                        jiyangfabuMaoPrice.setText(fosterList.get(3));
                                                        if (fosterList.size() >= 5) {
                                                            jiyangfabuXiaochongPrice.setText(fosterList.get(4));
                                                            if (fosterList.size() >= 6) {
                                                                jiyangfabuJiesongPrice.setText(fosterList.get(5));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            });

                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, so the fields keep their previous values.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * v is the Next button; it is passed in so every outcome can enable it again.
     */
    private void fabuNoImage(final View v) {
        try {
            Map<String, String> map = new HashMap<>();
            int uid = PreferencesUtils.getInt(this, "uid");
            String uid_str = String.valueOf(uid);
            Log.e("转化后的uid",uid_str);
            String type = "2";
            String state = "0";
            // name is still null only when no record has been loaded yet. In that case the button
            // is re-enabled, a toast is shown and the fetch is retried, instead of posting an
            // empty record.
            if (name == null) {
                v.setEnabled(true);
                Toast.makeText(FaBuJiYangPart2Activity.this, "信息加载失败，请重试", Toast.LENGTH_SHORT).show();
                initData();
                return;
            }
            // Only these five free-text fields are URL-encoded in UTF-8 before being added to the
            // form; the rest go as they are. For example, a space becomes "+".
            String name_code = URLEncoder.encode(name, "utf-8");
            String content_code = URLEncoder.encode(content, "utf-8");
            String area_code = URLEncoder.encode(area, "utf-8");
            String residence_code = URLEncoder.encode(residence, "utf-8");
            String environmental_code = URLEncoder.encode(environmental, "utf-8");

            // id is the loaded record's id, so the post refers back to the record fetched in
            // initData.
            map.put("id", id_int + "");
            map.put("member", uid_str);
            map.put("type", type);
            map.put("state", state);
            map.put("name", name_code);
            map.put("card", idcard);
            map.put("content", content_code);
            map.put("area", area_code);
            map.put("residence", residence_code);
            // Always sent as "0", whatever petExperience value was loaded.
            map.put("petExperience", "0");
            map.put("environmental", environmental_code);
            map.put("price", price);
            // The joined value from the Next click is sent under the key fosterType.
            map.put("fosterType", foster);
            map.put("img", img);
            map.put("years", years);
            map.put("months", months);
            map.put("mobile", mobile);
            // Doubles become text through concatenation, so missing coordinates are sent as "NaN".
            map.put("longitude", longitude + "");
            map.put("latitude", latitude + "");

            String url = "http://203.0.113.10:8080/ttzc/addReward";
            OkHttpUtils.post()
                    .params(map)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {


                        @Override
                        public void onError(Call call, Exception e, int id) {
                            fabuFailed(v);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("查看没图片返回值", response);
                            if (response != null) {
                                try {
                                    JSONArray jsonArray = new JSONArray(response);

                                    JSONObject jsonObject = jsonArray.optJSONObject(0);

                                    String reslut = jsonObject.optString("result");

                                    //如果没有错误代码继续执行下列操作
                                    if ("0".equals(reslut)) {
                                        //进入第三步页面
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                v.setEnabled(true);
                                                // The picture folder is cleared before leaving.
                                                // finish then removes this screen, so going back
                                                // from step three skips it.
                                                PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);
                                                Intent intent = new Intent(FaBuJiYangPart2Activity.this, FabuJiYangPart3Activity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                    } else {
                                        fabuFailed(v);
                                    }
                                } catch (JSONException e) {
                                    // A reply that does not parse is only logged, with no toast
                                    // and no re-enabling.
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both failure paths. It posts to the UI thread because it is called from network
     * callbacks, re-enables the button and shows a retry toast.
     */
    private void fabuFailed(final View v) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
                Toast.makeText(FaBuJiYangPart2Activity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
