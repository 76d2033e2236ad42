/*
 * Shows activity entries in a ListView, each row with a title, address, price label and Fresco
 * image. getView inflates the row only when no recycled view is given. It caches the four child
 * views in a holder set as the view's tag, then fills them from the entry at that position. The
 * data list begins empty and is swapped by setList, which redraws the list.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.HuoDongBean;

import java.util.ArrayList;
import java.util.List;

public class HuoDongListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Initialized at declaration so getCount returns 0 before setList; setList keeps the caller's
     * list, which must be non-null.
     */
    private List<HuoDongBean> data=new ArrayList<>();
    private LayoutInflater inflater;
    public HuoDongListAdapter(Context mContext){
        this.mContext=mContext;
        inflater = LayoutInflater.from(mContext);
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
            // Inflated with a null root, so the layout's own root layout_ attributes are not
            // applied at inflation.
            convertView = View.inflate(mContext, R.layout.item_huodong, null);
            holder.item_huodong_image=(SimpleDraweeView)convertView.findViewById(R.id.item_huodong_image);
            holder.item_huodong_adress=(TextView)convertView.findViewById(R.id.item_huodong_adress);
            holder.item_huodong_pay=(TextView)convertView.findViewById(R.id.item_huodong_pay);
            holder.item_huodong_title=(TextView)convertView.findViewById(R.id.item_huodong_title);
            convertView.setTag(holder);
        }else{
            // Only the branch above sets the tag, so every recycled row already has a holder.
            holder = (ViewHolder)convertView.getTag();
        }
        holder.item_huodong_title.setText(data.get(position).getTitle());
        holder.item_huodong_adress.setText(data.get(position).getAddress());
        // A price of 0 shows the free label; any other value is printed with a yuan suffix, so 30
        // becomes "30元".
        if(data.get(position).getPrice()==0){
            holder.item_huodong_pay.setText("免费");
        }else
        {
            holder.item_huodong_pay.setText(data.get(position).getPrice()+"元");
        }
        // A null image clears the picture a recycled view may still be showing.
        if(data.get(position).getImg()!=null) {
             holder.item_huodong_image.setImageURI(Uri.parse(data.get(position).getImg()));
        } else {
             holder.item_huodong_image.setImageURI((Uri) null);
        }
        return convertView;
    }

    public void setList(List<HuoDongBean> list) {
        this.data = list;
        this.notifyDataSetChanged();
    }

    static class ViewHolder   {
          SimpleDraweeView   item_huodong_image;
           TextView    item_huodong_title;
          TextView item_huodong_adress;
         TextView     item_huodong_pay;
    }

}
