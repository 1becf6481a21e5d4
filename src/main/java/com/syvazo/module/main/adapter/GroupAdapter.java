/*
 * getView recycles row views and sets both the name and the marker on every call, so a reused row
 * never keeps the previous item's state.
 */
package com.syvazo.module.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvazo.dinnet.R;

import java.util.ArrayList;

/**
 * List adapter for the device list popup of the main screen; each row shows a device name and
 * marks the current device.
 */
public class GroupAdapter extends BaseAdapter {

    private Activity mActivity;
    /**
     * The caller's list itself, so refilling it and calling notifyDataSetChanged redraws the rows.
     */
    private ArrayList<DeviceItem> mData;

    public GroupAdapter(Activity activity, ArrayList<DeviceItem> data) {
        this.mActivity = activity;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks getItem or getView for a position.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.group_list_item, parent, false);
        }
        DeviceItem item = mData.get(position);
        ((TextView) convertView.findViewById(R.id.group_item_name)).setText(item.getTitle());
        ((ImageView) convertView.findViewById(R.id.group_item_select))
                .setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the marker's space, so names stay aligned whether or
        // not a row is selected.
        return convertView;
    }
}
