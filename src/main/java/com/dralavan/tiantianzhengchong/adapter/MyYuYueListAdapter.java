/*
 * Fills a list of YuYueBean records into rows that show each record's state, service type, unit
 * price, shuttle price, total, dates, address and two images, and forwards row taps to one
 * registered listener. setList swaps in the records and refreshes. getView then recycles rows
 * through a ViewHolder kept in the view tag, sets the row's views from the record at that
 * position, and rebinds the click handlers so they report that record. Taps call the listener with
 * an integer code naming the action and are ignored while no listener is set; the message text
 * opens a plain dialog instead.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.YuYueBean;

import java.util.ArrayList;
import java.util.List;

public class MyYuYueListAdapter extends BaseAdapter {
    /**
     * Used both for inflating rows and for building the message dialog, so it has to be a context
     * that can show a dialog.
     */
    private Context context;
    /**
     * Starts empty and is replaced, not copied, by setList; getCount, getItem and getView all read
     * it directly.
     */
    private List<YuYueBean> data;
    private LayoutInflater mInflater;
    /**
     * Null until setOnButtonClickListener runs; each click handler checks for null and then does
     * nothing.
     */
    private onButtonClickListener onButtonClickListener;

    public MyYuYueListAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    public void setOnButtonClickListener(MyYuYueListAdapter.onButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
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
        // Returns the position, not the record's id, so ids change whenever the list is replaced
        // or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated against the parent with attachToRoot false so the parent's layout
        // params apply while the list itself adds the row.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_my_yuyue, viewGroup, false);
            // Lookup happens once per inflated row; a recycled row takes its holder back from the
            // tag and skips all lookups.
            holder = new ViewHolder(view);
            holder.itemMyYuyueAddress = (TextView) view.findViewById(R.id.item_my_yuyue_address);
            holder.itemMyYuyueImage = (SimpleDraweeView) view.findViewById(R.id.item_my_yuyue_image);
            holder.itemMyYuyueLiuyan = (TextView) view.findViewById(R.id.item_my_yuyue_liuyan);
            holder.itemMyYuyueName = (TextView) view.findViewById(R.id.item_my_yuyue_name);
            holder.itemMyYuyuePrice = (TextView) view.findViewById(R.id.item_my_yuyue_price);
            holder.itemMyYuyueType = (TextView) view.findViewById(R.id.item_my_yuyue_type);
            holder.itemMyYuyueTime = (TextView) view.findViewById(R.id.item_my_yuyue_time);
            holder.price = (TextView) view.findViewById(R.id.price);
            holder.itemMyYuyueTimeEnd = (TextView) view.findViewById(R.id.item_my_yuyue_time_end);
            holder.itemMyYuyueJiesong = (TextView) view.findViewById(R.id.item_my_yuyue_jiesong);
            holder.chongwuImg = (SimpleDraweeView) view.findViewById(R.id.chongwu_img);
            holder.sumprice = (TextView) view.findViewById(R.id.sumprice);
            holder.jiesongRl = (RelativeLayout) view.findViewById(R.id.jiesong_rl);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // With an empty list the row is returned as inflated or recycled, with none of its views
        // changed.
        if (data.size() != 0) {
            // State is compared with equals on the literal, so a null state takes the last branch;
            // each branch sets the visibility of both buttons because a recycled row may still
            // show the previous record's buttons.
            final String state = data.get(position).getState();
            // Any state other than 1, 5, 6, 2 or 7 clears the state text and hides the two
            // buttons.
            if ("1".equals(state)) {
                holder.itemMyYuyueState.setText("已预约");
                holder.itemMyYuyueWancheng.setVisibility(View.GONE);
                holder.itemMyYuyueQuxiao.setVisibility(View.VISIBLE);
                holder.itemMyYuyueQuxiao.setText("取消");
            } else if ("5".equals(state)) {
                holder.itemMyYuyueState.setText("商家已确认");
                // State 5 is the only one that shows both itemMyYuyueWancheng and
                // itemMyYuyueQuxiao.
                holder.itemMyYuyueWancheng.setVisibility(View.VISIBLE);
                holder.itemMyYuyueWancheng.setText("付款");
                holder.itemMyYuyueQuxiao.setVisibility(View.VISIBLE);
                holder.itemMyYuyueQuxiao.setText("取消");
            } else if ("6".equals(state)) {
                holder.itemMyYuyueState.setText("已付款");
                holder.itemMyYuyueWancheng.setVisibility(View.VISIBLE);
                holder.itemMyYuyueWancheng.setText("完成");
                holder.itemMyYuyueQuxiao.setVisibility(View.GONE);
            } else if ("2".equals(state)) {
                holder.itemMyYuyueState.setText("已完成");
                holder.itemMyYuyueWancheng.setVisibility(View.VISIBLE);
                holder.itemMyYuyueWancheng.setText("评论");
                holder.itemMyYuyueQuxiao.setVisibility(View.GONE);
            } else if ("7".equals(state)) {
                holder.itemMyYuyueState.setText("已评论");
                holder.itemMyYuyueWancheng.setVisibility(View.GONE);
                holder.itemMyYuyueQuxiao.setVisibility(View.GONE);

            } else {
                holder.itemMyYuyueState.setText("");
                holder.itemMyYuyueWancheng.setVisibility(View.GONE);
                holder.itemMyYuyueQuxiao.setVisibility(View.GONE);
            }
            holder.itemMyYuyueTime.setText(data.get(position).getStartDate());
            holder.itemMyYuyueTimeEnd.setText(data.get(position).getEndDate());
            holder.itemMyYuyueAddress.setText(data.get(position).getAddress());
            holder.price.setText(data.get(position).getPrice() + "元");
            // Any shuttle price other than the literal "0", including null, shows the shuttle row
            // here, but the type block further down hides it again for every listed type except 2;
            // for example type 0 with shuttle price "15" ends with the row hidden.
            if ("0".equals((data.get(position).getShuttleprice()))) {
                holder.jiesongRl.setVisibility(View.GONE);
            } else {
                holder.jiesongRl.setVisibility(View.VISIBLE);
                holder.itemMyYuyueJiesong.setText(data.get(position).getShuttleprice());
            }


            holder.sumprice.setText("合计：" + data.get(position).getSumprice() + "元");
            // A null image clears the recycled row's previous picture.
            if (data.get(position).getImg() != null) {
                Uri Img = Uri.parse(data.get(position).getImg());
                holder.chongwuImg.setImageURI(Img);
            } else {
                holder.chongwuImg.setImageURI((Uri) null);
            }
            holder.itemMyYuyueName.setText(data.get(position).getName());
            //数据渲染
            //获取图片list集合数据
            List<String> imageUrl = getListString(data.get(position).getAboutRewardImg());
            // Only the first URL of the pipe-separated list is shown; an empty list clears the old
            // picture.
            if (!imageUrl.isEmpty()) {
                Uri uri = Uri.parse(imageUrl.get(0));
                holder.itemMyYuyueImage.setImageURI(uri);
            } else {
                holder.itemMyYuyueImage.setImageURI((Uri) null);
            }
            // These values are captured per bind and the handlers below are replaced on every
            // getView call, so a recycled row reports the record now at this position, not the one
            // it showed before.
            final int id = data.get(position).getId();
            Log.e("adapter", "id" + id);
            final String mobile = data.get(position).getReleaseMobile();
            final String content = data.get(position).getContent();
            final int mypet = data.get(position).getMypet();

            // The shuttle row sends mypet in the id slot, not the record id, together with code 5.
            holder.jiesongRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MyYuYueListAdapter.this.onButtonClickListener != null) {
                        MyYuYueListAdapter.this.onButtonClickListener.onClick(view, state, mypet, mobile, 5);
                    }
                }
            });
            // Code 1, with the record's state and id.
            holder.itemMyYuyueLianxita.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MyYuYueListAdapter.this.onButtonClickListener != null) {
                        MyYuYueListAdapter.this.onButtonClickListener.onClick(view, state, id, mobile, 1);
                    }

                }
            });
            // This button passes the service type in place of the state; the id slot carries the
            // position for state 5 (code 4) and state 2 (code 5) but the record id for state 6
            // (code 2), and any other state sends nothing.
            holder.itemMyYuyueWancheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read from data at tap time through the captured position, unlike the other
                    // values, and turned into a string by concatenation, so type 3 becomes "3".
                    String petid = data.get(position).getAboutRewardType()+"";
                    if (MyYuYueListAdapter.this.onButtonClickListener != null) {
                        if("5".equals(state)){
                            MyYuYueListAdapter.this.onButtonClickListener.onClick(view, petid, position, mobile, 4);
                        }
                        else if("6".equals(state)){
                            MyYuYueListAdapter.this.onButtonClickListener.onClick(view,petid, id,mobile,2);
                        }else if("2".equals(state)){
                            // Code 5 is also what the shuttle row sends, so a listener tells these
                            // two apart by the view argument.
                            MyYuYueListAdapter.this.onButtonClickListener.onClick(view,petid, position,mobile,5);
                        }

                    }
                }
            });

            holder.itemMyYuyueQuxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MyYuYueListAdapter.this.onButtonClickListener != null) {
                        // Code 3, with the record's state and id.
                        MyYuYueListAdapter.this.onButtonClickListener.onClick(view, state, id, mobile, 3);
                    }
                }
            });

            //留言提示框
            holder.itemMyYuyueLiuyan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertUpdate(context, content);
                }
            });
            // Reset first because types 3, 6 and 8 hide the price label and this view may come
            // from a row of one of those types.
            holder.itemMyYuyuePrice.setVisibility(View.VISIBLE);
            // Only type 2 leaves the shuttle row as set above; the other listed types hide it, and
            // the price suffix changes with the type. A type outside 0 to 8 matches no branch and
            // leaves the type and price labels as they were.
            if (data.get(position).getAboutRewardType() == 0) {
                holder.itemMyYuyueType.setText("陪遛");
                holder.itemMyYuyuePrice.setText(data.get(position).getPrice() + "元/小时");
                holder.jiesongRl.setVisibility(View.GONE);
            } else if (data.get(position).getAboutRewardType() == 1) {
                holder.itemMyYuyueType.setText("代遛");
                holder.itemMyYuyuePrice.setText(data.get(position).getPrice() + "元/小时");
                holder.jiesongRl.setVisibility(View.GONE);
            } else if (data.get(position).getAboutRewardType() == 2) {
                holder.itemMyYuyueType.setText("寄养");
                holder.itemMyYuyuePrice.setText(data.get(position).getPrice() + "元/天");
            } else if (data.get(position).getAboutRewardType() == 3) {
                holder.itemMyYuyueType.setText("领养");
                holder.itemMyYuyuePrice.setVisibility(View.GONE);
                holder.jiesongRl.setVisibility(View.GONE);
            } else if (data.get(position).getAboutRewardType() == 4) {
                holder.itemMyYuyueType.setText("摄影");
                holder.itemMyYuyuePrice.setText(data.get(position).getPrice() + "元/套");
                holder.jiesongRl.setVisibility(View.GONE);
            } else if (data.get(position).getAboutRewardType() == 5) {
                holder.itemMyYuyueType.setText("上门洗护");
                holder.itemMyYuyuePrice.setText(data.get(position).getPrice() + "元/次");
                holder.jiesongRl.setVisibility(View.GONE);
            } else if (data.get(position).getAboutRewardType() == 6) {
                holder.itemMyYuyueType.setText("纯种配对");
                holder.itemMyYuyuePrice.setVisibility(View.GONE);
                holder.jiesongRl.setVisibility(View.GONE);
            } else if (data.get(position).getAboutRewardType() == 7) {
                holder.itemMyYuyueType.setText("二手市场");
                holder.itemMyYuyuePrice.setText(data.get(position).getPrice() + "元");
                holder.jiesongRl.setVisibility(View.GONE);
            } else if (data.get(position).getAboutRewardType() == 8) {
                holder.itemMyYuyueType.setText("私人订制");
                holder.itemMyYuyuePrice.setVisibility(View.GONE);
                holder.jiesongRl.setVisibility(View.GONE);
            }

        }
        return view;
    }

    /**
     * Stores the given list itself, so later changes to it show after the next refresh; a null
     * list makes the next getCount throw NullPointerException.
     */
    public void setList(List<YuYueBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views so getView reaches them without searching the layout again; every
     * field is set by the constructor's bind call.
     */
    static class ViewHolder {
        @Bind(R.id.item_my_yuyue_type)
        TextView itemMyYuyueType;
        @Bind(R.id.item_my_yuyue_state)
        TextView itemMyYuyueState;
        @Bind(R.id.item_my_yuyue_image)
        SimpleDraweeView itemMyYuyueImage;
        @Bind(R.id.item_my_yuyue_name)
        TextView itemMyYuyueName;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.item_my_yuyue_time)
        TextView itemMyYuyueTime;
        @Bind(R.id.item_my_yuyue_time_end)
        TextView itemMyYuyueTimeEnd;
        @Bind(R.id.item_my_yuyue_ll1)
        LinearLayout itemMyYuyueLl1;
        @Bind(R.id.item_my_yuyue_address)
        TextView itemMyYuyueAddress;
        @Bind(R.id.jiesong)
        TextView jiesong;
        @Bind(R.id.item_my_yuyue_jiesong)
        TextView itemMyYuyueJiesong;
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.chongwu_img)
        SimpleDraweeView chongwuImg;
        @Bind(R.id.jiesong_rl)
        RelativeLayout jiesongRl;
        @Bind(R.id.item_my_yuyue_price)
        TextView itemMyYuyuePrice;
        @Bind(R.id.sumprice)
        TextView sumprice;
        @Bind(R.id.item_my_yuyue_liuyan)
        TextView itemMyYuyueLiuyan;
        @Bind(R.id.item_my_yuyue_lianxita)
        TextView itemMyYuyueLianxita;
        @Bind(R.id.item_my_yuyue_quxiao)
        TextView itemMyYuyueQuxiao;
        @Bind(R.id.item_my_yuyue_wancheng)
        TextView itemMyYuyueWancheng;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Null gives an empty list and text without a pipe gives a one-element list; otherwise it
     * splits on an escaped pipe, since split takes a regex. For example "a.jpg|b.jpg" gives two
     * entries, and trailing empty parts are dropped, so "a.jpg|" gives one.
     */
    private List<String> getListString(String urls) {
        List<String> stringUrls = new ArrayList<>();
        if (urls != null) {
            if (!urls.contains("|")) {
                stringUrls.add(urls);
            } else {
                String[] strs = urls.split("\\|");
                for (int i = 0; i < strs.length; i++) {
                    stringUrls.add(strs[i]);
                }
            }

        }
        return stringUrls;
    }

    /**
     * Receives every button tap; what the string and id arguments hold depends on message: 1
     * itemMyYuyueLianxita, 2 itemMyYuyueWancheng in state 6, 3 itemMyYuyueQuxiao, 4
     * itemMyYuyueWancheng in state 5, 5 the shuttle row or itemMyYuyueWancheng in state 2.
     */
    public interface onButtonClickListener {
        void onClick(View v, String staue, int id, String Mobile, int message);
    }

    /*
     * 点击留言会弹出的AlertDialog对话框
     */
    private static void AlertUpdate(Context context, String content) {
        // Uses the adapter's context, so that context must be able to host a window, such as an
        // Activity; both buttons only close the dialog, the negative one through the dialog's
        // default dismiss.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("留言");
        builder.setMessage(content);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }
}
