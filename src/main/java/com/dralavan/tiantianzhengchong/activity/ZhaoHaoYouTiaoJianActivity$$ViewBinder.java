/*
 * Binds the five views of ZhaoHaoYouTiaoJianActivity by id into its fields for ButterKnife.bind,
 * and clears them again in unbind.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class ZhaoHaoYouTiaoJianActivity$$ViewBinder<T extends com.dralavan.tiantianzhengchong.activity.ZhaoHaoYouTiaoJianActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which reports an id missing from the layout as
   * an error, then cast with castView to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zhy_tj_back, "field 'zhyTjBack'");
    target.zhyTjBack = finder.castView(view, R.id.zhy_tj_back, "field 'zhyTjBack'");
    view = finder.findRequiredView(source, R.id.zhy_tj_commit, "field 'zhyTjCommit'");
    target.zhyTjCommit = finder.castView(view, R.id.zhy_tj_commit, "field 'zhyTjCommit'");
    view = finder.findRequiredView(source, R.id.zhy_tj_nv, "field 'zhyTjNv'");
    target.zhyTjNv = finder.castView(view, R.id.zhy_tj_nv, "field 'zhyTjNv'");
    view = finder.findRequiredView(source, R.id.zhy_tj_nan, "field 'zhyTjNan'");
    target.zhyTjNan = finder.castView(view, R.id.zhy_tj_nan, "field 'zhyTjNan'");
    view = finder.findRequiredView(source, R.id.zhy_tj_qb, "field 'zhyTjQb'");
    target.zhyTjQb = finder.castView(view, R.id.zhy_tj_qb, "field 'zhyTjQb'");
  }

  /**
   * Nulls every bound field so target no longer references the views.
   */
  @Override public void unbind(T target) {
    target.zhyTjBack = null;
    target.zhyTjCommit = null;
    target.zhyTjNv = null;
    target.zhyTjNan = null;
    target.zhyTjQb = null;
  }
}
