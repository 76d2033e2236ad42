/*
 * Feeds a ListView of group members where the first three rows are fixed sections and each later
 * row shows one member's avatar and nickname. getItemViewType picks the row kind purely from
 * position. getView inflates or reuses the matching layout, caches its child views in a holder
 * stored as the view tag, then binds bean fields. setList swaps in new data and triggers a redraw.
 * Positions 0 and 2 use layouts with no bound data, so the beans at those indexes are never read;
 * only position 1 and positions 3 onward show bean fields.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.ChengYuanBean;

import java.util.ArrayList;
import java.util.List;

public class QuanChengYuanListAdapter extends BaseAdapter {
    final int TYPE_1 = 0;
    final int TYPE_2 =1;
    final int TYPE_3 = 2;
    final int TYPE_4 = 3;
    private Context context;
    private List<ChengYuanBean> mdatas;
    private LayoutInflater mInflater;
    /**
     * Caches the avatar and name views of the position-1 row so a recycled view skips
     * findViewById.
     */
    static class ViewHolderOne {
        public SimpleDraweeView qz_image;
        public TextView qz_name;
        public LinearLayout linearLayout;
    }
    /**
     * Caches the avatar and name views of member rows at position 3 and later.
     */
    static class ViewHolderTwo {
        public SimpleDraweeView cy_image;
        public TextView cy_name;
    }
    public QuanChengYuanListAdapter(Context context) {
        this.context = context;

        // Starts empty, so getCount is 0 and no rows are drawn until setList supplies data.
        this.mdatas = new ArrayList<ChengYuanBean>();
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return mdatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mdatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Types depend only on position, so five beans give types 0, 1, 2, 3, 3. ListView hands
        // back a recycled view of the same type, which is what makes the holder casts in getView
        // line up.
        if(position==0){
            return TYPE_1;
        }else if(position == 1){
            return TYPE_2;
        }else if(position == 2){
            return TYPE_3;
        }else{
            return TYPE_4;
        }
    }
    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, since ListView
        // keeps one recycle pool per type.
        return 4;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderOne holder_one = null;
        ViewHolderTwo holder_two = null;
        int type = getItemViewType(position);
        // A fresh view is inflated here, and for the two data-bearing types its child views are
        // looked up once and stored as the tag.
        if(convertView ==null){
            switch (type) {
                case TYPE_1:
                    convertView = mInflater.inflate(R.layout.item_cq_qcy_quanzhu,parent,false);
                    break;
                case TYPE_2:
                    holder_one = new ViewHolderOne();
                    convertView = mInflater.inflate(R.layout.item_cq_qcy_qz,parent,false);
                    holder_one.qz_image = (SimpleDraweeView) convertView.findViewById(R.id.item_cq_qcy_qz_image);
                    holder_one.qz_name = (TextView) convertView.findViewById(R.id.item_cq_qcy_qz_name);
                    convertView.setTag(holder_one);
                    break;
                case TYPE_3:
                    convertView = mInflater.inflate(R.layout.item_cq_qcy_chengyuan,parent,false);
                    break;
                case TYPE_4:
                    // Member holders are built only when there are more than three beans, matching
                    // the same check in the binding step below.
                    if(mdatas.size()>3) {
                        holder_two = new ViewHolderTwo();
                        convertView = mInflater.inflate(R.layout.item_cq_qcy_cy, parent, false);
                        holder_two.cy_image = (SimpleDraweeView) convertView.findViewById(R.id.item_cq_qcy_cy_image);
                        holder_two.cy_name = (TextView) convertView.findViewById(R.id.item_cq_qcy_cy_name);
                        convertView.setTag(holder_two);
                    }
                    break;
            }
        }else{
            // A recycled view already carries the holder created for its type, so only the tag is
            // read back.
            switch (type) {
                case TYPE_1:
                  break;
                case TYPE_2:
                    holder_one = (ViewHolderOne)convertView.getTag();
                    break;
                case TYPE_3:
                    break;
                case TYPE_4:
                    holder_two = (ViewHolderTwo)convertView.getTag();
                    break;
            }
        }
       // Binding reads the bean at the same index as the row; a null image URL skips setImageURI
       // and leaves the avatar as it was.
       if(mdatas.size() != 0){
          switch (type) {
                case TYPE_1:
                    break;
                case TYPE_2:
                    holder_one.qz_name.setText(mdatas.get(position).getNickname());
                    String imageUrl  =  mdatas.get(position).getImg();
                        if(imageUrl!=null){
                            Uri uri = Uri.parse(imageUrl);
                            holder_one.qz_image.setImageURI(uri);
                        }
                    break;
                case TYPE_3:
                    break;
                case TYPE_4:
                    if(mdatas.size()>3) {
                        holder_two.cy_name.setText(mdatas.get(position).getNickname());
                        String imageUrl_cy = mdatas.get(position).getImg();
                        if (imageUrl_cy != null) {
                            Uri uri = Uri.parse(imageUrl_cy);
                            holder_two.cy_image.setImageURI(uri);
                        }
                    }
                    break;
            }
        }
        return convertView;
    }
    /**
     * Keeps the caller's list reference, so later changes to that list show up after the next
     * notifyDataSetChanged.
     */
    public void setList(List<ChengYuanBean> list){
        this.mdatas=list;
        notifyDataSetChanged();
    }

}
