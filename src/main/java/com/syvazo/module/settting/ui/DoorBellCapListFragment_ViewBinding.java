/*
 * Looks up the views of DoorBellCapListFragment's layout and stores them in its fields, and wires
 * list item clicks to toView and back-button clicks to toClose. The constructor finds each view in
 * the inflated source and fails with the given field description when a required view is missing
 * or has the wrong type. unbind reverses this by nulling the fields and removing the two
 * listeners. ButterKnife.bind creates this object for the fragment and returns it as the Unbinder
 * that the fragment later calls.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.PullToRefreshLayout;
import com.syvazo.ui.RefrashSwipeListview;

public class DoorBellCapListFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. A null value means the bindings are gone.
     */
    private DoorBellCapListFragment target;

    /**
     * Saved so unbind can still remove the listeners after the target's fields have been nulled.
     */
    private View doorbellListviewClickView;
    private View commonBarBackClickView;

    public DoorBellCapListFragment_ViewBinding(final DoorBellCapListFragment target, View source) {
        this.target = target;

        View view;
        target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
        // Looked up once as a plain View so the same instance fills the field and receives the
        // item-click listener. The description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.door_bell_cap_listview, "field 'doorbellListview' and method 'toView'");
        target.doorbellListview = Utils.castView(view, R.id.door_bell_cap_listview, "field 'doorbellListview'", RefrashSwipeListview.class);
        doorbellListviewClickView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.toView(position);
            }
        });
        target.listviewEmpty = Utils.findRequiredViewAsType(source, R.id.listview_empty, "field 'listviewEmpty'", LocalTextView.class);
        // This id comes from a different R class than the other views, matching the id in the
        // fragment's annotation.
        view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack' and method 'toClose'");
        target.commonBarBack = Utils.castView(view, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
        commonBarBackClickView = view;
        // DebouncingOnClickListener ignores repeated clicks until the current one has been
        // handled, so a quick double tap calls toClose once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toClose();
            }
        });
        target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
        target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
        target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
        target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
        target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
        target.loadingIcon2 = Utils.findRequiredViewAsType(source, R.id.loading_icon_2, "field 'loadingIcon2'", ImageView.class);
        target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
        target.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
        target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
        target.doorBellPulllayout = Utils.findRequiredViewAsType(source, R.id.door_bell_pulllayout, "field 'doorBellPulllayout'", PullToRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DoorBellCapListFragment target = this.target;
        // unbind may run only once. A second call throws here instead of touching fields that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonBarTitle = null;
        target.doorbellListview = null;
        target.listviewEmpty = null;
        target.commonBarBack = null;
        target.pullIcon = null;
        target.stateTv = null;
        target.stateIv = null;
        target.headView = null;
        target.pullupIcon = null;
        target.loadingIcon = null;
        target.loadingIcon2 = null;
        target.loadstateTv = null;
        target.loadstateIv = null;
        target.loadmoreView = null;
        target.doorBellPulllayout = null;

        ((AdapterView<?>) doorbellListviewClickView).setOnItemClickListener(null);
        doorbellListviewClickView = null;
        // Uses the saved view reference, because target.commonBarBack was nulled above.
        commonBarBackClickView.setOnClickListener(null);
        commonBarBackClickView = null;
    }
}
