/*
 * Abstract binding for layout_list_empty_view that exposes an icon ImageView and a LocalTextView
 * description as final fields, set once by the constructor. Unlike the other layout bindings here,
 * it holds no included binding, so nothing is registered with setContainedBinding. The inflate and
 * bind overloads resolve to DataBindingUtil.inflate or ViewDataBinding.bind with this layout. They
 * substitute the default binding component when none is given.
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
import android.widget.ImageView;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.LocalTextView;

public abstract class ListEmptyViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LocalTextView description;

    /**
     * Subclasses pass views already located in the inflated layout; this constructor only stores
     * them.
     */
    protected ListEmptyViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , LocalTextView description
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.description = description;
    }

    @NonNull
    public static ListEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only if the binding class for layout_list_empty_view is a subclass of
        // this type.
        return (ListEmptyViewBinding)DataBindingUtil.<ListEmptyViewBinding>inflate(inflater, R.layout.layout_list_empty_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflation: the view comes back unattached, for the caller to place.
        return (ListEmptyViewBinding)DataBindingUtil.<ListEmptyViewBinding>inflate(inflater, R.layout.layout_list_empty_view, null, false, bindingComponent);
    }

    @NonNull
    public static ListEmptyViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListEmptyViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to a view previously inflated from this layout instead of creating one.
        return (ListEmptyViewBinding)bind(bindingComponent, view, R.layout.layout_list_empty_view);
    }
}
