/*
 * Wires the eight views of one switch-bot list cell into a SwitchBotAdapter.ViewHolder and clears
 * them again later. The constructor runs when the holder calls ButterKnife.bind. It looks up each
 * view by id inside source and casts it to the stated type. findRequiredViewAsType throws if an id
 * is absent, so the inflated layout must contain every one of these views. unbind sets those
 * fields and the stored target to null.
 */
package com.syvazo.module.settting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;

public class SwitchBotAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the binding as already cleared.
   */
  private SwitchBotAdapter.ViewHolder target;

  public SwitchBotAdapter$ViewHolder_ViewBinding(SwitchBotAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    target.switchBotByPress = Utils.findRequiredViewAsType(source, R.id.switch_bot_by_press, "field 'switchBotByPress'", ImageView.class);
    target.switchBotOnOffOffline = Utils.findRequiredViewAsType(source, R.id.switch_bot_on_off_offline, "field 'switchBotOnOffOffline'", ImageView.class);
    target.switchBotOn = Utils.findRequiredViewAsType(source, R.id.switch_bot_on, "field 'switchBotOn'", ImageView.class);
    target.switchBotOff = Utils.findRequiredViewAsType(source, R.id.switch_bot_off, "field 'switchBotOff'", ImageView.class);
    target.layoutSwitchBot = Utils.findRequiredViewAsType(source, R.id.layout_switch_bot, "field 'layoutSwitchBot'", RelativeLayout.class);
    target.switchBotName = Utils.findRequiredViewAsType(source, R.id.switch_bot_name, "field 'switchBotName'", TextView.class);
    target.btnCollect = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'btnCollect'", ImageView.class);
  }

  @Override
  public void unbind() {
    SwitchBotAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgEdit = null;
    target.switchBotByPress = null;
    target.switchBotOnOffOffline = null;
    target.switchBotOn = null;
    target.switchBotOff = null;
    target.layoutSwitchBot = null;
    target.switchBotName = null;
    target.btnCollect = null;
  }
}
