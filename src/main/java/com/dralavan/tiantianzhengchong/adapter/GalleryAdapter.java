/*
 * Shows member avatars (each ChengYuanBean's img) in a RecyclerView, capped at eight items however
 * long the list is. Each holder finds its image view once in onCreateViewHolder. onBindViewHolder
 * loads the image URI and, if a listener is set, forwards taps with the position.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.ChengYuanBean;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<ChengYuanBean> mDatas;
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public GalleryAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<ChengYuanBean>();

    }

    //设置总个数，最多显示8个
    @Override
    public int getItemCount() {
        // For 12 members this returns 8 and for 5 it returns 5; entries past the eighth are never
        // bound.
        return mDatas.size() < 8 ? mDatas.size() : 8;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_cqxq_rv,
                viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (SimpleDraweeView) view.findViewById(R.id.item_cqxq_headimager);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Uri.parse throws on a null string, so every member shown needs a non-null image URL.
        Uri uri = Uri.parse(mDatas.get(position).getImg());
        Log.e("适配器中的图片地址", mDatas.get(position).getImg());
        viewHolder.mImg.setImageURI(uri);
        // The listener is checked at bind time: one set later reaches only rows bound after that.
        // The position passed on is the one captured at bind time.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mImg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the list by reference and redraws everything; the eight-item cap still applies.
     */
    public void setList(List<ChengYuanBean> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }



}
