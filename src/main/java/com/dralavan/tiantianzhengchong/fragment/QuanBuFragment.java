/*
 * Lists the signed-in user's bookings from the appointment service for the status in state(), on
 * top of the shared refresh list. Row buttons arrive in one callback whose type code picks the
 * action: a phone call, a status change, a wallet payment, or opening another page. Status changes
 * go through the private updateState(int, int), which builds the update URL and hands it to the
 * base class, and the base reloads the list once the server reports success. What the id argument
 * means depends on the type and on which view was tapped, so each branch reads it differently.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.PetHomeActivity;
import com.dralavan.tiantianzhengchong.activity.PingLunActivity;
import com.dralavan.tiantianzhengchong.adapter.MyYuYueListAdapter;
import com.dralavan.tiantianzhengchong.bean.YuYueBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.easemob.redpacketui.utils.RedPacketUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的预约 · 全部（state=4）。子类 YiYuYueFragment 只换订单状态。
 * 行内按钮：联系（1）、完成（2）、取消（3）、付款（4）、评论或查看接送的宠物（5）。
 */
public class QuanBuFragment extends RefreshListFragment<YuYueBean> {
    /**
     * Static so that every bookings page shares the pull header's last-refresh time.
     */
    public static long lastRefreshTime;
    /**
     * Assigned in createAdapter before any load, so showList can fill it.
     */
    private MyYuYueListAdapter adapter;

    /** 查询的订单状态：4 为全部 */
    protected String state() {
        return "4";
    }

    @Override
    protected ListAdapter createAdapter() {
        adapter = new MyYuYueListAdapter(getActivity());
        adapter.setOnButtonClickListener(new MyYuYueListAdapter.onButtonClickListener() {
            @Override
            public void onClick(View v, String state, int id, String mobile, int type) {
                switch (type) {
                    case 1: //打电话
                        // Without CALL_PHONE the tap only requests the permission with request
                        // code 1 and makes no call; this branch dials only when the permission is
                        // already granted.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            // ACTION_CALL places the call directly instead of opening the dialer,
                            // which is why the permission check above is needed.
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile)));
                        }
                        break;
                    case 2: //完成
                        // Here id is the booking id, passed straight into the update URL as
                        // state=2.
                        updateState(2, id);
                        break;
                    case 3: //取消
                        updateState(3, id);
                        break;
                    case 4: //付款：钱包付订单合计，付成后订单为已付款（6），否则状态不变；id 为列表位置
                        // data is the base class's list, so id must be a valid position in it at
                        // tap time; booking is final so the payment callback can still read it
                        // later.
                        final YuYueBean booking = data.get(id);
                        // Order number and total are the strings parsed from the row's orderno and
                        // sumprice fields.
                        RedPacketUtil.pay(getActivity(), booking.getOrderno(), booking.getSumprice(), new RedPacketUtil.PayCallback() {
                            @Override
                            public void onResult(boolean paid) {
                                if (paid) {
                                    // Updates by the booking's own id, not by the list position
                                    // that was used to look it up.
                                    updateState(6, booking.getId());
                                } else {
                                    Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        break;
                    case 5:
                        // The tapped view's id decides the branch: the pick-up row opens the pet
                        // page, and any other view opens the comment page.
                        if (v.getId() == R.id.jiesong_rl) {
                            // 接送一行传来的是宠物 id
                            Intent intent = new Intent(getActivity(), PetHomeActivity.class);
                            // The pet id is sent under the extra key "uid".
                            intent.putExtra("uid", id);
                            startActivity(intent);
                        } else {
                            // 评论，id 为列表位置
                            Intent intent = new Intent(getActivity(), PingLunActivity.class);
                            // The row's aboutReward goes out as "id" and its booking id as
                            // "payid".
                            intent.putExtra("id", data.get(id).getAboutReward());
                            intent.putExtra("payid", data.get(id).getId());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        return adapter;
    }

    @Override
    protected String listUrl(int count) {
        // The stored uid is sent as the id parameter of the query.
        int user = PreferencesUtils.getInt(getActivity(), "uid");
        // count is the offset from the base (0, 10, 20 and so on), and number=10 matches the
        // base's page size and last-page check.
        return "http://203.0.113.10:8080/ttzc/appointment/myAppointment.jhtml?state=" + state() + "&id=" + user
                + "&count=" + count + "&number=10";
    }

    @Override
    protected YuYueBean parse(JSONObject jsonObject) {
        // The opt getters return "" or 0 for missing keys, so a partial row still produces a bean.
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
        return yuYueBean;
    }

    @Override
    protected void showList(List<YuYueBean> data) {
        // Gets the same shared data list on every call, whether it is cleared or growing.
        adapter.setList(data);
    }

    /**
     * 更改订单状态（2 完成、3 取消、6 已付款），成功后重新加载
     */
    private void updateState(int state, int id) {
        // For example updateState(3, 57) requests state=3&id=57; the base shows a toast and
        // reloads only when the reply's result is "0".
        updateState("http://203.0.113.10:8080/ttzc/appointment/update.jhtml?state=" + state + "&id=" + id);
    }

    @Override
    protected long lastRefreshTime() {
        // Feeds the shared static time to the base for restoreLastRefreshTime.
        return lastRefreshTime;
    }

    @Override
    protected void setLastRefreshTime(long time) {
        // Called by the base after a pull finishes, so other bookings pages show the same time.
        lastRefreshTime = time;
    }
}
