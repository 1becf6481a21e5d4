/*
 * Declares the abstract binding type for the tuya_white_mode_setting_layout layout. It holds final
 * references to seven views: a vertical seek bar with up and down images and a percent label, plus
 * a switch area with its left image and text. The constructor stores each view in parameter order.
 * The static inflate and bind overloads fill in the default DataBindingComponent, or a detached
 * inflation when no parent is given, and cast DataBindingUtil's generic result to this type. The
 * concrete subclass supplies the views from its mapped bindings array.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.VerticalSeekBar;

public abstract class TuyaWhiteModeSettingBinding extends ViewDataBinding {
    public final RelativeLayout btnTuyaSwitch;
    public final ImageView imgBtnLeft;
    public final ImageView imgDown;
    public final ImageView imgUp;
    /**
     * A VerticalSeekBar instead of a plain seek bar widget; the subclass casts the mapped view to
     * this type.
     */
    public final VerticalSeekBar seekBar;
    public final LocalTextView textBtnSwitch;
    public final TextView tvSeekBarPercent;
    /**
     * Views are assigned by position, so the subclass must pass them in exactly this order.
     */
    protected TuyaWhiteModeSettingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout btnTuyaSwitch, ImageView imgBtnLeft, ImageView imgDown, ImageView imgUp,
        VerticalSeekBar seekBar, LocalTextView textBtnSwitch, TextView tvSeekBarPercent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnTuyaSwitch = btnTuyaSwitch;
        this.imgBtnLeft = imgBtnLeft;
        this.imgDown = imgDown;
        this.imgUp = imgUp;
        this.seekBar = seekBar;
        this.textBtnSwitch = textBtnSwitch;
        this.tvSeekBarPercent = tvSeekBarPercent;
    }

    public static TuyaWhiteModeSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Defaults the component from DataBindingUtil, then delegates to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TuyaWhiteModeSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        // Note that the layout resource name differs from this class name; the cast depends on
        // that layout mapping to a subclass of this type.
        return (TuyaWhiteModeSettingBinding) DataBindingUtil.inflate(inflater, R.layout.tuya_white_mode_setting_layout, root, attachToRoot, component);
    }
    public static TuyaWhiteModeSettingBinding inflate(LayoutInflater inflater)
    {
        return TuyaWhiteModeSettingBinding
            .inflate(inflater, DataBindingUtil
                .getDefaultComponent());
    }
    public static TuyaWhiteModeSettingBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // Inflates without a parent: the view is not attached and its layout params are not
        // resolved against a container.
        return (TuyaWhiteModeSettingBinding) DataBindingUtil.inflate(inflater, R.layout.tuya_white_mode_setting_layout, null, false, component);
    }
    public static TuyaWhiteModeSettingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TuyaWhiteModeSettingBinding bind(View view, DataBindingComponent component) {
        // The given view must be the root of tuya_white_mode_setting_layout, so that the returned
        // binding can be cast to this type.
        return (TuyaWhiteModeSettingBinding) bind(component, view, R.layout.tuya_white_mode_setting_layout);
    }
}
