/*
 * Abstract binding for layout_time_task_set_color that exposes seven image views, six color
 * blocks, an edit field, a tip text and an included title bar as final fields. The constructor
 * stores each view passed by a concrete subclass and registers the title bar as the only nested
 * binding. Static inflate and bind overloads create or attach an instance for that layout, falling
 * back to the default binding component.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.ColorBlockView;
import com.syvazo.plugin.widget.customview.LocalTextView;

public abstract class TimeTaskSetColorBinding extends ViewDataBinding {

    /**
     * Six color blocks numbered 1 to 6, each assigned from the constructor parameter of the same
     * name.
     */
    @NonNull
    public final ColorBlockView colorBlock1;

    @NonNull
    public final ColorBlockView colorBlock2;

    @NonNull
    public final ColorBlockView colorBlock3;

    @NonNull
    public final ColorBlockView colorBlock4;

    @NonNull
    public final ColorBlockView colorBlock5;

    @NonNull
    public final ColorBlockView colorBlock6;

    @NonNull
    public final EditText editText;

    /**
     * Seven image views numbered 1 to 7, stored in constructor order.
     */
    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView imageView7;

    /**
     * The only nested binding among the fields; every other field is a plain view.
     */
    @NonNull
    public final TitleBarBinding titleBar;

    @NonNull
    public final LocalTextView tip;

    /**
     * Order is image views 1 to 7, color blocks 1 to 6, title bar, edit text, tip. A subclass that
     * swaps two views of the same type still compiles but stores them in the wrong fields.
     */
    protected TimeTaskSetColorBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView1
        , ImageView imageView2
        , ImageView imageView3
        , ImageView imageView4
        , ImageView imageView5
        , ImageView imageView6
        , ImageView imageView7
        , ColorBlockView colorBlock1
        , ColorBlockView colorBlock2
        , ColorBlockView colorBlock3
        , ColorBlockView colorBlock4
        , ColorBlockView colorBlock5
        , ColorBlockView colorBlock6
        , TitleBarBinding titleBar
        , EditText editText
        , LocalTextView tip
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.colorBlock1 = colorBlock1;
        this.colorBlock2 = colorBlock2;
        this.colorBlock3 = colorBlock3;
        this.colorBlock4 = colorBlock4;
        this.colorBlock5 = colorBlock5;
        this.colorBlock6 = colorBlock6;
        this.titleBar = titleBar;
        // Only the title bar needs registering; the other fifteen fields are plain views with no
        // binding of their own.
        setContainedBinding(this.titleBar);
        this.editText = editText;
        this.tip = tip;
    }

    @NonNull
    public static TimeTaskSetColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimeTaskSetColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated root is added to the parent or only takes its
        // layout parameters from it.
        return (TimeTaskSetColorBinding)DataBindingUtil.<TimeTaskSetColorBinding>inflate(inflater, R.layout.layout_time_task_set_color, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TimeTaskSetColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimeTaskSetColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent: returns a detached root for the caller to place.
        return (TimeTaskSetColorBinding)DataBindingUtil.<TimeTaskSetColorBinding>inflate(inflater, R.layout.layout_time_task_set_color, null, false, bindingComponent);
    }

    @NonNull
    public static TimeTaskSetColorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimeTaskSetColorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from layout_time_task_set_color instead of inflating a new
        // one.
        return (TimeTaskSetColorBinding)bind(bindingComponent, view, R.layout.layout_time_task_set_color);
    }
}
