/*
 * Shows the same two-part screen as the other feed fragment: a horizontal strip of member avatars
 * in a list header above a paged list of entries, fetched from one endpoint with type=1. Each
 * request asks for 10 items at offset count. The reply's first JSON array is appended to mdatas
 * and its second to data before both adapters are updated. Refresh and onResume empty the lists,
 * reset the offset and advance requestGen so that late replies are ignored. Load-more moves the
 * offset forward by 10, and a failed page request moves it back.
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

public class YangHuFragment extends Fragment {


    private ListView wxrLv;
    private XRefreshView xRefreshView;
    private View headView;
    private GalleryZJZXAdapter adapter;
    private ZJZXAdapter adapter_dt;
    /**
     * Kept static so a recreated view can restore the last pull-to-refresh time; onRefresh updates
     * it and initView reads it. It is shared by all instances of this class.
     */
    public static long lastRefreshTime;
    private static final String TAG = "YangHuFragment";
    /**
     * Offset of the next page sent to the server, stepping 0, 10, 20. It is reset by refresh and
     * onResume, advanced by load-more, and given back by onError.
     */
    private int count = 0;
    /**
     * Increments on each reset. A reply is used only if the value captured when its request was
     * sent still matches.
     */
    private int requestGen = 0;
    private int number = 10;
    private boolean isfirst = true;
    private List<ChengYuanBean> mdatas;
    private List<ZJZXBean> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wxr, container, false);
        mdatas = new ArrayList<>();
        data = new ArrayList<>();
        initView(view);
        return view;
    }

    /**
     * count and number here are the requested offset and size; inside the callbacks the fields are
     * reached through YangHuFragment.this.
     */
    private void getData(final int count, final int number) {
        final int gen = requestGen;
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/ttzc/expert/queryList.jhtml?type=1&count=" + count + "&number=" + number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the load-more step only when the field still holds this request's
                        // offset. Example: count moved from 20 to 30 and offset 30 failed, so
                        // count becomes 20; had a refresh set it to 0, nothing changes.
                        if (count > 0 && YangHuFragment.this.count == count) {
                            YangHuFragment.this.count = count - number;
                        }
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "返回值：" + response);
                        // A reply to a request sent before the latest refresh or resume is
                        // dropped, so it cannot refill lists that were just emptied.
                        if (response == null || gen != requestGen) {
                            return;
                        }
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // No arrays at all: paging stops and the current rows stay.
                            if (jsonArray.length() == 0) {
                                xRefreshView.setPullLoadEnable(false);
                                return;
                            }
                            JSONArray array = jsonArray.optJSONArray(0);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.optJSONObject(i);
                                ChengYuanBean CYBean = new ChengYuanBean();
                                CYBean.setId(jsonObject.optInt("mid"));
                                CYBean.setImg(jsonObject.optString("mimg"));
                                CYBean.setNickname(jsonObject.optString("nickname"));
                                mdatas.add(CYBean);
                            }
                            // Second array: feed rows appended after those already loaded, in
                            // server order.
                            JSONArray array_dt = jsonArray.optJSONArray(1);
                            for (int i = 0; i < array_dt.length(); i++) {
                                JSONObject jsonObject = array_dt.optJSONObject(i);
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
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.setList(mdatas);
                                        adapter_dt.setList(data);
                                    }
                                });
                                // Fewer than 10 rows marks the end of the feed. Example: 4 rows
                                // turn load-more off, and a full 10 leave it on.
                                if (array_dt.length() < 10) {
                                    xRefreshView.setPullLoadEnable(false);
                                } else {
                                    xRefreshView.setPullLoadEnable(true);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure takes the same path as a failed request: offset
                            // rollback plus toast.
                            onError(null, e, id);
                        }
                    }
                });
    }

    private void initView(View view) {
        wxrLv = (ListView) view.findViewById(R.id.wxr_lv);
        xRefreshView = (XRefreshView) view.findViewById(R.id.wxr_xrefreshview);
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_zhuangjiazaixian_head, wxrLv, false);
        RecyclerView recyclerView = (RecyclerView) headView.findViewById(R.id.recyclerView);
        LinearLayoutManager ll = new LinearLayoutManager(getActivity());
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(ll);
        adapter = new GalleryZJZXAdapter(getActivity());
        adapter.setOnItemClickLitener(new GalleryZJZXAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // mdatas is indexed directly because the avatar RecyclerView has no header of its
                // own.
                int id = mdatas.get(position).getId();
                intent.setClass(getActivity(), ZJHomeActivity.class);
                intent.putExtra("id", id);
                Log.e("宠圈详情传入的id", "" + id);

                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        adapter_dt = new ZJZXAdapter(getActivity());
        wxrLv.setAdapter(adapter_dt);
        wxrLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the header row at position 0 is ignored.
                if (position < 1) return;
                // position counts the list header, hence the offset
                Intent intent = new Intent(getActivity(), ZJZXPLXQActivity.class);
                intent.putExtra("id", data.get(position - 1).getId());
                Log.e("动态传入的id", "" + data.get(position - 1).getId());
                startActivity(intent);
            }
        });
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.restoreLastRefreshTime(lastRefreshTime);
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner stops first, then the lists are cleared and page 0 is
                        // requested after the one-second delay.
                        xRefreshView.stopRefresh();
                        lastRefreshTime = xRefreshView.getLastRefreshTime();

                        if (data != null) {
                            data.clear();
                            adapter_dt.setList(data);
                            // Offset and generation are reset together so any reply still in
                            // flight is ignored.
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

                        // Next offset: 0 becomes 10, 10 becomes 20, and a failed request gives the
                        // step back in onError.
                        count = count + 10;
                        number = 10;
                        // The avatar strip is cleared so the members returned with this page take
                        // the place of the previous ones.
                        if (mdatas != null) {
                            mdatas.clear();
                            adapter.setList(mdatas);
                        }
                        getData(count, number);
                        // The load-more indicator stops once the request is issued; the reply
                        // arrives later.
                        xRefreshView.stopLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // Direction above zero gets one toast and zero or below gets the other.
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
        // Added on resume unless already present and removed in onStop, keeping a single header
        // while the fragment is visible.
        if (wxrLv.getHeaderViewsCount() == 0) {
            wxrLv.addHeaderView(headView);
        }
        if (data != null) {
            data.clear();
            adapter_dt.setList(data);
        }
        if (mdatas != null) {
            mdatas.clear();
            adapter.setList(mdatas);
        }
        // Reloads the first page on every resume, so paging restarts at offset 0.
        count = 0;
        // Replies to requests made before this resume no longer match and are discarded.
        requestGen++;
        getData(0, 10);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the add in onResume, so the list never holds two copies of the header.
        wxrLv.removeHeaderView(headView);
    }

}
