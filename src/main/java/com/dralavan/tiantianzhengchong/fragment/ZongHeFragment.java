/*
 * Shows the expert-online list for type 3: a horizontal strip of expert avatars in a list header
 * above a paged list of posts, both filled from one request. Each response is an array whose
 * element 0 holds the experts and element 1 the posts. Posts are appended page by page, while the
 * expert list is cleared before each request, so the strip shows only the experts from the latest
 * response. It carries its own paging, rollback and generation logic in the same way as the shared
 * list base class. The header is attached in onResume and removed in onStop, which shifts list
 * positions by one while it is attached.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.ZJHomeActivity;
import com.dralavan.tiantianzhengchong.activity.ZJZXPLXQActivity;
import com.dralavan.tiantianzhengchong.adapter.GalleryZJZXAdapter;
import com.dralavan.tiantianzhengchong.adapter.ZJZXAdapter;
import com.dralavan.tiantianzhengchong.bean.ChengYuanBean;
import com.dralavan.tiantianzhengchong.bean.ZJZXBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家在线 · 综合（type=3）：与医疗、养护、训练页相同，顶部为专家头像，下面是问答列表。
 */
public class ZongHeFragment extends Fragment {
    /**
     * Static, so every instance of this page restores the same last-refresh time.
     */
    public static long lastRefreshTime;
    /**
     * Experts for the header strip; cleared on reload and before each load-more.
     */
    private List<ChengYuanBean> mdatas = new ArrayList<>();
    /**
     * Posts, appended page by page; the row click reads from it at position minus one.
     */
    private List<ZJZXBean> data = new ArrayList<>();
    private XRefreshView xRefreshView;
    private ListView wxrLv;
    private View headView;
    private GalleryZJZXAdapter adapter;
    private ZJZXAdapter adapter_dt;
    /**
     * Raised on each reload; responses that carry an older value are dropped.
     */
    private int requestGen = 0;
    /**
     * Offset of the last page requested, 0 after a reload.
     */
    private int count = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wxr, container, false);
        wxrLv = (ListView) view.findViewById(R.id.wxr_lv);
        xRefreshView = (XRefreshView) view.findViewById(R.id.wxr_xrefreshview);

        // Inflated against the list for its layout params but not attached; onResume adds it as a
        // header.
        headView = inflater.inflate(R.layout.layout_zhuangjiazaixian_head, wxrLv, false);
        RecyclerView recyclerView = (RecyclerView) headView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal layout makes the avatars scroll sideways in the header.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GalleryZJZXAdapter(getActivity());
        adapter.setOnItemClickLitener(new GalleryZJZXAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ZJHomeActivity.class);
                // The strip's adapter was given mdatas, so the tapped position indexes the same
                // list.
                intent.putExtra("id", mdatas.get(position).getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        adapter_dt = new ZJZXAdapter(getActivity());
        wxrLv.setAdapter(adapter_dt);
        wxrLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第 0 行是头部
                if (position < 1) return;
                Intent intent = new Intent(getActivity(), ZJZXPLXQActivity.class);
                // The header takes row 0, so for example tapping row 3 opens the post at data
                // index 2.
                intent.putExtra("id", data.get(position - 1).getId());
                startActivity(intent);
            }
        });

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        // Restores the shared static time so the pull header shows the last refresh.
        xRefreshView.restoreLastRefreshTime(lastRefreshTime);
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.stopRefresh();
                        // Stores the time in the static field for the next instance.
                        lastRefreshTime = xRefreshView.getLastRefreshTime();
                        reload();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advanced before the request; onError moves it back if this page fails.
                        count += 10;
                        // Cleared so the next response's experts replace the strip instead of
                        // piling up.
                        mdatas.clear();
                        getData(count);
                        xRefreshView.stopLoadMore();
                    }
                }, 1000);
            }
        });
        return view;
    }

    private void reload() {
        count = 0;
        requestGen++;
        data.clear();
        // Both lists are emptied so the first page refills them from scratch.
        mdatas.clear();
        getData(0);
    }

    private void getData(final int count) {
        // Captured so a response can tell whether a reload happened after it was sent.
        final int gen = requestGen;
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/ttzc/expert/queryList.jhtml?type=3&count=" + count + "&number=10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // For example a failed request for offset 20 while count is still 20 sets
                        // it back to 10, so the next load-more asks for 20 again.
                        if (count > 0 && ZongHeFragment.this.count == count) {
                            ZongHeFragment.this.count = count - 10;
                        }
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Drops a response from before the latest reload, so its rows do not land
                        // in the cleared lists.
                        if (gen != requestGen) {
                            return;
                        }
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // optJSONArray gives null when an element is missing or is not an
                            // array, and the loops check for null, so a reply missing one part
                            // still fills the other.
                            JSONArray members = jsonArray.optJSONArray(0);
                            JSONArray posts = jsonArray.optJSONArray(1);
                            for (int i = 0; members != null && i < members.length(); i++) {
                                JSONObject jsonObject = members.optJSONObject(i);
                                ChengYuanBean chengYuanBean = new ChengYuanBean();
                                // The expert id comes from the "mid" key and is what the strip
                                // click sends to the expert page.
                                chengYuanBean.setId(jsonObject.optInt("mid"));
                                chengYuanBean.setImg(jsonObject.optString("mimg"));
                                chengYuanBean.setNickname(jsonObject.optString("nickname"));
                                mdatas.add(chengYuanBean);
                            }
                            for (int i = 0; posts != null && i < posts.length(); i++) {
                                JSONObject jsonObject = posts.optJSONObject(i);
                                ZJZXBean zjzxBean = new ZJZXBean();
                                zjzxBean.setImg(jsonObject.optString("img"));
                                zjzxBean.setId(jsonObject.optInt("id"));
                                zjzxBean.setContent(jsonObject.optString("content"));
                                zjzxBean.setDate(jsonObject.optString("date"));
                                zjzxBean.setTitle(jsonObject.optString("title"));
                                zjzxBean.setState(jsonObject.optInt("state"));
                                zjzxBean.setMemberid(jsonObject.optInt("memberid"));
                                zjzxBean.setMemberimg(jsonObject.optString("memberimg"));
                                zjzxBean.setMembernickname(jsonObject.optString("membernickname"));
                                data.add(zjzxBean);
                            }
                            if (getActivity() != null) {
                                // Both adapters get the same list instances on each response, with
                                // the new items added to them.
                                adapter.setList(mdatas);
                                adapter_dt.setList(data);
                                // 不足 10 条即为最后一页
                                xRefreshView.setPullLoadEnable(posts != null && posts.length() >= 10);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not a JSON array is handled as a load failure: the
                            // offset is rolled back and the failure toast is shown, with no Call
                            // to pass.
                            onError(null, e, id);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header count check keeps a resume without a prior stop from adding the header a
        // second time.
        if (wxrLv.getHeaderViewsCount() == 0) {
            wxrLv.addHeaderView(headView);
        }
        // Every resume reloads from offset 0.
        reload();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removed on stop so that onResume can add it back once.
        wxrLv.removeHeaderView(headView);
    }
}
