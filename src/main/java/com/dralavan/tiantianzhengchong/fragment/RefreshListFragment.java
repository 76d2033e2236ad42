/*
 * Base for the paged lists: a subclass supplies the adapter, the page URL, the row parser and the
 * display, and this class drives the loading. A reload resets the offset to 0, clears the data and
 * fetches the first page, while load-more adds 10 to the offset and appends the next page to the
 * same list. A generation counter, raised on each reload, makes responses from an earlier reload
 * drop their rows. Reloads happen on resume, when the tab becomes visible, after a pull and after
 * a successful status change.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.dralavan.tiantianzhengchong.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的发布、我的预约各页共用的列表：下拉刷新、上拉加载（每页 10 条）、改状态成功后重新加载，
 * 回到本页或切回本标签时也重新加载。子类给出适配器、请求地址、一行的解析和列表的显示。
 */
public abstract class RefreshListFragment<T> extends Fragment {
    /**
     * Owned here and passed to showList after each change; subclasses read rows from it by list
     * position in their button handlers.
     */
    protected final List<T> data = new ArrayList<>();
    private XRefreshView xrefreshview;
    /**
     * Offset of the last page requested, 0 right after a reload.
     */
    private int count = 0;
    /**
     * Raised by every reload; each request captures it and compares on return.
     */
    private int generation = 0;

    /** 列表的适配器，行内按钮的回调在这里设置 */
    protected abstract ListAdapter createAdapter();

    /** 从第 count 条起取 10 条的地址 */
    protected abstract String listUrl(int count);

    protected abstract T parse(JSONObject jsonObject);

    protected abstract void showList(List<T> data);

    /** 下拉头显示的上次刷新时间，同一种列表的各页共用 */
    protected abstract long lastRefreshTime();

    protected abstract void setLastRefreshTime(long time);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wxr, container, false);
        xrefreshview = (XRefreshView) view.findViewById(R.id.wxr_xrefreshview);
        ListView wxr_lv = (ListView) view.findViewById(R.id.wxr_lv);
        // createAdapter runs before any load, so the subclass's adapter exists before the first
        // showList.
        wxr_lv.setAdapter(createAdapter());

        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setPullLoadEnable(true);
        // Restores the shared time so the pull header shows when this kind of list was last
        // refreshed.
        xrefreshview.restoreLastRefreshTime(lastRefreshTime());
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // The one-second delay keeps the header visible before it closes and the reload
                // starts.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        xrefreshview.stopRefresh();
                        // Saves the time through the subclass so other pages of the same list see
                        // it.
                        setLastRefreshTime(xrefreshview.getLastRefreshTime());
                        reload();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The offset is advanced before the request and rolled back on failure;
                        // for example 10 becomes 20, and if page 20 fails it returns to 10, so the
                        // next load-more asks for 20 again.
                        count += 10;
                        getData(count);
                        // The footer closes as soon as the request is sent, not when the response
                        // arrives.
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }
        });
        return view;
    }

    private void reload() {
        count = 0;
        generation++;
        data.clear();
        // Showing the empty list at once removes old rows while the first page is loading.
        showList(data);
        getData(0);
    }

    private void getData(final int count) {
        // Captured so the callbacks can tell whether a reload happened while this request was in
        // flight.
        final int gen = generation;
        OkHttpUtils.get().url(listUrl(count)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The offset is rolled back only for a failed load-more of the current generation
                // whose offset is still the latest; an older failure leaves a newer offset alone.
                if (gen == generation && count > 0 && RefreshListFragment.this.count == count) {
                    RefreshListFragment.this.count = count - 10;
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // A response from before the last reload is dropped, so its rows are not appended
                // to the freshly cleared list.
                if (gen != generation) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        data.add(parse(jsonArray.optJSONObject(i)));
                    }
                    // Rows are added even when the fragment is detached, but the list and footer
                    // are touched only while attached.
                    if (getActivity() != null) {
                        showList(data);
                        // 不足 10 条即为最后一页
                        xrefreshview.setPullLoadEnable(jsonArray.length() >= 10);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** 改一条的状态（url 为改状态的地址），成功后重新加载 */
    protected void updateState(String url) {
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The reply must be a JSON array whose first object has result "0"; an empty
                    // array or any other result shows nothing, and a body that is not an array
                    // only logs the exception.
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
        // Each resume starts again from offset 0, dropping any pages loaded before.
        reload();
    }

    /** 标签页切回时重新加载：其他页的操作可能改变了本页的内容 */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only on becoming visible, not on being hidden.
        if (!hidden) {
            reload();
        }
    }
}
