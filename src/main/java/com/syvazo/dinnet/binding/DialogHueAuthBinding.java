/*
 * Declares the abstract binding type for the dialog_hue_auth layout, with final references to its
 * five views and static factories that create it. Each inflate overload without a component fills
 * in the default DataBindingComponent and delegates. The overloads without a parent inflate with a
 * null root and attachToRoot false. The bind methods wrap a view that is already inflated. The
 * concrete subclass gets the views from the mapped bindings array and passes them to the
 * constructor.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

public abstract class DialogHueAuthBinding extends ViewDataBinding {
    public final LocalCustomButton btnOk;
    public final ImageView ivApng;
    public final LinearLayout layoutRoot;
    public final LocalTextView tvContent;
    public final LocalTextView tvTitle;
    /**
     * Stores each view exactly as given; _localFieldCount goes to ViewDataBinding as the number of
     * observed local fields the subclass may register.
     */
    protected DialogHueAuthBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LocalCustomButton btnOk, ImageView ivApng, LinearLayout layoutRoot,
        LocalTextView tvContent, LocalTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
        this.ivApng = ivApng;
        this.layoutRoot = layoutRoot;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    public static DialogHueAuthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless one has been installed through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogHueAuthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        // DataBindingUtil.inflate returns a general ViewDataBinding, and the cast depends on this
        // layout id mapping to a subclass of this type.
        return (DialogHueAuthBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_hue_auth, root, attachToRoot, component);
    }
    public static DialogHueAuthBinding inflate(LayoutInflater inflater)
    {
        return DialogHueAuthBinding
            .inflate(inflater, DataBindingUtil
                .getDefaultComponent());
    }
    public static DialogHueAuthBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // With no parent, the root's layout params are not resolved against a container and the
        // view is not attached anywhere.
        return (DialogHueAuthBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_hue_auth, null, false, component);
    }
    public static DialogHueAuthBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogHueAuthBinding bind(View view, DataBindingComponent component) {
        // The view must be the root of this layout so that the returned binding has this type and
        // the cast holds.
        return (DialogHueAuthBinding) bind(component, view, R.layout.dialog_hue_auth);
    }
}
