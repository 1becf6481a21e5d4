/*
 * Connects the view fields of TuyaColorModeFragment to views in an inflated layout and routes
 * clicks on the switch button to toChangeSwitch. ButterKnife.bind in onCreateView builds it, and
 * the unbind call in onDestroyView undoes every field and the listener.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.ColorWheelView;
import com.syvazo.ui.LocalTextView;

public class TuyaColorModeFragment_ViewBinding implements Unbinder {
    private TuyaColorModeFragment target;

    private View switchButtonView;

    public TuyaColorModeFragment_ViewBinding(final TuyaColorModeFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a missing id or a view of the wrong type fails here at bind
        // time rather than at first use.
        target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorWheelView.class);
        target.tvSeekBarPercent = Utils.findRequiredViewAsType(source, R.id.tv_seekBar_percent, "field 'tvSeekBarPercent'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.imgBtnLeft = Utils.findRequiredViewAsType(source, R.id.img_btn_left, "field 'imgBtnLeft'", ImageView.class);
        target.textBtnSwitch = Utils.findRequiredViewAsType(source, R.id.text_btn_switch, "field 'textBtnSwitch'", LocalTextView.class);
        view = Utils.findRequiredView(source, R.id.btn_tuya_switch, "field 'btnTuyaSwitch' and method 'toChangeSwitch'");
        target.btnTuyaSwitch = Utils.castView(view, R.id.btn_tuya_switch, "field 'btnTuyaSwitch'", RelativeLayout.class);
        switchButtonView = view;
        // The debouncing listener drops taps that come too close together, so one tap publishes
        // one switch command.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toChangeSwitch();
            }
        });
    }

    @Override
    public void unbind() {
        TuyaColorModeFragment target = this.target;
        // A second unbind throws; after the first, the fragment's view fields are null and the
        // switch no longer calls back.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.colorPickerView = null;
        target.tvSeekBarPercent = null;
        target.seekBar = null;
        target.imgBtnLeft = null;
        target.textBtnSwitch = null;
        target.btnTuyaSwitch = null;

        switchButtonView.setOnClickListener(null);
        switchButtonView = null;
    }
}
