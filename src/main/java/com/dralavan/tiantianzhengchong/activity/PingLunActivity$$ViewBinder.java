/*
 * Looks up the six views that PingLunActivity uses by resource id and stores them in its fields
 * for ButterKnife; unbind later sets the same six fields back to null.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class PingLunActivity$$ViewBinder<T extends PingLunActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found inside source and then cast to its field's type. The quoted field text only
   * names the field in the error ButterKnife raises when a view is absent or has the wrong type.
   * Every lookup is required, so a layout without any one of these ids fails binding.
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
    view = finder.findRequiredView(source, R.id.fabu_et_content, "field 'fabuEtContent'");
    target.fabuEtContent = finder.castView(view, R.id.fabu_et_content, "field 'fabuEtContent'");
  }

  /**
   * Clearing the fields drops the activity's references to its views, so any use of them after
   * unbind sees null.
   */
  @Override public void unbind(T target) {
    target.commonLeftImageView = null;
    target.commonCenterTextView = null;
    target.commonRightTextView = null;
    target.commonRightImageView = null;
    target.commonLineTextView = null;
    target.fabuEtContent = null;
  }
}
