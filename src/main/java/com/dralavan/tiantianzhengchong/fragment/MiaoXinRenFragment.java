/*
 * Shows a paged, pull-to-refresh list of items fetched as a JSON array from a server query for the
 * stored username, and opens a detail screen for a tapped row. getData requests one page by offset
 * and size, caches the first page in preferences, and falls back to that cache when a first-page
 * request fails. parseJsonToList appends the parsed rows to list_wxr and hands the whole list to
 * the adapter. The count field holds the offset of the last page that returned rows, so refresh
 * and later resumes clear the list and reset it to 0, while load-more asks for count+10.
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

public class MiaoXinRenFragment extends Fragment  {
    /**
     * Only onResponse moves this forward, and only when rows arrived, so after an empty page the
     * next load-more asks for the same offset again.
     */
    private int count=0;
    private int number=10;
    private String user;
    /**
     * Rows accumulated across pages; it is the list handed to the adapter, so the item click
     * listener can read rows from it by position.
     */
    private List<ChongQuanBean> list_wxr;
    private WXRListAdapter adapter;
    private ListView wxr_lv;
    private int id_int;
    private String image;
    private String name;
    private String wxr_api="http://192.168.0.115:8080//circle/queryCircle.jhtml?type=0&count="+count+"&number="+number;
    private String test_api="http://www.mocky.io/v2/5779de00130000f92cbc3f1d";
    private XRefreshView xrefreshview;
    /**
     * True until the first onResume, which skips reloading because onCreateView has already
     * requested page 0.
     */
    private boolean isfirst=true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_wxr,container,false);
        list_wxr=new ArrayList<ChongQuanBean>();
        // Read before the first getData call so every request URL carries it as the user
        // parameter.
        user= PreferencesUtils.getString(getActivity(),"username");
        getData(0,10);
        xrefreshview = (XRefreshView)view.findViewById(R.id.wxr_xrefreshview);
        wxr_lv=(ListView)view.findViewById(R.id.wxr_lv);
        adapter=new WXRListAdapter(getActivity());
        wxr_lv.setAdapter(adapter);
        wxr_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                id_int=list_wxr.get(position).getId();
                name=list_wxr.get(position).getTile();
                image=list_wxr.get(position).getImg();
                Intent intent=new Intent();
                intent.setClass(getActivity(), ChongQuanXiangQingActivity.class);
                // The tapped row's id, title and image become the "id", "name" and "image" extras
                // of the detail screen.
                intent.putExtra("id",id_int);
                intent.putExtra("name",name);
                intent.putExtra("image",image);
                startActivity(intent);
            }
        });
        //设置是否可以下拉刷新
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setPullLoadEnable(true);
        // lastRefreshTime is static, so the header's last-refresh time is shared by all instances
        // and survives this fragment being recreated.
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        xrefreshview.setAutoRefresh(false);//设置是否可以自动刷新
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Both pull handlers wait 1000 ms before acting; the header or footer is stopped
                // at that moment, not when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xrefreshview.stopRefresh();
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        if (list_wxr != null) {
                            // Clearing and resetting count before getData(0,10) keeps page 0 from
                            // being appended after the old rows.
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
                        number=10;
                        Log.e("打印count和number","count="+(count+10)+",number="+number);
                        // Example: after page 0 and a non-empty page at offset 10, count is 10, so
                        // this asks for offset 20 with 10 rows.
                        getData(count+10,number);
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            // 触摸下拉的时候触发的方法
            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                if (direction>0){
                    Toast.makeText(getActivity(),"下拉",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getActivity(),"上拉",Toast.LENGTH_SHORT).show();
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
    public static long lastRefreshTime;


    /**
     * The count parameter is final so the callbacks can compare the requested offset with 0 and
     * copy it into the same-named field through MiaoXinRenFragment.this.
     */
    public void getData(final int count,int number){

        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/circle/queryCircle.jhtml?type="+1+"&count="+count+"&number="+number+"&user="+user)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        String response= PreferencesUtils.getString(getActivity(),"miaoxingren_data",null);
                        // Only a failed first-page request falls back to the cached copy; a failed
                        // later page adds nothing.
                        if (response!=null && count==0){
                            parseJsonToList(response);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response!=null){
                            try {
                                JSONArray jsonArray=new JSONArray(response);
                                if (count==0){
                                    // Only page 0 is cached, overwriting the previous copy, and
                                    // only after it parsed as a JSON array.
                                    PreferencesUtils.putString(getActivity(),"miaoxingren_data",response);
                                }
                                if (jsonArray.length()>0){
                                    MiaoXinRenFragment.this.count=count;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs even if parsing above threw; parseJsonToList then meets the
                            // same JSONException and only logs it.
                            parseJsonToList(response);
                        }
                    }
                });
    }

    private void parseJsonToList(String response) {
        try {
            JSONArray jsonArray=new JSONArray(response);
            if (jsonArray.length()==0){
                // An empty page turns off load-more and leaves the adapter untouched.
                xrefreshview.setPullLoadEnable(false);

            }else {
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.optJSONObject(i);
                    ChongQuanBean chongQuanBean=new ChongQuanBean();
                    chongQuanBean.setPnumber(jsonObject.optInt("pnumber"));
                    chongQuanBean.setImg(jsonObject.optString("img"));
                    // The "title" key is stored through setTile, which the item click listener
                    // reads back with getTile.
                    chongQuanBean.setTile(jsonObject.optString("title"));
                    chongQuanBean.setContent(jsonObject.optString("content"));
                    chongQuanBean.setId(jsonObject.optInt("id"));
                    chongQuanBean.setIdentification(jsonObject.optString("Identification"));

                    list_wxr.add(chongQuanBean);
                    Log.i("解析的list","listsize="+list_wxr.size());
                }
                // When the fragment is detached the rows are still appended, but neither the
                // adapter nor the load-more flag is updated.
                if (getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setList(list_wxr);
                        }
                    });
                    // A page shorter than 10 rows is taken as the last and disables load-more; a
                    // full page of 10, the size every call requests, enables it.
                    if (jsonArray.length()<10){
                        xrefreshview.setPullLoadEnable(false);

                    }else xrefreshview.setPullLoadEnable(true);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes, such as returning from the detail screen, discard the rows and reload
        // from page 0.
        if (!isfirst){
            if (list_wxr!=null){
                list_wxr.clear();
            }
            count=0;
            getData(0,10);
        }
        isfirst=false;
    }
}
