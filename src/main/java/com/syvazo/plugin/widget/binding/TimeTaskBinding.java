/*
 * Abstract binding for item_time_task that exposes eight views and holds three variables: a model
 * object, an item click listener and a child click listener. The views are an edit button, a grid,
 * a horizontal line container, a vertical line view, a switch and three text views. The getters
 * read the protected fields directly. The setters are abstract, so which variable changes trigger
 * a rebind is left to the subclass. The static inflate and bind overloads resolve to
 * DataBindingUtil calls keyed on R.layout.item_time_task and use the default component when none
 * is supplied.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.IOSSwitch;
import com.syvazo.plugin.widget.customview.LocalTextView;
import com.syvazo.plugin.widget.customview.MyGridView;

public abstract class TimeTaskBinding extends ViewDataBinding {
    public final LocalTextView editButton;
    public final MyGridView gridView;
    public final LinearLayout horizontalLine;
    /**
     * Typed as a plain View because no widget-specific methods are needed for it.
     */
    public final View verticalLine;
    public final IOSSwitch openSwitch;
    public final TextView tabText;
    public final TextView timeClickText;
    public final TextView timeDayText;
    /**
     * Typed Object and set through setModel; callers cast it when they read it.
     */
    protected Object model;
    /**
     * Held for getItemClick; the subclass decides which view receives it.
     */
    protected View.OnClickListener itemClick;
    /**
     * Held for getChildClick; whether it reaches any view depends on the subclass.
     */
    protected View.OnClickListener childClick;

    protected TimeTaskBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LocalTextView editButton
        , MyGridView gridView
        , LinearLayout horizontalLine
        , View verticalLine
        , IOSSwitch openSwitch
        , TextView tabText
        , TextView timeClickText
        , TextView timeDayText
        ) {
        // Only assigns the fields; the subclass must pass the views in this exact parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.editButton = editButton;
        this.gridView = gridView;
        this.horizontalLine = horizontalLine;
        this.verticalLine = verticalLine;
        this.openSwitch = openSwitch;
        this.tabText = tabText;
        this.timeClickText = timeClickText;
        this.timeDayText = timeDayText;
    }
    /**
     * Abstract so the subclass decides whether a model change schedules a rebind.
     */
    public abstract void setModel(Object Model);
    public Object getModel() {
        return model;
    }
    /**
     * Abstract so the subclass can mark its own dirty bit and request a rebind.
     */
    public abstract void setItemClick(View.OnClickListener ItemClick);
    public View.OnClickListener getItemClick() {
        return itemClick;
    }
    public abstract void setChildClick(View.OnClickListener ChildClick);
    public View.OnClickListener getChildClick() {
        return childClick;
    }
    public static TimeTaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TimeTaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        // When attachToRoot is true, the new root view is added to the given parent.
        return DataBindingUtil.inflate(inflater, R.layout.item_time_task, root, attachToRoot, component);
    }
    public static TimeTaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TimeTaskBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // Returns an unattached root; the caller must add it to a parent.
        return DataBindingUtil.inflate(inflater, R.layout.item_time_task, null, false, component);
    }
    public static TimeTaskBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TimeTaskBinding bind(View view, DataBindingComponent component) {
        // The cast assumes the view was inflated from item_time_task.
        return (TimeTaskBinding)bind(component, view, R.layout.item_time_task);
    }
}
