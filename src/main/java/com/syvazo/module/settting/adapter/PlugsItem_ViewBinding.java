/*
 * Connects the header name field of PlugsItem to a view: the constructor finds it by id in the
 * given source view and checks that it is a LocalTextView, and unbind sets the field back to null.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class PlugsItem_ViewBinding implements Unbinder {
  private PlugsItem target;

  public PlugsItem_ViewBinding(PlugsItem target, View source) {
    this.target = target;

    target.homarmListHeaderName = Utils.findRequiredViewAsType(source, R.id.homarm_list_header_name, "field 'homarmListHeaderName'", LocalTextView.class);
  }

  @Override
  public void unbind() {
    PlugsItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homarmListHeaderName = null;
  }
}
