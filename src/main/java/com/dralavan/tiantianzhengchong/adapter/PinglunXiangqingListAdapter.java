/*
 * Backs a ListView on a post's comment detail screen with three row layouts chosen purely by
 * position: the post itself at row 0, a comment-count label at row 1, and one comment per row from
 * row 2 on. getView inflates and caches a view holder per layout, then binds fields from the
 * DongTaiBean list supplied through setList. Like taps on the header go through addHits or
 * cancelHits, which call the server over OkHttp and update the shared map_dianzan state and the
 * tapped views from the JSON reply. Delete, share, nickname and @user taps go to the registered
 * onButtonClickListener with a numeric flag.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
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
import com.dralavan.tiantianzhengchong.bean.DongTaiBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.dralavan.tiantianzhengchong.utils.TimeUtils;
import com.dralavan.tiantianzhengchong.widget.MagicTextView;
import com.dralavan.tiantianzhengchong.widget.NineGridTestLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论详情中评论listview的适配器
 */

public class PinglunXiangqingListAdapter extends BaseAdapter {
    /**
     * Receives the taps this adapter does not handle itself; every call site checks it for null
     * first, so clicks before setOnButtonClickListener are silently dropped except the share
     * request, which is sent regardless.
     */
    private onButtonClickListener onButtonClickListener;//点击监听
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Starts as an empty list and is later replaced by the caller's list reference in setList;
     * index 0 must be the post and index 1 must exist for the label row, because getView reads
     * getId() from every position.
     */
    private List<DongTaiBean> data;
    public Map<Integer, Boolean> map_fenxiang;//用于保存选择状态的集合
    public Map<Integer, Boolean> map_button;//用于保存选择状态的集合
    /**
     * Like state keyed by list position; only position 0 is ever read, since only the header row
     * has a like button.
     */
    public Map<Integer, Boolean> map_dianzan;//用于保存选择状态的集合
    /**
     * Number of keys seeded by initData; because data is always empty inside the constructor, this
     * stays 100 and keys 0 to 99 start as false.
     */
    private int size = 100;
    final int TYPE_1 = 0;//头部
    final int TYPE_2 = 1;//评论内容
    final int TYPE_3 = 2;//评论
    /**
     * Written while binding the header row and read while binding row 1, so the label shows the
     * value from the most recent header bind (0 until the header has been bound once).
     */
    private int cnumber;//评论数量
    private int hit;//点赞数量
    /**
     * Creates the like and button maps before initData fills map_dianzan, so the order of these
     * statements matters.
     */
    public PinglunXiangqingListAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        map_dianzan = new HashMap<Integer, Boolean>();
        map_button = new HashMap<Integer, Boolean>();
        mInflater = LayoutInflater.from(context);
        if (data.size() != 0) {
            size = data.size();
        }
        initData();
    }

    /**
     * Seeds every position below size with "not liked" so that map_dianzan.get(0) never returns
     * null before setList or the header bind sets it.
     */
    private void initData() {
        for (int i = 0; i < size; i++) {
            map_dianzan.put(i, false);//初始化集合数据，key是0到size-1，value定义为false
        }
    }
    /**
     * 设置点击监听
     *
     * @param onButtonClickListener
     */
    public void setOnButtonClickListener(onButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
    @Override
    public int getCount() {
        // One row per list element, including the placeholder element at index 1 that backs the
        // comment-count label.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);//获取每一条消息
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable server id here, so the position doubles as the item id.
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // The type depends only on the position, never on the item's content: position 0 gives
        // TYPE_1, 1 gives TYPE_2, and 2, 3, 4 and so on all give TYPE_3.
        int type = 0;
        if (position == 0) {
            type = TYPE_1;
        } else if (position == 1) {
            type = TYPE_2;
        } else {
            type = TYPE_3;
        }
        return type;
    }


    @Override
    public int getViewTypeCount() {
        // ListView requires this to be greater than every value getItemViewType returns (the
        // largest is 2), otherwise recycling of the three layouts breaks.
        return 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderOne holder_one = null;
        ViewHolderTwo holder_two = null;
        ViewHolderThree holder_three = null;
        // Recycled views are only offered for the same type, so the holder cast in the else branch
        // below matches the layout inflated here.
        final int type = getItemViewType(position);//获取当前行对应调条目类型
        // Read before any type check, so the element at row 1 must be non-null even though the
        // label row uses nothing else from it.
        final int id = data.get(position).getId();//动态id
        // Current user id, compared with each row's owner id to decide whether a delete button
        // appears.
        final int uid = PreferencesUtils.getInt(context, "uid");
        // When a fresh view is inflated, the holder is built from findViewById once and stored as
        // the view's tag; recycled views skip this and reuse the tag.
        if (convertView == null) {
            //根据type绑定布局
            switch (type) {
                case TYPE_1:
                    holder_one = new ViewHolderOne();
                    convertView = mInflater.inflate(R.layout.item_dongtai_main, parent, false);
                    //九宫格控件
                    holder_one.layout = (NineGridTestLayout) convertView.findViewById(R.id.layout_nine_grid);
                    //头像
                    holder_one.item_dongtai_head = (SimpleDraweeView) convertView.findViewById(R.id.item_dongtai_head);
                    //内容
                    holder_one.item_dongtai_content = (MagicTextView) convertView.findViewById(R.id.item_dongtai_content);
                    //时间
                    holder_one.item_dongtai_time = (TextView) convertView.findViewById(R.id.item_dongtai_time);
                    //地址
                    holder_one.item_dongtai_adress = (TextView) convertView.findViewById(R.id.item_dongtai_adress);
                    //昵称
                    holder_one.item_dongtai_nicheng = (TextView) convertView.findViewById(R.id.item_dongtai_nicheng);
                    //点赞数量
                    holder_one.item_dongtai_tv_dianzan = (TextView) convertView.findViewById(R.id.item_dongtai_tv_dianzan);
                    //评论数量
                    holder_one.item_dongtai_tv_pinglun = (TextView) convertView.findViewById(R.id.item_dongtai_tv_pinglun);
                    //点赞图标
                    holder_one.item_dongtai_img_dianzan = (ImageView) convertView.findViewById(R.id.item_dongtai_img_dianzan);
                    //评论图标
                    holder_one.item_dongtai_img_pinglun = (ImageView) convertView.findViewById(R.id.item_dongtai_img_pinglun);
                    //分享图标
                    holder_one.item_dongtai_img_fenxiang = (ImageView) convertView.findViewById(R.id.item_dongtai_img_fenxiang);
                    //点赞布局
                    holder_one.item_dongtai_ll_dianzan = (LinearLayout) convertView.findViewById(R.id.item_dongtai_ll_dianzan);
                    //评论布局
                    holder_one.item_dongtai_ll_pinglun = (LinearLayout) convertView.findViewById(R.id.item_dongtai_ll_pinglun);
                    //分享布局
                    holder_one.item_dongtai_ll_fenxiang = (LinearLayout) convertView.findViewById(R.id.item_dongtai_ll_fenxiang);
                    holder_one.video_rl = (RelativeLayout) convertView.findViewById(R.id.video_rl);
                    holder_one.framelayoutvideo = (FrameLayout) convertView.findViewById(R.id.dt_framelayoutvideo);
                    holder_one.imageviewvideo = (ImageView) convertView.findViewById(R.id.dt_imageviewvideo);
                    holder_one.videoplayimg = (ImageView) convertView.findViewById(R.id.dt_videoplayimg);
                    holder_one.item_dongtai_delete = (TextView) convertView.findViewById(R.id.item_dongtai_delete);
                    Log.e("getResult", "getResult:" + data.get(position).getResult());
                    // Like state is taken from the server's result only when a header view is
                    // first inflated; any "0" result means not liked and any other value means
                    // liked. Later rebinds keep the local state instead.
                    if ("0".equals(data.get(position).getResult())) {
                        map_dianzan.put(position, false);
                    } else {
                        map_dianzan.put(position, true);
                    }
                    //点赞数
                    holder_one.item_dongtai_tv_dianzan.setText(data.get(position).getHit());
                    //评论数
                    holder_one.item_dongtai_tv_pinglun.setText(data.get(position).getCnumber());
                    convertView.setTag(holder_one);//tag绑定给holder_one
                    break;
                case TYPE_2:
                    holder_two = new ViewHolderTwo();
                    convertView = mInflater.inflate(R.layout.item_pinglun_text, parent, false);
                    //评论文字
                    holder_two.pinglun_pl_text = (TextView) convertView.findViewById(R.id.pinglun_pl_text);
                    convertView.setTag(holder_two);//tag绑定给holder_two
                    break;
                case TYPE_3:
                    holder_three = new ViewHolderThree();
                    convertView = mInflater.inflate(R.layout.item_pinglun_pinglun, parent, false);
                    //头像
                    holder_three.pinglun_pl_head = (SimpleDraweeView) convertView.findViewById(R.id.pinglun_pl_head);
                    //昵称
                    holder_three.pinglun_pl_nickname = (TextView) convertView.findViewById(R.id.pinglun_pl_nickname);
                    //评论内容
                    holder_three.pinglun_pl_content = (TextView) convertView.findViewById(R.id.pinglun_pl_content);
                    //评论时间
                    holder_three.pinglun_pl_time = (TextView) convertView.findViewById(R.id.pinglun_pl_time);
                    //回复谁
                    holder_three.touser = (TextView) convertView.findViewById(R.id.touser);
                    holder_three.item_pinglun_delete = (TextView) convertView.findViewById(R.id.item_pinglun_delete);
                    convertView.setTag(holder_three);//tag绑定给holder_three
                    break;
            }
        } else {
            //从convertView上获取对应调tag值
            switch (type) {
                case TYPE_1:
                    // The tag was set by the matching inflate branch, so its holder type equals
                    // the row type.
                    holder_one = (ViewHolderOne) convertView.getTag();
                    break;
                case TYPE_2:
                    holder_two = (ViewHolderTwo) convertView.getTag();
                    break;
                case TYPE_3:
                    holder_three = (ViewHolderThree) convertView.getTag();
                    break;
            }
        }
        // Binding runs for both fresh and recycled views, so every listener and visibility set
        // below must be reapplied each time or a recycled row would keep another row's state.
        if (data.size() != 0) {
            //动态实体单独设定数据
            switch (type) {
                case TYPE_1:
                    //内容
                    holder_one.item_dongtai_content.setText(data.get(position).getContent());
                    //昵称
                    holder_one.item_dongtai_nicheng.setText(data.get(position).getNickname());
                    //点赞
                    holder_one.item_dongtai_tv_dianzan.setText(data.get(position).getHit());
                    //评论数量
                    holder_one.item_dongtai_tv_pinglun.setText(data.get(position).getCnumber());
                    //时间
                    holder_one.item_dongtai_time.setText(data.get(position).getDate());
                    //地址
                    holder_one.item_dongtai_adress.setText(data.get(position).getAddress());
                    //内容
                    holder_one.item_dongtai_content.setText(data.get(position).getContent());
                    //头像
                    holder_one.item_dongtai_head.setImageURI(Uri.parse(data.get(position).getMImg()));
                    // Opens the profile screen for the post's author, whose id is getMid() on the
                    // header item.
                    holder_one.item_dongtai_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int uid = data.get(position).getMid();
                            Intent intent = new Intent(context, MineHomeActivity.class);
                            intent.putExtra("uid", uid);
                            Log.e("评论传入的id", "" + uid);
                            context.startActivity(intent);
                        }
                    });
                    /**
                     * 点赞
                     */
                    cnumber = Integer.valueOf(data.get(position).getCnumber());
                    // Applies the yellow liked style or the black unliked style from map_dianzan,
                    // which addHits and cancelHits keep updated after each request.
                    if (map_dianzan.get(position)) {//点赞按钮被选中了
                        holder_one.item_dongtai_ll_dianzan.setBackgroundResource(R.drawable.edit_line_yellow_padding);
                        holder_one.item_dongtai_img_dianzan.setBackgroundResource(R.mipmap.yizan);
                        holder_one.item_dongtai_tv_dianzan.setTextColor(context.getResources().getColor(R.color.color_text_yellow));
                    } else {//取消了点赞按钮
                        holder_one.item_dongtai_ll_dianzan.setBackgroundResource(R.drawable.edit_line_black_padding);
                        holder_one.item_dongtai_img_dianzan.setBackgroundResource(R.mipmap.weizan);
                        holder_one.item_dongtai_tv_dianzan.setTextColor(context.getResources().getColor(R.color.color_black));
                    }
                    // The delete action for the post is shown only when the post's author id
                    // equals the logged-in uid; otherwise it is hidden with GONE so a recycled
                    // view does not keep a visible button.
                    if (uid == data.get(position).getMid()) {
                        holder_one.item_dongtai_delete.setVisibility(View.VISIBLE);
                        //删除
                        holder_one.item_dongtai_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onButtonClickListener != null) {
                                    //回调方法
                                    onButtonClickListener.onClick(v, id, position, uid, 1);
                                }
                            }
                        });
                    } else {
                        holder_one.item_dongtai_delete.setVisibility(View.GONE);
                    }
                    // Captured as final so the click listener below can pass the header's like
                    // views on to the request callbacks.
                    final ViewHolderOne holder_one_final = holder_one;
                    //点赞
                    holder_one.item_dongtai_ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Disables the like button until the request callback re-enables it,
                            // so a second tap cannot start a second request while one is pending.
                            v.setEnabled(false);
                            // Unliked state sends addHits, liked state sends cancelHits; the map
                            // is flipped right away and the callbacks flip it back if the request
                            // or reply fails.
                            if (!map_dianzan.get(position)) {
                                Log.e("点赞", "准备点赞");
                                addHits(id, position, uid, holder_one_final.item_dongtai_tv_dianzan, v, holder_one_final.item_dongtai_img_dianzan);
                                map_dianzan.put(position, true);
                            } else {
                                Log.e("取消点赞", "准备取消点赞");
                                cancelHits(id, position, uid, holder_one_final.item_dongtai_tv_dianzan, v, holder_one_final.item_dongtai_img_dianzan);
                                map_dianzan.put(position, false);
                            }
                        }
                    });

                    /**
                     * 分享
                     */
                    holder_one.item_dongtai_ll_fenxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the share count request and then notifies the listener with
                            // flag 3; both happen on every tap, whatever the request's outcome.
                            share(id, position, uid);
                            if (onButtonClickListener != null) {
                                //回调方法
                                onButtonClickListener.onClick(v, id, position, uid, 3);
                            }
                        }
                    });
                    /**
                     *九宫格图片
                     */
                    String imageUrl = data.get(position).getImg();
                    // The literal value "video" marks a post without a video, so any other value
                    // takes the video branch and hides the image grid.
                    final String videourl = data.get(position).getVideo();
                    if (!"video".equals(videourl)) {
                        holder_one.video_rl.setVisibility(View.VISIBLE);//显示播放视频布局
                        holder_one.layout.setVisibility(View.GONE);//九宫格布局隐藏
                        // Glide first loads the post's img URL as the video thumbnail, falling
                        // back to the bofang image if loading fails.
                        Glide.with(context).load(imageUrl).error(R.mipmap.bofang).into(holder_one.imageviewvideo);
                        File file = new File(videourl);
                        // File.length() returns 0 for a path that does not exist, so a frame is
                        // extracted only when videourl names a non-empty local file; for such
                        // files the extracted frame replaces the Glide thumbnail.
                        if (file.length() != 0) {
                            // Reads a frame synchronously on the calling thread while the row is
                            // being bound, then releases the retriever before the bitmap is shown.
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            media.setDataSource(videourl);
                            Bitmap bitmap = media.getFrameAtTime();
                            try {
                                media.release();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            holder_one.imageviewvideo.setImageBitmap(bitmap);
                        }
                        // Tapping the video area opens the full-width player with the same path
                        // that was used for the thumbnail.
                        holder_one.framelayoutvideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, WidthMatchVideo.class);
                                intent.putExtra("videoPath", videourl);
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        holder_one.video_rl.setVisibility(View.GONE);//隐藏播放视频布局
                        List<String> imageUrls = new ArrayList<>();
                        // A null value or the literal "img" means the post has no pictures,
                        // leaving the list empty so the grid shows nothing.
                        if (imageUrl != null && !"img".equals(imageUrl)) {
                            if (!imageUrl.contains("|")) {
                                Log.e("好友动态图片地址不带“|", imageUrl);
                                imageUrls.add(imageUrl);
                            } else {
                                // The pipe is escaped because split takes a regular expression;
                                // for example "a.jpg|b.jpg|c.jpg" yields three URLs in that order.
                                String[] images = imageUrl.split("\\|");
                                for (int i = 0; i < images.length; i++) {
                                    imageUrls.add(images[i]);
                                }
                            }
                        }
                        // isShowAll is passed before the URL list so the grid knows whether to
                        // show every image when it lays out the new list.
                        holder_one.layout.setIsShowAll(data.get(position).isShowAll);
                        holder_one.layout.setUrlList(imageUrls);
                    }
                    break;
                case TYPE_2:
                    // Uses the comment count parsed during the header bind, e.g. a post with
                    // cnumber 12 shows the label with 12 in the brackets.
                    holder_two.pinglun_pl_text.setText("评论（" + cnumber + "）");
                    break;
                case TYPE_3:
                    //昵称
                    holder_three.pinglun_pl_nickname.setText(data.get(position).getNickname());
                    holder_three.pinglun_pl_nickname.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onButtonClickListener != null) {
                                //回调方法
                                onButtonClickListener.onClick(v, id, position, uid, 4);
                            }
                        }
                    });
                    //@信息
                    holder_three.touser.setText("@" + data.get(position).getOthernickname() + ":");
                    holder_three.touser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onButtonClickListener != null) {
                                //回调方法
                                onButtonClickListener.onClick(v, id, position, uid, 5);
                            }
                        }
                    });
                    holder_three.pinglun_pl_content.setText(data.get(position).getContent());
                    // Unlike the header row, comment rows carry the commenter's avatar in getImg()
                    // rather than getMImg().
                    holder_three.pinglun_pl_head.setImageURI(Uri.parse(data.get(position).getImg()));
                    holder_three.pinglun_pl_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // In comment rows getId() is the commenter's id (also compared with
                            // uid below), while getMid() holds the comment id; this is the reverse
                            // of the header row's use of the two fields.
                            int uid = data.get(position).getId();
                            Intent intent = new Intent(context, MineHomeActivity.class);
                            intent.putExtra("uid", uid);
                            Log.e("评论传入的id", "" + uid);
                            context.startActivity(intent);
                        }
                    });
                    // The relative time text is computed by TimeUtils from the comment date and
                    // the current time each time the row is bound, so it refreshes whenever the
                    // row is rebound.
                    String dateEnd = TimeUtils.getNowTime();
                    String dateStart = data.get(position).getDate();
                    String time = TimeUtils.twoDateDistance(dateStart, dateEnd);
                    holder_three.pinglun_pl_time.setText(time);
                    // The comment id passed to the delete callback with flag 0, taken from
                    // getMid() as explained for comment rows above.
                    final int comentId = data.get(position).getMid();
                    // Only the commenter sees the delete button; hiding it with GONE in the else
                    // branch keeps recycled comment rows from showing another user's button.
                    if (uid == data.get(position).getId()) {
                        holder_three.item_pinglun_delete.setVisibility(View.VISIBLE);
                        holder_three.item_pinglun_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onButtonClickListener != null) {
                                    //回调方法
                                    onButtonClickListener.onClick(v, comentId, position, uid, 0);
                                }
                            }
                        });
                    } else {
                        holder_three.item_pinglun_delete.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        return convertView;
    }

    /**
     * 取消点赞
     *
     * @param id
     */
    private void cancelHits(int id, final int position, int uid, final TextView tv, final View v, final ImageView iv) {
        // Sends the unlike request with the post id and current user id as query parameters; the
        // reply is expected to be a JSON array whose first object holds result and hits.
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/dynamic/cancelHits.jhtml?id=" + id + "&member=" + uid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the post is restored to liked, undoing the optimistic change
                // made in the click listener, and the button is re-enabled.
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
                            String result = jsonObject.optString("result");
                            String hits = jsonObject.optString("hits");
                            // Result "0" means success: the unliked style is applied and the hit
                            // count text is replaced by the server's hits value. Any other result
                            // restores the liked state.
                            if ("0".equals(result)) {
                                Log.e("取消点赞", "成功");
                                map_dianzan.put(position, false);
                                // Marks that this position's last like or unlike request
                                // succeeded; both addHits and cancelHits set it to true.
                                map_button.put(position, true);
                                v.setEnabled(true);
                                v.setBackgroundResource(R.drawable.edit_line_black_padding);
                                iv.setBackgroundResource(R.mipmap.weizan);
                                tv.setText(hits);
                                tv.setTextColor(context.getResources().getColor(R.color.color_black));
                            } else {
                                map_dianzan.put(position, true);
                                v.setEnabled(true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unparseable reply is treated like a failed request, so the state
                        // returns to liked.
                        map_dianzan.put(position, true);
                        v.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * 动态点赞
     *
     * @param id 需要点赞的动态id
     */
    private void addHits(int id, final int position, int uid, final TextView tv, final View v, final ImageView iv) {
        // Sends the like request with the same query parameters and reply format as cancelHits,
        // but applies the opposite state changes.
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/dynamic/addHits.jhtml?id=" + id + "&member=" + uid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the post returns to unliked, undoing the optimistic change,
                // and the button becomes tappable again.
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
                            // Result "0" means the like was recorded: the yellow liked style is
                            // applied and the count shows the server's new hits value rather than
                            // a local increment.
                            if ("0".equals(result)) {
                                Log.e("点赞", "成功");
                                map_dianzan.put(position, true);
                                map_button.put(position, true);
                                v.setEnabled(true);
                                v.setBackgroundResource(R.drawable.edit_line_yellow_padding);
                                iv.setBackgroundResource(R.mipmap.yizan);
                                tv.setText(hits);
                                tv.setTextColor(context.getResources().getColor(R.color.color_text_yellow));
                            } else {
                                map_dianzan.put(position, false);
                                v.setEnabled(true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        map_dianzan.put(position, false);
                        v.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * 分享
     *
     * @param id       动态id
     * @param position 当前的位置
     */
    private void share(int id, final int position, int uid) {
        // Reports a share of the post for the current user; the reply is parsed, but neither
        // outcome changes any state or view.
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/dynamic/addShare.jhtml?id=" + id + "&member=" + uid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() != 0) {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            String result = jsonObject.optString("result");
                            if ("0".equals(result)) {

                            } else {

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
     * Replaces the backing list with the caller's list reference, then redraws all rows.
     */
    public void setList(List<DongTaiBean> data) {
        this.data = data;
        if (!data.isEmpty()) {
            // Seeds the header's like state from the first item, using the same rule as getView: a
            // result of "0" means not liked, anything else means liked. This keeps the state right
            // when a header view is recycled and the inflate branch does not run.
            map_dianzan.put(0, !"0".equals(data.get(0).getResult()));
        }
        notifyDataSetChanged();
    }

    /**
     * Lets the hosting screen handle actions that need more than this adapter has, such as
     * confirming deletes or opening a reply to a user.
     */
    public interface onButtonClickListener {
        /**
         * 设置点击方法的回调
         *
         * @param v        view
         * @param id       动态id或评论id
         * @param position 点击的位置
         * @param uid      当前用户id
         * @param flag     标志
         *                 0：删除评论
         *                 1：删除动态
         *                 3：分享
         *                 4：点击昵称
         *                 5：点击@用户
         */
        void onClick(View v, int id, int position, int uid, int flag);
    }

    /**
     * 动态
     */
    static class ViewHolderOne {
        //九宫格控件
        NineGridTestLayout layout;
        //头像
        SimpleDraweeView item_dongtai_head;
        //内容
        MagicTextView item_dongtai_content;
        //时间
        TextView item_dongtai_time;
        //地址
        TextView item_dongtai_adress;
        //昵称
        TextView item_dongtai_nicheng;
        //点赞数量
        TextView item_dongtai_tv_dianzan;
        //评论数量
        TextView item_dongtai_tv_pinglun;
        //点赞图表
        ImageView item_dongtai_img_dianzan;
        //评论图标
        ImageView item_dongtai_img_pinglun;
        //分享图标
        ImageView item_dongtai_img_fenxiang;
        //点赞布局
        LinearLayout item_dongtai_ll_dianzan;
        //评论布局
        LinearLayout item_dongtai_ll_pinglun;
        //分享布局
        LinearLayout item_dongtai_ll_fenxiang;
        RelativeLayout video_rl;//视频布局
        FrameLayout framelayoutvideo;//视频界面
        ImageView imageviewvideo;//图片界面
        ImageView videoplayimg;//视频播放按钮
        //删除
        TextView item_dongtai_delete;
    }

    /**
     * 评论
     */
    static class ViewHolderTwo {
        //评论文字
        public TextView pinglun_pl_text;
    }

    /**
     * 评论内容
     */
    static class ViewHolderThree {
        //头像
        SimpleDraweeView pinglun_pl_head;
        //昵称
        public TextView pinglun_pl_nickname;
        //评论内容
        public TextView pinglun_pl_content;
        //评论时间
        public TextView pinglun_pl_time;
        /**
         * Shows the replied-to user as "@" + othernickname + ":"; tapping it reports flag 5 to the
         * listener.
         */
        public TextView touser;
        //删除
        public TextView item_pinglun_delete;
    }
}
