/*
 * Abstract binding for the smart_common_title_bar layout that exposes a back image, a right image
 * and a title text, and declares no variables. The subclass constructor supplies the views. Every
 * inflate overload goes through DataBindingUtil with the layout id and uses the default component
 * when none is passed, and bind wraps an existing view.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.LocalTextView;

public abstract class TitleBarBinding extends ViewDataBinding{

    // views
    public final ImageView commonBarBack;
    public final ImageView commonBarRight;
    public final LocalTextView commonBarTitle;

    /**
     * Only stores the views the subclass looked up; localFieldCount goes to ViewDataBinding.
     */
    protected TitleBarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView commonBarBack
            , ImageView commonBarRight
            , LocalTextView commonBarTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.commonBarBack = commonBarBack;
        this.commonBarRight = commonBarRight;
        this.commonBarTitle = commonBarTitle;
    }


    public static TitleBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Adds the default component and forwards to the four-argument overload, so all paths
        // share one DataBindingUtil call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.smart_common_title_bar, root, attachToRoot, bindingComponent);
    }
    public static TitleBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, so the caller must add the returned root to a
        // parent.
        return DataBindingUtil.inflate(inflater, R.layout.smart_common_title_bar, null, false, bindingComponent);
    }


    public static TitleBarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // The cast holds only for views inflated from smart_common_title_bar.
        return (TitleBarBinding)bind(bindingComponent, view, R.layout.smart_common_title_bar);
    }
}
