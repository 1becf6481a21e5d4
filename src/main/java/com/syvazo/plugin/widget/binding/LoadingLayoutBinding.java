/*
 * Abstract binding for the smart_loding_layout layout that exposes a RelativeLayout background, an
 * image and a text view, and declares no variables. The background field is the root view itself,
 * because the subclass passes slot 0 for it. Every inflate overload goes through DataBindingUtil
 * with the layout id and uses the default component when none is passed, and bind wraps an
 * existing view.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.LocalTextView;

public abstract class LoadingLayoutBinding extends ViewDataBinding{

    // views
    public final RelativeLayout lodingBackground;
    public final ImageView lodingImage;
    public final LocalTextView loadingText;

    /**
     * Only stores the views the subclass looked up, the root among them; localFieldCount goes to
     * ViewDataBinding.
     */
    protected LoadingLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RelativeLayout lodingBackground
            , ImageView lodingImage
            , LocalTextView loadingText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.lodingBackground = lodingBackground;
        this.lodingImage = lodingImage;
        this.loadingText = loadingText;
    }


    public static LoadingLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Adds the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LoadingLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.smart_loding_layout, root, attachToRoot, bindingComponent);
    }
    public static LoadingLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LoadingLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root stays detached until the caller adds it.
        return DataBindingUtil.inflate(inflater, R.layout.smart_loding_layout, null, false, bindingComponent);
    }


    public static LoadingLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LoadingLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The cast holds only for views inflated from smart_loding_layout.
        return (LoadingLayoutBinding)bind(bindingComponent, view, R.layout.smart_loding_layout);
    }
}
