/*
 * Connects a plug row holder to its layout: the constructor finds the icon, name, separator line,
 * description text and switch by id in the row view and assigns them to the holder, and unbind
 * clears all five.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;

public class PlugsItem$ViewHolder_ViewBinding implements Unbinder {
  private PlugsItem.ViewHolder target;

  public PlugsItem$ViewHolder_ViewBinding(PlugsItem.ViewHolder target, View source) {
    this.target = target;

    target.plugitemIcon = Utils.findRequiredViewAsType(source, R.id.plugitem_icon, "field 'plugitemIcon'", ImageView.class);
    target.plugitemName = Utils.findRequiredViewAsType(source, R.id.plugitem_name, "field 'plugitemName'", LocalTextView.class);
    // The separator is bound as a plain View, so unlike the other fields no type check is made for
    // it.
    target.plugitemLine = Utils.findRequiredView(source, R.id.plugitem_line, "field 'plugitemLine'");
    target.plugitemDescription = Utils.findRequiredViewAsType(source, R.id.plugitem_description, "field 'plugitemDescription'", TextView.class);
    target.plugitemSwitch = Utils.findRequiredViewAsType(source, R.id.plugs_switch, "field 'plugitemSwitch'", IOSSwitch.class);
  }

  @Override
  public void unbind() {
    PlugsItem.ViewHolder target = this.target;
    // Nulling target before the fields means a repeated unbind throws at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plugitemIcon = null;
    target.plugitemName = null;
    target.plugitemLine = null;
    target.plugitemDescription = null;
    target.plugitemSwitch = null;
  }
}
