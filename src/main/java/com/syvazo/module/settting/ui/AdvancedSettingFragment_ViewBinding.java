/*
 * Wires the advanced settings screen's layout into an AdvancedSettingFragment. The constructor
 * looks up each required view by id, assigns typed references into the fragment's fields, and
 * attaches debounced click listeners that forward to the fragment's handler methods. Several
 * handlers are reachable from two views, a labeled row and its companion "_nor" view, so either
 * one triggers the same action. The binding keeps its own reference to every view that received a
 * listener, because unbind needs those references to detach the listeners after the fragment's
 * fields have been cleared. The constructor runs once against an inflated view tree, and unbind
 * may succeed only once after it.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;

/**
 * Implements ButterKnife's Unbinder, so the fragment holds this object and calls unbind when its
 * view is torn down. The target field is non-null from construction until unbind, which uses its
 * null state to detect a second call.
 */
public class AdvancedSettingFragment_ViewBinding implements Unbinder {
  private AdvancedSettingFragment target;

  /**
   * Each of these View fields remembers one clickable view so unbind can remove its listener.
   * Views bound only as fragment fields, such as the version number label, get no entry here
   * because no listener needs detaching for them.
   */
  private View entryDelayView;

  private View exitDelayView;

  private View sosTimeView;

  private View sosSettingView;

  private View changeNetworkView;

  private View changePasswordView;

  private View resetView;

  private View timezoneSettingView;

  private View timezoneSettingNorView;

  private View commonBarBackView;

  private View sosSettingNorView;

  private View resetNorView;

  private View entryDelayNorView;

  private View changeNetworkNorView;

  private View exitDelayNorView;

  private View changePasswordNorView;

  private View sosTimeNorView;

  /**
   * Each lookup goes through ButterKnife's Utils, which throws an IllegalStateException naming the
   * quoted field or method description when the id is absent from source. A layout missing any of
   * these ids therefore fails at bind time instead of with a later NullPointerException. The
   * target parameter is final because the anonymous listeners capture it.
   */
  public AdvancedSettingFragment_ViewBinding(final AdvancedSettingFragment target, View source) {
    this.target = target;

    // One local is reused for every listener-bearing lookup; it is copied into the matching
    // binding field before the next findRequiredView call overwrites it.
    View view;
    target.advancedSettingVersionNumber = Utils.findRequiredViewAsType(source, R.id.advanced_setting_version_number, "field 'advancedSettingVersionNumber'", TextView.class);
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.advancedSettingLabel = Utils.findRequiredViewAsType(source, R.id.advanced_setting_label, "field 'advancedSettingLabel'", LocalTextView.class);
    // Views that are both a field and a click target are found untyped first and then cast with
    // castView, which throws if the view is not a LocalTextView. The same untyped view is then
    // stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.advanced_setting_entry_delay, "field 'advancedSettingEntryDelay' and method 'toEntryDelay'");
    target.advancedSettingEntryDelay = Utils.castView(view, R.id.advanced_setting_entry_delay, "field 'advancedSettingEntryDelay'", LocalTextView.class);
    entryDelayView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap on the row calls toEntryDelay only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toEntryDelay();
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_setting_exit_delay, "field 'advancedSettingExitDelay' and method 'toExitDelay'");
    target.advancedSettingExitDelay = Utils.castView(view, R.id.advanced_setting_exit_delay, "field 'advancedSettingExitDelay'", LocalTextView.class);
    exitDelayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toExitDelay();
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_setting_sos_time, "field 'advancedSettingSosTime' and method 'toTimerPicker'");
    target.advancedSettingSosTime = Utils.castView(view, R.id.advanced_setting_sos_time, "field 'advancedSettingSosTime'", LocalTextView.class);
    sosTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toTimerPicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_setting_sos_setting, "field 'advancedSettingSosSetting' and method 'toSOSSetting'");
    target.advancedSettingSosSetting = Utils.castView(view, R.id.advanced_setting_sos_setting, "field 'advancedSettingSosSetting'", LocalTextView.class);
    sosSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSOSSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_setting_change_network, "field 'advancedSettingChangeNetwork' and method 'toChangeNetwork'");
    target.advancedSettingChangeNetwork = Utils.castView(view, R.id.advanced_setting_change_network, "field 'advancedSettingChangeNetwork'", LocalTextView.class);
    changeNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toChangeNetwork();
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_setting_change_password, "field 'advancedSettingChangePassword' and method 'toChangeDevicePassword'");
    target.advancedSettingChangePassword = Utils.castView(view, R.id.advanced_setting_change_password, "field 'advancedSettingChangePassword'", LocalTextView.class);
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toChangeDevicePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_setting_reset, "field 'advancedSettingReset' and method 'toResetDevice'");
    target.advancedSettingReset = Utils.castView(view, R.id.advanced_setting_reset, "field 'advancedSettingReset'", LocalTextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toResetDevice();
      }
    });
    target.advancedSettingLanguage = Utils.findRequiredViewAsType(source, R.id.advanced_setting_language, "field 'advancedSettingLanguage'", LocalTextView.class);
    target.advancedSettingVersion = Utils.findRequiredViewAsType(source, R.id.advanced_setting_version, "field 'advancedSettingVersion'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.device_management_timezone_setting, "field 'deviceManagementTimezoneSetting' and method 'toSetTimeZone'");
    target.deviceManagementTimezoneSetting = Utils.castView(view, R.id.device_management_timezone_setting, "field 'deviceManagementTimezoneSetting'", LocalTextView.class);
    timezoneSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSetTimeZone();
      }
    });
    // The timezone row has two click targets that both call toSetTimeZone. This companion is cast
    // to ImageView instead of LocalTextView, so its field type and this cast must change together
    // with the layout.
    view = Utils.findRequiredView(source, R.id.device_management_timezone_setting_nor, "field 'deviceManagementTimezoneSettingNor' and method 'toSetTimeZone'");
    target.deviceManagementTimezoneSettingNor = Utils.castView(view, R.id.device_management_timezone_setting_nor, "field 'deviceManagementTimezoneSettingNor'", ImageView.class);
    timezoneSettingNorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSetTimeZone();
      }
    });
    // From here to rlRestrictMode the views are bound as fields only, with no listener, so no View
    // is stored for them and unbind simply nulls the fragment fields. lineDeviceArmDisarmSound and
    // advancedSettingNetLine go through findRequiredView with no cast, so any View type in the
    // layout satisfies them.
    target.tvDeviceArmDisarmSound = Utils.findRequiredViewAsType(source, R.id.tv_device_arm_disarm_sound, "field 'tvDeviceArmDisarmSound'", LocalTextView.class);
    target.switchDeviceArmDisarmSound = Utils.findRequiredViewAsType(source, R.id.switch_device_arm_disarm_sound, "field 'switchDeviceArmDisarmSound'", IOSSwitch.class);
    target.rlDeviceArmDisarmSound = Utils.findRequiredViewAsType(source, R.id.rl_device_arm_disarm_sound, "field 'rlDeviceArmDisarmSound'", LinearLayout.class);
    target.lineDeviceArmDisarmSound = Utils.findRequiredView(source, R.id.line_device_arm_disarm_sound, "field 'lineDeviceArmDisarmSound'");
    target.advancedSettingNet = Utils.findRequiredViewAsType(source, R.id.advanced_setting_net, "field 'advancedSettingNet'", LocalTextView.class);
    target.advancedSettingNetName = Utils.findRequiredViewAsType(source, R.id.advanced_setting_net_name, "field 'advancedSettingNetName'", TextView.class);
    target.advancedSettingNetLine = Utils.findRequiredView(source, R.id.advanced_setting_net_line, "field 'advancedSettingNetLine'");
    target.advancedSettingDeviceidLabel = Utils.findRequiredViewAsType(source, R.id.advanced_setting_deviceid_label, "field 'advancedSettingDeviceidLabel'", LocalTextView.class);
    target.advancedSettingDeviceid = Utils.findRequiredViewAsType(source, R.id.advanced_setting_deviceid, "field 'advancedSettingDeviceid'", TextView.class);
    target.tvRestrictMode = Utils.findRequiredViewAsType(source, R.id.tv_restrict_mode, "field 'tvRestrictMode'", LocalTextView.class);
    target.switchRestrictMode = Utils.findRequiredViewAsType(source, R.id.switch_restrict_mode, "field 'switchRestrictMode'", IOSSwitch.class);
    target.rlRestrictMode = Utils.findRequiredViewAsType(source, R.id.rl_restrict_mode, "field 'rlRestrictMode'", RelativeLayout.class);
    // The back button id comes from com.rinfon.bridge.R instead of this module's R, so the layout
    // that supplies it must be part of the inflated tree. The fragment has no field for it, only
    // the toClose listener.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'toClose'");
    commonBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClose();
      }
    });
    // The remaining "_nor" views exist only as extra click targets. Each one forwards to the same
    // handler as its labeled row above; for example, advanced_setting_sos_setting_nor and
    // advanced_setting_sos_setting both reach toSOSSetting.
    view = Utils.findRequiredView(source, R.id.advanced_setting_sos_setting_nor, "method 'toSOSSetting'");
    sosSettingNorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSOSSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_setting_reset_nor, "method 'toResetDevice'");
    resetNorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toResetDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_setting_entry_delay_nor, "method 'toEntryDelay'");
    entryDelayNorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toEntryDelay();
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_setting_change_network_nor, "method 'toChangeNetwork'");
    changeNetworkNorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toChangeNetwork();
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_setting_exit_delay_nor, "method 'toExitDelay'");
    exitDelayNorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toExitDelay();
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_setting_change_password_nor, "method 'toChangeDevicePassword'");
    changePasswordNorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toChangeDevicePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_setting_sos_time_nor, "method 'toTimerPicker'");
    sosTimeNorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toTimerPicker();
      }
    });
  }

  @Override
  public void unbind() {
    // The method copies target to a local and nulls the field before doing anything else, so a
    // second call throws "Bindings already cleared." instead of touching the fragment again.
    AdvancedSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields keeps it from holding a destroyed view hierarchy. After
    // this point, any fragment code that reads these fields gets null.
    target.advancedSettingVersionNumber = null;
    target.commonBarTitle = null;
    target.advancedSettingLabel = null;
    target.advancedSettingEntryDelay = null;
    target.advancedSettingExitDelay = null;
    target.advancedSettingSosTime = null;
    target.advancedSettingSosSetting = null;
    target.advancedSettingChangeNetwork = null;
    target.advancedSettingChangePassword = null;
    target.advancedSettingReset = null;
    target.advancedSettingLanguage = null;
    target.advancedSettingVersion = null;
    target.deviceManagementTimezoneSetting = null;
    target.deviceManagementTimezoneSettingNor = null;
    target.tvDeviceArmDisarmSound = null;
    target.switchDeviceArmDisarmSound = null;
    target.rlDeviceArmDisarmSound = null;
    target.lineDeviceArmDisarmSound = null;
    target.advancedSettingNet = null;
    target.advancedSettingNetName = null;
    target.advancedSettingNetLine = null;
    target.advancedSettingDeviceidLabel = null;
    target.advancedSettingDeviceid = null;
    target.tvRestrictMode = null;
    target.switchRestrictMode = null;
    target.rlRestrictMode = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // captures target and a view that outlives the binding would otherwise still reach the
    // fragment. These fields are not null-checked, so unbind assumes the constructor completed.
    entryDelayView.setOnClickListener(null);
    entryDelayView = null;
    exitDelayView.setOnClickListener(null);
    exitDelayView = null;
    sosTimeView.setOnClickListener(null);
    sosTimeView = null;
    sosSettingView.setOnClickListener(null);
    sosSettingView = null;
    changeNetworkView.setOnClickListener(null);
    changeNetworkView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    timezoneSettingView.setOnClickListener(null);
    timezoneSettingView = null;
    timezoneSettingNorView.setOnClickListener(null);
    timezoneSettingNorView = null;
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    sosSettingNorView.setOnClickListener(null);
    sosSettingNorView = null;
    resetNorView.setOnClickListener(null);
    resetNorView = null;
    entryDelayNorView.setOnClickListener(null);
    entryDelayNorView = null;
    changeNetworkNorView.setOnClickListener(null);
    changeNetworkNorView = null;
    exitDelayNorView.setOnClickListener(null);
    exitDelayNorView = null;
    changePasswordNorView.setOnClickListener(null);
    changePasswordNorView = null;
    sosTimeNorView.setOnClickListener(null);
    sosTimeNorView = null;
  }
}
