package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.MyPetBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的宠物: each pet's picture, name, birthday and weight.
 */
public class MyPetsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<MyPetBean> data;

    public MyPetsAdapter(Context context) {
        data = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    public void setlist(List<MyPetBean> data) {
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
            convertView = mInflater.inflate(R.layout.item_my_pets, parent, false);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.item_my_pets_img);
            holder.name = (TextView) convertView.findViewById(R.id.item_my_pets_name);
            holder.birthday = (TextView) convertView.findViewById(R.id.item_my_pets_birthday);
            holder.weight = (TextView) convertView.findViewById(R.id.item_my_pets_weight);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyPetBean bean = data.get(position);
        holder.name.setText(bean.getName());
        holder.birthday.setText("生日：" + bean.getBirthDay());
        holder.weight.setText("体重：" + bean.getWeight() + "kg");
        if (bean.getImg() != null) {
            holder.img.setImageURI(Uri.parse(bean.getImg()));
        }
        return convertView;
    }

    public class ViewHolder {
        public SimpleDraweeView img;
        public TextView name;
        public TextView birthday;
        public TextView weight;
    }
}
