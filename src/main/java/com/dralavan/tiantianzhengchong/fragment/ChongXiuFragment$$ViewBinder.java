/*
 * Copies three required RelativeLayout views from the inflated view into the matching
 * ChongXiuFragment fields in bind, and sets those fields back to null in unbind. ButterKnife.bind
 * and ButterKnife.unbind in the fragment reach these two methods, so the fields are usable only
 * between those calls.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class ChongXiuFragment$$ViewBinder<T extends ChongXiuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in source, and the quoted field description names
    // the field in that failure. Each view is then cast to the field's type.
    view = finder.findRequiredView(source, R.id.cx_haoyoudongtai_rl, "field 'cxHaoyoudongtaiRl'");
    target.cxHaoyoudongtaiRl = finder.castView(view, R.id.cx_haoyoudongtai_rl, "field 'cxHaoyoudongtaiRl'");
    view = finder.findRequiredView(source, R.id.cx_hongchongbang_rl, "field 'cxHongchongbangRl'");
    target.cxHongchongbangRl = finder.castView(view, R.id.cx_hongchongbang_rl, "field 'cxHongchongbangRl'");
    view = finder.findRequiredView(source, R.id.cx_hongrenbang_rl, "field 'cxHongrenbangRl'");
    target.cxHongrenbangRl = finder.castView(view, R.id.cx_hongrenbang_rl, "field 'cxHongrenbangRl'");
  }

  @Override
  public void unbind(T target) {
    target.cxHaoyoudongtaiRl = null;
    target.cxHongchongbangRl = null;
    target.cxHongrenbangRl = null;
  }
}
