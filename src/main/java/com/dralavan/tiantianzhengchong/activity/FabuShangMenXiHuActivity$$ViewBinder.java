/*
 * Copies views out of an inflated layout into the form activity's widget fields, and later clears
 * them, under ButterKnife's binder contract. bind runs once the layout exists; the activity
 * reaches it through ButterKnife.bind(this) right after setContentView. Each step looks up one id
 * in source and casts the result to the field's declared type. unbind nulls the same eighteen
 * fields so the activity no longer holds its views. Both methods list the same fields, so a field
 * added to one belongs in the other as well.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

/**
 * The type bound lets this binder serve the activity or any subclass of it, since it only assigns
 * fields declared on that activity; those fields are package-private so this class, in the same
 * package, can write them directly.
 */
public class FabuShangMenXiHuActivity$$ViewBinder<T extends FabuShangMenXiHuActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides how source is searched, so the same steps work whether source is an activity or a
   * view; each lookup is independent, so the order of the pairs does not change the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted field description in its message, when the id is
    // not in the layout, so a renamed or removed id fails here at bind time rather than as a null
    // field later.
    view = finder.findRequiredView(source, R.id.shangmenxihufabu_fabu_back, "field 'shangmenxihufabuFabuBack'");
    // castView turns the found View into the field's type, an ImageView here; a widget of another
    // type under this id makes it throw instead of assigning.
    target.shangmenxihufabuFabuBack = finder.castView(view, R.id.shangmenxihufabu_fabu_back, "field 'shangmenxihufabuFabuBack'");
    view = finder.findRequiredView(source, R.id.shangmenxihufabu_et_name, "field 'shangmenxihufabuEtName'");
    target.shangmenxihufabuEtName = finder.castView(view, R.id.shangmenxihufabu_et_name, "field 'shangmenxihufabuEtName'");
    view = finder.findRequiredView(source, R.id.shangmenxihufabu_et_idcard, "field 'shangmenxihufabuEtIdcard'");
    target.shangmenxihufabuEtIdcard = finder.castView(view, R.id.shangmenxihufabu_et_idcard, "field 'shangmenxihufabuEtIdcard'");
    view = finder.findRequiredView(source, R.id.shangmenxihufabu_et_aboutme, "field 'shangmenxihufabuEtAboutme'");
    target.shangmenxihufabuEtAboutme = finder.castView(view, R.id.shangmenxihufabu_et_aboutme, "field 'shangmenxihufabuEtAboutme'");
    view = finder.findRequiredView(source, R.id.shangmenxihufabu_et_address, "field 'shangmenxihufabuEtAddress'");
    target.shangmenxihufabuEtAddress = finder.castView(view, R.id.shangmenxihufabu_et_address, "field 'shangmenxihufabuEtAddress'");
    view = finder.findRequiredView(source, R.id.shangmenxihufabu_button, "field 'shangmenxihufabuButton'");
    target.shangmenxihufabuButton = finder.castView(view, R.id.shangmenxihufabu_button, "field 'shangmenxihufabuButton'");
    view = finder.findRequiredView(source, R.id.shangmenxihufabu_et_phone, "field 'shangmenxihufabuEtPhone'");
    target.shangmenxihufabuEtPhone = finder.castView(view, R.id.shangmenxihufabu_et_phone, "field 'shangmenxihufabuEtPhone'");
    view = finder.findRequiredView(source, R.id.shangmenxihufabu_xizao_xiaoxing_price, "field 'shangmenxihufabuXizaoXiaoxingPrice'");
    target.shangmenxihufabuXizaoXiaoxingPrice = finder.castView(view, R.id.shangmenxihufabu_xizao_xiaoxing_price, "field 'shangmenxihufabuXizaoXiaoxingPrice'");
    view = finder.findRequiredView(source, R.id.shangmenxihufabu_meirong_zhongxing_price, "field 'shangmenxihufabuMeirongZhongxingPrice'");
    target.shangmenxihufabuMeirongZhongxingPrice = finder.castView(view, R.id.shangmenxihufabu_meirong_zhongxing_price, "field 'shangmenxihufabuMeirongZhongxingPrice'");
    view = finder.findRequiredView(source, R.id.shangmenxihufabu_meirong_daxing_price, "field 'shangmenxihufabuMeirongDaxingPrice'");
    target.shangmenxihufabuMeirongDaxingPrice = finder.castView(view, R.id.shangmenxihufabu_meirong_daxing_price, "field 'shangmenxihufabuMeirongDaxingPrice'");
    view = finder.findRequiredView(source, R.id.shangmenxihufabu_meirong_xiaoxing_price, "field 'shangmenxihufabuMeirongXiaoxingPrice'");
    target.shangmenxihufabuMeirongXiaoxingPrice = finder.castView(view, R.id.shangmenxihufabu_meirong_xiaoxing_price, "field 'shangmenxihufabuMeirongXiaoxingPrice'");
    view = finder.findRequiredView(source, R.id.shangmenxihufabu_xizao_zhongxing_price, "field 'shangmenxihufabuXizaoZhongxingPrice'");
    target.shangmenxihufabuXizaoZhongxingPrice = finder.castView(view, R.id.shangmenxihufabu_xizao_zhongxing_price, "field 'shangmenxihufabuXizaoZhongxingPrice'");
    view = finder.findRequiredView(source, R.id.shangmenxihufabu_xizao_daxing_price, "field 'shangmenxihufabuXizaoDaxingPrice'");
    target.shangmenxihufabuXizaoDaxingPrice = finder.castView(view, R.id.shangmenxihufabu_xizao_daxing_price, "field 'shangmenxihufabuXizaoDaxingPrice'");
    view = finder.findRequiredView(source, R.id.shangmenxihufabu_timao_xiaoxing_price, "field 'shangmenxihufabuTimaoXiaoxingPrice'");
    target.shangmenxihufabuTimaoXiaoxingPrice = finder.castView(view, R.id.shangmenxihufabu_timao_xiaoxing_price, "field 'shangmenxihufabuTimaoXiaoxingPrice'");
    view = finder.findRequiredView(source, R.id.shangmenxihufabu_timao_zhongxing_price, "field 'shangmenxihufabuTimaoZhongxingPrice'");
    target.shangmenxihufabuTimaoZhongxingPrice = finder.castView(view, R.id.shangmenxihufabu_timao_zhongxing_price, "field 'shangmenxihufabuTimaoZhongxingPrice'");
    view = finder.findRequiredView(source, R.id.shangmenxihufabu_timao_daxing_price, "field 'shangmenxihufabuTimaoDaxingPrice'");
    target.shangmenxihufabuTimaoDaxingPrice = finder.castView(view, R.id.shangmenxihufabu_timao_daxing_price, "field 'shangmenxihufabuTimaoDaxingPrice'");
    // These two back the agreement step: the activity listens on the checkbox and opens the
    // agreement screen from the text view, so both must be bound before its listeners are
    // attached.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.xieyi, "field 'xieyi'");
    target.xieyi = finder.castView(view, R.id.xieyi, "field 'xieyi'");
  }

  /**
   * After this every bound field is null, so a listener or network callback that still reaches one
   * of them would fail with a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.shangmenxihufabuFabuBack = null;
    target.shangmenxihufabuEtName = null;
    target.shangmenxihufabuEtIdcard = null;
    target.shangmenxihufabuEtAboutme = null;
    target.shangmenxihufabuEtAddress = null;
    target.shangmenxihufabuButton = null;
    target.shangmenxihufabuEtPhone = null;
    target.shangmenxihufabuXizaoXiaoxingPrice = null;
    target.shangmenxihufabuMeirongZhongxingPrice = null;
    target.shangmenxihufabuMeirongDaxingPrice = null;
    target.shangmenxihufabuMeirongXiaoxingPrice = null;
    target.shangmenxihufabuXizaoZhongxingPrice = null;
    target.shangmenxihufabuXizaoDaxingPrice = null;
    target.shangmenxihufabuTimaoXiaoxingPrice = null;
    target.shangmenxihufabuTimaoZhongxingPrice = null;
    target.shangmenxihufabuTimaoDaxingPrice = null;
    target.checkbox = null;
    target.xieyi = null;
  }
}
