package com.dralavan.tiantianzhengchong.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.MyFaBListAdapter;
import com.dralavan.tiantianzhengchong.bean.PeiLiuBean;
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
 * 我的发布 · 全部。已审核、未审核、已暂停三页继承本类，只换查询的状态。
 * 行内按钮暂停（state 置 3）或恢复（state 置 1）该发布。
 */
public class MyFaBuQuanBuFragment extends Fragment {
    public static long lastRefreshTime;
    private XRefreshView xrefreshview;
    private MyFaBListAdapter adapter;
    private List<PeiLiuBean> data = new ArrayList<>();
    private int uid;
    private int count = 0;

    /** 查询的状态：空为全部，"1" 已审核，"0" 未审核，"3" 已暂停 */
    protected String state() {
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wxr, container, false);
        uid = PreferencesUtils.getInt(getActivity(), "uid");
        xrefreshview = (XRefreshView) view.findViewById(R.id.wxr_xrefreshview);
        ListView wxr_lv = (ListView) view.findViewById(R.id.wxr_lv);
        adapter = new MyFaBListAdapter(getActivity());
        adapter.setOnButtonClickListener(new MyFaBListAdapter.onButtonClickListener() {
            @Override
            public void onClick(View v, String state, int pId) {
                // 已暂停的恢复为已审核，其余暂停
                updateState(pId, "3".equals(state) ? "1" : "3");
            }
        });
        wxr_lv.setAdapter(adapter);

        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        xrefreshview.stopRefresh();
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        reload();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        count += 10;
                        getData(count);
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }
        });
        return view;
    }

    private void reload() {
        count = 0;
        data.clear();
        adapter.setList(data);
        getData(0);
    }

    private void getData(int count) {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/ttzc/aboutReward/myList.jhtml?member=" + uid + "&state=" + state()
                        + "&count=" + count + "&number=10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                PeiLiuBean peiLiuBean = new PeiLiuBean();
                                peiLiuBean.setImg(jsonObject.optString("img"));
                                peiLiuBean.setName(jsonObject.optString("name"));
                                peiLiuBean.setArea(jsonObject.optString("area"));
                                peiLiuBean.setPrice(jsonObject.optString("price"));
                                peiLiuBean.setId(jsonObject.optInt("id"));
                                peiLiuBean.setState(jsonObject.optString("state"));
                                peiLiuBean.setType(jsonObject.optString("type"));
                                data.add(peiLiuBean);
                            }
                            if (getActivity() != null) {
                                adapter.setList(data);
                                // 不足 10 条即为最后一页
                                xrefreshview.setPullLoadEnable(jsonArray.length() >= 10);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 暂停（"3"）或恢复（"1"）一条发布，成功后重新加载
     */
    private void updateState(int id, String state) {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/ttzc/aboutReward/updateState.jhtml?id=" + id + "&state=" + state)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONArray(response).optJSONObject(0);
                            if (jsonObject != null && "0".equals(jsonObject.optString("result")) && getActivity() != null) {
                                Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
                                reload();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    /** 标签页切回时重新加载：其他页的操作可能改变了本页的内容 */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reload();
        }
    }
}
