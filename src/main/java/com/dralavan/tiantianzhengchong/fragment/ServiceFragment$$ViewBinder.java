/*
 * Connects ServiceFragment's annotated view fields to its layout for ButterKnife. bind looks up
 * seven views by resource id in the source and stores each one on the target, cast to that field's
 * type. unbind sets those same seven fields back to null. ServiceFragment reaches bind through
 * ButterKnife.bind(this, rootView) in onCreateView and unbind through ButterKnife.unbind(this) in
 * onDestroyView, so the fields hold views only between those two calls.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class ServiceFragment$$ViewBinder<T extends com.dralavan.tiantianzhengchong.fragment.ServiceFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails on a missing id and castView fails on a wrong
   * view type, and both report the quoted field description, so a layout that drops or retypes one
   * of these views breaks binding instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fuwu_address, "field 'fuwuAddress'");
    target.fuwuAddress = (TextView) finder.castView(view, R.id.fuwu_address, "field 'fuwuAddress'");
    view = finder.findRequiredView(source, R.id.fuwu_address_rl, "field 'fuwuAddressRl'");
    target.fuwuAddressRl = (RelativeLayout) finder.castView(view, R.id.fuwu_address_rl, "field 'fuwuAddressRl'");
    view = finder.findRequiredView(source, R.id.fuwu_zhuangjiazaixian_rl, "field 'fuwuZhuangjiazaixianRl'");
    target.fuwuZhuangjiazaixianRl = (RelativeLayout) finder.castView(view, R.id.fuwu_zhuangjiazaixian_rl, "field 'fuwuZhuangjiazaixianRl'");
    view = finder.findRequiredView(source, R.id.fuwu_chongwuzixun_rl, "field 'fuwuChongwuzixunRl'");
    target.fuwuChongwuzixunRl = (RelativeLayout) finder.castView(view, R.id.fuwu_chongwuzixun_rl, "field 'fuwuChongwuzixunRl'");
    view = finder.findRequiredView(source, R.id.fuwu_tongchengfuwu_rl, "field 'fuwuTongchengfuwuRl'");
    target.fuwuTongchengfuwuRl = (RelativeLayout) finder.castView(view, R.id.fuwu_tongchengfuwu_rl, "field 'fuwuTongchengfuwuRl'");
    view = finder.findRequiredView(source, R.id.fuwu_listview, "field 'fuwuListview'");
    target.fuwuListview = (ListView) finder.castView(view, R.id.fuwu_listview, "field 'fuwuListview'");
    view = finder.findRequiredView(source, R.id.fuwu_xunchong_rl, "field 'fuwuXunchongRl'");
    target.fuwuXunchongRl = (RelativeLayout) finder.castView(view, R.id.fuwu_xunchong_rl, "field 'fuwuXunchongRl'");
  }

  /**
   * Clears exactly the fields that bind set, so the fragment no longer refers to views of a
   * destroyed layout.
   */
  @Override public void unbind(T target) {
    target.fuwuAddress = null;
    target.fuwuAddressRl = null;
    target.fuwuZhuangjiazaixianRl = null;
    target.fuwuChongwuzixunRl = null;
    target.fuwuTongchengfuwuRl = null;
    target.fuwuListview = null;
    target.fuwuXunchongRl = null;
  }
}
