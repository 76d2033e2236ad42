/*
 * Connects each view field of FaBuXunChongActivity to the view with the matching id, and later
 * lets go of them. bind looks each id up through the finder on the given source and casts the view
 * into the target's field; unbind sets the same fields back to null. The activity triggers this
 * through ButterKnife.bind in onCreate. The assignments here must match the activity's @Bind
 * annotations one for one, since each field is written directly by name. Adding, renaming or
 * retyping a bound field in the activity means the matching pair of lines here has to change with
 * it.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

/**
 * T is bounded by the activity so its package-private fields can be written directly. That access
 * is also why this class sits in the same package as the activity.
 */
public class FaBuXunChongActivity$$ViewBinder<T extends FaBuXunChongActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local holds each looked-up view until it is cast into its field.
        View view;
        // ButterKnife's findRequiredView throws when the id is not found, and the quoted
        // description names the field. A layout lacking any of these ids therefore stops binding
        // at that line.
        view = finder.findRequiredView(source, R.id.common_left_imageView, "field 'commonLeftImageView'");
        // castView casts the view to the field's declared type; if the layout's view has another
        // type, the failure cites the same description.
        target.commonLeftImageView = finder.castView(view, R.id.common_left_imageView, "field 'commonLeftImageView'");
        view = finder.findRequiredView(source, R.id.common_center_textView, "field 'commonCenterTextView'");
        target.commonCenterTextView = finder.castView(view, R.id.common_center_textView, "field 'commonCenterTextView'");
        view = finder.findRequiredView(source, R.id.common_right_textView, "field 'commonRightTextView'");
        target.commonRightTextView = finder.castView(view, R.id.common_right_textView, "field 'commonRightTextView'");
        view = finder.findRequiredView(source, R.id.common_right_imageView, "field 'commonRightImageView'");
        target.commonRightImageView = finder.castView(view, R.id.common_right_imageView, "field 'commonRightImageView'");
        view = finder.findRequiredView(source, R.id.common_line_textView, "field 'commonLineTextView'");
        target.commonLineTextView = finder.castView(view, R.id.common_line_textView, "field 'commonLineTextView'");
        view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'noScrollgridview'");
        target.noScrollgridview = finder.castView(view, R.id.noScrollgridview, "field 'noScrollgridview'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.line_address, "field 'lineAddress'");
        target.lineAddress = finder.castView(view, R.id.line_address, "field 'lineAddress'");
        view = finder.findRequiredView(source, R.id.address_textView, "field 'addressTextView'");
        target.addressTextView = finder.castView(view, R.id.address_textView, "field 'addressTextView'");
        view = finder.findRequiredView(source, R.id.address_rl, "field 'addressRl'");
        target.addressRl = finder.castView(view, R.id.address_rl, "field 'addressRl'");
        view = finder.findRequiredView(source, R.id.tv_message_address, "field 'tvMessageAddress'");
        target.tvMessageAddress = finder.castView(view, R.id.tv_message_address, "field 'tvMessageAddress'");
        view = finder.findRequiredView(source, R.id.line_message_address, "field 'lineMessageAddress'");
        target.lineMessageAddress = finder.castView(view, R.id.line_message_address, "field 'lineMessageAddress'");
        // Bound as EditText, like phone_textView and content below, because the activity reads
        // typed text from these views when send is pressed.
        view = finder.findRequiredView(source, R.id.address_message_textView, "field 'addressMessageTextView'");
        target.addressMessageTextView = finder.castView(view, R.id.address_message_textView, "field 'addressMessageTextView'");
        view = finder.findRequiredView(source, R.id.address_message_rl, "field 'addressMessageRl'");
        target.addressMessageRl = finder.castView(view, R.id.address_message_rl, "field 'addressMessageRl'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.line_time, "field 'lineTime'");
        target.lineTime = finder.castView(view, R.id.line_time, "field 'lineTime'");
        view = finder.findRequiredView(source, R.id.time_textView, "field 'timeTextView'");
        target.timeTextView = finder.castView(view, R.id.time_textView, "field 'timeTextView'");
        view = finder.findRequiredView(source, R.id.time_rl, "field 'timeRl'");
        target.timeRl = finder.castView(view, R.id.time_rl, "field 'timeRl'");
        view = finder.findRequiredView(source, R.id.line_phone, "field 'linePhone'");
        target.linePhone = finder.castView(view, R.id.line_phone, "field 'linePhone'");
        view = finder.findRequiredView(source, R.id.phone_textView, "field 'phoneTextView'");
        target.phoneTextView = finder.castView(view, R.id.phone_textView, "field 'phoneTextView'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.phone_rl, "field 'phoneRl'");
        target.phoneRl = finder.castView(view, R.id.phone_rl, "field 'phoneRl'");
        // The last binding. Each lookup is independent, so the order of the pairs does not affect
        // the result.
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
    }

    /**
     * Clears every reference bind set, so the target no longer holds these views. Code that
     * touches these fields after this call finds null.
     */
    @Override
    public void unbind(T target) {
        // Clears the same fields that bind assigned, in the same order, so each bound view has a
        // matching release here.
        target.commonLeftImageView = null;
        target.commonCenterTextView = null;
        target.commonRightTextView = null;
        target.commonRightImageView = null;
        target.commonLineTextView = null;
        target.noScrollgridview = null;
        target.tvAddress = null;
        target.lineAddress = null;
        target.addressTextView = null;
        target.addressRl = null;
        target.tvMessageAddress = null;
        target.lineMessageAddress = null;
        target.addressMessageTextView = null;
        target.addressMessageRl = null;
        target.tvTime = null;
        target.lineTime = null;
        target.timeTextView = null;
        target.timeRl = null;
        target.linePhone = null;
        target.phoneTextView = null;
        target.tvPhone = null;
        target.phoneRl = null;
        target.content = null;
    }
}
