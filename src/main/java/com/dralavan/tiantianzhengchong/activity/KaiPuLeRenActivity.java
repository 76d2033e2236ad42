/*
 * Shows a paged list of circles of type 2 fetched from the server, with pull-to-refresh and
 * load-more, and opens either a group chat or a group detail screen when an item is tapped.
 * getData requests one page by offset count and size number. parseJsonToList appends the returned
 * items to list_wxr and hands that list to the adapter. The refresh, load-more and onResume paths
 * reset or advance count before calling getData. list_wxr is the one list shared by the adapter
 * and the click handler, so a clicked position is used directly as its index.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.utils.LogUtils;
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

/**
 * 开普勒人
 */

public class KaiPuLeRenActivity extends Activity implements View.OnClickListener {

    private ListView wxr_lv;
    private ImageView wangxingren_back;
    private TextView wangxingren_textview;
    private ImageView wangxingren_chuangjian;
    private WXRListAdapter adapter;
    private List<ChongQuanBean> list_wxr;
    private XRefreshView xrefreshview;
    /**
     * Static, so the last refresh time outlives this activity instance and is restored into the
     * refresh header the next time the screen is created.
     */
    public static long lastRefreshTime;
    //数据加载相关
    private int count = 0;
    /**
     * count, the field above, holds the offset of the most recent page requested; number is the
     * page size, which every call here sets to 10.
     */
    private int number = 10;
    //当前用户名
    private String user;
    /**
     * Lets onResume skip its reload on the first resume, because onCreate has already requested
     * the first page.
     */
    private boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxr);
        list_wxr = new ArrayList<>();
        if (list_wxr.size() != 0) {
            list_wxr.clear();
        }
        user = PreferencesUtils.getString(this, "username");
        getData(0, 10);
        initView();
    }

    private void initView() {
        wangxingren_back = (ImageView) findViewById(R.id.wangxingren_back);
        wangxingren_back.setOnClickListener(this);
        wangxingren_chuangjian = (ImageView) findViewById(R.id.wangxingren_chuangjian);
        wangxingren_chuangjian.setOnClickListener(this);
        wangxingren_textview = (TextView) findViewById(R.id.wangxingren_textview);
        wangxingren_textview.setText("开普勒人");
        xrefreshview = (XRefreshView) findViewById(R.id.wxr_xrefreshview);
        wxr_lv = (ListView) findViewById(R.id.wxr_lv_qz);
        adapter = new WXRListAdapter(this);
        wxr_lv.setAdapter(adapter);

        wxr_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //圈子的环信群id
                final String hxid = list_wxr.get(position).getGroupid();
                //圈子的id
                final int qzoneid = list_wxr.get(position).getId();
                //圈子的标题
                final String name = list_wxr.get(position).getTile();
                //圈子的图片
                final String image = list_wxr.get(position).getImg();
                // getGroupFromServer fetches the group from the chat server, so the check runs on
                // a new thread instead of the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //判断此人是否为该圈子的成员
                            EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(hxid);
                            Log.e("条件", group.getMembers().contains(EMClient.getInstance().getCurrentUser()) + "...");
                            // The currently logged-in chat user being among the group's members
                            // decides the destination: members go straight into the group chat,
                            // everyone else goes to the detail screen.
                            if (group.getMembers().contains(EMClient.getInstance().getCurrentUser())) {

                                Intent intent = new Intent(KaiPuLeRenActivity.this, ChatActivity.class);
                                //群聊
                                intent.putExtra("chatType", 2);
                                intent.putExtra("userId", hxid);
                                // The circle's id, name and image are saved to preferences before
                                // the chat opens, replacing any values saved for an earlier
                                // circle.
                                PreferencesUtils.putInt(KaiPuLeRenActivity.this, "groupid", qzoneid);
                                PreferencesUtils.putString(KaiPuLeRenActivity.this, "qzonename", name);
                                PreferencesUtils.putString(KaiPuLeRenActivity.this, "qzoneimage", image);
                                startActivityForResult(intent, 0);
                                Log.e("groupid", hxid);
                            } else {


                                //不是成员，进入圈子详情
                                Intent intent = new Intent(KaiPuLeRenActivity.this, GroupSimpleDetailActivity.class);
                                intent.putExtra("groupinfo", hxid);
                                intent.putExtra("imageUrl", image);
                                intent.putExtra("name", name);
                                startActivity(intent);
                            }
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            // The toast goes through runOnUiThread because this code is running on
                            // the background thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(KaiPuLeRenActivity.this, "获取圈子信息失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }).start();

            }
        });


        // 设置是否可以下拉刷新
        xrefreshview.setPullRefreshEnable(true);
        // 设置是否可以上拉加载
        xrefreshview.setPullLoadEnable(true);
        // 设置上次刷新的时间
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        //不自动刷新
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                //下拉数据展示
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xrefreshview.stopRefresh();
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        // The list is cleared and count reset before reloading offset 0; otherwise
                        // the fresh first page would be appended after the old items.
                        if (list_wxr != null) {
                            list_wxr.clear();
                            adapter.setList(list_wxr);
                            count = 0;
                        }
                        getData(0, 10);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                //加载更多数据了
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances the offset by one page, e.g. from 0 to 10 for the second page,
                        // then to 20.
                        count = count + 10;
                        number = 10;
                        Log.e("打印count和number", "count=" + count + "," + "number=" + number);
                        getData(count, number);
                        // The loading footer is stopped as soon as the request is sent, not when
                        // its response arrives.
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction means the user pulled down, a negative one means the user
                // pulled up.
                if (direction > 0) {
                    Toast.makeText(KaiPuLeRenActivity.this, "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(KaiPuLeRenActivity.this, "上拉", Toast.LENGTH_SHORT).show();
                }
            }

        });

        xrefreshview.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LogUtils.i("onScrollStateChanged");
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtils.i("onScroll");

            }
        });
    }

    //加载数据
    public void getData(int count, int number) {
        //数据获取
        final int requested = count;
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/circle/queryCircle.jhtml?type=2&count=" + count + "&number=" + number + "&user=" + user)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls back a failed load-more so the same page is asked for again. For
                        // example, count 20 fails and returns to 10, so the next load-more
                        // requests 20 once more. This happens only when the failed request was a
                        // load-more (requested > 0) and count still equals it. If a refresh has
                        // meanwhile set count to 0, it is left alone.
                        if (requested > 0 && KaiPuLeRenActivity.this.count == requested) {
                            KaiPuLeRenActivity.this.count = requested - 10;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {

                            parseJsonToList(response);
                        }
                    }
                });

    }

    //解析网络请求回来的数据
    private void parseJsonToList(String response) {

        try {
            // Anything that is not a JSON array goes to the catch, which only prints the stack
            // trace and leaves the list and load-more state unchanged.
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    ChongQuanBean chongQuanBean = new ChongQuanBean();
                    chongQuanBean.setPnumber(jsonObject.optInt("pnumber"));
                    chongQuanBean.setImg(jsonObject.optString("img"));
                    chongQuanBean.setTile(jsonObject.optString("title"));
                    chongQuanBean.setContent(jsonObject.optString("content"));
                    chongQuanBean.setId(jsonObject.optInt("id"));
                    chongQuanBean.setIdentification(jsonObject.optString("Identification"));
                    chongQuanBean.setGroupid(jsonObject.optString("groupid"));
                    // Items are always appended, so the list grows page by page; only the refresh
                    // and onResume paths empty it.
                    list_wxr.add(chongQuanBean);

                    Log.i("解析的list", "listsize=" + list_wxr.size());

                }
                //刷新---显示数据
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter update is posted with runOnUiThread so it runs on the UI
                        // thread.
                        adapter.setList(list_wxr);
                    }
                });
                //当网络请求回来的数据不足10条的时候、不再加载更多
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

    @Override
    public void onResume() {
        super.onResume();

        // Every resume after the first one reloads from offset 0, for example after coming back
        // from the chat, detail or create screen.
        if (isfirst == false) {
            if (list_wxr != null) {
                list_wxr.clear();
                adapter.setList(list_wxr);
                count = 0;
            }
            getData(0, 10);
        }
        isfirst = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wangxingren_back:
                finish();
                break;
            case R.id.wangxingren_chuangjian:
                Intent intent = new Intent(KaiPuLeRenActivity.this, NewGroupActivity.class);
                // Passes type 2, the same value the list query uses for the circles on this
                // screen; the list reloads through onResume when the user returns.
                intent.putExtra("type", 2);
                startActivityForResult(intent, 0);
                break;
        }
    }
}
