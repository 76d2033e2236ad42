/*
 * Shows a paged list of photography listings from the server, either unfiltered (type 100) or
 * narrowed by a filter or sort state (4 to 8), and lets the user open a listing or go to the
 * publish screen. initData and initTiaoJianData send GET requests, and their callbacks pass the
 * JSON array to parseJsonToList. That method appends beans to the shared data list and hands the
 * list to the adapter. deleteData clears the list and bumps requestGen, so replies to earlier
 * requests are dropped; filter clicks, refresh and later resumes call it before querying. The type
 * field decides which request refresh, load-more and onResume send, and the loading flag keeps
 * load-more from firing while a request is pending.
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

public class SheYingActivity extends Activity implements View.OnClickListener {

    private ImageView peiliu_back;
    private TextView peiliu_textview;
    private ImageButton peiliu_fabu_img;
    private FilterView fvTopFilter;
    private FilterData filterData;
    private XRefreshView xrefreshview;
    private ListView peiliu_listview;
    private List<PeiLiuBean> data;
    private YueShangListAdapter adapter;
    private TextView line1;
    private TextView line2;
    /**
     * 100 selects the unfiltered query through initData; 4 to 8 are passed as the state parameter
     * of initTiaoJianData. Filter clicks set it, and refresh, load-more and onResume read it.
     */
    private int type = 100;
    /**
     * Offset of the next page; load-more sets it to the number of records already loaded before
     * each request, so the second page asks for count=10, the third for count=20.
     */
    private int count = 0;
    /**
     * Page size; every request in the shown code asks for 10 rows.
     */
    private int number = 10;
    /**
     * Lets onResume skip its reload on the first resume only.
     */
    private boolean isfirst = true;
    /**
     * True from the moment a request is sent until one of its callbacks runs, on success or on
     * error.
     */
    private boolean loading;
    /**
     * Generation counter. Each request captures it, and deleteData increments it. For example, a
     * request sent with gen 0 is still pending when the user picks a sort: requestGen becomes 1
     * and the new request carries 1, so the old reply (0 != 1) is discarded instead of being
     * appended to the cleared list.
     */
    private int requestGen = 0;
    /**
     * Read from preferences in onCreate and sent only by initTiaoJianData, as the stored strings.
     */
    private String latitude;
    private String longitude;
    /**
     * Static, so the time outlives this activity instance and is shown again by the next one's
     * refresh header.
     */
    public static long lastRefreshTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pei_liu);
        // The list must exist before the first request, because the response callback appends to
        // it.
        data = new ArrayList<PeiLiuBean>();
        latitude = PreferencesUtils.getString(this,"latitude");
        longitude = PreferencesUtils.getString(this,"longitude");
        // The request goes out before initView creates the adapter and the refresh view, which
        // parseJsonToList uses when the reply arrives.
        initData(0,10);
        initView();
    }

    /**
     * 查询所有的
     */
    private void initData(int count, int number) {
        // A deleteData call between sending and replying makes this captured value stale.
        final int gen = requestGen;
        loading = true;
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/aboutReward/queryList.jhtml?type=4&count="+count+"&number="+number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error nothing is added, and the list and load-more state stay as they
                        // were.
                        loading = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading = false;
                        Log.e("分类查询的数据",response);
                        // A stale reply is ignored, but loading has already been cleared above.
                        if (response != null && gen == requestGen){
                            parseJsonToList(response);
                        }
                    }
                });
    }

    /**
     * 按条件查询
     */
    private void initTiaoJianData(int count, int number, int state) {
        // Works like initData, but state chooses the filter or sort and the stored location is
        // sent along.
        final int gen = requestGen;
        loading = true;
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/aboutReward/findOneList.jhtml?type=4&count="+count+"&number="+number+"&state="+state+"&longitude="+longitude+"&latitude="+latitude)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading = false;
                        Log.e("分类查询的数据",response);
                        if (response != null && gen == requestGen){
                            parseJsonToList(response);
                        }
                    }
                });
    }

    /**
     * Turns each element of the top-level array into a PeiLiuBean. optString and optInt give "" or
     * 0 for missing keys. The beans are appended to data rather than replacing it, so paging
     * accumulates rows. Load-more is turned on only when a full page came back: 10 rows leaves it
     * on, 7 rows turns it off, and an empty array turns it off without touching the adapter.
     */
    private void parseJsonToList(String response) {
        try {
            // The reply must be a JSON array; any other shape throws JSONException, and nothing is
            // added.
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0){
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
                // The adapter update is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(data);
                        Log.e("分类查询的data",data.size()+"");
                    }
                });
                // The threshold 10 matches the page size requested, so a short page is treated as
                // the last one.
                if (jsonArray.length() < 10) {
                    xrefreshview.setPullLoadEnable(false);
                } else {
                    xrefreshview.setPullLoadEnable(true);
                }
            }else {
                xrefreshview.setPullLoadEnable(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Wires the title bar, the filter bar, the list and the refresh view. Each filter or sort
     * choice clears the list, requests the first page with a state code and records that code in
     * type, so later refreshes and load-mores repeat the same query.
     */
    private void initView() {
        peiliu_back = (ImageView) findViewById(R.id.peiliu_back);
        peiliu_back.setOnClickListener(this);
        peiliu_textview = (TextView) findViewById(R.id.peiliu_textview);
        peiliu_textview.setText("摄影");
        peiliu_fabu_img = (ImageButton) findViewById(R.id.peiliu_fabu_img);
        peiliu_fabu_img.setOnClickListener(this);
        //分类的布局
        fvTopFilter = (FilterView) findViewById(R.id.fv_top_filter);
        filterData = new FilterData();
        filterData.setCategory(ModelUtil.getCategoryData());
        filterData.setSorts(ModelUtil.getSortData());
        filterData.setFilters(ModelUtil.getFilterData());
        fvTopFilter.setFilterData(this, filterData);
        fvTopFilter.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                // Tapping a tab opens that tab's drop-down.
                fvTopFilter.showFilterLayout(position);
            }
        });
        //分类条件点击时间的监听事件
        fvTopFilter.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(FilterEntity categoryEntity) {
                // The key is matched against fixed labels: 全部查询 gives state 4, 时间从远到近 gives 6 and
                // 时间从近到远 gives 5. Any other key is only logged, and the list is left alone.
                String key = categoryEntity.getKey();
                Log.e("点击了筛选的",key);
                if ("全部查询".equals(key)){
                    // Clearing first resets the offset and invalidates any pending reply before
                    // the new first-page request.
                    deleteData();
                    initTiaoJianData(0,10,4);
                    type = 4;
                } else if ("时间从远到近".equals(key)){
                    deleteData();
                    initTiaoJianData(0,10,6);
                    type = 6;
                }else if ("时间从近到远".equals(key)){
                    deleteData();
                    initTiaoJianData(0,10,5);
                    type = 5;
                }else {
                    Log.e("查询条件错误",key);
                }
            }
        });
        //分类条件点击时间的监听事件
        fvTopFilter.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(FilterEntity filterEntity) {
                String key = filterEntity.getKey();
                Log.e("点击了排序的",key);
                // 价格从高到低 gives state 8 and 价格从低到高 gives state 7; unknown keys are only logged.
                if ("价格从高到低".equals(key)){
                    deleteData();
                    initTiaoJianData(0,10,8);
                    type = 8;
                } else if ("价格从低到高".equals(key)){
                    deleteData();
                    initTiaoJianData(0,10,7);
                    type = 7;
                }else {
                    Log.e("查询条件错误",key);
                }
            }
        });
        xrefreshview = (XRefreshView) findViewById(R.id.peiliu_xrefreshview);
        peiliu_listview = (ListView) findViewById(R.id.peiliu_listview);
        adapter = new YueShangListAdapter(this, 3);
        peiliu_listview.setAdapter(adapter);
        peiliu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into data, the same list that was last
                // handed to the adapter.
                int mid = data.get(position).getId();
                String name = data.get(position).getName();
                // The detail screen receives the listing id under "mid", along with its name.
                Intent intent = new Intent(SheYingActivity.this,SheYingXiangQingActivity.class);
                intent.putExtra("mid",mid);
                intent.putExtra("name",name);
                startActivity(intent);
            }
        });
        xrefreshview.setPullRefreshEnable(true); // 设置是否可以下拉刷新
        xrefreshview.setPullLoadEnable(true); // 设置是否可以上拉加载
        xrefreshview.restoreLastRefreshTime(lastRefreshTime); // 恢复上次刷新时间的显示
        xrefreshview.setAutoRefresh(false); // 设置是否在刚开始时自动刷新
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1 s delay, stops the spinner, saves the refresh time, clears the list
                // and re-requests the first page for the current type.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xrefreshview.stopRefresh();
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        deleteData();
                        switch (type) {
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
                            case 100:
                                initData(0,10);
                                break;
                        }
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                // 上拉加载
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips while a request is in flight, then takes the offset from the
                        // records already loaded.
                        if (loading) {
                            xrefreshview.stopLoadMore();
                            return;
                        }
                        // The offset is the number of rows already loaded. For example, with 20
                        // rows shown, count=20 and number=10, so the next request asks for the
                        // rows after those 20.
                        count = data.size();
                        number = 10;
                        Log.e("打印count和number","count="+count+",number="+number);
                        switch (type) {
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
                            case 100:
                                initData(count,number);
                                break;
                        }
                        // The footer is stopped as soon as the request is sent, not when its reply
                        // arrives.
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction is a pull down; anything else is treated as a pull up.
                if (direction > 0) {
                    Toast.makeText(SheYingActivity.this, "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SheYingActivity.this, "上拉", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 删除data数组的数据
     */
    private void deleteData() {
        // Pushes the empty list to the adapter, resets the paging offset and bumps the generation
        // so that in-flight replies are discarded.
        if (data != null){
            data.clear();
            adapter.setList(data);
            count = 0;
            requestGen++;
        }
    }

    /**
     * count设置为0
     */
    private void deleteCount() {
        count = 0;
        number = 10;
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen; the publish button opens FabuSheYingActivity with no extras.
        switch (v.getId()) {
            case R.id.peiliu_back://返回
                finish();
                break;
            case R.id.peiliu_fabu_img://发布信息
                Intent intent = new Intent(this,FabuSheYingActivity.class);
                startActivity(intent);
            break;
        }
    }

    /**
     * 查询猎影信息是否填写
     */
    public void getIsUpdate() {
        // Looks up the current user's own record by the uid stored in preferences, then opens the
        // publish screen. The screen is prefilled when a record exists and blank otherwise, and
        // isPictrue is false in both cases.
        int uid = PreferencesUtils.getInt(this,"uid");
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/aboutReward/query.jhtml?type=4&id="+uid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("返回值",response);
                        if (response != null){
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                // An empty array means no record exists, so the screen opens
                                // blank.
                                if (jsonArray.length() != 0){
                                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                                    String area = jsonObject.optString("area");
                                    String img = jsonObject.optString("img");
                                    // The photoType, photoType1 and photoType2 fields are passed
                                    // on under the extras price, price1 and price2.
                                    String price = jsonObject.optString("photoType");
                                    String price1 = jsonObject.optString("photoType1");
                                    String price2 = jsonObject.optString("photoType2");
                                    String name = jsonObject.optString("name");
                                    int id_int = jsonObject.optInt("id");
                                    String card = jsonObject.optString("card");
                                    String content = jsonObject.optString("content");
                                    String mobile = jsonObject.optString("mobile");
                                    Intent intent = new Intent(SheYingActivity.this, FabuSheYingActivity.class);
                                    intent.putExtra("area" ,area);
                                    intent.putExtra("img" ,img);
                                    intent.putExtra("price" ,price);
                                    intent.putExtra("price1" ,price1);
                                    intent.putExtra("price2" ,price2);
                                    intent.putExtra("name" ,name);
                                    intent.putExtra("id_int" ,id_int);
                                    intent.putExtra("card" ,card);
                                    intent.putExtra("content",content);
                                    intent.putExtra("mobile",mobile);
                                    intent.putExtra("isPictrue",false);
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(SheYingActivity.this, FabuSheYingActivity.class);
                                    intent.putExtra("isPictrue",false);
                                    startActivity(intent);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Skips the first resume, because onCreate has already loaded. Later resumes reload the
     * list for the current type, and type is left as it was.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isfirst){
            deleteData();
            if (type == 100) {
                initData(0,10);
            } else {
                initTiaoJianData(0,10,type);
            }
        }
        // Cleared after the check, so only the very first resume skips the reload.
        isfirst = false;
    }
}
