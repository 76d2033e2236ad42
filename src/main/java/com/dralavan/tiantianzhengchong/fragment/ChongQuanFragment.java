/*
 * Shows the current user's circles in a pull-to-refresh, pageable list, with tiles that open
 * search and category screens. getData requests a page by username, offset and size, and
 * parseJsonToList appends the parsed beans to list_wxr and pushes them to WXRListAdapter. loadSeq
 * increases on every first-page request, so callbacks from loads started before the latest reload
 * drop out. The first page is cached in preferences under "myquanzi" and replayed when a
 * first-page request fails. Tapping a row checks chat-group membership on a worker thread and
 * opens either the group chat or the group's detail screen.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.utils.LogUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.HuanXin.ui.GroupSimpleDetailActivity;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.ChongQuanSouSuoActivity;
import com.dralavan.tiantianzhengchong.activity.KaiPuLeRenActivity;
import com.dralavan.tiantianzhengchong.activity.MiaoXingRenActivity;
import com.dralavan.tiantianzhengchong.activity.TongChengYueLiuActivity;
import com.dralavan.tiantianzhengchong.activity.WangXingRenActivity;
import com.dralavan.tiantianzhengchong.adapter.WXRListAdapter;
import com.dralavan.tiantianzhengchong.bean.ChongQuanBean;
import com.dralavan.tiantianzhengchong.common.API;
import com.dralavan.tiantianzhengchong.common.SharePrefrecenceKey;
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
 * 主页我的冲全Fragment
 */
public class ChongQuanFragment extends Fragment implements View.OnClickListener {
    /**
     * Category tiles; each opens its screen in onClick with no extras.
     */
    private RelativeLayout cq_tongchengyueliu_rl,
            cq_wangxingren_rl,
            cq_miaoxingren_rl,
            cq_kaipuleren_rl;
    private LinearLayout cq_ll_search;
    private XRefreshView xrefreshview;
    private ListView wxr_lv;
    /**
     * Static so the last pull-refresh time outlives this fragment instance and can be restored by
     * the next one.
     */
    public static long lastRefreshTime;
    /**
     * Username read from preferences and sent as the user parameter of every list request.
     */
    private String user;
    /**
     * Offset of the most recently requested page; a failed later page rolls it back.
     */
    private int count = 0;
    /**
     * Generation number of the current reload; each callback compares its own captured copy with
     * this field.
     */
    private int loadSeq = 0;
    private int number = 10;
    private WXRListAdapter adapter;
    /**
     * Shared by the adapter and the row-click handler, so a clicked position indexes directly into
     * this list.
     */
    private List<ChongQuanBean> list_wxr;
    /**
     * Keeps the first onResume from reloading, because onCreateView already started that load.
     */
    private boolean isfirst=true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cq, container, false);
        list_wxr = new ArrayList<>();

        cq_tongchengyueliu_rl = (RelativeLayout) view.findViewById(R.id.cq_tongchengyueliu_rl);
        cq_tongchengyueliu_rl.setOnClickListener(this);

        cq_wangxingren_rl = (RelativeLayout) view.findViewById(R.id.cq_wangxingren_rl);
        cq_wangxingren_rl.setOnClickListener(this);

        cq_miaoxingren_rl = (RelativeLayout) view.findViewById(R.id.cq_miaoxingren_rl);
        cq_miaoxingren_rl.setOnClickListener(this);


        cq_kaipuleren_rl = (RelativeLayout) view.findViewById(R.id.cq_kaipuleren_rl);
        cq_kaipuleren_rl.setOnClickListener(this);

        cq_ll_search = (LinearLayout) view.findViewById(R.id.cq_ll_search);
        cq_ll_search.setOnClickListener(this);
        // Must be read before getData below, which builds the URL from it.
        user = PreferencesUtils.getString(getActivity(), "username");
        // The request is asynchronous; the adapter and refresh view its callbacks use are set up
        // further down in this same method before any response is handled.
        getData(0, 10);
        xrefreshview = (XRefreshView) view.findViewById(R.id.wxr_xrefreshview);
        wxr_lv = (ListView) view.findViewById(R.id.wxr_lv);
        adapter = new WXRListAdapter(getActivity());
        wxr_lv.setAdapter(adapter);
        wxr_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The row's values are copied into final locals on the UI thread before the worker
                // thread starts.
                final String groupid = list_wxr.get(position).getGroupid();
                final int qzoneid = list_wxr.get(position).getId();
                final String name = list_wxr.get(position).getTile();
                final String image = list_wxr.get(position).getImg();
                // The group lookup goes to the chat server, so it runs on a new thread instead of
                // the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupid);
                            Log.e("条件",group.getMembers().contains(EMClient.getInstance().getCurrentUser())+"");
                            //判断用户是否为该群成员
                            if (group.getMembers().contains(EMClient.getInstance().getCurrentUser())){
                                Intent intent = new Intent(getActivity(), ChatActivity.class);
                                intent.putExtra("chatType", 2);
                                intent.putExtra("userId", groupid);
                                //保存群名称，群图像
                                PreferencesUtils.putInt(getActivity(),SharePrefrecenceKey.QZONEID,qzoneid);
                                PreferencesUtils.putString(getActivity(),SharePrefrecenceKey.QZONENAME,name);
                                PreferencesUtils.putString(getActivity(),SharePrefrecenceKey.QZONEIMAGE,image);
                                // Request code 0; the fragment does not act on the result.
                                startActivityForResult(intent,0);
                                Log.e("groupid",groupid);
                            }else {
                                //点击进入群信息
                                Intent intent = new Intent(getActivity(), GroupSimpleDetailActivity.class);
                                intent.putExtra("groupinfo", groupid);
                                intent.putExtra("imageUrl", image);
                                intent.putExtra("name", name);
                                startActivity(intent);
                            }

                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            final Activity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, "获取群信息失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
                }).start();

            }
        });
        // Both pull directions are enabled here; parseJsonToList later turns pull-load off when a
        // short or empty page arrives.
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setPullLoadEnable(true);
        // Restores the time saved in the static field by an earlier instance.
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);//读取保存的时间///
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        xrefreshview.stopRefresh();
                        // Saved to the static field so a recreated fragment can show it.
                        lastRefreshTime = xrefreshview.getLastRefreshTime();//保存刷新时间///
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
                // After one second the offset advances, e.g. from 0 to 10, and the next page is
                // requested; stopLoadMore runs right away, without waiting for the response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载下一页
                        count = count + 10;
                        number = 10;
                        Log.e("打印count和number", "count=" + count + ",number=" + number);
                        getData(count, number);
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction is treated as a pull down, anything else as a pull up.
                if (direction > 0) {
                    Toast.makeText(getActivity(), "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "上拉", Toast.LENGTH_SHORT).show();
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
        return view;
    }

    /**
     * 获取冲全列表数据
     */
    public void getData(final int count, final int number) {
        // First-page loads take a new number; later pages reuse the current one. For example, with
        // loadSeq at 3 a refresh gives seq 4, and a page-2 request sent earlier with seq 3 then
        // has its callbacks ignored.
        final int seq = count == 0 ? ++loadSeq : loadSeq;
        OkHttpUtils
                .get()
                .url(API.IP + "/circle/myCircle.jhtml?user=" + user + "&count=" + count + "&number=" + number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (seq != loadSeq) {
                            return;
                        }
                        // A detached fragment has no context for preferences, so the callback
                        // stops.
                        if (getActivity() == null) return;
                        // The parameters shadow the fields, so the field is reached through
                        // ChongQuanFragment.this. A failed page at count 20 with number 10 sets
                        // the field back to 10, and the next load-more asks for offset 20 again.
                        if (count != 0) {
                            ChongQuanFragment.this.count = count - number;
                            return;
                        }
                       // A failed first page falls back to the cached first page; with no cache
                       // the list stays empty.
                       String response = PreferencesUtils.getString(getActivity(),"myquanzi",null);
                        if (response!=null){
                            parseJsonToList(response);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != loadSeq) {
                            return;
                        }
                        Log.e("我的圈子返回值", response);
                        if (response != null && getActivity() != null) {
                            // Only the first page is cached, and each successful first-page load
                            // overwrites the previous cache.
                            if (count == 0) {
                                PreferencesUtils.putJsonArray(getActivity(),"myquanzi",response);
                            }
                            parseJsonToList(response);
                        }
                    }
                });
    }

    /**
     * 解析json到list
     */
    private void parseJsonToList(String response) {
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(response);
            // Each parsed row is appended, so callers clear list_wxr before any first-page reload.
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    ChongQuanBean bean = new ChongQuanBean();
                    bean.setPnumber(jsonObject.optInt("pnumber"));
                    bean.setImg(jsonObject.optString("img"));
                    bean.setTile(jsonObject.optString("title"));
                    bean.setContent(jsonObject.optString("content"));
                    bean.setId(jsonObject.optInt("id"));
                    bean.setIdentification(jsonObject.optString("Identification"));
                    bean.setGroupid(jsonObject.optString("groupid"));
                    list_wxr.add(bean);
                    Log.i("解析的list", "listsize=" + list_wxr.size());
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter is updated on the UI thread through the host activity.
                            adapter.setList(list_wxr);
                        }
                    });
                    // A page shorter than the page size of 10 is treated as the last one. For
                    // example, 7 rows turn pull-load off, while exactly 10 keep it on.
                    if (jsonArray.length() < 10) {
                        xrefreshview.setPullLoadEnable(false);
                    } else {
                        xrefreshview.setPullLoadEnable(true);
                    }
                }
            } else {
                // An empty page also marks the end of the list.
                xrefreshview.setPullLoadEnable(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // From the second onResume on, returning to this screen clears the list and reloads the
        // first page.
        if (!isfirst){
            if (list_wxr!=null){
                list_wxr.clear();
                count = 0;
                adapter.setList(list_wxr);
            }
            getData(0,10);
        }
        isfirst=false;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case starts its target screen with no extras.
        switch (v.getId()) {
            case R.id.cq_ll_search:
                //搜索
                startActivity(new Intent(getActivity(), ChongQuanSouSuoActivity.class));
                break;
            case R.id.cq_wangxingren_rl:
                //汪星人
                startActivity(new Intent(getActivity(), WangXingRenActivity.class));
                break;
            case R.id.cq_miaoxingren_rl:
                //喵星人
                startActivity(new Intent(getActivity(), MiaoXingRenActivity.class));
                break;
            case R.id.cq_kaipuleren_rl:
                //开普勒人
                startActivity(new Intent(getActivity(), KaiPuLeRenActivity.class));
                break;
            case R.id.cq_tongchengyueliu_rl:
                //同城约遛
                intent = new Intent(getActivity(), TongChengYueLiuActivity.class);
                startActivity(intent);
                break;
        }

    }
}
