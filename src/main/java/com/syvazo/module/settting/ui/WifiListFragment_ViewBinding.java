/*
 * Binds a WifiListFragment's title, list and two bar icons from its layout. Item clicks on the
 * list go to toResult, and debounced clicks on the back and right icons go to close and toSave.
 * The clickable views are kept so unbind can remove their listeners after clearing the fragment's
 * fields, and unbind may run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class WifiListFragment_ViewBinding implements Unbinder {
    private WifiListFragment target;

    /**
     * Kept only so unbind can remove the item-click listener from the same view.
     */
    private View listView;

    private View commonBarBackView;

    private View commonBarRightView;

    public WifiListFragment_ViewBinding(final WifiListFragment target, View source) {
        this.target = target;

        View view;
        target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
        // The list is looked up as a plain View and then cast, so a layout whose view at this id
        // is not a ListView fails here.
        view = Utils.findRequiredView(source, R.id.choose_phone_zone_listview, "field 'choosePhoneZoneListview' and method 'toResult'");
        target.choosePhoneZoneListview = Utils.castView(view, R.id.choose_phone_zone_listview, "field 'choosePhoneZoneListview'", ListView.class);
        listView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.toResult(parent, itemView, position, id);
            }
        });
        view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
        target.commonBarBack = Utils.castView(view, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
        commonBarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        // The right icon is clickable at any time, and toResult is what sets its alpha and enabled
        // state.
        view = Utils.findRequiredView(source, R.id.common_bar_right, "field 'commonBarRight' and method 'toSave'");
        target.commonBarRight = Utils.castView(view, R.id.common_bar_right, "field 'commonBarRight'", ImageView.class);
        commonBarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSave();
            }
        });
    }

    @Override
    public void unbind() {
        WifiListFragment target = this.target;
        // A second call throws here, because the stored views were nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are cleared first, then each listener; the item listener is
        // removed through an AdapterView cast because that type owns it.
        target.commonBarTitle = null;
        target.choosePhoneZoneListview = null;
        target.commonBarBack = null;
        target.commonBarRight = null;

        ((AdapterView<?>) listView).setOnItemClickListener(null);
        listView = null;
        commonBarBackView.setOnClickListener(null);
        commonBarBackView = null;
        commonBarRightView.setOnClickListener(null);
        commonBarRightView = null;
    }
}
