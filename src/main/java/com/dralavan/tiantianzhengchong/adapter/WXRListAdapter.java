/*
 * Lists circles the user can join or leave, showing each circle's picture, title, summary and
 * member count plus a toggle button. The joined state lives in two places. One is the bean's
 * identification field, which getView copies into the position-keyed map on every bind. The other
 * is the map itself, which the click handler reads to choose between a quit and a join request. A
 * click restyles the button at once and sends a GET request. The response callback writes the
 * server's answer back into the map and, on success, into the bean, so later binds keep the new
 * state; a failed request calls notifyDataSetChanged, which rebinds the row from the unchanged
 * bean.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.ChongQuanBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 圈子列表的适配器，可加入或退出圈子
 */
public class WXRListAdapter extends BaseAdapter {
    /**
     * Replaced wholesale by setList and empty until then.
     */
    private List<ChongQuanBean> list_wxr;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Number of map slots pre-filled at construction; it stays at 100 because the list is always
     * empty when the constructor checks it.
     */
    private int size=100;
    /**
     * Joined flag per row position, true meaning the yellow joined style. getView overwrites each
     * entry from the bean whenever that row is bound, so the map mirrors the beans of rows shown
     * so far plus any request results since.
     */
    public Map<Integer,Boolean> map;
    public WXRListAdapter(Context context) {
        this.context = context;
        this.list_wxr = new ArrayList<ChongQuanBean>();
        mInflater = LayoutInflater.from(context);
        map = new HashMap<Integer,Boolean>();
        if(list_wxr.size()!=0){
            size = list_wxr.size();
        }
        // Pre-filling gives positions 0 to 99 a false entry before any row is bound.
        initData();
    }
    private void initData() {
        for (int i = 0; i < size; i++) {
            map.put(i, false);
        }
    }

    /**
     * 静态内部类的使用 作为ListView每个Item的子布局
     */
    static class ViewHolder {
        public SimpleDraweeView img;
        public TextView title;
        public  TextView content;
        public TextView tag;
        public TextView jiaru;
    }
    @Override
    public int getCount() {
        return list_wxr.size();
    }

    @Override
    public Object getItem(int position) {
        return list_wxr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_cq_wxr, parent, false);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.sq_cq_wxr_img);
            holder.title = (TextView) convertView.findViewById(R.id.sq_cq_wxr_name);
            holder.content = (TextView) convertView.findViewById(R.id.sq_cq_wxr_abstract);
            holder.tag = (TextView) convertView.findViewById(R.id.sq_cq_wxr_tag);
            holder.jiaru = (TextView)convertView. findViewById(R.id.sq_cq_wxr_jr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(list_wxr.size()!=0) {
            holder.title.setText(list_wxr.get(position).getTile());
            holder.content.setText(list_wxr.get(position).getContent());
            // Appends the count suffix directly to the pnumber value.
            holder.tag.setText(list_wxr.get(position).getPnumber()+"人");
            // Only the exact string "1" counts as joined; any other value, including null, gives
            // the black unjoined style.
            if("1".equals(list_wxr.get(position).getIdentification())){
                holder.jiaru.setText("已加入");
                holder.jiaru.setBackgroundResource(R.drawable.edit_corners_padding_yellow);
                holder.jiaru.setTextColor(Color.parseColor("#f08200"));
                map.put(position, true);
            }else {
                holder.jiaru.setText("加入");
                holder.jiaru.setBackgroundResource(R.drawable.edit_corners_padding_black);
                holder.jiaru.setTextColor(Color.parseColor("#333333"));
                map.put(position, false);
            }
            // The listener is replaced on every bind and captures this bind's position and holder,
            // so a click acts on the row currently shown in that view.
            holder.jiaru.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map is only changed by the response callbacks, so the button style
                    // changes immediately while the flag waits for the server.
                    int circleId = list_wxr.get(position).getId();
                    String user = PreferencesUtils.getString(context, "username");
                    if(map.get(position)){
                        Log.e("进入了退出圈子操作","1");
                        quitQuanzi(circleId, position, user);
                        // The button is restyled before the server answers; if the answer is not
                        // "0", only the map reverts, and the style is corrected when the row is
                        // next bound.
                        holder.jiaru.setText("加入");
                        holder.jiaru.setBackgroundResource(R.drawable.edit_corners_padding_black);
                        holder.jiaru.setTextColor(Color.parseColor("#333333"));
                    }else {
                        Log.e("进入了加入圈子操作","1");
                        joinQuanzi(circleId,position,user);
                        holder.jiaru.setText("已加入");
                        holder.jiaru.setBackgroundResource(R.drawable.edit_corners_padding_yellow);
                        holder.jiaru.setTextColor(Color.parseColor("#f08200"));
                    }
                }
            });
            // Applies the style from the map entry just written above, so it matches the bean's
            // identification.
            if(map.get(position)){
                holder.jiaru.setText("已加入");
                holder.jiaru.setBackgroundResource(R.drawable.edit_corners_padding_yellow);
                holder.jiaru.setTextColor(Color.parseColor("#f08200"));
            }else {
                holder.jiaru.setText("加入");
                holder.jiaru.setBackgroundResource(R.drawable.edit_corners_padding_black);
                holder.jiaru.setTextColor(Color.parseColor("#333333"));
            }
            // A null image URL skips setImageURI, leaving whatever image the view already held.
            String imageUrl = list_wxr.get(position).getImg();
            if (imageUrl != null) {
                Uri uri = Uri.parse(imageUrl);
                holder.img.setImageURI(uri);
            }
        }
        return convertView;
    }
    /**
     * Sends the quit request for one circle; success is signalled by a "result" of "0" in the
     * first object of a JSON array reply.
     */
    private void quitQuanzi(int circleId, final int position, final String user) {
        Log.e("进入了退出圈子操作","2");
        // The bean is captured now, so the callback updates this object even if setList swaps the
        // list before the reply arrives.
        final ChongQuanBean bean = list_wxr.get(position);
        OkHttpUtils
                .get()
                .url("http://203.0.113.1:8080/ttzc/circle/backCircle.jhtml?id="+circleId+"&user="+user)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rebinding restores the button from the bean, whose identification this
                        // path never changed.
                        notifyDataSetChanged();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        if(response != null){
                            try {
                                // A reply that is not a JSON array lands in the catch and leaves
                                // both map and bean unchanged.
                                JSONArray jsonArray  = new JSONArray(response);
                                if(jsonArray.length() != 0){
                                    String result = jsonArray.optJSONObject(0).optString("result");
                                    if("0".equals(result)){
                                        Log.e("进入了退出圈子操作","3");
                                        // Updating the bean as well as the map keeps the unjoined
                                        // state when getView next copies identification into the
                                        // map.
                                        map.put(position, false);
                                        bean.setIdentification("0");
                                    }
                                    else {
                                        Log.e("进入了退出圈子操作","4");
                                        // A non-"0" result keeps the row marked as joined.
                                        map.put(position, true);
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
     * Mirrors quitQuanzi for joining: same reply format, but success sets the flag to true and
     * identification to "1".
     */
    private void joinQuanzi(int circleId,final int position, final String user) {
        Log.e("进入了加入圈子操作","2");
        final ChongQuanBean bean = list_wxr.get(position);
        OkHttpUtils
                .get()
                .url("http://203.0.113.1:8080/ttzc/circle/addCircle.jhtml?id="+circleId+"&user="+user)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        notifyDataSetChanged();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        if(response != null){
                            try {
                                JSONArray jsonArray  = new JSONArray(response);
                                if(jsonArray.length() != 0){
                                    String result = jsonArray.optJSONObject(0).optString("result");
                                    if("0".equals(result)){
                                        Log.e("进入了加入圈子操作","3");
                                        map.put(position, true);
                                        bean.setIdentification("1");
                                    }
                                    else {
                                        Log.e("进入了加入圈子操作","4");
                                        // A non-"0" result keeps the row marked as not joined,
                                        // while the button keeps the style set at click time until
                                        // the row is rebound.
                                        map.put(position, false);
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
     * Keeps the caller's list reference; the map is not resized here, so only pre-filled and
     * already-bound positions have entries.
     */
    public void setList(List<ChongQuanBean> list){
        this.list_wxr = list;
        notifyDataSetChanged();
    }
}
