/*
 * Connects the pairing publish activity's view fields to its layout. bind looks up every required
 * view id inside the given source, casts it and stores it in the matching field of the target.
 * unbind sets each of those same fields back to null. The target's layout must already be inflated
 * when bind runs, and the activity ensures this by calling ButterKnife.bind after setContentView
 * in onCreate.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

/**
 * The type parameter lets this binder serve FabuChunZhongPeiDuiActivity or any subclass. Each
 * assignment writes a package-visible field of the target directly, so the fields must keep
 * package or wider visibility.
 */
public class FabuChunZhongPeiDuiActivity$$ViewBinder<T extends FabuChunZhongPeiDuiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view variable is reused: each lookup result is cast and stored before the next
    // lookup overwrites it.
    View view;
    // findRequiredView fails with an error quoting the field description when the id is absent
    // from the source, so every id listed here must exist in the inflated layout. castView reports
    // the same description when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.lingyangfabu_fabu_back, "field 'lingyangfabuFabuBack'");
    target.lingyangfabuFabuBack = finder.castView(view, R.id.lingyangfabu_fabu_back, "field 'lingyangfabuFabuBack'");
    view = finder.findRequiredView(source, R.id.lingyangfabu_fabu_textview, "field 'lingyangfabuFabuTextview'");
    target.lingyangfabuFabuTextview = finder.castView(view, R.id.lingyangfabu_fabu_textview, "field 'lingyangfabuFabuTextview'");
    view = finder.findRequiredView(source, R.id.lingyangfabu_et_name, "field 'lingyangfabuEtName'");
    target.lingyangfabuEtName = finder.castView(view, R.id.lingyangfabu_et_name, "field 'lingyangfabuEtName'");
    view = finder.findRequiredView(source, R.id.lingyangfabu_et_aboutme, "field 'lingyangfabuEtAboutme'");
    target.lingyangfabuEtAboutme = finder.castView(view, R.id.lingyangfabu_et_aboutme, "field 'lingyangfabuEtAboutme'");
    // The four radio buttons for gender and pedigree are bound like the text fields. The activity
    // attaches their click handling later, in initview.
    view = finder.findRequiredView(source, R.id.login_msg_mu, "field 'loginMsgMu'");
    target.loginMsgMu = finder.castView(view, R.id.login_msg_mu, "field 'loginMsgMu'");
    view = finder.findRequiredView(source, R.id.login_msg_gong, "field 'loginMsgGong'");
    target.loginMsgGong = finder.castView(view, R.id.login_msg_gong, "field 'loginMsgGong'");
    view = finder.findRequiredView(source, R.id.login_msg_yes, "field 'loginMsgYes'");
    target.loginMsgYes = finder.castView(view, R.id.login_msg_yes, "field 'loginMsgYes'");
    view = finder.findRequiredView(source, R.id.login_msg_no, "field 'loginMsgNo'");
    target.loginMsgNo = finder.castView(view, R.id.login_msg_no, "field 'loginMsgNo'");
    view = finder.findRequiredView(source, R.id.lingyangfabu_chongwuzhonglei_tv, "field 'lingyangfabuChongwuzhongleiTv'");
    target.lingyangfabuChongwuzhongleiTv = finder.castView(view, R.id.lingyangfabu_chongwuzhonglei_tv, "field 'lingyangfabuChongwuzhongleiTv'");
    view = finder.findRequiredView(source, R.id.lingyangfabu_chongwuzhonglei_rl, "field 'lingyangfabuChongwuzhongleiRl'");
    target.lingyangfabuChongwuzhongleiRl = finder.castView(view, R.id.lingyangfabu_chongwuzhonglei_rl, "field 'lingyangfabuChongwuzhongleiRl'");
    view = finder.findRequiredView(source, R.id.lingyangfabu_chushengriqi_tv, "field 'lingyangfabuChushengriqiTv'");
    target.lingyangfabuChushengriqiTv = finder.castView(view, R.id.lingyangfabu_chushengriqi_tv, "field 'lingyangfabuChushengriqiTv'");
    view = finder.findRequiredView(source, R.id.lingyangfabu_chushengriqi_rl, "field 'lingyangfabuChushengriqiRl'");
    target.lingyangfabuChushengriqiRl = finder.castView(view, R.id.lingyangfabu_chushengriqi_rl, "field 'lingyangfabuChushengriqiRl'");
    view = finder.findRequiredView(source, R.id.lingyangfabu_address, "field 'lingyangfabuAddress'");
    target.lingyangfabuAddress = finder.castView(view, R.id.lingyangfabu_address, "field 'lingyangfabuAddress'");
    view = finder.findRequiredView(source, R.id.lingyangfabu_et_address, "field 'lingyangfabuEtAddress'");
    target.lingyangfabuEtAddress = finder.castView(view, R.id.lingyangfabu_et_address, "field 'lingyangfabuEtAddress'");
    view = finder.findRequiredView(source, R.id.lingyangfabu_button, "field 'lingyangfabuButton'");
    target.lingyangfabuButton = finder.castView(view, R.id.lingyangfabu_button, "field 'lingyangfabuButton'");
    view = finder.findRequiredView(source, R.id.lingyangfabu_et_phone, "field 'lingyangfabuEtPhone'");
    target.lingyangfabuEtPhone = finder.castView(view, R.id.lingyangfabu_et_phone, "field 'lingyangfabuEtPhone'");
    view = finder.findRequiredView(source, R.id.lingyangfabu_et_price, "field 'lingyangfabuEtPrice'");
    target.lingyangfabuEtPrice = finder.castView(view, R.id.lingyangfabu_et_price, "field 'lingyangfabuEtPrice'");
  }

  @Override
  public void unbind(T target) {
    target.lingyangfabuFabuBack = null;
    target.lingyangfabuFabuTextview = null;
    target.lingyangfabuEtName = null;
    target.lingyangfabuEtAboutme = null;
    target.loginMsgMu = null;
    target.loginMsgGong = null;
    target.loginMsgYes = null;
    target.loginMsgNo = null;
    target.lingyangfabuChongwuzhongleiTv = null;
    target.lingyangfabuChongwuzhongleiRl = null;
    target.lingyangfabuChushengriqiTv = null;
    target.lingyangfabuChushengriqiRl = null;
    target.lingyangfabuAddress = null;
    target.lingyangfabuEtAddress = null;
    target.lingyangfabuButton = null;
    target.lingyangfabuEtPhone = null;
    target.lingyangfabuEtPrice = null;
  }
}
