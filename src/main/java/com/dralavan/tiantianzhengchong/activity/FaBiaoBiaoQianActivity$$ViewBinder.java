/*
 * Looks up four views by resource id in the bound source and stores them in the activity's fields,
 * with each lookup failing with a message naming its field if the view is absent. unbind clears
 * the same four fields. bind has to run after the layout is set, which is why
 * FaBiaoBiaoQianActivity calls ButterKnife.bind right after setContentView.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class FaBiaoBiaoQianActivity$$ViewBinder<T extends FaBiaoBiaoQianActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The first lookup that fails stops bind, so any fields after it stay unset; castView casts each
   * view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_left_imageView, "field 'commonLeftImageView'");
    target.commonLeftImageView = finder.castView(view, R.id.common_left_imageView, "field 'commonLeftImageView'");
    view = finder.findRequiredView(source, R.id.common_center_textView, "field 'commonCenterTextView'");
    target.commonCenterTextView = finder.castView(view, R.id.common_center_textView, "field 'commonCenterTextView'");
    view = finder.findRequiredView(source, R.id.common_right_textView, "field 'commonRightTextView'");
    target.commonRightTextView = finder.castView(view, R.id.common_right_textView, "field 'commonRightTextView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  /**
   * Clears the fields so the activity keeps no references to its views.
   */
  @Override public void unbind(T target) {
    target.commonLeftImageView = null;
    target.commonCenterTextView = null;
    target.commonRightTextView = null;
    target.listview = null;
  }
}
