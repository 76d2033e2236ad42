/*
 * Binds the six view fields of GuiZeHRBActivity to views inside an inflated layout, and releases
 * them again. bind looks up each view by its resource id and assigns it to the matching field on
 * the target. unbind sets those same six fields back to null.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class GuiZeHRBActivity$$ViewBinder<T extends GuiZeHRBActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first requires a view under the id, then casts it to the field's declared
   * type. The quoted string only labels the field in the error raised when the view is missing or
   * has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = finder.findRequiredView(source, R.id.common_left_imageView, "field 'commonLeftImageView'");
    target.commonLeftImageView = finder.castView(view, R.id.common_left_imageView, "field 'commonLeftImageView'");
    View view1 = finder.findRequiredView(source, R.id.common_center_textView, "field 'commonCenterTextView'");
    target.commonCenterTextView = finder.castView(view1, R.id.common_center_textView, "field 'commonCenterTextView'");
    View view2 = finder.findRequiredView(source, R.id.common_right_textView, "field 'commonRightTextView'");
    target.commonRightTextView = finder.castView(view2, R.id.common_right_textView, "field 'commonRightTextView'");
    View view3 = finder.findRequiredView(source, R.id.common_right_imageView, "field 'commonRightImageView'");
    target.commonRightImageView = finder.castView(view3, R.id.common_right_imageView, "field 'commonRightImageView'");
    View view4 = finder.findRequiredView(source, R.id.common_line_textView, "field 'commonLineTextView'");
    target.commonLineTextView = finder.castView(view4, R.id.common_line_textView, "field 'commonLineTextView'");
    View view5 = finder.findRequiredView(source, R.id.activity_gui_ze, "field 'activityGuiZe'");
    target.activityGuiZe = finder.castView(view5, R.id.activity_gui_ze, "field 'activityGuiZe'");
  }

  /**
   * Clears every field that bind assigned, so the target keeps no references to the unbound views.
   */
  @Override public void unbind(T target) {
    target.commonLeftImageView = null;
    target.commonCenterTextView = null;
    target.commonRightTextView = null;
    target.commonRightImageView = null;
    target.commonLineTextView = null;
    target.activityGuiZe = null;
  }
}
