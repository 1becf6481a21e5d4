/*
 * Holds typed references to the seven day rows of the layout_time_task_set_day layout, plus the
 * included title bar's binding. Each row consists of a RelativeLayout, a LocalTextView label and
 * an ImageView button. The protected constructor only stores what a subclass passes in and links
 * the title bar as a contained binding. The static inflate and bind overloads route through
 * DataBindingUtil or the base bind with that fixed layout, and fall back to the default binding
 * component when none is passed.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.LocalTextView;

public abstract class TimeTaskSetDayBinding extends ViewDataBinding {

    /**
     * Fields that share a digit come from ids with the same digit; for example, dayRow1, dayLabel1
     * and dayBtn1 are filled from rl_1, tv_day1 and btn1.
     */
    public final android.widget.ImageView dayBtn1;
    public final android.widget.ImageView dayBtn2;
    public final android.widget.ImageView dayBtn3;
    public final android.widget.ImageView dayBtn4;
    public final android.widget.ImageView dayBtn5;
    public final android.widget.ImageView dayBtn6;
    public final android.widget.ImageView dayBtn7;
    public final android.widget.RelativeLayout dayRow1;
    public final android.widget.RelativeLayout dayRow2;
    public final android.widget.RelativeLayout dayRow3;
    public final android.widget.RelativeLayout dayRow4;
    public final android.widget.RelativeLayout dayRow5;
    public final android.widget.RelativeLayout dayRow6;
    public final android.widget.RelativeLayout dayRow7;
    /**
     * Holds the binding object for the included title bar rather than a View.
     */
    public final TitleBarBinding titleBar;
    public final LocalTextView dayLabel1;
    public final LocalTextView dayLabel2;
    public final LocalTextView dayLabel3;
    public final LocalTextView dayLabel4;
    public final LocalTextView dayLabel5;
    public final LocalTextView dayLabel6;
    public final LocalTextView dayLabel7;

    protected TimeTaskSetDayBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView dayBtn1
            , android.widget.ImageView dayBtn2
            , android.widget.ImageView dayBtn3
            , android.widget.ImageView dayBtn4
            , android.widget.ImageView dayBtn5
            , android.widget.ImageView dayBtn6
            , android.widget.ImageView dayBtn7
            , android.widget.RelativeLayout dayRow1
            , android.widget.RelativeLayout dayRow2
            , android.widget.RelativeLayout dayRow3
            , android.widget.RelativeLayout dayRow4
            , android.widget.RelativeLayout dayRow5
            , android.widget.RelativeLayout dayRow6
            , android.widget.RelativeLayout dayRow7
            , TitleBarBinding titleBar
            , LocalTextView dayLabel1
            , LocalTextView dayLabel2
            , LocalTextView dayLabel3
            , LocalTextView dayLabel4
            , LocalTextView dayLabel5
            , LocalTextView dayLabel6
            , LocalTextView dayLabel7
    ) {
        // localFieldCount sizes the base class's table of observed fields; the concrete subclass
        // passes 1, for the title bar.
        super(bindingComponent, root, localFieldCount);
        this.dayBtn1 = dayBtn1;
        this.dayBtn2 = dayBtn2;
        this.dayBtn3 = dayBtn3;
        this.dayBtn4 = dayBtn4;
        this.dayBtn5 = dayBtn5;
        this.dayBtn6 = dayBtn6;
        this.dayBtn7 = dayBtn7;
        this.dayRow1 = dayRow1;
        this.dayRow2 = dayRow2;
        this.dayRow3 = dayRow3;
        this.dayRow4 = dayRow4;
        this.dayRow5 = dayRow5;
        this.dayRow6 = dayRow6;
        this.dayRow7 = dayRow7;
        this.titleBar = titleBar;
        // Links the title bar as a child binding so that its rebind requests go through this
        // binding. It must come after the field is assigned, because it reads this.titleBar.
        setContainedBinding(this.titleBar);
        this.dayLabel1 = dayLabel1;
        this.dayLabel2 = dayLabel2;
        this.dayLabel3 = dayLabel3;
        this.dayLabel4 = dayLabel4;
        this.dayLabel5 = dayLabel5;
        this.dayLabel6 = dayLabel6;
        this.dayLabel7 = dayLabel7;
    }

    public static TimeTaskSetDayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TimeTaskSetDayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only if the layout resource is bound to a subclass of this type. When
        // attachToRoot is true, the inflated view is added to root.
        return (TimeTaskSetDayBinding) DataBindingUtil.<TimeTaskSetDayBinding>inflate(inflater, R.layout.layout_time_task_set_day, root, attachToRoot, bindingComponent);
    }

    public static TimeTaskSetDayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TimeTaskSetDayBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the returned root view is detached.
        return (TimeTaskSetDayBinding) DataBindingUtil.<TimeTaskSetDayBinding>inflate(inflater, R.layout.layout_time_task_set_day, null, false, bindingComponent);
    }

    public static TimeTaskSetDayBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TimeTaskSetDayBinding bind(View view, DataBindingComponent bindingComponent) {
        // Wraps an already inflated view of this layout instead of inflating a new one.
        return (TimeTaskSetDayBinding) bind(bindingComponent, view, R.layout.layout_time_task_set_day);
    }
}
