/*
 * Shows each TianTianTTBean as an item_toutiao row with its title, date and one picture, reusing
 * rows through the ViewHolder kept in the tag.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.TianTianTTBean;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 天天头条: each headline's picture (the first of a "|"-separated list), title and date.
 */
public class TianTianTouTianAdapter extends ListBaseAdapter<TianTianTTBean> {

    public TianTianTouTianAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_toutiao, parent, false);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.item_toutiao_img);
            holder.title = (TextView) convertView.findViewById(R.id.item_toutiao_title);
            holder.date = (TextView) convertView.findViewById(R.id.item_toutiao_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TianTianTTBean bean = getItem(position);
        holder.title.setText(bean.getTitle());
        // The date String is shown exactly as stored, with no parsing or formatting.
        holder.date.setText(bean.getDate());
        if (bean.getImg() != null) {
            // split takes a regex, so the bar is escaped as \\| (a bare | would split between
            // every character); e.g. "a.jpg|b.jpg" loads a.jpg, and an address with no bar loads
            // whole.
            holder.img.setImageURI(Uri.parse(bean.getImg().split("\\|")[0]));
        } else {
            // A null img clears the picture so a recycled row does not keep an earlier headline's
            // image.
            holder.img.setImageURI((Uri) null);
        }
        return convertView;
    }

    public class ViewHolder {
        public SimpleDraweeView img;
        public TextView title;
        public TextView date;
    }
}
