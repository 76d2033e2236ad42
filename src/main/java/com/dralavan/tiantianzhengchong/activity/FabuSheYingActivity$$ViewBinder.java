/*
 * Connects FabuSheYingActivity's annotated widget fields to the views of its inflated layout. bind
 * looks up each id in the source through the Finder, casts the view to the field's widget type and
 * stores it on the target; unbind sets the same sixteen fields back to null.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

/**
 * The type bound lets one binder serve FabuSheYingActivity or any subclass. The fields it writes
 * are package-private, so the binder has to stay in the activity's package.
 */
public class FabuSheYingActivity$$ViewBinder<T extends FabuSheYingActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A single local is reused for every lookup because each view is needed only long enough to be
    // cast and stored.
    view = finder.findRequiredView(source, R.id.sheyingfabu_fabu_back, "field 'sheyingfabuFabuBack'");
    target.sheyingfabuFabuBack = (ImageView) finder.castView(view, R.id.sheyingfabu_fabu_back, "field 'sheyingfabuFabuBack'");
    view = finder.findRequiredView(source, R.id.sheyingfabu_et_name, "field 'sheyingfabuEtName'");
    target.sheyingfabuEtName = (EditText) finder.castView(view, R.id.sheyingfabu_et_name, "field 'sheyingfabuEtName'");
    view = finder.findRequiredView(source, R.id.sheyingfabu_et_idcard, "field 'sheyingfabuEtIdcard'");
    target.sheyingfabuEtIdcard = (EditText) finder.castView(view, R.id.sheyingfabu_et_idcard, "field 'sheyingfabuEtIdcard'");
    view = finder.findRequiredView(source, R.id.sheyingfabu_et_aboutme, "field 'sheyingfabuEtAboutme'");
    target.sheyingfabuEtAboutme = (EditText) finder.castView(view, R.id.sheyingfabu_et_aboutme, "field 'sheyingfabuEtAboutme'");
    view = finder.findRequiredView(source, R.id.sheyingfabu_xiaoxing_price, "field 'sheyingfabuXiaoxingPrice'");
    target.sheyingfabuXiaoxingPrice = (TextView) finder.castView(view, R.id.sheyingfabu_xiaoxing_price, "field 'sheyingfabuXiaoxingPrice'");
    view = finder.findRequiredView(source, R.id.sheyingfabu_zhongxing_price, "field 'sheyingfabuZhongxingPrice'");
    target.sheyingfabuZhongxingPrice = (TextView) finder.castView(view, R.id.sheyingfabu_zhongxing_price, "field 'sheyingfabuZhongxingPrice'");
    view = finder.findRequiredView(source, R.id.sheyingfabu_daxing_price, "field 'sheyingfabuDaxingPrice'");
    target.sheyingfabuDaxingPrice = (TextView) finder.castView(view, R.id.sheyingfabu_daxing_price, "field 'sheyingfabuDaxingPrice'");
    view = finder.findRequiredView(source, R.id.sheyingfabu_et_address, "field 'sheyingfabuEtAddress'");
    target.sheyingfabuEtAddress = (EditText) finder.castView(view, R.id.sheyingfabu_et_address, "field 'sheyingfabuEtAddress'");
    view = finder.findRequiredView(source, R.id.sheyingfabu_button, "field 'sheyingfabuButton'");
    target.sheyingfabuButton = (Button) finder.castView(view, R.id.sheyingfabu_button, "field 'sheyingfabuButton'");
    view = finder.findRequiredView(source, R.id.sheyingfabu_xiaoxing_rl, "field 'sheyingfabuXiaoxingRl'");
    target.sheyingfabuXiaoxingRl = (RelativeLayout) finder.castView(view, R.id.sheyingfabu_xiaoxing_rl, "field 'sheyingfabuXiaoxingRl'");
    view = finder.findRequiredView(source, R.id.sheyingfabu_zhongxing_rl, "field 'sheyingfabuZhongxingRl'");
    target.sheyingfabuZhongxingRl = (RelativeLayout) finder.castView(view, R.id.sheyingfabu_zhongxing_rl, "field 'sheyingfabuZhongxingRl'");
    view = finder.findRequiredView(source, R.id.sheyingfabu_daxing_rl, "field 'sheyingfabuDaxingRl'");
    target.sheyingfabuDaxingRl = (RelativeLayout) finder.castView(view, R.id.sheyingfabu_daxing_rl, "field 'sheyingfabuDaxingRl'");
    view = finder.findRequiredView(source, R.id.sheyingfabu_et_phone, "field 'sheyingfabuEtPhone'");
    target.sheyingfabuEtPhone = (EditText) finder.castView(view, R.id.sheyingfabu_et_phone, "field 'sheyingfabuEtPhone'");
    view = finder.findRequiredView(source, R.id.sheyingfabu_xiaoxing_name, "field 'sheyingfabuXiaoxingName'");
    target.sheyingfabuXiaoxingName = (TextView) finder.castView(view, R.id.sheyingfabu_xiaoxing_name, "field 'sheyingfabuXiaoxingName'");
    view = finder.findRequiredView(source, R.id.sheyingfabu_zhongxing_name, "field 'sheyingfabuZhongxingName'");
    target.sheyingfabuZhongxingName = (TextView) finder.castView(view, R.id.sheyingfabu_zhongxing_name, "field 'sheyingfabuZhongxingName'");
    view = finder.findRequiredView(source, R.id.sheyingfabu_daxing_name, "field 'sheyingfabuDaxingName'");
    target.sheyingfabuDaxingName = (TextView) finder.castView(view, R.id.sheyingfabu_daxing_name, "field 'sheyingfabuDaxingName'");
  }

  /**
   * This clears exactly the sixteen fields that bind sets, so the target stops holding view
   * references. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.sheyingfabuFabuBack = null;
    target.sheyingfabuEtName = null;
    target.sheyingfabuEtIdcard = null;
    target.sheyingfabuEtAboutme = null;
    target.sheyingfabuXiaoxingPrice = null;
    target.sheyingfabuZhongxingPrice = null;
    target.sheyingfabuDaxingPrice = null;
    target.sheyingfabuEtAddress = null;
    target.sheyingfabuButton = null;
    target.sheyingfabuXiaoxingRl = null;
    target.sheyingfabuZhongxingRl = null;
    target.sheyingfabuDaxingRl = null;
    target.sheyingfabuEtPhone = null;
    target.sheyingfabuXiaoxingName = null;
    target.sheyingfabuZhongxingName = null;
    target.sheyingfabuDaxingName = null;
  }
}
