/*
 * Connects the seven view fields of YuYueMineActivity to views looked up by id in source: the back
 * button, four tab buttons, the fragment container and the title. unbind clears them again. Each
 * lookup is followed by a cast to the field's declared type.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dralavan.tiantianzhengchong.R;

public class YuYueMineActivity$$ViewBinder<T extends com.dralavan.tiantianzhengchong.activity
        .YuYueMineActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw, and a view of the wrong type makes castView
        // throw. The field description string is what those error messages name.
        view = finder.findRequiredView(source, R.id.myfabu_back, "field 'myfabuBack'");
        target.myfabuBack = finder.castView(view, R.id.myfabu_back, "field 'myfabuBack'");
        view = finder.findRequiredView(source, R.id.myfabu_quanbu, "field 'myfabuQuanbu'");
        target.myfabuQuanbu = finder.castView(view, R.id.myfabu_quanbu, "field 'myfabuQuanbu'");
        view = finder.findRequiredView(source, R.id.myfabu_yiyuyue, "field 'myfabuYiyuyue'");
        target.myfabuYiyuyue = finder.castView(view, R.id.myfabu_yiyuyue, "field 'myfabuYiyuyue'");
        view = finder.findRequiredView(source, R.id.myfabu_yiwancheng, "field 'myfabuYiwancheng'");
        target.myfabuYiwancheng = finder.castView(view, R.id.myfabu_yiwancheng, "field " +
                "'myfabuYiwancheng'");
        view = finder.findRequiredView(source, R.id.myfabu_yiquxiao, "field 'myfabuYiquxiao'");
        target.myfabuYiquxiao = finder.castView(view, R.id.myfabu_yiquxiao, "field 'myfabuYiquxiao'");
        view = finder.findRequiredView(source, R.id.myfabu_content, "field 'myfabuContent'");
        target.myfabuContent = finder.castView(view, R.id.myfabu_content, "field 'myfabuContent'");
        view = finder.findRequiredView(source, R.id.myfabu_title, "field 'myfabuTitle'");
        target.myfabuTitle = finder.castView(view, R.id.myfabu_title, "field 'myfabuTitle'");
    }

    @Override
    public void unbind(T target) {
        // Clearing all seven fields releases the views held by the activity; keep this list in
        // step with bind.
        target.myfabuBack = null;
        target.myfabuQuanbu = null;
        target.myfabuYiyuyue = null;
        target.myfabuYiwancheng = null;
        target.myfabuYiquxiao = null;
        target.myfabuContent = null;
        target.myfabuTitle = null;
    }
}
