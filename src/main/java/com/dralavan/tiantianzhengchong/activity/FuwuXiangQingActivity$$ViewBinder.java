/*
 * Connects FuwuXiangQingActivity's annotated view fields to the inflated layout. bind looks up
 * each of the twelve views by resource id in the given source and stores it in the matching field
 * of the target, and unbind sets those same twelve fields back to null. The back button is the
 * single view that also gets a click handler, which is routed to the target's onClick. bind must
 * run after the layout has been set, since every lookup is a required one.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralavan.tiantianzhengchong.R;

public class FuwuXiangQingActivity$$ViewBinder<T extends com.dralavan.tiantianzhengchong.activity.FuwuXiangQingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view, failing with the quoted description if the id is
   * absent, and then casts it to the field's declared type. The one local view variable is reused
   * for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fuwu_xq_name, "field 'fuwuXqName'");
    target.fuwuXqName = finder.castView(view, R.id.fuwu_xq_name, "field 'fuwuXqName'");
    view = finder.findRequiredView(source, R.id.fuwu_xiangqing_back, "field 'fuwuXiangqingBack' and method 'onClick'");
    target.fuwuXiangqingBack = finder.castView(view, R.id.fuwu_xiangqing_back, "field 'fuwuXiangqingBack'");
    // The listener is attached right after the back button lookup because the next lookup
    // reassigns view. The debouncing base class drops clicks that come too soon after one it has
    // already handled, so a double tap calls finish only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.fuwu_xq_img_phone, "field 'fuwuXqImgPhone'");
    target.fuwuXqImgPhone = finder.castView(view, R.id.fuwu_xq_img_phone, "field 'fuwuXqImgPhone'");
    view = finder.findRequiredView(source, R.id.fuwu_xq_tv_phone, "field 'fuwuXqTvPhone'");
    target.fuwuXqTvPhone = finder.castView(view, R.id.fuwu_xq_tv_phone, "field 'fuwuXqTvPhone'");
    view = finder.findRequiredView(source, R.id.fuwu_xiangqing_phone_rl, "field 'fuwuXiangqingPhoneRl'");
    target.fuwuXiangqingPhoneRl = finder.castView(view, R.id.fuwu_xiangqing_phone_rl, "field 'fuwuXiangqingPhoneRl'");
    view = finder.findRequiredView(source, R.id.fuwu_xq_img_address, "field 'fuwuXqImgAddress'");
    target.fuwuXqImgAddress = finder.castView(view, R.id.fuwu_xq_img_address, "field 'fuwuXqImgAddress'");
    view = finder.findRequiredView(source, R.id.fuwu_xq_tv_address, "field 'fuwuXqTvAddress'");
    target.fuwuXqTvAddress = finder.castView(view, R.id.fuwu_xq_tv_address, "field 'fuwuXqTvAddress'");
    view = finder.findRequiredView(source, R.id.fuwu_xq_address_rl, "field 'fuwuXqAddressRl'");
    target.fuwuXqAddressRl = finder.castView(view, R.id.fuwu_xq_address_rl, "field 'fuwuXqAddressRl'");
    view = finder.findRequiredView(source, R.id.fuwu_xiangqing_gerenjianjie, "field 'fuwuXiangqingGerenjianjie'");
    target.fuwuXiangqingGerenjianjie = finder.castView(view, R.id.fuwu_xiangqing_gerenjianjie, "field 'fuwuXiangqingGerenjianjie'");
    view = finder.findRequiredView(source, R.id.xq_image_1, "field 'xqImage1'");
    target.xqImage1 = finder.castView(view, R.id.xq_image_1, "field 'xqImage1'");
    view = finder.findRequiredView(source, R.id.xq_image_2, "field 'xqImage2'");
    target.xqImage2 = finder.castView(view, R.id.xq_image_2, "field 'xqImage2'");
    view = finder.findRequiredView(source, R.id.xq_image_3, "field 'xqImage3'");
    target.xqImage3 = finder.castView(view, R.id.xq_image_3, "field 'xqImage3'");
  }

  /**
   * Only the fields are cleared; the listener set in bind stays on the back button view.
   */
  @Override public void unbind(T target) {
    target.fuwuXqName = null;
    target.fuwuXiangqingBack = null;
    target.fuwuXqImgPhone = null;
    target.fuwuXqTvPhone = null;
    target.fuwuXiangqingPhoneRl = null;
    target.fuwuXqImgAddress = null;
    target.fuwuXqTvAddress = null;
    target.fuwuXqAddressRl = null;
    target.fuwuXiangqingGerenjianjie = null;
    target.xqImage1 = null;
    target.xqImage2 = null;
    target.xqImage3 = null;
  }
}
