/*
 * Connects a TiggleDeviceFragment to the views of its layout and routes their clicks to its
 * methods. The constructor looks up eleven views by id and stores each in a field of the fragment.
 * For the six clickable ones it also keeps the view here and installs a listener that calls a
 * fragment method. unbind() reverses both steps and may run only once per binding, because it uses
 * a null target to detect that it has already run.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

public class TiggleDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind(), so null here means the bindings
   * are already gone and a second unbind() must fail.
   */
  private TiggleDeviceFragment target;

  /**
   * The six clickable views are held only so unbind() can remove the listeners it installed. The
   * five display-only views (title, hint, icon and two offical hints) are stored in target alone.
   */
  private View selectTypeView;
  private View backgroundView;
  private View scanView;
  private View cancelView;
  private View backView;
  private View officalSelectView;

  /**
   * source must be the inflated fragment layout. Every lookup is a required one, so a missing id
   * or a view of the wrong class throws, and the message quotes the description string, e.g.
   * "field 'tiggleDeviceScan' and method 'toScan'".
   */
  public TiggleDeviceFragment_ViewBinding(final TiggleDeviceFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.tiggleDeviceHint = Utils.findRequiredViewAsType(source, R.id.tiggle_device_hint, "field 'tiggleDeviceHint'", LocalTextView.class);
    // Uses findRequiredView followed by castView, rather than findRequiredViewAsType, because the
    // plain View is also needed for the click listener and for selectTypeView.
    view = Utils.findRequiredView(source, R.id.tiggle_device_select, "field 'tiggleDeviceSelect' and method 'toSelectType'");
    target.tiggleDeviceSelect = Utils.castView(view, R.id.tiggle_device_select, "field 'tiggleDeviceSelect'", TextView.class);
    selectTypeView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap calls toSelectType() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectType();
      }
    });
    // A tap on the background layout goes to closeWindow(), not close(), so the two ways out of
    // the screen stay separate in the fragment.
    view = Utils.findRequiredView(source, R.id.tiggle_device_background, "field 'tiggleDeviceBackground' and method 'closeWindow'");
    target.tiggleDeviceBackground = Utils.castView(view, R.id.tiggle_device_background, "field 'tiggleDeviceBackground'", RelativeLayout.class);
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeWindow();
      }
    });
    view = Utils.findRequiredView(source, R.id.tiggle_device_scan, "field 'tiggleDeviceScan' and method 'toScan'");
    target.tiggleDeviceScan = Utils.castView(view, R.id.tiggle_device_scan, "field 'tiggleDeviceScan'", LocalCustomButton.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toScan();
      }
    });
    // The cancel button and the bar's back arrow both call close().
    view = Utils.findRequiredView(source, R.id.tiggle_device_cancel, "field 'tiggleDeviceCancel' and method 'close'");
    target.tiggleDeviceCancel = Utils.castView(view, R.id.tiggle_device_cancel, "field 'tiggleDeviceCancel'", LocalCustomButton.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // The back arrow's id comes from com.rinfon.bridge.R rather than this module's R, so the
    // fragment layout must contain that shared id.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
    target.commonBarBack = Utils.castView(view, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.tiggleDeviceIcon = Utils.findRequiredViewAsType(source, R.id.tiggle_device_icon, "field 'tiggleDeviceIcon'", ImageView.class);
    target.tiggleDeviceOfficalHint = Utils.findRequiredViewAsType(source, R.id.tiggle_device_offical_hint, "field 'tiggleDeviceOfficalHint'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.tiggle_device_offical_select, "field 'tiggleDeviceOfficalSelect' and method 'toSelectOffical'");
    target.tiggleDeviceOfficalSelect = Utils.castView(view, R.id.tiggle_device_offical_select, "field 'tiggleDeviceOfficalSelect'", TextView.class);
    officalSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectOffical();
      }
    });
    target.tiggleDeviceOfficalHint2 = Utils.findRequiredViewAsType(source, R.id.tiggle_device_offical_hint2, "field 'tiggleDeviceOfficalHint2'", LocalTextView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is nulled before any other work, so a repeated
    // unbind() fails on the null check.
    TiggleDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.tiggleDeviceHint = null;
    target.tiggleDeviceSelect = null;
    target.tiggleDeviceBackground = null;
    target.tiggleDeviceScan = null;
    target.tiggleDeviceCancel = null;
    target.commonBarBack = null;
    target.tiggleDeviceIcon = null;
    target.tiggleDeviceOfficalHint = null;
    target.tiggleDeviceOfficalSelect = null;
    target.tiggleDeviceOfficalHint2 = null;

    // Clearing each listener drops the anonymous class that holds target, so the views no longer
    // keep the fragment reachable.
    selectTypeView.setOnClickListener(null);
    selectTypeView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
    officalSelectView.setOnClickListener(null);
    officalSelectView = null;
  }
}
