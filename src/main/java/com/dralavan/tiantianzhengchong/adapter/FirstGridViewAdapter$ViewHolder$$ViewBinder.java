/*
 * Binds the three views of FirstGridViewAdapter.ViewHolder for ButterKnife. bind looks each one up
 * by id with findRequiredView, which fails when the layout lacks it, and casts it into the
 * matching field. unbind nulls those same fields, so the holder stops referencing the views.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;

public class FirstGridViewAdapter$ViewHolder$$ViewBinder<T extends FirstGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.item_img2, "field 'itemImg2'");
        target.itemImg2 = finder.castView(view, R.id.item_img2, "field 'itemImg2'");
        View view1 = finder.findRequiredView(source, R.id.item_tv2_1, "field 'itemTv21'");
        target.itemTv21 = finder.castView(view1, R.id.item_tv2_1, "field 'itemTv21'");
        View view2 = finder.findRequiredView(source, R.id.item_tv2_2, "field 'itemTv22'");
        target.itemTv22 = finder.castView(view2, R.id.item_tv2_2, "field 'itemTv22'");
    }

    @Override public void unbind(T target) {
        target.itemImg2 = null;
        target.itemTv21 = null;
        target.itemTv22 = null;
    }
}
