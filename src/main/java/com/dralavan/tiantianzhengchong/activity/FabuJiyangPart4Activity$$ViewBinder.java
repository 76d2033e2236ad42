/*
 * Fills the view fields of a FabuJiyangPart4Activity from its layout and clears them again. bind
 * looks up each of the thirteen ids in source through the ButterKnife finder, casts the view to
 * the declared widget type and assigns it to the matching field on target, and unbind sets those
 * same fields back to null. ButterKnife uses this class when the activity binds itself, so every
 * field is set before any listener code in the activity reads it.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class FabuJiyangPart4Activity$$ViewBinder<T extends FabuJiyangPart4Activity> implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Reused for each lookup; it holds the found view only until the cast assigns it to its
		// field.
		View view;
		view = (View) finder.findRequiredView(source, R.id.jiyangfabu_fabu_back, "field 'jiyangfabuFabuBack'");
		target.jiyangfabuFabuBack = (ImageView) finder.castView(view, R.id.jiyangfabu_fabu_back, "field 'jiyangfabuFabuBack'");
		view = (View) finder.findRequiredView(source, R.id.jiyangfabu_fabu_textview, "field 'jiyangfabuFabuTextview'");
		target.jiyangfabuFabuTextview = (TextView) finder.castView(view, R.id.jiyangfabu_fabu_textview, "field 'jiyangfabuFabuTextview'");
		view = (View) finder.findRequiredView(source, R.id.fabu_biaoqian_img, "field 'fabuBiaoqianImg'");
		target.fabuBiaoqianImg = (ImageView) finder.castView(view, R.id.fabu_biaoqian_img, "field 'fabuBiaoqianImg'");
		view = (View) finder.findRequiredView(source, R.id.lijiyuyue_tv_kssj, "field 'lijiyuyueTvKssj'");
		target.lijiyuyueTvKssj = (TextView) finder.castView(view, R.id.lijiyuyue_tv_kssj, "field 'lijiyuyueTvKssj'");
		view = (View) finder.findRequiredView(source, R.id.lijiyuyue_rl_kssj, "field 'lijiyuyueRlKssj'");
		target.lijiyuyueRlKssj = (RelativeLayout) finder.castView(view, R.id.lijiyuyue_rl_kssj, "field 'lijiyuyueRlKssj'");
		view = (View) finder.findRequiredView(source, R.id.fabu_jieshu_img, "field 'fabuJieshuImg'");
		target.fabuJieshuImg = (ImageView) finder.castView(view, R.id.fabu_jieshu_img, "field 'fabuJieshuImg'");
		view = (View) finder.findRequiredView(source, R.id.lijiyuyue_tv_jssj, "field 'lijiyuyueTvJssj'");
		target.lijiyuyueTvJssj = (TextView) finder.castView(view, R.id.lijiyuyue_tv_jssj, "field 'lijiyuyueTvJssj'");
		view = (View) finder.findRequiredView(source, R.id.lijiyuyue_rl_jssj, "field 'lijiyuyueRlJssj'");
		target.lijiyuyueRlJssj = (RelativeLayout) finder.castView(view, R.id.lijiyuyue_rl_jssj, "field 'lijiyuyueRlJssj'");
		view = (View) finder.findRequiredView(source, R.id.dailiufabu_sv, "field 'dailiufabuSv'");
		target.dailiufabuSv = (ScrollView) finder.castView(view, R.id.dailiufabu_sv, "field 'dailiufabuSv'");
		view = (View) finder.findRequiredView(source, R.id.jiyangfabu_button_back, "field 'jiyangfabuButtonBack'");
		target.jiyangfabuButtonBack = (Button) finder.castView(view, R.id.jiyangfabu_button_back, "field 'jiyangfabuButtonBack'");
		view = (View) finder.findRequiredView(source, R.id.jiyangfabu_button_next, "field 'jiyangfabuButtonNext'");
		target.jiyangfabuButtonNext = (Button) finder.castView(view, R.id.jiyangfabu_button_next, "field 'jiyangfabuButtonNext'");
		view = (View) finder.findRequiredView(source, R.id.jiyangfabu_ll, "field 'jiyangfabuLl'");
		target.jiyangfabuLl = (LinearLayout) finder.castView(view, R.id.jiyangfabu_ll, "field 'jiyangfabuLl'");
		// The EditText is bound like the others; the activity later gives it a null key listener.
		view = (View) finder.findRequiredView(source, R.id.et, "field 'et'");
		target.et = (EditText) finder.castView(view, R.id.et, "field 'et'");
	}

	@Override
	public void unbind(T target) {
		target.jiyangfabuFabuBack = null;
		target.jiyangfabuFabuTextview = null;
		target.fabuBiaoqianImg = null;
		target.lijiyuyueTvKssj = null;
		target.lijiyuyueRlKssj = null;
		target.fabuJieshuImg = null;
		target.lijiyuyueTvJssj = null;
		target.lijiyuyueRlJssj = null;
		target.dailiufabuSv = null;
		target.jiyangfabuButtonBack = null;
		target.jiyangfabuButtonNext = null;
		target.jiyangfabuLl = null;
		target.et = null;
	}
}
