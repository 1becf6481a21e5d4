/*
 * Feeds a grid with one cell per IPCData in the list it was given and reuses recycled cells. On
 * every getView call, each cell loads its camera's snapshot straight from disk and shows the
 * camera's name beneath it.
 */
package com.syvazo.module.settting.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvazo.dinnet.R;
import com.syvazo.model.IPCData;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid adapter for the camera thumbnails; each cell shows the camera's stored snapshot and its
 * name.
 */
public class IPCThumbnailAdapter extends BaseAdapter {

    private Activity mActivity;
    /**
     * The caller's list, held by reference: after changing it, the caller must call
     * notifyDataSetChanged for the grid to follow. A null list gives an empty grid.
     */
    private ArrayList<IPCData> mData;

    public IPCThumbnailAdapter(Activity activity, ArrayList<IPCData> data) {
        this.mActivity = activity;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.ipc_thumbnail_item, parent, false);
        }
        IPCData ipcData = mData.get(position);
        ImageView preview = (ImageView) convertView.findViewById(R.id.ipc_thumbnail_item_preview);
        // The snapshot is a file path; a missing file clears the picture so a recycled cell does
        // not show another camera's image.
        if (!TextUtils.isEmpty(ipcData.getSnapshot()) && new File(ipcData.getSnapshot()).exists()) {
            // Decoding runs on the UI thread at full size. A file that exists but can't be decoded
            // yields null, which also clears the image.
            preview.setImageBitmap(BitmapFactory.decodeFile(ipcData.getSnapshot()));
        } else {
            preview.setImageDrawable(null);
        }
        ((TextView) convertView.findViewById(R.id.ipc_thumbnail_item_name)).setText(ipcData.getName());
        return convertView;
    }
}
