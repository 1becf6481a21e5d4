/*
 * Binds the thumbnail fragment's title, back button and grid to its fields. A click on the back
 * button is debounced and forwarded to close(). unbind nulls those fields, detaches the listener
 * and may run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class IPCThumbnailFragment_ViewBinding implements Unbinder {
  private IPCThumbnailFragment target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View commonBarBackView;

  public IPCThumbnailFragment_ViewBinding(final IPCThumbnailFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    // The back id comes from com.rinfon.bridge.R while the other ids use com.syvazo.dinnet.R; a
    // missing id throws here.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
    target.commonBarBack = Utils.castView(view, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    commonBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    // The grid must really be a GridView, or the cast here fails.
    target.ipcThumbnailGridview = Utils.findRequiredViewAsType(source, R.id.ipc_thumbnail_gridview, "field 'ipcThumbnailGridview'", GridView.class);
  }

  @Override
  public void unbind() {
    IPCThumbnailFragment target = this.target;
    // A second call throws, so unbind must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.commonBarBack = null;
    target.ipcThumbnailGridview = null;

    // Detaching the listener releases its reference to the fragment.
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
  }
}
