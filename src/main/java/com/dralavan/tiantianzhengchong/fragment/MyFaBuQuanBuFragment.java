/*
 * Lists the signed-in member's posts from the reward listing service, filtered by the status
 * string that state() returns, on top of the shared refresh list. Each row's button sends a status
 * change through the base class's updateState, which reloads the list when the server reports
 * success. Subclasses override only state(). The refresh time is kept in a static field, so the
 * pull header shows the same last-refresh time on every page of this list.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.view.View;
import android.widget.ListAdapter;

import com.dralavan.tiantianzhengchong.adapter.MyFaBListAdapter;
import com.dralavan.tiantianzhengchong.bean.PeiLiuBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的发布 · 全部。已审核、未审核、已暂停三页继承本类，只换查询的状态。
 * 行内按钮暂停（state 置 3）或恢复（state 置 1）该发布。
 */
public class MyFaBuQuanBuFragment extends RefreshListFragment<PeiLiuBean> {
    /**
     * Static, so this class and its three subclasses share one value; the base class reads it on
     * view creation and writes it after each pull.
     */
    public static long lastRefreshTime;
    /**
     * Set in createAdapter, which the base calls in onCreateView before any load, so showList
     * always has an adapter to fill.
     */
    private MyFaBListAdapter adapter;

    /** 查询的状态：空为全部，"1" 已审核，"0" 未审核，"3" 已暂停 */
    protected String state() {
        return "";
    }

    @Override
    protected ListAdapter createAdapter() {
        adapter = new MyFaBListAdapter(getActivity());
        adapter.setOnButtonClickListener(new MyFaBListAdapter.onButtonClickListener() {
            @Override
            public void onClick(View v, String state, int pId) {
                // 已暂停的恢复为已审核，其余暂停
                updateState("http://203.0.113.10:8080/ttzc/aboutReward/updateState.jhtml?id=" + pId
                        + "&state=" + ("3".equals(state) ? "1" : "3"));
            }
        });
        return adapter;
    }

    @Override
    protected String listUrl(int count) {
        // Read from preferences each time a page URL is built, so it reflects whichever member is
        // signed in now.
        int uid = PreferencesUtils.getInt(getActivity(), "uid");
        // count is the offset the base passes (0 on reload, then 10, 20 and so on); with state()
        // "" the query carries an empty state parameter for all posts.
        return "http://203.0.113.10:8080/ttzc/aboutReward/myList.jhtml?member=" + uid + "&state=" + state()
                + "&count=" + count + "&number=10";
    }

    @Override
    protected PeiLiuBean parse(JSONObject jsonObject) {
        // optString and optInt return "" or 0 for a missing key instead of throwing, so a row with
        // absent fields still parses.
        PeiLiuBean peiLiuBean = new PeiLiuBean();
        peiLiuBean.setImg(jsonObject.optString("img"));
        peiLiuBean.setName(jsonObject.optString("name"));
        peiLiuBean.setArea(jsonObject.optString("area"));
        peiLiuBean.setPrice(jsonObject.optString("price"));
        peiLiuBean.setId(jsonObject.optInt("id"));
        peiLiuBean.setState(jsonObject.optString("state"));
        peiLiuBean.setType(jsonObject.optString("type"));
        return peiLiuBean;
    }

    @Override
    protected void showList(List<PeiLiuBean> data) {
        // Receives the base class's single data list, the same instance on every call.
        adapter.setList(data);
    }

    @Override
    protected long lastRefreshTime() {
        return lastRefreshTime;
    }

    @Override
    protected void setLastRefreshTime(long time) {
        lastRefreshTime = time;
    }
}
