package com.dralavan.tiantianzhengchong.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.PetHomeActivity;
import com.dralavan.tiantianzhengchong.activity.PingLunActivity;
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

/**
 * 我的预约 · 全部（state=4）。子类 YiYuYueFragment 只换订单状态。
 * 行内按钮：联系（1）、完成（2）、取消（3）、付款（4）、评论或查看接送的宠物（5）。
 */
public class QuanBuFragment extends Fragment {
    public static long lastRefreshTime;
    private XRefreshView xrefreshview;
    private MyYuYueListAdapter adapter;
    private List<YuYueBean> data = new ArrayList<>();
    private int user;
    private int count = 0;

    /** 查询的订单状态：4 为全部 */
    protected String state() {
        return "4";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wxr, container, false);
        user = PreferencesUtils.getInt(getActivity(), "uid");
        xrefreshview = (XRefreshView) view.findViewById(R.id.wxr_xrefreshview);
        ListView wxr_lv = (ListView) view.findViewById(R.id.wxr_lv);
        adapter = new MyYuYueListAdapter(getActivity());
        adapter.setOnButtonClickListener(new MyYuYueListAdapter.onButtonClickListener() {
            @Override
            public void onClick(View v, String state, int id, String mobile, int type) {
                switch (type) {
                    case 1: //打电话
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile)));
                        }
                        break;
                    case 2: //完成
                        updateState(2, id);
                        break;
                    case 3: //取消
                        updateState(3, id);
                        break;
                    case 4: //付款：应用里没有支付渠道（钱包是空的），付不了款，订单状态不变
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        if (v.getId() == R.id.jiesong_rl) {
                            // 接送一行传来的是宠物 id
                            Intent intent = new Intent(getActivity(), PetHomeActivity.class);
                            intent.putExtra("uid", id);
                            startActivity(intent);
                        } else {
                            // 评论，id 为列表位置
                            Intent intent = new Intent(getActivity(), PingLunActivity.class);
                            intent.putExtra("id", data.get(id).getAboutReward());
                            intent.putExtra("payid", data.get(id).getId());
                            startActivity(intent);
                        }
                        break;
                }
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
                .url("http://203.0.113.10:8080/ttzc/appointment/myAppointment.jhtml?state=" + state() + "&id=" + user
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
                                yuYueBean.setSumprice(jsonObject.optString("sumprice"));
                                yuYueBean.setShuttleprice(jsonObject.optString("shuttleprice"));
                                yuYueBean.setContent(jsonObject.optString("content"));
                                yuYueBean.setAddress(jsonObject.optString("address"));
                                data.add(yuYueBean);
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
     * 更改订单状态（2 完成、3 取消），成功后重新加载
     */
    private void updateState(int state, int id) {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/ttzc/appointment/update.jhtml?state=" + state + "&id=" + id)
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
