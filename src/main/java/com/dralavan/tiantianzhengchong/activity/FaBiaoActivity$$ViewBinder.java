/*
 * Looks up each of the ten views the activity uses in the given source by resource id and stores
 * each, cast to its field's type, in the matching field of the target. `unbind` sets those same
 * ten fields back to null. `bind` must run before the target reads any of these fields.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class FaBiaoActivity$$ViewBinder<T extends FaBiaoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `findRequiredView` raises an error when an id is absent from the source, and the quoted
   * description names the field in that error. No field is left silently null after a successful
   * bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls first finds the view and then casts it, so a layout view of the wrong
    // type fails at the cast rather than later at use.
    view = finder.findRequiredView(source, R.id.common_left_imageView, "field 'commonLeftImageView'");
    target.commonLeftImageView = finder.castView(view, R.id.common_left_imageView, "field 'commonLeftImageView'");
    view = finder.findRequiredView(source, R.id.common_center_textView, "field 'commonCenterTextView'");
    target.commonCenterTextView = finder.castView(view, R.id.common_center_textView, "field 'commonCenterTextView'");
    view = finder.findRequiredView(source, R.id.common_right_textView, "field 'commonRightTextView'");
    target.commonRightTextView = finder.castView(view, R.id.common_right_textView, "field 'commonRightTextView'");
    view = finder.findRequiredView(source, R.id.common_line_textView, "field 'commonLineTextView'");
    target.commonLineTextView = finder.castView(view, R.id.common_line_textView, "field 'commonLineTextView'");
    view = finder.findRequiredView(source, R.id.fabiao_et_content, "field 'fabiaoEtContent'");
    target.fabiaoEtContent = finder.castView(view, R.id.fabiao_et_content, "field 'fabiaoEtContent'");
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'noScrollgridview'");
    target.noScrollgridview = finder.castView(view, R.id.noScrollgridview, "field 'noScrollgridview'");
    view = finder.findRequiredView(source, R.id.fabiao_biaoqian_text, "field 'fabiaoBiaoqianText'");
    target.fabiaoBiaoqianText = finder.castView(view, R.id.fabiao_biaoqian_text, "field 'fabiaoBiaoqianText'");
    view = finder.findRequiredView(source, R.id.fabiao_bq_rl, "field 'fabiaoBqRl'");
    target.fabiaoBqRl = finder.castView(view, R.id.fabiao_bq_rl, "field 'fabiaoBqRl'");
    view = finder.findRequiredView(source, R.id.fabiao_adress_text, "field 'fabiaoAdressText'");
    target.fabiaoAdressText = finder.castView(view, R.id.fabiao_adress_text, "field 'fabiaoAdressText'");
    view = finder.findRequiredView(source, R.id.fabiao_adress_rl, "field 'fabiaoAdressRl'");
    target.fabiaoAdressRl = finder.castView(view, R.id.fabiao_adress_rl, "field 'fabiaoAdressRl'");
  }

  /**
   * Clearing the fields lets the target stop holding references to views it no longer shows. Any
   * use of these fields after this call will meet null.
   */
  @Override public void unbind(T target) {
    target.commonLeftImageView = null;
    target.commonCenterTextView = null;
    target.commonRightTextView = null;
    target.commonLineTextView = null;
    target.fabiaoEtContent = null;
    target.noScrollgridview = null;
    target.fabiaoBiaoqianText = null;
    target.fabiaoBqRl = null;
    target.fabiaoAdressText = null;
    target.fabiaoAdressRl = null;
  }
}
