/*
 * Connects the fragment's views to their fields and click handlers, and clears them again. The
 * constructor looks up the title, the list and the no-SIM hint, and stores them in the target
 * fragment. It also routes list item clicks to toItemClick, the add button to toAddContact and the
 * back button to close. The click listeners are DebouncingOnClickListener instances, which ignore
 * rapid repeated clicks. unbind reverses all of this and can run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

/**
 * 成员设置
 */
public class ContactsListFragment_ViewBinding implements Unbinder {
    private ContactsListFragment target;

    public ContactsListFragment_ViewBinding(final ContactsListFragment target, View source) {
        this.target = target;

        target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
        View view;
        // The list view is held both as the contactListView field and as the view that forwards
        // item clicks, with the position passed through unchanged.
        view = Utils.findRequiredView(source, R.id.contact_list_view, "field 'contactListView' and method 'toItemClick'");
        target.contactListView = Utils.castView(view, R.id.contact_list_view, "field 'contactListView'", ListView.class);
        this.contactListClickView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.toItemClick(p0, p1, p2, p3);
            }
        });
        target.contactNoSimHint = Utils.findRequiredViewAsType(source, R.id.contact_no_sim_hint, "field 'contactNoSimHint'", LocalTextView.class);
        view = Utils.findRequiredView(source, R.id.common_bar_left, "method 'toAddContact'");
        this.addButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAddContact();
            }
        });
        view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'close'");
        this.closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        ContactsListFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call. The fragment must
        // therefore unbind exactly once, in onDestroyView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.commonBarTitle = null;
        target.contactListView = null;
        target.contactNoSimHint = null;

        ((AdapterView<?>) this.contactListClickView).setOnItemClickListener(null);
        this.contactListClickView = null;
        this.addButtonView.setOnClickListener(null);
        this.addButtonView = null;
        this.closeButtonView.setOnClickListener(null);
        this.closeButtonView = null;
    }

    /**
     * These views are kept only so that unbind can detach their listeners.
     */
    private View contactListClickView;
    private View addButtonView;
    private View closeButtonView;
}
