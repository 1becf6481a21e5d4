/*
 * Binds a ModifyPlugsNetWorkFragment's eleven view fields from an inflated layout and routes
 * clicks on five of them to the fragment's close, save, start, and two eye-icon handlers. Lookups
 * and listener setup all happen in the constructor, in layout-id order. unbind clears every field
 * and detaches every listener and may run only once, which the fragment's onDestroyView does for
 * each view it creates.
 */
package com.syvazo.module.settting.ui;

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

public class ModifyPlugsNetWorkFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here means the bindings are already cleared.
     */
    private ModifyPlugsNetWorkFragment target;

    /**
     * Held so unbind can detach the listeners from the exact views that received them.
     */
    private View commonBarBackView;
    private View commonBarLeftIconView;
    private View modifyPlugsSendWaveView;
    private View ipcWifiPasswordIconView;
    private View ipcWifiRepasswordIconView;

    public ModifyPlugsNetWorkFragment_ViewBinding(final ModifyPlugsNetWorkFragment target, View source) {
        this.target = target;

        View view;
        // Here R is the imported com.rinfon.bridge.R, used only for the back arrow; every other id
        // below is fully qualified from the dinnet R class.
        view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toClose'");
        target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
        commonBarBackView = view;
        // The anonymous listener captures target, so until unbind runs this view keeps the
        // fragment reachable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClose();
            }
        });
        // Views the fragment only reads or writes, with no click handler, are bound with a single
        // typed lookup that throws if the id is missing or the type differs.
        target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
        view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.common_bar_left_icon, "field 'commonBarLeftIcon' and method 'toSave'");
        target.commonBarLeftIcon = Utils.castView(view, com.syvazo.dinnet.R.id.common_bar_left_icon, "field 'commonBarLeftIcon'", ImageView.class);
        commonBarLeftIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSave();
            }
        });
        target.modifyPlugsTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.modify_plugs_title, "field 'modifyPlugsTitle'", LocalTextView.class);
        target.modifyPlugsSsid = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.modify_plugs_ssid, "field 'modifyPlugsSsid'", EditText.class);
        target.modifyPlugsPassword = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.modify_plugs_password, "field 'modifyPlugsPassword'", EditText.class);
        target.modifyPlugsRePassword = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.modify_plugs_re_password, "field 'modifyPlugsRePassword'", EditText.class);
        // Taps reach toNext only while the fragment's text-change rule keeps this button enabled,
        // because Android does not deliver clicks to a disabled view.
        view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.modify_plugs_send_wave, "field 'modifyPlugsSendWave' and method 'toNext'");
        target.modifyPlugsSendWave = Utils.castView(view, com.syvazo.dinnet.R.id.modify_plugs_send_wave, "field 'modifyPlugsSendWave'", LocalCustomButton.class);
        modifyPlugsSendWaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNext();
            }
        });
        // The first eye icon calls toShowNextPassword, which toggles both password fields; the
        // second calls toShowConfirmPassword, which toggles only the confirm field.
        view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.ipc_wifi_password_icon, "field 'ipcWifiPasswordIcon' and method 'toShowNextPassword'");
        target.ipcWifiPasswordIcon = Utils.castView(view, com.syvazo.dinnet.R.id.ipc_wifi_password_icon, "field 'ipcWifiPasswordIcon'", ImageView.class);
        ipcWifiPasswordIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toShowNextPassword();
            }
        });
        view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.ipc_wifi_repassword_icon, "field 'ipcWifiRepasswordIcon' and method 'toShowConfirmPassword'");
        target.ipcWifiRepasswordIcon = Utils.castView(view, com.syvazo.dinnet.R.id.ipc_wifi_repassword_icon, "field 'ipcWifiRepasswordIcon'", ImageView.class);
        ipcWifiRepasswordIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toShowConfirmPassword();
            }
        });
        // The checkbox is bound last and gets no listener; the fragment only reads its checked
        // state in toNext.
        target.wifiRemember = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.wifi_remember, "field 'wifiRemember'", CheckBox.class);
    }

    @Override
    public void unbind() {
        ModifyPlugsNetWorkFragment target = this.target;
        // Calling unbind twice throws IllegalStateException rather than clearing already-null
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All eleven fields are cleared, including the three with click handlers.
        target.commonBarBack = null;
        target.commonBarTitle = null;
        target.commonBarLeftIcon = null;
        target.modifyPlugsTitle = null;
        target.modifyPlugsSsid = null;
        target.modifyPlugsPassword = null;
        target.modifyPlugsRePassword = null;
        target.modifyPlugsSendWave = null;
        target.ipcWifiPasswordIcon = null;
        target.ipcWifiRepasswordIcon = null;
        target.wifiRemember = null;

        // Each listener is set to null before the stored view reference is dropped; after this the
        // views no longer point back to the fragment.
        commonBarBackView.setOnClickListener(null);
        commonBarBackView = null;
        commonBarLeftIconView.setOnClickListener(null);
        commonBarLeftIconView = null;
        modifyPlugsSendWaveView.setOnClickListener(null);
        modifyPlugsSendWaveView = null;
        ipcWifiPasswordIconView.setOnClickListener(null);
        ipcWifiPasswordIconView = null;
        ipcWifiRepasswordIconView.setOnClickListener(null);
        ipcWifiRepasswordIconView = null;
    }
}
