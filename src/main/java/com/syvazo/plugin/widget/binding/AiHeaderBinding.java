/*
 * Abstract data-binding class for the item_ai_header layout, exposing that layout's single text
 * view as a public final field and declaring no variables. The static inflate overloads either
 * create the layout fresh or bind a view that already exists. Overloads that take no
 * DataBindingComponent pass DataBindingUtil's default component to their fuller sibling, so every
 * path ends in a DataBindingUtil inflate or bind call keyed on R.layout.item_ai_header.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvazo.plugin.widget.R;

public abstract class AiHeaderBinding extends ViewDataBinding {
    public final TextView headerText;

    protected AiHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView headerText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Assigned once here; a subclass supplies the TextView it found while mapping the layout.
        this.headerText = headerText;
    }
    public static AiHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AiHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return DataBindingUtil.inflate(inflater, R.layout.item_ai_header, root, attachToRoot, component);
    }
    public static AiHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AiHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // The parent is null and attachToRoot is false, so the caller must add the returned root
        // view to a hierarchy itself.
        return DataBindingUtil.inflate(inflater, R.layout.item_ai_header, null, false, component);
    }
    public static AiHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AiHeaderBinding bind(View view, DataBindingComponent component) {
        // The cast assumes the view was inflated from item_ai_header.
        return (AiHeaderBinding)bind(component, view, R.layout.item_ai_header);
    }
}
