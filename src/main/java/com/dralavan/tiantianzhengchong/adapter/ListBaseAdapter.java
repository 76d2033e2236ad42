package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list's rows: holds the items (setList replaces them), counts them and hands them out;
 * each adapter makes its own row view.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    protected final LayoutInflater mInflater;
    private List<T> data;

    protected ListBaseAdapter(Context context, List<T> data) {
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    protected ListBaseAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public void setList(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
