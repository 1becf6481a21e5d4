/*
 * Abstract binding for layout_time_task with the same shape as the list layout binding: a
 * RecyclerView and an included title bar, both final and set in the constructor. The title bar is
 * registered as a nested binding. The static inflate and bind overloads resolve to this layout,
 * using DataBindingUtil's default component unless one is passed.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.plugin.widget.R;

public abstract class TimeTaskLayoutBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final TitleBarBinding titleBar;

    /**
     * recyclerView is stored as rv; subclasses pass both views already located in the layout.
     */
    protected TimeTaskLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , TitleBarBinding titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = recyclerView;
        this.titleBar = titleBar;
        // Links the title bar to this binding so its rebind requests go through the containing
        // one.
        setContainedBinding(this.titleBar);
    }

    @NonNull
    public static TimeTaskLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimeTaskLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the root is added to the parent; either way the cast expects this
        // layout's binding class to extend this type.
        return (TimeTaskLayoutBinding)DataBindingUtil.<TimeTaskLayoutBinding>inflate(inflater, R.layout.layout_time_task, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TimeTaskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimeTaskLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflation with no parent.
        return (TimeTaskLayoutBinding)DataBindingUtil.<TimeTaskLayoutBinding>inflate(inflater, R.layout.layout_time_task, null, false, bindingComponent);
    }

    @NonNull
    public static TimeTaskLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimeTaskLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from layout_time_task.
        return (TimeTaskLayoutBinding)bind(bindingComponent, view, R.layout.layout_time_task);
    }
}
