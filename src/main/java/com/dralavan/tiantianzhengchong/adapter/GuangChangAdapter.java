/*
 * Fills each item_guangchang cell with a GuangChangBean's title and picture, loading the picture
 * address through Fresco's SimpleDraweeView; cells are recycled through a ViewHolder in the tag.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.GuangChangBean;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The square's categories grid (宠秀): each category's picture and title, in the list's order.
 */
public class GuangChangAdapter extends ListBaseAdapter<GuangChangBean> {

    public GuangChangAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with attachToRoot false lets the grid add the cell itself.
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_guangchang, parent, false);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.item_guangchang_img);
            holder.title = (TextView) convertView.findViewById(R.id.item_guangchang_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GuangChangBean bean = getItem(position);
        holder.title.setText(bean.getTitle());
        // A null img clears the view instead of skipping it, so a recycled cell does not keep the
        // previous category's picture.
        if (bean.getImg() != null) {
            holder.img.setImageURI(Uri.parse(bean.getImg()));
        } else {
            // The cast picks the Uri overload of setImageURI, which a bare null would leave
            // ambiguous.
            holder.img.setImageURI((Uri) null);
        }
        return convertView;
    }

    public class ViewHolder {
        public SimpleDraweeView img;
        public TextView title;
    }
}
