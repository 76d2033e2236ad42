/*
 * Looks up each view the activity needs from the source by resource id, casts it to the type of
 * the matching field and stores it on the target. unbind clears the same ten fields. The quoted
 * text given with each lookup names the target field, so a failure message points to the field
 * whose view could not be found. Required lookups fail when the id is absent from the inflated
 * layout.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class ZhuangJiaZaiXianActivity$$ViewBinder<T extends ZhuangJiaZaiXianActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The cast type comes from each field's declared type, so an ImageView field bound to a TextView
   * id fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused as a temporary for every lookup, so the order of the pairs
    // does not matter.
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
    view = finder.findRequiredView(source, R.id.tab_1, "field 'tab1'");
    target.tab1 = finder.castView(view, R.id.tab_1, "field 'tab1'");
    view = finder.findRequiredView(source, R.id.tab_2, "field 'tab2'");
    target.tab2 = finder.castView(view, R.id.tab_2, "field 'tab2'");
    view = finder.findRequiredView(source, R.id.tab_3, "field 'tab3'");
    target.tab3 = finder.castView(view, R.id.tab_3, "field 'tab3'");
    view = finder.findRequiredView(source, R.id.tab_4, "field 'tab4'");
    target.tab4 = finder.castView(view, R.id.tab_4, "field 'tab4'");
    view = finder.findRequiredView(source, R.id.myfabu_content, "field 'myfabuContent'");
    target.myfabuContent = finder.castView(view, R.id.myfabu_content, "field 'myfabuContent'");
  }

  /**
   * Sets each bound field to null so the target stops holding the views; the fields must not be
   * used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.commonLeftImageView = null;
    target.commonCenterTextView = null;
    target.commonRightTextView = null;
    target.commonRightImageView = null;
    target.commonLineTextView = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.myfabuContent = null;
  }
}
