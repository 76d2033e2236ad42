/*
 * Shows the weekly ranking by fetching up to 20 entries with one GET request, putting the first
 * three into three fixed image-and-title slots and the rest into the list below. onCreateView
 * starts the request through getData, and the callback passes the body to parseJsonToList.
 * parseJsonToList fills id_one to id_three and list_zhoub, and sends each view change through
 * runOnUiThread. Tapping a slot or a row opens PingLunXiangQingActivity with the matching id under
 * the key "id". A slot tap does nothing while its id is still 0.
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
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.PingLunXiangQingActivity;
import com.dralavan.tiantianzhengchong.adapter.ZhouBangListAdapter;
import com.dralavan.tiantianzhengchong.bean.ZhouBangBean;
import com.dralavan.tiantianzhengchong.widget.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhouBangFragment extends Fragment implements View.OnClickListener {


    private SimpleDraweeView zhoub_one;
    private SimpleDraweeView zhoub_two;
    private SimpleDraweeView zhoub_three;
    private TextView zhoub_tv_one_title;
    private TextView zhoub_tv_two_title;
    private TextView zhoub_tv_three_title;
    private MyListView zhoub_lv;
    /**
     * count=20 and data=week go in the query string; the body is parsed as a bare JSON array, not
     * as an object.
     */
    private String zhoubang_api = "http://203.0.113.10:8080/ttzc/dynamic/listforAndroid.jhtml?count=20&data=week";
    /**
     * Holds only the entries after the top three, so list position 0 is index 3 of the response.
     */
    private List<ZhouBangBean> list_zhoub;
    private ZhouBangListAdapter adapter;
    /**
     * Ids behind the three top slots; they stay 0 until parsed, and optInt also yields 0 when "id"
     * is absent, which onClick reads as nothing to open.
     */
    private int id_one;
    private int id_two;
    private int id_three;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zhoubang, null);
        list_zhoub = new ArrayList<>();
        // getData only starts an asynchronous request, so initview runs right after it and the
        // result is handled later in the callback.
        getData();
        initview(view);
        return view;
    }

    private void getData() {
        OkHttpUtils
                .get()
                .url(zhoubang_api)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("周榜请求失败", String.valueOf(e));
                        if (getActivity() != null) {
                            // The activity is checked again inside the Runnable because the
                            // fragment may detach between posting and running.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null body is ignored; a body that is not a JSON array ends in the
                        // JSONException catch, leaving all views unchanged.
                        if (response != null) {
                            parseJsonToList(response);
                        }
                    }
                });
    }

    /**
     * Splits the array by position, and each nested length check stops at what is there. With 5
     * entries, slots one to three are set, the loop adds indexes 3 and 4, and the list gets two
     * rows. With 3 or fewer entries the adapter is never handed a list.
     */
    private void parseJsonToList(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            Log.e("周榜的json数据",jsonArray.toString());
            if (jsonArray.length() != 0) {
                final JSONObject json_one = jsonArray.optJSONObject(0);
                String user_one = json_one.optString("nickname");
                String img_one = json_one.optString("img");
                id_one = json_one.optInt("id");
                setView(zhoub_tv_one_title, user_one, zhoub_one, img_one);
                if (jsonArray.length() > 1) {
                    final JSONObject json_two = jsonArray.optJSONObject(1);
                    String user_two = json_two.optString("nickname");
                    String img_two = json_two.optString("img");
                    id_two = json_two.optInt("id");
                    setView(zhoub_tv_two_title, user_two, zhoub_two, img_two);
                    if (jsonArray.length() > 2) {
                        final JSONObject json_three = jsonArray.optJSONObject(2);
                        String user_three = json_three.optString("nickname");
                        String img_three = json_three.optString("img");
                        id_three = json_three.optInt("id");
                        setView(zhoub_tv_three_title, user_three, zhoub_three, img_three);
                        if (jsonArray.length() > 3) {
                            // Each entry from index 3 on becomes a bean; optInt and optString give
                            // default values for missing keys instead of throwing.
                            for (int i = 3; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                ZhouBangBean zhouBangBean = new ZhouBangBean();
                                zhouBangBean.setId(jsonObject.optInt("id"));
                                zhouBangBean.setHits(jsonObject.optString("hits"));
                                zhouBangBean.setNickname(jsonObject.optString("nickname"));
                                zhouBangBean.setImg(jsonObject.optString("img"));
                                // Entries are appended to the list created in onCreateView;
                                // nothing here clears it first.
                                list_zhoub.add(zhouBangBean);
                                Log.e("list_zhoubang.size", list_zhoub.size() + "");
                            }
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The adapter gets the whole list once, after the loop, on
                                        // the UI thread.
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
     * Posts the title text and image URI to the UI thread; when the fragment has no activity the
     * update is dropped.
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
     * Only the three slot images get this fragment as click listener; the title views are not
     * clickable.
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
        adapter = new ZhouBangListAdapter(getActivity(),0);
        zhoub_lv.setAdapter(adapter);
        zhoub_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list_zhoub directly, so row 0 opens the fourth-ranked entry.
                id_four = list_zhoub.get(position).getId();
                Intent intent_four = new Intent(getActivity(), PingLunXiangQingActivity.class);
                intent_four.putExtra("id", id_four);
                startActivity(intent_four);
            }
        });
    }

    private int id_four;

    @Override
    public void onClick(View v) {
        // Each slot opens the detail screen with its own id. A tap before parsing, or on a slot
        // whose entry had no id, is ignored because the id is 0.
        switch (v.getId()) {
            case R.id.zhoub_one:
                if (id_one != 0) {
                    Intent intent_one = new Intent(getActivity(), PingLunXiangQingActivity.class);
                    intent_one.putExtra("id", id_one);
                    startActivity(intent_one);
                }
                break;
            case R.id.zhoub_two:
                if (id_two != 0) {
                    Intent intent_two = new Intent(getActivity(), PingLunXiangQingActivity.class);
                    intent_two.putExtra("id", id_two);
                    startActivity(intent_two);
                }
                break;
            case R.id.zhoub_three:
                if (id_three != 0) {
                    Intent intent_three = new Intent(getActivity(), PingLunXiangQingActivity.class);
                    intent_three.putExtra("id", id_three);
                    startActivity(intent_three);
                }
                break;
        }
    }


}
