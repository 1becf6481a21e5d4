/*
 * Declares the views of item_time_task_plugin_edit as final fields (an item row, on and off rows,
 * their text and image views, and two LinearLayout lines) plus a protected itemClick listener. The
 * static inflate and bind overloads pass that layout id to the data binding library and cast the
 * result to this type, using DataBindingUtil's default component when none is given. Reading the
 * listener goes through getItemClick. Writing it is left to the abstract setItemClick, which
 * ItemTimeTaskPluginBinding implements by storing the value, marking itself dirty and requesting a
 * rebind.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.LocalTextView;

public abstract class ItemTimeTaskPluginEditBinding extends ViewDataBinding {
    public final ImageView btn;
    public final ImageView btnOff;
    public final ImageView btnOn;
    public final LinearLayout lineHasMargin;
    public final LinearLayout lineNoMargin;
    public final RelativeLayout rlOff;
    public final RelativeLayout rlOn;
    public final RelativeLayout rlPlugin;
    public final LocalTextView tvOff;
    public final LocalTextView tvOn;
    public final LocalTextView tvPlugin;
    /**
     * Written by setItemClick in subclasses and read back by getItemClick and by their binding
     * pass.
     */
    protected View.OnClickListener itemClick;

    /**
     * Stores each view once; the eleven parameters must arrive in this order, so a subclass that
     * passes slots in another order assigns the wrong views.
     */
    protected ItemTimeTaskPluginEditBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView btn, ImageView btnOff, ImageView btnOn, LinearLayout lineHasMargin, LinearLayout lineNoMargin, RelativeLayout rlOff, RelativeLayout rlOn, RelativeLayout rlPlugin, LocalTextView tvOff, LocalTextView tvOn, LocalTextView tvPlugin) {
        super(bindingComponent, root, localFieldCount);
        this.btn = btn;
        this.btnOff = btnOff;
        this.btnOn = btnOn;
        this.lineHasMargin = lineHasMargin;
        this.lineNoMargin = lineNoMargin;
        this.rlOff = rlOff;
        this.rlOn = rlOn;
        this.rlPlugin = rlPlugin;
        this.tvOff = tvOff;
        this.tvOn = tvOn;
        this.tvPlugin = tvPlugin;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters, and the view is returned
     * unattached.
     */
    public static ItemTimeTaskPluginEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTimeTaskPluginEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTimeTaskPluginEditBinding) DataBindingUtil.inflate(inflater, R.layout.item_time_task_plugin_edit, root, attachToRoot, bindingComponent);
    }

    public static ItemTimeTaskPluginEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null parent leaves the root view without layout parameters until it is added to a
     * container.
     */
    public static ItemTimeTaskPluginEditBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return (ItemTimeTaskPluginEditBinding) DataBindingUtil.inflate(inflater, R.layout.item_time_task_plugin_edit, null, false, bindingComponent);
    }

    public static ItemTimeTaskPluginEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated item_time_task_plugin_edit, because the cast
     * assumes the binding found for it is of this type.
     */
    public static ItemTimeTaskPluginEditBinding bind(View view, DataBindingComponent bindingComponent) {
        return (ItemTimeTaskPluginEditBinding) bind(bindingComponent, view, R.layout.item_time_task_plugin_edit);
    }

    /**
     * Returns the stored listener even if no binding pass has applied it to a view yet, and null
     * if none has been set.
     */
    public View.OnClickListener getItemClick() {
        return this.itemClick;
    }

    /**
     * Implementations are expected to store the listener and schedule a rebind, so that it takes
     * effect on the next binding pass.
     */
    public abstract void setItemClick(View.OnClickListener onClickListener);
}
