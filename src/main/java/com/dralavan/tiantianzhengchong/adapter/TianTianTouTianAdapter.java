package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.TianTianTTBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 天天头条: each headline's picture (the first of a "|"-separated list), title and date.
 */
public class TianTianTouTianAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<TianTianTTBean> data;

    public TianTianTouTianAdapter(Context context) {
        data = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<TianTianTTBean> data) {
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
            convertView = mInflater.inflate(R.layout.item_toutiao, parent, false);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.item_toutiao_img);
            holder.title = (TextView) convertView.findViewById(R.id.item_toutiao_title);
            holder.date = (TextView) convertView.findViewById(R.id.item_toutiao_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TianTianTTBean bean = data.get(position);
        holder.title.setText(bean.getTitle());
        holder.date.setText(bean.getDate());
        if (bean.getImg() != null) {
            holder.img.setImageURI(Uri.parse(bean.getImg().split("\\|")[0]));
        }
        return convertView;
    }

    public class ViewHolder {
        public SimpleDraweeView img;
        public TextView title;
        public TextView date;
    }
}
