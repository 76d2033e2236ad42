/*
 * Binds each label String to an item_fbbq row through a ViewHolder kept in the row's tag, taking
 * the labels from the list passed to the constructor.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;

import java.util.List;

/**
 * The label pickers' list: one row per label, with a tick (item_fbbq_img) that stays hidden until
 * the screen shows it on the chosen row.
 */
public class FaBuBiaoQianListAdapter extends ListBaseAdapter<String> {

    /**
     * The given list is what getCount and getItem read until setList replaces it.
     */
    public FaBuBiaoQianListAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_fbbq, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.item_fbbq_text);
            holder.img = (ImageView) convertView.findViewById(R.id.item_fbbq_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(getItem(position));
        // The tick is hidden on every bind, not only on inflation, because rows are recycled: a
        // reused row that showed the tick for one label would otherwise carry it onto another.
        holder.img.setVisibility(View.GONE);
        return convertView;
    }

    public class ViewHolder {
        public TextView text;
        public ImageView img;
    }
}
