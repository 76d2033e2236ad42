/*
 * Binds each ChatRoomBean from the list held by ListBaseAdapter to an item_chat_room row, reusing
 * recycled rows through a ViewHolder stored as the view's tag.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.ChatRoomBean;

/**
 * The chat rooms list: each room's name and owner.
 */
public class ChatRoomAdapter extends ListBaseAdapter<ChatRoomBean> {

    public ChatRoomAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated without attaching it, since the list adds it itself; its two
        // TextViews are looked up once and kept in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_chat_room, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.item_chat_room_name);
            holder.owner = (TextView) convertView.findViewById(R.id.item_chat_room_owner);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatRoomBean bean = getItem(position);
        holder.name.setText(bean.getName());
        // Prefixes the owner, e.g. owner "abc" shows as 创建者：abc.
        holder.owner.setText("创建者：" + bean.getOwner());
        return convertView;
    }

    public class ViewHolder {
        public TextView name;
        public TextView owner;
    }
}
