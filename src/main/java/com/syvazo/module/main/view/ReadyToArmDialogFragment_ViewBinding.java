/*
 * Connects ReadyToArmDialogFragment to its inflated layout. The constructor finds each view by id,
 * casts it to the field's type and stores it on the fragment. It wires the execute, cancel and
 * acknowledge buttons to toExecute, toCancal and knowIt through debouncing click listeners. The
 * three button views are kept so unbind can detach their listeners after clearing the fragment's
 * fields; unbind may run only once.
 */
package com.syvazo.module.main.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

public class ReadyToArmDialogFragment_ViewBinding implements Unbinder {
  private ReadyToArmDialogFragment target;

  /**
   * Held apart from the fragment fields because unbind nulls those fields first and still needs
   * these views afterwards to remove their listeners.
   */
  private View btnExecuteView;
  private View btnCancalView;
  private View btnKnowView;

  public ReadyToArmDialogFragment_ViewBinding(final ReadyToArmDialogFragment target, View source) {
    this.target = target;

    // If a view id is absent from the layout, findRequiredView throws IllegalStateException; the
    // quoted description names the field in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LocalTextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.readyToArmHint = Utils.findRequiredViewAsType(source, R.id.ready_to_arm_hint, "field 'readyToArmHint'", LocalTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_execute, "field 'btnExecute' and method 'toExecute'");
    target.btnExecute = Utils.castView(view, R.id.btn_execute, "field 'btnExecute'", LocalCustomButton.class);
    btnExecuteView = view;
    // The debouncing listener drops a second click arriving before the first has finished, so a
    // double tap does not queue two commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toExecute();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancal, "field 'btnCancal' and method 'toCancal'");
    target.btnCancal = Utils.castView(view, R.id.btn_cancal, "field 'btnCancal'", LocalCustomButton.class);
    btnCancalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCancal();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_know, "field 'btnKnow' and method 'knowIt'");
    target.btnKnow = Utils.castView(view, R.id.btn_know, "field 'btnKnow'", LocalCustomButton.class);
    btnKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.knowIt();
      }
    });
    target.notClosedDoorRecyclerView = Utils.findRequiredViewAsType(source, R.id.not_closed_door_recycler_view, "field 'notClosedDoorRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReadyToArmDialogFragment target = this.target;
    // A second unbind call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.line = null;
    target.readyToArmHint = null;
    target.btnExecute = null;
    target.btnCancal = null;
    target.btnKnow = null;
    target.notClosedDoorRecyclerView = null;

    // Removing the listeners stops the views from holding a reference to the fragment after it is
    // released.
    btnExecuteView.setOnClickListener(null);
    btnExecuteView = null;
    btnCancalView.setOnClickListener(null);
    btnCancalView = null;
    btnKnowView.setOnClickListener(null);
    btnKnowView = null;
  }
}
