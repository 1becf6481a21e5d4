/*
 * Looks up the name text and the checkbox of a custom remote row by id and stores them in a
 * CustomRemoteAdapter.ViewHolder; unbind() releases the holder and then clears both fields.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;

public class CustomRemoteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomRemoteAdapter.ViewHolder target;

  public CustomRemoteAdapter$ViewHolder_ViewBinding(CustomRemoteAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.customRemoteName = Utils.findRequiredViewAsType(source, R.id.custom_remote_name, "field 'customRemoteName'", TextView.class);
    target.customRemoteCheckbox = Utils.findRequiredViewAsType(source, R.id.custom_remote_checkbox, "field 'customRemoteCheckbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CustomRemoteAdapter.ViewHolder target = this.target;
    // unbind() works once: the first call nulls target, so a repeat call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customRemoteName = null;
    target.customRemoteCheckbox = null;
  }
}
