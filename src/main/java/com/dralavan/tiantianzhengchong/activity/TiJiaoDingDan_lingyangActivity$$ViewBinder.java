/*
 * Links the order screen's fields to the views in its inflated layout, and later drops those
 * links. bind looks up 36 layout ids in the given source, casts each found view to its field's
 * declared type and stores it on the target. unbind sets the same 36 fields back to null. The
 * activity calls ButterKnife.bind(this) right after setContentView, so every id must already exist
 * in the inflated layout by then.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

/**
 * Generic over the activity type so that a subclass of the order activity can reuse these
 * assignments; it writes the package-private fields directly and so must stay in the activity's
 * package.
 */
public class TiJiaoDingDan_lingyangActivity$$ViewBinder<T extends com.dralavan.tiantianzhengchong.activity.TiJiaoDingDan_lingyangActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per ButterKnife.bind call; source is the object searched for views, here the
   * activity itself, and target receives the results.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each value only lives until the matching
    // cast on the next line.
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so a layout that
    // lacks any of these ids fails here and the activity never starts with a null field; the
    // quoted text only names the field in that error.
    view = finder.findRequiredView(source, R.id.common_left_imageView, "field 'commonLeftImageView'");
    // castView returns the view as the field's declared type, here ImageView, and throws with the
    // same field text if the layout holds a different widget class under this id.
    target.commonLeftImageView = finder.castView(view, R.id.common_left_imageView, "field 'commonLeftImageView'");
    view = finder.findRequiredView(source, R.id.common_center_textView, "field 'commonCenterTextView'");
    target.commonCenterTextView = finder.castView(view, R.id.common_center_textView, "field 'commonCenterTextView'");
    view = finder.findRequiredView(source, R.id.common_right_textView, "field 'commonRightTextView'");
    target.commonRightTextView = finder.castView(view, R.id.common_right_textView, "field 'commonRightTextView'");
    view = finder.findRequiredView(source, R.id.common_right_imageView, "field 'commonRightImageView'");
    target.commonRightImageView = finder.castView(view, R.id.common_right_imageView, "field 'commonRightImageView'");
    view = finder.findRequiredView(source, R.id.common_line_textView, "field 'commonLineTextView'");
    target.commonLineTextView = finder.castView(view, R.id.common_line_textView, "field 'commonLineTextView'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.fuwuaddress_tv, "field 'fuwuaddressTv'");
    target.fuwuaddressTv = finder.castView(view, R.id.fuwuaddress_tv, "field 'fuwuaddressTv'");
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
    view = finder.findRequiredView(source, R.id.fuwuaddress_rl, "field 'fuwuaddressRl'");
    target.fuwuaddressRl = finder.castView(view, R.id.fuwuaddress_rl, "field 'fuwuaddressRl'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_et_address, "field 'jiyangfabuEtAddress'");
    target.jiyangfabuEtAddress = finder.castView(view, R.id.jiyangfabu_et_address, "field 'jiyangfabuEtAddress'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_address, "field 'jiyangfabuAddress'");
    target.jiyangfabuAddress = finder.castView(view, R.id.jiyangfabu_address, "field 'jiyangfabuAddress'");
    // Field and id names differ here: the field dingdan_time is bound to the id time; the
    // activity's countDays writes the day count into it, and the pet-image click reads it back.
    view = finder.findRequiredView(source, R.id.time, "field 'dingdan_time'");
    target.dingdan_time = finder.castView(view, R.id.time, "field 'dingdan_time'");
    view = finder.findRequiredView(source, R.id.fabu_biaoqian_img, "field 'fabuBiaoqianImg'");
    target.fabuBiaoqianImg = finder.castView(view, R.id.fabu_biaoqian_img, "field 'fabuBiaoqianImg'");
    view = finder.findRequiredView(source, R.id.lijiyuyue_tv_kssj, "field 'lijiyuyueTvKssj'");
    target.lijiyuyueTvKssj = finder.castView(view, R.id.lijiyuyue_tv_kssj, "field 'lijiyuyueTvKssj'");
    view = finder.findRequiredView(source, R.id.lijiyuyue_rl_kssj, "field 'lijiyuyueRlKssj'");
    target.lijiyuyueRlKssj = finder.castView(view, R.id.lijiyuyue_rl_kssj, "field 'lijiyuyueRlKssj'");
    view = finder.findRequiredView(source, R.id.fabu_jieshu_img, "field 'fabuJieshuImg'");
    target.fabuJieshuImg = finder.castView(view, R.id.fabu_jieshu_img, "field 'fabuJieshuImg'");
    view = finder.findRequiredView(source, R.id.lijiyuyue_tv_jssj, "field 'lijiyuyueTvJssj'");
    target.lijiyuyueTvJssj = finder.castView(view, R.id.lijiyuyue_tv_jssj, "field 'lijiyuyueTvJssj'");
    view = finder.findRequiredView(source, R.id.lijiyuyue_rl_jssj, "field 'lijiyuyueRlJssj'");
    target.lijiyuyueRlJssj = finder.castView(view, R.id.lijiyuyue_rl_jssj, "field 'lijiyuyueRlJssj'");
    view = finder.findRequiredView(source, R.id.blog, "field 'blog'");
    target.blog = finder.castView(view, R.id.blog, "field 'blog'");
    // The view bound from this id is held as a CheckBox, so the layout entry has to be a CheckBox
    // or a subclass of it, or the cast throws.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.xieyi, "field 'xieyi'");
    target.xieyi = finder.castView(view, R.id.xieyi, "field 'xieyi'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.gongshi, "field 'gongshi'");
    target.gongshi = finder.castView(view, R.id.gongshi, "field 'gongshi'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.checkbox_jiesong, "field 'checkboxJiesong'");
    target.checkboxJiesong = finder.castView(view, R.id.checkbox_jiesong, "field 'checkboxJiesong'");
    view = finder.findRequiredView(source, R.id.price_jiesong, "field 'priceJiesong'");
    target.priceJiesong = finder.castView(view, R.id.price_jiesong, "field 'priceJiesong'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_button_back, "field 'jiyangfabuButtonBack'");
    target.jiyangfabuButtonBack = finder.castView(view, R.id.jiyangfabu_button_back, "field 'jiyangfabuButtonBack'");
    view = finder.findRequiredView(source, R.id.jiyangfabu_button_next, "field 'jiyangfabuButtonNext'");
    target.jiyangfabuButtonNext = finder.castView(view, R.id.jiyangfabu_button_next, "field 'jiyangfabuButtonNext'");
    view = finder.findRequiredView(source, R.id.dingdan_ll, "field 'dingdanLl'");
    target.dingdanLl = finder.castView(view, R.id.dingdan_ll, "field 'dingdanLl'");
    // This id is the root RelativeLayout of the layout; it is looked up the same way as the child
    // views, so it needs an id in the layout too.
    view = finder.findRequiredView(source, R.id.activity_ti_jiao_ding_dan_jiyang, "field 'activityTiJiaoDingDanJiyang'");
    target.activityTiJiaoDingDanJiyang = finder.castView(view, R.id.activity_ti_jiao_ding_dan_jiyang, "field 'activityTiJiaoDingDanJiyang'");
    view = finder.findRequiredView(source, R.id.chongwu_img, "field 'chongwuImg'");
    target.chongwuImg = finder.castView(view, R.id.chongwu_img, "field 'chongwuImg'");
    view = finder.findRequiredView(source, R.id.chongwu_message, "field 'chongwuMessage'");
    target.chongwuMessage = finder.castView(view, R.id.chongwu_message, "field 'chongwuMessage'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.tips, "field 'tips'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.shangmenxihufabu_tv_phone, "field 'shangmenxihufabuTvPhone'");
    target.shangmenxihufabuTvPhone = finder.castView(view, R.id.shangmenxihufabu_tv_phone, "field 'shangmenxihufabuTvPhone'");
    // Last lookup; the activity reads this EditText on submit as the contact phone and rejects an
    // empty value.
    view = finder.findRequiredView(source, R.id.lijiyuyue_et_phone, "field 'lijiyuyueEtPhone'");
    target.lijiyuyueEtPhone = finder.castView(view, R.id.lijiyuyue_et_phone, "field 'lijiyuyueEtPhone'");
  }
  /**
   * Undoes bind by dropping the view references held on the target; after it runs, any code that
   * touches these fields gets a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    // Nulls the fields in the same order bind filled them; the set must match bind's field for
    // field, or a stale view reference is left on the target.
    target.commonLeftImageView = null;
    target.commonCenterTextView = null;
    target.commonRightTextView = null;
    target.commonRightImageView = null;
    target.commonLineTextView = null;
    target.tv = null;
    target.fuwuaddressTv = null;
    target.imageview = null;
    target.fuwuaddressRl = null;
    target.jiyangfabuEtAddress = null;
    target.jiyangfabuAddress = null;
    target.dingdan_time = null;
    target.fabuBiaoqianImg = null;
    target.lijiyuyueTvKssj = null;
    target.lijiyuyueRlKssj = null;
    target.fabuJieshuImg = null;
    target.lijiyuyueTvJssj = null;
    target.lijiyuyueRlJssj = null;
    target.blog = null;
    target.checkbox = null;
    target.xieyi = null;
    target.ll = null;
    target.gongshi = null;
    target.price = null;
    target.checkboxJiesong = null;
    target.priceJiesong = null;
    target.jiyangfabuButtonBack = null;
    target.jiyangfabuButtonNext = null;
    target.dingdanLl = null;
    target.activityTiJiaoDingDanJiyang = null;
    target.chongwuImg = null;
    target.chongwuMessage = null;
    target.tips = null;
    target.rl = null;
    target.shangmenxihufabuTvPhone = null;
    target.lijiyuyueEtPhone = null;
  }
}
