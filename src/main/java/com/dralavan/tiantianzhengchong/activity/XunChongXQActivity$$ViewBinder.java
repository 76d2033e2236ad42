/*
 * Connects XunChongXQActivity's sixteen @Bind fields to its detail layout for ButterKnife. bind
 * looks up each id in the source view hierarchy, casts the view it finds to the type of the
 * matching field and stores it on the target. unbind sets the same sixteen fields back to null.
 * The binding is reached through ButterKnife.bind(this) in the activity's onCreate, after
 * setContentView, so every id listed here has to exist in that layout.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class XunChongXQActivity$$ViewBinder<T extends XunChongXQActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups are required, so a missing id stops binding with an error that quotes the field
   * description. castView relies on the view's real class matching the field's type, for example
   * sheying_xiangqing_head being a SimpleDraweeView and xq_image_1 an ImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xq_title, "field 'xqTitle'");
    target.xqTitle = finder.castView(view, R.id.xq_title, "field 'xqTitle'");
    view = finder.findRequiredView(source, R.id.sheying_xiangqing_back, "field 'sheyingXiangqingBack'");
    target.sheyingXiangqingBack = finder.castView(view, R.id.sheying_xiangqing_back, "field 'sheyingXiangqingBack'");
    // The three image slots are bound like any other view. The activity decides later which of
    // them become visible.
    view = finder.findRequiredView(source, R.id.xq_image_1, "field 'xqImage1'");
    target.xqImage1 = finder.castView(view, R.id.xq_image_1, "field 'xqImage1'");
    view = finder.findRequiredView(source, R.id.xq_image_2, "field 'xqImage2'");
    target.xqImage2 = finder.castView(view, R.id.xq_image_2, "field 'xqImage2'");
    view = finder.findRequiredView(source, R.id.xq_image_3, "field 'xqImage3'");
    target.xqImage3 = finder.castView(view, R.id.xq_image_3, "field 'xqImage3'");
    view = finder.findRequiredView(source, R.id.pet_name, "field 'petName'");
    target.petName = finder.castView(view, R.id.pet_name, "field 'petName'");
    view = finder.findRequiredView(source, R.id.pet_content, "field 'petContent'");
    target.petContent = finder.castView(view, R.id.pet_content, "field 'petContent'");
    view = finder.findRequiredView(source, R.id.sheying_xiangqing_head, "field 'sheyingXiangqingHead'");
    target.sheyingXiangqingHead = finder.castView(view, R.id.sheying_xiangqing_head, "field 'sheyingXiangqingHead'");
    view = finder.findRequiredView(source, R.id.sheying_xiangqing_name, "field 'sheyingXiangqingName'");
    target.sheyingXiangqingName = finder.castView(view, R.id.sheying_xiangqing_name, "field 'sheyingXiangqingName'");
    // This row is the clickable area the activity uses to open the poster's profile.
    view = finder.findRequiredView(source, R.id.sheying_xiangqing_rl, "field 'sheyingXiangqingRl'");
    target.sheyingXiangqingRl = finder.castView(view, R.id.sheying_xiangqing_rl, "field 'sheyingXiangqingRl'");
    view = finder.findRequiredView(source, R.id.yueshang_address_text, "field 'yueshangAddressText'");
    target.yueshangAddressText = finder.castView(view, R.id.yueshang_address_text, "field 'yueshangAddressText'");
    view = finder.findRequiredView(source, R.id.sheying_xiangqing_address, "field 'sheyingXiangqingAddress'");
    target.sheyingXiangqingAddress = finder.castView(view, R.id.sheying_xiangqing_address, "field 'sheyingXiangqingAddress'");
    view = finder.findRequiredView(source, R.id.yueshang_time_text, "field 'yueshangTimeText'");
    target.yueshangTimeText = finder.castView(view, R.id.yueshang_time_text, "field 'yueshangTimeText'");
    view = finder.findRequiredView(source, R.id.sheying_xiangqing_time, "field 'sheyingXiangqingTime'");
    target.sheyingXiangqingTime = finder.castView(view, R.id.sheying_xiangqing_time, "field 'sheyingXiangqingTime'");
    // This text view serves as the dial button in the activity.
    view = finder.findRequiredView(source, R.id.sheying_xiangqing_yuyue, "field 'sheyingXiangqingYuyue'");
    target.sheyingXiangqingYuyue = finder.castView(view, R.id.sheying_xiangqing_yuyue, "field 'sheyingXiangqingYuyue'");
    view = finder.findRequiredView(source, R.id.xq_ll, "field 'xqLl'");
    target.xqLl = finder.castView(view, R.id.xq_ll, "field 'xqLl'");
  }

  /**
   * Clearing all sixteen references lets the views be released along with the activity. Keep this
   * list in step with bind whenever fields change.
   */
  @Override public void unbind(T target) {
    target.xqTitle = null;
    target.sheyingXiangqingBack = null;
    target.xqImage1 = null;
    target.xqImage2 = null;
    target.xqImage3 = null;
    target.petName = null;
    target.petContent = null;
    target.sheyingXiangqingHead = null;
    target.sheyingXiangqingName = null;
    target.sheyingXiangqingRl = null;
    target.yueshangAddressText = null;
    target.sheyingXiangqingAddress = null;
    target.yueshangTimeText = null;
    target.sheyingXiangqingTime = null;
    target.sheyingXiangqingYuyue = null;
    target.xqLl = null;
  }
}
