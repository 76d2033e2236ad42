/*
 * Binds a list of XunChongBean records to list rows, each showing text fields, an image loaded
 * from a URI string and a star rating. Rows come from the item_pin_lun_list layout. Each row's
 * child views are found once and cached in a ViewHolder kept in the view's tag, so recycled rows
 * skip the lookups. setlist swaps in a new backing list and asks the list view to redraw, which
 * calls getCount and getView again.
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
import com.hedgehog.ratingbar.RatingBar;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.XunChongBean;
import com.dralavan.tiantianzhengchong.widget.MagicTextView;

import java.util.ArrayList;
import java.util.List;

public  class PinLunListAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Starts empty so getCount returns 0 before setlist is called; afterwards it holds the
     * caller's list itself.
     */
    private List<XunChongBean> data;

    /**
     * Null until setOnButtonClickListener is called.
     */
    private onButtonClickListener onButtonClickListener;
    public PinLunListAdapter(Context context) {
        this.context = context;
        data = new ArrayList<> ();
        mInflater =LayoutInflater.from(context);
    }

    public void setOnButtonClickListener(PinLunListAdapter.onButtonClickListener onButtonClickListener){
        this.onButtonClickListener = onButtonClickListener;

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
        // The id is just the position, so an item's id changes when the list is reordered or
        // replaced.
        return  position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a fresh row: inflate it, find its children once and store the
        // holder in the tag. A recycled row only needs its tag read back.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_pin_lun_list,parent,false);
            viewHolder.img = (SimpleDraweeView) convertView.findViewById(R.id.item_dongtai_head);
            viewHolder.title=(TextView)convertView.findViewById(R.id.item_dongtai_nicheng);
            viewHolder.time=(TextView)convertView.findViewById(R.id.item_dongtai_time);
            viewHolder.content=(MagicTextView) convertView.findViewById(R.id.item_dongtai_content);
            viewHolder.ratingbar=(RatingBar) convertView.findViewById(R.id.ratingbar);
            convertView.setTag(viewHolder);
        }else {

            viewHolder =(ViewHolder)convertView.getTag();
        }

        if (data.size()!=0){
            // The fields map unusually: title shows getContent, time shows getLostDate, and
            // content shows getAddress.
            viewHolder.title.setText(data.get(position).getContent());
            viewHolder.time.setText(data.get(position).getLostDate());
            viewHolder.content.setText(data.get(position).getAddress());
            String str = data.get(position).getImg();
            // Only a non-null string is parsed; with null, the image view is cleared so a recycled
            // row does not keep the previous picture.
            if (str != null) {
                Uri uri = Uri.parse(str);
                viewHolder.img.setImageURI(uri);
            } else {
                viewHolder.img.setImageURI((Uri) null);
            }
            float start = data.get(position).getStart();
            // The rating bar is fully reconfigured on every bind (drawables, count, sizes,
            // padding), so a recycled row never keeps another row's settings; the value itself
            // comes from getStart.
            viewHolder.ratingbar.setStarEmptyDrawable(context.getResources().getDrawable(R.mipmap.star_empty));
            viewHolder.ratingbar.setStarHalfDrawable(context.getResources().getDrawable(R.mipmap.star_half));
            viewHolder.ratingbar.setStarFillDrawable(context.getResources().getDrawable(R.mipmap.star_full));
            viewHolder.ratingbar.setStarCount(5);//设置星星总数
            viewHolder.ratingbar.setStar(start);//设置星星数
            viewHolder.ratingbar.halfStar(true);
            viewHolder.ratingbar.setmClickable(true);//设置是否可点击
            viewHolder.ratingbar.setStarImageWidth(40f);//星星宽度，需根据实际图片来设置
            viewHolder.ratingbar.setStarImageHeight(20f);//星星高度，需根据实际图片来设置
            viewHolder.ratingbar.setImagePadding(5f);//星星间隔，需根据实际需求设置

        }


        return convertView;
    }

    public void setlist(List<XunChongBean> list) {
        // Replaces the list reference, then notifies observers. Passing null makes the next
        // getCount throw a NullPointerException.
        data = list;
        notifyDataSetChanged();
    }

    static class ViewHolder{
        SimpleDraweeView img;
        TextView title;
        TextView time;
        MagicTextView content;
        RatingBar ratingbar;
    }

    public interface onButtonClickListener  {
        void onClick(View view,int groud, int child,int position,int count);
    }


}
