/*
 * Binds the tvName field of a BleScanAdapter row holder from its item view and clears it again on
 * unbind. findRequiredViewAsType throws when the id is absent or the view has another type.
 */
package com.syvazo.module.add.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class BleScanAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BleScanAdapter.ViewHolder holder;

    public BleScanAdapter$ViewHolder_ViewBinding(BleScanAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", LocalTextView.class);
    }

    @Override
    public void unbind() {
        BleScanAdapter.ViewHolder holder = this.holder;
        // A second unbind throws.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.tvName = null;
    }
}
