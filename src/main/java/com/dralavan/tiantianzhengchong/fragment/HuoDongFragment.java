/*
 * Shows a paged list of activity items fetched from the server ten at a time, with
 * pull-to-refresh, pull-up loading, a tap that opens a detail screen and a button that opens a
 * publish screen. getdata sends a GET request with an offset and a page size. Its callback passes
 * the JSON body to parseJsonToList, which appends beans to the shared data list and hands that
 * list to the adapter. The count field holds the offset of the last page requested. Refresh and
 * every resume after the first clear data and reset count to 0 before reloading, while load-more
 * first advances count by 10.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.utils.LogUtils;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.FabiaoXuanZeActivity;
import com.dralavan.tiantianzhengchong.activity.HuoDongXiangQingActivity;
import com.dralavan.tiantianzhengchong.adapter.HuoDongListAdapter;
import com.dralavan.tiantianzhengchong.bean.HuoDongBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuoDongFragment extends Fragment implements View.OnClickListener {

    private XRefreshView xrefreshview;
    private ImageButton huodong_fabu_img;
    /**
     * Static, so the last refresh time outlives this fragment instance; initview restores it into
     * the refresh view, and each pull-to-refresh updates it.
     */
    public static long lastRefreshTime;
    private List<HuoDongBean> data;
    /**
     * Offset of the page requested most recently: 0 for the first page, then 10, 20 and so on as
     * load-more advances it, and onError in getdata steps it back by 10 when that page fails.
     */
    private int count = 0;
    /**
     * Page size for load-more requests; the first-page, refresh and resume calls pass 10 directly.
     */
    private int number = 10;
    private ListView huodong_listview;
    private HuoDongListAdapter adapter;
    /**
     * Lets onResume skip the first resume, because onCreateView has just started a load.
     */
    private boolean isfirst = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_huodong, container, false);
        // The list must exist before the request is sent, because parseJsonToList appends to it.
        data = new ArrayList<HuoDongBean>();
        getdata(0, 10);
        initview(view);

        return view;
    }

    /**
     * The parameter count shadows the field of the same name, so the callback reaches the field
     * through HuoDongFragment.this.
     */
    private void getdata(final int count,int number) {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/ttzc/actity/listforAndroid.jhtml?count="+count+"&number="+number+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls back a failed load-more so the next pull-up asks for the same
                        // page, e.g. a failure at offset 20 with the field also at 20 sets the
                        // field to 10; the equality check leaves the field alone if a refresh has
                        // already changed it, and a failed first page (offset 0) is never rolled
                        // back.
                        if (count > 0 && HuoDongFragment.this.count == count) {
                            HuoDongFragment.this.count = count - 10;
                        }
                        // The fragment may be detached by the time the callback runs, and without
                        // an activity there is no context for the toast.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("活动返回值",response);
                        if (response != null) {
                            // Parsing appends to data, so refresh and resume clear the list before
                            // requesting, or rows would repeat.
                            parseJsonToList(response);
                        }
                    }
                });
    }

    /**
     * Appends one bean per array element to data and gives the adapter the whole list; a body that
     * is not a JSON array is only logged, and data and the view stay unchanged.
     */
    private void parseJsonToList(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if(jsonArray.length()!=0){
                Log.e("活动jsonArray.length()","jsonArray.length()"+jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The opt getters return an empty string or 0 for keys missing from an
                    // element.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    HuoDongBean huoDongBean = new HuoDongBean();
                    huoDongBean.setImg(jsonObject.optString("img"));
                    huoDongBean.setAddress(jsonObject.optString("address"));
                    huoDongBean.setTitle(jsonObject.optString("title"));
                    huoDongBean.setPrice(jsonObject.optInt("price"));
                    huoDongBean.setStartDate(jsonObject.optString("startDate"));
                    huoDongBean.setEndDate(jsonObject.optString("endDate"));
                    huoDongBean.setId(jsonObject.optInt("id"));
                    data.add(huoDongBean);
                    Log.e("活动list。size","%#%$#%$:"+data.size());
                }
                // Runs only while attached: the adapter update needs the activity's UI thread, and
                // the pull-up toggle is skipped as well when detached.
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setList(data);
                        }
                    });
                    // a short page means there is nothing more to load
                    if(jsonArray.length()<10){
                        // E.g. a page of 7 items turns pull-up off, while a full page of 10 leaves
                        // it on, so the next request may return an empty array and land in the
                        // else branch below.
                        xrefreshview.setPullLoadEnable(false);
                    }else {
                        xrefreshview.setPullLoadEnable(true);
                    }

                }
            }else {
                // An empty page, such as a load-more past the last item, only turns off pull-up
                // loading and leaves the list as it is.
                xrefreshview.setPullLoadEnable(false);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Wires the publish button, the list adapter, item taps and the refresh listeners;
     * parseJsonToList depends on the adapter and xrefreshview set here.
     */
    private void initview(View view) {
        huodong_fabu_img = ((ImageButton) view.findViewById(R.id.huodong_fabu_img));
        huodong_fabu_img.setOnClickListener(this);
        xrefreshview = ((XRefreshView) view.findViewById(R.id.huodong_xrefreshview));
        huodong_listview = ((ListView) view.findViewById(R.id.huodong_listview));
        adapter = new HuoDongListAdapter(getActivity());
        huodong_listview.setAdapter(adapter);
        huodong_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes data directly, which matches the rows because the adapter was
                // given this same list.
                String name = data.get(position).getTitle();
                int uid = data.get(position).getId();
                String address = data.get(position).getAddress();
                // Start and end dates are joined with a hyphen into a single time string for the
                // detail screen.
                String time = data.get(position).getStartDate()+"-"+data.get(position).getEndDate();
                Intent intent = new Intent(getActivity(), HuoDongXiangQingActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("uid", uid);
                intent.putExtra("time", time);
                intent.putExtra("address", address);
                Log.e("活动的值","id:"+uid);
                startActivity(intent);

            }
        });
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                // The reload waits a fixed 1000 ms, and stopRefresh closes the header before the
                // new request is sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xrefreshview.stopRefresh();
                        HuoDongFragment.lastRefreshTime = xrefreshview.getLastRefreshTime();
                        if (data != null) {
                            // Clearing the list and zeroing count makes the response rebuild the
                            // list from offset 0 instead of appending to it.
                            data.clear();
                            count = 0;
                        }

                        getdata(0, 10);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advance the offset before requesting, e.g. from 10 to 20 for the third
                        // page; if the request fails, getdata's onError undoes this step.
                        count = count + 10;
                        number = 10;
                        Log.e("打印count和number", "count=" + count + ",number=" + number);
                        getdata(count, number);
                        // stopLoadMore runs as soon as the request has been started, so the footer
                        // closes while the page is still loading.
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction is a pull down and anything else a pull up; each release
                // shows a short toast.
                if (direction > 0) {
                    Toast.makeText(getActivity(), "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "上拉", Toast.LENGTH_SHORT).show();
                }
            }
        });
        xrefreshview.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LogUtils.i("onScrollStateChanged");
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtils.i("onScroll");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The publish button is the only view given this listener; it opens the publish chooser
        // with the string extra shown.
        switch (v.getId()) {
            case R.id.huodong_fabu_img:
                Intent intent = new Intent(getActivity(), FabiaoXuanZeActivity.class);
                intent.putExtra("dongtaiorhuodong", "huodong");
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first reloads from offset 0, so coming back from the detail or
        // publish screen refetches the list.
        if (!isfirst) {
            if (data != null) {
                data.clear();
            }
            count = 0;
            getdata(0, 10);
        }
        isfirst = false;
    }

}
