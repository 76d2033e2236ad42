/*
 * Adapts a list of HuoDongBean items to a grid whose cells show an image, a title and an address.
 * Each cell is inflated from item_rmsp2 once and cached in a ViewHolder tag. setList swaps the
 * whole list and asks the view to redraw.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.HuoDongBean;

import java.util.ArrayList;
import java.util.List;

public class FirstGridViewAdapter extends BaseAdapter {

    Context mContext;
    private  List<HuoDongBean> data;
    private LayoutInflater mInflater;

    public FirstGridViewAdapter(Context context) {
        this.mContext = context;
        data = new ArrayList<HuoDongBean>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show only after another
     * notifyDataSetChanged.
     */
    public void setList(List<HuoDongBean> data) {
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
            convertView = mInflater.inflate(R.layout.item_rmsp2, parent, false);
            // The constructor already binds the three fields through ButterKnife; the findViewById
            // calls that follow assign the same views again.
            holder = new ViewHolder(convertView);

            holder.itemImg2 = (SimpleDraweeView)convertView.findViewById(R.id.item_img2);
            holder.itemTv21 = (TextView)convertView.findViewById(R.id.item_tv2_1);
            holder.itemTv22 = (TextView)convertView.findViewById(R.id.item_tv2_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (data.size() != 0) {

            holder.itemTv21.setText(data.get(position).getTitle());
            holder.itemTv22.setText(data.get(position).getAddress());
            String imageUrl = data.get(position).getImg();
            Log.i("图片地址", String.valueOf(imageUrl));
            // A null URL clears the image explicitly, so a recycled cell does not keep the
            // previous item's picture.
            if (imageUrl != null) {
                Uri uri = Uri.parse(imageUrl);
                holder.itemImg2.setImageURI(uri);
            } else {
                holder.itemImg2.setImageURI((Uri) null);
            }

        }

        return convertView;
    }

    /**
     * Held in the convertView tag, so field binding happens only when a cell is first inflated.
     */
    static  class ViewHolder {
        @Bind(R.id.item_img2)
        SimpleDraweeView itemImg2;
        @Bind(R.id.item_tv2_1)
        TextView itemTv21;
        @Bind(R.id.item_tv2_2)
        TextView itemTv22;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
