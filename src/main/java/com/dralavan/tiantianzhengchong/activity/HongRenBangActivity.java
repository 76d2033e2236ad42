/*
 * Shows the red-list ranking of users. It fetches up to twenty entries as a JSON array, fills
 * three top slots with nickname and avatar from the first three entries, and lists every entry
 * when there are more than three. A successful response is stored under "hongrenbang_data" and
 * parsed again from preferences when a later request fails. The ids parsed for the top slots and
 * the list rows are passed as "uid" to MineHomeActivity when tapped; the rules button opens
 * GuiZeHRBActivity instead.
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

/**
 * 红人榜
 */
public class HongRenBangActivity extends Activity implements View.OnClickListener {

    /**
     * User ids for the three top slots; optInt leaves 0 when "id" is absent, and onClick then does
     * nothing for that slot.
     */
    private int id_one;
    private int id_two;
    private int id_three;
    /**
     * Holds the id of the last tapped list row, set only inside the row click handler.
     */
    private int id_four;
    private ImageView hongchongbang_back;
    private SimpleDraweeView zhoub_one, zhoub_two, zhoub_three;
    private TextView zhoub_tv_one_title, zhoub_tv_two_title, zhoub_tv_three_title;
    private TextView hongchongbang_guize;
    private ScrollView hcb_scollview;
    /**
     * Requests 20 entries; the same payload drives the top slots and the list.
     */
    private String hongrenbang_api = "http://203.0.113.10:8080/ttzc/dynamic/querySensation.jhtml?count=0&number=20";
    private MyListView zhoub_lv;
    /**
     * Receives every parsed entry, the top three included, in server order, so a row position is
     * also its index here; it only grows.
     */
    private List<ZhouBangBean> list_zhoub;
    private ZhouBangListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hongrenbang);
        // Must exist before getData, since a parse appends to it.
        list_zhoub = new ArrayList();
        // The request is started before initview, but parseJsonToList uses the views initview
        // looks up, so those fields have to be set before any response is parsed.
        getData();
        initview();
    }

    //从服务器获取红人榜的数据
    private void getData() {
        OkHttpUtils.get()
                .url(hongrenbang_api)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Replays the last stored red-list data; if nothing was ever stored, the
                        // slots keep their layout defaults and their ids stay 0.
                        String str = PreferencesUtils.getString(HongRenBangActivity.this, "hongrenbang_data");
                        if (str != null) {
                            parseJsonToList(str);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            // The response is cached only when it parses as a JSON array, so an
                            // unparseable body keeps the last good copy.
                            PreferencesUtils.putJsonArray(HongRenBangActivity.this, "hongrenbang_data", response);
                            parseJsonToList(response);
                        }
                    }
                });
    }

    /**
     * Fills slots in ranking order and builds list rows only for arrays longer than three. For
     * example, 4 entries set all three slots and add 4 beans; 2 entries set slots one and two and
     * add nothing to the list. A body that is not a JSON array ends in the caught JSONException,
     * which is printed and leaves the screen unchanged.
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
                            // The loop covers index 0 upward, so rows repeat the three top entries
                            // before the rest.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                ZhouBangBean zhouBangBean = new ZhouBangBean();
                                zhouBangBean.setId(jsonObject.optInt("id"));
                                zhouBangBean.setHits(jsonObject.optString("hits"));
                                zhouBangBean.setNickname(jsonObject.optString("nickname"));
                                zhouBangBean.setImg(jsonObject.optString("img"));
                                // Unlike the weekly screen, no title is read, so each bean carries
                                // only id, hits, nickname and image.
                                list_zhoub.add(zhouBangBean);
                                Log.e("list_zhoubang.size", list_zhoub.size() + "");
                            }
                            if (this != null) {
                                // Updates the adapter on the UI thread with the same list instance
                                // the row click reads from.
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
     * Moves the view writes onto the UI thread, since the caller may be a network callback; the
     * text and image are applied together.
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
        hongchongbang_guize = (TextView) findViewById(R.id.hongchongbang_guize);
        hongchongbang_guize.setOnClickListener(this);
        zhoub_tv_one_title = (TextView) findViewById(R.id.zhoub_tv_one_title);
        zhoub_tv_two_title = (TextView) findViewById(R.id.zhoub_tv_two_title);

        zhoub_tv_three_title = (TextView) findViewById(R.id.zhoub_tv_three_title);

        hongchongbang_back = (ImageView) findViewById(R.id.hongchongbang_back);
        hongchongbang_back.setOnClickListener(this);

        hcb_scollview = (ScrollView) findViewById(R.id.hcb_scollview);
        // Scrolls the container down by 20 pixels once the layout is in place.
        hcb_scollview.smoothScrollTo(0, 20);

        zhoub_lv = (MyListView) findViewById(R.id.zhoub_lv);
        // The same adapter class is used with 1 here and with 0 on the weekly screen.
        adapter = new ZhouBangListAdapter(this, 1);
        zhoub_lv.setAdapter(adapter);
        zhoub_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works because the adapter shows list_zhoub itself, so row order equals list
                // order.
                id_four = list_zhoub.get(position).getId();
                Intent intent_four = new Intent(HongRenBangActivity.this, MineHomeActivity.class);
                intent_four.putExtra("uid", id_four);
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
                Intent intent_guize = new Intent(HongRenBangActivity.this, GuiZeHRBActivity.class);
                startActivity(intent_guize);
                break;
            case R.id.zhoub_one:
                // No profile is opened until a slot has a nonzero user id.
                if (id_one != 0) {
                    Intent intent_one = new Intent(HongRenBangActivity.this, MineHomeActivity.class);
                    intent_one.putExtra("uid", id_one);
                    startActivity(intent_one);
                }
                break;
            case R.id.zhoub_two:
                if (id_two != 0) {
                    Intent intent_two = new Intent(HongRenBangActivity.this, MineHomeActivity.class);
                    intent_two.putExtra("uid", id_two);
                    startActivity(intent_two);
                }
                break;
            case R.id.zhoub_three:
                if (id_three != 0) {
                    Intent intent_three = new Intent(HongRenBangActivity.this, MineHomeActivity.class);
                    intent_three.putExtra("uid", id_three);
                    startActivity(intent_three);
                }
                break;
        }
    }
}
