/*
 * Shows a feed of posts under a sideways-scrolling gallery of members, and fills both from one
 * paged HTTP endpoint. onResume and pull-to-refresh empty both lists, reset the offset and call
 * getData for the first page of 10. Pulling up moves the offset on by 10 and fetches the next
 * page. getData parses a two-part JSON array, appends members to mdatas and posts to data, and
 * gives both lists to their adapters. The counter requestGen lets replies to requests made before
 * the latest reset be dropped, and the gallery sits in a list header that is added in onResume and
 * removed in onStop.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class YiLiaoFragment extends Fragment {
    private static final String TAG = "YiLiaoFragment";
    /**
     * Members shown in the header gallery; a gallery tap reads this list by adapter position, so
     * it must match the list last given to the adapter.
     */
    private List<ChengYuanBean> mdatas;
    /**
     * Posts shown in the list; a list tap reads data.get(position - 1) because the header takes
     * row 0.
     */
    private List<ZJZXBean> data;
    private XRefreshView xRefreshView;
    private ListView wxrLv;
    /**
     * Static, so the time of the last pull-to-refresh outlives this fragment instance and is
     * restored into a new XRefreshView in initView.
     */
    public static long lastRefreshTime;
    private ZJZXAdapter adapter_dt;
    private GalleryZJZXAdapter adapter;
    /**
     * Offset of the latest page request: 0 for the first page, then 10, 20 and so on as load-more
     * runs; onError moves it back when that request fails.
     */
    private int count = 0;
    private int number = 10;
    /**
     * Raised on every full reset. getData captures it for each request, and onResponse ignores a
     * reply whose captured value no longer matches, so an old page is never appended to freshly
     * cleared lists. Load-more leaves it unchanged, so page requests made after a reset stay
     * valid.
     */
    private int requestGen = 0;
    private View headView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wxr, container, false);
        // The lists are created before initView because the adapters and click listeners set up
        // there read them.
        mdatas = new ArrayList<>();
        data = new ArrayList<>();
        initView(view);
        return view;
    }

    private void getData(final int count, final int number) {
        // Snapshot of the generation when the request is made, compared in onResponse.
        final int gen = requestGen;
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/expert/queryList.jhtml?type=0&count=" + count + "&number=" + number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the load-more step only if nothing has changed the field since
                        // this request. For example, a failed request for count 20 puts the field
                        // back to 10, so the next pull-up asks for 20 again. A refresh that
                        // already set it to 0 is left alone, and a failed first page (count 0)
                        // changes nothing.
                        if (count > 0 && YiLiaoFragment.this.count == count) {
                            YiLiaoFragment.this.count = count - number;
                        }
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "返回值：" + response);
                        // Replies to requests made before the latest refresh or resume are
                        // discarded here; onError makes no such check.
                        if (response != null && gen == requestGen) {

                            try {
                                // Expected shape: element 0 is the member array and element 1 is
                                // the post array.
                                JSONArray jsonArray = new JSONArray(response);
                                if (jsonArray.length() != 0) {
                                    JSONArray members = jsonArray.optJSONArray(0);
                                    for (int i = 0; i < members.length(); i++) {
                                        JSONObject jsonObject = members.optJSONObject(i);
                                        ChengYuanBean chengYuanBean = new ChengYuanBean();
                                        chengYuanBean.setId(jsonObject.optInt("mid"));
                                        chengYuanBean.setImg(jsonObject.optString("mimg"));
                                        chengYuanBean.setNickname(jsonObject.optString("nickname"));
                                        mdatas.add(chengYuanBean);
                                    }

                                    JSONArray posts = jsonArray.optJSONArray(1);
                                    for (int i = 0; i < posts.length(); i++) {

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
                                        // Adapter updates are posted to the UI thread. setList
                                        // gets the same list objects each time, and they keep
                                        // growing, so each new page appears after the earlier
                                        // ones.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.e("mdatas,data", "mdatas.size" + mdatas.size() + ",data.size" + data.size());

                                                adapter.setList(mdatas);
                                                adapter_dt.setList(data);
                                            }
                                        });
                                        // A page with fewer than 10 posts is taken as the last one
                                        // and turns off pull-up loading. For example, 7 posts turn
                                        // it off, while a full page of 10 keeps it on.
                                        if (posts.length() < 10) {
                                            xRefreshView.setPullLoadEnable(false);
                                        } else {
                                            xRefreshView.setPullLoadEnable(true);
                                        }
                                    }


                                } else {
                                    // An empty top-level array also means there are no more pages.
                                    xRefreshView.setPullLoadEnable(false);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Malformed JSON takes the same path as a network failure: the
                                // offset is moved back and the failure toast is shown.
                                onError(null, e, id);
                            }
                        }
                    }
                });
    }

    private void initView(View view) {
        wxrLv = (ListView) view.findViewById(R.id.wxr_lv);
        xRefreshView = (XRefreshView) view.findViewById(R.id.wxr_xrefreshview);

        // The list is passed as parent only to get layout params (attachToRoot is false); onResume
        // adds the view as the header.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_zhuangjiazaixian_head, wxrLv, false);
        RecyclerView recyclerView = (RecyclerView) headView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The horizontal layout makes the member gallery scroll sideways inside the header.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GalleryZJZXAdapter(getActivity());
        adapter.setOnItemClickLitener(new GalleryZJZXAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Opens the member's home page, passing the id of the mdatas entry at the tapped
                // position.
                int uid = mdatas.get(position).getId();
                intent.setClass(getActivity(), ZJHomeActivity.class);

                intent.putExtra("id", uid);

                Log.e("宠圈详情传入的id", "" + uid);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);


        adapter_dt = new ZJZXAdapter(getActivity());

        wxrLv.setAdapter(adapter_dt);
        wxrLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 1) return;
                // position 0 is the header view
                Intent intent = new Intent(getActivity(), ZJZXPLXQActivity.class);
                // Skips the header row, so list position 1 maps to data.get(0).
                intent.putExtra("id", data.get(position - 1).getId());

                Log.e("动态传入的id", "" + data.get(position - 1).getId());
                startActivity(intent);
            }
        });
        xRefreshView.setPullRefreshEnable(true);//设置下拉刷新是否可用
        xRefreshView.setPullLoadEnable(true);// 设置上拉加载是否可用
        xRefreshView.restoreLastRefreshTime(lastRefreshTime);
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                // The reset runs one second after the pull, on the thread of the Handler created
                // here.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        xRefreshView.stopRefresh();
                        lastRefreshTime = xRefreshView.getLastRefreshTime();
                        if (data != null) {
                            // Empties the posts, shows the empty list, resets the offset and
                            // invalidates pending replies before page 0 is requested; this must
                            // happen first because getData only appends.
                            data.clear();
                            adapter_dt.setList(data);
                            count = 0;
                            requestGen++;
                        }

                        if (mdatas != null) {
                            mdatas.clear();
                            adapter.setList(mdatas);
                        }

                        getData(0, 10);

                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Moves the offset on by one page of 10. mdatas is cleared because getData
                        // appends the member array from every reply, so without the clear the
                        // gallery would hold each member twice.
                        count = count + 10;
                        number = 10;
                        if (mdatas != null) {
                            mdatas.clear();
                            adapter.setList(mdatas);
                        }
                        getData(count, number);
                        // The loading spinner is stopped at once, before the reply arrives.
                        xRefreshView.stopLoadMore();
                    }

                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction means a downward pull, and a toast names the direction.
                if (direction > 0) {
                    Toast.makeText(getActivity(), "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "上拉", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // The header is added only when the list has none, so resuming again without an onStop
        // does not stack copies.
        if (wxrLv.getHeaderViewsCount() == 0) {
            wxrLv.addHeaderView(headView);
        }

        // Each resume starts from scratch: both lists emptied, offset 0, generation raised and the
        // first page fetched.
        if (data != null) {
            data.clear();
            adapter_dt.setList(data);
        }

        if (mdatas != null) {
            mdatas.clear();
            adapter.setList(mdatas);
        }
        count = 0;
        requestGen++;
        getData(0, 10);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The header is removed here and added again on the next resume.
        wxrLv.removeHeaderView(headView);
    }
}
