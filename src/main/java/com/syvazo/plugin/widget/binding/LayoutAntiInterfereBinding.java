/*
 * Abstract binding for layout_anti_interfere that exposes its views as public final fields: an
 * included title bar binding, an on/off switch, an edit field and two text views. The constructor
 * receives views already located by a concrete subclass and registers the title bar as a nested
 * binding. The static inflate and bind overloads create or attach an instance for that layout,
 * using the default binding component when none is passed.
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
import android.widget.EditText;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.IOSSwitch;
import com.syvazo.plugin.widget.customview.LocalTextView;

public abstract class LayoutAntiInterfereBinding extends ViewDataBinding {

    @NonNull
    public final EditText contentEdit;

    @NonNull
    public final LocalTextView descriptionText;

    @NonNull
    public final TitleBarBinding titleBar;

    @NonNull
    public final LocalTextView tipsText;

    @NonNull
    public final IOSSwitch enableSwitch;

    /**
     * Parameter order differs from field order: switch_open, content, description and tip go to
     * enableSwitch, contentEdit, descriptionText and tipsText, so a subclass must pass views in
     * this parameter order.
     */
    protected LayoutAntiInterfereBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TitleBarBinding titleBar
        , IOSSwitch switch_open
        , EditText content
        , LocalTextView description
        , LocalTextView tip
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        // Registers the included title bar as a child binding so its rebind requests are routed
        // through this binding instead of running standalone.
        setContainedBinding(this.titleBar);
        this.contentEdit = content;
        this.descriptionText = description;
        this.enableSwitch = switch_open;
        this.tipsText = tip;
    }

    @NonNull
    public static LayoutAntiInterfereBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutAntiInterfereBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated root is added to the parent; with false the parent
        // only supplies layout parameters.
        return (LayoutAntiInterfereBinding)DataBindingUtil.<LayoutAntiInterfereBinding>inflate(inflater, R.layout.layout_anti_interfere, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutAntiInterfereBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutAntiInterfereBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent, so the root is returned detached and without parent-derived layout
        // parameters.
        return (LayoutAntiInterfereBinding)DataBindingUtil.<LayoutAntiInterfereBinding>inflate(inflater, R.layout.layout_anti_interfere, null, false, bindingComponent);
    }

    @NonNull
    public static LayoutAntiInterfereBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutAntiInterfereBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an existing view inflated from layout_anti_interfere instead of inflating a new
        // one.
        return (LayoutAntiInterfereBinding)bind(bindingComponent, view, R.layout.layout_anti_interfere);
    }
}
