/*
 * Abstract data binding base for the databinding_item layout, holding a model object and two click
 * listeners. Concrete subclasses implement the setters, and callers read the values back through
 * the getters. Every static inflate and bind overload ends in DataBindingUtil or
 * ViewDataBinding.bind with R.layout.databinding_item. When the caller passes no binding
 * component, the default one is used.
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

public abstract class ConstraintItemBaseBinding extends ViewDataBinding {

    /**
     * Backing value for getItemClick; it stays null until a subclass assigns it, since only
     * subclasses can write it.
     */
    protected View.OnClickListener mItemClick;
    protected View.OnClickListener mChildClick;
    /**
     * Returned as-is by getModel, so it reflects whatever the subclass's setModel stored there, or
     * null if it stored nothing.
     */
    protected Object mModel;

    protected ConstraintItemBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable Object model);

    @Nullable
    public Object getModel() {
        return mModel;
    }

    @Nullable
    public View.OnClickListener getItemClick() {
        return mItemClick;
    }

    @Nullable
    public View.OnClickListener getChildClick() {
        return mChildClick;
    }

    @NonNull
    public static ConstraintItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which stays null unless setDefaultComponent
        // was called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConstraintItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ConstraintItemBaseBinding)DataBindingUtil.<ConstraintItemBaseBinding>inflate(inflater, R.layout.databinding_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ConstraintItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConstraintItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached and the
        // caller adds it to a container later.
        return (ConstraintItemBaseBinding)DataBindingUtil.<ConstraintItemBaseBinding>inflate(inflater, R.layout.databinding_item, null, false, bindingComponent);
    }

    @NonNull
    public static ConstraintItemBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConstraintItemBaseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from databinding_item instead of inflating a new one; the
        // cast expects that layout's binding class to extend this type.
        return (ConstraintItemBaseBinding)bind(bindingComponent, view, R.layout.databinding_item);
    }

    public abstract void setChildClick(@Nullable View.OnClickListener childClick);

    public abstract void setItemClick(@Nullable View.OnClickListener itemClick);
}
