/*
 * Binds the four views of a smart plug grid cell by resource id when constructed: the switch icon,
 * the edit badge, the status text and the name. It throws if any of them is absent from the
 * inflated layout. unbind nulls all four fields and the stored target, so the holder no longer
 * references the cell's views, and a repeated unbind throws IllegalStateException.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class SmartPlugsGridItem$ViewHolder_ViewBinding implements Unbinder {
  private SmartPlugsGridItem.ViewHolder target;

  public SmartPlugsGridItem$ViewHolder_ViewBinding(SmartPlugsGridItem.ViewHolder target,
      View source) {
    this.target = target;

    target.mainSectionIcon = Utils.findRequiredViewAsType(source, R.id.main_section_icon, "field 'mainSectionIcon'", ImageView.class);
    target.smartPluginEdit = Utils.findRequiredViewAsType(source, R.id.smart_plugin_edit, "field 'smartPluginEdit'", ImageView.class);
    target.mainSectionStatus = Utils.findRequiredViewAsType(source, R.id.main_section_status, "field 'mainSectionStatus'", LocalTextView.class);
    target.mainSectionName = Utils.findRequiredViewAsType(source, R.id.main_section_name, "field 'mainSectionName'", TextView.class);
  }

  @Override
  public void unbind() {
    SmartPlugsGridItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainSectionIcon = null;
    target.smartPluginEdit = null;
    target.mainSectionStatus = null;
    target.mainSectionName = null;
  }
}
