/*
 * Binds the check icon, name and status views of a BleScanDeviceAdapter row holder from its item
 * view, and nulls all three on unbind. findRequiredViewAsType throws if an id is missing from the
 * row layout or its view has another type.
 */
package com.syvazo.module.add.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class BleScanDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BleScanDeviceAdapter.ViewHolder holder;

    public BleScanDeviceAdapter$ViewHolder_ViewBinding(BleScanDeviceAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        holder.imgCheck = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'imgCheck'", ImageView.class);
        holder.tvName = Utils.findRequiredViewAsType(source, com.rinfon.bridge.R.id.tv_name, "field 'tvName'", LocalTextView.class);
        holder.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvDeviceStatus'", LocalTextView.class);
    }

    @Override
    public void unbind() {
        BleScanDeviceAdapter.ViewHolder holder = this.holder;
        // Unbinding clears the stored holder first, so a second call throws instead of clearing
        // twice.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.imgCheck = null;
        holder.tvName = null;
        holder.tvDeviceStatus = null;
    }
}
