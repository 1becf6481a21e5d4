/*
 * Gives typed access to the views of layout_ai_follow: a RecyclerView, an included title bar
 * binding and a LocalTextView tip. Each inflate and bind overload passes that layout id to the
 * data binding library and casts the result to this type. Overloads without a component use
 * DataBindingUtil's default component. The constructor fills the final fields once and registers
 * the title bar as a binding contained in this one.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.LocalTextView;

public abstract class AiFollowBinding extends ViewDataBinding {
    public final RecyclerView rv;
    public final TitleBarBinding titleBar;
    public final LocalTextView tvTip;

    protected AiFollowBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView rv, TitleBarBinding titleBar, LocalTextView tvTip) {
        super(bindingComponent, root, localFieldCount);
        this.rv = rv;
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
        this.tvTip = tvTip;
    }

    /**
     * As with LayoutInflater, when attachToRoot is false the parent only supplies layout
     * parameters and the new view comes back unattached.
     */
    public static AiFollowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AiFollowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AiFollowBinding) DataBindingUtil.inflate(inflater, R.layout.layout_ai_follow, root, attachToRoot, bindingComponent);
    }

    public static AiFollowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters until it is added to a
     * container.
     */
    public static AiFollowBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return (AiFollowBinding) DataBindingUtil.inflate(inflater, R.layout.layout_ai_follow, null, false, bindingComponent);
    }

    /**
     * The view must already be the root of an inflated layout_ai_follow, because the cast assumes
     * the binding found for it is of this type.
     */
    public static AiFollowBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AiFollowBinding bind(View view, DataBindingComponent bindingComponent) {
        return (AiFollowBinding) bind(bindingComponent, view, R.layout.layout_ai_follow);
    }
}
