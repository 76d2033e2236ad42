/*
 * Binds each MyPetBean to an item_my_pets row: name as is, birthday and weight with Chinese
 * labels, and the picture via Fresco; setlist just forwards to setList, which swaps the list and
 * refreshes.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.MyPetBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 我的宠物: each pet's picture, name, birthday and weight.
 */
public class MyPetsAdapter extends ListBaseAdapter<MyPetBean> {

    public MyPetsAdapter(Context context) {
        super(context);
    }

    /** The name MyPetsActivity calls. */
    public void setlist(List<MyPetBean> data) {
        setList(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and its four views looked up; a recycled row gets them back
        // from the ViewHolder tag.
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
        MyPetBean bean = getItem(position);
        holder.name.setText(bean.getName());
        holder.birthday.setText("生日：" + bean.getBirthDay());
        // Weight is a String and is shown unchanged before the unit, e.g. "3.5" becomes 体重：3.5kg.
        holder.weight.setText("体重：" + bean.getWeight() + "kg");
        // A null img clears the picture so a reused row shows none rather than another pet's.
        if (bean.getImg() != null) {
            holder.img.setImageURI(Uri.parse(bean.getImg()));
        } else {
            // The cast chooses the Uri overload.
            holder.img.setImageURI((Uri) null);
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
