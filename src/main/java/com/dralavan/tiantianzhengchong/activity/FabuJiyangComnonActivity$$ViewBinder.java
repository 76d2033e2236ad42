/*
 * Connects the publishing form's layout to the activity's bound fields. Each bind call looks up a
 * view by its resource id in the source, casts it to the field's declared type and stores it on
 * the target activity. unbind then sets the same fifteen fields back to null so the activity no
 * longer holds the views. The bind and unbind lists must be kept in step: a field added to one but
 * not the other stays either unset or still referenced.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

/**
 * Implements ButterKnife's ViewBinder for the form activity and any subclass of it. The library
 * invokes this class when the activity calls ButterKnife.bind(this), so the fields it writes must
 * not be private.
 */
public class FabuJiyangComnonActivity$$ViewBinder<T extends com.dralavan.tiantianzhengchong.activity.FabuJiyangComnonActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Handles each field in two steps: findRequiredView resolves the id in the source, then castView
   * converts the result to the field type. The quoted "field '...'" text is only the label the
   * finder uses in its error if a lookup or cast fails. Because every view here is required, a
   * layout without one of these ids stops binding at that view, and the fields after it stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jiyangfabu_fabu_back, "field 'jiyangfabuFabuBack'");
    target.jiyangfabuFabuBack = finder.castView(view, R.id.jiyangfabu_fabu_back, "field 'jiyangfabuFabuBack'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_fabu_textview, "field 'jiyangfabuFabuTextview'");
    target.jiyangfabuFabuTextview = finder.castView(view, R.id.jiyangfabu_fabu_textview, "field 'jiyangfabuFabuTextview'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_tv_name, "field 'jiyangfabuTvName'");
    target.jiyangfabuTvName = finder.castView(view, R.id.jiyangfabu_tv_name, "field 'jiyangfabuTvName'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_et_name, "field 'jiyangfabuEtName'");
    target.jiyangfabuEtName = finder.castView(view, R.id.jiyangfabu_et_name, "field 'jiyangfabuEtName'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_tv_idcard, "field 'jiyangfabuTvIdcard'");
    target.jiyangfabuTvIdcard = finder.castView(view, R.id.jiyangfabu_tv_idcard, "field 'jiyangfabuTvIdcard'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_et_idcard, "field 'jiyangfabuEtIdcard'");
    target.jiyangfabuEtIdcard = finder.castView(view, R.id.jiyangfabu_et_idcard, "field 'jiyangfabuEtIdcard'");
    // This id has no jiyangfabu prefix, so it is the one entry here whose field name is taken
    // straight from the id.
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'noScrollgridview'");
    target.noScrollgridview = finder.castView(view, R.id.noScrollgridview, "field 'noScrollgridview'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_tv_bank, "field 'jiyangfabuTvBank'");
    target.jiyangfabuTvBank = finder.castView(view, R.id.jiyangfabu_tv_bank, "field 'jiyangfabuTvBank'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_et_bank, "field 'jiyangfabuEtBank'");
    target.jiyangfabuEtBank = finder.castView(view, R.id.jiyangfabu_et_bank, "field 'jiyangfabuEtBank'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_tv_number, "field 'jiyangfabuTvNumber'");
    target.jiyangfabuTvNumber = finder.castView(view, R.id.jiyangfabu_tv_number, "field 'jiyangfabuTvNumber'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_et_number, "field 'jiyangfabuEtNumber'");
    target.jiyangfabuEtNumber = finder.castView(view, R.id.jiyangfabu_et_number, "field 'jiyangfabuEtNumber'");
    view = finder.findRequiredView(source, R.id.dailiufabu_sv, "field 'dailiufabuSv'");
    target.dailiufabuSv = finder.castView(view, R.id.dailiufabu_sv, "field 'dailiufabuSv'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_button_back, "field 'jiyangfabuButtonBack'");
    target.jiyangfabuButtonBack = finder.castView(view, R.id.jiyangfabu_button_back, "field 'jiyangfabuButtonBack'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_button_next, "field 'jiyangfabuButtonNext'");
    target.jiyangfabuButtonNext = finder.castView(view, R.id.jiyangfabu_button_next, "field 'jiyangfabuButtonNext'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_ll, "field 'jiyangfabuLl'");
    target.jiyangfabuLl = finder.castView(view, R.id.jiyangfabu_ll, "field 'jiyangfabuLl'");
  }

  /**
   * Clears exactly the fields set in bind, in the same order, so that the views can be released
   * once the activity is done with them.
   */
  @Override public void unbind(T target) {
    target.jiyangfabuFabuBack = null;
    target.jiyangfabuFabuTextview = null;
    target.jiyangfabuTvName = null;
    target.jiyangfabuEtName = null;
    target.jiyangfabuTvIdcard = null;
    target.jiyangfabuEtIdcard = null;
    target.noScrollgridview = null;
    target.jiyangfabuTvBank = null;
    target.jiyangfabuEtBank = null;
    target.jiyangfabuTvNumber = null;
    target.jiyangfabuEtNumber = null;
    target.dailiufabuSv = null;
    target.jiyangfabuButtonBack = null;
    target.jiyangfabuButtonNext = null;
    target.jiyangfabuLl = null;
  }
}
