/*
 * Abstract binding for the item_ai_follow_plugin layout that exposes an icon and two text views
 * and declares no variables. The subclass constructor supplies the views. Every inflate overload
 * goes through DataBindingUtil with the layout id and takes the default component when none is
 * passed, and bind wraps an existing view.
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

public abstract class ItemAiFollowPluginBinding extends ViewDataBinding{

    // views
    public final ImageView icon;
    public final LocalTextView onText;
    public final LocalTextView pluginText;

    /**
     * Only stores the views the subclass looked up; localFieldCount goes to ViewDataBinding.
     */
    protected ItemAiFollowPluginBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView icon
            , LocalTextView onText
            , LocalTextView pluginText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.onText = onText;
        this.pluginText = pluginText;
    }


    public static ItemAiFollowPluginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so every overload ends in the same
        // DataBindingUtil.inflate call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAiFollowPluginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_ai_follow_plugin, root, attachToRoot, bindingComponent);
    }
    public static ItemAiFollowPluginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAiFollowPluginBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent and no attach, so the caller must add the root to a
        // parent.
        return DataBindingUtil.inflate(inflater, R.layout.item_ai_follow_plugin, null, false, bindingComponent);
    }


    public static ItemAiFollowPluginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAiFollowPluginBinding bind(View view, DataBindingComponent bindingComponent) {
        // The cast holds only for views inflated from item_ai_follow_plugin, since the binding
        // class is resolved from that layout id.
        return (ItemAiFollowPluginBinding)bind(bindingComponent, view, R.layout.item_ai_follow_plugin);
    }
}
