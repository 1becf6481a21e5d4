/*
 * Abstract binding that exposes the shared title bar's back icon and title text as final fields,
 * assigned once in the constructor. A concrete subclass finds the two views and passes them in.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.syvazo.ui.LocalTextView;

/**
 * Binding for common_title_bar, the title bar that other layouts include.
 */
public abstract class CommonTitleBarBinding extends ViewDataBinding {
    public final ImageView commonBarBack;
    public final LocalTextView commonBarTitle;

    protected CommonTitleBarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView commonBarBack, LocalTextView commonBarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonBarBack = commonBarBack;
        this.commonBarTitle = commonBarTitle;
    }
}
