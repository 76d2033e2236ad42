/*
 * Binds the six views of the chat-room creation screen onto the fields of a
 * CreateChatRoomActivity. bind looks up each view by resource id in the given source and assigns
 * it, and unbind clears the same fields so the activity no longer holds view references.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;

public class CreateChatRoomActivity$$ViewBinder<T extends CreateChatRoomActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout without one of these ids makes the finder fail. The quoted
   * field name is the description used in that failure, and castView converts the found View to
   * the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chatroom_back, "field 'chatroomBack'");
    target.chatroomBack = finder.castView(view, R.id.chatroom_back, "field 'chatroomBack'");
    view = finder.findRequiredView(source, R.id.chatroom_textview, "field 'chatroomTextview'");
    target.chatroomTextview = finder.castView(view, R.id.chatroom_textview, "field 'chatroomTextview'");
    view = finder.findRequiredView(source, R.id.chatroom_tv_name, "field 'chatroomTvName'");
    target.chatroomTvName = finder.castView(view, R.id.chatroom_tv_name, "field 'chatroomTvName'");
    view = finder.findRequiredView(source, R.id.chatroom_et_name, "field 'chatroomEtName'");
    target.chatroomEtName = finder.castView(view, R.id.chatroom_et_name, "field 'chatroomEtName'");
    view = finder.findRequiredView(source, R.id.chatroom_et_aboutme, "field 'chatroomEtAboutme'");
    target.chatroomEtAboutme = finder.castView(view, R.id.chatroom_et_aboutme, "field 'chatroomEtAboutme'");
    view = finder.findRequiredView(source, R.id.chatroom_creat, "field 'chatroomCreat'");
    target.chatroomCreat = finder.castView(view, R.id.chatroom_creat, "field 'chatroomCreat'");
  }

  /**
   * Nulls exactly the six fields that bind set.
   */
  @Override public void unbind(T target) {
    target.chatroomBack = null;
    target.chatroomTextview = null;
    target.chatroomTvName = null;
    target.chatroomEtName = null;
    target.chatroomEtAboutme = null;
    target.chatroomCreat = null;
  }
}
