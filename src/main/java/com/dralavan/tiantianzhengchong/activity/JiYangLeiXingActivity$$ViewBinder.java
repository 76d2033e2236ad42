/*
 * Binds the five views of JiYangLeiXingActivity's layout to its annotated fields and releases them
 * again. bind fills the fields by resource id, and unbind clears the same five fields.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class JiYangLeiXingActivity$$ViewBinder<T extends JiYangLeiXingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id and cast to the field's type. The description string names the field
   * in the error that findRequiredView raises, so bind fails if the layout lacks any of the five
   * ids.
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
   * Sets every bound field to null so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.commonLeftImageView = null;
    target.commonCenterTextView = null;
    target.commonRightTextView = null;
    target.commonLineTextView = null;
    target.listview = null;
  }
}
