/*
 * Connects HuanJingSheBeiActivity's five annotated fields to the views in its content view and
 * clears them again. bind must run after the layout is set, and unbind reverses it field by field.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class HuanJingSheBeiActivity$$ViewBinder<T extends HuanJingSheBeiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id as required, so a missing id fails with a message naming the
   * field, and is then cast to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_left_imageView, "field 'commonLeftImageView'");
    target.commonLeftImageView = finder.castView(view, R.id.common_left_imageView, "field 'commonLeftImageView'");
    view = finder.findRequiredView(source, R.id.common_center_textView, "field 'commonCenterTextView'");
    target.commonCenterTextView = finder.castView(view, R.id.common_center_textView, "field 'commonCenterTextView'");
    view = finder.findRequiredView(source, R.id.common_right_textView, "field 'commonRightTextView'");
    target.commonRightTextView = finder.castView(view, R.id.common_right_textView, "field 'commonRightTextView'");
    view = finder.findRequiredView(source, R.id.common_line_textView, "field 'commonLineTextView'");
    target.commonLineTextView = finder.castView(view, R.id.common_line_textView, "field 'commonLineTextView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  /**
   * Sets every bound field back to null, so the activity no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.commonLeftImageView = null;
    target.commonCenterTextView = null;
    target.commonRightTextView = null;
    target.commonLineTextView = null;
    target.listview = null;
  }
}
