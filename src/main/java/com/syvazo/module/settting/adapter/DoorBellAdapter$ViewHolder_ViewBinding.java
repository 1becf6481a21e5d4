/*
 * Butter Knife binding for DoorBellAdapter.ViewHolder. The constructor fills the holder's six view
 * fields from an inflated door bell row, and unbind releases them. The field named `viewHolder` is
 * the only state. It is non-null between the constructor and the first unbind, so the pair must
 * run in that order and unbind can run only once.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;

public class DoorBellAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding owns. It is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private DoorBellAdapter.ViewHolder viewHolder;

  /**
   * Each lookup needs the id to exist in the row and to hold the named view type. Otherwise the
   * lookup throws, and the quoted field name identifies which binding failed.
   */
  public DoorBellAdapter$ViewHolder_ViewBinding(DoorBellAdapter.ViewHolder viewHolder, View view) {
    this.viewHolder = viewHolder;
    viewHolder.doorBellItemIcon = Utils.findRequiredViewAsType(view, R.id.door_bell_item_icon, "field 'doorBellItemIcon'", ImageView.class);
    viewHolder.doorBellItemTime = Utils.findRequiredViewAsType(view, R.id.door_bell_item_time, "field 'doorBellItemTime'", TextView.class);
    viewHolder.doorBellItemName = Utils.findRequiredViewAsType(view, R.id.door_bell_item_name, "field 'doorBellItemName'", TextView.class);
    viewHolder.doorBellItemNameLayout = Utils.findRequiredViewAsType(view, R.id.door_bell_item_name_layout, "field 'doorBellItemNameLayout'", RelativeLayout.class);
    viewHolder.doorBellItemNor = Utils.findRequiredViewAsType(view, R.id.door_bell_item_nor, "field 'doorBellItemNor'", ImageView.class);
    viewHolder.contactListBackground = Utils.findRequiredViewAsType(view, R.id.contact_list_background, "field 'contactListBackground'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The holder is taken into a local and the field is nulled before the views are cleared. A
    // repeated unbind then sees null and throws instead of clearing twice.
    DoorBellAdapter.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.doorBellItemIcon = null;
    viewHolder.doorBellItemTime = null;
    viewHolder.doorBellItemName = null;
    viewHolder.doorBellItemNameLayout = null;
    viewHolder.doorBellItemNor = null;
    viewHolder.contactListBackground = null;
  }
}
