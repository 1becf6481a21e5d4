/*
 * Abstract binding for item_time_task_plugin that exposes five views and holds a single itemClick
 * variable. The views are two icons, a content container, a color block and a title text.
 * getItemClick reads the protected field, and setItemClick is left to the subclass, which decides
 * whether assignment triggers a rebind. The static inflate and bind overloads pass
 * DataBindingUtil's default component when none is given, and each ends in a DataBindingUtil call
 * keyed on R.layout.item_time_task_plugin.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.ColorBlockView;
import com.syvazo.plugin.widget.customview.LocalTextView;

public abstract class TimeTaskPluginBinding extends ViewDataBinding {
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final LinearLayout contentLayout;
    /**
     * A custom view type from the plugin's customview package.
     */
    public final ColorBlockView colorBlock;
    public final LocalTextView titleText;
    /**
     * The only variable in this layout; there are no model or childClick fields here.
     */
    protected View.OnClickListener itemClick;

    protected TimeTaskPluginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView iconLeft
        , ImageView iconRight
        , LinearLayout contentLayout
        , ColorBlockView colorBlock
        , LocalTextView titleText
        ) {
        // Only stores the mapped views, which the subclass passes in this parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.contentLayout = contentLayout;
        this.colorBlock = colorBlock;
        this.titleText = titleText;
    }
    /**
     * Abstract, so the subclass decides how the listener reaches a view.
     */
    public abstract void setItemClick(View.OnClickListener ItemClick);
    public View.OnClickListener getItemClick() {
        return itemClick;
    }
    public static TimeTaskPluginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TimeTaskPluginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        // The explicit type witness fixes the generic result as TimeTaskPluginBinding.
        return DataBindingUtil.<TimeTaskPluginBinding>inflate(inflater, R.layout.item_time_task_plugin, root, attachToRoot, component);
    }
    public static TimeTaskPluginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TimeTaskPluginBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // A null parent with attachToRoot false leaves attaching the root view to the caller.
        return DataBindingUtil.<TimeTaskPluginBinding>inflate(inflater, R.layout.item_time_task_plugin, null, false, component);
    }
    public static TimeTaskPluginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TimeTaskPluginBinding bind(View view, DataBindingComponent component) {
        // The cast assumes the view was inflated from item_time_task_plugin.
        return (TimeTaskPluginBinding)bind(component, view, R.layout.item_time_task_plugin);
    }
}
