/*
 * Drives a post-detail list with three row kinds chosen only by position. Index 0 shows the post
 * in item_dongtai_main, index 1 shows a fixed "回复：" header, and every later index shows a comment
 * row. getView inflates and caches a holder for each kind, then binds the bean at that index, so
 * the caller must put the post bean at 0 and some bean at 1 ahead of the comments. Comment rows
 * report taps on the nickname, the @-target and the delete button through onButtonClickListener
 * with a type code. Avatar taps open MineHomeActivity directly.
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
import com.dralavan.tiantianzhengchong.bean.DongTaiBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.dralavan.tiantianzhengchong.utils.TimeUtils;
import com.dralavan.tiantianzhengchong.widget.MagicTextView;
import com.dralavan.tiantianzhengchong.widget.NineGridTestLayout;

import java.util.ArrayList;
import java.util.List;

public class ZJZXPLXQAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater mInflater;
    private List<DongTaiBean> data;
    private int size = 100;
    private onButtonClickListener onButtonClickListener;
    /**
     * Row kinds returned by getItemViewType. The list also uses them to hand back a recycled view
     * of the matching kind.
     */
    final  int TYPE_1 = 0;
    final  int TYPE_2 = 1;
    final  int TYPE_3 = 2;

    public ZJZXPLXQAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        mInflater = LayoutInflater.from(context);

    }
    public void setOnButtonClickListener(onButtonClickListener onButtonClickListener){
        this.onButtonClickListener = onButtonClickListener;
    }
    /**
     * In this adapter, type 4 comes from a comment's nickname and type 5 from its @-target, both
     * with the bean's getId as id. Type 0 comes from the delete button and passes getMid instead.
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

        // The index is the id, so ids follow positions and change when setList reorders the beans.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Kind depends on position alone. Example: five beans give kinds 0, 1, 2, 2, 2.
        if (position == 0) {
            return TYPE_1;
        } else if (position == 1) {
            return TYPE_2;
        } else {
            return TYPE_3;
        }
    }

    @Override
    public int getViewTypeCount() {
        // The count must exceed every value getItemViewType returns. Four covers 0 to 2.
        return 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderOne holder_one = null;
        ViewHolderTwo holder_two = null;
        ViewHolderThree holder_three = null;
        // The kind is worked out once so the inflate, reuse and bind switches all take the same
        // branch, leaving exactly one holder local non-null.
        int type = getItemViewType(position);
        // Read for every row, so the header row at index 1 still needs a bean in data. The
        // nickname and @-target callbacks capture it.
        final int id = data.get(position).getId();
        // The stored user id, compared below with each comment's getId to decide whether the
        // delete button shows.
        int uid = PreferencesUtils.getInt(context, "uid");
        if (convertView == null) {
        switch (type) {
            case TYPE_1:
                holder_one = new ViewHolderOne();
                // 得到各个控件的对象
                convertView = mInflater.inflate(R.layout.item_dongtai_main, parent, false);
                // The post row uses the same layout and view ids as the feed row in ZJZXAdapter.
                holder_one.layout = (NineGridTestLayout) convertView.findViewById(R.id.layout_nine_grid);
                holder_one.item_dongtai_head = (SimpleDraweeView) convertView.findViewById(R.id.item_dongtai_head);
                holder_one.item_dongtai_content = (MagicTextView) convertView.findViewById(R.id.item_dongtai_content);
                holder_one.item_dongtai_time = (TextView) convertView.findViewById(R.id.item_dongtai_time);
                holder_one.item_dongtai_adress = (TextView) convertView.findViewById(R.id.item_dongtai_adress);
                holder_one.item_dongtai_nicheng = (TextView) convertView.findViewById(R.id.item_dongtai_nicheng);
                holder_one.item_dongtai_tv_dianzan = (TextView) convertView.findViewById(R.id.item_dongtai_tv_dianzan);
                holder_one.item_dongtai_tv_pinglun = (TextView) convertView.findViewById(R.id.item_dongtai_tv_pinglun);

                holder_one.item_dongtai_img_dianzan = (ImageView) convertView.findViewById(R.id.item_dongtai_img_dianzan);
                holder_one.item_dongtai_img_pinglun = (ImageView) convertView.findViewById(R.id.item_dongtai_img_pinglun);
                holder_one.item_dongtai_img_fenxiang = (ImageView) convertView.findViewById(R.id.item_dongtai_img_fenxiang);
                holder_one.item_dongtai_ll_dianzan = (LinearLayout) convertView.findViewById(R.id.item_dongtai_ll_dianzan);
                holder_one.item_dongtai_ll_pinglun = (LinearLayout) convertView.findViewById(R.id.item_dongtai_ll_pinglun);
                holder_one.item_dongtai_ll_fenxiang = (LinearLayout) convertView.findViewById(R.id.item_dongtai_ll_fenxiang);
                holder_one.video_rl = (RelativeLayout) convertView.findViewById(R.id.video_rl);
                holder_one.framelayoutvideo = (FrameLayout) convertView.findViewById(R.id.dt_framelayoutvideo);
                holder_one.imageviewvideo = (ImageView) convertView.findViewById(R.id.dt_imageviewvideo);
                holder_one.videoplayimg = (ImageView) convertView.findViewById(R.id.dt_videoplayimg);

                holder_one.item_dongtai_delete = (TextView) convertView.findViewById(R.id.item_dongtai_delete);
                Log.e("getResult","getResult:"+data.get(position).getResult());
                holder_one.item_dongtai_tv_dianzan.setText(data.get(position).getHit());
                holder_one.item_dongtai_tv_pinglun.setText(data.get(position).getCnumber());
                convertView.setTag(holder_one);
                break;
            case TYPE_2:
                holder_two = new ViewHolderTwo();
                convertView = mInflater.inflate(R.layout.item_pinglun_text, parent, false);
                holder_two.pinglun_pl_text = (TextView) convertView.findViewById(R.id.pinglun_pl_text);
                convertView.setTag(holder_two);
                break;
            case TYPE_3:
                holder_three = new ViewHolderThree();
                convertView = mInflater.inflate(R.layout.item_pinglun_pinglun, parent, false);
                holder_three.pinglun_pl_head = (SimpleDraweeView) convertView.findViewById(R.id.pinglun_pl_head);
                holder_three.pinglun_pl_nickname = (TextView) convertView.findViewById(R.id.pinglun_pl_nickname);
                holder_three.pinglun_pl_content = (TextView) convertView.findViewById(R.id.pinglun_pl_content);
                holder_three.pinglun_pl_time = (TextView) convertView.findViewById(R.id.pinglun_pl_time);
                holder_three.touser = (TextView) convertView.findViewById(R.id.touser);
                holder_three.item_pinglun_delete = (TextView) convertView.findViewById(R.id.item_pinglun_delete);
                holder_three.zhuangjia = (ImageView) convertView.findViewById(R.id.zhuangjia);
                convertView.setTag(holder_three);
                break;
        }
        } else {
         // The list hands back only a view whose kind matches this position, so the tag holds the
         // holder class for this type.
         switch (type) {
            case TYPE_1:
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
        if (data.size() != 0) {
            switch (type) {
                case TYPE_1:
                    //这里放获取到的数据,设置给布局里面的控件
                    //设置内容
                    holder_one.item_dongtai_content.setText(data.get(position).getContent());
                    //设置昵称
                    holder_one.item_dongtai_nicheng.setText(data.get(position).getNickname());
                    //隐藏其他布局
                    holder_one.item_dongtai_ll_dianzan.setVisibility(View.GONE);
                    holder_one.item_dongtai_ll_fenxiang.setVisibility(View.GONE);
                    holder_one.item_dongtai_tv_pinglun.setVisibility(View.GONE);

                    //设置发布时间
                    holder_one.item_dongtai_time.setText(data.get(position).getDate());
                    // The address, like the like, share and comment-count parts above, is hidden
                    // on every bind so a recycled row does not show it.
                    holder_one.item_dongtai_adress.setVisibility(View.GONE);
                    //设置卖家头像
                    holder_one.item_dongtai_content.setText(data.get(position).getContent());
                    holder_one.item_dongtai_head.setImageURI(Uri.parse(data.get(position).getMImg()));
                    //跳转到对应的卖家信息
                    holder_one.item_dongtai_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The profile opened from the post avatar uses getMid, while the
                            // comment avatar below uses getId.
                            int uid = data.get(position).getMid();
                            Intent intent = new Intent(context, MineHomeActivity.class);
                            intent.putExtra("uid", uid);
                            Log.e("评论传入的id", uid + "");
                            context.startActivity(intent);
                        }
                    });


                    //以下是设置9宫图的数据
                    String imageUrl = data.get(position).getImg();
                    //设置图片之前,先隐藏视频布局
                    holder_one.video_rl.setVisibility(View.GONE);
                    List<String> imageUrls = new ArrayList<String>();
                    // "img" or null means no images; with either, the grid is left as it is.
                    // Example: "a|b" fills the grid with two URLs.
                    if (imageUrl != null && !"img".equals(imageUrl)) {
                        if (!imageUrl.contains("|")) {
                            Log.e("好友动态图片地址不带“|", imageUrl);
                            imageUrls.add(imageUrl);

                        } else {
                            //多张图片用|拼接
                            String[] images = imageUrl.split("\\|");
                            // The pipe is escaped because split takes a regex. Interior empty
                            // pieces, as in "a||b", are kept as empty URLs.
                            for (int i = 0; i < images.length; i++) {
                                imageUrls.add(images[i]);
                            }
                        }
                        // The bean's own isShowAll flag is passed, so whoever builds the list
                        // decides whether the grid shows all images.
                        holder_one.layout.setIsShowAll(data.get(position).isShowAll);
                        holder_one.layout.setUrlList(imageUrls);

                    }
                    break;
                case TYPE_2:
                    // The header row has no bean fields of its own; it always shows the same
                    // label.
                    holder_two.pinglun_pl_text.setText("回复：");
                    break;
                case TYPE_3:
                    // Position 2 is the first comment row, so only that row is made to show
                    // zhuangjia. Other rows hide it.
                    if (position == 2) {
                        holder_three.zhuangjia.setVisibility(View.VISIBLE);
                    } else {
                        holder_three.zhuangjia.setVisibility(View.GONE);
                    }
                    // The nickname tap reports type 4 with this row's getId and position.
                    holder_three.pinglun_pl_nickname.setText(data.get(position).getNickname());
                    holder_three.pinglun_pl_nickname.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onButtonClickListener != null) {
                                onButtonClickListener.onClick(v, id, position, uid, 4);
                            }
                        }
                    });
                    // Example: an othernickname of "x" renders as "@x:". The tap on it reports
                    // type 5.
                    holder_three.touser.setText("@"+data.get(position).getOthernickname()+":");
                    holder_three.touser.setOnClickListener(new View.OnClickListener() {
                        @Override
                            public void onClick(View v) {
                                if(onButtonClickListener != null) {
                                    onButtonClickListener.onClick(v, id, position, uid, 5);
                                }
                            }
                    });
                    holder_three.pinglun_pl_content.setText(data.get(position).getContent());
                    // Comment rows take their avatar from getImg, while the post row uses getMImg.
                    holder_three.pinglun_pl_head.setImageURI(Uri.parse(data.get(position).getImg()));
                    holder_three.pinglun_pl_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This local uid hides the stored one and carries the comment bean's
                            // getId into the profile screen.
                            int uid = data.get(position).getId();
                            Intent intent = new Intent(context, MineHomeActivity.class);
                            intent.putExtra("uid", uid);
                            Log.e("评论传入的id", uid + "");
                            context.startActivity(intent);
                        }
                    });
                    // The comment date is the start and the current time the end, the same order
                    // the feed rows use.
                    String dateEnd = TimeUtils.getNowTime();
                    String time = TimeUtils.twoDateDistance(data.get(position).getDate(), dateEnd);
                    holder_three.pinglun_pl_time.setText(time);
                    // The delete callback sends getMid as its id, while the nickname and @-target
                    // callbacks send getId.
                    int comentId = data.get(position).getMid();
                    // This compares the stored uid with the comment's getId. Only the user's own
                    // comment shows the delete button.
                    if ( uid == data.get(position).getId()) {
                        holder_three.item_pinglun_delete.setVisibility(View.VISIBLE);
                        holder_three.item_pinglun_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onButtonClickListener != null) {
                                    onButtonClickListener.onClick(v, comentId, position, uid, 0);
                                }
                            }
                        });
                    } else {
                        // Hiding the button is enough on other rows, even if a stale listener
                        // remains from a recycled row, because a GONE view receives no taps.
                        holder_three.item_pinglun_delete.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        return convertView;
    }
    /**
     * Keeps the caller's list itself and redraws. The list must keep the post at 0 and a bean at 1
     * for the position-based kinds to line up.
     */
    public void setList(List<DongTaiBean> data){
        this.data=data;
        notifyDataSetChanged();
    }
   /**
    * Child views of the post row, stored in that row's tag.
    */
   static class ViewHolderOne{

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
    }

    /**
     * The single label of the header row.
     */
    static class ViewHolderTwo{
        TextView pinglun_pl_text;
    }
    /**
     * Child views of one comment row, including the zhuangjia icon and the delete button that
     * getView toggles.
     */
    static class ViewHolderThree{
        SimpleDraweeView pinglun_pl_head;
        TextView pinglun_pl_nickname;
        TextView pinglun_pl_content;
        ImageView zhuangjia;
        TextView pinglun_pl_time;
        TextView item_pinglun_delete;
        TextView touser;
    }
}
