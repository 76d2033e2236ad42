/*
 * Shows a paged list of circle posts for the stored user, ten per page, with pull-to-refresh,
 * pull-up loading and a tap that opens a detail screen. onCreateView reads the user name, starts
 * the first request through getData and then wires the list and the refresh view. getData's
 * callback saves each successful body in preferences and passes it to parseJsonToList, which
 * appends beans to list_wxr and shows them. count holds the offset of the last page requested and
 * goes back to 0 whenever a refresh or a later resume clears list_wxr. When the first page fails,
 * the cached body is parsed instead, so the last data received can still appear.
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
import com.dralavan.tiantianzhengchong.activity.ChongQuanXiangQingActivity;
import com.dralavan.tiantianzhengchong.adapter.WXRListAdapter;
import com.dralavan.tiantianzhengchong.bean.ChongQuanBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KaiPuLeFragment extends Fragment {

    private XRefreshView xrefreshview;
    private ListView wxr_lv;
    private WXRListAdapter adapter;
    private int count = 0;
    private int number = 10;
    /**
     * Static, so the refresh view can show the previous instance's refresh time; it is updated
     * after each pull-to-refresh.
     */
    public static long lastRefreshTime;
    /**
     * Shared by the parser, which appends to it, the adapter, which shows it, and the click
     * handler, which indexes it by position.
     */
    private List<ChongQuanBean> list_wxr;
    private String wxr_api =
            "http://192.168.0.115:8080//circle/queryCircle.jhtml?type=0&count=" + count + "&number=" + number;
    private String test_api = "http://www.mocky.io/v2/5779de00130000f92cbc3f1d";
    /**
     * Lets onResume skip the first resume, because onCreateView has just started a load.
     */
    private boolean isfirst = true;
    private int id_int;
    private String name;
    private String image;
    /**
     * Read once in onCreateView and sent as the user parameter of every page request.
     */
    private String user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wxr, container, false);
        list_wxr = new ArrayList<>();
        // Read before getData so that the very first request already carries the user name.
        user = PreferencesUtils.getString(getActivity(),"username");
        getData(0,10);
        xrefreshview = (XRefreshView) view.findViewById(R.id.wxr_xrefreshview);
        wxr_lv = (ListView) view.findViewById(R.id.wxr_lv);
        adapter = new WXRListAdapter(getActivity());
        wxr_lv.setAdapter(adapter);
        wxr_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list_wxr, the same list the adapter was given.
                id_int = list_wxr.get(position).getId();
                name = list_wxr.get(position).getTile();
                image = list_wxr.get(position).getImg();

                Intent intent = new Intent();
                intent.setClass(getActivity(), ChongQuanXiangQingActivity.class);
                intent.putExtra("id", id_int);
                intent.putExtra("name", name);
                intent.putExtra("image", image);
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
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a fixed 1000 ms delay the header closes, the stored refresh time
                        // is updated, and the list is rebuilt from offset 0.
                        xrefreshview.stopRefresh();
                        KaiPuLeFragment.lastRefreshTime = xrefreshview.getLastRefreshTime();
                        if (list_wxr != null) {
                            list_wxr.clear();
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
                        // Advance the offset before requesting, e.g. from 0 to 10 for the second
                        // page.
                        count = count+10;
                        number = 10;
                        Log.e("打印count和number", "count=" + count + ",number=" + number);
                        getData(count,number);
                        // The footer closes as soon as the request has been started, not when its
                        // response arrives.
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
        return view;

    }

    /**
     * Requests one page of num items starting at offset count; count is final so the error
     * callback can tell whether the failed request was for the first page.
     */
    public void getData(final int count, int num) {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/ttzc/circle/queryCircle.jhtml?type=2&count=" + count + "&number=" + num+"&user="+user)
                .build()

                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // fall back to the last cached response
                        String response= PreferencesUtils.getString(getActivity(), "kaipule_data", null);
                        // The cache holds whichever page last succeeded, so it is parsed only for
                        // a failed first page; parsing it at a later offset would append those
                        // items to the list again.
                        if(response!=null && count == 0) {
                            parseJsonToList(response);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(response!=null) {
                            // Every successful body, later pages included, overwrites the cache
                            // before it is parsed.
                            PreferencesUtils.putString(getActivity(), "kaipule_data", response);
                            parseJsonToList(response);
                        }
                    }
                });

    }

    /**
     * Appends one bean per array element to list_wxr and gives the adapter the whole list; a body
     * that is not a JSON array is only logged and nothing changes.
     */
    private void parseJsonToList(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if(jsonArray.length()!=0){
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    ChongQuanBean chongQuanBean = new ChongQuanBean();
                    chongQuanBean.setPnumber(jsonObject.optInt("pnumber"));
                    chongQuanBean.setImg(jsonObject.optString("img"));
                    chongQuanBean.setTile(jsonObject.optString("title"));
                    chongQuanBean.setContent(jsonObject.optString("content"));
                    chongQuanBean.setId(jsonObject.optInt("id"));
                    chongQuanBean.setIdentification(jsonObject.optString("Identification"));
                    list_wxr.add(chongQuanBean);
                    Log.i("解析的list", "listsize=" + list_wxr.size());
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setList(list_wxr);
                        }
                    });
                    // E.g. a page of 6 posts turns pull-up off, while a full page of 10 keeps it
                    // on.
                    if(jsonArray.length()<10){
                        xrefreshview.setPullLoadEnable(false);
                    }else {
                        xrefreshview.setPullLoadEnable(true);
                    }
                }
            }else {
                // An empty page only turns off pull-up loading and leaves the list as it is.
                xrefreshview.setPullLoadEnable(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first clears the list and reloads from offset 0.
        if (!isfirst) {
            if (list_wxr != null) {
                list_wxr.clear();
                count = 0;
            }
            getData(0, 10);
        }
        isfirst = false;
    }

}
