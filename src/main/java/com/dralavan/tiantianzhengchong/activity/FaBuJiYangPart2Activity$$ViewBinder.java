/*
 * Connects each widget field of the publishing activity to the view with the matching resource id
 * and later clears those fields. bind looks up fourteen views from the given source through the
 * Finder, casts each one to the field's declared type and stores it on the target. unbind sets the
 * same fourteen fields back to null. bind has to run after the activity's layout is in place, and
 * the fields hold real views only between the two calls.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

/**
 * T is bounded to the activity so that its package-visible widget fields can be assigned directly.
 * The binder keeps no state of its own, so one instance can serve any number of targets.
 */
public class FaBuJiYangPart2Activity$$ViewBinder<T extends com.dralavan.tiantianzhengchong.activity.FaBuJiYangPart2Activity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if the source holds no view with the id, findRequiredView throws
   * instead of leaving the field null. The quoted text names the field in that error. The single
   * local view is reused for each lookup and cast pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jiyangfabu_fabu_back, "field 'jiyangfabuFabuBack'");
    // castView converts the found view to the field's type. A layout view of a different class
    // makes binding fail here, in onCreate, rather than later when the field is first used.
    target.jiyangfabuFabuBack = finder.castView(view, R.id.jiyangfabu_fabu_back, "field 'jiyangfabuFabuBack'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_fabu_textview, "field 'jiyangfabuFabuTextview'");
    target.jiyangfabuFabuTextview = finder.castView(view, R.id.jiyangfabu_fabu_textview, "field 'jiyangfabuFabuTextview'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_xiaoxing_price, "field 'jiyangfabuXiaoxingPrice'");
    target.jiyangfabuXiaoxingPrice = finder.castView(view, R.id.jiyangfabu_xiaoxing_price, "field 'jiyangfabuXiaoxingPrice'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_zhongxing_price, "field 'jiyangfabuZhongxingPrice'");
    target.jiyangfabuZhongxingPrice = finder.castView(view, R.id.jiyangfabu_zhongxing_price, "field 'jiyangfabuZhongxingPrice'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_daxing_price, "field 'jiyangfabuDaxingPrice'");
    target.jiyangfabuDaxingPrice = finder.castView(view, R.id.jiyangfabu_daxing_price, "field 'jiyangfabuDaxingPrice'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_mao_price, "field 'jiyangfabuMaoPrice'");
    target.jiyangfabuMaoPrice = finder.castView(view, R.id.jiyangfabu_mao_price, "field 'jiyangfabuMaoPrice'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_xiaochong_price, "field 'jiyangfabuXiaochongPrice'");
    target.jiyangfabuXiaochongPrice = finder.castView(view, R.id.jiyangfabu_xiaochong_price, "field 'jiyangfabuXiaochongPrice'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_jiesong_price, "field 'jiyangfabuJiesongPrice'");
    target.jiyangfabuJiesongPrice = finder.castView(view, R.id.jiyangfabu_jiesong_price, "field 'jiyangfabuJiesongPrice'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.xieyi, "field 'xieyi'");
    target.xieyi = finder.castView(view, R.id.xieyi, "field 'xieyi'");
    // The scroll view and the linear layout at the end are bound even though the activity's shown
    // logic never reads them. Removing either id from the layout would still break bind.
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
   * Clears exactly the fields bind set, so the target stops holding view references. Any use of a
   * widget field after this call gives a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.jiyangfabuFabuBack = null;
    target.jiyangfabuFabuTextview = null;
    target.jiyangfabuXiaoxingPrice = null;
    target.jiyangfabuZhongxingPrice = null;
    target.jiyangfabuDaxingPrice = null;
    target.jiyangfabuMaoPrice = null;
    target.jiyangfabuXiaochongPrice = null;
    target.jiyangfabuJiesongPrice = null;
    target.checkbox = null;
    target.xieyi = null;
    target.dailiufabuSv = null;
    target.jiyangfabuButtonBack = null;
    target.jiyangfabuButtonNext = null;
    target.jiyangfabuLl = null;
  }
}
