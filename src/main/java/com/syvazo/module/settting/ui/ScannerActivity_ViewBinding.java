/*
 * Connects ScannerActivity's fields and click methods to views found in a source view, and
 * releases them again on unbind. The one-argument constructor uses the window's decor view as the
 * source. Each required lookup throws, naming the quoted field, if the view is missing or has the
 * wrong type.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScannerActivity_ViewBinding implements Unbinder {
  private ScannerActivity target;

  private View backView;

  private View flashlightView;

  public ScannerActivity_ViewBinding(ScannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no zxing_scanner view of this type, so a layout
    // mismatch shows up immediately.
    target.zxingScanner = Utils.findRequiredViewAsType(source, R.id.zxing_scanner, "field 'zxingScanner'", DecoratedBarcodeView.class);
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack' and method 'toBack'");
    target.commonBarBack = Utils.castView(view, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    // Kept so unbind can detach this listener later.
    backView = view;
    // The debouncing listener filters out repeated rapid taps, so toBack does not run twice for
    // one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.common_bar_left, "field 'commonBarLeft' and method 'toClickFlashlight'");
    target.commonBarLeft = Utils.castView(view, R.id.common_bar_left, "field 'commonBarLeft'", ImageView.class);
    flashlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClickFlashlight();
      }
    });
    target.commonTitleBar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'commonTitleBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ScannerActivity target = this.target;
    // Bindings can be cleared only once; a second call throws instead of failing on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zxingScanner = null;
    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.commonBarLeft = null;
    target.commonTitleBar = null;

    // Removing the listeners drops the anonymous classes that still reference the old target
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    flashlightView.setOnClickListener(null);
    flashlightView = null;
  }
}
