/*
 * Shows one user's appointments in a pull-to-refresh list and acts on the buttons in each row.
 * Rows are fetched ten at a time from an HTTP endpoint queried with state=4 and the user id read
 * from preferences. getData requests a page at an offset, parseJsonToList appends the parsed beans
 * to the shared data list and hands that list to the adapter, and the count field holds the offset
 * of the last page asked for. Pull-down, onResume and a successful updateState each clear data,
 * reset count to 0 and fetch offset 0 again, while pull-up moves count forward by ten.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.PetHomeActivity;
import com.dralavan.tiantianzhengchong.activity.XieYiWanChengActivity;
import com.dralavan.tiantianzhengchong.adapter.YuYueMYListAdapter;
import com.dralavan.tiantianzhengchong.bean.YuYueBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YuYueQuanBuFragment extends Fragment {

    private ListView wxr_lv;
    /**
     * Backing list given to the adapter; every parsed page is appended here, so it is cleared and
     * count reset together before any reload from offset 0, otherwise rows would appear twice.
     */
    private List<YuYueBean> data;
    private YuYueMYListAdapter adapter;
    private String image;
    private String name;
    private int id_int;
    private XRefreshView xrefreshview;
    /**
     * Static, so the last refresh time outlives a recreated view and is shared by every instance
     * of this class; it is saved after each pull-down and restored when the view is built.
     */
    public static long lastRefreshTime;
    /**
     * Offset of the last page requested: advanced by ten on each load-more and stepped back by ten
     * when that request fails.
     */
    private int count = 0;
    private int number = 10;
    /**
     * User id read from preferences when the view is created and sent as the id parameter of the
     * list query.
     */
    private int user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wxr, container, false);
        data = new ArrayList<>();
        user = PreferencesUtils.getInt(getActivity(), "uid");
        xrefreshview = (XRefreshView) view.findViewById(R.id.wxr_xrefreshview);
        wxr_lv = (ListView) view.findViewById(R.id.wxr_lv);
        adapter = new YuYueMYListAdapter(getActivity());
        // The type argument picks the action: 1 dials the mobile number, 2 opens the completion
        // screen or changes the state depending on the row state, 3 sends state 3, and 5 opens the
        // pet home page for the id; any other type does nothing.
        adapter.setOnButtonClickListener(new YuYueMYListAdapter.onButtonClickListener() {
            @Override
            public void onClick(View v, String state ,int id ,String mobile,int type) {
                Log.e("传过来的mobile",mobile);
                switch (type) {
                    case 1:
                        // Without CALL_PHONE this tap only asks for the permission (request code
                        // 1) and places no call. ACTION_CALL dials straight away, which is why the
                        // permission is checked first.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            //权限还没有授予，需要在这里写申请权限的代码
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {

                            //权限已经被授予，在这里直接写要执行的相应方法即可
                            Intent intent_call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                            startActivity(intent_call);

                        }
                        break;
                    case 2:
                        String aboutRewardType = state;

                        Log.e("count", aboutRewardType);

                        // The row state chooses the count extra for XieYiWanChengActivity: "1"
                        // gives 4, "2" gives 2, "5" gives 6, each sent with type 2 and the row id.
                        // Any other value, for example "3", opens nothing and calls updateState(5,
                        // id) instead.
                        if("1".equals(aboutRewardType)){
                            Intent intent = new Intent(getActivity(), XieYiWanChengActivity.class);
                            intent.putExtra("count",4);
                            intent.putExtra("type", 2);
                            intent.putExtra("id", id);
                            startActivity(intent);
                        }else if("2".equals(aboutRewardType)){
                            Intent intent = new Intent(getActivity(), XieYiWanChengActivity.class);
                            intent.putExtra("count",2);
                            intent.putExtra("type", 2);
                            intent.putExtra("id", id);
                            startActivity(intent);
                        }else if("5".equals(aboutRewardType)){
                            Intent intent = new Intent(getActivity(), XieYiWanChengActivity.class);
                            intent.putExtra("count",6);
                            intent.putExtra("type", 2);
                            intent.putExtra("id", id);
                            startActivity(intent);
                        }else{
                            updateState(5, id);
                        }
                        break;

                    case 3:
                        updateState(3, id);
                        break;

                    case 5:
                        // The row id is handed to PetHomeActivity under the key uid.
                        int mypet = id;
                        Intent intent = new Intent(getActivity(), PetHomeActivity.class);
                        intent.putExtra("uid", mypet);
                        startActivity(intent);
                        break;
                }
            }
        });
        wxr_lv.setAdapter(adapter);

        // 刷新状态
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // The work runs one second after the pull. stopRefresh is called before any data
                // arrives, and the refresh time it records is kept in the static field.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xrefreshview.stopRefresh();
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        if(data != null){
                            data.clear();
                            count=0;
                        }
                        getData(0, 10);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This pushes the list that was just cleared, so the rows
                                    // vanish at once; parseJsonToList pushes the filled list again
                                    // once the first page comes back.
                                    adapter.setList(data);
                                }
                            });
                        }
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The offset moves before the request: from 0 the first pull-up asks for
                        // count=10&number=10 and the next for count=20. stopLoadMore runs without
                        // waiting for the reply.
                        count = count + 10;
                        number = 10;
                        Log.e("打印count和number","count="+count+",number="+number);
                        getData(count, number);
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction is treated as a pull down and anything else as a pull up,
                // each with its own short toast.
                if (direction > 0) {
                    Toast.makeText(getActivity(), "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "上拉", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * 请求网络数据返回json
     */
    public void getData(int count, int number) {
        // The parameter hides the count field, so it is copied to a final local that the callback
        // can compare with the field.
        final int requestCount = count;
        OkHttpUtils.get()
                .url("http://203.0.113.1:8080/ttzc/" + "appointment/queryAppointment.jhtml?state=4&id="+user+"&count="+count+"&number="+number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Steps back only for a load-more (offset above 0) that no later request
                        // has overtaken: with count at 30 and the request for 30 failing, count
                        // returns to 20, so the next pull-up asks for 30 again.
                        if (requestCount > 0 && YuYueQuanBuFragment.this.count == requestCount) {
                            YuYueQuanBuFragment.this.count = requestCount - 10;
                        }
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("yuyuequanbufragment",response);
                        // A null body is ignored; any other body must be a JSON array, or
                        // parseJsonToList logs the exception and leaves data as it was.
                        if (response != null) {
                            parseJsonToList(response);
                        }
                    }
                });
    }

    /**
     * 解析Json返回集合
     *
     * @param response
     */
    private void parseJsonToList(String response) {
        // Each array element becomes one YuYueBean appended to data; the opt getters give an empty
        // string or 0 for a missing key instead of throwing.
        try {
            JSONArray jsonArray = new JSONArray(response);
            if(jsonArray.length() != 0){
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    YuYueBean yuYueBean = new YuYueBean();
                    yuYueBean.setEndDate(jsonObject.optString("endDate"));
                    yuYueBean.setAboutReward(jsonObject.optInt("aboutReward"));
                    yuYueBean.setAboutRewardImg(jsonObject.optString("aboutRewardImg"));
                    yuYueBean.setAboutRewardType(jsonObject.optInt("aboutRewardType"));
                    yuYueBean.setAppointmentId(jsonObject.optInt("appointmentId"));
                    yuYueBean.setId(jsonObject.optInt("id"));
                    yuYueBean.setName(jsonObject.optString("name"));
                    yuYueBean.setPrice(jsonObject.optString("price"));
                    yuYueBean.setState(jsonObject.optString("state"));
                    yuYueBean.setStartDate(jsonObject.optString("startDate"));
                    yuYueBean.setReleaseId(jsonObject.optInt("releaseId"));
                    yuYueBean.setAppointmentMobile(jsonObject.optString("appointmentMobile"));
                    yuYueBean.setReleaseMobile(jsonObject.optString("releaseMobile"));
                    yuYueBean.setType(jsonObject.optString("type"));
                    yuYueBean.setImg(jsonObject.optString("img"));
                    yuYueBean.setMypet(jsonObject.optInt("mypet"));
                    yuYueBean.setOrderno(jsonObject.optString("orderno"));
                    yuYueBean.setSumprice(jsonObject.optString("sumprice"));
                    yuYueBean.setShuttleprice(jsonObject.optString("shuttleprice"));
                    yuYueBean.setContent(jsonObject.optString("content"));
                    yuYueBean.setAddress(jsonObject.optString("address"));
                    data.add(yuYueBean);
                }
                Log.e("data.size",data.size()+"====");
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setList(data);
                        }
                    });
                    // A page shorter than ten rows is taken as the last one: 7 rows switch pull-up
                    // loading off, exactly 10 leave it on. This switch sits inside the activity
                    // check, so it is skipped once the fragment is detached.
                    if(jsonArray.length() < 10){
                        xrefreshview.setPullLoadEnable(false);
                    }else{
                        xrefreshview.setPullLoadEnable(true);
                    }
                }
            }else{
                // An empty array also ends paging, whatever offset was asked for.
                xrefreshview.setPullLoadEnable(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a new state for one appointment. Only when the first element of the reply has result
     * "0" is the list cleared and fetched again from offset 0, so the changed row shows its new
     * state; any other reply leaves the list alone.
     */
    private void updateState(int state, int id) {

        String url = "http://203.0.113.1:8080/ttzc/" + "appointment/update.jhtml?" +
                "state=" + state + "&" +
                "id=" + id;

        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                if (jsonArray.length() != 0) {
                                    String result = jsonArray.optJSONObject(0).optString("result");
                                    if ("0".equals(result)) {
                                        if (getActivity() != null) {
                                            Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
                                        }
                                        if(data != null){
                                            data.clear();
                                        }
                                        count = 0;
                                        getData(0, 10);
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    adapter.setList(data);
                                                }
                                            });
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment comes back into view, including on return from the screens
        // started by the row buttons, so the first page is fetched fresh; the cleared list reaches
        // the adapter only after the reply is parsed.
        if(data.size() != 0){
            data.clear();
        }
        count = 0;
        getData(0, 10);
    }
}
