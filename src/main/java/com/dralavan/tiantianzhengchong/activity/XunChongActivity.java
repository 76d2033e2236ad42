/*
 * Shows a paged list of lost-pet posts fetched from the server, ten per request, with pull-down to
 * reload and pull-up to fetch the next page. getData sends the request and appends the parsed
 * beans to the shared data list that the adapter displays, while count tracks the offset of the
 * last page requested. A reload happens on pull-down and on every resume after the first. Each
 * reload clears data, resets count and bumps listGeneration, so callbacks from requests made
 * before the reload are dropped. Tapping a row opens the detail screen with that post's id, and
 * the send button opens MyPetsActivity.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.XunChongAdapter;
import com.dralavan.tiantianzhengchong.bean.XunChongBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XunChongActivity extends AppCompatActivity {

    @Bind(R.id.common_left_imageView)
    ImageView commonLeftImageView;
    @Bind(R.id.common_center_textView)
    TextView commonCenterTextView;
    @Bind(R.id.common_right_textView)
    TextView commonRightTextView;
    @Bind(R.id.common_right_imageView)
    ImageView commonRightImageView;
    @Bind(R.id.common_line_textView)
    TextView commonLineTextView;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.send)
    ImageButton send;
    @Bind(R.id.activity_xun_chong)
    FrameLayout activityXunChong;
    /**
     * Static, so the last refresh time outlives this activity instance and is restored into the
     * refresh view the next time the screen is built.
     */
    public static long lastRefreshTime;

    /**
     * The same list object is handed to adapter.setlist each time, so item-click positions index
     * straight into it.
     */
    private List<XunChongBean> data;
    private XunChongAdapter adapter;
    /**
     * Offset of the most recent page requested. It goes up by 10 on load-more, back to 0 on
     * reload, and back down by one page when a load-more fails.
     */
    private int count = 0;
    private int number = 10;
    /**
     * True only until the first onResume, which skips reloading because onCreate has already
     * started the initial load.
     */
    private boolean isfirst = true;
    /**
     * Bumped on every reload, and getData captures its value so that answers to older requests are
     * ignored. Example: a load-more for offset 10 is still in flight when the user pulls down. The
     * generation goes from 0 to 1, and the late page for offset 10 is discarded instead of being
     * appended after the fresh first page.
     */
    private int listGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xun_chong);
        ButterKnife.bind(this);
        data = new ArrayList<>();
        // First page: offset 0, ten rows.
        getData(count, number);
        initView();
    }

    private void initView() {
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        commonCenterTextView.setText("寻宠");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(XunChongActivity.this, MyPetsActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        adapter = new XunChongAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
                int mid = data.get(position).getId();
                Intent intent = new Intent(XunChongActivity.this, XunChongXQActivity.class);
                intent.putExtra("id", mid);
                startActivity(intent);
            }
        });
        xrefreshview.setPullRefreshEnable(true);// 设置是否可以下拉刷新
        xrefreshview.setPullLoadEnable(true);// 设置是否可以上拉加载
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);// 上次刷新的时间
        xrefreshview.setAutoRefresh(false); // 是否支持在刚进入的时候自动刷新动画效果
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs one second after the gesture. The header is stopped at that
                // point, before the new page arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xrefreshview.stopRefresh(); // 刷新完成
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        // Clearing and resetting comes before the generation bump and the refetch,
                        // so the list starts empty and the offset starts at 0 again.
                        if (data != null) {
                            data.clear();
                            adapter.setlist(data);
                            count = 0;
                        }
                        listGeneration++;
                        getData(0, 10);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances to the next page: offset 0 becomes 10, then 20. A failure in
                        // getData undoes this step.
                        count += 10;
                        number = 10;
                        Log.e("打印count和number", "count=" + count + ",number=" + number);
                        getData(count, number);
                        // The footer is stopped as soon as the request is sent, not when it
                        // completes.
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction is a pull-down release and anything else is a pull-up;
                // either way only a toast is shown.
                if (direction > 0) {
                    Toast.makeText(XunChongActivity.this, "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(XunChongActivity.this, "上拉", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 用于获取失宠列表的数据
     */
    private void getData(final int count, final int number) {
        // The parameters count and number shadow the fields of the same names, so the field is
        // reached as XunChongActivity.this.count. The generation is snapshotted here so both
        // callbacks can tell whether a reload has happened since.
        final int generation = listGeneration;
        String url = "http://203.0.113.10:8080/ttzc/lost/queryList.jhtml?count=" + count + "&number=" + number;
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (generation != listGeneration) {
                    return;
                }
                // Rolls back only a failed load-more whose offset is still the current one.
                // Example: count goes from 10 to 20 and that request fails, so count returns to 10
                // and the next pull-up asks for offset 20 again. A failed first page (offset 0)
                // leaves count alone.
                if (count > 0 && count == XunChongActivity.this.count) {
                    XunChongActivity.this.count -= number;
                }
                Toast.makeText(XunChongActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(final String response, int id) {
                if (generation != listGeneration) {
                    return;
                }
                Log.e("xunchongactivity", response);
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // optString and optInt fill in defaults for missing keys instead
                                // of throwing.
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                XunChongBean xunChongBean = new XunChongBean();
                                xunChongBean.setImg(jsonObject.optString("img"));
                                xunChongBean.setContent(jsonObject.optString("content"));
                                xunChongBean.setLostDate(jsonObject.optString("lostDate"));
                                xunChongBean.setAddress(jsonObject.optString("address"));
                                xunChongBean.setId(jsonObject.optInt("id"));
                                data.add(xunChongBean);
                            }
                            // The rows have just been appended to data. The adapter is refreshed
                            // with the whole list on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setlist(data);
                                    Log.e("分类查询的data", data.size() + "");
                                }
                            });
                            // A page shorter than ten rows is taken as the last one, so pull-up
                            // loading is turned off. A full page keeps it on, and an empty array
                            // turns it off too.
                            if (jsonArray.length() < 10) {
                                xrefreshview.setPullLoadEnable(false);
                            } else {
                                xrefreshview.setPullLoadEnable(true);
                            }
                        } else {
                            xrefreshview.setPullLoadEnable(false);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed; the list and the pull-up state stay as
                        // they were.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first reloads from offset 0, for example on returning from the
        // detail screen or from MyPetsActivity, so the list reflects the server again.
        if (!isfirst) {
            if (data != null) {
                data.clear();
                adapter.setlist(data);
                count = 0;
            }
            listGeneration++;
            getData(0, 10);
        }
        isfirst = false;
    }
}
