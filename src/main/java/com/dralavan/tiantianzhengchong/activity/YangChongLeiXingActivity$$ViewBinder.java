/*
 * Connects the four view fields of YangChongLeiXingActivity to views in its layout, and releases
 * them again. bind resolves each id against source, casts the view and assigns it to the target's
 * field; unbind clears the same four fields.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dralavan.tiantianzhengchong.R;

public class YangChongLeiXingActivity$$ViewBinder<T extends com.dralavan.tiantianzhengchong
        .activity.YangChongLeiXingActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source. The quoted field description
        // is what that error names, so a layout lacking any of these ids stops binding at that
        // point.
        view = finder.findRequiredView(source, R.id.common_left_imageView, "field " +
                "'commonLeftImageView'");
        target.commonLeftImageView = finder.castView(view, R.id.common_left_imageView,
                "field 'commonLeftImageView'");
        view = finder.findRequiredView(source, R.id.common_center_textView, "field " +
                "'commonCenterTextView'");
        target.commonCenterTextView = finder.castView(view, R.id.common_center_textView, "field " +
                "'commonCenterTextView'");
        view = finder.findRequiredView(source, R.id.common_right_textView, "field " +
                "'commonRightTextView'");
        target.commonRightTextView = finder.castView(view, R.id.common_right_textView, "field " +
                "'commonRightTextView'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field bound above lets the activity drop its view references. A field
        // added to bind needs a matching line here.
        target.commonLeftImageView = null;
        target.commonCenterTextView = null;
        target.commonRightTextView = null;
        target.listview = null;
    }
}
