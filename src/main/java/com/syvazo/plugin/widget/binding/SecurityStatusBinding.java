/*
 * Abstract binding for layout_security_status made of two included bindings, a plugin edit item
 * and a title bar, exposed as final fields. Both are registered as nested bindings in the
 * constructor so their rebind requests pass through this binding. Static inflate and bind
 * overloads create or attach an instance for that layout. They use the default binding component
 * when none is supplied.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.plugin.widget.R;

public abstract class SecurityStatusBinding extends ViewDataBinding {

    @NonNull
    public final ItemTimeTaskPluginEditBinding pluginEdit;

    @NonNull
    public final TitleBarBinding titleBar;

    /**
     * Parameter order, plugin edit then title bar, must match what a subclass passes from its
     * located views.
     */
    protected SecurityStatusBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ItemTimeTaskPluginEditBinding pluginEdit
        , TitleBarBinding titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pluginEdit = pluginEdit;
        // Each nested binding is registered right after its field is set; leaving one out would
        // detach its rebinds from this binding.
        setContainedBinding(this.pluginEdit);
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
    }

    @NonNull
    public static SecurityStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SecurityStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates layout_security_status into the parent when attachToRoot is true; otherwise it
        // only uses the parent for layout parameters.
        return (SecurityStatusBinding)DataBindingUtil.<SecurityStatusBinding>inflate(inflater, R.layout.layout_security_status, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SecurityStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SecurityStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Returns a detached root with no parent-derived layout parameters.
        return (SecurityStatusBinding)DataBindingUtil.<SecurityStatusBinding>inflate(inflater, R.layout.layout_security_status, null, false, bindingComponent);
    }

    @NonNull
    public static SecurityStatusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SecurityStatusBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from layout_security_status.
        return (SecurityStatusBinding)bind(bindingComponent, view, R.layout.layout_security_status);
    }
}
