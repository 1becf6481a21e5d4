/*
 * Binds SwitchBotSettingFragment's fields to views in its layout and releases them again. Besides
 * filling the fields, the constructor wires three clicks: the back icon to toBack, the title bar's
 * left icon to toChangeName, and the modify_plugs_network text to toAdvanceSetting. The left icon
 * therefore acts as the save action, and the network row opens the advanced settings. The three
 * clickable views are kept here so unbind can clear their listeners after nulling the fragment's
 * fields. Every lookup is required, so a layout missing any of these ids fails during binding.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class SwitchBotSettingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind; a null value here means the bindings are already gone.
   */
  private SwitchBotSettingFragment target;

  private View viewCommonBarBack;

  private View viewCommonBarLeftIcon;

  private View viewModifyPlugsNetwork;

  public SwitchBotSettingFragment_ViewBinding(final SwitchBotSettingFragment target, View source) {
    this.target = target;

    View view;
    // The fragment binds in onCreateView before calling initData, so these fields are already set
    // when initData reads them.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toBack'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    viewCommonBarBack = view;
    // The debouncing listener ignores repeat taps until it re-enables itself, so one double tap
    // closes the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.common_bar_left_icon, "field 'commonBarLeftIcon' and method 'toChangeName'");
    target.commonBarLeftIcon = Utils.castView(view, com.syvazo.dinnet.R.id.common_bar_left_icon, "field 'commonBarLeftIcon'", ImageView.class);
    viewCommonBarLeftIcon = view;
    // Each tap on this icon that passes the debounce starts a rename request through toChangeName.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangeName();
      }
    });
    target.pluginStatusHint = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.plugin_status_hint, "field 'pluginStatusHint'", LocalTextView.class);
    target.modifyPlugsType = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.modify_plugs_type, "field 'modifyPlugsType'", LocalTextView.class);
    target.modifyPlugsId = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.modify_plugs_id, "field 'modifyPlugsId'", TextView.class);
    target.modifyPlugsInput = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.modify_plugs_input, "field 'modifyPlugsInput'", EditText.class);
    target.modifyPlugsHint = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.modify_plugs_hint, "field 'modifyPlugsHint'", LocalTextView.class);
    // This row's click opens SwitchBotAdvanceSettingFragment, with this fragment registered as its
    // listener.
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.modify_plugs_network, "field 'modifyPlugsNetwork' and method 'toAdvanceSetting'");
    target.modifyPlugsNetwork = Utils.castView(view, com.syvazo.dinnet.R.id.modify_plugs_network, "field 'modifyPlugsNetwork'", LocalTextView.class);
    viewModifyPlugsNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAdvanceSetting();
      }
    });
    target.sirenSetting = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.siren_setting, "field 'sirenSetting'", LocalTextView.class);
    target.sirenTest = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.siren_test, "field 'sirenTest'", LocalCustomButton.class);
    target.sirenHelp = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.siren_help, "field 'sirenHelp'", LocalTextView.class);
    target.sirenTestLayout = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.siren_test_layout, "field 'sirenTestLayout'", RelativeLayout.class);
    target.modifyNameDelete = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.modify_name_delete, "field 'modifyNameDelete'", LocalCustomButton.class);
  }

  @Override
  public void unbind() {
    SwitchBotSettingFragment target = this.target;
    // The first call clears target, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.commonBarLeftIcon = null;
    target.pluginStatusHint = null;
    target.modifyPlugsType = null;
    target.modifyPlugsId = null;
    target.modifyPlugsInput = null;
    target.modifyPlugsHint = null;
    target.modifyPlugsNetwork = null;
    target.sirenSetting = null;
    target.sirenTest = null;
    target.sirenHelp = null;
    target.sirenTestLayout = null;
    target.modifyNameDelete = null;

    // The fragment's fields were nulled above, so these kept references are needed to reach the
    // views and remove their listeners.
    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
    viewCommonBarLeftIcon.setOnClickListener(null);
    viewCommonBarLeftIcon = null;
    viewModifyPlugsNetwork.setOnClickListener(null);
    viewModifyPlugsNetwork = null;
  }
}
