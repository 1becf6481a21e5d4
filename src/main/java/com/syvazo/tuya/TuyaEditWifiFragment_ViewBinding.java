/*
 * Connects the fragment to its inflated layout: it looks up each view by id, casts it into the
 * matching field and attaches debounced click listeners that call toClose, toChangeWifi,
 * toChangePassShow and toNext. It keeps the four clickable views so that unbind can detach their
 * listeners later. unbind also nulls every field it filled, and it may run only once.
 */
package com.syvazo.tuya;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class TuyaEditWifiFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what makes a second unbind call throw.
     */
    private TuyaEditWifiFragment target;

    /**
     * Clickable views kept only so that unbind can remove their listeners.
     */
    private View backView;
    private View ssidView;
    private View passwordIconView;
    private View nextView;

    /**
     * The findRequired helpers throw if an id is missing or the view has the wrong type, so a
     * layout change fails at bind time, not on a later click.
     */
    public TuyaEditWifiFragment_ViewBinding(final TuyaEditWifiFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toClose'");
        target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
        backView = view;
        // Debouncing drops rapid repeat taps, so a quick double tap on next does not start two
        // pairing attempts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClose();
            }
        });
        target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
        target.commonBarLeftIcon = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_left_icon, "field 'commonBarLeftIcon'", ImageView.class);
        target.tuyaEditWifiHint = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.tuya_edit_wifi_hint, "field 'tuyaEditWifiHint'", LocalTextView.class);
        view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.tuya_edit_wifi_ssid, "field 'tuyaEditWifiSsid' and method 'toChangeWifi'");
        target.tuyaEditWifiSsid = Utils.castView(view, com.syvazo.dinnet.R.id.tuya_edit_wifi_ssid, "field 'tuyaEditWifiSsid'", EditText.class);
        ssidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toChangeWifi();
            }
        });
        target.tuyaEditWifiSsidNor = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.tuya_edit_wifi_ssid_nor, "field 'tuyaEditWifiSsidNor'", ImageView.class);
        target.tuyaEditWifiPassword = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.tuya_edit_wifi_password, "field 'tuyaEditWifiPassword'", EditText.class);
        view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.tuya_edit_wifi_password_icon, "field 'tuyaEditWifiPasswordIcon' and method 'toChangePassShow'");
        target.tuyaEditWifiPasswordIcon = Utils.castView(view, com.syvazo.dinnet.R.id.tuya_edit_wifi_password_icon, "field 'tuyaEditWifiPasswordIcon'", ImageView.class);
        passwordIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toChangePassShow();
            }
        });
        target.tuyaEditRemember = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.tuya_edit_remember, "field 'tuyaEditRemember'", CheckBox.class);
        view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.edit_tuya_next, "field 'editTuyaNext' and method 'toNext'");
        target.editTuyaNext = Utils.castView(view, com.syvazo.dinnet.R.id.edit_tuya_next, "field 'editTuyaNext'", LocalCustomButton.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNext();
            }
        });

    }

    /**
     * Clears the fields first and the listeners second, so a click after unbind cannot reach the
     * fragment.
     */
    @Override
    public void unbind() {
        TuyaEditWifiFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonBarBack = null;
        target.commonBarTitle = null;
        target.commonBarLeftIcon = null;
        target.tuyaEditWifiHint = null;
        target.tuyaEditWifiSsid = null;
        target.tuyaEditWifiSsidNor = null;
        target.tuyaEditWifiPassword = null;
        target.tuyaEditWifiPasswordIcon = null;
        target.tuyaEditRemember = null;
        target.editTuyaNext = null;

        backView.setOnClickListener(null);
        backView = null;
        ssidView.setOnClickListener(null);
        ssidView = null;
        passwordIconView.setOnClickListener(null);
        passwordIconView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
