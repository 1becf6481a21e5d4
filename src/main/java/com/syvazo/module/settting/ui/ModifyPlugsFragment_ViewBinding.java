/*
 * Binds the views of an inflated layout to the fields of a ModifyPlugsFragment and routes clicks
 * on five of them to its methods: network, siren setting, delete, save on the left bar icon, and
 * close on the back arrow. The constructor does all lookups and listener wiring in one pass.
 * unbind reverses this by clearing the fragment's view fields and detaching every listener, and it
 * must be called at most once per binding.
 */
package com.syvazo.module.settting.ui;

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

public class ModifyPlugsFragment_ViewBinding implements Unbinder {
    /**
     * Reference to the bound fragment; set to null by unbind so a second unbind can be detected.
     */
    private ModifyPlugsFragment target;

    /**
     * Kept only so unbind can remove the click listeners later; apart from the back arrow, these
     * are the same views assigned to the matching target fields.
     */
    private View modifyPlugsNetworkView;
    private View sirenSettingView;
    private View modifyNameDeleteView;
    private View commonBarLeftIconView;
    private View commonBarBackView;

    public ModifyPlugsFragment_ViewBinding(final ModifyPlugsFragment target, View source) {
        this.target = target;

        // Butterknife's findRequiredViewAsType throws IllegalStateException if the id is absent
        // from the layout or the view has another type; the quoted description is what appears in
        // that message.
        target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
        target.modifyPlugsId = Utils.findRequiredViewAsType(source, R.id.modify_plugs_id, "field 'modifyPlugsId'", TextView.class);
        target.modifyPlugsInput = Utils.findRequiredViewAsType(source, R.id.modify_plugs_input, "field 'modifyPlugsInput'", EditText.class);
        target.modifyPlugsType = Utils.findRequiredViewAsType(source, R.id.modify_plugs_type, "field 'modifyPlugsType'", LocalTextView.class);
        View view;
        // Each clickable view is found once, cast into its field, remembered for unbind, and given
        // a listener, in that order.
        view = Utils.findRequiredView(source, R.id.modify_plugs_network, "field 'modifyPlugsNetwork' and method 'toNetWork'");
        target.modifyPlugsNetwork = Utils.castView(view, R.id.modify_plugs_network, "field 'modifyPlugsNetwork'", LocalTextView.class);
        modifyPlugsNetworkView = view;
        // Butterknife's debouncing listener drops a repeat tap arriving before the previous one is
        // handled; it captures target, so the view keeps the fragment reachable until unbind
        // detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNetWork();
            }
        });
        view = Utils.findRequiredView(source, R.id.siren_setting, "field 'sirenSetting' and method 'toSirenSetting'");
        target.sirenSetting = Utils.castView(view, R.id.siren_setting, "field 'sirenSetting'", LocalTextView.class);
        sirenSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSirenSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_name_delete, "field 'modifyNameDelete' and method 'toDeleteItem'");
        target.modifyNameDelete = Utils.castView(view, R.id.modify_name_delete, "field 'modifyNameDelete'", LocalCustomButton.class);
        modifyNameDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDeleteItem();
            }
        });
        target.modifyPlugsHint = Utils.findRequiredViewAsType(source, R.id.modify_plugs_hint, "field 'modifyPlugsHint'", LocalTextView.class);
        view = Utils.findRequiredView(source, R.id.common_bar_left_icon, "field 'commonBarLeftIcon' and method 'toSave'");
        target.commonBarLeftIcon = Utils.castView(view, R.id.common_bar_left_icon, "field 'commonBarLeftIcon'", ImageView.class);
        commonBarLeftIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSave();
            }
        });
        // The back arrow id comes from a different R class and has no field on the fragment; only
        // its click is bound.
        view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'toClose'");
        commonBarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClose();
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPlugsFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding views that no longer belong to a
        // live layout.
        target.commonBarTitle = null;
        target.modifyPlugsId = null;
        target.modifyPlugsInput = null;
        target.modifyPlugsType = null;
        target.modifyPlugsNetwork = null;
        target.sirenSetting = null;
        target.modifyNameDelete = null;
        target.modifyPlugsHint = null;
        target.commonBarLeftIcon = null;

        // Listeners are detached before the references are dropped, since this is the last point
        // where the views are reachable here.
        modifyPlugsNetworkView.setOnClickListener(null);
        modifyPlugsNetworkView = null;
        sirenSettingView.setOnClickListener(null);
        sirenSettingView = null;
        modifyNameDeleteView.setOnClickListener(null);
        modifyNameDeleteView = null;
        commonBarLeftIconView.setOnClickListener(null);
        commonBarLeftIconView = null;
        commonBarBackView.setOnClickListener(null);
        commonBarBackView = null;
    }
}
