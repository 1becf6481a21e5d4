/*
 * Shows scanned BleDeviceSimpleEntry items in a RecyclerView by their simple name. A type of 0
 * shows a check icon; any other type shows a status label, "Added" for 2 and "Offline" otherwise.
 * Tapping a row calls the DeviceConnectListener with the entry and its position, then marks the
 * entry clicked.
 */
package com.syvazo.module.add.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvazo.dinnet.R;
import com.syvazo.util.Logger;
import com.syvazo.model.BleDeviceSimpleEntry;
import com.syvazo.ui.LocalTextView;

import java.util.ArrayList;

public class BleScanDeviceAdapter extends RecyclerView.Adapter<BleScanDeviceAdapter.ViewHolder> {
    private ArrayList<BleDeviceSimpleEntry> mData;

    public BleScanDeviceAdapter(ArrayList<BleDeviceSimpleEntry> data) {
        mData = data;
    }

    public void updateData(ArrayList<BleDeviceSimpleEntry> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ble_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Logger.d("onBindViewHolder", "position is " + position);
        // Both markers are hidden first because a recycled holder keeps the visibility from its
        // last row; only one is turned back on below.
        holder.tvDeviceStatus.setVisibility(View.GONE);
        holder.imgCheck.setVisibility(View.GONE);

        holder.tvName.setLocalText(mData.get(position).getSimpleName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time. If the list has since shrunk, for example
                // through setData with no notify, the tap is dropped rather than reading past the
                // end.
                if (position >= getItemCount()) {
                    return;
                }
                // connectListener has no null check, so it must be set before rows can be tapped.
                // It runs before setClicked, so it sees the entry's earlier clicked state.
                connectListener.connect(mData.get(position), position);
                mData.get(position).setClicked(true);
            }
        });

        int type = mData.get(position).getType();
        if (type == 0) {
            holder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            holder.tvDeviceStatus.setVisibility(View.VISIBLE);
            if (type == 2) {
                holder.tvDeviceStatus.setLocalText("Added");
            } else {
                holder.tvDeviceStatus.setLocalText("Offline");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    static public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_check)
        ImageView imgCheck;
        @BindView(com.rinfon.bridge.R.id.tv_name)
        LocalTextView tvName;
        @BindView(R.id.tv_device_status)
        LocalTextView tvDeviceStatus;

        public ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    public interface DeviceConnectListener {
        void connect(BleDeviceSimpleEntry entry, int position);
    }

    private DeviceConnectListener connectListener = null;

    public void setOnItemClick(DeviceConnectListener listener) {
        connectListener = listener;
    }

    /**
     * Unlike updateData this does not notify, so the rows keep showing the old list until the
     * caller triggers a redraw.
     */
    public void setData(ArrayList<BleDeviceSimpleEntry> data) {
        mData = data;
    }
}
