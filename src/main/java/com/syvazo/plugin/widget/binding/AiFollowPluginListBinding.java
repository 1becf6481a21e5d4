/*
 * Gives typed access to the views of layout_ai_follow_plugin_list: an edit button, a LinearLayout
 * named line, a RecyclerView, an included title bar binding and a text view named tvDescripe. The
 * static inflate and bind overloads pass that layout id to the data binding library and cast what
 * comes back to this type. When no component is given they use DataBindingUtil's default
 * component. The constructor assigns each final field once and registers the title bar as a
 * binding contained in this one.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.LocalCustomButton;
import com.syvazo.plugin.widget.customview.LocalTextView;

public abstract class AiFollowPluginListBinding extends ViewDataBinding {
    public final LocalCustomButton btnEdit;
    public final LinearLayout line;
    public final RecyclerView rv;
    public final TitleBarBinding titleBar;
    public final LocalTextView tvDescripe;

    protected AiFollowPluginListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LocalCustomButton btnEdit, LinearLayout line, RecyclerView rv, TitleBarBinding titleBar, LocalTextView tvDescripe) {
        super(bindingComponent, root, localFieldCount);
        this.btnEdit = btnEdit;
        this.line = line;
        this.rv = rv;
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
        this.tvDescripe = tvDescripe;
    }

    /**
     * With attachToRoot false, root is used only for layout parameters and the returned view is
     * not attached to it.
     */
    public static AiFollowPluginListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AiFollowPluginListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AiFollowPluginListBinding) DataBindingUtil.inflate(inflater, R.layout.layout_ai_follow_plugin_list, root, attachToRoot, bindingComponent);
    }

    public static AiFollowPluginListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent, so the root view has no layout parameters until it is added to a
     * container.
     */
    public static AiFollowPluginListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return (AiFollowPluginListBinding) DataBindingUtil.inflate(inflater, R.layout.layout_ai_follow_plugin_list, null, false, bindingComponent);
    }

    public static AiFollowPluginListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated layout_ai_follow_plugin_list, because the cast
     * assumes the binding found for it is of this type.
     */
    public static AiFollowPluginListBinding bind(View view, DataBindingComponent bindingComponent) {
        return (AiFollowPluginListBinding) bind(bindingComponent, view, R.layout.layout_ai_follow_plugin_list);
    }
}
