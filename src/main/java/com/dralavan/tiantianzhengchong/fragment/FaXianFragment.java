/*
 * Shows a paged list of activities fetched from the server, ten per page, inside an XRefreshView
 * with pull-to-refresh and pull-up loading. onCreateView starts the first request and initview
 * wires the views and listeners. getdata sends a request, and parseJsonToList appends the parsed
 * beans to data and hands the list to the adapter. The count field holds the offset of the last
 * requested page. loadSeq is a generation number: refresh and onResume bump it before clearing the
 * list, so callbacks from earlier requests are dropped instead of appending stale rows.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.FabiaoXuanZeActivity;
import com.dralavan.tiantianzhengchong.activity.HuoDongXiangQingActivity;
import com.dralavan.tiantianzhengchong.activity.ZhaoHaoYouCardActivity;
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

public class FaXianFragment extends Fragment implements View.OnClickListener {
    private ListView huodong_listview;
    private HuoDongListAdapter adapter;
    private List<HuoDongBean> data;   //活动数据
    /**
     * Offset of the most recently requested page; load-more adds 10 and a failed request steps it
     * back.
     */
    private int count = 0;
    private int number = 10;

    private XRefreshView xrefreshview;
    /**
     * Static, so the last refresh time outlives this fragment instance and is restored into the
     * refresh view in initview.
     */
    public static long lastRefreshTime;    //刷新的时间
    private ImageButton huodong_fabu_img;
    private RelativeLayout fx_zhaohaoyou_rl;
    private boolean isfirst = true;
    /**
     * Request generation; getdata captures it and its callbacks do nothing once it has changed.
     */
    private int loadSeq = 0;




    public FaXianFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fx, container, false);
        data = new ArrayList<>();
        isfirst = true;
        // Only starts the request; the parse callback that uses adapter and xrefreshview runs
        // later, and initview assigns both on the next line.
        getdata(0, 10);
        initview(view);
        return view;
    }

    //获取网络数据
    private void getdata(final int count, final int number) {
        // Captured without incrementing, so callers must bump loadSeq themselves when older
        // requests are to be discarded, as refresh and onResume do.
        final int seq = loadSeq;
        OkHttpUtils.get().
                url("http://203.0.113.10:8080/ttzc/actity/listforAndroid.jhtml?" +
                        "count=" + count +
                        "&number=" + number)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (seq != loadSeq) {
                    return;
                }
                // The parameter count shadows the field, so the field is named explicitly. A
                // failed request at offset 20 with number 10 sets the field back to 10, and the
                // next load-more asks for offset 20 again. Math.max keeps a failed first page at
                // 0.
                FaXianFragment.this.count = Math.max(0, count - number);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onResponse(String response, int id) {
                if (seq != loadSeq) {
                    return;
                }
                if (response != null) {
                    parseJsonToList(response);
                }
            }
        });
    }

    private void parseJsonToList(String response) {
        try {
            // The response must be a top-level JSON array; anything else throws JSONException,
            // which is only printed, leaving data unchanged.
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                Log.e("活动jsonArray.length()", "jsonArray.length()" + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    HuoDongBean huoDongBean = new HuoDongBean();
                    // The opt getters give an empty string or 0 for a missing key, so an
                    // incomplete entry still becomes a bean.
                    huoDongBean.setImg(jsonObject.optString("img"));
                    huoDongBean.setAddress(jsonObject.optString("address"));
                    huoDongBean.setTitle(jsonObject.optString("title"));
                    huoDongBean.setPrice(jsonObject.optInt("price"));
                    huoDongBean.setStartDate(jsonObject.optString("startDate"));
                    huoDongBean.setEndDate(jsonObject.optString("endDate"));
                    huoDongBean.setId(jsonObject.optInt("id"));


                    data.add(huoDongBean);
                    Log.e("活动list。size", "%#%$#%$:" + data.size());

                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setList(data);

                        }
                    });
                    // A page shorter than 10 is taken as the last one and pull-up loading is
                    // turned off; for example, 7 entries disable it and exactly 10 keep it on.
                    if (jsonArray.length()<10) {
                        xrefreshview.setPullLoadEnable(false);
                    }else {
                        xrefreshview.setPullLoadEnable(true);
                    }
                }

            }else{
                // An empty array also turns pull-up loading off.
                xrefreshview.setPullLoadEnable(false);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    // 控件的初始化
    private void initview(View view) {
        huodong_fabu_img = (ImageButton) view.findViewById(R.id.huodong_fabu_img);
        huodong_fabu_img.setOnClickListener(this);

        fx_zhaohaoyou_rl = (RelativeLayout) view.findViewById(R.id.fx_zhaohaoyou_rl);
        fx_zhaohaoyou_rl.setOnClickListener(this);


        xrefreshview = (XRefreshView) view.findViewById(R.id.huodong_xrefreshview);
        huodong_listview = (ListView) view.findViewById(R.id.huodong_listview);
        adapter = new HuoDongListAdapter(getActivity());
        huodong_listview.setAdapter(adapter);

        //条目的监听
        huodong_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Collects the clicked entry's fields for the detail screen. The id goes out under
                // the key "uid", and time joins start and end date with a hyphen.
                String name = data.get(position).getTitle();
                int uid = data.get(position).getId();
                String address = data.get(position).getAddress();
                String time = data.get(position).getStartDate() + "-" + data.get(position).getEndDate();
                Intent intent = new Intent(getActivity(), HuoDongXiangQingActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("uid", uid);
                intent.putExtra("time", time);
                intent.putExtra("address", address);
                Log.e("活动的值", "id:" + uid);
                startActivity(intent);
            }
        });


        xrefreshview.setPullRefreshEnable(true);//设置下拉刷新可用
        xrefreshview.setPullLoadEnable(true);//设置上拉加载可用

        xrefreshview.restoreLastRefreshTime(lastRefreshTime);//设置上次的刷新时间
        xrefreshview.setAutoRefresh(false);//关闭自动刷新


        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xrefreshview.stopRefresh();

                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        if (data != null) {
                            // Bumping loadSeq before clearing makes any response still in flight
                            // return without adding rows to the cleared list. Resetting count
                            // makes later load-more offsets start again from 0.
                            loadSeq++;
                            data.clear();
                            adapter.setList(data);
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
                        // Advances the offset before requesting; the first load-more goes from 0
                        // to 10 and sends count=10&number=10.
                        count = count + 10;
                        number = 10;
                        Log.e("打印count和number", "count=" + count + ",number=" + number);
                        getdata(count, number);
                        // The loading footer stops as soon as the request is sent, not when its
                        // response arrives.
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                if (direction > 0) {
                    Toast.makeText(getActivity(), "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "上拉", Toast.LENGTH_SHORT).show();

                }

            }
        });


    }


    @Override
    public void onClick(View v) {

        // The publish button opens FabiaoXuanZeActivity with dongtaiorhuodong set to "huodong",
        // and the find-friends row opens ZhaoHaoYouCardActivity with no extras.
        switch (v.getId()) {
            case R.id.huodong_fabu_img:
                Intent intent = new Intent(getActivity(), FabiaoXuanZeActivity.class);
                intent.putExtra("dongtaiorhuodong", "huodong");
                startActivity(intent);
                break;
            case R.id.fx_zhaohaoyou_rl:
                startActivity(new Intent(getActivity(), ZhaoHaoYouCardActivity.class));
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // On later resumes, such as coming back from a screen opened here, pending requests are
        // invalidated, the list is cleared and the first page is reloaded. The first resume is
        // skipped because onCreateView has just started that request.
        if (!isfirst) {
            if (data!=null){
                loadSeq++;
                data.clear();
                adapter.setList(data);
                count = 0;
            }
            getdata(0,10);
        }

        isfirst = false;
    }


}
