/*
 * Binds each XunChongBean to an item_xunchong row with its content, labelled lost date and place,
 * and the first picture; setlist forwards to setList, which replaces the list and notifies the
 * view.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.XunChongBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 寻宠: each lost-pet notice's first picture (of a "|"-separated list), text, date and place.
 */
public class XunChongAdapter extends ListBaseAdapter<XunChongBean> {

    public XunChongAdapter(Context context) {
        super(context);
    }

    /** The name XunChongActivity calls. */
    public void setlist(List<XunChongBean> data) {
        setList(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated unattached and its four views cached in the ViewHolder tag;
        // later binds reuse them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_xunchong, parent, false);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.item_xunchong_img);
            holder.content = (TextView) convertView.findViewById(R.id.item_xunchong_content);
            holder.date = (TextView) convertView.findViewById(R.id.item_xunchong_date);
            holder.address = (TextView) convertView.findViewById(R.id.item_xunchong_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        XunChongBean bean = getItem(position);
        holder.content.setText(bean.getContent());
        // Both labels are put in front of the stored Strings unchanged, e.g. a lostDate X shows as
        // 走失时间：X.
        holder.date.setText("走失时间：" + bean.getLostDate());
        holder.address.setText("走失地点：" + bean.getAddress());
        if (bean.getImg() != null) {
            // The regex-escaped bar keeps only the first address, e.g. "p1.jpg|p2.jpg" loads
            // p1.jpg; a string with no bar is used whole.
            holder.img.setImageURI(Uri.parse(bean.getImg().split("\\|")[0]));
        }
        return convertView;
    }

    public class ViewHolder {
        public SimpleDraweeView img;
        public TextView content;
        public TextView date;
        public TextView address;
    }
}
