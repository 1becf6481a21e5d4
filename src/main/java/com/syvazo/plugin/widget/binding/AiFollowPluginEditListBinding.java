/*
 * Gives typed access to the views of layout_ai_follow_plugin_edit_list: a RecyclerView and an
 * included title bar binding. The static inflate and bind overloads pass that layout id to the
 * data binding library and cast the result to this type. Overloads without a component use
 * DataBindingUtil's default component. The constructor fills the final fields and registers the
 * title bar as contained in this binding.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.plugin.widget.R;

public abstract class AiFollowPluginEditListBinding extends ViewDataBinding {
    public final RecyclerView rv;
    public final TitleBarBinding titleBar;

    protected AiFollowPluginEditListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView rv, TitleBarBinding titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.rv = rv;
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
    }

    /**
     * When attachToRoot is false, root only supplies layout parameters and the inflated view is
     * returned unattached.
     */
    public static AiFollowPluginEditListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AiFollowPluginEditListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AiFollowPluginEditListBinding) DataBindingUtil.inflate(inflater, R.layout.layout_ai_follow_plugin_edit_list, root, attachToRoot, bindingComponent);
    }

    public static AiFollowPluginEditListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null parent the root view has no layout parameters until something adds it to a
     * container.
     */
    public static AiFollowPluginEditListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return (AiFollowPluginEditListBinding) DataBindingUtil.inflate(inflater, R.layout.layout_ai_follow_plugin_edit_list, null, false, bindingComponent);
    }

    public static AiFollowPluginEditListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated layout_ai_follow_plugin_edit_list, because the cast
     * assumes the binding found for it is of this type.
     */
    public static AiFollowPluginEditListBinding bind(View view, DataBindingComponent bindingComponent) {
        return (AiFollowPluginEditListBinding) bind(bindingComponent, view, R.layout.layout_ai_follow_plugin_edit_list);
    }
}
