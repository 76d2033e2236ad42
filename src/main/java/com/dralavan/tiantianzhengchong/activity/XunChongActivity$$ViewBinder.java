/*
 * Connects XunChongActivity's @Bind fields to the views of its layout for ButterKnife. bind looks
 * up each id in the source, casts the view to the field's type and stores it on the target, and
 * unbind clears the same nine fields. The activity reaches bind through ButterKnife.bind(this) in
 * onCreate, which runs after setContentView, so the layout is already inflated when these lookups
 * run.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class XunChongActivity$$ViewBinder<T extends XunChongActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched as required, so a layout that lacks any of these ids fails here, with the
   * quoted field description in the error, instead of leaving a null field for later code.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_left_imageView, "field 'commonLeftImageView'");
    target.commonLeftImageView = finder.castView(view, R.id.common_left_imageView, "field 'commonLeftImageView'");
    view = finder.findRequiredView(source, R.id.common_center_textView, "field 'commonCenterTextView'");
    target.commonCenterTextView = finder.castView(view, R.id.common_center_textView, "field 'commonCenterTextView'");
    view = finder.findRequiredView(source, R.id.common_right_textView, "field 'commonRightTextView'");
    target.commonRightTextView = finder.castView(view, R.id.common_right_textView, "field 'commonRightTextView'");
    view = finder.findRequiredView(source, R.id.common_right_imageView, "field 'commonRightImageView'");
    target.commonRightImageView = finder.castView(view, R.id.common_right_imageView, "field 'commonRightImageView'");
    view = finder.findRequiredView(source, R.id.common_line_textView, "field 'commonLineTextView'");
    target.commonLineTextView = finder.castView(view, R.id.common_line_textView, "field 'commonLineTextView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.send, "field 'send'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    view = finder.findRequiredView(source, R.id.activity_xun_chong, "field 'activityXunChong'");
    target.activityXunChong = finder.castView(view, R.id.activity_xun_chong, "field 'activityXunChong'");
  }

  /**
   * Nulling every bound field drops the activity's references to its views. Any field added to
   * bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.commonLeftImageView = null;
    target.commonCenterTextView = null;
    target.commonRightTextView = null;
    target.commonRightImageView = null;
    target.commonLineTextView = null;
    target.listView = null;
    target.xrefreshview = null;
    target.send = null;
    target.activityXunChong = null;
  }
}
