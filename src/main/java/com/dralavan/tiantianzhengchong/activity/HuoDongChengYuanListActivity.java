/*
 * Shows the members of one activity, chosen by the uid extra, in a list that loads ten members per
 * page. initDatas requests a page by offset and size. A successful first page is also cached in
 * preferences, and if the first request fails the cached JSON is parsed instead. paseJsonToList
 * appends each page to mdatas, then rebuilds alldatas with blank entries inserted and passes it to
 * the adapter. The item-click handler indexes alldatas to open a member's home page. Pull-up
 * load-more advances the count offset, and a short page turns load-more off.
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

public class HuoDongChengYuanListActivity extends Activity {

    private String chengyuan_api = "http://www.mocky.io/v2/577f15db1000003c25f2621d";
    private XRefreshView xrefreshview;
    private MyListView cq_qcy_lv;
    private QuanChengYuanListAdapter adapter;
    /**
     * Every parsed member in arrival order, across all pages loaded so far.
     */
    private List<ChengYuanBean> mdatas;
    /**
     * Offset of the page last requested. Load-more raises it by 10, and onError lowers it again
     * when a later page fails.
     */
    private int count = 0;
    private int number = 10;
    /**
     * Static, so the time outlives this activity instance and is restored into the refresh view by
     * initView.
     */
    public static long lastRefreshTime;
    /**
     * mdatas with two blank placeholders inserted; this is the list the adapter shows and the
     * click handler reads.
     */
    private List<ChengYuanBean> alldatas;
    private ImageButton cq_qcy_back;
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheng_yuan_list);

        // Falls back to 0 when the caller passed no uid.
        uid = getIntent().getIntExtra("uid",0);
        mdatas = new ArrayList<ChengYuanBean>();
        alldatas = new ArrayList<ChengYuanBean>();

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
        xrefreshview = (XRefreshView) findViewById(R.id.chengyuan_xrefreshview);
        cq_qcy_lv = (MyListView) findViewById(R.id.cq_qcy_lv);

        adapter = new QuanChengYuanListAdapter(this);
        cq_qcy_lv.setAdapter(adapter);

        cq_qcy_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 2 hold blank placeholders and are ignored. Other positions index
                // alldatas directly, so position 3 opens the second member in mdatas.
                if(position!=0&&position!=2){
                    int id_int = alldatas.get(position).getId();
                    Intent intent = new Intent();
                    intent.setClass(HuoDongChengYuanListActivity.this,MineHomeActivity.class);
                    intent.putExtra("uid",id_int);
                    Log.e("成员列表传入的id",id_int+"");
                    startActivity(intent);
                }
            }
        });

        // Only pull-up loading is active; onRefresh just stops the indicator after a second and
        // records the time.
        xrefreshview.setPullRefreshEnable(false);
        // 设置是否可以上拉加载
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        xrefreshview.stopRefresh();
                        lastRefreshTime = xrefreshview.getLastRefreshTime();

                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                // After a one-second delay the offset moves to the next page and the request is
                // sent. stopLoadMore runs as soon as the request is queued, not when its response
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        count=count+10;
                        number = 10;
                        initDatas(count,number);
                        xrefreshview.stopLoadMore();

                    }
                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction is treated as a pull down; zero or negative counts as a
                // pull up.
                if (direction > 0) {
                    Toast.makeText(HuoDongChengYuanListActivity.this, "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HuoDongChengYuanListActivity.this, "上拉", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     *   请求成员数据并保存到本地，请求失败时使用本地保存的json
     */
    private void initDatas(final int count, int number) {
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/actity/queryMember.jhtml?id="+ uid +"&count="+count+"&number="+number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        if(!mdatas.isEmpty()){
                            // A later page failed: step the offset back so the next load asks for it again.
                            HuoDongChengYuanListActivity.this.count -= 10;
                            return;
                        }
                        // Reached only when nothing has loaded yet. The first page cached by an
                        // earlier success is shown instead; if the lookup returns null the list
                        // stays empty.
                        String json = PreferencesUtils.getString(HuoDongChengYuanListActivity.this,"huodong_chengyuan_tag");
                        if(json!=null){
                            paseJsonToList(json,id);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(response!=null){
                            // Only a first page that parses replaces the cached copy used by onError.
                            if(count==0){
                                PreferencesUtils.putJsonArray(HuoDongChengYuanListActivity.this,"huodong_chengyuan_tag",response);
                            }
                            Log.i("活动成员得到的json数据",response);
                            // Each non-null response is parsed and appended, so every load-more
                            // page grows mdatas.
                            paseJsonToList(response,id);
                        }
                    }
                });
    }

    /**
     *   解析json数据到list集合
     */
    private void paseJsonToList(String response, int id) {
        try {
            // A response that is not a JSON array throws here and is only logged. The lists and
            // the load-more setting then stay as they were.
            JSONArray jsonArray = new JSONArray(response);
            if(jsonArray.length()!=0){
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    ChengYuanBean chengYuanBean = new ChengYuanBean();
                    chengYuanBean.setId(jsonObject.optInt("id"));
                    chengYuanBean.setImg(jsonObject.optString("img"));
                    chengYuanBean.setNickname(jsonObject.optString("nickname"));

                    mdatas.add(chengYuanBean);
                    Log.i("解析的mdatas","listsize="+mdatas.size());
                }
                // 重建显示列表：位置0和2为空占位项
                alldatas.clear();
                // With mdatas [a, b, c] the loop runs j=0..4 and builds [blank, a, blank, b, c].
                // The get(0) at j=1 needs at least one member, which the non-empty array check
                // above guarantees.
                for(int j=0;j<mdatas.size()+2;j++){
                    if (j==0){
                        alldatas.add(new ChengYuanBean());
                    }else if(j==1){
                        alldatas.add(mdatas.get(0));
                    }else if(j==2){
                        alldatas.add(new ChengYuanBean());
                    }else{
                        alldatas.add(mdatas.get(j-2));
                    }
                }
                Log.i("解析的alldatas","listsize="+alldatas.size());
                // runOnUiThread hands the adapter update to the main thread, whatever thread this
                // parsing runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("圈成员传入的list","listsize="+alldatas.size());
                        adapter.setList(alldatas);
                    }
                });

                // A page shorter than the requested 10 counts as the last one. For example, 7
                // items turns load-more off, while exactly 10 keeps it on even if nothing follows.
                if(jsonArray.length()<10){
                    xrefreshview.setPullLoadEnable(false);
                }else{
                    xrefreshview.setPullLoadEnable(true);
                }
            }else{
                // An empty array, such as a page past the end, also turns load-more off.
                xrefreshview.setPullLoadEnable(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
