/*
 * Shows a paged list of adoption listings that can be filtered, sorted, refreshed and extended.
 * onCreate reads the stored coordinates and loads the first page with initData. The filter bar
 * switches to initTiaoJianData with a state code and records that code in type, so refresh,
 * load-more and onResume repeat the same query. Both loaders append parsed items to data through
 * parseJsonToList, which also decides whether more pages can be loaded. count holds the offset of
 * the last page requested, and requestSeq, bumped by deleteData, lets callbacks from a superseded
 * query be ignored.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.YueShangListAdapter;
import com.dralavan.tiantianzhengchong.bean.PeiLiuBean;
import com.dralavan.tiantianzhengchong.stickyHeaderListView.FilterData;
import com.dralavan.tiantianzhengchong.stickyHeaderListView.FilterEntity;
import com.dralavan.tiantianzhengchong.stickyHeaderListView.FilterView;
import com.dralavan.tiantianzhengchong.stickyHeaderListView.ModelUtil;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领养界面
 *
 */

public class LingYangActivity extends Activity implements View.OnClickListener {

    /**
     * Static, so the last refresh time outlives this activity instance and is restored into the
     * refresh view each time initView runs.
     */
    public static long lastRefreshTime;
    private ImageView peiliu_back;
    private TextView peiliu_textview;
    private ImageButton peiliu_fabu_img;
    private XRefreshView xrefreshview;
    private ListView peiliu_listview;
    private YueShangListAdapter adapter;
    /**
     * Backing list for the adapter and for the item click handler; items are appended page by page
     * and are only emptied by deleteData.
     */
    private List<PeiLiuBean> data;
    /**
     * Query mode: 100 means the plain list from initData, while 4 to 8 are the state codes that
     * the filter and sort menus pass to initTiaoJianData.
     */
    private int type = 100;
    /**
     * Offset of the most recently requested page, moving in steps of 10: load-more adds 10,
     * deleteData resets it to 0, and a failed load-more subtracts 10 again.
     */
    private int count = 0;
    private int number = 10;
    private FilterView fvTopFilter;
    private FilterData filterData;
    /**
     * Coordinates as stored in preferences; only initTiaoJianData sends them, concatenated into
     * the query string as they are.
     */
    private String latitude;
    private String longitude;
    /**
     * Lets onResume skip reloading on the first resume, because onCreate has already requested the
     * first page.
     */
    private boolean isfirst =true ;
    /**
     * Generation counter for queries. Each request captures it and deleteData increments it, so a
     * response or error arriving after a reset no longer matches and is ignored.
     */
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pei_liu);
        data = new ArrayList<>();
        latitude = PreferencesUtils.getString(LingYangActivity.this, "latitude");
        longitude = PreferencesUtils.getString(LingYangActivity.this, "longitude");
        // initView runs right after this call and creates the adapter and refresh view that
        // parseJsonToList uses when the reply is handled.
        initData(0, 10);
        initView();
    }

    private void initData(int count, int number) {
        // 领养
        String url = "http://203.0.113.1:8080/ttzc/aboutReward/" + "queryList.jhtml?type=3&count=" + count + "&number=" + number;
        // seq and requested freeze the generation and offset of this call, so the callbacks can
        // tell whether it is still the current query and which page it asked for.
        final int seq = requestSeq;
        final int requested = count;
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls back a failed load-more so the next pull asks for the same page.
                        // For example, count goes from 10 to 20, the request for 20 fails, and
                        // count returns to 10. A first page (requested 0), a stale generation, or
                        // a count that has already moved on leaves count untouched.
                        if (seq == requestSeq && requested > 0 && LingYangActivity.this.count == requested) {
                            LingYangActivity.this.count = requested - 10;
                        }
                        Toast.makeText(LingYangActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("分类查询的数据", response);
                        // Replies from before the last deleteData are dropped, so a slow old page
                        // cannot be appended to a freshly filtered list.
                        if (response != null && seq == requestSeq) {
                            parseJsonToList(response);
                        }
                    }
                });
    }

    //条件查询和分类查询
    private void initTiaoJianData(int count, int number, int state) {
        // Same paging as initData, plus state to select the filter or sort, and the stored
        // coordinates.
        String url = "http://203.0.113.1:8080/ttzc/aboutReward/" + "findOneList.jhtml?type=3&count=" + count + "&number=" + number + "&state=" + state + "&longitude=" + longitude + "&latitude=" + latitude;
        final int seq = requestSeq;
        final int requested = count;
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (seq == requestSeq && requested > 0 && LingYangActivity.this.count == requested) {
                            LingYangActivity.this.count = requested - 10;
                        }
                        Toast.makeText(LingYangActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("分类查询的数据", response);
                        if (response != null && seq == requestSeq) {
                            parseJsonToList(response);
                        }
                    }
                });
    }

    /**
     * Appends every object in the array to data and pushes the list to the adapter. A page of 10
     * or more keeps load-more enabled; fewer than 10, or an empty array, disables it because that
     * is taken as the end of the list. Malformed JSON is only printed, leaving data and the
     * loading state as they were.
     */
    private void parseJsonToList(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() == 0) {
                xrefreshview.setPullLoadEnable(false);
                adapter.setList(data);
            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    PeiLiuBean peiLiuBean = new PeiLiuBean();
                    peiLiuBean.setImg(jsonObject.optString("img"));
                    peiLiuBean.setName(jsonObject.optString("name"));
                    peiLiuBean.setArea(jsonObject.optString("area"));
                    peiLiuBean.setPrice(jsonObject.optString("price"));
                    peiLiuBean.setId(jsonObject.optInt("id"));
                    peiLiuBean.setState(jsonObject.optString("state"));

                    //发布人的头像
                    peiLiuBean.setMemberimg(jsonObject.optString("memberimg"));
                    //发布人的id
                    peiLiuBean.setMemberid(jsonObject.optInt("memberid"));
                    //发布人的名字
                    peiLiuBean.setNickname(jsonObject.optString("nickname"));
                    // Items are added in reply order after any earlier pages, so list positions
                    // match indexes in data, which the item click handler relies on.
                    data.add(peiLiuBean);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(data);
                        Log.e("分类查询的data", data.size() + "");
                    }
                });
                // Example: a reply with 7 items disables further loading; one with 10 enables it
                // even if the next page turns out empty, and the empty-array branch then disables
                // it.
                if (jsonArray.length() < 10) {
                    xrefreshview.setPullLoadEnable(false);
                } else {
                    xrefreshview.setPullLoadEnable(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        peiliu_back = (ImageView) findViewById(R.id.peiliu_back);
        peiliu_back.setOnClickListener(this);
        peiliu_fabu_img = (ImageButton) findViewById(R.id.peiliu_fabu_img);
        peiliu_fabu_img.setOnClickListener(this);
        peiliu_textview = (TextView) findViewById(R.id.peiliu_textview);
        peiliu_textview.setText("领养");

        //分类查询
        fvTopFilter = (FilterView) findViewById(R.id.fv_top_filter);

        filterData = new FilterData();
        filterData.setCategory(ModelUtil.getCategoryData());
        filterData.setSorts(ModelUtil.getSortData());
        filterData.setFilters(ModelUtil.getFilterData());

        fvTopFilter.setFilterData(LingYangActivity.this, filterData);

        fvTopFilter.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                // Tapping a tab of the bar opens that tab's dropdown.
                fvTopFilter.showFilterLayout(position);
            }
        });
        fvTopFilter.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(FilterEntity entity) {
                // Maps menu labels to state codes: all maps to 4, far-to-near time to 6 and
                // near-to-far time to 5. Each branch clears the list first, so the request
                // captures the new requestSeq, and then stores the code in type for later refresh
                // and load-more. An unknown label is only logged.
                String key = entity.getKey();
                Log.e("点击了筛选的", key);
                if ("全部查询".equals(key)) {
                    deleteData();
                    initTiaoJianData(0, 10, 4);
                    type = 4;
                } else if ("时间从远到近".equals(key)) {
                    deleteData();
                    initTiaoJianData(0, 10, 6);
                    type = 6;
                } else if ("时间从近到远".equals(key)) {
                    deleteData();
                    initTiaoJianData(0, 10, 5);
                    type = 5;
                } else {
                    Log.e("查询条件错误", key);
                }
            }
        });
        fvTopFilter.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(FilterEntity entity) {
                String key = entity.getKey();
                Log.e("点击了排序的", key);
                // Price high-to-low maps to 8 and low-to-high to 7, following the same clear,
                // request, remember order as the sort menu.
                if ("价格从高到低".equals(key)) {
                    deleteData();
                    initTiaoJianData(0, 10, 8);
                    type = 8;
                } else if ("价格从低到高".equals(key)) {
                    deleteData();
                    initTiaoJianData(0, 10, 7);
                    type = 7;
                } else {
                    Log.e("查询条件错误", key);
                }
            }
        });

        xrefreshview = (XRefreshView) findViewById(R.id.peiliu_xrefreshview);
        peiliu_listview = (ListView) findViewById(R.id.peiliu_listview);
        adapter = new YueShangListAdapter(LingYangActivity.this, 0);
        peiliu_listview.setAdapter(adapter);
        peiliu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from data rather than from the adapter, so positions must match data's
                // order; the clicked item's id and name go to the detail screen.
                int mid = data.get(position).getId();
                String name = data.get(position).getName();
                Intent intent = new Intent(LingYangActivity.this, LingYangXiangQingActivity.class);
                intent.putExtra("mid", mid);
                intent.putExtra("type", 0);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setPullLoadEnable(true);
        // Restores the time kept in the static field, so the refresh header shows when the list
        // was last refreshed even in a new instance.
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh waits 1000 ms, then stops the spinner, saves the refresh time, clears
                // the list and requests page 0 for the current type.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        xrefreshview.stopRefresh();
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        deleteData();
                        switch (type) {
                            case 100:
                                initData(0, 10);
                                break;
                            case 4:
                                //全部查询
                                initTiaoJianData(0, 10, 4);
                                break;
                            case 5:
                                //时间从近到远
                                initTiaoJianData(0, 10, 5);
                                break;
                            case 6:
                                //时间从远到近
                                initTiaoJianData(0, 10, 6);
                                break;
                            case 7:
                                //价格从低到高
                                initTiaoJianData(0, 10, 7);
                                break;
                            case 8:
                                //价格从高到低
                                initTiaoJianData(0, 10, 8);
                                break;
                        }
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Advances the offset before requesting, for example from 0 to 10 for the
                        // second page; if that request fails, its onError moves count back.
                        count = count + 10;
                        number = 10;
                        Log.e("打印count和number", "count=" + count + ",number=" + number);
                        switch (type) {
                            case 100:
                                initData(count, number);
                                break;
                            case 4:
                                //全部查询
                                initTiaoJianData(count, number, 4);
                                break;
                            case 5:
                                //时间从近到远
                                initTiaoJianData(count, number, 5);
                                break;
                            case 6:
                                //时间从远到近
                                initTiaoJianData(count, number, 6);
                                break;
                            case 7:
                                //价格从低到高
                                initTiaoJianData(count, number, 7);
                                break;
                            case 8:
                                //价格从高到低
                                initTiaoJianData(count, number, 8);
                                break;
                        }
                        // The loading footer is stopped as soon as the request is sent, not when
                        // the reply arrives; parseJsonToList later enables or disables further
                        // loading.
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction is a pull down and anything else counts as a pull up; the
                // toast only reports the gesture.
                if (direction > 0) {
                    Toast.makeText(LingYangActivity.this, "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LingYangActivity.this, "上拉", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Resets to an empty first page: clears data, zeroes count, advances requestSeq so that
     * in-flight replies are ignored, and refreshes the adapter. Nothing happens when data is null.
     */
    private void deleteData() {
        if (data != null) {
            data.clear();
            count = 0;
            requestSeq++;
            adapter.setList(data);
        }
    }

    /**
     * Resets paging to the first 10 items without touching the list or requestSeq.
     */
    private void deleteCount() {
        count = 0;
        number = 10;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.peiliu_back:
                finish();
                break;
            case R.id.peiliu_fabu_img:
                Intent intent = new Intent(LingYangActivity.this, FabuLingYangActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 请求此网址查看是否有回显
     */
    public void getIsUpdate() {
        // Looks up the adoption record (type 3) whose id is the uid from preferences and opens
        // FabuLingYangActivity. An empty array opens it with only isPictrue set; otherwise the
        // extras are prefilled from the first record. Network errors are ignored silently.
        int uid = PreferencesUtils.getInt(LingYangActivity.this, "uid");
        OkHttpUtils
                .get()
                .url("http://203.0.113.1:8080/ttzc/aboutReward/query.jhtml?type=3&id=" + uid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("返回值", response);
                        if (response != null) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                if (jsonArray.length() == 0) {
                                    //没有数据,不需要回显
                                    Intent intent = new Intent(LingYangActivity.this, FabuLingYangActivity.class);
                                    intent.putExtra("isPictrue", false);
                                    startActivity(intent);
                                } else {
                                    //有数据,需要回显
                                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                                    String area = jsonObject.optString("area");
                                    String img = jsonObject.optString("img");
                                    jsonObject.optString("price");
                                    String name = jsonObject.optString("name");
                                    int id_int = jsonObject.optInt("id");
                                    String content = jsonObject.optString("content");
                                    String pure = jsonObject.optString("pure");
                                    String sexed = jsonObject.optString("sexed");
                                    String birthDay = jsonObject.optString("birthDay");
                                    String petType = jsonObject.optString("petType");
                                    String mobile = jsonObject.optString("mobile");
                                    Intent intent = new Intent(LingYangActivity.this, FabuLingYangActivity.class);
                                    intent.putExtra("area", area);
                                    intent.putExtra("img", img);
                                    intent.putExtra("name", name);
                                    intent.putExtra("id_int", id_int);
                                    intent.putExtra("content", content);
                                    intent.putExtra("petType", petType);
                                    intent.putExtra("pure", pure);
                                    intent.putExtra("birthDay", birthDay);
                                    intent.putExtra("sexed", sexed);
                                    intent.putExtra("mobile", mobile);
                                    // isPictrue is false in both branches.
                                    intent.putExtra("isPictrue", false);
                                    startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From the second resume on, for example on return from the publish or detail screen, the
        // list is cleared and reloaded from page 0 with the current type.
        if (isfirst==false){
           deleteData();
            if (type == 100) {
                initData(0,10);
            } else {
                initTiaoJianData(0, 10, type);
            }
        }
        isfirst=false;
    }
}
