/*
 * Binds the seven view fields of the service category screen to views in its layout, and releases
 * them again. bind looks up each id as a required view and casts it to the field's declared type.
 * unbind sets every field back to null, so the target no longer holds those views.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class TCFWItemActivity$$ViewBinder<T extends TCFWItemActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout without one of these ids fails at bind
   * time with the quoted field name, rather than leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_left_imageView, "field 'commonLeftImageView'");
    // castView converts the found view to the type of the target field, so a field of a different
    // type than the view with that id fails here.
    target.commonLeftImageView = finder.castView(view, R.id.common_left_imageView, "field 'commonLeftImageView'");
    view = finder.findRequiredView(source, R.id.common_center_textView, "field 'commonCenterTextView'");
    target.commonCenterTextView = finder.castView(view, R.id.common_center_textView, "field 'commonCenterTextView'");
    view = finder.findRequiredView(source, R.id.common_right_textView, "field 'commonRightTextView'");
    target.commonRightTextView = finder.castView(view, R.id.common_right_textView, "field 'commonRightTextView'");
    view = finder.findRequiredView(source, R.id.common_line_textView, "field 'commonLineTextView'");
    target.commonLineTextView = finder.castView(view, R.id.common_line_textView, "field 'commonLineTextView'");
    view = finder.findRequiredView(source, R.id.peiliu_listview, "field 'peiliuListview'");
    target.peiliuListview = finder.castView(view, R.id.peiliu_listview, "field 'peiliuListview'");
    view = finder.findRequiredView(source, R.id.peiliu_xrefreshview, "field 'peiliuXrefreshview'");
    target.peiliuXrefreshview = finder.castView(view, R.id.peiliu_xrefreshview, "field 'peiliuXrefreshview'");
    view = finder.findRequiredView(source, R.id.fv_top_filter, "field 'fvTopFilter'");
    target.fvTopFilter = finder.castView(view, R.id.fv_top_filter, "field 'fvTopFilter'");
  }

  @Override public void unbind(T target) {
    // The fields are cleared in the same order they were bound; after this call, any use of them
    // on the target sees null.
    target.commonLeftImageView = null;
    target.commonCenterTextView = null;
    target.commonRightTextView = null;
    target.commonLineTextView = null;
    target.peiliuListview = null;
    target.peiliuXrefreshview = null;
    target.fvTopFilter = null;
  }
}
