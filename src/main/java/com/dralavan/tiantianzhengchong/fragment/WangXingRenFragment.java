/*
 * Shows a list of items fetched from a paged HTTP query inside a pull-to-refresh view. getData
 * sends the offset, the page size and the stored username. A successful response is saved to
 * preferences and parsed; a failed request parses the last saved response instead. parseJsonToList
 * appends beans to list_wxr and hands that list to the adapter on the UI thread, so callers clear
 * list_wxr first when they want a fresh first page. The first page is requested in onCreateView,
 * again on pull-to-refresh, and on each onResume except the first one after the view is created.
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

public class WangXingRenFragment extends Fragment {

    // 刷新时间
    public static long lastRefreshTime;
    /**
     * Its last-refresh time is kept in the static lastRefreshTime so it survives the fragment
     * being recreated; it is restored in onCreateView and updated after each refresh.
     */
    private XRefreshView xrefreshview;
    private ListView wxr_lv;
    private WXRListAdapter adapter;
    private List<ChongQuanBean> list_wxr;
    /**
     * Offset of the next page; reset to 0 on refresh and advanced by 10 on load-more.
     */
    private int count=0;
    /**
     * Page size.
     */
    private int number=10;
    private String user;
    /**
     * True until the first onResume after view creation, letting that resume skip a second fetch
     * because onCreateView already asked for the first page.
     */
    private boolean isfirst=true;
    private int id_int;
    private String name,image;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_wxr,container,false);
        list_wxr=new ArrayList<>();
        if (list_wxr.size()!=0){
            list_wxr.clear();
        }
        // Username saved in preferences, sent as the user query parameter.
        user= PreferencesUtils.getString(getActivity(),"username");
        // Reset on every view creation so the onResume that follows skips its reload.
        isfirst=true;
        getData(0,10);


        xrefreshview= (XRefreshView) view.findViewById(R.id.wxr_xrefreshview);
        wxr_lv= (ListView) view.findViewById(R.id.wxr_lv);


        adapter=new WXRListAdapter(getActivity());
        wxr_lv.setAdapter(adapter);
        wxr_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped row from list_wxr, the same list given to the adapter, so
                // positions match; id, title and image go to the detail screen as the extras "id",
                // "name" and "image".
                id_int=list_wxr.get(position).getId();
                name=list_wxr.get(position).getTile();
                image=list_wxr.get(position).getImg();

                Intent intent=new Intent();
                intent.setClass(getActivity(),ChongQuanXiangQingActivity.class);
                intent.putExtra("id",id_int);
                intent.putExtra("name",name);
                intent.putExtra("image",image);
                startActivity(intent);
            }
        });


        // 设置下拉刷新是否可见
        xrefreshview.setPullRefreshEnable(true);
        // 设置上拉加载是否可见
        xrefreshview.setPullLoadEnable(true);
        //设置时间
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);

        xrefreshview.setAutoRefresh(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh work runs after a 1-second delay on a Handler created on this
                // thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //完成刷新
                        xrefreshview.stopRefresh();
                        //记录刷新时间
                        lastRefreshTime=xrefreshview.getLastRefreshTime();

                        // Clearing first matters because parseJsonToList appends; without it the
                        // new first page would land after the old rows.
                        if (list_wxr!=null){
                            list_wxr.clear();
                            count=0;
                        }

                        getData(0,10);

                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances the offset by one page of 10 and closes the loading footer
                        // after 1 second.
                        count=count+10;
                        number=10;
                        Log.e("打印count和number","count="+count+",number="+number);
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);

            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction means the user pulled down.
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

    //获取数据
    public void getData(int count,int nubmer){
        // Query parameters are type=0, count as the row offset, number as the page size and user
        // from preferences; the response is handled asynchronously in the callback below.
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/circle/queryCircle.jhtml?type=0&count="+count+"&number="+nubmer+"&user="+user)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //请求失败时使用缓存的数据
                        String data= PreferencesUtils.getString(getActivity(),"wangxingren_data",null);
                        if(data!=null){
                            parseJsonToList(data);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(response!=null){
                            // Each non-null response replaces the cache, so the cache holds
                            // whichever page arrived last.
                            PreferencesUtils.putString(getActivity(),"wangxingren_data",response);
                            parseJsonToList(response);
                        }

                    }
                });

    }

    private void parseJsonToList(String json) {
        try {
            // Expects a top-level JSON array; a body that is not one throws JSONException, which
            // is printed and leaves the list unchanged.
            JSONArray jsonArray = new JSONArray(json);
            // An empty array leaves both the list and the adapter untouched.
            if(jsonArray.length()!=0){
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // 解析jsonobject赋给bean类
                    ChongQuanBean bean = new ChongQuanBean();
                    // optInt and optString give 0 and an empty string for missing keys; the
                    // "title" key is stored through setTile.
                    bean.setPnumber(jsonObject.optInt("pnumber"));
                    bean.setImg(jsonObject.optString("img"));
                    bean.setTile(jsonObject.optString("title"));
                    bean.setContent(jsonObject.optString("content"));
                    bean.setId(jsonObject.optInt("id"));
                    bean.setIdentification(jsonObject.optString("Identification"));
                    // 加入到list里面
                    list_wxr.add(bean);
                    Log.i("解析的list", "listsize=" + list_wxr.size());
                }
                //一进页面刷新列表数据
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //刷新adapter
                            adapter.setList(list_wxr);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes, such as returning from the detail screen, clear the list and reload the
        // first page so the rows are current.
        if(isfirst==false){
            if (list_wxr!=null){
                list_wxr.clear();
            }
            getData(0,10);
        }else{
            isfirst=false;
        }
        }


}
