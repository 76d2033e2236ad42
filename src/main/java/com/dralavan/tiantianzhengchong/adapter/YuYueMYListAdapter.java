/*
 * Shows a list of bookings, one row per YuYueBean. getView inflates or recycles a row and reads
 * the bean at that position. It sets the status text, dates, address, prices, images and service
 * type, and shows or hides the action buttons and shuttle row by status and type. Row buttons
 * report clicks through one optional onButtonClickListener, with an int code telling which button
 * was pressed. The message button opens a dialog itself. setList swaps in a new list and redraws.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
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

public class YuYueMYListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<YuYueBean> data;
    /**
     * Optional. While it is null, clicks on the four action views do nothing.
     */
    private onButtonClickListener onButtonClickListener;
    /**
     * Shows the booking's message text in a light-themed dialog, and both buttons only close it.
     * The negative button closes it through AlertDialog's default dismissal for a null listener.
     * The method is static, so it takes the context the adapter was built with.
     */
    private static void AlertUpdate(Context mcontext, final String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("留言");
        builder.setMessage(content);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }
    /**
     * Starts with an empty list, so getCount is 0 and no rows are drawn until setList supplies
     * data.
     */
    public YuYueMYListAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        mInflater=LayoutInflater.from(context);
    }


    public void setOnButtonClickListener(YuYueMYListAdapter.onButtonClickListener onButtonClickListener) {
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
        // Row ids are just positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the list has no view to recycle. The holder is stored as
        // the view's tag so later calls skip the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_yuyue, parent, false);
            // The constructor binds all twenty holder fields through ButterKnife. That includes
            // itemMyYuyueState and the three button views, which the lookups below never set.
            // Those lookups assign some of the same ids again.
            holder = new ViewHolder(convertView);
            holder.itemMyYuyueAddress = (TextView) convertView.findViewById(R.id.item_my_yuyue_address);
            holder.itemMyYuyueImage = (SimpleDraweeView) convertView.findViewById(R.id.item_my_yuyue_image);
            holder.itemMyYuyueLiuyan = (TextView) convertView.findViewById(R.id.item_my_yuyue_liuyan);
            holder.itemMyYuyueName = (TextView) convertView.findViewById(R.id.item_my_yuyue_name);
            holder.itemMyYuyuePrice = (TextView) convertView.findViewById(R.id.item_my_yuyue_price);
            holder.itemMyYuyueType = (TextView) convertView.findViewById(R.id.item_my_yuyue_type);
            holder.itemMyYuyueTime = (TextView) convertView.findViewById(R.id.item_my_yuyue_time);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.itemMyYuyueTimeEnd = (TextView) convertView.findViewById(R.id.item_my_yuyue_time_end);
            holder.itemMyYuyueJiesong = (TextView) convertView.findViewById(R.id.item_my_yuyue_jiesong);
            holder.chongwuImg = (SimpleDraweeView) convertView.findViewById(R.id.chongwu_img);
            holder.sumprice = (TextView) convertView.findViewById(R.id.sumprice);
            holder.jiesongRl = (RelativeLayout) convertView.findViewById(R.id.jiesong_rl);
            convertView.setTag(holder);
        } else {
           holder = (ViewHolder) convertView.getTag();
        }

        // When the list is empty, the row is returned without being filled.
        if (data.size() != 0) {
            // Status "1" shows the booked label with the complete and cancel buttons. "2" and "3"
            // show their own labels with both buttons hidden. Any other value, null included since
            // equals is called on the literal, clears the label and hides both. Every branch sets
            // all three views, so a recycled row keeps nothing from its last use.
            final String state = data.get(position).getState();
            if ("1".equals(state)) {
                holder.itemMyYuyueState.setText("已预约");
                holder.itemMyYuyueWancheng.setVisibility(View.VISIBLE);
                holder.itemMyYuyueQuxiao.setVisibility(View.VISIBLE);
            } else if ("2".equals(state)) {
                holder.itemMyYuyueState.setText("已完成");

                holder.itemMyYuyueWancheng.setVisibility(View.GONE);
                holder.itemMyYuyueQuxiao.setVisibility(View.GONE);
            } else if ("3".equals(state)) {
                holder.itemMyYuyueState.setText("已取消");

                holder.itemMyYuyueWancheng.setVisibility(View.GONE);
                holder.itemMyYuyueQuxiao.setVisibility(View.GONE);
            }else{
                holder.itemMyYuyueState.setText("");
                holder.itemMyYuyueWancheng.setVisibility(View.GONE);
                holder.itemMyYuyueQuxiao.setVisibility(View.GONE);
            }
            holder.itemMyYuyueTime.setText(data.get(position).getStartDate());
            holder.itemMyYuyueTimeEnd.setText(data.get(position).getEndDate());
            holder.itemMyYuyueAddress.setText(data.get(position).getAddress());
            holder.price.setText(data.get(position).getPrice() + "元");
            // The pet value is captured for the shuttle-row click, which passes it in the
            // listener's id slot.
            final int mypet = data.get(position).getMypet();
            // A shuttle price of exactly "0" hides the shuttle row, and any other value, null
            // included, shows it with that text. The type checks below hide the row again for
            // types 0, 1, 2, 4, 6, 7 and 8. So this choice stands only for types 3 and 5 and for
            // values outside 0 to 8.
            if ("0".equals(data.get(position).getShuttleprice())) {
                holder.jiesongRl.setVisibility(View.GONE);
            } else {
                holder.jiesongRl.setVisibility(View.VISIBLE);
                holder.itemMyYuyueJiesong.setText(data.get(position).getShuttleprice());
            }
            holder.sumprice.setText("合计：" + data.get(position).getSumprice() + "元");
            // A null image clears the picture left on a recycled view.
            if (data.get(position).getImg() != null) {
                holder.chongwuImg.setImageURI(Uri.parse(data.get(position).getImg()));
            } else {
                holder.chongwuImg.setImageURI((Uri) null);
            }
            holder.itemMyYuyueName.setText(data.get(position).getName());
            // Only the first image of the "|"-joined list is shown. A null string clears the
            // image.
            List<String> imageUrl = getListString(data.get(position).getAboutRewardImg());
            if (!imageUrl.isEmpty()) {
                holder.itemMyYuyueImage.setImageURI(Uri.parse(imageUrl.get(0)));
            } else {
                holder.itemMyYuyueImage.setImageURI((Uri) null);
            }
           // These are captured as final locals so the listeners below act on this row's data. The
           // listeners are set on every bind, so a recycled row never keeps the previous row's
           // handlers.
           final  int id = data.get(position).getId();
            final String mobile = data.get(position).getAppointmentMobile();
            final String content =data.get(position).getContent();
            // Sends code 5, with the pet value in place of the booking id.
            holder.jiesongRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onClick(v, state, mypet, mobile, 5);
                    }
                }
            });

            // Sends code 1 with the booking id and the status captured at bind time.
            holder.itemMyYuyueLianxita.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onClick(v, state, id, mobile, 1);
                    }
                }
            });

            holder.itemMyYuyueWancheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is read when clicked, not when bound, so it uses whatever list the
                    // adapter holds at that moment. A type of 2 is sent as "2" in the state slot
                    // instead of the status.
                    String serviceType = "" + data.get(position).getAboutRewardType();


                    if (onButtonClickListener != null) {
                        onButtonClickListener.onClick(v, serviceType, id, mobile, 2);//2=完成
                    }
                }
            });

            // Sends code 3 with the booking id and the status captured at bind time.
            holder.itemMyYuyueQuxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onClick(v, state, id, mobile, 3);
                    }
                }
            });

            // Opens the message dialog directly instead of going through the listener.
            holder.itemMyYuyueLiuyan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertUpdate(context, content);
                }
            });



            holder.itemMyYuyuePrice.setVisibility(View.VISIBLE);
            // Types 3, 6 and 8 hide the price, and the other known types show it with a unit
            // suffix. A type outside 0 to 8 matches no branch and leaves the type text from the
            // row's previous use.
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
                holder.jiesongRl.setVisibility(View.GONE);
            } else if (data.get(position).getAboutRewardType() == 3) {

                holder.itemMyYuyueType.setText("领养");
                // The price view is set visible again before the type checks, so a recycled view
                // shows it for priced types.
                holder.itemMyYuyuePrice.setVisibility(View.GONE);
            } else if (data.get(position).getAboutRewardType() == 4) {

                holder.itemMyYuyueType.setText("摄影");
                holder.itemMyYuyuePrice.setText(data.get(position).getPrice() + "元/套");
                holder.jiesongRl.setVisibility(View.GONE);
            } else if (data.get(position).getAboutRewardType() == 5) {

                // This is the only priced type that does not hide the shuttle row, so the row's
                // visibility follows the shuttle price check above.
                holder.itemMyYuyueType.setText("上门洗护");
                holder.itemMyYuyuePrice.setText(data.get(position).getPrice() + "元/次");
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

        return convertView;
    }






    /**
     * Stores the given list itself rather than a copy, so later changes to it show once the
     * adapter is notified. A null list would make getCount throw.
     */
    public void setList(List<YuYueBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * type is 1 from itemMyYuyueLianxita, 2 from itemMyYuyueWancheng, 3 from itemMyYuyueQuxiao and
     * 5 from the shuttle row. For 2 the state argument holds the service type, and for 5 the id
     * argument holds the pet value.
     */
    public interface onButtonClickListener {
        void onClick(View view, String state, int id, String mobile, int type);
    }


    /**
     *
     * @param str
     *            以“|”拼接的String
     * @return 拆分后的列表
     */
    private List<String> getListString(String str) {
        // Worked examples, using String.split, which drops trailing empty entries: "a|b" gives [a,
        // b] and "a|" gives [a]. A string without "|" is kept whole, and null gives an empty list.
        List<String> stringUrls = new ArrayList<>();
        if(str != null) {
            if (!str.contains("|")) {
                stringUrls.add(str);
            } else {
                String[] images = str.split("\\|");
                for (int i = 0; i < images.length; i++) {
                    stringUrls.add(images[i]);
                }
            }
        }
        return stringUrls;
    }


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
}
