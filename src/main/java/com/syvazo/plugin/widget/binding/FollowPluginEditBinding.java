/*
 * Abstract binding for item_ai_follow_plugin_edit_no_set. It exposes four views (two icons, a
 * switch and a name text) and holds three variables: a model object, an item click listener and a
 * child click listener. The getters read the protected fields directly. The setters are abstract,
 * so whether assigning a variable marks the binding dirty and updates any view is decided by the
 * subclass. The static inflate and bind overloads follow the same pattern as the other bindings
 * and default to DataBindingUtil's default component when none is given.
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
import com.syvazo.plugin.widget.customview.IOSSwitch;
import com.syvazo.plugin.widget.customview.LocalTextView;

public abstract class FollowPluginEditBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final ImageView iconOnView;
    public final IOSSwitch openSwitch;
    public final LocalTextView pluginNameText;
    /**
     * Written by the subclass setters and read by getModel; it is typed Object, so callers cast it
     * themselves.
     */
    protected Object model;
    /**
     * Held for getItemClick; whether it reaches a view depends on the subclass.
     */
    protected View.OnClickListener itemClick;
    /**
     * Held for getChildClick; the subclass decides which views receive it.
     */
    protected View.OnClickListener childClick;

    protected FollowPluginEditBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
        , ImageView iconOnView
        , IOSSwitch openSwitch
        , LocalTextView pluginNameText
        ) {
        // Stores the mapped views; the subclass passes them in this parameter order, not in slot
        // order.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.iconOnView = iconOnView;
        this.openSwitch = openSwitch;
        this.pluginNameText = pluginNameText;
    }
    /**
     * Abstract so the subclass chooses whether assignment requests a rebind.
     */
    public abstract void setModel(Object Model);
    public Object getModel() {
        return model;
    }
    public abstract void setItemClick(View.OnClickListener ItemClick);
    public View.OnClickListener getItemClick() {
        return itemClick;
    }
    public abstract void setChildClick(View.OnClickListener ChildClick);
    public View.OnClickListener getChildClick() {
        return childClick;
    }
    public static FollowPluginEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FollowPluginEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        // When attachToRoot is true, the inflated root is added to the given parent.
        return DataBindingUtil.inflate(inflater, R.layout.item_ai_follow_plugin_edit_no_set, root, attachToRoot, component);
    }
    public static FollowPluginEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FollowPluginEditBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        return DataBindingUtil.inflate(inflater, R.layout.item_ai_follow_plugin_edit_no_set, null, false, component);
    }
    public static FollowPluginEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FollowPluginEditBinding bind(View view, DataBindingComponent component) {
        // The cast assumes the view came from this same layout.
        return (FollowPluginEditBinding)bind(component, view, R.layout.item_ai_follow_plugin_edit_no_set);
    }
}
