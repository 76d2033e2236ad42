/*
 * Connects eleven view fields of ZJHomeActivity to views found by id in source: the header bar
 * views, the profile image, several text views and the root layout. unbind sets all of them back
 * to null. Every field goes through the same two steps: a required lookup that fails if the id is
 * missing, then a cast to the field's declared type.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;

public class ZJHomeActivity$$ViewBinder<T extends com.dralavan.tiantianzhengchong.activity.ZJHomeActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // Binding runs top to bottom, so the first missing or mistyped view throws and leaves the
        // later fields unassigned. The quoted description names the field in that error.
        view = finder.findRequiredView(source, R.id.common_left_imageView, "field 'commonLeftImageView'");
        target.commonLeftImageView = finder.castView(view, R.id.common_left_imageView, "field 'commonLeftImageView'");
        view = finder.findRequiredView(source, R.id.common_center_textView, "field 'commonCenterTextView'");
        target.commonCenterTextView = finder.castView(view, R.id.common_center_textView, "field 'commonCenterTextView'");
        view = finder.findRequiredView(source, R.id.common_right_textView, "field 'commonRightTextView'");
        target.commonRightTextView = finder.castView(view, R.id.common_right_textView, "field 'commonRightTextView'");
        view = finder.findRequiredView(source, R.id.common_right_imageView, "field 'commonRightImageView'");
        target.commonRightImageView = finder.castView(view, R.id.common_right_imageView, "field 'commonRightImageView'");
        view = finder.findRequiredView(source, R.id.common_line_textView, "field 'commonLineTextView'");
        target.commonLineTextView = finder.castView(view, R.id.common_line_textView, "field 'commonLineTextView'");
        // The head_image view must be a SimpleDraweeView, because the activity sets its picture
        // from a URI.
        view = finder.findRequiredView(source, R.id.head_image, "field 'headImage'");
        target.headImage = finder.castView(view, R.id.head_image, "field 'headImage'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.zhuangchang, "field 'zhuangchang'");
        target.zhuangchang = finder.castView(view, R.id.zhuangchang, "field 'zhuangchang'");
        view = finder.findRequiredView(source, R.id.gerenjianjie, "field 'gerenjianjie'");
        target.gerenjianjie = finder.castView(view, R.id.gerenjianjie, "field 'gerenjianjie'");
        // activity_zjhome must exist in the layout as a LinearLayout or this cast fails.
        view = finder.findRequiredView(source, R.id.activity_zjhome, "field 'activityZjhome'");
        target.activityZjhome = finder.castView(view, R.id.activity_zjhome, "field 'activityZjhome'");
    }

    @Override
    public void unbind(T target) {
        // Clearing all eleven fields drops the activity's view references; keep it in step with
        // bind.
        target.commonLeftImageView = null;
        target.commonCenterTextView = null;
        target.commonRightTextView = null;
        target.commonRightImageView = null;
        target.commonLineTextView = null;
        target.headImage = null;
        target.name = null;
        target.content = null;
        target.zhuangchang = null;
        target.gerenjianjie = null;
        target.activityZjhome = null;
    }
}
