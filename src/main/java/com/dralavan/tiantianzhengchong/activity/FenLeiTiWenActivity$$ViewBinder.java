/*
 * Binds the title-bar views and the list of the question-category screen into a
 * FenLeiTiWenActivity, looking each one up by id in source and casting it to its field's type;
 * unbind clears the same four fields.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class FenLeiTiWenActivity$$ViewBinder<T extends FenLeiTiWenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_left_imageView, "field 'commonLeftImageView'");
    target.commonLeftImageView = finder.castView(view, R.id.common_left_imageView, "field 'commonLeftImageView'");
    view = finder.findRequiredView(source, R.id.common_center_textView, "field 'commonCenterTextView'");
    target.commonCenterTextView = finder.castView(view, R.id.common_center_textView, "field 'commonCenterTextView'");
    view = finder.findRequiredView(source, R.id.common_right_textView, "field 'commonRightTextView'");
    target.commonRightTextView = finder.castView(view, R.id.common_right_textView, "field 'commonRightTextView'");
    // The list uses the generic id listview, the same id as in the label screen's binder, because
    // both activities inflate the same layout.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.commonLeftImageView = null;
    target.commonCenterTextView = null;
    target.commonRightTextView = null;
    target.listview = null;
  }
}
