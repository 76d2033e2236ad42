/*
 * Feeds a ListView of feed posts (DongTaiBean), filling each row with avatar, nickname, text,
 * relative time, address, like and comment counts, and either a video thumbnail or a nine-image
 * grid. Rows are inflated once and reused through ViewHolder tags, so views carry state from
 * earlier rows into later binds. Like state lives in three position-keyed maps: getView seeds
 * map_dianzan from the bean's result unless map_button marks the position as updated locally, and
 * in that case the count shown comes from map_hits. Tapping like calls addHits or cancelHits
 * through OkHttpUtils; their callbacks update the maps and the bean, and repaint the row only if
 * it still shows the same position. setList swaps the data and drops the local updates.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.ShortVideo.WidthMatchVideo;
import com.dralavan.tiantianzhengchong.activity.MineHomeActivity;
import com.dralavan.tiantianzhengchong.activity.PingLunXiangQingActivity;
import com.dralavan.tiantianzhengchong.bean.DongTaiBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.dralavan.tiantianzhengchong.utils.TimeUtils;
import com.dralavan.tiantianzhengchong.widget.MagicTextView;
import com.dralavan.tiantianzhengchong.widget.NineGridTestLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DongTaiListAdapter extends BaseAdapter {

    /**
     * Backing list, replaced by reference in setList; every key in the maps below is an index into
     * it.
     */
    private List<DongTaiBean> data;
    private LayoutInflater mInflater;
    private Context context;

    private String cnumber;  //评论数量
    private String hit;     //点赞数量

    /**
     * Receives row actions from getView: action 0 for delete and action 3 for share. While null, a
     * delete tap does nothing and a share tap only sends the share request.
     */
    private onButtonClickListener onButtonClickListener;        //点击监听

    public void setOnButtonClickListener(DongTaiListAdapter.onButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    //保存点击状态
    public Map<Integer, Boolean> map_dianzan;        //点击点赞的状态
    /**
     * Absent keys count as false. Set true only when addHits or cancelHits succeeds at that
     * position; while true, getView keeps map_dianzan as the callback left it and shows map_hits
     * instead of the bean's hit.
     */
    public Map<Integer, Boolean> map_button;        //点赞状态是否已在本地更新
    /**
     * Count returned by the last successful like or cancel at each position; read only while
     * map_button is true for that position.
     */
    private Map<Integer, String> map_hits = new HashMap<Integer, String>();   //本地更新后的点赞数量
    /**
     * Number of positions pre-filled by initData; it stays 100 here because data is always the new
     * empty list when the constructor checks it.
     */
    private int size = 100;

    public DongTaiListAdapter(Context context) {
        this.context= context;
        data = new ArrayList<DongTaiBean>();
        map_dianzan= new HashMap<Integer, Boolean>();
        map_button= new HashMap<Integer, Boolean>();

        mInflater= LayoutInflater.from(context);
        if (data.size()!=0){
             size = data.size();
        }
        initData();
    }
    /**
     * Fills positions 0 to size-1 with false in both maps, so lookups for those positions return a
     * Boolean rather than null before getView has seeded them.
     */
    private void initData(){
        for (int i=0;i<size;i++){
           map_dianzan.put(i, false);
           map_button.put(i, false);
        }
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a post once setList changes the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Post id and logged-in user id are captured as finals for the listeners and requests
        // below; uid is read from preferences on every bind.
        final int id = data.get(position).getId();
        final int uid = PreferencesUtils.getInt(context,"uid");

        // The first use inflates the row and caches its views in a ViewHolder tag; recycled rows
        // reuse that holder, so anything not overwritten below keeps the previous row's value.
        if(convertView==null){
            holder= new ViewHolder();

            convertView= mInflater.inflate(R.layout.item_dongtai_main, parent, false);
            holder.layout = (NineGridTestLayout)convertView.findViewById(R.id.layout_nine_grid);
            holder.item_dongtai_head= (SimpleDraweeView)convertView.findViewById(R.id.item_dongtai_head);
            holder.item_dongtai_content= (MagicTextView)convertView.findViewById(R.id.item_dongtai_content);
            holder.item_dongtai_time= (TextView)convertView.findViewById(R.id.item_dongtai_time);
            holder.item_dongtai_adress= (TextView)convertView.findViewById(R.id.item_dongtai_adress);
            holder.item_dongtai_nicheng= (TextView)convertView.findViewById(R.id.item_dongtai_nicheng);
            holder.item_dongtai_tv_dianzan= (TextView)convertView.findViewById(R.id.item_dongtai_tv_dianzan);
            holder.item_dongtai_tv_pinglun= (TextView)convertView.findViewById(R.id.item_dongtai_tv_pinglun);
            holder.item_dongtai_img_dianzan= (ImageView)convertView.findViewById(R.id.item_dongtai_img_dianzan);
            holder.item_dongtai_img_pinglun= (ImageView)convertView.findViewById(R.id.item_dongtai_img_pinglun);
            holder.item_dongtai_img_fenxiang= (ImageView)convertView.findViewById(R.id.item_dongtai_img_fenxiang);
            holder.item_dongtai_ll_dianzan= (LinearLayout)convertView.findViewById(R.id.item_dongtai_ll_dianzan);
            holder.item_dongtai_ll_pinglun= (LinearLayout)convertView.findViewById(R.id.item_dongtai_ll_pinglun);
            holder.item_dongtai_ll_fenxiang= (LinearLayout)convertView.findViewById(R.id.item_dongtai_ll_fenxiang);
            holder.item_dongtai_delete= (TextView)convertView.findViewById(R.id.item_dongtai_delete);

            holder.video_rl = (RelativeLayout)convertView.findViewById(R.id.video_rl);
            holder.framelayoutvideo = (FrameLayout)convertView.findViewById(R.id.dt_framelayoutvideo);
            holder.imageviewvideo = (ImageView)convertView.findViewById(R.id.dt_imageviewvideo);
            holder.videoplayimg =   (ImageView)convertView.findViewById(R.id.dt_videoplayimg);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        if (data.size()!=0) {

            Log.e("适配器中的data.size", data.size() + ",position" + position);

            holder.item_dongtai_content.setText(data.get(position).getContent());
            holder.item_dongtai_nicheng.setText(data.get(position).getNickname());
            holder.item_dongtai_adress.setText(data.get(position).getAddress());
            // The age of the post is measured from its date to now on each bind, so the label
            // updates as rows scroll back into view.
            String dateEnd = TimeUtils.getNowTime();
            String dateStart = data.get(position).getDate();
            String time = TimeUtils.twoDateDistance(dateStart, dateEnd);
            holder.item_dongtai_time.setText(time);
            String mimageUrl = data.get(position).getMImg();
            // 位置超出初始化范围时按未更新处理
            if (!Boolean.TRUE.equals(map_button.get(position))) {
                // A result of "0" means the user has not liked the post; any other value, null
                // included, is treated as liked.
                if ("0".equals(data.get(position).getResult())) {
                    map_dianzan.put(position, false);
                } else {
                    map_dianzan.put(position, true);
                }
                holder.item_dongtai_tv_dianzan.setText(data.get(position).getHit());
            } else {
                // After a local like or cancel, the count returned by that request is shown
                // instead of the bean's hit.
                holder.item_dongtai_tv_dianzan.setText(map_hits.get(position));
            }
            holder.item_dongtai_tv_pinglun.setText(data.get(position).getCnumber());
            // Delete is shown when the user owns the post or its state is "0"; otherwise it is
            // hidden.
            if (uid != data.get(position).getMid() && !"0".equals(data.get(position).getState())) {
                holder.item_dongtai_delete.setVisibility(View.GONE);
            } else {
                holder.item_dongtai_delete.setVisibility(View.VISIBLE);
                holder.item_dongtai_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //添加删除的点击接口
                        if (onButtonClickListener != null) {
                            onButtonClickListener.onClick(v, id, position, uid,0);
                        }
                    }
                });
            }

            // With a null avatar URL the recycled row keeps whatever image it showed last.
            if (mimageUrl != null) {
                holder.item_dongtai_head.setImageURI(Uri.parse(mimageUrl));
            }
            holder.item_dongtai_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mid is read at tap time, so it comes from whatever list is current then.
                    int mid = data.get(position).getMid();
                    Intent intent = new Intent(context, MineHomeActivity.class);
                    intent.putExtra("uid", mid);
                    context.startActivity(intent);

                }
            });
            // Unboxing is done here; a value exists because the branch above, or an earlier
            // successful callback, always puts one for this position.
            if (map_dianzan.get(position) == false) {
                holder.item_dongtai_ll_dianzan.setBackgroundResource(R.drawable.edit_line_black_padding);
                holder.item_dongtai_img_dianzan.setBackgroundResource(R.mipmap.weizan);
                holder.item_dongtai_tv_dianzan.setTextColor(context.getResources().getColor(R.color.color_black));
            } else {
                holder.item_dongtai_ll_dianzan.setBackgroundResource(R.drawable.edit_line_yellow_padding);
                holder.item_dongtai_img_dianzan.setBackgroundResource(R.mipmap.yizan);
                holder.item_dongtai_tv_dianzan.setTextColor(context.getResources().getColor(R.color.color_text_yellow));
            }
            //点击点赞的监听
            holder.item_dongtai_ll_dianzan.setTag(position);
            // Final copy so the anonymous listener can reach this row's views.
            final ViewHolder holder1 = holder;
            // The position tag set just above lets the request callbacks tell whether this view
            // still shows the same post when the response arrives.
            holder.item_dongtai_ll_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button stays disabled until the request answers, so a second tap cannot
                    // send a duplicate request; the success and failure paths enable it again.
                    v.setEnabled(false);
                    if (map_dianzan.get(position) == false) {  //点赞
                        Log.e("点赞", "准备点赞");
                        addHits(id, position, uid, holder1.item_dongtai_tv_dianzan, v, holder1.item_dongtai_img_dianzan);
                        // This runs right after addHits returns, ahead of the response; onError or
                        // a non-"0" result sets it back to false.
                        map_dianzan.put(position, true);

                    } else {  //取消点赞
                        Log.e("取消点赞", "准备取消点赞");
                        cancelHits(id, position, uid, holder1.item_dongtai_tv_dianzan, v, holder1.item_dongtai_img_dianzan);
                        // Same order as above: cleared ahead of the response, and restored to true
                        // by cancelHits on failure.
                        map_dianzan.put(position, false);
                    }

                }
            });

            //点击评论的监听
            holder.item_dongtai_ll_pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PingLunXiangQingActivity.class);
                    // The detail screen gets the bean's current result, which includes changes
                    // made by a successful like or cancel.
                    intent.putExtra("id", data.get(position).getId());
                    intent.putExtra("result", data.get(position).getResult());
                    context.startActivity(intent);
                }
            });

            //点击分享的监听
            holder.item_dongtai_ll_fenxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the share on the server, then hands the tap to the listener with
                    // action 3.
                    share(id, position, uid);
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onClick(v, id, position, uid,3);
                    }
                }
            });

            String imageUrl = data.get(position).getImg();
            final String videourl = data.get(position).getVideo();
            // The string "video" marks a post without a video; any other value, null included,
            // shows the thumbnail from img and opens the player with that value as the path.
            if(!"video".equals(videourl)){
                holder.video_rl.setVisibility(View.VISIBLE);
                holder.layout.setVisibility(View.GONE);
                // In the video case img holds the thumbnail; a failed load shows the bofang
                // mipmap.
                Glide.with(context).load(imageUrl).error(R.mipmap.bofang).into(holder.imageviewvideo);
                holder.framelayoutvideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         Intent intent = new Intent(context,WidthMatchVideo.class);
                         intent.putExtra("videoPath",videourl);
                         context.startActivity(intent);
                    }
                });
            }else{
                // For "a|b|c" the split gives three URLs, a URL without "|" gives one, and null or
                // "img" gives an empty grid.
                holder.video_rl.setVisibility(View.GONE);
                List<String> imageUrls = new ArrayList<>();
                if (imageUrl != null) {
                    if (!"img".equals(imageUrl)) {
                        if (!imageUrl.contains("|")) {
                            imageUrls.add(imageUrl);
                        } else {
                            String[] images = imageUrl.split("\\|");
                            for (int i = 0; i < images.length; i++) {
                                imageUrls.add(images[i]);
                            }
                        }
                    }
                }
                    holder.layout.setIsShowAll(data.get(position).isShowAll);
                    holder.layout.setUrlList(imageUrls);
            }
        }
        return convertView;
    }

    /*
      取消点赞的网络请求
     */
    private void cancelHits(int id, final int position,int uid,final TextView tv,final View v, final ImageView iv) {
        // The bean is fetched before the request, so the callback writes to this object even if
        // setList replaces the list in the meantime.
        final DongTaiBean bean = data.get(position);

        String url = "http://203.0.113.1:8080/ttzc/dynamic/cancelHits.jhtml?id="+id+"&member="+uid;
        OkHttpUtils.get()
                .url(url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failure restores the liked state that the tap handler cleared ahead of the
                // response.
                map_dianzan.put(position, true);
                v.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("点赞返回值", response);
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() != 0) {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            // The response is a JSON array; only its first object is read, for
                            // result and the updated hits count.
                            String result = jsonObject.optString("result");
                            String hits = jsonObject.optString("hits");
                            // Result "0" means the cancel succeeded. The maps and the bean are
                            // updated so later binds and the detail screen show the post as not
                            // liked with the new count.
                            if ("0".equals(result)) {
                                Log.e("取消点赞", "成功");
                                map_dianzan.put(position, false);
                                map_button.put(position,true);
                                map_hits.put(position, hits);
                                bean.setResult("0");
                                bean.setHit(hits);
                                //更改点赞数量和状态
                                v.setEnabled(true);
                                // The view is repainted only while its tag still holds this
                                // position; a recycled row now showing another post is left alone,
                                // and the change appears from the maps on that position's next
                                // bind.
                                if (Integer.valueOf(position).equals(v.getTag())) {
                                    v.setBackgroundResource(R.drawable.edit_line_black_padding);
                                    iv.setBackgroundResource(R.mipmap.weizan);
                                    tv.setText(hits);
                                    tv.setTextColor(context.getResources().getColor(R.color.color_black));
                                }

                            }else{
                                // Any other result undoes the optimistic change made in the tap
                                // handler.
                                map_dianzan.put(position, true);
                                v.setEnabled(true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /*
            点击点赞的网络请求
         */
    private void addHits(int id, final int position, int uid, final TextView tv, final View v, final ImageView iv) {
        // Mirror of cancelHits: the same bean capture, response parsing and tag check, with the
        // liked colors and icon.
        final DongTaiBean bean = data.get(position);

        String url = "http://203.0.113.1:8080/ttzc/dynamic/addHits.jhtml?id=" + id + "&member=" + uid;
        OkHttpUtils.get()
                .url(url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failure restores the not-liked state that the tap handler set to liked ahead of
                // the response.
                map_dianzan.put(position, false);
                v.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("点赞返回值", response);
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() != 0) {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            String result = jsonObject.optString("result");
                            String hits = jsonObject.optString("hits");
                            if ("0".equals(result)) {
                                Log.e("点赞", "成功");
                                map_dianzan.put(position, true);
                                map_button.put(position,true);
                                map_hits.put(position, hits);
                                // The bean's result becomes "1" so that getView's seeding branch
                                // reads the post as liked after setList or a reset of map_button.
                                bean.setResult("1");
                                bean.setHit(hits);
                                //更改点赞数量和状态
                                v.setEnabled(true);
                                if (Integer.valueOf(position).equals(v.getTag())) {
                                    v.setBackgroundResource(R.drawable.edit_line_yellow_padding);
                                    iv.setBackgroundResource(R.mipmap.yizan);
                                    tv.setText(hits);
                                    tv.setTextColor(context.getResources().getColor(R.color.color_text_yellow));
                                }
                            }else{
                                // Any other result undoes the optimistic change made in the tap
                                // handler.
                                map_dianzan.put(position, false);
                                v.setEnabled(true);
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
     * Sends the share record for this post and user; the reply is parsed, but neither outcome
     * changes any adapter state.
     */
    private void share(int id, int position, int uid) {
        String url = "http://203.0.113.1:8080/ttzc/dynamic/addShare.jhtml?id="+id+"&member="+uid;
        OkHttpUtils.get()
                .url(url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                if (response!=null){
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length()!=0){
                            String result = jsonArray.optJSONObject(0).optString("result");
                            if ("0".equals(result)){
                                //分享成功
                            }else{
                                //分享失败
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });


    }

    /** 换了列表：本地记下的点赞状态属于原来各位置上的动态，清掉，按新列表里的动态显示 */
    public void setList(List<DongTaiBean> data) {
        // map_dianzan is not cleared: with map_button empty, getView reseeds it from each new
        // bean's result.
        this.data = data;
        map_button.clear();
        map_hits.clear();
        notifyDataSetChanged();
    }


    //接口回调
  public    interface onButtonClickListener{
         /**
          * dtid is the post id; this adapter sends action 0 for delete and 3 for share.
          */
         void onClick(View v, int dtid, int position, int uid, int action);
      }

    /**
     * Caches the row's views in the convertView tag so that getView looks them up only once per
     * inflated row.
     */
    static class ViewHolder{
        NineGridTestLayout layout;
        SimpleDraweeView item_dongtai_head;
        MagicTextView item_dongtai_content;
        TextView item_dongtai_time;
        TextView item_dongtai_adress;
        TextView item_dongtai_nicheng;
        TextView item_dongtai_tv_dianzan;
        TextView item_dongtai_tv_pinglun;
        ImageView item_dongtai_img_dianzan;
        ImageView item_dongtai_img_pinglun;
        ImageView item_dongtai_img_fenxiang;
        LinearLayout item_dongtai_ll_dianzan;
        LinearLayout item_dongtai_ll_pinglun;
        LinearLayout item_dongtai_ll_fenxiang;
        TextView item_dongtai_delete; //删除
        TextView touser;

        /*视频*/
        RelativeLayout video_rl;
        FrameLayout framelayoutvideo;
        ImageView imageviewvideo;
        ImageView videoplayimg;

    }
}
