/*
 * Shows a paged list of posts fetched from the server ten at a time, and lets the user switch
 * between an unfiltered query and sorted or filtered queries chosen in the top FilterView. Every
 * query goes through initData or initTiaoJianData, whose responses are appended to the shared data
 * list by parseJsonToList and pushed to the adapter. The fields type, count and requestGen tie
 * this together: type selects which query refresh, load-more and onResume repeat, count is the
 * next page offset, and requestGen lets responses from before the last reset be dropped. Any
 * change of query calls deleteData first, so the list, offset and generation are reset before the
 * new request goes out.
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

/*
 *  上门洗护
 */
public class ShangMenXiHuActivity extends Activity implements View.OnClickListener{

    private ListView                  peiliu_listview;               // 列表
    private ImageView                 peiliu_back;                   // 返回键
    private XRefreshView              xrefreshview;                   // 刷新控件
    private YueShangListAdapter       adapter;                        //适配器
    private ImageButton               peiliu_fabu_img;                //发布按钮
    private List<PeiLiuBean>          data;                           // 数据源
    /**
     * Only 100 and the state codes 4 to 8 are ever assigned; the switch blocks in onRefresh and
     * onLoadMore handle exactly these, so any other value would send no request.
     */
    private int                       type = 100;                   //查询类型,100是查询所有，其余为条件查询的state
    /**
     * Offset of the last requested page; load-more adds 10 before requesting, so after two pulls
     * it is 20 and the request asks for rows starting at 20.
     */
    private int                       count = 0;                      // 获取数据起始位置
    private int                       number = 10;                    // 获取数据的个数
    /**
     * Static, so the time shown by the refresh header outlives this activity instance and is
     * restored in initView.
     */
    public static long                lastRefreshTime;                 // 上次刷新的时间
    private boolean isfirst = true;                                    // 是否是首次进的页面
    /**
     * Generation counter bumped by deleteData; each request captures it and drops its response if
     * a reset happened in between, so old pages never land in a freshly cleared list.
     */
    private int requestGen = 0;
    private String                    latitude;                       // 纬度
    private String                    longitude;                      // 经度
    private TextView                  peiliu_textview;                 //  标题

    private FilterData filterData;                                      //  FilterView的数据源
    private FilterView fvTopFilter;                                     //   FilterView

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pei_liu);
        data = new ArrayList<PeiLiuBean>();
        // 获取本地存储的纬度和经度
        latitude = PreferencesUtils.getString(this, "latitude");
        longitude = PreferencesUtils.getString(this, "longitude");
        // The parse and failure handlers use adapter and xrefreshview, which initView creates, so
        // this relies on the response being handled after initView has run.
        initData(0,10);
        initView();
    }

    // 类型查询的接口
    private void initData(final int count, int number) {
        // Captured at send time and compared in onResponse; the error path does not check it,
        // relying instead on the count comparison in onLoadFailed.
        final int gen = requestGen;

        OkHttpUtils
                .get().url("http://203.0.113.10:8080/ttzc/aboutReward/queryList.jhtml" + "?" + "type="+5+"&"+"count="+count+"&"+"number="+number)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                onLoadFailed(count);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("分类查询的数据", response);
                // A response from before the last deleteData is ignored entirely, leaving data
                // untouched.
                if (response != null && gen == requestGen) {
                    parseJsonToList(response);
                }
            }
        });

    }

    // 条件查询的接口
    private void initTiaoJianData(final int count, int number, int state) {
        final int gen = requestGen;
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/aboutReward/findOneList.jhtml" + "?" + "type=" + 5 + "&" + "count=" + count + "&" + "number=" + number + "&"
                + "state=" + state + "&"+"longitude="+longitude+"&"+"latitude="+latitude).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onLoadFailed(count);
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

    // 请求失败时提示，并回退加载更多的起始位置
    private void onLoadFailed(int start) {
        // Rebinds the current list unchanged so the view stays consistent after a failed request.
        adapter.setList(data);
        // Rolls back only the load-more step that failed: with count at 20 and a failure for start
        // 20, count returns to 10 so the next pull asks for 20 again. If a reset moved count to 0
        // meanwhile, or this was a first page (start 0), nothing is changed.
        if (start > 0 && count == start) {
            count = start - 10;
        }
        Toast.makeText(this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
    }

    // 数据解析
    private void parseJsonToList(String response) {
        try {

            // The response must be a JSON array of objects; anything else lands in the catch
            // below, which keeps the current list and shows a toast.
            JSONArray jsonArray = new JSONArray(response);
            // Rows are appended, never replacing what is already in data; clearing is left to
            // deleteData, so a page of results extends the list built by earlier pages.
            if (jsonArray.length() != 0){
                for (int i = 0 ; i < jsonArray.length() ; i++) {
                    // The opt getters give empty strings or 0 for missing keys, so a row with
                    // absent fields still becomes a bean rather than failing the whole parse.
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
                    peiLiuBean.setNickname(jsonObject.optString("nickname"));  // 昵称
                    data.add(peiLiuBean);
                }
                // The adapter update is posted to the UI thread; the load-more switch below is set
                // directly from this call.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(data);
                        Log.e("分类查询的data", ""+data.size());
                    }
                });

                // 如果查询出来的数据小于10则不能加载更多
                if (jsonArray.length() < 10){
                    // Page size is 10, so a short page means the end was reached: a page of 7
                    // disables pull-up, a full page of 10 keeps it enabled even if no more rows
                    // exist.
                    xrefreshview.setPullLoadEnable(false);
                }else {
                    xrefreshview.setPullLoadEnable(true);
                }

            }else {
                // An empty array means no rows at this offset, so loading more is turned off and
                // the list is rebound as it stands.
                adapter.setList(data);
                xrefreshview.setPullLoadEnable(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // The partial rows added before a parse error stay in data and are shown.
            adapter.setList(data);
            Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
        }

    }

    // 初始化view
    private void initView() {
        peiliu_back = (ImageView) findViewById(R.id.peiliu_back);
        peiliu_back.setOnClickListener(this);
        peiliu_fabu_img = (ImageButton) findViewById(R.id.peiliu_fabu_img);
        peiliu_fabu_img.setOnClickListener(this);
        peiliu_textview = (TextView) findViewById(R.id.peiliu_textview);
        peiliu_textview.setText("上门洗护");

        fvTopFilter = (FilterView) findViewById(R.id.fv_top_filter);

        // 设置数据，也就是设置筛选和排序的内容
        filterData = new FilterData();
        // The three FilterData lists must be set before setFilterData, which receives this object
        // to build the filter bar.
        filterData.setCategory(ModelUtil.getCategoryData());
        filterData.setSorts(ModelUtil.getSortData());
        filterData.setFilters(ModelUtil.getFilterData());

        fvTopFilter.setFilterData(this, filterData);

        // 筛选
        fvTopFilter.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                fvTopFilter.showFilterLayout(position);
            }
        });
        // 排序
        fvTopFilter.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(FilterEntity entity) {
                // Matching is by the item's displayed key text, so these strings must equal the
                // entries supplied by ModelUtil; an unmatched key only logs and leaves the current
                // query in place.
                String key = entity.getKey();  // key是条目的名字
                Log.e("点击了筛选的", key);
                if ("全部查询".equals(key)){
                    deleteData();
                    // deleteData runs first so the new generation is already in place when this
                    // request captures it; type is set after the call, which is fine because the
                    // response arrives later.
                    initTiaoJianData(0, 10, 4);
                    type = 4 ;
                }else if ("时间从远到近".equals(key)){
                    deleteData();
                    initTiaoJianData(0, 10, 6);
                    type = 6;
                }else if ("时间从近到远".equals(key)){
                    deleteData();
                    initTiaoJianData(0, 10, 5);
                    type = 5;
                }else {
                    Log.e("查询条件错误", key);
                }
            }
        });
        // 排序
        fvTopFilter.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(FilterEntity entity) {
                String key = entity.getKey();  // key是条目的名字
                Log.e("点击了排序的", key);
                // Filter items map to state 8 for price high to low and 7 for low to high, sharing
                // the same reset-then-query pattern as the sort items.
                if ("价格从高到低".equals(key)){
                    deleteData();
                    initTiaoJianData(0, 10, 8);
                    type = 8 ;
                }else if ("价格从低到高".equals(key)){
                    deleteData();
                    initTiaoJianData(0, 10, 7);
                    type = 7 ;
                }else {
                    Log.e("查询条件错误", key);
                }
            }
        });

        xrefreshview = (XRefreshView) findViewById(R.id.peiliu_xrefreshview);
        peiliu_listview = (ListView) findViewById(R.id.peiliu_listview);
        // The same data list is later passed to setList, so list positions and data indexes match.
        adapter = new YueShangListAdapter(this,4);
        peiliu_listview.setAdapter(adapter);

        // item条目的点击监听
        peiliu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes data directly; this holds only while the adapter shows exactly
                // the list held in data.
                int  mid = data.get(position).getId();
                String name = data.get(position).getName();
                Intent intent = new Intent(ShangMenXiHuActivity.this,ShangMenXiHuXiangQingActivity.class);
                intent.putExtra("mid",mid);
                intent.putExtra("name",name);
                startActivity(intent);

            }
        });
        // Both directions start enabled; parseJsonToList later turns pull-up off once a short or
        // empty page arrives.
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setPullLoadEnable(true);
        // 设置上次刷新的时间
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        // 设置是否在初始化完成后触发下拉刷新
        xrefreshview.setAutoRefresh(false);
        // Refresh and load-more both wait one second on the main thread before acting.
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        xrefreshview.stopRefresh();
                        // Saved to the static field so the next instance can restore it.
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        // Resets count to 0 and bumps requestGen, so a load-more still in flight
                        // cannot append to the new first page.
                        deleteData();
                        // Repeats whichever query is active, always from offset 0 with page size
                        // 10.
                        switch (type){
                            case 100:
                                initData(0,10);
                                break;
                            case 4:
                                initTiaoJianData(0,10,4);
                                break;
                            case 5:
                                initTiaoJianData(0,10,5);
                                break;
                            case 6:
                                initTiaoJianData(0,10,6);
                                break;
                            case 7:
                                initTiaoJianData(0,10,7);
                                break;
                            case 8:
                                initTiaoJianData(0,10,8);
                                break;
                        }
                    }
                }, 1000);
            }
            @Override
            public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances the offset before sending, for example from 10 to 20;
                        // onLoadFailed rolls it back by 10 if this request fails.
                        count=count+10;
                        number=10;
                        Log.e("打印count和number", "count=" + count + ",number=" + number);
                        switch (type){
                            case 100:
                                initData(count,number);
                                break;
                            case 4:
                                initTiaoJianData(count,number,4);
                                break;
                            case 5:
                                initTiaoJianData(count,number,5);
                                break;
                            case 6:
                                initTiaoJianData(count,number,6);
                                break;
                            case 7:
                                initTiaoJianData(count,number,7);
                                break;
                            case 8:
                                initTiaoJianData(count,number,8);
                                break;
                        }
                        // Stops the footer animation right after sending, without waiting for the
                        // response.
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }
            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction is treated as a pull down, anything else as a pull up.
                if (direction > 0) {
                    Toast.makeText(ShangMenXiHuActivity.this, "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ShangMenXiHuActivity.this, "上拉", Toast.LENGTH_SHORT).show();
                }
            }

        });

    }
    // 清空数据
    private void deleteData() {
        // Clearing in place keeps the adapter and the item-click handler working on the same list
        // object.
        if (data != null){
            data.clear();
            count = 0;
            // Invalidates every request already sent, since each one compares its captured
            // generation with this value.
            requestGen++;
            adapter.setList(data);
        }
    }
    // 重置分页参数
    private void deleteCount() {
        // Resets paging to its starting values, the same offset and page size deleteData and
        // onCreate use.
        count = 0;
        number = 10;
    }
    @Override
    public void onClick(View v) {
        // Back closes the activity; the publish button opens the publish screen with no extras.
        switch (v.getId()){
            case R.id.peiliu_back :
                finish();
                break;
            case R.id.peiliu_fabu_img :
                // 进入发布上门洗护的界面
                Intent intent = new Intent(this, FabuShangMenXiHuActivity.class);
                startActivity(intent);
                break;
        }
    }

    // 返回是否是第一次发布信息
    public void getIsUpdate() {
        // The stored uid is the id sent to the query; the callback decides which screen to open
        // from the result.
        int uid = PreferencesUtils.getInt(this, "uid");
        OkHttpUtils
                .get().url("http://203.0.113.10:8080/ttzc/aboutReward/query.jhtml" + "?" + "type="+5+"&"+"id="+uid)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("返回值", response);
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // A non-empty result means a record already exists, so its fields are
                        // passed as extras for editing; only the first element is read.
                        if (0 != jsonArray.length()) {
                            JSONObject object = jsonArray.optJSONObject(0);
                            String area = object.optString("area");        // 区域
                            String img = object.optString("img");           // 头像
                            String shave = object.optString("shave");       // 剃毛
                            String name = object.optString("name");         // 宠物名
                            int id_int = object.optInt("id");               // 宠物id
                            String bath = object.optString("bath");         // 洗澡
                            String card = object.optString("card");         // 梳毛
                            String beauty = object.optString("beauty");         // 护理
                            String content = object.optString("content");     // 内容  特征
                            String mobile = object.optString("mobile");        // 手机号

                            // 否，就是修改信息
                            Intent intent = new Intent(ShangMenXiHuActivity.this, FabuShangMenXiHuActivity.class);
                            intent.putExtra("area", area);
                            intent.putExtra("img", img);
                            intent.putExtra("beauty",beauty);
                            intent.putExtra("name", name);
                            intent.putExtra("id_int", id_int);
                            intent.putExtra("bath", bath);
                            intent.putExtra("card", card);
                            intent.putExtra("shave", shave);
                            intent.putExtra("content", content);
                            intent.putExtra("mobile", mobile);
                            intent.putExtra("isPictrue",false);
                            startActivity(intent);
                        } else {
                            // No record found: the publish screen opens without prefilled fields.
                            Intent intent = new Intent(ShangMenXiHuActivity.this, FabuShangMenXiHuActivity.class);
                            intent.putExtra("isPictrue",false);
                            startActivity(intent);
                        }

                    }catch (JSONException e1){
                            e1.printStackTrace();
                    }
                }
            }
        });

    }



    // 生命周期方法
    @Override
    protected void onResume() {
        super.onResume();
        // 如果不是第一次进这个页面，就需要刷新数据的接口
        if (!isfirst){
            // Runs on every resume after the first, so returning from a detail or publish screen
            // reloads the active query from offset 0.
            deleteData();
            if (type == 100) {
                initData(0,10);
            } else {
                initTiaoJianData(0, 10, type);
            }
        }
        // The first resume follows onCreate, which already requested the first page, so it is
        // skipped to avoid loading the same data twice.
        isfirst = false;
    }



}
