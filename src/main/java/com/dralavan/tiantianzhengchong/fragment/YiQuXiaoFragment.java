/*
 * Lists the current user's appointments that are in state 3, 10 at a time, with buttons to phone
 * the other party or change an appointment's state. getData requests a page for the user id read
 * from preferences, and parseJsonToList appends the returned objects to data and gives data to the
 * adapter. onResume and pull-to-refresh empty data and ask for the first page, while pulling up
 * moves the offset on by 10. updateState sends a new state for one appointment; when the server
 * answers with result "0", it empties the list and reloads page 0.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.MyYuYueListAdapter;
import com.dralavan.tiantianzhengchong.bean.YuYueBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YiQuXiaoFragment extends Fragment {
    private XRefreshView xrefreshview;
    /**
     * Offset of the latest page request (0, 10, 20 and so on); onError moves it back when that
     * request fails.
     */
    private int count = 0;
    private int number = 10;
    private String name;
    private int user;
    private String image;
    private List<YuYueBean> data;
    private ListView wxr_lv;
    /**
     * Static, so the last refresh time survives a new fragment instance and is restored into the
     * XRefreshView below.
     */
    public static long lastRefreshTime;
    private MyYuYueListAdapter adapter;
    private int id_int;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wxr, container, false);
        data = new ArrayList<>();
        // User id from stored preferences, read once per view creation and sent as the id
        // parameter of every list request.
        user = PreferencesUtils.getInt(getActivity(), "uid");

        xrefreshview = (XRefreshView) view.findViewById(R.id.wxr_xrefreshview);
        wxr_lv = (ListView) view.findViewById(R.id.wxr_lv);
        adapter = new MyYuYueListAdapter(getActivity());
        // The adapter reports the row's appointment id, a phone number and a button type; the
        // state argument is not used here.
        adapter.setOnButtonClickListener(new MyYuYueListAdapter.onButtonClickListener() {
            @Override
            public void onClick(View v, String state, int id, String mobile, int type) {

                Log.e("传过来的mobile", mobile);

                switch (type) {
                    case 1:
                        // Type 1 dials the number directly. Without CALL_PHONE permission it only
                        // asks for the permission, with request code 1, and does not dial.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            Intent intent_call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                            startActivity(intent_call);
                        }
                        break;
                    case 2:
                        // Types 2 and 3 send that same number as the new state for the row's
                        // appointment id.
                        updateState(2, id);
                        break;
                    case 3:
                        updateState(3, id);
                        break;
                    default:
                        break;
                }
            }
        });
        wxr_lv.setAdapter(adapter);
        xrefreshview.setPullRefreshEnable(true);//设置下拉刷新是否可用
        xrefreshview.setPullLoadEnable(true);// 设置上拉加载是否可用
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        xrefreshview.setAutoRefresh(false);

        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        xrefreshview.stopRefresh();
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        // Empties the rows and resets the offset so that the reply fills an empty
                        // list.
                        if (data != null) {
                            data.clear();
                            count = 0;
                        }
                        // The setList below runs before the reply arrives, so it shows the emptied
                        // list; parseJsonToList sets the list again once rows come in.
                        getData(0, 10);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setList(data);
                                }
                            });
                        }
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Next page: the offset grows by 10, for example from 10 to 20. The
                        // spinner is stopped at once rather than when the reply arrives.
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
                if (direction > 0) {
                    Toast.makeText(getActivity(), "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "上拉", Toast.LENGTH_SHORT).show();

                }
            }
        });
        return view;
    }

    public void getData(final int count, int number) {

        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/appointment/myAppointment.jhtml?state=3&id=" + user + "&count=" + count + "&number=" + number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the load-more step only when the field still equals this
                        // request's offset. For example, a failed request for 20 puts it back to
                        // 10, so the next pull-up asks for 20 again. A refresh that set it to 0 in
                        // the meantime is left as is. The step back is a fixed 10.
                        if (count > 0 && YiQuXiaoFragment.this.count == count) {
                            YiQuXiaoFragment.this.count = count - 10;
                        }
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Each non-null reply is parsed and appended to the current list.
                        if (response != null) {
                            parseJsonToList(response);
                        }
                    }
                });
    }

    private void parseJsonToList(String response) {
        try {
            // The reply is a flat array of appointment objects; a missing key gives the opt
            // default instead of throwing.
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    YuYueBean yuYueBean = new YuYueBean();
                    yuYueBean.setEndDate(jsonObject.optString("endDate"));
                    yuYueBean.setAboutReward(jsonObject.optInt("aboutReward"));
                    yuYueBean.setAboutRewardImg(jsonObject.optString("aboutRewardImg"));
                    yuYueBean.setAboutRewardType(jsonObject.optInt("aboutRewardType"));
                    yuYueBean.setAppointmentId(jsonObject.optInt("appointmentId"));
                    yuYueBean.setId(jsonObject.optInt("id"));
                    yuYueBean.setName(jsonObject.optString("name"));
                    yuYueBean.setPrice(jsonObject.optString("price"));
                    yuYueBean.setState(jsonObject.optString("state"));
                    yuYueBean.setStartDate(jsonObject.optString("startDate"));
                    yuYueBean.setReleaseId(jsonObject.optInt("releaseId"));
                    yuYueBean.setAppointmentMobile(jsonObject.optString("appointmentMobile"));
                    yuYueBean.setReleaseMobile(jsonObject.optString("releaseMobile"));
                    yuYueBean.setType(jsonObject.optString("type"));
                    yuYueBean.setImg(jsonObject.optString("img"));
                    yuYueBean.setMypet(jsonObject.optInt("mypet"));
                    yuYueBean.setOrderno(jsonObject.optString("orderno"));
                    yuYueBean.setSumprice(jsonObject.optString("sumprice"));//总价格
                    yuYueBean.setShuttleprice(jsonObject.optString("shuttleprice"));//总路程费用
                    yuYueBean.setContent(jsonObject.optString("content"));
                    yuYueBean.setAddress(jsonObject.optString("address"));
                    // Rows are appended, so the list grows across pages until something empties
                    // data.
                    data.add(yuYueBean);
                }


                Log.e("data.size", data.size() + "====");
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setList(data);
                        }
                    });
                    // Fewer than 10 rows marks the last page and turns off pull-up loading; 10
                    // rows keep it on.
                    if (jsonArray.length() < 10) {
                        xrefreshview.setPullLoadEnable(false);

                    } else {
                        xrefreshview.setPullLoadEnable(true);
                    }
                }
            } else {
                // An empty reply array also ends paging.
                xrefreshview.setPullLoadEnable(false);
            }

        } catch (JSONException e) {
            // A parse failure is only logged: no toast is shown and the offset is not moved back.
            e.printStackTrace();
        }
    }

    /**
     * Sends the state unchanged together with the appointment id; the reply is an array whose
     * first object holds result.
     */
    private void updateState(int state, int id) {
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/appointment/update.jhtml?state=" + state + "&id=" + id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        if (response != null) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                if (jsonArray.length() != 0) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                                    String result = jsonObject.optString("result");
                                    // Only result "0" counts as success; any other value leaves
                                    // the list as it is and shows no message.
                                    if ("0".equals(result)) {
                                        Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
                                        if (data != null) {
                                            // Reloads from the first page after a change. count is
                                            // not reset here, so the next pull-up carries on from
                                            // the old offset.
                                            data.clear();
                                        }
                                        getData(0, 10);
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    adapter.setList(data);
                                                }
                                            });
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Counts resumes for the log line in onResume and nothing else.
     */
    int resumeCount = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Each resume drops the old rows and fetches page 0 again; the adapter keeps showing the
        // old rows until the reply's setList replaces them.
        if (data.size() != 0) {
            data.clear();
        }
        count = 0;
        resumeCount++;
        Log.e("onResume", "第" + resumeCount + "次");
        getData(0, 10);
    }
}
