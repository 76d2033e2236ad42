/*
 * Shows a grid of square items loaded from a server, above which three header rows each open
 * another activity. onCreateView binds the views, starts the request through getData and installs
 * the grid adapter. The request callback parses the JSON array into the shared data list and hands
 * it to the adapter on the UI thread. If the request fails, the cached copy in preferences is
 * parsed instead. A grid tap reads the tapped item's type, picks a display name for it and passes
 * both to GuangChangItemActivity. ButterKnife.bind must run before the header listeners are set,
 * and onDestroyView unbinds.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.GuangChangItemActivity;
import com.dralavan.tiantianzhengchong.activity.HaoYouDongTaiActivity;
import com.dralavan.tiantianzhengchong.activity.HongChongBangActivity;
import com.dralavan.tiantianzhengchong.activity.HongRenBangActivity;
import com.dralavan.tiantianzhengchong.adapter.GuangChangAdapter;
import com.dralavan.tiantianzhengchong.bean.GuangChangBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChongXiuFragment extends Fragment implements View.OnClickListener {


    private GridView cxGridview;
    private GuangChangAdapter adapter;
    /**
     * Set by the grid click handler from the tapped item's type just before the activity is
     * started.
     */
    private String name;
    private int type;
    @Bind(R.id.cx_haoyoudongtai_rl)
    RelativeLayout cxHaoyoudongtaiRl;
    @Bind(R.id.cx_hongchongbang_rl)
    RelativeLayout cxHongchongbangRl;
    @Bind(R.id.cx_hongrenbang_rl)
    RelativeLayout cxHongrenbangRl;
    /**
     * Filled by parseJsonToList and read by position in the grid click handler. It is created
     * fresh for each view and only appended to.
     */
    private List<GuangChangBean> data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guangchang, container, false);
        // Fills the three @Bind fields; the setOnClickListener calls below would hit null fields
        // without it.
        ButterKnife.bind(this, view);
        data = new ArrayList<>();
        getData();
        cxHaoyoudongtaiRl.setOnClickListener(this);
        cxHongchongbangRl.setOnClickListener(this);
        cxHongrenbangRl.setOnClickListener(this);
        cxGridview = (GridView) view.findViewById(R.id.cx_gridview);
        adapter = new GuangChangAdapter(getActivity());
        cxGridview.setAdapter(adapter);
        cxGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is used as an index into data, so this relies on the adapter
                // showing items in the same order as the list passed to setList.
                type = data.get(position).getType();
                // Types 0 to 5 each map to one name, so type 3 gives "宠面人身". Any other type leaves
                // name as set by the previous tap, or null on the first tap.
                switch (type) {
                    case 0:
                        name = "一萌倾城";
                        break;
                    case 1:
                        name = "游山玩水";
                        break;
                    case 2:
                        name = "迷你影视";
                        break;
                    case 3:
                        name = "宠面人身";
                        break;
                    case 4:
                        name = "破坏之王";
                        break;
                    case 5:
                        name = "亲子交流";
                        break;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), GuangChangItemActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Sends a GET for the square list. On success the body is stored under "guangchang_data" and
     * then parsed. On error the stored copy is parsed, if there is one.
     */
    public void getData() {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/ttzc/square/querySquare.jhtml")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Fall back to the last cached response
                        if (getActivity()==null) return;
                        // With a null default and no stored copy, nothing is parsed and the grid
                        // stays empty.
                        String response=PreferencesUtils.getString(getActivity(),"guangchang_data",null);
                        if (response!=null){
                            parseJsonToList(response);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The getActivity check skips both the cache write and the parse once the
                        // fragment is detached, because both need the activity.
                        if (response!=null && getActivity()!=null){
                            // The cache is written only when the response parses, so the last
                            // good copy is kept.
                            PreferencesUtils.putJsonArray(getActivity(),"guangchang_data",response);
                            parseJsonToList(response);
                        }
                    }
                });
    }

    /**
     * Turns a JSON array of objects with "img", "content" and "type" into GuangChangBean entries;
     * "content" becomes the title. A missing key gives optString's empty string or optInt's 0, so
     * an entry without "type" maps to the first name. Text that is not a JSON array throws
     * JSONException here, which is only printed, and data is left unchanged.
     */
    private void parseJsonToList(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            // An empty array adds nothing and skips the adapter update.
            if (jsonArray.length() != 0) {


                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    GuangChangBean guangChangBean = new GuangChangBean();
                    guangChangBean.setImg(jsonObject.optString("img"));
                    guangChangBean.setTitle(jsonObject.optString("content"));
                    guangChangBean.setType(jsonObject.optInt("type"));
                    data.add(guangChangBean);
                    Log.e("宠秀图片",jsonObject.optString("img"));
                }
                if(getActivity()!=null){
                    // The adapter update is posted to the UI thread because the list feeds the
                    // grid's views. If the fragment is detached, the parsed items stay only in
                    // data.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setList(data);
                        }
                    });
                }
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the three RelativeLayout fields back to null through the ViewBinder once the view
        // is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cx_haoyoudongtai_rl:
                startActivity(new Intent(getActivity(), HaoYouDongTaiActivity.class));
                break;
            case R.id.cx_hongchongbang_rl:
                startActivity(new Intent(getActivity(),HongChongBangActivity.class));
                break;
            case R.id.cx_hongrenbang_rl:
                startActivity(new Intent(getActivity(),HongRenBangActivity.class));
                break;
        }
    }
}
