/*
 * Binds seven views of a MyFaBuActivity: bind looks each id up in the source, casts it to the
 * field's type and stores it in the matching field, and unbind sets the same seven fields back to
 * null. bind has to run after the layout with these ids is in place, because a required lookup
 * that finds no view throws an exception naming the field.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class MyFaBuActivity$$ViewBinder<T extends MyFaBuActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the seven steps reuses the one local view: findRequiredView fetches the view by id,
   * and castView converts it to the field's declared type (ImageButton, Button, FrameLayout or
   * TextView) before it is assigned. The quoted text only labels the field in error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myfabu_back, "field 'myfabuBack'");
    target.myfabuBack = finder.castView(view, R.id.myfabu_back, "field 'myfabuBack'");
    view = finder.findRequiredView(source, R.id.myfabu_quanbu, "field 'myfabuQuanbu'");
    target.myfabuQuanbu = finder.castView(view, R.id.myfabu_quanbu, "field 'myfabuQuanbu'");
    view = finder.findRequiredView(source, R.id.myfabu_yiyuyue, "field 'myfabuYiyuyue'");
    target.myfabuYiyuyue = finder.castView(view, R.id.myfabu_yiyuyue, "field 'myfabuYiyuyue'");
    view = finder.findRequiredView(source, R.id.myfabu_yiwancheng, "field 'myfabuYiwancheng'");
    target.myfabuYiwancheng = finder.castView(view, R.id.myfabu_yiwancheng, "field 'myfabuYiwancheng'");
    view = finder.findRequiredView(source, R.id.myfabu_yiquxiao, "field 'myfabuYiquxiao'");
    target.myfabuYiquxiao = finder.castView(view, R.id.myfabu_yiquxiao, "field 'myfabuYiquxiao'");
    view = finder.findRequiredView(source, R.id.myfabu_content, "field 'myfabuContent'");
    target.myfabuContent = finder.castView(view, R.id.myfabu_content, "field 'myfabuContent'");
    view = finder.findRequiredView(source, R.id.myfabu_title, "field 'myfabuTitle'");
    target.myfabuTitle = finder.castView(view, R.id.myfabu_title, "field 'myfabuTitle'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity no longer holds references to its
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.myfabuBack = null;
    target.myfabuQuanbu = null;
    target.myfabuYiyuyue = null;
    target.myfabuYiwancheng = null;
    target.myfabuYiquxiao = null;
    target.myfabuContent = null;
    target.myfabuTitle = null;
  }
}
