/*
 * Feeds a RecyclerView with member entries, each shown as a Fresco image loaded from the entry's
 * image URL with its nickname beneath. The list starts empty, so nothing is drawn until setList
 * swaps in a new list and calls notifyDataSetChanged. onCreateViewHolder inflates the item layout
 * and caches its two child views in the holder. onBindViewHolder fills them and, when a click
 * listener has been registered, forwards taps together with the bound position.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.ChengYuanBean;

import java.util.ArrayList;
import java.util.List;

public class GalleryZJZXAdapter extends RecyclerView.Adapter<GalleryZJZXAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Holds the caller's list itself rather than a copy, so changes the caller makes to it appear
     * after the next notify.
     */
    private List<ChengYuanBean> mDatas;
    /**
     * item点击接口
     */
    public interface OnItemClickLitener {
        /**
         * 点击事件
         */
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Must be set before rows are bound: onBindViewHolder attaches a click handler only when this
     * is non-null, so rows bound earlier get no handler until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * 自定义ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView mImg;
        TextView mName;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 构造函数
     */
    public GalleryZJZXAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();
        Log.e("mdatas.size", "mdatas.size:"+mDatas.size());
    }

    @Override
    public int getItemCount() {
        Log.e("getItemCount", "mdatas.size:"+mDatas.size());
        return mDatas.size();
    }

    /**
     * 创建viewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_zjzx_head,viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (SimpleDraweeView) view.findViewById(R.id.item_headImage);
        viewHolder.mName = (TextView) view.findViewById(R.id.item_name);
        return viewHolder;
    }

    /**
     * 绑定viewHolder
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder,  final int position) {
        // Each entry needs a non-null image string, since it goes straight into Uri.parse.
        Uri uri = Uri.parse(mDatas.get(position).getImg());
        Log.e("适配器中的图片地址",mDatas.get(position).getImg()+":"+mDatas.get(position).getNickname());
        viewHolder.mImg.setImageURI(uri);
        viewHolder.mName.setText(mDatas.get(position).getNickname());
        //设置item的点击事件
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when the row was bound, not looked up again
                    // at click time.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }

    }

    /**
     * The list must be non-null: its size is logged here and read later by getItemCount.
     */
    public void setList(List<ChengYuanBean> list) {
        mDatas = list;
        Log.e("mdatas.size", "mdatas.size:"+mDatas.size());
        notifyDataSetChanged();
    }


}
