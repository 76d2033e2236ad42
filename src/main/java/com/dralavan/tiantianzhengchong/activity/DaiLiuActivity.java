/*
 * Shows a paged, pull-to-refresh list of posts fetched from the server, with sort and filter
 * choices that switch which query is used. initData loads the unfiltered list and initTiaoJianData
 * loads a list for a numeric state plus the stored location; both feed parseJsonToList, which
 * appends rows to data and pushes them to the adapter. type picks the query that refresh,
 * load-more and onResume repeat, count is the row offset of the last requested page, and
 * deleteData resets the list and bumps requestGen so replies to older requests are dropped.
 * Tapping a row opens its detail screen, and the publish button opens the publishing screen.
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

public class DaiLiuActivity extends Activity implements View.OnClickListener {
    private ImageView peiliu_back;
    private TextView peiliu_textview;
    private FilterView fvTopFilter;
    private FilterData filterData;
    private ListView peiliu_listview;
    private List<PeiLiuBean> data;
    private YueShangListAdapter adapter;
    private ImageButton peiliu_fabu_img;
    private XRefreshView xrefreshview;
    /**
     * Static, so the last refresh time outlives this instance and is restored into the refresh
     * view when the screen is opened again.
     */
    public static long lastRefreshTime;
    /**
     * Current query mode: 100 means the unfiltered list from initData, while 4 to 8 are the state
     * values that the sort and filter choices pass to initTiaoJianData.
     */
    private int type = 100;
    /**
     * Offset of the most recently requested page, with number as the page size. Each load-more
     * adds 10, so pages start at 0, 10, 20 and so on.
     */
    private int count = 0;
    private int number = 10;
    private String latitude;
    private String longitude;
    /**
     * Skips the reload on the first onResume, because onCreate has already requested the first
     * page.
     */
    private boolean isfirst = true;
    /**
     * Generation counter captured by each request. deleteData increments it, so a reply whose
     * captured value no longer matches is dropped instead of being appended to a list that has
     * since been cleared.
     */
    private int requestGen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pei_liu);
        data = new ArrayList<PeiLiuBean>();
        latitude = PreferencesUtils.getString(this, "latitude");
        longitude = PreferencesUtils.getString(this, "longitude");
        // The first page is requested before initView. parseJsonToList uses adapter and
        // xrefreshview, which initView sets, so handling the reply depends on initView having run
        // first.
        initData(0, 10);
        initView();
    }

    /**
     * Requests one page of the unfiltered list, with count as the row offset and number as the
     * page size. The parameters shadow the fields of the same names, so the outer fields are
     * reached through DaiLiuActivity.this.
     */
    private void initData(final int count, final int number) {
        final int gen = requestGen;
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/aboutReward/queryList.jhtml?type=1&count=" + count + "&number=" + number).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load-more rolls the offset back so the next load-more asks for the same
                // page again: count 20 failing with number 10 sets count to 10, and the next
                // load-more raises it back to 20. The equality check leaves count alone if it has
                // moved since this request, and a failed first page (count 0) needs no rollback.
                if (count > 0 && DaiLiuActivity.this.count == count) {
                    DaiLiuActivity.this.count = count - number;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("分类查询的数据", response);
                // Replies to requests made before the latest deleteData are ignored by comparing
                // the captured generation with the current one.
                if (response != null && gen == requestGen) {
                    parseJsonToList(response);
                }
            }
        });
    }

    /**
     * Same paging, rollback and generation handling as initData, but for the filtered query. state
     * selects the order, and the longitude and latitude strings are sent exactly as read from
     * preferences.
     */
    private void initTiaoJianData(final int count, final int number, int state) {
        final int gen = requestGen;
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/aboutReward/findOneList.jhtml?type=1&count=" + count + "&number=" + number + "&state=" + state + "&longitude=" + longitude + "&latitude=" + latitude).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (count > 0 && DaiLiuActivity.this.count == count) {
                    DaiLiuActivity.this.count = count - number;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("分类查询的数据", response);
                if (response != null && gen == requestGen) {
                    parseJsonToList(response);
                }
            }
        });
    }

    /**
     * Appends every object of the reply to data as a PeiLiuBean rather than replacing the list, so
     * each page-0 request must be preceded by deleteData. Missing keys become empty strings or 0
     * through the opt getters.
     */
    private void parseJsonToList(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    PeiLiuBean peiLiuBean = new PeiLiuBean();
                    peiLiuBean.setImg(jsonObject.optString("img"));
                    peiLiuBean.setName(jsonObject.optString("name"));
                    peiLiuBean.setArea(jsonObject.optString("area"));
                    peiLiuBean.setPrice(jsonObject.optString("price"));
                    peiLiuBean.setId(jsonObject.optInt("id"));
                    peiLiuBean.setState(jsonObject.optString("state"));
                    peiLiuBean.setMemberimg(jsonObject.optString("memberimg"));
                    peiLiuBean.setMemberid(jsonObject.optInt("memberid"));
                    peiLiuBean.setNickname(jsonObject.optString("nickname"));
                    data.add(peiLiuBean);
                }
                // The adapter receives the whole accumulated list, and the update runs on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(data);
                        Log.e("分类查询的data", data.size() + "");
                    }
                });
                // A page shorter than 10 rows means nothing more to load, so pull-to-load is
                // turned off, and an empty array also turns it off. A full page keeps it on.
                if (jsonArray.length() < 10) {
                    xrefreshview.setPullLoadEnable(false);
                } else {
                    xrefreshview.setPullLoadEnable(true);
                }
            } else {
                xrefreshview.setPullLoadEnable(false);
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
        peiliu_textview.setText("代遛");
        // The filter bar is filled from ModelUtil's category, sort and filter data before its
        // listeners are set.
        fvTopFilter = (FilterView) findViewById(R.id.fv_top_filter);
        filterData = new FilterData();
        filterData.setCategory(ModelUtil.getCategoryData());
        filterData.setSorts(ModelUtil.getSortData());
        filterData.setFilters(ModelUtil.getFilterData());
        fvTopFilter.setFilterData(this, filterData);

        fvTopFilter.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                fvTopFilter.showFilterLayout(position);
            }
        });

        // Each recognised sort key clears the list, requests page 0 for its state and records that
        // state in type, so later refresh, load-more and onResume repeat the same query. An
        // unknown key only logs and keeps the current list and type.
        fvTopFilter.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(FilterEntity entity) {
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
        // Price orders follow the same pattern as the sort keys, using states 8 and 7.
        fvTopFilter.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(FilterEntity entity) {
                String key = entity.getKey();
                Log.e("点击了排序的", key);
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
        adapter = new YueShangListAdapter(this, 1);
        peiliu_listview.setAdapter(adapter);

        peiliu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions without a matching entry in data are ignored.
                if (position >= data.size()) {
                    return;
                }
                // The detail screen receives the row's id as "mid" together with its name.
                int mid = data.get(position).getId();
                String name = data.get(position).getName();
                Intent intent = new Intent(DaiLiuActivity.this, DaiLiuXiangQingActivity.class);
                intent.putExtra("mid", mid);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });


        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setPullLoadEnable(true);
        // Restores the time that the previous refresh saved in the static field.
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {  //下拉刷新和上拉加载
            @Override
            public void onRefresh() {
                // After a one-second delay, the refresh indicator stops, its time is saved, the
                // list is cleared and page 0 is requested again for the current type. A type
                // outside the listed cases would only clear the list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xrefreshview.stopRefresh();
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        deleteData();
                        switch (type) {
                            case 4:
                                initTiaoJianData(0, 10, 4);
                                break;
                            case 6:
                                initTiaoJianData(0, 10, 6);
                                break;
                            case 5:
                                initTiaoJianData(0, 10, 5);
                                break;
                            case 7:
                                initTiaoJianData(0, 10, 7);
                                break;
                            case 8:
                                initTiaoJianData(0, 10, 8);
                                break;
                            case 100:
                                initData(0, 10);
                                break;
                        }
                    }
                }, 1000L);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                // After a one-second delay, the offset advances by 10 and the next page is
                // requested for the current type; after the first page, for example, count goes
                // from 0 to 10. The loading indicator stops as soon as the request is issued, not
                // when its reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        count = count + 10;
                        number = 10;
                        Log.e("打印count和number", "count=" + count + ",number=" + number);
                        switch (type) {
                            case 4:
                                initTiaoJianData(count, number, 4);
                                break;
                            case 6:
                                initTiaoJianData(count, number, 6);
                                break;
                            case 5:
                                initTiaoJianData(count, number, 5);
                                break;
                            case 7:
                                initTiaoJianData(count, number, 7);
                                break;
                            case 8:
                                initTiaoJianData(count, number, 8);
                                break;
                            case 100:
                                initData(count, number);
                                break;
                        }
                        xrefreshview.stopLoadMore();
                    }
                }, 1000L);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction is treated as a pull down and anything else as a pull up;
                // each only shows a toast.
                if (direction > 0) {
                    Toast.makeText(DaiLiuActivity.this, "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DaiLiuActivity.this, "上拉", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Clears the list, resets the offset to 0 and advances requestGen so that any reply still in
     * flight from an earlier query is discarded.
     */
    private void deleteData() {
        if (data != null) {
            data.clear();
            count = 0;
            requestGen++;
        }
    }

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
                Intent intent = new Intent(DaiLiuActivity.this, FabuDaiLiuActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Fetches the entry for the stored "uid" and opens the publishing screen. The screen is
     * pre-filled with that entry's fields when the reply holds one and opens empty otherwise, with
     * "isPictrue" false in both cases. Network errors are ignored.
     */
    public void getIsUpdate() {
        int uid = PreferencesUtils.getInt(this, "uid");
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/aboutReward/query.jhtml?type=1&id=" + uid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("返回值", response);
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() != 0) {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            String area = jsonObject.optString("area");
                            String img = jsonObject.optString("img");
                            String price = jsonObject.optString("price");
                            String name = jsonObject.optString("name");
                            int id_int = jsonObject.optInt("id");
                            String card = jsonObject.optString("card");
                            String content = jsonObject.optString("content");
                            String mobile = jsonObject.optString("mobile");
                            Intent intent = new Intent(DaiLiuActivity.this, FabuDaiLiuActivity.class);
                            intent.putExtra("area", area);
                            intent.putExtra("img", img);
                            intent.putExtra("price", price);
                            intent.putExtra("name", name);
                            intent.putExtra("id_int", id_int);
                            intent.putExtra("card", card);
                            intent.putExtra("content", content);
                            intent.putExtra("mobile", mobile);
                            intent.putExtra("isPictrue", false);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(DaiLiuActivity.this, FabuDaiLiuActivity.class);
                            intent.putExtra("isPictrue", false);
                            startActivity(intent);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returning to this screen, for example from the publishing or detail screen, clears the list
     * and reloads page 0 of the current query. The first call after onCreate is skipped through
     * isfirst.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isfirst) {
            deleteData();
            if (type == 100) {
                initData(0, 10);
            } else {
                initTiaoJianData(0, 10, type);
            }
        }
        isfirst = false;
    }
}
