/*
 * Binds BleStepDeviceNameFragment's annotated fields to views in an inflated layout and wires two
 * click handlers: the Next button calls toSetName and the back arrow calls toback. Each lookup
 * fails with an error naming the field if the view is missing or has the wrong type. unbind
 * reverses every assignment and detaches both listeners.
 */
package com.syvazo.module.add.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

public class BleStepDeviceNameFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, so a second unbind call can be detected.
     */
    private BleStepDeviceNameFragment target;

    /**
     * The clicked views are kept separately so their listeners can still be removed in unbind
     * after the target's fields are nulled.
     */
    private View apStepExitView;
    private View commonBarBackView;

    public BleStepDeviceNameFragment_ViewBinding(final BleStepDeviceNameFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ap_step_exit, "field 'apStepNext' and method 'toSetName'");
        target.apStepNext = Utils.castView(view, R.id.ap_step_exit, "field 'apStepNext'", LocalCustomButton.class);
        apStepExitView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
        // toSetName once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSetName();
            }
        });
        target.apStepDeivceNameHint = Utils.findRequiredViewAsType(source, R.id.ap_step_deivce_name_hint, "field 'apStepDeivceNameHint'", LocalTextView.class);
        target.apStepDeviceName = Utils.findRequiredViewAsType(source, R.id.ap_step_device_name, "field 'apStepDeviceName'", EditText.class);
        target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
        view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack' and method 'toback'");
        target.commonBarBack = Utils.castView(view, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
        commonBarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toback();
            }
        });
    }

    @Override
    public void unbind() {
        BleStepDeviceNameFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its view references once its view is
        // destroyed.
        target.apStepNext = null;
        target.apStepDeivceNameHint = null;
        target.apStepDeviceName = null;
        target.loadingIcon = null;
        target.commonBarBack = null;

        apStepExitView.setOnClickListener(null);
        apStepExitView = null;
        commonBarBackView.setOnClickListener(null);
        commonBarBackView = null;
    }
}
