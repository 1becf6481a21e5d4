/*
 * Wires the grid item's ViewHolder fields to the views of an inflated cell, and later clears them.
 * The constructor looks up each view by ID in the source view and casts it to the field's type.
 * unbind nulls the same five fields. It works only once per binding because the first call drops
 * the target reference.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class TuyaPluginGridItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which treats null here as a sign that the bindings were already cleared.
   */
  private TuyaPluginGridItem.ViewHolder target;

  public TuyaPluginGridItem$ViewHolder_ViewBinding(TuyaPluginGridItem.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the ID is absent or of another type, so the
    // cell layout must contain all five IDs.
    target.mainSectionIcon = Utils.findRequiredViewAsType(source, R.id.main_section_icon, "field 'mainSectionIcon'", ImageView.class);
    target.smartPluginEdit = Utils.findRequiredViewAsType(source, R.id.smart_plugin_edit, "field 'smartPluginEdit'", ImageView.class);
    target.mainSectionStatus = Utils.findRequiredViewAsType(source, R.id.main_section_status, "field 'mainSectionStatus'", LocalTextView.class);
    target.mainSectionName = Utils.findRequiredViewAsType(source, R.id.main_section_name, "field 'mainSectionName'", TextView.class);
    target.btnColorChange = Utils.findRequiredViewAsType(source, R.id.btn_color_change, "field 'btnColorChange'", ImageView.class);
  }

  @Override
  public void unbind() {
    TuyaPluginGridItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainSectionIcon = null;
    target.smartPluginEdit = null;
    target.mainSectionStatus = null;
    target.mainSectionName = null;
    target.btnColorChange = null;
  }
}
