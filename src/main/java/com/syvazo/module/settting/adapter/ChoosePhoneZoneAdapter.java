/*
 * Marks the choice by comparing texts, not positions: setIndex stores a text, and getView checks
 * each row's text against it. setIndex does not redraw the list; callers must call
 * notifyDataSetChanged afterwards.
 */
package com.syvazo.module.settting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvazo.dinnet.R;

import java.util.Arrays;
import java.util.List;

/**
 * List adapter for a list of texts of which one is chosen (phone zones, languages); the row whose
 * text equals the index text is marked.
 */
public class ChoosePhoneZoneAdapter extends BaseAdapter {

    private Activity mActivity;
    /**
     * The caller's list itself, so a caller that refills it only has to call
     * notifyDataSetChanged.
     */
    private List<String> mData;
    private String index;

    public ChoosePhoneZoneAdapter(Activity activity, List<String> data) {
        this.mActivity = activity;
        this.mData = data;
    }

    public ChoosePhoneZoneAdapter(Activity activity, String[] data) {
        // Arrays.asList wraps the array without copying it. Changes to the array's elements show
        // after notifyDataSetChanged, but the list has a fixed size, so adding or removing through
        // it throws.
        this(activity, Arrays.asList(data));
    }

    /**
     * Marks the row showing this text; a text that no row shows marks none.
     */
    public void setIndex(String index) {
        this.index = index;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is ever asked for.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.choose_phone_zone_item, parent, false);
        }
        String text = mData.get(position);
        ((TextView) convertView.findViewById(R.id.choose_phone_zone_item_name)).setText(text);
        ((ImageView) convertView.findViewById(R.id.choose_phone_zone_item_select))
                .setVisibility(text != null && text.equals(index) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
