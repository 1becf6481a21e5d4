/*
 * Backs a drop-down list of plain strings and shows each one through StringUtils.localize, while
 * the list itself keeps the unlocalized strings.
 */
package com.syvazo.module.settting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvazo.dinnet.R;
import com.syvazo.util.StringUtils;

import java.util.ArrayList;

/**
 * List adapter for the drop-down lists of the add-accessory screen (accessory types, official or
 * not); each row shows one name, localized.
 */
public class TiggleDeviceAdapter extends BaseAdapter {

    private Activity mActivity;
    /**
     * The caller's list itself; the caller refills it and calls notifyDataSetChanged.
     */
    private ArrayList<String> mData;

    public TiggleDeviceAdapter(Activity activity, ArrayList<String> data) {
        this.mActivity = activity;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list reads as empty.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the stored string, not the localized text shown in the row.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the caller refills the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a new row is inflated; a recycled row keeps its layout and just gets new text.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.tiggle_device_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tiggle_device_item_name)).setText(StringUtils.localize(mData.get(position)));
        return convertView;
    }
}
