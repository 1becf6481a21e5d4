/*
 * Connects the fragment's annotated fields and click handlers to views in the inflated layout, and
 * undoes that on unbind. The constructor looks up each required view by id, casts it to the
 * field's type and wires common_bar_right to toEdit and setting_back to toBack through debouncing
 * click listeners. Those two views are kept so unbind can detach their listeners.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.MainFragmentViewPager;
import com.syvazo.ui.MyTabLayout;

public class TuyaLightNewSettingfragment_ViewBinding implements Unbinder {
    private TuyaLightNewSettingfragment target;

    /**
     * Held only so unbind can clear their click listeners.
     */
    private View viewCommonBarRight;
    private View viewSettingBack;

    public TuyaLightNewSettingfragment_ViewBinding(final TuyaLightNewSettingfragment target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the id is not in the layout or
        // the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.common_bar_right, "field 'commonBarRight' and method 'toEdit'");
        target.commonBarRight = Utils.castView(view, R.id.common_bar_right, "field 'commonBarRight'", ImageView.class);
        viewCommonBarRight = view;
        // ButterKnife's debouncing listener drops rapid repeated clicks, so a double tap opens the
        // edit screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toEdit();
            }
        });
        target.tuyaLightStatus = Utils.findRequiredViewAsType(source, R.id.tuya_light_status, "field 'tuyaLightStatus'", LocalTextView.class);
        target.layoutOffline = Utils.findRequiredViewAsType(source, R.id.layout_offline, "field 'layoutOffline'", RelativeLayout.class);
        target.tuyaTitle = Utils.findRequiredViewAsType(source, R.id.tuya_title, "field 'tuyaTitle'", LocalTextView.class);
        view = Utils.findRequiredView(source, R.id.setting_back, "field 'settingBack' and method 'toBack'");
        target.settingBack = Utils.castView(view, R.id.setting_back, "field 'settingBack'", ImageView.class);
        viewSettingBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toBack();
            }
        });
        target.settingTab = Utils.findRequiredViewAsType(source, R.id.setting_tab, "field 'settingTab'", MyTabLayout.class);
        target.setttingViewpager = Utils.findRequiredViewAsType(source, R.id.settting_viewpager, "field 'setttingViewpager'", MainFragmentViewPager.class);
    }

    @Override
    public void unbind() {
        TuyaLightNewSettingfragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every bound field, so fragment code running after onDestroyView sees null views.
        target.commonBarRight = null;
        target.tuyaLightStatus = null;
        target.layoutOffline = null;
        target.tuyaTitle = null;
        target.settingBack = null;
        target.settingTab = null;
        target.setttingViewpager = null;

        // Detaching the listeners stops the views from keeping the fragment reachable through
        // their click handlers.
        viewCommonBarRight.setOnClickListener(null);
        this.viewCommonBarRight = null;
        viewSettingBack.setOnClickListener(null);
        this.viewSettingBack = null;
    }
}
