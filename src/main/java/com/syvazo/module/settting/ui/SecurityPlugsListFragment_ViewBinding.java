/*
 * Wires SecurityPlugsListFragment's annotated fields and handlers to views in its inflated layout.
 * The constructor looks up the title, list and empty view by id and assigns them to the fragment.
 * It routes list item clicks to toChangePlugName with the clicked position, and back-button clicks
 * to toClose through a debouncing listener. unbind clears those fields and listeners and may run
 * only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class SecurityPlugsListFragment_ViewBinding implements Unbinder {
    private SecurityPlugsListFragment target;

    private View viewSecurityListview;
    private View viewCommonBarBack;

    public SecurityPlugsListFragment_ViewBinding(final SecurityPlugsListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView and its typed form throw if the id is absent from the layout; the
        // description string names the field or method for that error.
        target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
        view = Utils.findRequiredView(source, R.id.security_listview, "field 'securityListview' and method 'toChangePlugName'");
        target.securityListview = Utils.castView(view, R.id.security_listview, "field 'securityListview'", SwipeMenuListView.class);
        viewSecurityListview = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.toChangePlugName(position);
            }
        });
        target.listviewEmpty = Utils.findRequiredViewAsType(source, R.id.listview_empty, "field 'listviewEmpty'", LocalTextView.class);
        // The back button is kept only so unbind can detach its click listener.
        view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'toClose'");
        viewCommonBarBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toClose();
            }
        });
    }

    @Override
    public void unbind() {
        SecurityPlugsListFragment target = this.target;
        // A second unbind throws because target is already null; onDestroyView calls unbind once
        // per bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonBarTitle = null;
        target.securityListview = null;
        target.listviewEmpty = null;

        ((AdapterView<?>) viewSecurityListview).setOnItemClickListener(null);
        viewSecurityListview = null;
        viewCommonBarBack.setOnClickListener(null);
        viewCommonBarBack = null;
    }
}
