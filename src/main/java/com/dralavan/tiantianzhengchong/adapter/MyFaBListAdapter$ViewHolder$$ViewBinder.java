/*
 * Binds the six row views of a MyFaBListAdapter.ViewHolder by resource id, and clears them again.
 * bind looks up each id through the ButterKnife finder, which requires the view to exist, and
 * casts it to the field's declared type. unbind sets the same six fields back to null. The
 * ViewHolder constructor starts bind through ButterKnife.bind.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;

public class MyFaBListAdapter$ViewHolder$$ViewBinder<T extends MyFaBListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the target field so that a missing or wrongly typed view is
        // reported against it. Each findRequiredView and castView pair must use the same id.
        view = finder.findRequiredView(source, R.id.item_myfabu_head, "field 'itemMyfabuHead'");
        target.itemMyfabuHead = finder.castView(view, R.id.item_myfabu_head, "field 'itemMyfabuHead'");
        view = finder.findRequiredView(source, R.id.item_myfabu_name, "field 'itemMyfabuName'");
        target.itemMyfabuName = finder.castView(view, R.id.item_myfabu_name, "field 'itemMyfabuName'");
        view = finder.findRequiredView(source, R.id.item_myfabu_address, "field 'itemMyfabuAddress'");
        target.itemMyfabuAddress = finder.castView(view, R.id.item_myfabu_address, "field 'itemMyfabuAddress'");
        view = finder.findRequiredView(source, R.id.item_myfabu_price, "field 'itemMyfabuPrice'");
        target.itemMyfabuPrice = finder.castView(view, R.id.item_myfabu_price, "field 'itemMyfabuPrice'");
        view = finder.findRequiredView(source, R.id.item_my_myfabu_state, "field 'itemMyMyfabuState'");
        target.itemMyMyfabuState = finder.castView(view, R.id.item_my_myfabu_state, "field 'itemMyMyfabuState'");
        view = finder.findRequiredView(source, R.id.item_my_myfabu_wancheng, "field 'itemMyMyfabuWancheng'");
        target.itemMyMyfabuWancheng = finder.castView(view, R.id.item_my_myfabu_wancheng, "field 'itemMyMyfabuWancheng'");
    }

    /**
     * Drops the holder's view references. Every field that bind sets is cleared here.
     */
    @Override
    public void unbind(T target) {
        target.itemMyfabuHead = null;
        target.itemMyfabuName = null;
        target.itemMyfabuAddress = null;
        target.itemMyfabuPrice = null;
        target.itemMyMyfabuState = null;
        target.itemMyMyfabuWancheng = null;
    }
}
