/*
 * Connects an adapter row holder to the views of one inflated row. bind looks up each of twenty
 * child views by resource id in the source view and stores it in the matching holder field, cast
 * to that field's declared type. unbind sets the same twenty fields back to null. The holder's
 * constructor runs bind through ButterKnife.bind, so every listed id must exist in the row layout.
 * The quoted field description passed with each lookup only names the field when a lookup or cast
 * fails.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;

/**
 * T is bounded by the holder class rather than fixed to it, so one binder serves the holder and
 * any subclass of it; the field names written here must match the holder's field names exactly.
 */
public class MyYuYueListAdapter$ViewHolder$$ViewBinder<T extends MyYuYueListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout lacking any of these ids fails here with an error
   * naming the field instead of leaving a null field for getView to dereference later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view local is reused for every lookup; each pair finds the view first and then
    // casts it, so the cast target is inferred from the field being assigned.
    view = finder.findRequiredView(source, R.id.item_my_yuyue_type, "field 'itemMyYuyueType'");
    target.itemMyYuyueType = finder.castView(view, R.id.item_my_yuyue_type, "field 'itemMyYuyueType'");
    view = finder.findRequiredView(source, R.id.item_my_yuyue_state, "field 'itemMyYuyueState'");
    target.itemMyYuyueState = finder.castView(view, R.id.item_my_yuyue_state, "field 'itemMyYuyueState'");
    view = finder.findRequiredView(source, R.id.item_my_yuyue_image, "field 'itemMyYuyueImage'");
    target.itemMyYuyueImage = finder.castView(view, R.id.item_my_yuyue_image, "field 'itemMyYuyueImage'");
    view = finder.findRequiredView(source, R.id.item_my_yuyue_name, "field 'itemMyYuyueName'");
    target.itemMyYuyueName = finder.castView(view, R.id.item_my_yuyue_name, "field 'itemMyYuyueName'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.item_my_yuyue_time, "field 'itemMyYuyueTime'");
    target.itemMyYuyueTime = finder.castView(view, R.id.item_my_yuyue_time, "field 'itemMyYuyueTime'");
    view = finder.findRequiredView(source, R.id.item_my_yuyue_time_end, "field 'itemMyYuyueTimeEnd'");
    target.itemMyYuyueTimeEnd = finder.castView(view, R.id.item_my_yuyue_time_end, "field 'itemMyYuyueTimeEnd'");
    view = finder.findRequiredView(source, R.id.item_my_yuyue_ll1, "field 'itemMyYuyueLl1'");
    target.itemMyYuyueLl1 = finder.castView(view, R.id.item_my_yuyue_ll1, "field 'itemMyYuyueLl1'");
    view = finder.findRequiredView(source, R.id.item_my_yuyue_address, "field 'itemMyYuyueAddress'");
    target.itemMyYuyueAddress = finder.castView(view, R.id.item_my_yuyue_address, "field 'itemMyYuyueAddress'");
    view = finder.findRequiredView(source, R.id.jiesong, "field 'jiesong'");
    target.jiesong = finder.castView(view, R.id.jiesong, "field 'jiesong'");
    view = finder.findRequiredView(source, R.id.item_my_yuyue_jiesong, "field 'itemMyYuyueJiesong'");
    target.itemMyYuyueJiesong = finder.castView(view, R.id.item_my_yuyue_jiesong, "field 'itemMyYuyueJiesong'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    // Both drawee fields, this one and itemMyYuyueImage, must be SimpleDraweeView in the layout,
    // or the cast step fails for that field.
    view = finder.findRequiredView(source, R.id.chongwu_img, "field 'chongwuImg'");
    target.chongwuImg = finder.castView(view, R.id.chongwu_img, "field 'chongwuImg'");
    view = finder.findRequiredView(source, R.id.jiesong_rl, "field 'jiesongRl'");
    target.jiesongRl = finder.castView(view, R.id.jiesong_rl, "field 'jiesongRl'");
    view = finder.findRequiredView(source, R.id.item_my_yuyue_price, "field 'itemMyYuyuePrice'");
    target.itemMyYuyuePrice = finder.castView(view, R.id.item_my_yuyue_price, "field 'itemMyYuyuePrice'");
    view = finder.findRequiredView(source, R.id.sumprice, "field 'sumprice'");
    target.sumprice = finder.castView(view, R.id.sumprice, "field 'sumprice'");
    view = finder.findRequiredView(source, R.id.item_my_yuyue_liuyan, "field 'itemMyYuyueLiuyan'");
    target.itemMyYuyueLiuyan = finder.castView(view, R.id.item_my_yuyue_liuyan, "field 'itemMyYuyueLiuyan'");
    view = finder.findRequiredView(source, R.id.item_my_yuyue_lianxita, "field 'itemMyYuyueLianxita'");
    target.itemMyYuyueLianxita = finder.castView(view, R.id.item_my_yuyue_lianxita, "field 'itemMyYuyueLianxita'");
    view = finder.findRequiredView(source, R.id.item_my_yuyue_quxiao, "field 'itemMyYuyueQuxiao'");
    target.itemMyYuyueQuxiao = finder.castView(view, R.id.item_my_yuyue_quxiao, "field 'itemMyYuyueQuxiao'");
    view = finder.findRequiredView(source, R.id.item_my_yuyue_wancheng, "field 'itemMyYuyueWancheng'");
    target.itemMyYuyueWancheng = finder.castView(view, R.id.item_my_yuyue_wancheng, "field 'itemMyYuyueWancheng'");
  }

  /**
   * Clears exactly the fields bind set, in the same order, so a holder kept after its row is gone
   * no longer references that row's views.
   */
  @Override public void unbind(T target) {
    target.itemMyYuyueType = null;
    target.itemMyYuyueState = null;
    target.itemMyYuyueImage = null;
    target.itemMyYuyueName = null;
    target.price = null;
    target.itemMyYuyueTime = null;
    target.itemMyYuyueTimeEnd = null;
    target.itemMyYuyueLl1 = null;
    target.itemMyYuyueAddress = null;
    target.jiesong = null;
    target.itemMyYuyueJiesong = null;
    target.image = null;
    target.chongwuImg = null;
    target.jiesongRl = null;
    target.itemMyYuyuePrice = null;
    target.sumprice = null;
    target.itemMyYuyueLiuyan = null;
    target.itemMyYuyueLianxita = null;
    target.itemMyYuyueQuxiao = null;
    target.itemMyYuyueWancheng = null;
  }
}
