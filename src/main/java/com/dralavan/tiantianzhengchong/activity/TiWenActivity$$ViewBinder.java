/*
 * Looks up each view that TiWenActivity's bound fields need in the given source by its id, casts
 * it to the field's type and stores it on the target, while unbind sets the same eight fields back
 * to null. bind has to run before any of these fields is used, which TiWenActivity.onCreate
 * arranges by calling ButterKnife.bind right after setContentView.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class TiWenActivity$$ViewBinder<T extends TiWenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so a renamed or removed id stops binding at once instead of leaving a null field
    // behind.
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
    view = finder.findRequiredView(source, R.id.fenlei_textView, "field 'fenleiTextView'");
    target.fenleiTextView = finder.castView(view, R.id.fenlei_textView, "field 'fenleiTextView'");
    view = finder.findRequiredView(source, R.id.fenlei_rl, "field 'fenleiRl'");
    target.fenleiRl = finder.castView(view, R.id.fenlei_rl, "field 'fenleiRl'");
    // The "content" field is the question's EditText; castView takes its target type from the
    // field it is assigned to.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  /**
   * Every field that bind fills is cleared here; a view added to bind needs a matching null
   * assignment so the activity stops holding it.
   */
  @Override public void unbind(T target) {
    target.commonLeftImageView = null;
    target.commonCenterTextView = null;
    target.commonRightTextView = null;
    target.commonRightImageView = null;
    target.commonLineTextView = null;
    target.fenleiTextView = null;
    target.fenleiRl = null;
    target.content = null;
  }
}
