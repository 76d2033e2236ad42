/*
 * Connects each @Bind field of ShangJiaRuZhuActivity to the view that has the matching layout id,
 * and clears those fields again on unbind. ButterKnife.bind(this) in the activity's onCreate
 * reaches this class through its name, the activity's name followed by "$$ViewBinder". bind has to
 * finish before the activity uses any of these fields, and unbind leaves them all null. Each field
 * set here needs a matching clear in unbind, and both need an @Bind declaration of the same name
 * and type in the activity.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

/**
 * T is bounded by the activity type, so the same binder also fills the fields of any subclass of
 * it.
 */
public class ShangJiaRuZhuActivity$$ViewBinder<T extends com.dralavan.tiantianzhengchong.activity.ShangJiaRuZhuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is needed only until it is cast and
    // stored.
    View view;
    // findRequiredView fails with an error that names the field when the layout has no view with
    // this id. castView then fails with a message when the view cannot be cast to the field's
    // declared type.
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
    // This must be a GridView, because the activity sets the photo adapter and the item-tap
    // handler on it.
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'noScrollgridview'");
    target.noScrollgridview = finder.castView(view, R.id.noScrollgridview, "field 'noScrollgridview'");
    view = finder.findRequiredView(source, R.id.tv_message_name, "field 'tvMessageName'");
    target.tvMessageName = finder.castView(view, R.id.tv_message_name, "field 'tvMessageName'");
    view = finder.findRequiredView(source, R.id.line_message_name, "field 'lineMessageName'");
    target.lineMessageName = finder.castView(view, R.id.line_message_name, "field 'lineMessageName'");
    // The editable field whose text becomes the posted name.
    view = finder.findRequiredView(source, R.id.name_message_textView, "field 'nameMessageTextView'");
    target.nameMessageTextView = finder.castView(view, R.id.name_message_textView, "field 'nameMessageTextView'");
    view = finder.findRequiredView(source, R.id.name_message_rl, "field 'nameMessageRl'");
    target.nameMessageRl = finder.castView(view, R.id.name_message_rl, "field 'nameMessageRl'");
    // The field named content is the description EditText whose text is posted as the "content"
    // parameter.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.line_contact, "field 'lineContact'");
    target.lineContact = finder.castView(view, R.id.line_contact, "field 'lineContact'");
    view = finder.findRequiredView(source, R.id.contact_textView, "field 'contactTextView'");
    target.contactTextView = finder.castView(view, R.id.contact_textView, "field 'contactTextView'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'");
    target.tvContact = finder.castView(view, R.id.tv_contact, "field 'tvContact'");
    view = finder.findRequiredView(source, R.id.contact_rl, "field 'contactRl'");
    target.contactRl = finder.castView(view, R.id.contact_rl, "field 'contactRl'");
    view = finder.findRequiredView(source, R.id.line_phone, "field 'linePhone'");
    target.linePhone = finder.castView(view, R.id.line_phone, "field 'linePhone'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // The phone EditText; its text is sent as "mobile" without encoding.
    view = finder.findRequiredView(source, R.id.phone_textView, "field 'phoneTextView'");
    target.phoneTextView = finder.castView(view, R.id.phone_textView, "field 'phoneTextView'");
    view = finder.findRequiredView(source, R.id.phone_rl, "field 'phoneRl'");
    target.phoneRl = finder.castView(view, R.id.phone_rl, "field 'phoneRl'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.line_address, "field 'lineAddress'");
    target.lineAddress = finder.castView(view, R.id.line_address, "field 'lineAddress'");
    // A plain TextView, not an EditText: only the location listener writes to it, with either the
    // place or a retry prompt.
    view = finder.findRequiredView(source, R.id.address_textView, "field 'addressTextView'");
    target.addressTextView = finder.castView(view, R.id.address_textView, "field 'addressTextView'");
    // The activity sets a click handler on this row that asks for a new location fix.
    view = finder.findRequiredView(source, R.id.address_rl, "field 'addressRl'");
    target.addressRl = finder.castView(view, R.id.address_rl, "field 'addressRl'");
    view = finder.findRequiredView(source, R.id.tv_message_address, "field 'tvMessageAddress'");
    target.tvMessageAddress = finder.castView(view, R.id.tv_message_address, "field 'tvMessageAddress'");
    view = finder.findRequiredView(source, R.id.line_message_address, "field 'lineMessageAddress'");
    target.lineMessageAddress = finder.castView(view, R.id.line_message_address, "field 'lineMessageAddress'");
    view = finder.findRequiredView(source, R.id.address_message_textView, "field 'addressMessageTextView'");
    target.addressMessageTextView = finder.castView(view, R.id.address_message_textView, "field 'addressMessageTextView'");
    view = finder.findRequiredView(source, R.id.address_message_rl, "field 'addressMessageRl'");
    target.addressMessageRl = finder.castView(view, R.id.address_message_rl, "field 'addressMessageRl'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.line_start_time, "field 'lineStartTime'");
    target.lineStartTime = finder.castView(view, R.id.line_start_time, "field 'lineStartTime'");
    // Like the end-time view further down, this one is filled only through the time dialog, so it
    // stays empty until a time is picked.
    view = finder.findRequiredView(source, R.id.time_start_textView, "field 'timeStartTextView'");
    target.timeStartTextView = finder.castView(view, R.id.time_start_textView, "field 'timeStartTextView'");
    view = finder.findRequiredView(source, R.id.time_start_rl, "field 'timeStartRl'");
    target.timeStartRl = finder.castView(view, R.id.time_start_rl, "field 'timeStartRl'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.line_end_time, "field 'lineEndTime'");
    target.lineEndTime = finder.castView(view, R.id.line_end_time, "field 'lineEndTime'");
    view = finder.findRequiredView(source, R.id.time_end_textView, "field 'timeEndTextView'");
    target.timeEndTextView = finder.castView(view, R.id.time_end_textView, "field 'timeEndTextView'");
    view = finder.findRequiredView(source, R.id.time_end_rl, "field 'timeEndRl'");
    target.timeEndRl = finder.castView(view, R.id.time_end_rl, "field 'timeEndRl'");
    view = finder.findRequiredView(source, R.id.tv_sever, "field 'tvSever'");
    target.tvSever = finder.castView(view, R.id.tv_sever, "field 'tvSever'");
    view = finder.findRequiredView(source, R.id.line_sever, "field 'lineSever'");
    target.lineSever = finder.castView(view, R.id.line_sever, "field 'lineSever'");
    // Shows the tag label returned by the tag screen.
    view = finder.findRequiredView(source, R.id.sever_textView, "field 'severTextView'");
    target.severTextView = finder.castView(view, R.id.sever_textView, "field 'severTextView'");
    view = finder.findRequiredView(source, R.id.sever_rl, "field 'severRl'");
    target.severRl = finder.castView(view, R.id.sever_rl, "field 'severRl'");
    // The submit button, which runs the form checks and the upload.
    view = finder.findRequiredView(source, R.id.complete, "field 'complete'");
    target.complete = finder.castView(view, R.id.complete, "field 'complete'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order they are bound, which makes it easy to see that
    // every bound field has a matching line here.
    target.commonLeftImageView = null;
    target.commonCenterTextView = null;
    target.commonRightTextView = null;
    target.commonRightImageView = null;
    target.commonLineTextView = null;
    // Clearing the grid reference does not remove the adapter or the tap listener already set on
    // the view.
    target.noScrollgridview = null;
    target.tvMessageName = null;
    target.lineMessageName = null;
    target.nameMessageTextView = null;
    target.nameMessageRl = null;
    target.content = null;
    target.lineContact = null;
    target.contactTextView = null;
    target.tvContact = null;
    target.contactRl = null;
    target.linePhone = null;
    target.tvPhone = null;
    target.phoneTextView = null;
    target.phoneRl = null;
    target.tvAddress = null;
    target.lineAddress = null;
    target.addressTextView = null;
    target.addressRl = null;
    target.tvMessageAddress = null;
    target.lineMessageAddress = null;
    target.addressMessageTextView = null;
    target.addressMessageRl = null;
    target.tvStartTime = null;
    target.lineStartTime = null;
    target.timeStartTextView = null;
    target.timeStartRl = null;
    target.tvEndTime = null;
    target.lineEndTime = null;
    target.timeEndTextView = null;
    target.timeEndRl = null;
    target.tvSever = null;
    target.lineSever = null;
    target.severTextView = null;
    target.severRl = null;
    // This is the last field bound above, so after this line none of the activity's view fields is
    // set.
    target.complete = null;
  }
}
