/*
 * Shows the weekly ranking screen. It fetches a JSON array of up to twenty ranked entries over
 * HTTP and fills three top slots (title text and image) from the first three entries. When the
 * array holds more than three entries, it also hands every entry to a list adapter. A successful
 * response is stored in preferences under "zhoubang_data" and read back when a later request
 * fails. The parse stores the top-three ids in fields that onClick reads, and taps on a top slot
 * or a list row open PingLunXiangQingActivity with that entry's "id".
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.ZhouBangListAdapter;
import com.dralavan.tiantianzhengchong.bean.ZhouBangBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.dralavan.tiantianzhengchong.widget.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HongChongBangActivity extends Activity implements View.OnClickListener {

    /**
     * Ids of the three top entries, set by parseJsonToList through optInt, so a missing or
     * non-numeric "id" leaves 0, which onClick treats as nothing to open.
     */
    private int id_one;
    private int id_two;
    private int id_three;
    /**
     * Written only from the list row click, just before launching the detail page; it holds the id
     * of the last row tapped.
     */
    private int id_four;
    private ImageView hongchongbang_back;
    private SimpleDraweeView zhoub_one, zhoub_two, zhoub_three;
    private TextView zhoub_tv_one_title, zhoub_tv_two_title, zhoub_tv_three_title;
    private TextView hongchongbang_guize;
    private ScrollView hcb_scollview;
    /**
     * Asks for 20 entries of the week's data, and the same response feeds both the top slots and
     * the list.
     */
    private String zhoubang_api = "http://203.0.113.10:8080/ttzc/dynamic/listforAndroid.jhtml?count=20&data=week";
    private MyListView zhoub_lv;
    /**
     * Holds every parsed entry, including the three top ones at indices 0 to 2, so a row position
     * indexes straight into it; entries are appended and never cleared.
     */
    private List<ZhouBangBean> list_zhoub;
    private ZhouBangListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_zhoubang);
        // Created before getData so that a parse always has a list to append to.
        list_zhoub = new ArrayList();
        // Starts the request before initview runs; parseJsonToList writes into the view fields
        // that initview assigns, so both must be in place before any response is parsed.
        getData();
        initview();
    }

    //从服务器获取周榜的数据
    private void getData() {
        OkHttpUtils.get()
                .url(zhoubang_api)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Falls back to the last stored response; with nothing stored, nothing is
                        // shown and the top-slot ids stay 0.
                        String str = PreferencesUtils.getString(HongChongBangActivity.this, "zhoubang_data");
                        if (str != null) {
                            parseJsonToList(str);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            // The raw response is cached only when it parses as a JSON array, so
                            // the last good data is kept for replay on later errors.
                            PreferencesUtils.putJsonArray(HongChongBangActivity.this, "zhoubang_data", response);
                            parseJsonToList(response);
                        }
                    }
                });
    }

    /**
     * Reads the array in ranking order: entry 0 fills slot one, entry 1 slot two and entry 2 slot
     * three, each only if the array is long enough. For example, 5 entries fill all three slots
     * and add 5 beans (indices 0 to 4) to the list, 3 entries fill the slots but leave the list
     * empty, and an empty array changes nothing. A body that is not a JSON array throws
     * JSONException, which is printed, and the screen is left as it was.
     */
    private void parseJsonToList(String str) {
        try {
            JSONArray jsonArray = new JSONArray(str);
            Log.e("周榜的json数据", jsonArray.toString());
            if (jsonArray.length() != 0) {
                JSONObject json_one = jsonArray.optJSONObject(0);
                String user_one = json_one.optString("nickname");
                String img_one = json_one.optString("img");
                id_one = json_one.optInt("id");

                setView(zhoub_tv_one_title, user_one, zhoub_one, img_one);
                if (jsonArray.length() > 1) {
                    JSONObject json_two = jsonArray.optJSONObject(1);
                    String user_two = json_two.optString("nickname");
                    String img_two = json_two.optString("img");
                    id_two = json_two.optInt("id");
                    setView(zhoub_tv_two_title, user_two, zhoub_two, img_two);

                    if (jsonArray.length() > 2) {
                        JSONObject json_three = jsonArray.optJSONObject(2);
                        String user_three = json_three.optString("nickname");
                        String img_three = json_three.optString("img");
                        id_three = json_three.optInt("id");
                        setView(zhoub_tv_three_title, user_three, zhoub_three, img_three);

                        if (jsonArray.length() > 3) {
                            // The loop starts at 0, not 3, so the top three entries also appear as
                            // the first rows of the list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                ZhouBangBean zhouBangBean = new ZhouBangBean();
                                zhouBangBean.setId(jsonObject.optInt("id"));
                                zhouBangBean.setHits(jsonObject.optString("hits"));
                                zhouBangBean.setNickname(jsonObject.optString("nickname"));
                                zhouBangBean.setImg(jsonObject.optString("img"));
                                // The title comes from the key "contnet" as spelled here;
                                // optString returns an empty string when that key is absent.
                                zhouBangBean.setTitle(jsonObject.optString("contnet"));
                                list_zhoub.add(zhouBangBean);
                                Log.e("list_zhoubang.size", list_zhoub.size() + "");
                            }
                            if (this != null) {
                                // Gives the whole list to the adapter on the UI thread, passing
                                // the same list instance that the row click later indexes.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.setList(list_zhoub);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the name and image update to the UI thread, because the parse can be reached from the
     * network callback and views may only be touched there.
     */
    private void setView(final TextView titleView, final String name, final SimpleDraweeView imageView, final String imageUrl) {
        if (this != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(name);
                    imageView.setImageURI(Uri.parse(imageUrl));
                }
            });
        }
    }

    private void initview() {
        zhoub_one = (SimpleDraweeView) findViewById(R.id.zhoub_one);
        zhoub_two = (SimpleDraweeView) findViewById(R.id.zhoub_two);
        zhoub_three = (SimpleDraweeView) findViewById(R.id.zhoub_three);
        zhoub_one.setOnClickListener(this);
        zhoub_two.setOnClickListener(this);
        zhoub_three.setOnClickListener(this);
        zhoub_tv_one_title = (TextView) findViewById(R.id.zhoub_tv_one_title);
        zhoub_tv_two_title = (TextView) findViewById(R.id.zhoub_tv_two_title);

        hongchongbang_guize = (TextView) findViewById(R.id.hongchongbang_guize);
        hongchongbang_guize.setOnClickListener(this);

        zhoub_tv_three_title = (TextView) findViewById(R.id.zhoub_tv_three_title);

        hongchongbang_back = (ImageView) findViewById(R.id.hongchongbang_back);
        hongchongbang_back.setOnClickListener(this);

        hcb_scollview = (ScrollView) findViewById(R.id.hcb_scollview);
        // Scrolls the container 20 pixels down as soon as the views are set up.
        hcb_scollview.smoothScrollTo(0, 20);

        zhoub_lv = (MyListView) findViewById(R.id.zhoub_lv);
        // The adapter is built with 0 here, while the red-list screen builds the same adapter with
        // 1.
        adapter = new ZhouBangListAdapter(this, 0);
        zhoub_lv.setAdapter(adapter);
        zhoub_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position maps directly into list_zhoub because the adapter was given
                // that same list.
                id_four = list_zhoub.get(position).getId();
                Intent intent_four = new Intent(HongChongBangActivity.this, PingLunXiangQingActivity.class);
                intent_four.putExtra("id", id_four);
                startActivity(intent_four);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hongchongbang_back:
                finish();
                break;
            case R.id.hongchongbang_guize:
                Intent intent_guize = new Intent(HongChongBangActivity.this, GuiZeActivity.class);
                startActivity(intent_guize);
                break;
            case R.id.zhoub_one:
                // Skips the launch while this slot has no loaded id, for example before any data
                // has arrived.
                if (id_one != 0) {
                    Intent intent_one = new Intent(HongChongBangActivity.this, PingLunXiangQingActivity.class);
                    intent_one.putExtra("id", id_one);
                    startActivity(intent_one);
                }
                break;
            case R.id.zhoub_two:
                if (id_two != 0) {
                    Intent intent_two = new Intent(HongChongBangActivity.this, PingLunXiangQingActivity.class);
                    intent_two.putExtra("id", id_two);
                    startActivity(intent_two);
                }
                break;
            case R.id.zhoub_three:
                if (id_three != 0) {
                    Intent intent_three = new Intent(HongChongBangActivity.this, PingLunXiangQingActivity.class);
                    intent_three.putExtra("id", id_three);
                    startActivity(intent_three);
                }
                break;
        }
    }
}
