/*
 * Connects BleStepThreeLanFragment's annotated fields and click methods to the views of an
 * inflated layout, and undoes that on unbind. The constructor looks up each view by id, casts it
 * to the field's type and assigns it straight to the target's package-private field. The three
 * clickable views also get debounced listeners that call changeMode, toBack and toNext. unbind
 * clears those fields and listeners, and may run only once per binding.
 */
package com.syvazo.module.add.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

public class BleStepThreeLanFragment_ViewBinding implements Unbinder {
    private BleStepThreeLanFragment target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the target's
     * fields have been nulled.
     */
    private View viewApStepThreeLanMode;
    private View viewApStepBack;
    private View viewApStepExit;

    /**
     * Every lookup is required: if an id is missing from the layout, ButterKnife fails at once
     * with the quoted field description instead of leaving a null field.
     */
    public BleStepThreeLanFragment_ViewBinding(final BleStepThreeLanFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ap_step_three_lan_mode, "field 'apStepThreeLanMode' and method 'changeMode'");
        target.apStepThreeLanMode = Utils.castView(view, R.id.ap_step_three_lan_mode, "field 'apStepThreeLanMode'", LocalTextView.class);
        viewApStepThreeLanMode = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not call changeMode, toBack or toNext twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeMode();
            }
        });
        target.apStepLanIpv4 = Utils.findRequiredViewAsType(source, R.id.ap_step_lan_ipv4, "field 'apStepLanIpv4'", EditText.class);
        target.apStepLanMaskwork = Utils.findRequiredViewAsType(source, R.id.ap_step_lan_maskwork, "field 'apStepLanMaskwork'", EditText.class);
        target.apStepLanRouter = Utils.findRequiredViewAsType(source, R.id.ap_step_lan_router, "field 'apStepLanRouter'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ap_step_back, "field 'apStepBack' and method 'toBack'");
        target.apStepBack = Utils.castView(view, R.id.ap_step_back, "field 'apStepBack'", LocalCustomButton.class);
        viewApStepBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.ap_step_exit, "field 'apStepNext' and method 'toNext'");
        target.apStepNext = Utils.castView(view, R.id.ap_step_exit, "field 'apStepNext'", LocalCustomButton.class);
        viewApStepExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toNext();
            }
        });
        target.apStepLanDns = Utils.findRequiredViewAsType(source, R.id.ap_step_lan_dns, "field 'apStepLanDns'", EditText.class);
        target.apStepThreeIcon = Utils.findRequiredViewAsType(source, R.id.ap_step_three_icon, "field 'apStepThreeIcon'", ImageView.class);
        target.num1 = Utils.findRequiredViewAsType(source, R.id.num_1, "field 'num1'", TextView.class);
        target.num2 = Utils.findRequiredViewAsType(source, R.id.num_2, "field 'num2'", TextView.class);
        target.num3 = Utils.findRequiredViewAsType(source, R.id.num_3, "field 'num3'", TextView.class);
    }

    @Override
    public void unbind() {
        BleStepThreeLanFragment target = this.target;
        // Clearing target first makes a second unbind throw rather than quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.apStepThreeLanMode = null;
        target.apStepLanIpv4 = null;
        target.apStepLanMaskwork = null;
        target.apStepLanRouter = null;
        target.apStepBack = null;
        target.apStepNext = null;
        target.apStepLanDns = null;
        target.apStepThreeIcon = null;
        target.num1 = null;
        target.num2 = null;
        target.num3 = null;

        // Removing the listeners drops the anonymous classes that hold the fragment, so the views
        // no longer keep it reachable after unbind.
        viewApStepThreeLanMode.setOnClickListener(null);
        viewApStepThreeLanMode = null;
        viewApStepBack.setOnClickListener(null);
        viewApStepBack = null;
        viewApStepExit.setOnClickListener(null);
        viewApStepExit = null;

    }
}
