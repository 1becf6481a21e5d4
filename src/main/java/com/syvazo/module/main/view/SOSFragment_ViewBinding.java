/*
 * Connects SOSFragment to its inflated layout. The constructor finds each view by id, casts it to
 * the field's type and stores it on the fragment. It wires the stop and ignore buttons to toStop
 * and toIgnore through debouncing click listeners. The two button views are kept so unbind can
 * detach their listeners after clearing every view field on the fragment; unbind may run only
 * once.
 */
package com.syvazo.module.main.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.CircularView;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.TimeTextView;

public class SOSFragment_ViewBinding implements Unbinder {
  private SOSFragment target;

  /**
   * Held apart from the fragment fields because unbind nulls those first and still needs these
   * views to remove their listeners.
   */
  private View stopClickView;
  private View ignoreClickView;

  public SOSFragment_ViewBinding(final SOSFragment target, View source) {
    this.target = target;

    // If a view id is absent from the layout, findRequiredView throws IllegalStateException; the
    // quoted description names the field in that message.
    target.sosTitle = Utils.findRequiredViewAsType(source, R.id.sos_title, "field 'sosTitle'", LocalTextView.class);
    target.sosAvator = Utils.findRequiredViewAsType(source, R.id.sos_avator, "field 'sosAvator'", CircularView.class);
    target.sosName = Utils.findRequiredViewAsType(source, R.id.sos_name, "field 'sosName'", TextView.class);
    target.sosDescription = Utils.findRequiredViewAsType(source, R.id.sos_description, "field 'sosDescription'", LocalTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sos_stop, "field 'sosStop' and method 'toStop'");
    target.sosStop = Utils.castView(view, R.id.sos_stop, "field 'sosStop'", LocalCustomButton.class);
    stopClickView = view;
    // The debouncing listener drops a rapid second tap, so one press of stop sends a single
    // TASK_DISARM.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStop();
      }
    });
    view = Utils.findRequiredView(source, R.id.sos_ignore, "field 'sosIgnore' and method 'toIgnore'");
    target.sosIgnore = Utils.castView(view, R.id.sos_ignore, "field 'sosIgnore'", LocalCustomButton.class);
    ignoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toIgnore();
      }
    });
    target.sosTime = Utils.findRequiredViewAsType(source, R.id.sos_time, "field 'sosTime'", TimeTextView.class);
    target.sosIntimidationDescription = Utils.findRequiredViewAsType(source, R.id.sos_intimidation_description, "field 'sosIntimidationDescription'", LocalTextView.class);
  }

  @Override
  public void unbind() {
    SOSFragment target = this.target;
    // A second unbind call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sosTitle = null;
    target.sosAvator = null;
    target.sosName = null;
    target.sosDescription = null;
    target.sosStop = null;
    target.sosIgnore = null;
    target.sosTime = null;
    target.sosIntimidationDescription = null;

    // Removing the listeners stops the buttons from holding a reference to the fragment after it
    // is released.
    stopClickView.setOnClickListener(null);
    stopClickView = null;
    ignoreClickView.setOnClickListener(null);
    ignoreClickView = null;
  }
}
