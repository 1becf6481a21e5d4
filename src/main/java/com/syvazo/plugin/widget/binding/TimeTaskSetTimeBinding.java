/*
 * Holds typed references to the views of the layout_time_task_set_time layout and to its included
 * title bar's binding. The views are a TimePicker, three rows (repeat, label, task) with their
 * texts and buttons, a color block, a star image and a delete button. The protected constructor
 * only stores what a subclass passes in and links the title bar as a contained binding. The static
 * inflate and bind overloads route through DataBindingUtil or the base bind with this fixed
 * layout, defaulting the binding component.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.ColorBlockView;
import com.syvazo.plugin.widget.customview.LocalCustomButton;
import com.syvazo.plugin.widget.customview.LocalTextView;

public abstract class TimeTaskSetTimeBinding extends ViewDataBinding {

    public final LocalCustomButton deleteButton;
    /**
     * The three ImageView buttons match the rows by name: labelButton with labelRow, repeatButton
     * with repeatRow and taskButton with taskRow.
     */
    public final android.widget.ImageView labelButton;
    public final android.widget.ImageView repeatButton;
    public final android.widget.ImageView taskButton;
    public final ColorBlockView colorBlock;
    public final android.widget.ImageView starImage;
    public final android.widget.RelativeLayout labelRow;
    public final RelativeLayout repeatRow;
    public final RelativeLayout taskRow;
    /**
     * Holds the binding object for the included title bar rather than a View.
     */
    public final TitleBarBinding titleBar;
    public final TimePicker timePicker;
    public final LocalTextView labelText;
    public final LocalTextView labelValueText;
    public final LocalTextView repeatText;
    public final LocalTextView repeatValueText;
    public final LocalTextView taskText;
    public final LocalTextView taskCountText;

    protected TimeTaskSetTimeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LocalCustomButton deleteButton
            , android.widget.ImageView labelButton
            , android.widget.ImageView repeatButton
            , android.widget.ImageView taskButton
            , ColorBlockView colorBlock
            , android.widget.ImageView starImage
            , android.widget.RelativeLayout labelRow
            , RelativeLayout repeatRow
            , RelativeLayout taskRow
            , TitleBarBinding titleBar
            , TimePicker timePicker
            , LocalTextView labelText
            , LocalTextView labelValueText
            , LocalTextView repeatText
            , LocalTextView repeatValueText
            , LocalTextView taskText
            , LocalTextView taskCountText
    ) {
        // localFieldCount sizes the base class's table of observed fields; the concrete subclass
        // passes 1, for the title bar.
        super(bindingComponent, root, localFieldCount);
        this.deleteButton = deleteButton;
        this.labelButton = labelButton;
        this.repeatButton = repeatButton;
        this.taskButton = taskButton;
        this.colorBlock = colorBlock;
        this.starImage = starImage;
        this.labelRow = labelRow;
        this.repeatRow = repeatRow;
        this.taskRow = taskRow;
        this.titleBar = titleBar;
        // Links the title bar as a child binding so that its rebind requests go through this
        // binding. It runs after the field is assigned, because it reads this.titleBar.
        setContainedBinding(this.titleBar);
        this.timePicker = timePicker;
        this.labelText = labelText;
        this.labelValueText = labelValueText;
        this.repeatText = repeatText;
        this.repeatValueText = repeatValueText;
        this.taskText = taskText;
        this.taskCountText = taskCountText;
    }

    public static TimeTaskSetTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TimeTaskSetTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only if the layout resource is bound to a subclass of this type. When
        // attachToRoot is true, the inflated view is added to root.
        return (TimeTaskSetTimeBinding) DataBindingUtil.<TimeTaskSetTimeBinding>inflate(inflater, R.layout.layout_time_task_set_time, root, attachToRoot, bindingComponent);
    }

    public static TimeTaskSetTimeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TimeTaskSetTimeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the returned root view is detached.
        return (TimeTaskSetTimeBinding) DataBindingUtil.<TimeTaskSetTimeBinding>inflate(inflater, R.layout.layout_time_task_set_time, null, false, bindingComponent);
    }

    public static TimeTaskSetTimeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TimeTaskSetTimeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Wraps an already inflated view of this layout instead of inflating a new one.
        return (TimeTaskSetTimeBinding) bind(bindingComponent, view, R.layout.layout_time_task_set_time);
    }
}
