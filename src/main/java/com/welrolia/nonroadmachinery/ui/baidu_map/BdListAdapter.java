/*
 * ListView adapter that shows one line of text per ListBASH4 in the list it is given, namely that
 * item's getJxlx() value.
 */
package com.welrolia.nonroadmachinery.ui.baidu_map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolia.nonroadmachinery.utils.ListBASH4;

import java.util.List;

/**
 * 地点搜索结果列表
 */
public class BdListAdapter extends BaseAdapter {
    private List<ListBASH4> mList;
    private LayoutInflater mInflater;

    public BdListAdapter(List<ListBASH4> list, Context context) {
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay tied to an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_1 has a TextView as its root, which is why the view below is cast
            // straight to TextView. A recycled view is reused without inflating again.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position).getJxlx());
        return convertView;
    }
}
