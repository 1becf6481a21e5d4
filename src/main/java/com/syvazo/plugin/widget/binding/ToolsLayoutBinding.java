/*
 * Holds typed references to the RecyclerView and the included title bar's binding of the
 * plugin_widget_fragment_tools layout. The protected constructor stores them and links the title
 * bar as a contained binding so that its rebind requests go through this binding. The static
 * inflate and bind overloads route through DataBindingUtil or the base bind with that fixed
 * layout, using the default binding component unless one is passed.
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

public abstract class ToolsLayoutBinding extends ViewDataBinding {

    public final RecyclerView rv;
    public final TitleBarBinding titleBar;

    protected ToolsLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView rv
            , TitleBarBinding titleBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rv = rv;
        this.titleBar = titleBar;
        // Reads this.titleBar, so it must follow the assignment above.
        setContainedBinding(this.titleBar);
    }

    public static ToolsLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ToolsLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only if the layout resource is bound to a subclass of this type. When
        // attachToRoot is true, the inflated view is added to root.
        return (ToolsLayoutBinding) DataBindingUtil.<ToolsLayoutBinding>inflate(inflater, R.layout.plugin_widget_fragment_tools, root, attachToRoot, bindingComponent);
    }

    public static ToolsLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ToolsLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the returned root view is detached.
        return (ToolsLayoutBinding) DataBindingUtil.<ToolsLayoutBinding>inflate(inflater, R.layout.plugin_widget_fragment_tools, null, false, bindingComponent);
    }

    public static ToolsLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ToolsLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Wraps an already inflated view of this layout instead of inflating a new one.
        return (ToolsLayoutBinding) bind(bindingComponent, view, R.layout.plugin_widget_fragment_tools);
    }
}
