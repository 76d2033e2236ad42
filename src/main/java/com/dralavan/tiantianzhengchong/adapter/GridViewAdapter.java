/*
 * Turns each String of its list into one item_grid_view cell, inflating a cell only when no
 * recycled one is passed and otherwise reusing the TextView saved in its tag.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;

/**
 * A listing detail's tags (性格, 爱好) in a grid, one text cell each.
 */
public class GridViewAdapter extends ListBaseAdapter<String> {

    /**
     * Starts with an empty list, so the grid shows no cells until setList supplies the tags.
     */
    public GridViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_grid_view, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.item_grid_view_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(getItem(position));
        return convertView;
    }

    public class ViewHolder {
        public TextView text;
    }
}
