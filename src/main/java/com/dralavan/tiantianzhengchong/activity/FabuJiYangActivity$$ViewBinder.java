/*
 * Connects the views of the publishing screen's layout to the fields of a FabuJiYangActivity, and
 * later lets go of them. bind goes through the layout ids in a fixed sequence. It finds each view
 * with findRequiredView and casts it to the field's declared type with castView. unbind sets the
 * same fields back to null. The activity calls ButterKnife.bind(this) right after setContentView,
 * and ButterKnife locates this class by its $$ViewBinder name, so every field listed here is
 * filled before the activity's own setup methods read it.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class FabuJiYangActivity$$ViewBinder<T extends FabuJiYangActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present in the source view hierarchy, because findRequiredView fails rather
   * than returning null when a view is missing. The quoted string names the field, so the failure
   * message points at it. castView then converts the view to the field's type. Changing a widget's
   * type in the layout without changing the field's declared type therefore fails here, at bind
   * time, rather than later when the field is used.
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
    view = finder.findRequiredView(source, R.id.jiyangfabu_et_aboutme, "field 'jiyangfabuEtAboutme'");
    target.jiyangfabuEtAboutme = finder.castView(view, R.id.jiyangfabu_et_aboutme, "field 'jiyangfabuEtAboutme'");
    // The phone label and phone input use id prefixes that differ from the jiyangfabu ones. They
    // are still looked up in the same source, so those ids must exist in this activity's layout.
    view = finder.findRequiredView(source, R.id.shangmenxihufabu_tv_phone, "field 'shangmenxihufabuTvPhone'");
    target.shangmenxihufabuTvPhone = finder.castView(view, R.id.shangmenxihufabu_tv_phone, "field 'shangmenxihufabuTvPhone'");
    view = finder.findRequiredView(source, R.id.dailiufabu_et_phone, "field 'dailiufabuEtPhone'");
    target.dailiufabuEtPhone = finder.castView(view, R.id.dailiufabu_et_phone, "field 'dailiufabuEtPhone'");
    // fuwuaddressTv and fuwuaddressRl are bound here. The activity also looks up these same two
    // ids itself with findViewById and stores them in separate fields.
    view = finder.findRequiredView(source, R.id.fuwuaddress_tv, "field 'fuwuaddressTv'");
    target.fuwuaddressTv = finder.castView(view, R.id.fuwuaddress_tv, "field 'fuwuaddressTv'");
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
    view = finder.findRequiredView(source, R.id.fuwuaddress_rl, "field 'fuwuaddressRl'");
    target.fuwuaddressRl = finder.castView(view, R.id.fuwuaddress_rl, "field 'fuwuaddressRl'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_address, "field 'jiyangfabuAddress'");
    target.jiyangfabuAddress = finder.castView(view, R.id.jiyangfabu_address, "field 'jiyangfabuAddress'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_et_address, "field 'jiyangfabuEtAddress'");
    target.jiyangfabuEtAddress = finder.castView(view, R.id.jiyangfabu_et_address, "field 'jiyangfabuEtAddress'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_jiatingleixing_tv, "field 'jiyangfabuJiatingleixingTv'");
    target.jiyangfabuJiatingleixingTv = finder.castView(view, R.id.jiyangfabu_jiatingleixing_tv, "field 'jiyangfabuJiatingleixingTv'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_jiatingleixing_rl, "field 'jiyangfabuJiatingleixingRl'");
    target.jiyangfabuJiatingleixingRl = finder.castView(view, R.id.jiyangfabu_jiatingleixing_rl, "field 'jiyangfabuJiatingleixingRl'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_huanjingshebei_tv, "field 'jiyangfabuHuanjingshebeiTv'");
    target.jiyangfabuHuanjingshebeiTv = finder.castView(view, R.id.jiyangfabu_huanjingshebei_tv, "field 'jiyangfabuHuanjingshebeiTv'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_huanjingshebei_rl, "field 'jiyangfabuHuanjingshebeiRl'");
    target.jiyangfabuHuanjingshebeiRl = finder.castView(view, R.id.jiyangfabu_huanjingshebei_rl, "field 'jiyangfabuHuanjingshebeiRl'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_yangchongjingyan_tv_nian, "field 'jiyangfabuYangchongjingyanTvNian'");
    target.jiyangfabuYangchongjingyanTvNian = finder.castView(view, R.id.jiyangfabu_yangchongjingyan_tv_nian, "field 'jiyangfabuYangchongjingyanTvNian'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_yangchongjingyan_nian, "field 'jiyangfabuYangchongjingyanNian'");
    target.jiyangfabuYangchongjingyanNian = finder.castView(view, R.id.jiyangfabu_yangchongjingyan_nian, "field 'jiyangfabuYangchongjingyanNian'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_yangchongjingyan_tv_yue, "field 'jiyangfabuYangchongjingyanTvYue'");
    target.jiyangfabuYangchongjingyanTvYue = finder.castView(view, R.id.jiyangfabu_yangchongjingyan_tv_yue, "field 'jiyangfabuYangchongjingyanTvYue'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_yangchongjingyan_yue, "field 'jiyangfabuYangchongjingyanYue'");
    target.jiyangfabuYangchongjingyanYue = finder.castView(view, R.id.jiyangfabu_yangchongjingyan_yue, "field 'jiyangfabuYangchongjingyanYue'");
    view = finder.findRequiredView(source, R.id.dailiufabu_sv, "field 'dailiufabuSv'");
    target.dailiufabuSv = finder.castView(view, R.id.dailiufabu_sv, "field 'dailiufabuSv'");
    // This is the submit button. The activity disables it while a publish request is running.
    view = finder.findRequiredView(source, R.id.jiyangfabu_button, "field 'jiyangfabuButton'");
    target.jiyangfabuButton = finder.castView(view, R.id.jiyangfabu_button, "field 'jiyangfabuButton'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_ll, "field 'jiyangfabuLl'");
    target.jiyangfabuLl = finder.castView(view, R.id.jiyangfabu_ll, "field 'jiyangfabuLl'");
  }

  /**
   * Clears each field that bind assigned, in the same order, so the target no longer references
   * the view hierarchy. Any code that touches these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.jiyangfabuFabuBack = null;
    target.jiyangfabuFabuTextview = null;
    target.jiyangfabuTvName = null;
    target.jiyangfabuEtName = null;
    target.jiyangfabuEtAboutme = null;
    target.shangmenxihufabuTvPhone = null;
    target.dailiufabuEtPhone = null;
    target.fuwuaddressTv = null;
    target.imageview = null;
    target.fuwuaddressRl = null;
    target.jiyangfabuAddress = null;
    target.jiyangfabuEtAddress = null;
    target.jiyangfabuJiatingleixingTv = null;
    target.jiyangfabuJiatingleixingRl = null;
    target.jiyangfabuHuanjingshebeiTv = null;
    target.jiyangfabuHuanjingshebeiRl = null;
    target.jiyangfabuYangchongjingyanTvNian = null;
    target.jiyangfabuYangchongjingyanNian = null;
    target.jiyangfabuYangchongjingyanTvYue = null;
    target.jiyangfabuYangchongjingyanYue = null;
    target.dailiufabuSv = null;
    target.jiyangfabuButton = null;
    target.jiyangfabuLl = null;
  }
}
