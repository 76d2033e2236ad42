/*
 * Binds a list of ZJZXBean posts to rows built from item_dongtai_main for a list view. setList
 * swaps in the list and asks for a redraw. getView then inflates a row once, caches its child
 * views in a ViewHolder kept as the view's tag, and on each bind fills in the content, nickname,
 * relative time, avatar and image grid. The like, share, comment-count and address parts are
 * hidden. Only the avatar and the comment area respond to taps: the avatar opens MineHomeActivity
 * for the post's member, and the comment area opens ZJZXPLXQActivity with the post's id.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.MineHomeActivity;
import com.dralavan.tiantianzhengchong.activity.ZJZXPLXQActivity;
import com.dralavan.tiantianzhengchong.bean.ZJZXBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.dralavan.tiantianzhengchong.utils.TimeUtils;
import com.dralavan.tiantianzhengchong.widget.MagicTextView;
import com.dralavan.tiantianzhengchong.widget.NineGridTestLayout;

import java.util.ArrayList;
import java.util.List;

public class ZJZXAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Starts as an empty list so getCount returns 0 before the first setList call; setList later
     * replaces it with the caller's list.
     */
    private List<ZJZXBean> data;
    private onButtonClickListener onButtonClickListener;

    final  int TYPE_1 = 0;
    final  int TYPE_2 = 1;

    public ZJZXAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    public void setOnButtonClickListener(onButtonClickListener onButtonClickListener){
        this.onButtonClickListener = onButtonClickListener;
    }
    /**
     * Row callback: v is the tapped view, id and position identify the row, uid is the stored user
     * id, and type tells which control fired.
     */
    public interface onButtonClickListener{
        void onClick(View v,int id,int position,int uid,int type);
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
        // The row index doubles as the item id, so an id only holds until the next setList.
        return position;
    }

    /**
     * The list calls this once for each visible position. It reuses convertView when one is handed
     * back and always rebinds every field, because a recycled row still shows whatever the
     * previous position set.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int id = data.get(position).getId();

        final int uid = PreferencesUtils.getInt(context, "uid");

        final ViewHolder holder;
        // A row is inflated only when nothing is recycled. Looking up its children once and
        // keeping them in the tag spares a findViewById pass on later binds. Inflating with parent
        // and false takes layout params from the list without attaching the row, which the list
        // does itself.
        if (convertView == null) {
            holder = new ViewHolder();

                    // 得到各个控件的对象
                    convertView = mInflater.inflate(R.layout.item_dongtai_main, parent, false);
                    holder.layout = (NineGridTestLayout) convertView.findViewById(R.id.layout_nine_grid);
                    holder.item_dongtai_head = (SimpleDraweeView) convertView.findViewById(R.id.item_dongtai_head);
                    holder.item_dongtai_content = (MagicTextView) convertView.findViewById(R.id.item_dongtai_content);
                    holder.item_dongtai_time = (TextView) convertView.findViewById(R.id.item_dongtai_time);
                    holder.item_dongtai_adress = (TextView) convertView.findViewById(R.id.item_dongtai_adress);
                    holder.item_dongtai_nicheng = (TextView) convertView.findViewById(R.id.item_dongtai_nicheng);
                    holder.item_dongtai_tv_dianzan = (TextView) convertView.findViewById(R.id.item_dongtai_tv_dianzan);
                    holder.item_dongtai_tv_pinglun = (TextView) convertView.findViewById(R.id.item_dongtai_tv_pinglun);
                    holder.item_dongtai_img_dianzan = (ImageView) convertView.findViewById(R.id.item_dongtai_img_dianzan);
                    holder.item_dongtai_img_pinglun = (ImageView) convertView.findViewById(R.id.item_dongtai_img_pinglun);
                    holder.item_dongtai_img_fenxiang = (ImageView) convertView.findViewById(R.id.item_dongtai_img_fenxiang);
                    holder.item_dongtai_ll_dianzan = (LinearLayout) convertView.findViewById(R.id.item_dongtai_ll_dianzan);
                    holder.item_dongtai_ll_pinglun = (LinearLayout) convertView.findViewById(R.id.item_dongtai_ll_pinglun);
                    holder.item_dongtai_ll_fenxiang = (LinearLayout) convertView.findViewById(R.id.item_dongtai_ll_fenxiang);
                    holder.item_dongtai_delete = (TextView) convertView.findViewById(R.id.item_dongtai_delete);
                    holder.video_rl = (RelativeLayout) convertView.findViewById(R.id.video_rl);
                    holder.framelayoutvideo = (FrameLayout) convertView.findViewById(R.id.dt_framelayoutvideo);
                    holder.imageviewvideo = (ImageView) convertView.findViewById(R.id.dt_imageviewvideo);
                    holder.videoplayimg = (ImageView) convertView.findViewById(R.id.dt_videoplayimg);
                    //给convertView 设置标记
                    convertView.setTag(holder);


        } else {
            // This adapter has one row kind and tags every row it inflates, so a recycled view
            // always carries a ViewHolder.
            holder = (ViewHolder) convertView.getTag();

        }
        if (data.size() != 0) {
            //这里放获取到的数据,设置给布局里面的控件
            Log.e("适配器中的data.size", data.size() + ",position" + position);
            //设置内容
            holder.item_dongtai_content.setText(data.get(position).getContent());
            //设置昵称
            holder.item_dongtai_nicheng.setText(data.get(position).getMembernickname());
            //隐藏其他布局
            holder.item_dongtai_ll_dianzan.setVisibility(View.GONE);
            // Hiding these on every bind, not only at inflation, keeps a recycled row from showing
            // them.
            holder.item_dongtai_ll_fenxiang.setVisibility(View.GONE);
            holder.item_dongtai_tv_pinglun.setVisibility(View.GONE);
            holder.item_dongtai_adress.setVisibility(View.GONE);
            //设置发布时间
            String dateEnd = TimeUtils.getNowTime();
            // The post date is the start and the current time the end; the text TimeUtils returns
            // is shown unchanged.
            String dateStart = data.get(position).getDate();
            String time = TimeUtils.twoDateDistance(dateStart, dateEnd);
            holder.item_dongtai_time.setText(time);
            //设置卖家头像
            String mimageUrl = data.get(position).getMemberimg();
            // With a null avatar URL the image is cleared, so a recycled row does not keep the
            // previous row's avatar.
            if (mimageUrl != null) {
                holder.item_dongtai_head.setImageURI(Uri.parse(mimageUrl));
            } else {
                // The cast picks the Uri overload of setImageURI for the null argument.
                holder.item_dongtai_head.setImageURI((Uri) null);
            }
            //跳转到对应的卖家信息
            holder.item_dongtai_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is set again on each bind because the row may now stand for
                    // another position. The bean is read from data at tap time, so a setList in
                    // between changes which member opens.
                    int mid = data.get(position).getMemberid();
                    Intent intent = new Intent(context, MineHomeActivity.class);
                    intent.putExtra("uid", mid);
                    context.startActivity(intent);
                }
            });

            //评论
            holder.item_dongtai_ll_pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen receives the post id under the "id" extra.
                    Intent intent = new Intent(context,ZJZXPLXQActivity.class);
                    intent.putExtra("id",data.get(position).getId());
                    context.startActivity(intent);
                }
            });

            //以下是设置9宫图的数据
            String imageUrl = data.get(position).getImg();
            //设置图片之前,先隐藏视频布局
            holder.video_rl.setVisibility(View.GONE);
            List<String> imageUrls = new ArrayList<String>();
            // An img value of "img" counts as no images, the same as null. Example: "a.jpg" gives
            // [a.jpg], and "a.jpg|b.jpg" gives [a.jpg, b.jpg].
            if (imageUrl != null && !"img".equals(imageUrl)) {
                if (!imageUrl.contains("|")) {
                    imageUrls.add(imageUrl);

                } else {
                    //多张图片用|拼接
                    String[] images = imageUrl.split("\\|");
                    // split takes a regex, so the pipe is escaped. Example: "a|b|" gives two URLs
                    // because trailing empty strings are dropped, while "a||b" keeps an empty
                    // middle entry.
                    for (int i = 0; i < images.length; i++) {
                        imageUrls.add(images[i]);
                    }
                }
                // The feed always passes false here, while the detail adapter passes the bean's
                // own isShowAll.
                holder.layout.setIsShowAll(false);
                holder.layout.setUrlList(imageUrls);

            } else {
                //没有图片,隐藏九宫格
                holder.layout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws. A later change to that list shows
     * only after another notifyDataSetChanged, and a null list would make getCount throw.
     */
    public void setList(List<ZJZXBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Child views of one inflated row, stored as the row's tag so recycled rows skip the lookups.
     */
    static class ViewHolder {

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
        TextView item_dongtai_delete;
        LinearLayout item_dongtai_ll_dianzan;
        LinearLayout item_dongtai_ll_pinglun;
        LinearLayout item_dongtai_ll_fenxiang;
        RelativeLayout video_rl;
        FrameLayout framelayoutvideo;
        ImageView imageviewvideo;
        ImageView videoplayimg;
        TextView touser;
    }

}
