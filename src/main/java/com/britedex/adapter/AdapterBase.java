package com.britedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a given list: items are the list's entries and ids their positions.
 * Subclasses only make the rows, with getLayoutInflater().
 */
public abstract class AdapterBase extends BaseAdapter {

    private final List<?> mList;
    private final LayoutInflater mInflater;

    public AdapterBase(Context context, List<?> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
