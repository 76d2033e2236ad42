/*
 * Backs a ListView of entries, each row showing a title, text and an image loaded from the entry's
 * URL. getView inflates the row layout only when no recycled view is given. It keeps the child
 * views in a holder stored as the view's tag, so reused rows need no new lookups. The list starts
 * empty and is replaced only through setList, which also triggers a redraw.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.HomeXsBean;

import java.util.ArrayList;
import java.util.List;

public class HomeListXSAdapter extends BaseAdapter {


    private Context context;

    /**
     * Holds the caller's list itself, not a copy; it must be non-null because getCount reads its
     * size.
     */
    private List<HomeXsBean> list_xs;

    private LayoutInflater mInflater;

    public HomeListXSAdapter(Context c) {
        this.context = c;
        list_xs = new ArrayList<HomeXsBean>();
        mInflater = LayoutInflater.from(c);
    }

    public void setList(List<HomeXsBean> list) {
        this.list_xs = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return  list_xs.size();
    }

    @Override
    public Object getItem(int position) {
        return list_xs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder  holder;

        // The tag is set only in this branch, so every convertView that ListView hands back
        // already carries a ViewHolder.
        if(convertView==null){

            holder =  new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_home_xs, parent, false);
            holder.img_xs = (ImageView)convertView.findViewById(R.id.item_img_xs);
            holder.img_bz = (ImageView)convertView.findViewById(R.id.item_xs_bz);
            holder.title = (TextView)convertView.findViewById(R.id.item_xs_title);
            holder.content = (TextView)convertView.findViewById(R.id.item_xs_content);
            holder.jl = (TextView)convertView.findViewById(R.id.item_xs_jl);

            convertView.setTag(holder);

        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        if(list_xs.size()!=0){
            // Title and text are set on every call, so a recycled row never keeps the text of an
            // earlier entry.
            holder.title.setText(list_xs.get(position).getTitle());
            holder.content.setText(list_xs.get(position).getContent());
            String url = list_xs.get(position).getImg();
            Log.i("rmsq图片地址",String.valueOf(url));
            // When the URL is null the image is cleared, so a recycled row shows no older
            // picture.
            if(url!=null){
                // Uri.parse needs a non-null string, hence the null check before it.
                Uri uri = Uri.parse(url);
                holder.img_xs.setImageURI(uri);
            }else{
                holder.img_xs.setImageDrawable(null);
            }


        }
        return convertView;
    }






    static  class ViewHolder   {
        public ImageView img_xs;
        public ImageView img_bz;
        public TextView title;
        public TextView content;
        public TextView jl;
    }


}
