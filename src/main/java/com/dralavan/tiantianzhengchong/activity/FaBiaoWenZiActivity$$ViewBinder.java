/*
 * Binds the nine views of the text-posting screen to FaBiaoWenZiActivity's fields by resource id,
 * and unbind clears the same nine fields. Each lookup fails with a message naming its field when
 * the view is missing from the layout. The activity calls bind through ButterKnife.bind after
 * setContentView, because the lookups need the inflated layout.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class FaBiaoWenZiActivity$$ViewBinder<T extends FaBiaoWenZiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in declaration order, and the first failure stops binding, which leaves the
   * remaining fields unset.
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
    view = finder.findRequiredView(source, R.id.fabu_et_content, "field 'fabuEtContent'");
    target.fabuEtContent = finder.castView(view, R.id.fabu_et_content, "field 'fabuEtContent'");
    view = finder.findRequiredView(source, R.id.fabu_biaoqian_text, "field 'fabuBiaoqianText'");
    target.fabuBiaoqianText = finder.castView(view, R.id.fabu_biaoqian_text, "field 'fabuBiaoqianText'");
    view = finder.findRequiredView(source, R.id.fabu_bq_rl, "field 'fabuBqRl'");
    target.fabuBqRl = finder.castView(view, R.id.fabu_bq_rl, "field 'fabuBqRl'");
    // castView is generic, so the view is cast to the field's EditText type on assignment, and a
    // view of another class in the layout fails here rather than later.
    view = finder.findRequiredView(source, R.id.fabu_address_text, "field 'fabuAddressText'");
    target.fabuAddressText = finder.castView(view, R.id.fabu_address_text, "field 'fabuAddressText'");
    view = finder.findRequiredView(source, R.id.fabu_adress_rl, "field 'fabuAdressRl'");
    target.fabuAdressRl = finder.castView(view, R.id.fabu_adress_rl, "field 'fabuAdressRl'");
  }

  /**
   * Nulls every bound field so the activity no longer references its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.commonLeftImageView = null;
    target.commonCenterTextView = null;
    target.commonRightTextView = null;
    target.commonLineTextView = null;
    target.fabuEtContent = null;
    target.fabuBiaoqianText = null;
    target.fabuBqRl = null;
    target.fabuAddressText = null;
    target.fabuAdressRl = null;
  }
}
