/*
 * Shows the overall ranking with the same layout, parsing and slot-plus-list split as the weekly
 * screen. A successful response goes to PreferencesUtils.putJsonArray under "zhoubang_data" and is
 * then parsed. A failed request reads that key back and sends the saved string down the same
 * parseJsonToList path. As a result, an earlier good ranking can still be shown when the network
 * call fails. Taps open MineHomeActivity with the entry id under the key "uid".
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.MineHomeActivity;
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

public class ZongBangFragment extends Fragment implements View.OnClickListener {

    private SimpleDraweeView zhoub_one;
    private SimpleDraweeView zhoub_two;
    private SimpleDraweeView zhoub_three;
    private TextView zhoub_tv_one_title;
    private TextView zhoub_tv_two_title;
    private TextView zhoub_tv_three_title;
    private MyListView zhoub_lv;
    /**
     * count=0 and number=20 go in the query string; the body is expected to be a bare JSON array.
     */
    private String zongbang_api = "http://203.0.113.10:8080/ttzc/dynamic/querySensation.jhtml?count=0&number=20";
    /**
     * Entries after the top three; row position 0 maps to index 3 of the response.
     */
    private List<ZhouBangBean> list_zhoub;
    private ZhouBangListAdapter adapter;
    /**
     * Top-slot ids read with optInt; they stay 0 until parsed, and onClick treats 0 as no user to
     * open.
     */
    private int id_one;
    private int id_two;
    private int id_three;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the weekly layout, so the view ids bound in initview are the same as on the
        // weekly screen.
        View view = inflater.inflate(R.layout.fragment_zhoubang, null);
        list_zhoub = new ArrayList<>();
        // The request runs asynchronously, so views are bound by initview before any callback
        // parses data.
        getData();
        initview(view);
        return view;
    }

    private void getData() {
        OkHttpUtils
                .get()
                .url(zongbang_api)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // fall back to the last cached response
                        String response = PreferencesUtils.getString(getActivity(), "zhoubang_data");
                        // A null result skips parsing. Any other saved string is parsed exactly
                        // like a fresh response, filling the slots after a later network failure.
                        if (response != null) {
                            parseJsonToList(response);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            // The raw response is cached only when it parses as a JSON array, so
                            // the last good data is kept for replay on later errors.
                            PreferencesUtils.putJsonArray(getActivity(),"zhoubang_data",response);
                            // Parsing runs on the same string right after the save call, whatever
                            // that call did with it.
                            parseJsonToList(response);
                        }
                    }
                });
    }

    /**
     * Same position-based split as the weekly screen, plus a log of each slot's image and id. For
     * example, a saved array of 2 entries fills slots one and two, leaves slot three and id_three
     * as they were, and adds no rows.
     */
    private void parseJsonToList(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            Log.e("周榜的json数据", jsonArray.toString());
            if (jsonArray.length() != 0) {
                final JSONObject json_one = jsonArray.optJSONObject(0);
                String user_one = json_one.optString("nickname");
                String img_one = json_one.optString("img");
                id_one = json_one.optInt("id");
                Log.e("周榜地址1",img_one+"....."+id_one);
                setView(zhoub_tv_one_title, user_one, zhoub_one, img_one);
                if (jsonArray.length() > 1) {
                    final JSONObject json_two = jsonArray.optJSONObject(1);
                    String user_two = json_two.optString("nickname");
                    String img_two = json_two.optString("img");
                    id_two = json_two.optInt("id");
                    Log.e("周榜地址2",img_two+"....."+id_two);
                    setView(zhoub_tv_two_title, user_two, zhoub_two, img_two);
                    if (jsonArray.length() > 2) {
                        final JSONObject json_three = jsonArray.optJSONObject(2);
                        String user_three = json_three.optString("nickname");
                        String img_three = json_three.optString("img");
                        id_three = json_three.optInt("id");
                        Log.e("周榜地址3",img_three+"....."+id_three);
                        setView(zhoub_tv_three_title, user_three, zhoub_three, img_three);
                        if (jsonArray.length() > 3) {
                            // Each entry from index 3 on becomes a bean with id, hits, nickname
                            // and img, using default values for missing keys.
                            for (int i = 3; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                ZhouBangBean zhouBangBean = new ZhouBangBean();
                                zhouBangBean.setId(jsonObject.optInt("id"));
                                zhouBangBean.setHits(jsonObject.optString("hits"));
                                zhouBangBean.setNickname(jsonObject.optString("nickname"));
                                zhouBangBean.setImg(jsonObject.optString("img"));
                                // Appends to the list created in onCreateView. A cached replay and
                                // a fresh response in the same view lifetime both add to it, since
                                // nothing here clears it.
                                list_zhoub.add(zhouBangBean);
                                Log.e("list_zhoubang.size", list_zhoub.size() + "");
                            }
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The adapter is handed the full list once, after the
                                        // loop, on the UI thread.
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
     * Posts the title and image update to the UI thread and drops it when the fragment is not
     * attached to an activity.
     */
    private void setView(final TextView tv, final String str, final SimpleDraweeView sdv, final String img) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv.setText(str);
                    sdv.setImageURI(Uri.parse(img));
                }
            });
        }
    }

    /**
     * Registers click handling on the three slot images only. Rows are handled by the item
     * listener set below.
     */
    private void initview(View view) {
        zhoub_one = (SimpleDraweeView) view.findViewById(R.id.zhoub_one);
        zhoub_one.setOnClickListener(this);
        zhoub_two = (SimpleDraweeView) view.findViewById(R.id.zhoub_two);
        zhoub_two.setOnClickListener(this);
        zhoub_three = (SimpleDraweeView) view.findViewById(R.id.zhoub_three);
        zhoub_three.setOnClickListener(this);
        zhoub_tv_one_title = (TextView) view.findViewById(R.id.zhoub_tv_one_title);
        zhoub_tv_two_title = (TextView) view.findViewById(R.id.zhoub_tv_two_title);
        zhoub_tv_three_title = (TextView) view.findViewById(R.id.zhoub_tv_three_title);
        zhoub_lv = (MyListView) view.findViewById(R.id.zhoub_lv);
        adapter = new ZhouBangListAdapter(getActivity(), 0);
        zhoub_lv.setAdapter(adapter);
        zhoub_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position indexes list_zhoub, so row 0 opens the user at response index 3;
                // the id is sent as "uid".
                id_four = list_zhoub.get(position).getId();
                Intent intent_four = new Intent(getActivity(), MineHomeActivity.class);
                intent_four.putExtra("uid", id_four);
                startActivity(intent_four);
            }
        });
    }

    private int id_four;

    @Override
    public void onClick(View v) {
        // Each slot opens the user page with its own id. Taps before parsing, or on a slot whose
        // entry had no id, are ignored while the id is 0.
        switch (v.getId()) {
            case R.id.zhoub_one:
                if (id_one != 0) {
                    Intent intent_one = new Intent(getActivity(), MineHomeActivity.class);
                    intent_one.putExtra("uid", id_one);
                    startActivity(intent_one);
                }
                break;
            case R.id.zhoub_two:
                if (id_two != 0) {
                    Intent intent_two = new Intent(getActivity(), MineHomeActivity.class);
                    intent_two.putExtra("uid", id_two);
                    startActivity(intent_two);
                }
                break;
            case R.id.zhoub_three:
                if (id_three != 0) {
                    Intent intent_three = new Intent(getActivity(), MineHomeActivity.class);
                    intent_three.putExtra("uid", id_three);
                    startActivity(intent_three);
                }
                break;
        }
    }


}
