/*
 * Shows a paged list of services for one category, with the category code and coordinates read
 * from the launching Intent, and lets the user re-sort it from a filter bar. Each sort choice,
 * pull-to-refresh and load-more ends in initTiaoJianData, which sends a GET with an offset, page
 * size and sort code. parseJsonToList appends the reply to data and gives the adapter a new list
 * that starts with an empty placeholder row. deleteData runs before each fresh first page: it
 * resets the offset, shows only the placeholder and bumps querySeq, so replies to older queries
 * are dropped; ident keeps the sort code for refresh and paging.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.HomeListZBFWAdapter;
import com.dralavan.tiantianzhengchong.bean.HomeZbfwBean;
import com.dralavan.tiantianzhengchong.stickyHeaderListView.FilterData;
import com.dralavan.tiantianzhengchong.stickyHeaderListView.FilterEntity;
import com.dralavan.tiantianzhengchong.stickyHeaderListView.FuWuFilterView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
服务分类界面
 */
public class TCFWItemActivity extends Activity {
    @Bind(R.id.common_left_imageView)
    ImageView commonLeftImageView;
    @Bind(R.id.common_center_textView)
    TextView commonCenterTextView;
    @Bind(R.id.common_right_textView)
    TextView commonRightTextView;
    @Bind(R.id.common_line_textView)
    TextView commonLineTextView;
    @Bind(R.id.peiliu_listview)
    ListView peiliuListview;
    @Bind(R.id.peiliu_xrefreshview)
    XRefreshView peiliuXrefreshview;
    @Bind(R.id.fv_top_filter)
    FuWuFilterView fvTopFilter;
    private FilterData filterData;
    private HomeListZBFWAdapter adapter;
    //记录下拉刷新的时间
    public static long lastRefreshTime;
    private int type;
    /**
     * Sort code of the last chosen filter; before any is picked, 5 (全部查询), as the first load.
     */
    private int ident=5;
    private List<HomeZbfwBean> data;
    //交给适配器的数据，首项为空的占位头部
    private List<HomeZbfwBean> datas;
    /**
     * Offset of the last page requested; it is 0 after a reset, and each load-more adds 10 to it.
     */
    private int count=0;
    /**
     * Page size sent with each load-more request; every request sends 10.
     */
    private int number=10;
    //每次清空数据后递增，用于忽略旧查询的返回结果
    private int querySeq=0;
    private double longitude;
    private double latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcfwitem);
        ButterKnife.bind(this);
        //获取分类数据，例如商店，美容。。。。。。
        type=getIntent().getIntExtra("type",0);
        //获取经纬度坐标
        latitude=getIntent().getDoubleExtra("latitude",0);
        longitude=getIntent().getDoubleExtra("longitude",0);
        data=new ArrayList<>();
        // The first page is requested with offset 0, size 10 and sort code 5. initView runs right
        // after the request is queued and creates the adapter that parseJsonToList fills.
        initTiaoJianData(0,10,5);
        initView();
    }
    private void initView() {
        commonLeftImageView.setVisibility(View.VISIBLE);
        commonLineTextView.setVisibility(View.GONE);
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Category codes 0 to 7 each set a title; any other code leaves the title as the layout
        // has it.
        switch (type){
            case 0:
                commonCenterTextView.setText("商店");
                break;
            case 1:
                commonCenterTextView.setText("美容");
                break;
            case 2:
                commonCenterTextView.setText("摄影");
                break;
            case 3:
                commonCenterTextView.setText("娱乐");
                break;
            case 4:
                commonCenterTextView.setText("训练");
                break;
            case 5:
                commonCenterTextView.setText("医疗");
                break;
            case 6:
                commonCenterTextView.setText("托运");
                break;
            case 7:
                commonCenterTextView.setText("殡葬");
                break;
        }
        //初始化筛选数据
        List<FilterEntity> list_zonghe = new ArrayList<>();
        list_zonghe.add(new FilterEntity("全部查询","1"));
        list_zonghe.add(new FilterEntity("时间从远到近","2"));
        list_zonghe.add(new FilterEntity("时间从近到远","3"));
        List<FilterEntity> list_dizhi = new ArrayList<>();
        list_dizhi.add(new FilterEntity("地址从远到近","1"));
        list_dizhi.add(new FilterEntity("地址从近到远","2"));

        filterData = new FilterData();
        filterData.setCategory(list_zonghe);
        filterData.setSorts(list_zonghe);
        filterData.setFilters(list_dizhi);

        fvTopFilter.setFilterData(this, filterData);
        fvTopFilter.setOnFilterClickListener(new FuWuFilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                fvTopFilter.showFilterLayout(position);
            }
        });
        fvTopFilter.setOnItemSortClickListener(new FuWuFilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(FilterEntity sort) {
                String title =sort.getKey();
                Log.e("点击了筛选的",title);
                // Each recognised label clears the list and asks for the first page with its sort
                // code, then stores that code in ident so refresh and load-more reuse it. The
                // request takes the code as an argument, so storing ident after the call does not
                // change what is sent. Note that the key is matched against the display texts, not
                // against the "1", "2" and "3" values given to the entities.
                if ("全部查询".equals(title)) {
                    //重新服务器请求数据
                    deleteData();
                    initTiaoJianData(0,10,5);
                    ident=5;
                } else if ("时间从近到远".equals(title)) {
                    deleteData();
                    initTiaoJianData(0,10,1);
                    ident=1;
                } else if ("时间从远到近".equals(title)) {
                    deleteData();
                    initTiaoJianData(0,10,2);
                    ident=2;
                }else
                    Log.e("查询条件错误",title);
            }
        });
        fvTopFilter.setOnItemFilterClickListener(new FuWuFilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(FilterEntity filter) {
                String title = filter.getKey();
                Log.e("点击了排序的",title);
                // Address sorts use codes 3 and 4, so they share one ident with the time sorts;
                // picking one replaces the other.
                if ("地址从近到远".equals(title)) {
                    deleteData();
                    initTiaoJianData(0,10,3);
                    ident=3;
                } else if ("地址从远到近".equals(title)) {
                    deleteData();
                    initTiaoJianData(0,10,4);
                    ident=4;
                }else
                    Log.e("查询条件错误",title);
            }
        });
        adapter=new HomeListZBFWAdapter(this,1);
        peiliuListview.setAdapter(adapter);
        peiliuListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击列表项出现的动作
                Log.e("position",position+"");
                // Row 0 is the empty placeholder that parseJsonToList puts first, so tapping it
                // does nothing, and row p maps to data.get(p - 1). For example, tapping row 3
                // opens the detail screen with the id of data[2].
                if (position!=0){
                    int mid =  data.get(position-1).getId();
                    //传到详情界面去
                    Intent intent=new Intent(TCFWItemActivity.this, FuwuXiangQingActivity.class);
                    intent.putExtra("id",mid);
                    startActivity(intent);

                }
            }
        });
        //XReflashView初始化
        peiliuXrefreshview.setPullRefreshEnable(true);
        peiliuXrefreshview.setPullLoadEnable(true);
        //获得最后一次刷新时间
        peiliuXrefreshview.restoreLastRefreshTime(lastRefreshTime);
        peiliuXrefreshview.setAutoRefresh(false);
        peiliuXrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新的时候
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        peiliuXrefreshview.stopRefresh();
                        //记录最后一次刷新的时间
                        lastRefreshTime =peiliuXrefreshview.getLastRefreshTime();
                        deleteData();
                        switch (ident){
                            case 1:
                                //从近到远
                                initTiaoJianData(0,10,1);
                                break;
                            case 2:
                                //从远到近
                                initTiaoJianData(0,10,2);
                                break;
                            case 3:
                                //地址从近到远
                                initTiaoJianData(0,10,3);
                                break;
                            case 4:
                                //地址从远到近
                                initTiaoJianData(0,10,4);
                                break;
                            case 5:
                                //全部查询
                                initTiaoJianData(0,10,5);
                                break;
                        }
                    }
                }, 1000);
            }
            @Override
            public void onLoadMore(boolean isSlience) {
                // Each load-more moves the offset on by one page, so the first asks for offset 10
                // and the next for 20. stopLoadMore runs as soon as the request is sent, not when
                // the reply comes back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The offset is advanced before the request is sent. If the request fails,
                        // onError steps the offset back so the page is requested again.
                        count=count+10;
                        number=10;
                        Log.e("打印count和number","count="+count+",number="+number);
                        //上拉加载的动作
                        initTiaoJianData(count,number,ident);
                        peiliuXrefreshview.stopLoadMore();
                    }
                }, 1000);
            }
            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
            }
        });
    }
    /*
    多条件查询
     */
    private void initTiaoJianData( int count,int number,int ident) {
        // seq and page capture the query generation and the offset at send time, so that the
        // callbacks can tell whether the screen has moved on since this request was sent.
        final int seq=querySeq;
        final int page=count;
        // state is always 1. count and number give the offset and page size, and ident the sort
        // code; the coordinates are 0 when the Intent carried none.
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/waiter/queryClass.jhtml?type="+type
                +"&state="+1+"&count="+count+"&number="+number+"&ident="+ident+"&longitude="+longitude+"&latitude="+latitude).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The offset is stepped back only when no reset has happened since (seq still
                // current), the page was not the first (offset 0 has nothing to step back to), and
                // no later load-more has moved count. For example, if page 20 fails while count is
                // still 20, count becomes 10, so the next load-more asks for 20 again.
                if (seq==querySeq && page>0 && TCFWItemActivity.this.count==page) {
                    TCFWItemActivity.this.count=page-10;
                }
            }
            @Override
            public void onResponse(String response, int id) {
                Log.e("分类查询的数据",response);
                // A reply sent before the last deleteData carries an older seq and is dropped, so
                // it cannot mix into the newly sorted list.
                if (response!=null && seq==querySeq){
                    parseJsonToList(response);
                }
            }
        });
    }
    private void parseJsonToList(String response) {
        try {
            // A reply that is not a JSON array throws JSONException, which is caught below; in
            // that case the list and the load-more setting stay as they were.
            JSONArray jsonArray=new JSONArray(response);
            if (jsonArray.length()!=0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    HomeZbfwBean homeZbfwBean = new HomeZbfwBean();
                    // Missing fields come back as an empty string from optString and as 0 from
                    // optInt.
                    homeZbfwBean.setImg(jsonObject.optString("img"));
                    homeZbfwBean.setTitle(jsonObject.optString("name"));
                    homeZbfwBean.setAddress(jsonObject.optString("area"));
                    homeZbfwBean.setStar(jsonObject.optInt("star"));
                    homeZbfwBean.setId(jsonObject.optInt("id"));
                    data.add(homeZbfwBean);
                }
                // datas is built from scratch on each reply: the placeholder first, then every
                // item gathered so far. For example, 12 items in data give 13 rows.
                datas = new ArrayList<>();
                for (int j = 0; j < data.size() + 1; j++) {
                    if (j == 0) {
                        datas.add(new HomeZbfwBean());
                    } else {
                        datas.add(data.get((j - 1)));
                    }

                }
                // runOnUiThread makes the adapter change on the main thread, whatever thread
                // delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(datas);
                    }
                });
                // A page shorter than the page size of 10 is taken as the last one, so load-more
                // is switched off. A full page of 10 keeps it on.
                if (jsonArray.length()<10)
                    peiliuXrefreshview.setPullLoadEnable(false);
                    else
                    peiliuXrefreshview.setPullLoadEnable(true);
            }else {
                // An empty array adds nothing and leaves the adapter's list as it was, but
                // switches off load-more.
                peiliuXrefreshview.setPullLoadEnable(false);//底部没有更多数据了。。。。。。
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * 删除集合中的所有数据，准备加载新的排序后的数据
     */
    private void deleteData(){
        // Bumping querySeq makes every reply that is still pending stale. data is created in
        // onCreate before any listener can call this, so count is reset to 0 here.
        querySeq++;
        if (data!=null){
            data.clear();
            count=0;
        }
        // The adapter is left with only the placeholder row, so the list looks empty while the new
        // first page loads.
        List<HomeZbfwBean> empty=new ArrayList<>();
        empty.add(new HomeZbfwBean());
        adapter.setList(empty);
    }
}
