package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A listing detail's tags (性格, 爱好) in a grid, one text cell each.
 */
public class GridViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<String> data;

    public GridViewAdapter(Context context) {
        data = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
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
        return position;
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
        holder.text.setText(data.get(position));
        return convertView;
    }

    public class ViewHolder {
        public TextView text;
    }
}
