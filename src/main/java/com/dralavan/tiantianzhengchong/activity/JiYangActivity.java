/*
 * Shows the foster-care (寄养) listing. Rows are paged from the server into one shared list,
 * filtered and sorted through the top FilterView, with pull-to-refresh and load-more from
 * XRefreshView. initData fetches the default list and initTiaoJianData the filtered or sorted one,
 * and both hand their JSON to parseJsonToList, which appends to data and pushes it to the adapter.
 * type remembers the active query so refresh, load-more and onResume repeat it, and count holds
 * the current page offset. requestSeq, bumped by deleteData, lets callbacks drop responses meant
 * for a list that has since been cleared. Tapping a row opens its detail screen, and the publish
 * button opens one of two forms.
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
 * 寄养界面
 */
public class JiYangActivity extends Activity implements View.OnClickListener{
    private ImageView peiliu_back;      //返回按钮
    private XRefreshView xrefreshview;

    //筛选器控件
    private FilterView fvTopFilter;
    /**
     * Holds the category, sort and filter option lists that are handed to the filter view in
     * initView.
     */
    private FilterData filterData;

    private TextView peiliu_textview;   //标题
    private ListView peiliu_listview;
    private ImageButton peiliu_fabu_img;     //发布

    //点击下拉刷新和上拉刷新等的私有变量
    private List<PeiLiuBean> data;
    private int type=100;//100 代表默认列表，4~8 为筛选和排序条件对应的 state
    /**
     * Offset of the last requested page. Load-more adds 10 before sending, so the second page asks
     * for count=10.
     */
    private int count=0;
    /**
     * Page size sent with load-more, which resets it to 10 each time.
     */
    private int number=10;
    /**
     * Lets onResume skip the reload on the first resume, because onCreate has already requested
     * the first page.
     */
    private boolean isfirst=true;
    /**
     * Bumped each time the list is cleared, so responses to requests sent before that are dropped.
     */
    private int requestSeq=0;
    /**
     * Static, so the last refresh time shown by the pull header carries over to later instances of
     * this screen.
     */
    public static long lastRefreshTime;
    private YueShangListAdapter adapter;

    /**
     * Read once from preferences in onCreate and sent only with the filtered queries.
     */
    private String latitude;
    private String longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pei_liu);
        data=new ArrayList<>();
        latitude = PreferencesUtils.getString(this, "latitude");
        longitude = PreferencesUtils.getString(this, "longitude");

        // Requested before initView, but parseJsonToList uses adapter and xrefreshview, which
        // exist only once initView has run.
        initData(0,10);
        initView();
    }

    /**
     * Fetches one page of the unfiltered list starting at offset count. seq and sent are captured
     * at send time so the callbacks can tell whether the list they belong to is still the current
     * one.
     */
    private void initData(int count, int number) {
        final int seq = requestSeq;
        final int sent = count;
        OkHttpUtils
                .get()
                .url("http://203.0.113.1:8080/ttzc/aboutReward/queryList.jhtml?type=2&count=" + count + "&number=" + number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls back only a failed load-more page. sent > 0 excludes first pages,
                        // and count == sent checks that no later page has moved the offset.
                        // Example: count goes from 10 to 20 and the request for 20 fails; count
                        // returns to 10, so the next load-more asks for 20 again.
                        if (seq == requestSeq && sent > 0 && JiYangActivity.this.count == sent) {
                            JiYangActivity.this.count = sent - 10;
                            Toast.makeText(JiYangActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("分类查询的数据", response);
                        // A response with a different seq was sent before deleteData last cleared
                        // the list, so appending it would mix in rows from an old query.
                        if (response != null && seq == requestSeq) {
                            parseJsonToList(response);
                        }
                    }
                });
    }

    /**
     * Same flow as initData, but for a filter or sort choice. state selects the query (4 to 8, as
     * set by the filter listeners), and the stored coordinates are sent along.
     */
    private void initTiaoJianData(int count, int number,int state) {
        final int seq = requestSeq;
        final int sent = count;
        OkHttpUtils
                .get()
                .url("http://203.0.113.1:8080/ttzc/aboutReward/findOneList.jhtml?type=2&count=" + count + "&number=" + number + "&state="+state + "&longitude=" + longitude + "&latitude=" + latitude)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Same rollback rule as in initData: only the newest load-more page of the
                        // current list is undone.
                        if (seq == requestSeq && sent > 0 && JiYangActivity.this.count == sent) {
                            JiYangActivity.this.count = sent - 10;
                            Toast.makeText(JiYangActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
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
     * Appends the parsed rows to data rather than replacing it. Callers that want a fresh list
     * must call deleteData first. Malformed JSON is only logged, and the list is left unchanged.
     */
    private void parseJsonToList(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The opt getters below give an empty string or 0 when a key is missing, so an
                    // incomplete row still becomes a bean.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    PeiLiuBean bean = new PeiLiuBean();
                    bean.setImg(jsonObject.optString("img"));
                    bean.setName(jsonObject.optString("name"));
                    bean.setArea(jsonObject.optString("area"));
                    bean.setPrice(jsonObject.optString("price"));
                    bean.setId(jsonObject.optInt("id"));
                    bean.setState(jsonObject.optString("state"));
                    bean.setMemberimg(jsonObject.optString("memberimg"));
                    bean.setMemberid(jsonObject.optInt("memberid"));
                    bean.setNickname(jsonObject.optString("nickname"));
                    data.add(bean);
                }
                // The adapter gets the whole accumulated list, not just this page.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(data);
                        Log.e("分类查询的data", data.size() + "");
                    }
                });
                // A short page ends paging. For example, 7 rows disables load-more, while exactly
                // 10 keeps it on. An empty array also disables it and leaves the adapter
                // untouched.
                if(jsonArray.length()<10)
                {
                    xrefreshview.setPullLoadEnable(false);	//取消上拉刷新
                }
                else
                {
                    xrefreshview.setPullLoadEnable(true);	//启用上拉刷新
                }
            } else {
                xrefreshview.setPullLoadEnable(false);	//取消上拉刷新
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView(){
        peiliu_back=(ImageView)findViewById(R.id.peiliu_back);
        peiliu_back.setOnClickListener(this);

        peiliu_fabu_img=(ImageButton)findViewById(R.id.peiliu_fabu_img);
        peiliu_fabu_img.setOnClickListener(this);

        peiliu_textview=(TextView)findViewById(R.id.peiliu_textview);
        peiliu_textview.setText("寄养");

        fvTopFilter = (FilterView) findViewById(R.id.fv_top_filter);
        filterData = new FilterData();
        filterData.setCategory(ModelUtil.getCategoryData());//筛选
        filterData.setSorts(ModelUtil.getSortData());//排序
        filterData.setFilters(ModelUtil.getFilterData());//排序
        fvTopFilter.setFilterData(this, filterData);

        fvTopFilter.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                // Opens the drop-down panel for the tapped filter tab.
                fvTopFilter.showFilterLayout(position);
            }
        });

        //筛选列表项的点击事件
        fvTopFilter.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(FilterEntity filterEntity) {
                String key = filterEntity.getKey();
                Log.e("点击了筛选的",key);

                // Each recognized key clears the list first, so requestSeq is bumped before the
                // new request captures it. It then records type so that refresh and load-more
                // repeat the same query. Unknown keys are only logged.
                if ( "全部查询".equals(key)) {
                    deleteData();
                    initTiaoJianData(0,10,4);
                    type = 4;
                }else if("时间从远到近".equals(key)){
                    deleteData();
                    initTiaoJianData(0, 10,6);
                    type = 6;
                }else if ( "时间从近到远".equals(key)){
                    deleteData();
                    initTiaoJianData(0, 10,5);
                    type = 5;
                }else{
                    Log.e("查询条件错误", key);
                }
            }
        });

        //排序列表项的点击事件
        fvTopFilter.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(FilterEntity filterEntity) {
                String key = filterEntity.getKey();
                Log.e("点击了排序的",key);
                 // The price sorts map to state 8 (high to low) and 7 (low to high) and follow the
                 // same clear, request, record order.
                 if ("价格从高到低".equals(key)){
                    deleteData();
                    initTiaoJianData(0, 10,8);
                    type = 8;
                }else if ("价格从低到高".equals(key)){
                    deleteData();
                    initTiaoJianData(0, 10,7);
                    type = 7;
                }else{
                    Log.e("查询条件错误", key);
                }
            }
        });


        xrefreshview = (XRefreshView) findViewById(R.id.peiliu_xrefreshview);
        peiliu_listview = (ListView) findViewById(R.id.peiliu_listview);

        adapter = new YueShangListAdapter(this,2);
        peiliu_listview.setAdapter(adapter);
        peiliu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes data directly, so rows must stay in the order last handed to the
                // adapter. The detail screen receives the row's id as mid, along with its name.
                int mid = data.get(position).getId();
                String name=data.get(position).getName();
                Intent intent = new Intent(JiYangActivity.this, JiYangXiangQingActivity.class);
                intent.putExtra("mid", mid);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });

// 设置下拉刷新是否可用
        xrefreshview.setPullRefreshEnable(true);
// 设置上拉加载是否可用
        xrefreshview.setPullLoadEnable(true);
// 设置上次刷新的时间
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
// 设置是否自动刷新
        xrefreshview.setAutoRefresh(false);

        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override public void onRefresh() {
                // The reload waits one second on the main thread. stopRefresh runs first, then the
                // list is cleared and the first page of the current type is requested again.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
// 刷新完成必须调用此方法停止加载
                        xrefreshview.stopRefresh();
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        deleteData();
                        // In this class type only ever takes 100 or 4 to 8, so each value it can
                        // hold has a case.
                        switch (type) {
                            case 100:
                                initData(0,10);
                                break;
                            case 4:
                                initTiaoJianData(0,10,4);
                                break;
                            case 5:
                                initTiaoJianData(0, 10,5);
                                break;
                            case 6:
                                initTiaoJianData(0, 10,6);
                                break;
                            case 7:
                                initTiaoJianData(0, 10,7);
                                break;
                            case 8:
                                initTiaoJianData(0, 10,8);
                                break;
                        }
                    }
                }, 1000);
            }

            @Override public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        // Advances the offset before sending, so pages go 0, 10, 20 and so on. A
                        // failed page is rolled back by the onError handlers.
                        count = count + 10;
                        number = 10;
                        Log.e("打印count和number", "count=" + count + ",number=" + number);
                        switch (type) {
                            case 100:
                                initData(count, number);
                                break;
                            case 4:
                                initTiaoJianData(count, number,4);
                                break;
                            case 5:
                                initTiaoJianData(count, number,5);
                                break;
                            case 6:
                                initTiaoJianData(count, number,6);
                                break;
                            case 7:
                                initTiaoJianData(count, number,7);
                                break;
                            case 8:
                                initTiaoJianData(count, number,8);
                                break;
                        }
                        // Called right after the request is sent, not when it returns, so the
                        // footer stops while the page may still be loading.
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            @Override public void onRelease(float direction) {
                super.onRelease(direction);
                // Only shows a toast naming the drag direction; a positive direction is a pull
                // down.
                if (direction > 0) {
                    Toast.makeText(JiYangActivity.this, "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(JiYangActivity.this, "上拉", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Empties the shared list and resets the page offset. The adapter is told at once.
     */
    private void deleteData() {
        // Bumping requestSeq here is what invalidates in-flight responses. Every path after
        // onCreate that starts a fresh first page calls this method first.
        if(data!=null){
            data.clear();
            count = 0;
            requestSeq++;
            adapter.setList(data);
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
                Intent intent;
                // The idcard preference picks the form. true opens FabuJiYangActivity; otherwise
                // the common form gets type 2 and isPictrue false.
                if(PreferencesUtils.getBoolean(JiYangActivity.this,"idcard")){
                    intent = new Intent(JiYangActivity.this, FabuJiYangActivity.class);
                }else{
                    intent = new Intent(JiYangActivity.this, FabuJiyangComnonActivity.class);
                    intent.putExtra("type",2);
                    intent.putExtra("isPictrue",false);
                }
                startActivity(intent);
                break;
        }
    }

    public void getIsUpdate(){

    }

    /**
     * Each return to this screen after the first reloads the list with the last chosen filter, so a
     * later pull-refresh or load-more continues the same list.
     */
    @Override
        protected void onResume() {
            super.onResume();
            if(!isfirst){
                deleteData();
                if (type == 100) {
                    initData(0, 10);
                } else {
                    initTiaoJianData(0, 10, type);
                }
            }
            isfirst=false;
    }
}
