/*
 * Fills the two text fields of a ReadyToArmDialogAdapter.ViewHolder from its item view, and unbind
 * nulls them again, throwing IllegalStateException on a second call.
 */
package com.syvazo.module.main.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class ReadyToArmDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReadyToArmDialogAdapter.ViewHolder target;

  public ReadyToArmDialogAdapter$ViewHolder_ViewBinding(ReadyToArmDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both ids must exist in source, or findRequiredViewAsType throws.
    target.pluginName = Utils.findRequiredViewAsType(source, R.id.plugin_name, "field 'pluginName'", LocalTextView.class);
    target.pluginId = Utils.findRequiredViewAsType(source, R.id.plugin_id, "field 'pluginId'", LocalTextView.class);
  }

  @Override
  public void unbind() {
    ReadyToArmDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pluginName = null;
    target.pluginId = null;
  }
}
