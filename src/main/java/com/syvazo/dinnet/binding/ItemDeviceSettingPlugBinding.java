/*
 * Declares the binding for the item_device_setting_plug row layout. It exposes the plug name, the
 * plug number and the smart_nor image as public fields, and keeps the row click listener. The
 * static inflate overloads create the layout through DataBindingUtil, and the bind overloads wrap
 * a view that is already inflated. Overloads without a DataBindingComponent pass the default one.
 * setItemClick is left to the concrete subclass, which stores the listener and schedules the
 * rebind that applies it.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public abstract class ItemDeviceSettingPlugBinding extends ViewDataBinding {
    public final LocalTextView plugName;
    public final TextView plugNumber;
    public final ImageView smartNor;
    /**
     * Holds the listener last passed to setItemClick, and getItemClick returns it as it is,
     * including null.
     */
    protected View.OnClickListener itemClick;

    protected ItemDeviceSettingPlugBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LocalTextView plugName
        , TextView plugNumber
        , ImageView smartNor
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.plugName = plugName;
        this.plugNumber = plugNumber;
        this.smartNor = smartNor;
    }
    public abstract void setItemClick(View.OnClickListener ItemClick);

    public View.OnClickListener getItemClick() {
        return itemClick;
    }

    public static ItemDeviceSettingPlugBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDeviceSettingPlugBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When attachToRoot is false, the parent only supplies layout parameters and the row is
        // not added to it.
        return DataBindingUtil.inflate(inflater, R.layout.item_device_setting_plug, root, attachToRoot, bindingComponent);
    }
    public static ItemDeviceSettingPlugBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDeviceSettingPlugBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The parent is null and attach is false, so the new row is left for the caller to place
        // in a container.
        return DataBindingUtil.<ItemDeviceSettingPlugBinding>inflate(inflater, R.layout.item_device_setting_plug, null, false, bindingComponent);
    }
    public static ItemDeviceSettingPlugBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDeviceSettingPlugBinding bind(View view, DataBindingComponent bindingComponent) {
        // Both bind overloads end here, and the one-argument form supplies the default component.
        return (ItemDeviceSettingPlugBinding)bind(bindingComponent, view, R.layout.item_device_setting_plug);
    }
}
