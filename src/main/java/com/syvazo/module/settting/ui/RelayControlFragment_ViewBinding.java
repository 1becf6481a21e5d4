/*
 * Connects the relay control layout to RelayControlFragment: the constructor looks up each
 * required view, stores it in the fragment's fields and attaches listeners that forward touch and
 * click events to the fragment's methods. The three relay buttons all forward to toBtnUp, which
 * tells them apart by view id. unbind reverses every step and may run only once.
 */
package com.syvazo.module.settting.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class RelayControlFragment_ViewBinding implements Unbinder {
  private RelayControlFragment target;

  /**
   * The views that received listeners are kept so unbind can detach them again.
   */
  private View viewBtnRelayUp;

  private View viewBtnRelayStop;

  private View viewBtnRelayDown;

  private View viewCommonBarBack;

  private View viewCommonBarRight;

  @SuppressLint("ClickableViewAccessibility")
  public RelayControlFragment_ViewBinding(final RelayControlFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_relay_up, "field 'btnRelayUp' and method 'toBtnUp'");
    target.btnRelayUp = Utils.castView(view, R.id.btn_relay_up, "field 'btnRelayUp'", Button.class);
    viewBtnRelayUp = view;
    // The value from toBtnUp is returned as is; being false, the touch still reaches the button
    // itself.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.toBtnUp(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_relay_stop, "field 'btnRelayStop' and method 'toBtnUp'");
    target.btnRelayStop = Utils.castView(view, R.id.btn_relay_stop, "field 'btnRelayStop'", Button.class);
    viewBtnRelayStop = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.toBtnUp(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_relay_down, "field 'btnRelayDown' and method 'toBtnUp'");
    target.btnRelayDown = Utils.castView(view, R.id.btn_relay_down, "field 'btnRelayDown'", Button.class);
    viewBtnRelayDown = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.toBtnUp(v, event);
      }
    });
    target.btnRelayUpLoading = Utils.findRequiredViewAsType(source, R.id.btn_relay_up_loading, "field 'btnRelayUpLoading'", ImageView.class);
    target.btnRelayStopLoading = Utils.findRequiredViewAsType(source, R.id.btn_relay_stop_loading, "field 'btnRelayStopLoading'", ImageView.class);
    target.btnRelayDownLoading = Utils.findRequiredViewAsType(source, R.id.btn_relay_down_loading, "field 'btnRelayDownLoading'", ImageView.class);
    target.bgUp = Utils.findRequiredViewAsType(source, R.id.bg_up, "field 'bgUp'", ImageView.class);
    target.bgDown = Utils.findRequiredViewAsType(source, R.id.bg_down, "field 'bgDown'", ImageView.class);
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'toClose'");
    viewCommonBarBack = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap runs toClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_bar_right, "method 'toEdit'");
    viewCommonBarRight = view;
    // Same debouncing as the back button, so one quick double tap opens only one edit screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toEdit();
      }
    });
  }

  @Override
  public void unbind() {
    RelayControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so fragment code that can run later, such as
    // the CoAP failure path, has to check them.
    target.commonBarTitle = null;
    target.btnRelayUp = null;
    target.btnRelayStop = null;
    target.btnRelayDown = null;
    target.btnRelayUpLoading = null;
    target.btnRelayStopLoading = null;
    target.btnRelayDownLoading = null;
    target.bgUp = null;
    target.bgDown = null;

    // Detaching the listeners stops the views from calling into the fragment once it is unbound.
    viewBtnRelayUp.setOnTouchListener(null);
    viewBtnRelayUp = null;
    viewBtnRelayStop.setOnTouchListener(null);
    viewBtnRelayStop = null;
    viewBtnRelayDown.setOnTouchListener(null);
    viewBtnRelayDown = null;
    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
    viewCommonBarRight.setOnClickListener(null);
    viewCommonBarRight = null;
  }
}
