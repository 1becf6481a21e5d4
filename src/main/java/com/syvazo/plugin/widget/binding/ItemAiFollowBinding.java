/*
 * Abstract binding for the item_ai_follow layout that exposes four child views and holds three
 * variables, a model and item and child click listeners, for a subclass to apply. Every inflate
 * overload goes through DataBindingUtil with the layout id and uses the default component when
 * none is given, while bind attaches to a view that is already inflated. The setters are abstract
 * and the getters just return the protected fields, so what a setter updates depends on the
 * subclass.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.LocalTextView;

public abstract class ItemAiFollowBinding extends ViewDataBinding{

    /**
     * Written by the subclass setters; the getters below return these fields unchanged.
     */
    protected Object model;
    protected OnClickListener itemClickListener;
    protected OnClickListener childClickListener;

    // views
    public final ImageView btn;
    public final ImageView icon;
    public final LocalTextView armStatusText;
    public final LocalTextView itemCountText;

    /**
     * The subclass looks the views up and passes them in, so this constructor only stores them;
     * localFieldCount goes on to ViewDataBinding.
     */
    protected ItemAiFollowBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView btn
            , ImageView icon
            , LocalTextView armStatusText
            , LocalTextView itemCountText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btn = btn;
        this.icon = icon;
        this.armStatusText = armStatusText;
        this.itemCountText = itemCountText;
    }

    public abstract void setItemClick(OnClickListener ItemClick);

    public abstract void setModel(Object model);

    public Object getModel() {
        return model;
    }

    public OnClickListener getItemClick() {
        return itemClickListener;
    }

    public abstract void setChildClick(OnClickListener ChildClick);

    public OnClickListener getChildClick() {
        return childClickListener;
    }

    public static ItemAiFollowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so all overloads end in the same DataBindingUtil
        // call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAiFollowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_ai_follow, root, attachToRoot, bindingComponent);
    }
    public static ItemAiFollowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAiFollowBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the view is inflated detached and the caller must add
        // the binding's root view itself.
        return DataBindingUtil.inflate(inflater, R.layout.item_ai_follow, null, false, bindingComponent);
    }


    public static ItemAiFollowBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAiFollowBinding bind(View view, DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from item_ai_follow, since ViewDataBinding.bind
        // resolves the binding class from the layout id.
        return (ItemAiFollowBinding)bind(bindingComponent, view, R.layout.item_ai_follow);
    }
}
