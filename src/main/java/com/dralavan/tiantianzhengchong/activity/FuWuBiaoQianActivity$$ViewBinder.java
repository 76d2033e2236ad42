/*
 * Binds the title-bar views and the list of the service-label screen into a FuWuBiaoQianActivity
 * by id and type; unbind sets those four fields back to null.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class FuWuBiaoQianActivity$$ViewBinder<T extends FuWuBiaoQianActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with a message naming the quoted field, so the
    // layout must contain all four views.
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
   * Clearing the fields once the screen is done stops the activity from holding views of an unused
   * layout.
   */
  @Override public void unbind(T target) {
    target.commonLeftImageView = null;
    target.commonCenterTextView = null;
    target.commonRightTextView = null;
    target.listview = null;
  }
}
