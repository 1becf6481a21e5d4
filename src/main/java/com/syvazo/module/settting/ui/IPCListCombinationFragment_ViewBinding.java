/*
 * Connects the fragment's annotated fields to views found in the inflated layout and sends
 * back-button clicks to toClose, and unbind undoes this. The constructor throws if a required view
 * is missing or has the wrong type, and a second unbind call throws IllegalStateException.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.SlideOnePageGallery;
import com.rinfon.bridge.R;

public class IPCListCombinationFragment_ViewBinding implements Unbinder {
  private IPCListCombinationFragment target;

  /**
   * Kept so unbind can remove the click listener from the back button.
   */
  private View viewCommonBarBack;

  public IPCListCombinationFragment_ViewBinding(final IPCListCombinationFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toClose'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    viewCommonBarBack = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one already handled, so a
    // quick double tap calls toClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClose();
      }
    });
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.ipcListGallery = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.ipc_list_gallery, "field 'ipcListGallery'", SlideOnePageGallery.class);
    target.ipcListGalleryDots = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.ipc_list_gallery_dots, "field 'ipcListGalleryDots'", LinearLayout.class);
    target.listviewEmpty = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.listview_empty, "field 'listviewEmpty'", LocalTextView.class);
  }

  @Override
  public void unbind() {
    IPCListCombinationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so this check is what rejects a repeated unbind.
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.ipcListGallery = null;
    target.ipcListGalleryDots = null;
    target.listviewEmpty = null;

    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
  }
}
