/*
 * Butter Knife binding for CustomRemoteListFragment: it looks up the title bar, hint and list
 * views in the inflated layout and assigns them to the fragment's fields. It also wires the back
 * and save buttons to close and toSave. unbind reverses all of this and must run once per binding.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class CustomRemoteListFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; it doubles as the marker that the binding is still live.
   */
  private CustomRemoteListFragment target;

  private View commonBarBackView;
  private View commonBarLeftView;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type; the quoted
   * text is used in that error message.
   */
  public CustomRemoteListFragment_ViewBinding(final CustomRemoteListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    // Kept so unbind can detach the click listener after the fragment's fields are nulled.
    commonBarBackView = view;
    // The debouncing listener drops clicks that come too close together, which keeps rapid taps
    // from calling close more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.common_bar_left, "field 'commonBarLeft' and method 'toSave'");
    target.commonBarLeft = Utils.castView(view, com.syvazo.dinnet.R.id.common_bar_left, "field 'commonBarLeft'", ImageView.class);
    commonBarLeftView = view;
    // Debounced for the same reason, so a double tap does not send two save requests in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSave();
      }
    });
    target.commonTitleBar = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_title_bar, "field 'commonTitleBar'", RelativeLayout.class);
    target.customRemoteHint = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.custom_remote_hint, "field 'customRemoteHint'", LocalTextView.class);
    target.customRemoteListview = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.custom_remote_listview, "field 'customRemoteListview'", ListView.class);
  }

  @Override
  public void unbind() {
    CustomRemoteListFragment target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.commonBarLeft = null;
    target.commonTitleBar = null;
    target.customRemoteHint = null;
    target.customRemoteListview = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the view no
    // longer keeps it alive.
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    commonBarLeftView.setOnClickListener(null);
    commonBarLeftView = null;
  }
}
