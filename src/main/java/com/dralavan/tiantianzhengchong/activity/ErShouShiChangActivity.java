/*
 * Shows a paged list of second-hand market listings fetched from a server, with pull-to-refresh,
 * load-more, and sort or filter choices that switch to a conditional query. Every request builds a
 * GET URL from an offset (count) and a page size (number). Its reply goes to parseJsonToList,
 * which appends rows to data and hands the list to the adapter. The field type remembers which
 * query is active (100 for the plain one, a state code otherwise), so refresh, load-more and
 * onResume repeat the same query. deleteData clears the list, resets the offset and bumps
 * requestGen, and replies to requests sent before that bump are dropped.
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
 * 二手市场
 */
public class ErShouShiChangActivity extends Activity implements View.OnClickListener {
    private ListView peiliu_listview;
    private ImageView peiliu_back;
    private ImageButton peiliu_fabu_img;
    private TextView peiliu_textview;
    /**
     * Rows shown by the list view; the adapter is handed this same list, so a clicked position
     * indexes it directly.
     */
    private List<PeiLiuBean> data;
    private YueShangListAdapter adapter;
    /**
     * Besides 100, the only values assigned are the state codes 4, 5, 6, 7 and 8 sent with the
     * conditional query; refresh and load-more switch on exactly these.
     */
    private int type=100;//筛选的类型，默认100是普通查询
    private XRefreshView xrefreshview;
    /**
     * Static so the last pull-to-refresh time shown by the header survives a new instance of this
     * screen.
     */
    public static long lastRefreshTime;
    /**
     * Offset of the first row of the last page requested; load-more adds 10 before sending, giving
     * offsets 0, 10, 20 and so on.
     */
    private int count=0;
    /**
     * Page size sent with every request; nothing shown here sets it to anything but 10.
     */
    private int number=10;
    private boolean isfirst =true;//第一次进入
    /**
     * Generation counter: each request captures it when sent and parses its reply only if
     * deleteData has not bumped it since, so a late page for an old filter is not appended to a
     * freshly cleared list.
     */
    private int requestGen = 0;

    //筛选的按钮
    private FilterView fvTopFilter;
    private FilterData filterData;
    /**
     * Read once in onCreate and pasted into the conditional query URL as text, together with
     * latitude.
     */
    private String longitude;
    private String latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pei_liu);

        data =new ArrayList<>();
        latitude = PreferencesUtils.getString(this, "latitude");
        longitude = PreferencesUtils.getString(this, "longitude");


        // The reply is handled in a callback that uses adapter and xrefreshview, both of which
        // initView creates on the next line.
        initData(0,10);
        initView();
    }

    //普通查询的数据
    private void initData(final int count, final int number) {
        final int gen = requestGen;
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/aboutReward/queryList.jhtml?type=7&count="+count+"&number="+number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // count here is the parameter and the field is reached through the outer
                        // instance. A failed load-more page rolls the offset back unless a later
                        // request has already moved it: a failure at 20 leaves count at 10, so the
                        // next load-more asks for 20 again. Page 0 is never rolled back.
                        if (count > 0 && ErShouShiChangActivity.this.count == count) {
                            ErShouShiChangActivity.this.count = count - number;
                        }
                        Toast.makeText(ErShouShiChangActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("分类查询的数据",response);
                        // Drops the reply if deleteData ran after this request was sent.
                        if (response != null && gen == requestGen) {
                            parseJsonToList(response);
                        }

                    }
                });
    }

    //条件查询的数据
    private void initTiaoJianData(final int count,final int number,int state) {
        final int gen = requestGen;
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/aboutReward/findOneList.jhtml?type=7&count="+count+"&number="+number+"&state="+state+"&longitude="+longitude+"&latitude="+latitude)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Same rollback rule as in initData, applied to the conditional query.
                        if (count > 0 && ErShouShiChangActivity.this.count == count) {
                            ErShouShiChangActivity.this.count = count - number;
                        }
                        Toast.makeText(ErShouShiChangActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("分类查询的数据",response);
                        if (response != null && gen == requestGen) {
                            parseJsonToList(response);
                        }

                    }
                });
    }

    /**
     * Rows are appended to data, never replacing it, so callers clear the list with deleteData
     * before asking for page 0. A reply that is not a JSON array is only printed and changes
     * nothing.
     */
    private void parseJsonToList(final String response) {
        try {
            JSONArray jsonArray=new JSONArray(response);

            // An empty array means there are no more rows, so only load-more is turned off and the
            // list stays as it is.
            if(jsonArray.length()!=0){
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject=jsonArray.optJSONObject(i);

                    PeiLiuBean peiLiuBean=new PeiLiuBean();
                    peiLiuBean.setImg(jsonObject.optString("img"));
                    peiLiuBean.setName(jsonObject.optString("name"));
                    peiLiuBean.setArea(jsonObject.optString("area"));
                    peiLiuBean.setPrice(jsonObject.optString("price"));

                    // optInt and optString fill a missing key with 0 or an empty string instead of
                    // throwing.
                    peiLiuBean.setId(jsonObject.optInt("id"));
                    peiLiuBean.setState(jsonObject.optString("state"));
                    peiLiuBean.setMemberimg(jsonObject.optString("memberimg"));
                    peiLiuBean.setMemberid(jsonObject.optInt("memberid"));
                    peiLiuBean.setNickname(jsonObject.optString("nickname"));

                    data.add(peiLiuBean);
                }
                // The adapter update is posted to the UI thread after data has been filled.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(data);
                        Log.e("分类查询的data",data.size()+"");
                    }
                });
                // A page shorter than 10 rows is taken as the last one: 7 rows turn load-more off,
                // while exactly 10 rows leave it on even if nothing follows.
                if(jsonArray.length()<10){
                    //不足一页，不能再加载更多
                    xrefreshview.setPullLoadEnable(false);
                }else {
                    xrefreshview.setPullLoadEnable(true);
                }

            }else {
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
        peiliu_textview.setText("二手市场");

        fvTopFilter = (FilterView) findViewById(R.id.fv_top_filter);
        filterData=new FilterData();
        filterData.setCategory(ModelUtil.getCategoryData());
        filterData.setSorts(ModelUtil.getSortData());
        filterData.setFilters(ModelUtil.getFilterData());

        fvTopFilter.setFilterData(this,filterData);
        fvTopFilter.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                // Opens the drop-down panel for the tapped tab position.
                fvTopFilter.showFilterLayout(position);
            }
        });
        fvTopFilter.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(FilterEntity entity) {
                String key=entity.getKey();
                Log.e("点击了筛选的",key);
                // Each choice clears the list (bumping the generation), asks for page 0 with its
                // state code, and records that code in type so refresh and load-more keep it. An
                // unknown key only logs and leaves the list and type unchanged.
                if("全部查询".equals(key)){
                    deleteData();
                    initTiaoJianData(0,10,4);
                    type=4;
                }else if("时间从远到近".equals(key)){
                    deleteData();
                    initTiaoJianData(0,10,6);
                    type=6;
                }else if("时间从近到远".equals(key)){
                    deleteData();
                    initTiaoJianData(0,10,5);
                    type=5;
                }else {
                    Log.e("查询条件错误",key);
                }
            }
        });
        fvTopFilter.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(FilterEntity entity) {
                String key=entity.getKey();
                Log.e("点击了排序的",key);
                // The price choices map to codes 8 and 7 in the same way as the sort choices.
                if("价格从高到低".equals(key)){
                    deleteData();
                    initTiaoJianData(0,10,8);
                    type=8;
                }else if("价格从低到高".equals(key)){
                    deleteData();
                    initTiaoJianData(0,10,7);
                    type=7;
                }else {
                    Log.e("查询条件错误",key);
                }
            }
        });



        xrefreshview=(XRefreshView) findViewById(R.id.peiliu_xrefreshview);
        peiliu_listview = (ListView) findViewById(R.id.peiliu_listview);
        adapter = new YueShangListAdapter(ErShouShiChangActivity.this, 5);
        peiliu_listview.setAdapter(adapter);
        peiliu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes data directly because the adapter was given this same list.
                int mid=data.get(position).getId();
                String name=data.get(position).getName();

                //打开相应的详情
                Intent intent=new Intent(ErShouShiChangActivity.this,ErShouShiChangXiangQingActivity.class);
                intent.putExtra("mid",mid);
                intent.putExtra("name",name);
                startActivity(intent);
            }
        });

        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setPullLoadEnable(true);
        //恢复上一次下拉刷新的时间
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        //关闭自动刷新
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay the header is closed, its time is saved to the static
                // field, the list is cleared, and page 0 of the active type is requested. A type
                // outside the listed codes would only clear the list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xrefreshview.stopRefresh();
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        deleteData();
                        switch (type){
                            //普通查询
                            case 100:
                                initData(0,10);
                                break;
                            //二手市场，全部查询
                            case 4:
                                initTiaoJianData(0,10,4);
                                break;
                            //二手市场，时间从远到近
                            case 6:
                                initTiaoJianData(0,10,6);
                                break;
                            //二手市场，时间从近到远
                            case 5:
                                initTiaoJianData(0,10,5);
                                break;
                            //二手市场，价格从低到高
                            case 7:
                                initTiaoJianData(0,10,7);
                                break;
                            //二手市场，价格从高到低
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
                        // The offset advances before sending, and a failure rolls it back in the
                        // error callback. stopLoadMore runs as soon as the request is sent, not
                        // when the reply arrives.
                        count+=10;
                        number=10;
                        Log.e("打印count和number","count="+count+",number="+number);
                        //type默认100
                        switch (type){
                            //普通查询
                            case 100:
                                initData(count,number);
                                break;
                            //二手市场，全部查询
                            case 4:
                                initTiaoJianData(count,number,4);
                                break;
                            //二手市场，时间从远到近
                            case 6:
                                initTiaoJianData(count,number,6);
                                break;
                            //二手市场，时间从近到远
                            case 5:
                                initTiaoJianData(count,number,5);
                                break;
                            //二手市场，价格从低到高
                            case 7:
                                initTiaoJianData(count,number,7);
                                break;
                            //二手市场，价格从高到低
                            case 8:
                                initTiaoJianData(count,number,8);
                                break;
                        }

                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction is a pull down; each release shows a toast naming the
                // direction.
                if (direction > 0) {
                    Toast.makeText(ErShouShiChangActivity.this, "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ErShouShiChangActivity.this, "上拉", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * data is assigned in onCreate, so the null check only matters before that. The emptied list
     * is pushed to the adapter at once, so old rows vanish before the new page arrives.
     */
    private void deleteData() {
        if(data !=null) {
            data.clear();
            count=0;
            requestGen++;
            adapter.setList(data);
        }
    }
    /**
     * Resets paging to the first page of 10 rows without clearing data or bumping requestGen, so
     * replies already in flight are still appended.
     */
    private void deleteCount() {
        count=0;
        number=10;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.peiliu_back:
                finish();
                break;
            // Opens the publish screen with no extras, unlike getIsUpdate, which prefills it.
            case R.id.peiliu_fabu_img:
                Intent intent=new Intent(ErShouShiChangActivity.this, FabuErShouShiChangActivity.class);
                startActivity(intent);
                break;
        }
    }



    /**
     * Fetches the current user's own listing by the uid stored in preferences and opens the
     * publish screen. If a row exists, the screen is prefilled from it; if the array is empty, it
     * opens with isPictrue set to false. Network errors and malformed replies do nothing visible.
     */
    public void getIsUpdate(){
        final int uid = PreferencesUtils.getInt(this, "uid");

        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/aboutReward/query.jhtml?type=7&id="+uid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(final String response, int id) {
                        Log.e("返回值",response);
                        if (response!=null){

                            try {
                                JSONArray jsonArray=new JSONArray(response);
                                if(jsonArray.length()!=0){
                                    // Only the first row is read; any further rows are ignored.
                                    JSONObject jsonObject=jsonArray.optJSONObject(0);
                                    String area=jsonObject.optString("area");
                                    String img=jsonObject.optString("img");
                                    String price=jsonObject.optString("price");

                                    String name=jsonObject.optString("name");
                                    int id_int=jsonObject.optInt("id");

                                    String old=jsonObject.optString("old");
                                    String card=jsonObject.optString("card");
                                    String goods=jsonObject.optString("goods");
                                    String content=jsonObject.optString("content");
                                    String mobile=jsonObject.optString("mobile");
                                    String price2=jsonObject.optString("price2");

                                    // Each field of the row becomes an extra under the same key,
                                    // except id, which is sent as id_int.
                                    Intent intent=new Intent(ErShouShiChangActivity.this, FabuErShouShiChangActivity.class);
                                    intent.putExtra("area",area);
                                    intent.putExtra("img",img);
                                    intent.putExtra("price",price);
                                    intent.putExtra("name",name);
                                    intent.putExtra("id_int",id_int);

                                    intent.putExtra("old",old);
                                    intent.putExtra("card",card);
                                    intent.putExtra("goods",goods);
                                    intent.putExtra("content",content);
                                    intent.putExtra("mobile",mobile);
                                    intent.putExtra("price2",price2);

                                    startActivity(intent);

                                }else {
                                    Intent intent=new Intent(ErShouShiChangActivity.this, FabuErShouShiChangActivity.class);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as coming back from the publish or details screen, clear the list
        // and reload page 0 of the current type. type keeps its old value, so the next refresh
        // still uses the last chosen filter.
        if (!isfirst){
            deleteData();
            if (type==100){
                initData(0,10);
            }else {
                initTiaoJianData(0,10,type);
            }
        }
        // The first resume is skipped because onCreate has already requested page 0; clearing the
        // flag here makes every later resume reload.
        isfirst =false;

    }


}
