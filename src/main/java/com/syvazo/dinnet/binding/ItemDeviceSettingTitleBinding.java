/*
 * Declares the binding for the item_device_setting_title layout and exposes its single label view
 * as a public field. The static inflate overloads create the layout through DataBindingUtil,
 * either with a parent and an attach choice or with neither. The bind overloads wrap a view that
 * is already inflated. Overloads without a DataBindingComponent use DataBindingUtil's default
 * component.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public abstract class ItemDeviceSettingTitleBinding extends ViewDataBinding {
    public final LocalTextView label;

    protected ItemDeviceSettingTitleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LocalTextView label
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }
    public static ItemDeviceSettingTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDeviceSettingTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When attachToRoot is false, the parent only supplies layout parameters and the view is
        // not added to it.
        return DataBindingUtil.inflate(inflater, R.layout.item_device_setting_title, root, attachToRoot, bindingComponent);
    }
    public static ItemDeviceSettingTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDeviceSettingTitleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The parent is null and attach is false, so the caller must add the returned root to a
        // container itself.
        return DataBindingUtil.<ItemDeviceSettingTitleBinding>inflate(inflater, R.layout.item_device_setting_title, null, false, bindingComponent);
    }
    public static ItemDeviceSettingTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDeviceSettingTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        // Both bind overloads end here, and the one-argument form substitutes the default
        // component.
        return (ItemDeviceSettingTitleBinding)bind(bindingComponent, view, R.layout.item_device_setting_title);
    }
}
