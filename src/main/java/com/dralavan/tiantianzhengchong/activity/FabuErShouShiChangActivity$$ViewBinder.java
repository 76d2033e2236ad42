/*
 * Binds FabuErShouShiChangActivity's annotated view fields for ButterKnife. bind runs when
 * ButterKnife.bind(this) is called after setContentView, looks up each view id in the activity's
 * layout, casts it to the field's type and stores it on the target; unbind sets the same fields
 * back to null. Every field in the activity that has an annotation must appear in both methods, or
 * it stays null or keeps a stale view.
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
 * The type parameter lets the same binder serve the activity and any subclass of it, since every
 * field written here is declared in FabuErShouShiChangActivity.
 */
public class FabuErShouShiChangActivity$$ViewBinder<T extends FabuErShouShiChangActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local view variable is reused for each lookup, so the lookup and cast steps for each
    // field must stay in adjacent pairs.
    View view;
    // findRequiredView treats a missing id as an error instead of returning null. The field
    // description passed with it names the field in that error, so it must match the field name.
    view = finder.findRequiredView(source, R.id.ershoushichangfabu_fabu_back, "field 'ershoushichangfabuFabuBack'");
    // castView converts the found view to the field's declared type, such as ImageView here, and
    // uses the same id and description if the view is of the wrong type.
    target.ershoushichangfabuFabuBack = finder.castView(view, R.id.ershoushichangfabu_fabu_back, "field 'ershoushichangfabuFabuBack'");
    view = finder.findRequiredView(source, R.id.ershoushichangfabu_fabu_textview, "field 'ershoushichangfabuFabuTextview'");
    target.ershoushichangfabuFabuTextview = finder.castView(view, R.id.ershoushichangfabu_fabu_textview, "field 'ershoushichangfabuFabuTextview'");
    view = finder.findRequiredView(source, R.id.ershoushichangfabu_et_name, "field 'ershoushichangfabuEtName'");
    target.ershoushichangfabuEtName = finder.castView(view, R.id.ershoushichangfabu_et_name, "field 'ershoushichangfabuEtName'");
    view = finder.findRequiredView(source, R.id.ershoushichangfabu_et_idcard, "field 'ershoushichangfabuEtIdcard'");
    target.ershoushichangfabuEtIdcard = finder.castView(view, R.id.ershoushichangfabu_et_idcard, "field 'ershoushichangfabuEtIdcard'");
    view = finder.findRequiredView(source, R.id.ershoushichangfabu_et_aboutme, "field 'ershoushichangfabuEtAboutme'");
    target.ershoushichangfabuEtAboutme = finder.castView(view, R.id.ershoushichangfabu_et_aboutme, "field 'ershoushichangfabuEtAboutme'");
    view = finder.findRequiredView(source, R.id.ershoushichangfabu_jiatingleixing_tv, "field 'ershoushichangfabuJiatingleixingTv'");
    target.ershoushichangfabuJiatingleixingTv = finder.castView(view, R.id.ershoushichangfabu_jiatingleixing_tv, "field 'ershoushichangfabuJiatingleixingTv'");
    view = finder.findRequiredView(source, R.id.ershoushichangfabu_jiatingleixing_rl, "field 'ershoushichangfabuJiatingleixingRl'");
    target.ershoushichangfabuJiatingleixingRl = finder.castView(view, R.id.ershoushichangfabu_jiatingleixing_rl, "field 'ershoushichangfabuJiatingleixingRl'");
    view = finder.findRequiredView(source, R.id.ershoushichangfabu_huanjingshebei_tv, "field 'ershoushichangfabuHuanjingshebeiTv'");
    target.ershoushichangfabuHuanjingshebeiTv = finder.castView(view, R.id.ershoushichangfabu_huanjingshebei_tv, "field 'ershoushichangfabuHuanjingshebeiTv'");
    view = finder.findRequiredView(source, R.id.ershoushichangfabu_huanjingshebei_rl, "field 'ershoushichangfabuHuanjingshebeiRl'");
    target.ershoushichangfabuHuanjingshebeiRl = finder.castView(view, R.id.ershoushichangfabu_huanjingshebei_rl, "field 'ershoushichangfabuHuanjingshebeiRl'");
    view = finder.findRequiredView(source, R.id.ershoushichangfabu_zhuangrang_price, "field 'ershoushichangfabuZhuangrangPrice'");
    target.ershoushichangfabuZhuangrangPrice = finder.castView(view, R.id.ershoushichangfabu_zhuangrang_price, "field 'ershoushichangfabuZhuangrangPrice'");
    view = finder.findRequiredView(source, R.id.ershoushichangfabu_yuanjia_price, "field 'ershoushichangfabuYuanjiaPrice'");
    target.ershoushichangfabuYuanjiaPrice = finder.castView(view, R.id.ershoushichangfabu_yuanjia_price, "field 'ershoushichangfabuYuanjiaPrice'");
    view = finder.findRequiredView(source, R.id.ershoushichangfabu_et_address, "field 'ershoushichangfabuEtAddress'");
    target.ershoushichangfabuEtAddress = finder.castView(view, R.id.ershoushichangfabu_et_address, "field 'ershoushichangfabuEtAddress'");
    view = finder.findRequiredView(source, R.id.ershoushichangfabu_button, "field 'ershoushichangfabuButton'");
    target.ershoushichangfabuButton = finder.castView(view, R.id.ershoushichangfabu_button, "field 'ershoushichangfabuButton'");
    view = finder.findRequiredView(source, R.id.ershoushichangfabu_et_phone, "field 'ershoushichangfabuEtPhone'");
    target.ershoushichangfabuEtPhone = finder.castView(view, R.id.ershoushichangfabu_et_phone, "field 'ershoushichangfabuEtPhone'");
  }

  /**
   * Clears each bound field so the target no longer holds the views; the activity must not use
   * these fields after unbind runs.
   */
  @Override
  public void unbind(T target) {
    target.ershoushichangfabuFabuBack = null;
    target.ershoushichangfabuFabuTextview = null;
    target.ershoushichangfabuEtName = null;
    target.ershoushichangfabuEtIdcard = null;
    target.ershoushichangfabuEtAboutme = null;
    target.ershoushichangfabuJiatingleixingTv = null;
    target.ershoushichangfabuJiatingleixingRl = null;
    target.ershoushichangfabuHuanjingshebeiTv = null;
    target.ershoushichangfabuHuanjingshebeiRl = null;
    target.ershoushichangfabuZhuangrangPrice = null;
    target.ershoushichangfabuYuanjiaPrice = null;
    target.ershoushichangfabuEtAddress = null;
    target.ershoushichangfabuButton = null;
    target.ershoushichangfabuEtPhone = null;
  }
}
