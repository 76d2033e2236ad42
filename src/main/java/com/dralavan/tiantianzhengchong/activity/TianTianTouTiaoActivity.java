/*
 * Shows a paged list of headline items fetched from a server, with pull-down to reload from the
 * start and pull-up to add the next page. onCreate binds the views, starts the first request, then
 * builds the header, adapter, item clicks and refresh listeners. Each request sends an offset and
 * a page size in the query string. The JSON array in the response is turned into beans, copied,
 * and handed on the UI thread to the adapter through shownData, which item clicks also index into.
 * The count field holds the offset of the last page asked for; refresh resets it and load-more
 * advances it.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.TianTianTouTianAdapter;
import com.dralavan.tiantianzhengchong.bean.TianTianTTBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TianTianTouTiaoActivity extends AppCompatActivity {

    @Bind(R.id.common_left_imageView)
    ImageView commonLeftImageView;
    @Bind(R.id.common_center_textView)
    TextView commonCenterTextView;
    @Bind(R.id.common_right_textView)
    TextView commonRightTextView;
    @Bind(R.id.common_line_textView)
    TextView commonLineTextView;
    @Bind(R.id.listView)
    ListView listView;

    /**
     * Offset sent as count in the query: 0 for the first page, then 10, 20 and so on as load-more
     * adds pages.
     */
    private int count = 0;
    /**
     * Page size sent as number; the response handler's cut-off of 10 rows for the last page
     * assumes it stays 10.
     */
    private int number = 10;
    private TianTianTouTianAdapter adapter;
/**
 * Rows parsed from the most recent response; getData replaces it with a new list each time it
 * starts a request.
 */
List<TianTianTTBean> data;
    /**
     * The list currently in the adapter; a first page replaces it and later pages extend it.
     */
    private List<TianTianTTBean> shownData = new ArrayList<>();
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;

    //记录上次刷新时间
    public static long lastRefreshTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tian_tian_tou_tiao);
        ButterKnife.bind(this);
        // Only starts the request; the adapter that the response handler uses is created by
        // initView just after this.
        getData(count, number);
        initView();
    }

    /**
     * Loads one page: the first page (count 0) replaces the shown list, and a later page is added
     * to its end.
     */
    private void getData(int count, int number) {
        data = new ArrayList<>();
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/headline/queryList.jhtml?count=" + count + "&number=" + number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(TianTianTouTiaoActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                // An empty array means there are no more rows, so load-more is
                                // turned off and the shown list is left as it was.
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        TianTianTTBean bean = new TianTianTTBean();
                                        bean.setImg(jsonObject.optString("img"));
                                        bean.setTitle(jsonObject.optString("title"));
                                        bean.setDate(jsonObject.optString("date"));
                                        bean.setAddress(jsonObject.optString("address"));
                                        // optInt gives 0 when the id is missing or not a number.
                                        bean.setId(jsonObject.optInt("id"));

                                        data.add(bean);
                                    }
                                    // Copies the rows so the UI-thread task holds its own page,
                                    // unaffected if data is later cleared by a refresh or replaced
                                    // by another getData call.
                                    final List<TianTianTTBean> page = new ArrayList<>(data);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This count is getData's parameter, not the field:
                                            // refresh passes 0 and replaces the list, while
                                            // load-more passes 10, 20 and so on and appends.
                                            if (count == 0) {
                                                shownData = page;
                                            } else {
                                                shownData.addAll(page);
                                            }
                                            adapter.setList(shownData);
                                        }
                                    });

                                    // A page shorter than 10 rows is taken as the last one: for
                                    // example 7 rows turns load-more off, while a full 10 keeps it
                                    // on.
                                    if (jsonArray.length() < 10) {
                                        xrefreshview.setPullLoadEnable(false);
                                    } else {
                                        xrefreshview.setPullLoadEnable(true);
                                    }

                                } else {
                                    xrefreshview.setPullLoadEnable(false);
                                }

                            } catch (JSONException e) {
                                // A malformed response is only logged; the shown list and the
                                // load-more state stay as they were.
                                e.printStackTrace();
                            }
                        }

                    }
                });

    }

    private void initView() {
        // header界面
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        commonCenterTextView.setText("天天头条");

        // 头条新闻listView
        adapter = new TianTianTouTianAdapter(this);
        listView.setAdapter(adapter);


        /*
            通过传递URL展示详情
         */

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the list last handed to the adapter, so the index matches the row
                // shown.
                String url = shownData.get(position).getAddress();
                Intent intent = new Intent(TianTianTouTiaoActivity.this, TianTianTouTiaoXQActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        // Both gestures start enabled; each response then switches load-more on or off.
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {

                // After a 1000 ms delay the refresh indicator stops, the refresh time is saved,
                // and paging restarts at offset 0, so the next load-more asks for count=10.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xrefreshview.stopRefresh();
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        if (data != null) {
                            data.clear();
                            count = 0;
                        }
                        getData(0, 10);
                    }
                }, 1000);


            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Each load-more moves the offset on by one page of 10: count=10, number=10;
                        // then count=20, number=10, and so on.
                        count = count + 10;
                        number = 10;
                        Log.e("打印count和number", "count=" + count + ",number=" + number);
                        getData(count, number);
                        // Stops the load-more indicator as soon as the request is started, not
                        // when its response comes back.
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction is treated as a pull down, anything else as a pull up.
                if (direction > 0) {
                    Toast.makeText(TianTianTouTiaoActivity.this, "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TianTianTouTiaoActivity.this, "上拉", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
