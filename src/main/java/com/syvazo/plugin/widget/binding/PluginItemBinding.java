/*
 * Abstract binding for item_plugin that exposes an icon and a name text and declares no variables.
 * The inflate overloads either attach the layout to a parent or return it unattached. The bind
 * overloads wrap a view that has already been inflated. Overloads without a DataBindingComponent
 * pass DataBindingUtil's default component.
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

public abstract class PluginItemBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final LocalTextView nameText;

    protected PluginItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
        , LocalTextView nameText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        // Both views are final, so they are fixed at construction.
        this.nameText = nameText;
    }
    public static PluginItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PluginItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        // The explicit type witness fixes the generic return type of DataBindingUtil.inflate as
        // PluginItemBinding.
        return DataBindingUtil.<PluginItemBinding>inflate(inflater, R.layout.item_plugin, root, attachToRoot, component);
    }
    public static PluginItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PluginItemBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // A null parent with attachToRoot false leaves adding the root view to the caller.
        return DataBindingUtil.<PluginItemBinding>inflate(inflater, R.layout.item_plugin, null, false, component);
    }
    public static PluginItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PluginItemBinding bind(View view, DataBindingComponent component) {
        // The cast assumes the view was inflated from item_plugin.
        return (PluginItemBinding)bind(component, view, R.layout.item_plugin);
    }
}
