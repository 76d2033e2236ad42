/*
 * Shows other users as a stack of swipeable cards and follows a user when a card leaves to the
 * right. onCreate reads the stored uid and builds the views and adapter. loadData then fetches a
 * page of users, whose JSON rows go into the data list and, from the UI thread, into InnerAdapter.
 * When three cards remain, onAdapterAboutToEmpty moves count forward by number and fetches the
 * next page with the current gender type. ZhaoHaoYouTiaoJianActivity returns a new type through
 * onActivityResult, which clears both lists and restarts paging from zero.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.DongTaiBean;
import com.dralavan.tiantianzhengchong.swipeadapterview.SwipeAdapterView;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找好友界面
 */
public class ZhaoHaoYouActivity extends AppCompatActivity implements SwipeAdapterView.onFlingListener, SwipeAdapterView.OnItemClickListener, View.OnClickListener {

    private SwipeAdapterView swipeView;
    /**
     * Offset of the next page to request; starts at 0 and grows by number on each prefetch, so
     * with the default page size the offsets run 0, 10, 20.
     */
    private int count = 0;
    private int number = 10;//每次从网络数据上获取的条数
    /**
     * Starts at 1, the same gender value onCreate passes to its first loadData call;
     * onActivityResult replaces it.
     */
    private int type = 1;//跳转页面选择的性别索引值
    /**
     * Every user row received since the last reset, including rows already swiped away; the
     * adapter holds only the cards still in the stack, and getView checks this list's first entry
     * for the placeholder.
     */
    private List<DongTaiBean> data;
    private InnerAdapter adapter;

    /**
     * Card size in pixels, computed once in initView and applied to each card view inflated in
     * getView.
     */
    private int cardWidth;

    private int cardHeight;
    private ImageView fx_zhy_bxh;
    private ImageView fx_zhy_xh;
    /**
     * Current user's id read from PreferencesUtils; sent as the query id and as the fans value in
     * follow, and used to drop the user's own row from results.
     */
    private int uid;
    private ImageView zhy_back;
    private ImageView fx_zhy_more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhao_hao_you);
        data = new ArrayList<>();

        // initView has to run before loadData so that the adapter exists when the response handler
        // calls adapter.addAll.
        initView();
        uid = PreferencesUtils.getInt(this, "uid");
        loadData(0, 10, 1);
    }

    private void initView() {
        fx_zhy_bxh = (ImageView) findViewById(R.id.fx_zhy_bxh);
        fx_zhy_xh = (ImageView) findViewById(R.id.fx_zhy_xh);
        zhy_back = (ImageView) findViewById(R.id.zhy_back);
        fx_zhy_more = (ImageView) findViewById(R.id.zhy_more);
        fx_zhy_xh.setOnClickListener(this);
        fx_zhy_bxh.setOnClickListener(this);
        zhy_back.setOnClickListener(this);
        fx_zhy_more.setOnClickListener(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;//图片适配
        // The card is the screen width less 36 dp and the screen height less 338 dp; for example a
        // 1080 x 1920 screen at density 3 gives 1080 - 108 = 972 px wide and 1920 - 1014 = 906 px
        // high.
        cardWidth = (int) (dm.widthPixels - (1 * 36 * density));
        cardHeight = (int) (dm.heightPixels - (1 * 338 * density));
        swipeView = (SwipeAdapterView) findViewById(R.id.swipe_view);
        swipeView.setFlingListener(this);
        swipeView.setOnItemClickListener(this);
        adapter = new InnerAdapter();
        swipeView.setAdapter(adapter);
    }

    /**
     * Requests number users starting at offset count for gender value type, appends the parsed
     * rows to data and hands only the newly added rows to the adapter; a failed request only shows
     * a toast.
     */
    private void loadData(int count, int number, int type) {
        String uri = "http://203.0.113.10:8080/ttzc/friend/queryFriend.jhtml?id=" + uid + "&count=" + count + "&number=" + number + "&gender=" + type;
        OkHttpUtils.get().url(uri).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ZhaoHaoYouActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // Captured before appending so the UI step can pass on only this reply's
                        // rows: with 10 rows already held and a reply of 10 that includes the
                        // user's own row, data grows to 19 and subList(10, 19) gives the adapter 9
                        // new cards.
                        final int from = data.size();
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                DongTaiBean dongTaiBean = new DongTaiBean();
                                dongTaiBean.setImg(jsonObject.optString("img"));
                                dongTaiBean.setNickname(jsonObject.optString("nickname"));
                                dongTaiBean.setId(jsonObject.optInt("id"));
                                dongTaiBean.setResult(jsonObject.optString("followresult"));
                                // getInt, unlike optInt, throws JSONException when id is missing
                                // or not a number; that ends the loop, and rows already appended
                                // stay in data but none reach the adapter.
                                if (uid!=jsonObject.getInt("id")){
                                    data.add(dongTaiBean);
                                }//id不等于用户id,则显示

                            }
                        } else if (data.isEmpty()) {
                            DongTaiBean dongTaiBean = new DongTaiBean();
                            dongTaiBean.setNickname("isEmpty");
                            data.add(dongTaiBean);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // addAll copies the elements of this subList view into the
                                // adapter's own list, so later changes to data don't alter the
                                // cards.
                                adapter.addAll(data.subList(from, data.size()));
                                Log.e("data", data.size() + ":@");
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClicked(View v, Object dataObject) {
    }

    /**
     * Called as the top card leaves; it removes the card from the adapter only, so data keeps the
     * row.
     */
    @Override
    public void removeFirstObjectInAdapter() {
        // this is the simplest way to delete an object from the Adapter (/AdapterView)
        adapter.remove(0);
    }

    @Override
    public void onLeftCardExit(Object dataObject) {
        Log.e("找好友","不喜欢");
    }

    @Override
    public void onRightCardExit(Object dataObject) {//向右滑出则关注该用户

        DongTaiBean dongTaiBean = (DongTaiBean) dataObject;
        // The placeholder card carries no real user id, so swiping it right follows nobody.
        if ("isEmpty".equals(dongTaiBean.getNickname())) {
            return;
        }
        int id = dongTaiBean.getId();
        follow(id, uid);
        Log.e("dataobject", dongTaiBean.getId() + "");
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        // Only a count of exactly 3 triggers the next page; after the first page of 10, for
        // example, count becomes 10 and loadData(10, 10, type) runs.
        if (itemsInAdapter == 3) {
            count = count + number;
            loadData(count, number, type);
        }


    }

    @Override
    public void onScroll(float progress, float scrollXProgress) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhy_back:
                ZhaoHaoYouActivity.this.finish();
                break;
            case R.id.fx_zhy_xh://喜欢：同向右滑出，关注该用户
                swipeView.swipeTopCard(true);
                break;
            case R.id.fx_zhy_bxh://不喜欢：同向左滑出
                swipeView.swipeTopCard(false);
                break;
            // Opens the condition screen with request code 1; its answer comes back in
            // onActivityResult.
            case R.id.zhy_more:
                Intent intent = new Intent();
                intent.setClass(ZhaoHaoYouActivity.this, ZhaoHaoYouTiaoJianActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override//跳转页面性别信息获取
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The condition screen sets result code 1 with a zhy_type extra on every click of its
        // views, and 2 is the fallback if the extra is absent; the data parameter shadows the
        // field, hence this.data for the list.
        if (resultCode == 1) {
            type = data.getIntExtra("zhy_type", 2);
            Log.e("type", type + ":1");
            if (this.data != null) {
                this.data.clear();
                adapter.clear();
            }
            // Paging restarts from offset 0 with page size 10, so the new gender is listed from
            // its start.
            count = 0;
            number = 10;
            loadData(0, 10, type);
            Log.e("type", type + ":2");
        }
    }


    /**
     * 找好友图片
     */
    private static class ViewHolder {
        ImageView portraitView;
        ImageView headView;
        TextView name;
    }

    /**
     * 找好友数据添加
     */
    private class InnerAdapter extends BaseAdapter {
        List<DongTaiBean> objs = new ArrayList<>();

        public InnerAdapter() {
        }

        /**
         * Appends the collection and notifies, whether or not the list was empty before.
         */
        public void addAll(Collection<DongTaiBean> collection) {
            if (isEmpty()) {
                objs.addAll(collection);
                notifyDataSetChanged();
            } else {
                objs.addAll(collection);
                notifyDataSetChanged();
            }
        }

        public void clear() {
            objs.clear();
            notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            return objs.isEmpty();
        }

        /**
         * Out-of-range indexes, including any index on an empty list, are ignored without
         * notifying.
         */
        public void remove(int index) {
            if (index > -1 && index < objs.size()) {
                objs.remove(index);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return objs.size();
        }

        @Override
        public DongTaiBean getItem(int position) {
            // Returns null for an empty list; with items present, an out-of-range position throws
            // from List.get.
            if (objs != null && objs.size() != 0) {
                return objs.get(position);
            } else {
                return null;
            }

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.e("tag", data.size() + "");
            // The layout choice rests on data's first entry: for the isEmpty placeholder the empty
            // layout is inflated and nothing is bound; otherwise a card layout sized to cardWidth
            // and cardHeight is inflated once and its holder is stored in the tag for reuse.
            ViewHolder holder = null;
            DongTaiBean talent = getItem(position);
            if (null == convertView) {
                if ("isEmpty".equals(data.get(0).getNickname())) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_isempty, parent, false);
                } else {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_new_item, parent, false);
                    holder = new ViewHolder();
                    convertView.setTag(holder);
                    convertView.getLayoutParams().width = cardWidth;
                    holder.portraitView = ((ImageView) convertView.findViewById(R.id.fx_zhy_head_bg));
                    holder.headView = ((ImageView) convertView.findViewById(R.id.fx_zhy_head));
                    holder.name = ((TextView) convertView.findViewById(R.id.fx_zhy_name));
                    holder.portraitView.getLayoutParams().height = cardHeight;
                }
            } else {
                if (!"isEmpty".equals(data.get(0).getNickname())) {
                    holder = ((ViewHolder) convertView.getTag());
                }
            }
            if (!"isEmpty".equals(data.get(0).getNickname())) {
                // Both image views show the same img string, parsed as a Uri.
                holder.portraitView.setImageURI(Uri.parse(talent.getImg()));

                holder.headView.setImageURI(Uri.parse(talent.getImg()));
                holder.name.setText(talent.getNickname());
            }
            return convertView;
        }
    }

    /**
     * 发送请求参数  请求服务器 关注该用户
     *
     * @param id  被关注用户的id
     * @param uid 自己的id
     */
    private void follow(int id, int uid) {
        Log.e("进入了关注操作", "2");
        String ID = id + "";
        String UID = uid + "";
        // The user being followed goes in the follow parameter and the current user's uid goes in
        // fans.
        String url = "http://203.0.113.10:8080/ttzc/friend/addFollow.jhtml?follow=" + ID + "&fans=" + UID;
        OkHttpUtils.get()
                .url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Reads result from the reply's first object and only logs it; a value of 0 posts
                // a runnable with an empty body, so nothing on screen changes, and request errors
                // are ignored.
                Log.e("查看返回值respose", response);
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() != 0) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(0);
                            String result = jsonObject1.optString("result");
                            Log.e("查看结果", result);
                            if ("0".equals(result)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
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
