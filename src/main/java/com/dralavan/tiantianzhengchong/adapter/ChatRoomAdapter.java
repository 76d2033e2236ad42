package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.ChatRoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat rooms list: each room's name and owner.
 */
public class ChatRoomAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ChatRoomBean> data;

    public ChatRoomAdapter(Context context) {
        data = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<ChatRoomBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_chat_room, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.item_chat_room_name);
            holder.owner = (TextView) convertView.findViewById(R.id.item_chat_room_owner);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatRoomBean bean = data.get(position);
        holder.name.setText(bean.getName());
        holder.owner.setText("创建者：" + bean.getOwner());
        return convertView;
    }

    public class ViewHolder {
        public TextView name;
        public TextView owner;
    }
}
