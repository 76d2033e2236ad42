/*
 * Binds the three header views of HomeListAdapter.ViewHolder1 by id, and sets them back to null on
 * unbind. ButterKnife.bind, called from the ViewHolder1 constructor, finds this class by its name
 * and calls bind with the row view as source.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class HomeListAdapter$ViewHolder1$$ViewBinder<T extends HomeListAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind( final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted field name goes into its
        // error message.
        view = (View) finder.findRequiredView(source, R.id.more_text, "field 'moreText'");
        target.moreText = (TextView) finder.castView(view, R.id.more_text, "field 'moreText'");
        view = (View) finder.findRequiredView(source, R.id.more_rl, "field 'moreRl'");
        target.moreRl = (RelativeLayout) finder.castView(view, R.id.more_rl, "field 'moreRl'");
        view = (View) finder.findRequiredView(source, R.id.more_line2, "field 'moreLine2'");
        target.moreLine2 = (TextView) finder.castView(view, R.id.more_line2, "field 'moreLine2'");
    }

    @Override
    public void unbind(T target) {
        target.moreText = null;
        target.moreRl = null;
        target.moreLine2 = null;
    }
}
