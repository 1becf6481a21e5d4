/*
 * Abstract binding for the item_ai_follow_plugin_edit layout that exposes nine views (containers,
 * title and status texts, two icons and an IOSSwitch) and holds a model plus item and child click
 * listeners. The getters return the protected fields, while the abstract setters leave it to the
 * concrete subclass how each variable is applied. Inflation and binding go through DataBindingUtil
 * with the layout id, and overloads fall back to the default component.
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
import android.widget.RelativeLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.IOSSwitch;
import com.syvazo.plugin.widget.customview.LocalTextView;

public abstract class ItemAiFollowPluginEditBinding extends ViewDataBinding{

    /**
     * Kept protected so the subclass setters can write them; getModel, getItemClick and
     * getChildClick only read them back.
     */
    protected Object model;
    protected OnClickListener itemClickListener;
    protected OnClickListener childClickListener;

    // views
    public final RelativeLayout iconContainer;
    public final RelativeLayout titleContainer;
    public final RelativeLayout switchContainer;
    public final LocalTextView titleText;
    public final ImageView icon;
    public final ImageView editIcon;
    public final RelativeLayout deleteContainer;
    public final IOSSwitch enableSwitch;
    public final LocalTextView statusText;

    /**
     * Receives views the subclass has already resolved, in this fixed parameter order, and only
     * assigns them; a subclass must pass each view in its matching position, or the fields point
     * at the wrong views.
     */
    protected ItemAiFollowPluginEditBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RelativeLayout iconContainer
            , RelativeLayout titleContainer
            , RelativeLayout switchContainer
            , LocalTextView titleText
            , ImageView icon
            , ImageView editIcon
            , RelativeLayout deleteContainer
            , IOSSwitch enableSwitch
            , LocalTextView statusText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconContainer = iconContainer;
        this.titleContainer = titleContainer;
        this.switchContainer = switchContainer;
        this.titleText = titleText;
        this.icon = icon;
        this.editIcon = editIcon;
        this.deleteContainer = deleteContainer;
        this.enableSwitch = enableSwitch;
        this.statusText = statusText;
    }

    /**
     * Abstract, so the subclass decides whether a new listener marks the binding dirty and reaches
     * a view.
     */
    public abstract void setItemClick(OnClickListener ItemClick);

    public abstract void setModel(Object model);

    public Object getModel() {
        return model;
    }

    public OnClickListener getItemClick() {
        return itemClickListener;
    }

    /**
     * As with setItemClick, any effect on the views comes from the subclass.
     */
    public abstract void setChildClick(OnClickListener ChildClick);

    public OnClickListener getChildClick() {
        return childClickListener;
    }

    public static ItemAiFollowPluginEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in the default component, then reaches the same DataBindingUtil.inflate call as
        // the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAiFollowPluginEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_ai_follow_plugin_edit, root, attachToRoot, bindingComponent);
    }
    public static ItemAiFollowPluginEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAiFollowPluginEditBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passes no parent and attachToRoot false, leaving the inflated root detached for the
        // caller to add.
        return DataBindingUtil.inflate(inflater, R.layout.item_ai_follow_plugin_edit, null, false, bindingComponent);
    }


    public static ItemAiFollowPluginEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAiFollowPluginEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // The cast is valid only when the view came from item_ai_follow_plugin_edit.
        return (ItemAiFollowPluginEditBinding)bind(bindingComponent, view, R.layout.item_ai_follow_plugin_edit);
    }
}
