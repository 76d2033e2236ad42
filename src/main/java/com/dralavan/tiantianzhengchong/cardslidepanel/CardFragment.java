/*
 * Shows a swipeable stack of other users' cards fetched page by page from the server, and follows
 * a user whose card is swiped away with type 1. onCreateView reads the logged-in uid, starts the
 * first page request and then binds the views. The request callback appends parsed cards to
 * dataList and hands that list to CardSlidePanel. The paging state (count offset, number page
 * size, type gender filter) is shared by the swipe listener, the filter-result handler and the
 * request. When the last card vanishes, or a new filter comes back, the list is cleared and a
 * fresh page of ten is requested.
 */
package com.dralavan.tiantianzhengchong.cardslidepanel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.ZhaoHaoYouTiaoJianActivity;
import com.dralavan.tiantianzhengchong.common.API;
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
 * 主页找好友Fragment
 */
@SuppressLint({"HandlerLeak", "NewApi", "InflateParams"})
public class CardFragment extends Fragment implements View.OnClickListener {

    private CardSlidePanel slidePanel;
    private ImageView zhy_more, zhy_back;
    private CardSlidePanel.CardSwitchListener cardSwitchListener;
    // Swipe-listener indices are looked up in this list, and responses append to it, so it is
    // cleared before each new page or filter.
    private List<CardDataItem> dataList = new ArrayList<>();
    private int uid; //登录用户id
    private ImageView no_friend;
    // Offset sent as the count parameter; grows by 10 per exhausted stack and returns to 0 when
    // the filter changes.
    private int count = 0;
    // Page size sent to the server; every assignment in this class sets it to 10.
    private int number = 10;
    // Gender filter sent as the gender parameter; starts at 1 and is replaced by the value
    // returned from the filter screen.
    private int type = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.card_layout, null);
        // The same uid is sent with each query and is used to drop the user's own entry from the
        // results.
        uid = PreferencesUtils.getInt(getActivity(), "uid");
        // The request is asynchronous, and its callbacks touch slidePanel and no_friend, which
        // initView below assigns before any response can be handled.
        prepareDataList(count, number, type);
        initView(view);
        return view;
    }

    private void initView(View view) {
        no_friend = (ImageView) view.findViewById(R.id.no_friend);
        zhy_back = (ImageView) view.findViewById(R.id.zhy_back);
        zhy_more = (ImageView) view.findViewById(R.id.zhy_more);
        zhy_back.setOnClickListener(this);
        zhy_more.setOnClickListener(this);
        slidePanel = (CardSlidePanel) view.findViewById(R.id.image_slide_panel);
        cardSwitchListener = new CardSlidePanel.CardSwitchListener() {

            @Override
            public void onShow(int index) {
            }

            @Override
            public void onCardVanish(int index, int type) {
                Log.e("CardFragment", "正在消失-" + dataList.get(index).userName + " 消失type=" + type + ",index:" + index + ",data.size" + dataList.size());
                // The item is taken before the possible clear below, because the follow call after
                // it still needs its id.
                CardDataItem vanishedItem = dataList.get(index);
                // The last index means the stack is used up. For example, with 10 cards, vanishing
                // index 9 clears the list, moves count from 0 to 10 and requests the second page.
                if (index == dataList.size() - 1) {
                    Log.e("MMMMMMM", "数据为空");
                    //分页加载数据
                    dataList.clear();
                    count = count + 10;
                    number = 10;
                    // The listener's own type parameter (the vanish direction) shadows the field,
                    // so the gender filter is read through CardFragment.this.
                    prepareDataList(count, number, CardFragment.this.type);
                }
                // Here type is the callback's vanish direction, not the gender filter; only type 1
                // triggers a follow.
                if (type == 1) {//向右消失
                    int id = vanishedItem.id;
                    follow(id, uid);
                }
            }

            @Override
            public void onItemClick(View cardView, int index) {
                Log.e("CardFragment", "卡片点击-" + dataList.get(index).userName);
            }
        };
        slidePanel.setCardSwitchListener(cardSwitchListener);
    }

    /**
     * 初始化数据
     */
    private void prepareDataList(int count, int number, int type) {
        // Builds a GET with uid, offset, page size and gender; parsing and the view updates happen
        // in the callbacks.
        OkHttpUtils
                .get()
                .url(API.IP + "/friend/queryFriend.jhtml?id=" + uid
                        + "&count=" + count + "&number=" + number + "&gender=" + type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any request failure swaps the card panel for the no-friend image.
                        slidePanel.setVisibility(View.GONE);
                        no_friend.setVisibility(View.VISIBLE);
                        // The fragment may be detached by the time the response arrives, so the
                        // toast is shown only while an activity is attached.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response", response);
                        if (response != null) {
                            JSONArray jsonArray;
                            try {
                                // The body must be a JSON array of user objects; anything else
                                // throws JSONException, which is only printed, leaving the views
                                // unchanged.
                                jsonArray = new JSONArray(response);
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        //解析json
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        CardDataItem item = new CardDataItem();
                                        item.userName = jsonObject.optString
                                                ("nickname");//用户名
                                        item.imagePath = jsonObject.optString
                                                ("img");//图像URL
                                        item.id = jsonObject.optInt("id");
                                        // getInt, unlike optInt above, throws when id is missing
                                        // or not numeric, which aborts the rest of the page.
                                        // Matching entries are the logged-in user and are skipped,
                                        // so a page of 10 can yield 9 cards.
                                        if (uid != (jsonObject.getInt("id"))) {
                                            dataList.add(item);
                                        }

                                    }
                                    if (getActivity() != null) {
                                        // The view changes are posted to the UI thread through the
                                        // host activity; if it is already detached, the parsed
                                        // cards stay in dataList without being shown.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                slidePanel.setVisibility(View.VISIBLE);
                                                no_friend.setVisibility(View.GONE);
                                                // The whole accumulated list is handed to the panel,
                                                // not only the new page.
                                                slidePanel.fillData(dataList);
                                                Log.e("找好友data", dataList.size() + ":@");
                                            }
                                        });
                                    }
                                } else {
                                    // An empty array means no more users for this filter and
                                    // offset, so the empty-state image is shown.
                                    slidePanel.setVisibility(View.GONE);
                                    no_friend.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhy_back:
                getActivity().finish();
                break;
            case R.id.zhy_more:
                Intent it = new Intent();
                it.setClass(getActivity(), ZhaoHaoYouTiaoJianActivity.class);
                // Request code 1 is sent, but onActivityResult filters on the result code, not on
                // this request code.
                startActivityForResult(it, 1);
                break;
            default:
                break;
        }
    }

    /**
     * 接受其他Activity传回的type
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled, and data is then read without a null check, so that
        // result must carry an Intent.
        if (resultCode == 1) {
            // Falls back to 2 when the result carries no zhy_type extra.
            type = data.getIntExtra("zhy_type", 2);
            Log.e("type", type + ":1");
            if (dataList != null) {
                // Cleared because responses append, and cards from the old filter must not stay in
                // the stack.
                dataList.clear();
            }
            count = 0;
            number = 10;
            // The literals match the count and number just reset, so the first page of the new
            // filter is loaded.
            prepareDataList(0, 10, type);
            Log.e("type", type + ":2");
        }

    }

    /**
     * 添加关注
     */
    private void follow(int id, int uid) {
        // Sends the swiped user as follow and the current user as fans; request errors are
        // ignored.
        OkHttpUtils
                .get()
                .url(API.IP + "/friend/addFollow.jhtml?follow=" + id + "&fans=" + uid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONArray jsonArray;
                        String result;
                        Log.e("查看返回值respose", response);
                        if (response != null) {
                            try {
                                jsonArray = new JSONArray(response);
                                if (jsonArray.length() != 0) {
                                    // Only the first object's result field is read and logged.
                                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                                    result = jsonObject.optString("result");
                                    Log.e("查看结果", result);
                                    if ("0".equals(result)) {

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
