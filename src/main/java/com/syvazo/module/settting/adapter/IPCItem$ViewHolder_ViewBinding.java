/*
 * Binds the five views of an IPCItem camera row into its ViewHolder: rounded snapshot, name and
 * description texts, edit icon and divider. unbind clears them and may run only once.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.RoundRectImageview;

public class IPCItem$ViewHolder_ViewBinding implements Unbinder {
  private IPCItem.ViewHolder viewHolder;

  public IPCItem$ViewHolder_ViewBinding(IPCItem.ViewHolder viewHolder, View view) {
    this.viewHolder = viewHolder;
    viewHolder.ipcSnapshot = Utils.findRequiredViewAsType(view, R.id.ipc_snapshot, "field 'ipcSnapshot'", RoundRectImageview.class);
    viewHolder.ipcName = Utils.findRequiredViewAsType(view, R.id.ipc_name, "field 'ipcName'", TextView.class);
    viewHolder.ipcDescription = Utils.findRequiredViewAsType(view, R.id.ipc_description, "field 'ipcDescription'", TextView.class);
    viewHolder.ipcEdit = Utils.findRequiredViewAsType(view, R.id.ipc_edit, "field 'ipcEdit'", ImageView.class);
    // The divider is fetched untyped as a plain View, so any view class at that id is accepted.
    viewHolder.ipcLine = Utils.findRequiredView(view, R.id.ipc_line, "field 'ipcLine'");
  }

  @Override
  public void unbind() {
    // The field is nulled before the views are cleared, so a repeated unbind finds null and
    // throws.
    IPCItem.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.ipcSnapshot = null;
    viewHolder.ipcName = null;
    viewHolder.ipcDescription = null;
    viewHolder.ipcEdit = null;
    viewHolder.ipcLine = null;
  }
}
