/*
 * Shows a paged list of users for the uid stored in preferences, fetched from the queryFans
 * endpoint ten at a time inside an XRefreshView with pull-to-refresh and pull-up loading. getData
 * builds each request, and first-page requests bump loadSeq so callbacks of older requests are
 * ignored. A successful first page is also cached in preferences under "guanzhu_tag", and a failed
 * first page falls back to that cache while the list is empty. parseJsonTolist turns each response
 * into beans, leaves out the current user's own entry and appends the rest to data for the
 * adapter.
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
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.utils.LogUtils;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.MineHomeActivity;
import com.dralavan.tiantianzhengchong.adapter.ZhaoHaoYouListAdapter;
import com.dralavan.tiantianzhengchong.bean.DongTaiBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuanZhuFragment extends Fragment {

    private List<DongTaiBean> data;
    private ZhaoHaoYouListAdapter adapter;
    private XRefreshView xrefreshview;
    /**
     * Offset of the last requested page; load-more adds 10 and a failed load-more subtracts number
     * again.
     */
    private int count = 0;
    private int loadSeq = 0;
    private int number = 10;
    public static long lastRefreshTime;    //刷新的时间
    /**
     * Current user's id from preferences; it is sent as the fans parameter and compared against
     * each entry's id when parsing.
     */
    private int uid;
    private ListView zhaohaoyou_listview;

    public GuanZhuFragment() {
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zhaohaoyou, container, false);
        data = new ArrayList<>();
        uid = PreferencesUtils.getInt(getActivity(),"uid");
        // Only sends the request; its callback uses adapter and xrefreshview, which initview
        // assigns next.
        getData(0, 10);
        initview(view);
        return view;
    }



    private void initview(View view) {
        xrefreshview = (XRefreshView) view.findViewById(R.id.zhaohaoyou_xrefreshview);
        zhaohaoyou_listview = (ListView) view.findViewById(R.id.zhaohaoyou_listview);
        adapter = new ZhaoHaoYouListAdapter(getActivity());
        zhaohaoyou_listview.setAdapter(adapter);

         //条目的监听
        zhaohaoyou_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

               // This local uid shadows the field and holds the clicked entry's id, passed to
               // MineHomeActivity under the key "uid".
               int uid = data.get(position).getId();
               Intent intent = new Intent(getActivity(), MineHomeActivity.class);
               intent.putExtra("uid",uid );
               Log.e("找好友传入的id", uid + "");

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
                        // Clearing depends on having rows, but discarding stale responses does
                        // not, since getData(0, 10) bumps loadSeq on its own.
                        if (data.size() != 0) {
                            data.clear();
                            adapter.setList(data);
                            count = 0;
                        }
                        getData(0, 10);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The first load-more moves count from 0 to 10 and sends
                        // count=10&number=10; the footer stops at once rather than when the page
                        // arrives.
                        count = count + 10;
                        number = 10;
                        Log.e("打印count和number", "count=" + count + ",number=" + number);
                        getData(count, number);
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


        // Both scroll callbacks only log.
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

    private void getData(final int count,final int number) {
        // Only a first-page request starts a new generation, so a refresh drops any load-more
        // still in flight, while load-more requests share the current one.
        final int seq = count == 0 ? ++loadSeq : loadSeq;
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/friend/queryFans.jhtml?" +
               "fans=" + uid + "&" +
                "count=" + count + "&" +
                "number=" + number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (seq != loadSeq) {
                            return;
                        }
                        if (getActivity() == null) return;
                        // A failed load-more steps the offset back, for example from 30 to 20 with
                        // number 10, so the next attempt asks for offset 30 again.
                        if (count != 0) {
                            GuanZhuFragment.this.count = count - number;
                            return;
                        }
                        String response = PreferencesUtils.getString(getActivity(), "guanzhu_tag");
                        // The cached first page is parsed only while data is empty, so it is not
                        // appended after rows already shown.
                        if (response!=null && data.isEmpty()) {
                            parseJsonTolist(response);
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != loadSeq) {
                            return;
                        }
                        if (response != null && getActivity() != null) {
                            parseJsonTolist(response);
                            // Only the first page is cached, as that is the one the error path
                            // reads back.
                            if (count == 0) {
                                PreferencesUtils.putJsonArray(getActivity(), "guanzhu_tag", response);
                            }
                        }
                    }
                });
    }


    private void parseJsonTolist(String response) {

        try {
            // A non-array response throws JSONException, which is only printed.
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Log.e("关注jsonArray.length()", jsonArray.length() + "");
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    DongTaiBean dongTaiBean = new DongTaiBean();
                    dongTaiBean.setImg(jsonObject.optString("img"));
                    dongTaiBean.setNickname(jsonObject.optString("nickname"));
                    dongTaiBean.setId(jsonObject.optInt("id"));
                    dongTaiBean.setResult(jsonObject.optString("result"));
                    // The user's own entry is skipped. A missing or non-numeric id makes getInt
                    // throw, ending the loop with earlier entries in data but no adapter update.
                    if (uid!=jsonObject.getInt("id")){
                        data.add(dongTaiBean);
                    }
                    Log.e("关注id", jsonObject.optInt("id") + "");
                }
                Log.e("关注data", data.size() + "");
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setList(data);

                        }
                    });
                    // Counts raw entries including a skipped own entry: 10 entries keep loading on
                    // even if only 9 were added, and fewer than 10 turn it off.
                    if (jsonArray.length() < 10) {
                        xrefreshview.setPullLoadEnable(false);
                    } else {
                        xrefreshview.setPullLoadEnable(true);
                    }
                }
            } else {
                xrefreshview.setPullLoadEnable(false);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


    }
}
