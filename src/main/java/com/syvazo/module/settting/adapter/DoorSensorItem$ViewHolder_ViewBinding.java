/*
 * Binds the four views of a DoorSensorItem sensor row into its ViewHolder: name text, status icon,
 * open/closed label and loading icon. The field names differ from the ids: plugsName is read from
 * security_text and pluginStatus from plugin_status_icon. unbind clears all four once.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class DoorSensorItem$ViewHolder_ViewBinding implements Unbinder {
  private DoorSensorItem.ViewHolder viewHolder;

  public DoorSensorItem$ViewHolder_ViewBinding(DoorSensorItem.ViewHolder viewHolder, View view) {
    this.viewHolder = viewHolder;
    viewHolder.plugsName = Utils.findRequiredViewAsType(view, R.id.security_text, "field 'plugsName'", TextView.class);
    viewHolder.pluginStatus = Utils.findRequiredViewAsType(view, R.id.plugin_status_icon, "field 'pluginStatus'", ImageView.class);
    viewHolder.doorSensorIsOpen = Utils.findRequiredViewAsType(view, R.id.door_sensor_is_open, "field 'doorSensorIsOpen'", LocalTextView.class);
    viewHolder.loadingView = Utils.findRequiredViewAsType(view, R.id.loading_icon, "field 'loadingView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is nulled before the views are cleared, so a second unbind finds null and throws.
    DoorSensorItem.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.plugsName = null;
    viewHolder.pluginStatus = null;
    viewHolder.doorSensorIsOpen = null;
    viewHolder.loadingView = null;
  }
}
