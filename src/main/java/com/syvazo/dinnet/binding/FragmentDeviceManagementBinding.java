/*
 * Abstract binding that exposes five views of the device-management screen as public final fields:
 * the add-row layout with its text and divider image, a hint text and the RecyclerView list. A
 * concrete subclass finds the views and passes them to the constructor, which stores them
 * unchanged next to the base binding state.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvazo.ui.LocalTextView;

/**
 * Binding for device_setting_layout, the device-management screen.
 */
public abstract class FragmentDeviceManagementBinding extends ViewDataBinding {
    public final ImageView deviceManagementAddDownline;
    public final RelativeLayout deviceManagementAddLayout;
    public final LocalTextView deviceManagementAddText;
    public final LocalTextView deviceSetttingHint;
    public final RecyclerView rv;

    /**
     * The parameter order is the field order. The add text and the hint are both LocalTextView, so
     * swapping them still compiles but puts the wrong views in the fields.
     */
    protected FragmentDeviceManagementBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView deviceManagementAddDownline, RelativeLayout deviceManagementAddLayout,
        LocalTextView deviceManagementAddText, LocalTextView deviceSetttingHint, RecyclerView rv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceManagementAddDownline = deviceManagementAddDownline;
        this.deviceManagementAddLayout = deviceManagementAddLayout;
        this.deviceManagementAddText = deviceManagementAddText;
        this.deviceSetttingHint = deviceSetttingHint;
        this.rv = rv;
    }
}
