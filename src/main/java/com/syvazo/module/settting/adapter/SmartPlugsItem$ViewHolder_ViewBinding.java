/*
 * Binds the eight view fields of a SmartPlugsItem.ViewHolder to the child views of one list row,
 * looked up by id, and clears them again on unbind. The constructor fills each field through
 * Utils.findRequiredViewAsType, and unbind nulls the same fields so the holder stops holding the
 * row's views.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;

public class SmartPlugsItem$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null here means the bindings are already
     * cleared.
     */
    private SmartPlugsItem.ViewHolder target;

    public SmartPlugsItem$ViewHolder_ViewBinding(SmartPlugsItem.ViewHolder target, View source) {
        this.target = target;

        // The quoted field name goes into the error raised when source has no view with this id,
        // or the view there is not of the given class.
        target.smartPlugitemName = Utils.findRequiredViewAsType(source, R.id.smart_plugitem_name, "field 'smartPlugitemName'", TextView.class);
        target.smartPlugitemNor = Utils.findRequiredViewAsType(source, R.id.smart_plugitem_nor, "field 'smartPlugitemNor'", ImageView.class);
        target.smartPlugitemStatus = Utils.findRequiredViewAsType(source, R.id.smart_plugitem_status, "field 'smartPlugitemStatus'", ImageView.class);
        target.smartPlugitemStatusText = Utils.findRequiredViewAsType(source, R.id.smart_plugitem_status_text, "field 'smartPlugitemStatusText'", LocalTextView.class);
        target.smartPlugitemMenuDetail = Utils.findRequiredViewAsType(source, R.id.smart_plugitem_menu_detail, "field 'smartPlugitemMenuDetail'", LocalTextView.class);
        target.smartPlugitemMenuSwitchText = Utils.findRequiredViewAsType(source, R.id.smart_plugitem_menu_switch_text, "field 'smartPlugitemMenuSwitchText'", LocalTextView.class);
        target.smartPlugsListSwitch = Utils.findRequiredViewAsType(source, R.id.smart_plugs_list_switch, "field 'smartPlugsListSwitch'", IOSSwitch.class);
        target.smartPlugitemMenu = Utils.findRequiredViewAsType(source, R.id.smart_plugitem_menu, "field 'smartPlugitemMenu'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SmartPlugsItem.ViewHolder target = this.target;
        // A second unbind call fails here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so any later call hits the check
        // above.
        this.target = null;

        target.smartPlugitemName = null;
        target.smartPlugitemNor = null;
        target.smartPlugitemStatus = null;
        target.smartPlugitemStatusText = null;
        target.smartPlugitemMenuDetail = null;
        target.smartPlugitemMenuSwitchText = null;
        target.smartPlugsListSwitch = null;
        target.smartPlugitemMenu = null;
    }
}
