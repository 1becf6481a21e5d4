/*
 * Connects ShareQR's annotated fields to the views in its inflated layout and sends back-button
 * clicks to toClose. unbind reverses this and can run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class ShareQR_ViewBinding implements Unbinder {
  private ShareQR target;

  private View commonBarBackView;

  public ShareQR_ViewBinding(final ShareQR target, View source) {
    this.target = target;

    View view;
    // The back view is kept in commonBarBackView so that unbind can detach its listener. If the id
    // is missing from the layout, this throws IllegalStateException naming the field and method
    // given here.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toClose'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    commonBarBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after a
    // handled click, so a burst of taps closes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClose();
      }
    });
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.shareQrImageview = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.share_qr_imageview, "field 'shareQrImageview'", ImageView.class);
    target.shareQrName = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.share_qr_name, "field 'shareQrName'", TextView.class);
    target.shareQrNote = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.share_qr_note, "field 'shareQrNote'", LocalTextView.class);
    target.shareQrHint = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.share_qr_hint, "field 'shareQrHint'", LocalTextView.class);
  }

  @Override
  public void unbind() {
    ShareQR target = this.target;
    // Clearing target before the fields makes a second unbind fail at once instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.shareQrImageview = null;
    target.shareQrName = null;
    target.shareQrNote = null;
    target.shareQrHint = null;

    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
  }
}
