/*
 * Shows a paged list of type-1 group circles fetched from the server for the stored user, with
 * pull-to-refresh and load-more driving the paging. The count field holds the offset of the last
 * page requested. getData fetches one page, and parseJsonToList appends it to list_wxr and hands
 * the whole list to the adapter. Refresh, or returning to the screen, clears the list and restarts
 * at offset 0. Tapping a row looks the group up through the Hyphenate SDK and opens the group chat
 * when the current user is a member, or the group detail screen otherwise.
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

public class MiaoXingRenActivity extends Activity implements View.OnClickListener {
    private ImageView wangxingren_back;
    private ImageView wangxingren_chuangjian;
    private ListView wxr_lv;
    private XRefreshView xrefreshview;
    private TextView wangxingren_textview;
    private WXRListAdapter adapter;
    private List<ChongQuanBean> list_wxr;
    /**
     * Static, so the last refresh time outlives this instance and is restored into a new pull view
     * in initView.
     */
    public static long lastRefreshTime;
    private String user;
    /**
     * Offset of the most recently requested page; it steps by 10 on load-more and goes back to 0
     * on refresh and resume.
     */
    private int count = 0;
    private int number = 10;
    /**
     * True only until the first onResume, which lets that first resume skip the reload onCreate
     * has already started.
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
        // Requests the first ten rows at offset 0; this is the only load that runs without
        // clearing the list first.
        getData(0, 10);
        initView();

    }

    private void initView() {
        wangxingren_back = (ImageView) findViewById(R.id.wangxingren_back);
        wangxingren_back.setOnClickListener(this);
        wangxingren_chuangjian = (ImageView) findViewById(R.id.wangxingren_chuangjian);
        wangxingren_chuangjian.setOnClickListener(this);
        wangxingren_textview = (TextView) findViewById(R.id.wangxingren_textview);
        wangxingren_textview.setText("喵星人");
        xrefreshview = (XRefreshView) findViewById(R.id.wxr_xrefreshview);
        wxr_lv = (ListView) findViewById(R.id.wxr_lv_qz);
        adapter = new WXRListAdapter(this);
        wxr_lv.setAdapter(adapter);
        wxr_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Row data is read here on the UI thread and captured as finals for the worker
                // thread below.
                final String groupid = list_wxr.get(position).getGroupid();
                final int qzoneid = list_wxr.get(position).getId();
                final String name = list_wxr.get(position).getTile();
                final String image = list_wxr.get(position).getImg();
                // getGroupFromServer is a blocking network call that may throw HyphenateException,
                // so it runs on its own thread; only the failure toast is posted back through
                // runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupid);//从服务器中获取群信息
                            Log.e("条件", group.getMembers().contains(EMClient.getInstance().getCurrentUser()) + "...");
                            if (group.getMembers().contains(EMClient.getInstance().getCurrentUser())) {
                                //进入聊天系统
                                Intent intent = new Intent(MiaoXingRenActivity.this, ChatActivity.class);
                                intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
                                intent.putExtra("userId", groupid);
                                // The preference key "groupid" receives the numeric circle id, not
                                // the Hyphenate group id, which travels in the intent as userId.
                                PreferencesUtils.putInt(MiaoXingRenActivity.this, "groupid", qzoneid);
                                PreferencesUtils.putString(MiaoXingRenActivity.this, "qzonename", name);
                                PreferencesUtils.putString(MiaoXingRenActivity.this, "qzoneimage", image);
                                startActivityForResult(intent, 0);
                                Log.e("groupid", groupid);

                            } else {
                                Intent intent = new Intent(MiaoXingRenActivity.this, GroupSimpleDetailActivity.class);
                                intent.putExtra("groupinfo", groupid);
                                intent.putExtra("imageUrl", image);
                                intent.putExtra("name", name);
                                startActivity(intent);
                            }
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            MiaoXingRenActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MiaoXingRenActivity.this, "获取群信息失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }).start();
            }
        });
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay the list is emptied, the adapter is shown the empty
                // list and count is reset before page 0 is fetched again, since parsing only
                // appends.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        xrefreshview.stopRefresh();
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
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
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Advances the offset before requesting, e.g. from 0 to 10 so getData(10,
                        // 10) asks for the second page of ten.
                        count = count + 10;
                        number = 10;
                        Log.e("打印count和number", "count=" + count + ",number=" + number);
                        getData(count, number);
                        // The load-more indicator is stopped as soon as the request is sent, not
                        // when its response arrives.
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                if (direction > 0) {
                    Toast.makeText(MiaoXingRenActivity.this, "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MiaoXingRenActivity.this, "上拉", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 联网获取数据
     */
    public void getData(final int count, final int number) {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/ttzc/circle/queryCircle.jhtml?type=1&count=" + count + "&number=" + number + "&user=" + user)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls the offset back one page after a failed load-more so the next
                        // attempt asks for the same page. For example, after load-more sets count
                        // to 20 and getData(20, 10) fails, the field goes back to 10. The first
                        // page (count 0) is never rolled back. The field comparison skips the
                        // rollback if a refresh has already reset count in the meantime.
                        if (count > 0 && MiaoXingRenActivity.this.count == count) {
                            MiaoXingRenActivity.this.count = count - number;
                        }
                        Toast.makeText(MiaoXingRenActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            parseJsonToList(response);
                        }
                    }
                });
    }

    /**
     * 解析数据
     */
    private void parseJsonToList(String response) {
        try {
            // The body must be a top-level JSON array; anything else throws JSONException, which
            // is only printed, leaving the list and load-more state unchanged.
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
                    // Rows are appended, so successive pages accumulate in list_wxr until a
                    // refresh or resume clears it.
                    list_wxr.add(chongQuanBean);
                    Log.i("解析的list", "listsize=" + list_wxr.size());
                }
                MiaoXingRenActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(list_wxr);
                    }
                });
                // A short page marks the end. For example, 7 rows disables load-more. A full page
                // of 10 keeps it enabled, and if the next page then comes back empty, the else
                // branch below disables it.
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
        // Reloads from offset 0 each time the screen returns to the foreground, such as after the
        // chat or new-group screens close.
        if (!isfirst) {
            if (list_wxr != null) {
                list_wxr.clear();
                adapter.setList(list_wxr);
            }
            count = 0;
            getData(0, 10);
        }
        isfirst = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wangxingren_back:
                finish();
                break;
            case R.id.wangxingren_chuangjian:
                Intent intent = new Intent(this, NewGroupActivity.class);
                // Type 1 matches the type=1 filter used in the list query.
                intent.putExtra("type", 1);
                startActivityForResult(intent, 0);
                break;
        }
    }
}
