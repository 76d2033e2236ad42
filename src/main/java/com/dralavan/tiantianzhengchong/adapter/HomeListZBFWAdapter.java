/*
 * Lists nearby service entries in a ListView whose row 0 is a header and whose later rows show an
 * entry's title, star rating, first address part and first image. needhead is fixed at
 * construction and picks the header layout: 0 inflates the section bar with its title, and 1
 * inflates an empty layout. getItemViewType separates the two row kinds, so each is inflated and
 * recycled with its own holder kept in the view tag. setList replaces the data and redraws.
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.HomeZbfwBean;
import com.dralavan.tiantianzhengchong.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description： 周边服务的adapter
 */

public class HomeListZBFWAdapter extends BaseAdapter {


    private Context context;

    private List<HomeZbfwBean> list_zbfw;

    private LayoutInflater mInflater;

    /**
     * Returned by getItemViewType; they must stay within 0 to getViewTypeCount()-1, as ListView
     * indexes its recycle pools with them.
     */
    final int TYPE_1 = 0;// 两种加载方式
    final int TYPE_2 = 1;

    //是否需要显示周边服务的头，0是需要，1是不需要
    int needhead = 0;

    public HomeListZBFWAdapter(Context c,int needhead) {
        this.context = c;
        this.needhead = needhead;
        list_zbfw = new ArrayList<HomeZbfwBean>();
        mInflater = LayoutInflater.from(c);
    }

    public void setList(List<HomeZbfwBean> list) {
        // Keeps the caller's list itself, which must be non-null since getCount reads its size.
        this.list_zbfw = list;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {

        // The header counts as one element, so list element 0 backs the header row and content
        // starts at element 1; a list of 4 shows 1 header and 3 services.
        return  list_zbfw.size();
    }

    @Override
    public Object getItem(int position) {
        return list_zbfw.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0)
        {
            return TYPE_1;
        }
        else
        {
            return TYPE_2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final int type = getItemViewType(position);
        ViewHolder  holder=null;
        ViewHolder1 holder1=null;

         if(convertView==null){
             switch (type) {
                 case TYPE_1:
                     // With needhead 1 the holder's fields stay null, since the empty layout has
                     // none of the header views; the bind step below reads moreText only when
                     // needhead is 0, so those nulls are never touched.
                     if(needhead == 1){
                         convertView = mInflater.inflate(R.layout.layout_empty, parent, false);
                         holder1 = new ViewHolder1();
                     }else {
                         convertView = mInflater.inflate(R.layout.layout_more, parent, false);
                         holder1 = new ViewHolder1();
                         holder1.more_head_ll = (LinearLayout)convertView.findViewById(R.id.more_head_ll);
                         holder1.moreRl = (RelativeLayout)convertView.findViewById(R.id.more_rl);
                         holder1.moreText =  (TextView)convertView.findViewById(R.id.more_text);

                     }
                     // The tag is set in both header cases, so the cast to ViewHolder1 on recycle
                     // always finds a holder.
                     convertView.setTag(holder1);
                     break;
                 case TYPE_2:
                     holder =  new ViewHolder();
                     convertView = mInflater.inflate(R.layout.item_home_zbfw, parent, false);
                     holder.img_zbfw = (ImageView)convertView.findViewById(R.id.item_img_zbfw);
                     holder.img_bz = (ImageView)convertView.findViewById(R.id.item_zbfw_bz);
                     holder.title = (TextView)convertView.findViewById(R.id.item_zbfw_title);
                     holder.adress = (TextView)convertView.findViewById(R.id.item_zbfw_adress);
                     holder.jl = (TextView)convertView.findViewById(R.id.item_xs_jl);
                     holder.ratingBar = (RatingBar)convertView.findViewById(R.id.home_zbfw_ratingbar);

                     convertView.setTag(holder);
                     break;
                 default:
                     break;
             }
         }else{

             // ListView recycles per view type, so a reused header row always holds a ViewHolder1
             // and a content row a ViewHolder.
             if(type == TYPE_1){
                 holder1 = (ViewHolder1)convertView.getTag();
             }else{
                 holder = (ViewHolder)convertView.getTag();
             }
         }

        // Content rows set title, rating, address and image on every call, so a recycled row keeps
        // none of these from its earlier entry; getStar() goes to the RatingBar as the number of
        // filled stars.
        if(list_zbfw.size()!=0){
            //首先，区分开头和不同的item
            if(type ==TYPE_1){
                //开头
                if(needhead==0)
                {
                    // Set on every bind rather than only at inflation, so a reused header also
                    // gets the title.
                    holder1.moreText.setText("周边服务");
                }

            }else{
                //不同的item
                //1、设置标题
                holder.title.setText(list_zbfw.get(position).getTitle());

                //2、设置评分
                holder.ratingBar.setRating(list_zbfw.get(position).getStar());

                //3、设置地址，分割
                List<String> adress = StringUtil.getListEmptyString(list_zbfw.get(position).getAddress());
                // Shows element 0 of the list that StringUtil builds from the address, so that
                // list must hold at least one element.
                holder.adress.setText(adress.get(0));

                //4、设置图片,分割
                String url = list_zbfw.get(position).getImg();
                // The image field may hold several URLs; only the first is loaded, and with none
                // the image is cleared.
                List<String> headers = StringUtil.getListString(url);
                // Log.i rejects a null message, so the value is passed through String.valueOf.
                Log.i("rmsq图片地址",String.valueOf(url));
                if(headers.size()>0){
                    // The URI comes from the split list, not from the raw field.
                    Uri uri = Uri.parse(headers.get(0));
                    holder.img_zbfw.setImageURI(uri);
                }else{
                    holder.img_zbfw.setImageURI(null);
                }


            }
        }
        return convertView;
    }




    /**
     * Header holder; with needhead 1 every field stays null.
     */
    static class ViewHolder1 {
        TextView moreText;
        RelativeLayout moreRl;
        ImageView moreImg;
        LinearLayout more_head_ll;

    }

    /**
     * Content-row holder, filled by hand in getView.
     */
    static  class ViewHolder   {
        public ImageView img_zbfw;
        public ImageView img_bz;
        public TextView title;
        public RatingBar ratingBar;
        public TextView adress;
        public TextView jl;
    }


}
