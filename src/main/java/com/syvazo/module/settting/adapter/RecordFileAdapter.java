/*
 * Shows RecordFile objects one row each, with the row text taken from the record's date rather
 * than from its toString.
 */
package com.syvazo.module.settting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvazo.model.RecordFile;

import java.util.List;

/**
 * List adapter for the record files found on a camera; each row (a layout with android's text1)
 * shows the record's date.
 */
public class RecordFileAdapter extends ArrayAdapter<RecordFile> {

    public RecordFileAdapter(Context context, int resource, List<RecordFile> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates or reuses the row and first fills it with the item's toString.
        // With no field id given, the layout's root must itself be a TextView, here one whose id
        // is text1.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getDate());
        return view;
    }
}
