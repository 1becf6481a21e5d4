/*
 * Gives typed access to the icon and label views of the plugin_widget_item_fragment_tools layout
 * and carries one click listener for the item. The static inflate and bind overloads all reach
 * DataBindingUtil or the base bind with that fixed layout, and use the default binding component
 * when none is passed. A concrete subclass supplies the setter that stores and applies the
 * listener.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.LocalTextView;

public abstract class ItemBaseBinding extends ViewDataBinding {

    public final ImageView icon;
    public final LocalTextView label;
    // Bound data
    protected View.OnClickListener itemClickListener;

    protected ItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView icon, LocalTextView label
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.label = label;
    }


    /**
     * Returns the listener field as last stored; it holds null until a listener is assigned to it.
     */
    public View.OnClickListener getItemClick() {
        return itemClickListener;
    }

    public static ItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only if the layout resource is bound to a subclass of this type; attachToRoot
     * decides whether the inflated view is added to root.
     */
    public static ItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemBaseBinding) DataBindingUtil.<ItemBaseBinding>inflate(inflater, R.layout.plugin_widget_item_fragment_tools, root, attachToRoot, bindingComponent);
    }

    public static ItemBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the returned root view is left
     * detached.
     */
    public static ItemBaseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return (ItemBaseBinding) DataBindingUtil.<ItemBaseBinding>inflate(inflater, R.layout.plugin_widget_item_fragment_tools, null, false, bindingComponent);
    }

    public static ItemBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view that is already inflated from this layout instead of inflating a new one.
     */
    public static ItemBaseBinding bind(View view, DataBindingComponent bindingComponent) {
        return (ItemBaseBinding) bind(bindingComponent, view, R.layout.plugin_widget_item_fragment_tools);
    }

    public abstract void setItemClick(View.OnClickListener view_on_click);
}
