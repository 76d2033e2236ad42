/*
 * Shows a paged, pull-to-refresh list of group circles fetched for the logged-in user, with type=0
 * in the query. onCreate reads the username and requests the first page of 10. Pull-to-refresh,
 * load-more and every resume after the first each reset or advance the count field before calling
 * getData. parseJsonToList appends parsed items to list_wxr, hands the whole list to the adapter
 * on the UI thread and disables load-more after a short page. Tapping an item fetches its chat
 * group on a worker thread, then opens the group chat for members or the group detail screen for
 * others.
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
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.HuanXin.ui.GroupSimpleDetailActivity;
import com.dralavan.tiantianzhengchong.HuanXin.ui.NewGroupActivity;
import com.dralavan.tiantianzhengchong.R;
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

public class WangXingRenActivity extends Activity implements View.OnClickListener {

    // 控件
    private TextView wangxingren_textview;//标题
    private ImageView wangxingren_back;//返回
    private ImageView wangxingren_chuangjian;//创建群
    private ListView wxr_lv;//列表
    private WXRListAdapter adapter;
    private XRefreshView xrefreshview;
    /**
     * Static, so the last refresh time outlives this activity and is restored into the refresh
     * view by the next instance.
     */
    public static long lastRefreshTime;
    /**
     * Single backing list: pages are appended here and the same list is passed to the adapter.
     * Refresh and onResume clear it first.
     */
    private List<ChongQuanBean> list_wxr;//数据集合
    /**
     * Offset of the last page requested. It goes 0, 10, 20 on successive load-mores and steps back
     * one page when that load fails.
     */
    private int count = 0;
    /**
     * Page size, set to 10 before every load-more.
     */
    private int number  = 10;
    private String user;
    /**
     * Stays true until the first onResume, so the resume right after onCreate does not load the
     * first page twice.
     */
    private boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxr);

        list_wxr = new ArrayList<>();
        if(list_wxr.size() != 0){
            list_wxr.clear();
        }

        // Username saved under "username". It is sent as the user query parameter on every
        // request, so it is read before the first getData.
        user = PreferencesUtils.getString(this,"username");

        // Initial page at offset 0. The request is asynchronous and starts before initView has
        // built the adapter and the refresh view.
        getData(0,10);
        initView();
    }

    /**
     * 初始化视图和控件
     */
    private void initView()
    {
        wangxingren_back = (ImageView) findViewById(R.id.wangxingren_back);
        wangxingren_back.setOnClickListener(this);

        wangxingren_chuangjian = (ImageView) findViewById(R.id.wangxingren_chuangjian);
        wangxingren_chuangjian.setOnClickListener(this);

        wangxingren_textview = (TextView) findViewById(R.id.wangxingren_textview);
        wangxingren_textview.setText("汪星人");

        xrefreshview = (XRefreshView) findViewById(R.id.wxr_xrefreshview);
        wxr_lv = (ListView) findViewById(R.id.wxr_lv_qz);
        adapter = new WXRListAdapter(this);
        wxr_lv.setAdapter(adapter);
        wxr_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // 获取群id，跳转到聊天界面

                final String groupid = list_wxr.get(position).getGroupid();
                // The item's fields are captured as finals on the UI thread, so the worker thread
                // below never reads list_wxr.
                final int qzoneid = list_wxr.get(position).getId();
                final String name = list_wxr.get(position).getTile();
                final String image = list_wxr.get(position).getImg();

                // getGroupFromServer is a network call, so the lookup and the choice of screen run
                // on a new thread.
                new Thread(new Runnable() {
                    public void run() {
                        try {

                            //需异步处理
                            EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupid);
                           Log.e("条件",group.getMembers().contains(EMClient.getInstance().getCurrentUser())+"...");
                            // A member of the group opens the group chat; anyone else gets the
                            // group detail screen with the id, image and name.
                            if (group.getMembers().contains(EMClient.getInstance().getCurrentUser())) {//属于群
                                //enter to chat activity
                                Intent intent = new Intent(WangXingRenActivity.this, ChatActivity.class);
                                intent.putExtra("chatType",ChatActivity.CHATTYPE_GROUP);
                                // it is a group chat
                                intent.putExtra("userId", groupid);
                                // Circle id, name and image go into fixed preference keys before
                                // the chat opens; the city list screen writes the same keys.
                                PreferencesUtils.putInt(WangXingRenActivity.this,"groupid",qzoneid);
                                PreferencesUtils.putString(WangXingRenActivity.this,"qzonename",name);
                                PreferencesUtils.putString(WangXingRenActivity.this,"qzoneimage",image);
                                startActivityForResult(intent, 0);
                                Log.e("groupid",groupid);
                            } else {//不属于群
                                Intent intent = new Intent(WangXingRenActivity.this, GroupSimpleDetailActivity.class);
                                intent.putExtra("groupinfo", groupid);
                                intent.putExtra("imageUrl", image);
                                intent.putExtra("name",name);
                                startActivity(intent);
                            }

                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            // The failure is caught on the worker thread, so the toast is posted
                            // back to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(WangXingRenActivity.this, "获取群组信息失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }).start();
            }
        });
        // 刷新控件
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setPullLoadEnable(true);
        // 更新显示
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        //禁止自动刷新
        xrefreshview.setAutoRefresh(false);
        //上拉或下拉监听
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            //下拉刷新，重新加载数据
            @Override
            public void onRefresh() {
                //加载数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a fixed 1000 ms delay the spinner stops and the time is saved. The
                        // list is emptied and count reset to 0, so the reload replaces the old
                        // pages rather than appending to them.
                        xrefreshview.stopRefresh();
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        if (list_wxr != null) {
                            list_wxr.clear();
                            adapter.setList(list_wxr);
                            count = 0;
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
                        //count+number＝当前加载量
                        count = count + number;
                        number = 10;//每次加载number个群组
                        Log.e("打印count和number","count="+count+",number="+number);
                        // Example: from count 10, this call makes it 20 and requests items 20–29.
                        // stopLoadMore runs as soon as the request is sent, not when its response
                        // arrives.
                        getData(count,number);
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }
            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction is a pull down; any other value is treated as a pull up.
                if (direction > 0) {
                    Toast.makeText(WangXingRenActivity.this, "下拉", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(WangXingRenActivity.this, "上拉", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Both parameters are final so the callback can compare them with the fields. The query
     * carries type=0, the offset, the page size and the stored username.
     */
    public void getData(final int count ,final int number){
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/circle/queryCircle.jhtml?type=0&count="+count+"&number="+number+"&user="+user)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A failed later page gives its offset back so the next load-more asks for it again.
                        if (count > 0 && WangXingRenActivity.this.count == count) {
                            // With number 10, a failed request at offset 30 sets the field to 20.
                            // A failed first page, or an older request whose offset no longer
                            // matches the field, leaves it unchanged.
                            WangXingRenActivity.this.count = count - number;
                        }
                        Toast.makeText(WangXingRenActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //判断是否加载数据成功
                        if(response!= null){
                            parseJsonToList(response);//解析数据
                        }


                    }
                });
    }

    /**
     * 解析数据,添加至集合
     * @param response
     */
    private void parseJsonToList(String response) {

        try {
            // Each object in the top-level array becomes one ChongQuanBean appended to the end of
            // list_wxr, so pages accumulate in request order.
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length()!= 0) {
                for(int i=0 ;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    ChongQuanBean chongQuanBean = new ChongQuanBean();
                    // The opt getters fall back to 0 or an empty string for missing keys, so
                    // incomplete items are still added.
                    chongQuanBean.setPnumber(jsonObject.optInt("pnumber"));
                    chongQuanBean.setImg(jsonObject.optString("img"));
                    chongQuanBean.setTile(jsonObject.optString("title"));
                    chongQuanBean.setContent(jsonObject.optString("content"));
                    chongQuanBean.setId(jsonObject.optInt("id"));
                    chongQuanBean.setIdentification(jsonObject.optString("Identification"));
                    chongQuanBean.setGroupid(jsonObject.optString("groupid"));
                    // 添加到集合
                    list_wxr.add(chongQuanBean);
                    // 打印解析的list大小
                    Log.i("解析的list", "listsize=" + list_wxr.size());
                }
                // 添加list_wxr中所有item至adapter

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter always receives the whole accumulated list, not just the new
                        // page.
                        adapter.setList(list_wxr);
                    }
                });



                // A page of fewer than 10 is the last one. A full page keeps load-more on, and an
                // empty follow-up page switches it off in the else branch.
                if(jsonArray.length()<10){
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

    @Override
    public void onResume(){
        super.onResume();
        // Later resumes, such as returning from the chat or the create-group screen, drop the list
        // and reload from offset 0.
        if (!isfirst){
            if(list_wxr!= null){
                list_wxr.clear();
                adapter.setList(list_wxr);
                count = 0;
            }
            getData(0,10);
        }
        isfirst = false;
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; the create button opens NewGroupActivity with type 0 and waits
        // for a result.
        switch (v.getId()){
            case R.id.wangxingren_back:
                finish();
                break;
            case R.id.wangxingren_chuangjian:
                Intent intent = new Intent(this, NewGroupActivity.class);
                intent.putExtra("type",0);
                startActivityForResult(intent,0);
                break;
        }
    }
}
