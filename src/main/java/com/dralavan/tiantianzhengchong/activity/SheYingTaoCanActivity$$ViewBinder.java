/*
 * Binds the five views of SheYingTaoCanActivity's layout to that activity's fields by id, and sets
 * the fields back to null on unbind. findRequiredView fails when an id is missing from the layout,
 * and the quoted field name identifies the field in that error.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class SheYingTaoCanActivity$$ViewBinder<T extends SheYingTaoCanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and then cast to the target field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sheying_back, "field 'sheyingBack'");
    target.sheyingBack = finder.castView(view, R.id.sheying_back, "field 'sheyingBack'");
    view = finder.findRequiredView(source, R.id.sheying_commit, "field 'sheyingCommit'");
    target.sheyingCommit = finder.castView(view, R.id.sheying_commit, "field 'sheyingCommit'");
    view = finder.findRequiredView(source, R.id.sheying_title, "field 'sheyingTitle'");
    target.sheyingTitle = finder.castView(view, R.id.sheying_title, "field 'sheyingTitle'");
    view = finder.findRequiredView(source, R.id.sheying_price, "field 'sheyingPrice'");
    target.sheyingPrice = finder.castView(view, R.id.sheying_price, "field 'sheyingPrice'");
    view = finder.findRequiredView(source, R.id.sheying_miaoshu, "field 'sheyingMiaoshu'");
    target.sheyingMiaoshu = finder.castView(view, R.id.sheying_miaoshu, "field 'sheyingMiaoshu'");
  }

  /**
   * Releases the view references so the activity no longer holds them.
   */
  @Override public void unbind(T target) {
    target.sheyingBack = null;
    target.sheyingCommit = null;
    target.sheyingTitle = null;
    target.sheyingPrice = null;
    target.sheyingMiaoshu = null;
  }
}
