/*
 * Lists the members of a circle for the uid passed in, loading ten at a time as the user pulls up.
 * initDatas requests a page by offset and size. The first page's JSON is cached in preferences and
 * used when that first request fails. paseJsonToList appends each page to mdatas, then rebuilds
 * alldatas for the adapter with placeholder entries at positions 0 and 2. Item clicks map a
 * position back into alldatas and open that member's home page.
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
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.QuanChengYuanListAdapter;
import com.dralavan.tiantianzhengchong.bean.ChengYuanBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.dralavan.tiantianzhengchong.widget.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChengYuanListActivity extends Activity {

    /**
     * Static, so the last refresh time carries over between instances of this screen.
     */
    public static long lastRefreshTime;
    private MyListView cq_qcy_lv ;
    private ImageButton cq_qcy_back;
    private String chengyuan_api = "http://www.mocky.io/v2/577f15db1000003c25f2621d";
    /**
     * Every member parsed so far, across all pages, in server order.
     */
    private List<ChengYuanBean> mdatas;
    private QuanChengYuanListAdapter adapter;
    /**
     * count is the offset of the last page requested and number is the page size; each load-more
     * step adds 10 to count.
     */
    private int count = 0;
    private int number = 10;
    private XRefreshView xrefreshview;
    /**
     * The adapter's list, rebuilt from mdatas after each parse.
     */
    private List<ChengYuanBean> alldatas;
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheng_yuan_list);
        uid = getIntent().getIntExtra("uid", 0);
        mdatas = new ArrayList<>();
        alldatas = new ArrayList<>();

        // The response comes back asynchronously, after initView has set the adapter and
        // xrefreshview that paseJsonToList uses.
        initDatas(0,10);
        initView();
    }

    private void initView() {
        cq_qcy_back = (ImageButton) findViewById(R.id.cq_qcy_back);
        cq_qcy_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.cq_qcy_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChengYuanListActivity.this, ChengYuanSouSuoActivity.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
            }
        });
        xrefreshview = (XRefreshView) findViewById(R.id.chengyuan_xrefreshview);
        cq_qcy_lv = (MyListView) findViewById(R.id.cq_qcy_lv);
        adapter = new QuanChengYuanListAdapter(this);
        cq_qcy_lv.setAdapter(adapter);
        cq_qcy_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 2 are placeholders, and every other position holds a member; for
                // example, position 3 is the second member.
                if (position != 0 && position != 2) {
                    int id_int = alldatas.get(position).getId();
                    Intent intent = new Intent();
                    intent.setClass(ChengYuanListActivity.this, MineHomeActivity.class);
                    intent.putExtra("uid", id_int);
                    Log.e("成员列表传入的id",id_int+"");
                    startActivity(intent);
                }

            }
        });
        // Only pull-up loading is enabled, so onRefresh below just stops the indicator after one
        // second without reloading.
        xrefreshview.setPullRefreshEnable(false);//设置下拉刷新有否能用
        xrefreshview.setPullLoadEnable(true);//设置上拉加载
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        xrefreshview.setAutoRefresh(false); //关闭自动刷新
        // 刷新回调
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            //下拉刷新
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //停止刷新
                        xrefreshview.stopRefresh();
                        // 记录刷新时间
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                    }
                }, 1000);
            }
            // 加载更多数据
            @Override
            public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances the offset. The second load requests count=10&number=10, the
                        // third count=20.
                        count = count+10;
                        number = 10;
                        initDatas(count,number);
                        // This stops the indicator right after the request is sent, not when its
                        // response arrives.
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            // 松手时的监听
            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // 拉动的距离大于0，代表的是下拉操作
                if (direction>0){
                    Toast.makeText(ChengYuanListActivity.this, "下拉", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(ChengYuanListActivity.this, "上拉", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The parameter count shadows the field. The callback compares the requested offset, not the
     * current field value.
     */
    private void initDatas(final int count,int number) {
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/circle/everyOne.jhtml?id="+uid+"&count="+count+"&number="+number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls the field back when a later page fails, so the next pull retries
                        // the same offset. For example, a failed count=20 sets the field to 10,
                        // and the next load asks for 20 again.
                        if (count != 0) {
                            ChengYuanListActivity.this.count = count - 10;
                            return;
                        }
                        // A failed first page falls back to the JSON cached by the last successful
                        // first page.
                        String response = PreferencesUtils.getString(ChengYuanListActivity.this,"chengyuanliebiao");
                        if (response != null) {
                            paseJsonToList(response,id);
                        }
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            // Only the first page is cached.
                            if (count == 0) {
                                PreferencesUtils.putJsonArray(ChengYuanListActivity.this,"chengyuanliebiao",response);
                            }
                            Log.i("圈成员得到的json数据", response);
                            paseJsonToList(response,id);
                        }
                    }
                });
    }
    private void paseJsonToList(String response,int id) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0){
                // Members are appended, so parsing the same page again adds its entries a second
                // time.
                for (int i=0;i<jsonArray.length();i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    ChengYuanBean chengYuanBean = new ChengYuanBean();
                    chengYuanBean.setId(jsonObject.optInt("id"));
                    chengYuanBean.setImg(jsonObject.optString("img"));
                    chengYuanBean.setNickname(jsonObject.optString("nickname"));
                    mdatas.add(chengYuanBean);
                    Log.i("解析的mdatas", "listsize=" + mdatas.size());
                }
                // 第0、2位为占位项，其余依次为成员
                alldatas.clear();
                // The loop rebuilds the list with n+2 entries. For three members m0, m1 and m2 it
                // gives [placeholder, m0, placeholder, m1, m2]. mdatas.get(0) is safe here because
                // the array was non-empty.
                for (int j=0; j<mdatas.size()+2; j++) {
                    if (j==0){
                        ChengYuanBean chengYuanBean1 = new ChengYuanBean();
                        alldatas.add(chengYuanBean1);
                    }else if (j==1 ) {
                        ChengYuanBean chengYuanBean = mdatas.get(0);
                        alldatas.add(chengYuanBean);
                    }else if (j==2) {
                        ChengYuanBean chengYuanBean1 = new ChengYuanBean();
                        alldatas.add(chengYuanBean1);
                    }else {
                        ChengYuanBean chengYuanBean = mdatas.get(j-2);
                        alldatas.add(chengYuanBean);
                    }
                }
                Log.i("解析的alldatas", "listsize=" + alldatas.size());
                // 主线程更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("圈成员传入的list", "listsize=" + alldatas.size());
                        adapter.setList(alldatas);
                    }
                });
                // A page shorter than 10 is taken as the last one, so pull-up loading is turned
                // off.
                if (jsonArray.length() < 10 ) {
                    xrefreshview.setPullLoadEnable(false);
                }else {
                    xrefreshview.setPullLoadEnable(true);
                }
            }else {
                // An empty page also turns loading off and leaves the list unchanged.
                xrefreshview.setPullLoadEnable(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
