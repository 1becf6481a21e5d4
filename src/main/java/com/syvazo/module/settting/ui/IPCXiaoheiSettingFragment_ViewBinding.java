/*
 * Fills the settings fragment's view fields from an inflated layout and routes clicks on six views
 * to its handlers. Three of those views (the password label, text and icon) all call
 * toChangePassword. The others call toClose, syncTimezone and toWave. Create it once the layout
 * exists, before the fragment reads any field. unbind reverses every step, and it may run only
 * once per instance.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;

public class IPCXiaoheiSettingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled. unbind sets it to null, and a second unbind uses
   * that null to detect the repeated call.
   */
  private IPCXiaoheiSettingFragment target;

  /**
   * These six fields keep the clickable views, so unbind can detach their listeners even after it
   * has cleared the fragment's own fields.
   */
  private View commonBarBackView;
  private View ipcSettingIpcPasswordView;
  private View ipcPasswordTextView;
  private View ipcPasswordNorView;
  private View syncTimezoneTextView;
  private View ipcWaveLayoutView;

  /**
   * source is the inflated root view. Every lookup is required: a missing id or a wrong view type
   * throws an exception with the quoted description, so the constructor never leaves a field null.
   */
  public IPCXiaoheiSettingFragment_ViewBinding(final IPCXiaoheiSettingFragment target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a failed lookup reports both
    // uses of this view.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack' and method 'toClose'");
    // castView type-checks the view that was already found instead of searching again. This id
    // comes from the com.rinfon.bridge resource class, not from the app's own R.
    target.commonBarBack = Utils.castView(view, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    commonBarBackView = view;
    // DebouncingOnClickListener passes a tap to doClick and drops rapid repeat taps. The anonymous
    // class captures target, so it keeps the fragment reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClose();
      }
    });
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.ipcSettingDetail = Utils.findRequiredViewAsType(source, R.id.ipc_setting_detail, "field 'ipcSettingDetail'", LocalTextView.class);
    target.ipcSettingIpcStatus = Utils.findRequiredViewAsType(source, R.id.ipc_setting_ipc_status, "field 'ipcSettingIpcStatus'", LocalTextView.class);
    target.ipcSettingIpcStatusText = Utils.findRequiredViewAsType(source, R.id.ipc_setting_ipc_status_text, "field 'ipcSettingIpcStatusText'", LocalTextView.class);
    // This view and the next two each get their own listener, but all three call toChangePassword,
    // so a tap on any of them has the same effect.
    view = Utils.findRequiredView(source, R.id.ipc_setting_ipc_password, "field 'ipcSettingIpcPassword' and method 'toChangePassword'");
    target.ipcSettingIpcPassword = Utils.castView(view, R.id.ipc_setting_ipc_password, "field 'ipcSettingIpcPassword'", LocalTextView.class);
    ipcSettingIpcPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.ipc_password_text, "field 'ipcPasswordText' and method 'toChangePassword'");
    target.ipcPasswordText = Utils.castView(view, R.id.ipc_password_text, "field 'ipcPasswordText'", TextView.class);
    ipcPasswordTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.ipc_password_nor, "field 'ipcPasswordNor' and method 'toChangePassword'");
    target.ipcPasswordNor = Utils.castView(view, R.id.ipc_password_nor, "field 'ipcPasswordNor'", ImageView.class);
    ipcPasswordNorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangePassword();
      }
    });
    target.ipcSettingIpcPid = Utils.findRequiredViewAsType(source, R.id.ipc_setting_ipc_pid, "field 'ipcSettingIpcPid'", LocalTextView.class);
    target.ipcSettingIpcPidText = Utils.findRequiredViewAsType(source, R.id.ipc_setting_ipc_pid_text, "field 'ipcSettingIpcPidText'", TextView.class);
    // This view is stored as a plain View with no type check, unlike its neighbours.
    target.ipcSettingIpcIpLine = Utils.findRequiredView(source, R.id.ipc_setting_ipc_ip_line, "field 'ipcSettingIpcIpLine'");
    target.ipcSettingIpcIp = Utils.findRequiredViewAsType(source, R.id.ipc_setting_ipc_ip, "field 'ipcSettingIpcIp'", LocalTextView.class);
    target.ipcSettingIpcIpText = Utils.findRequiredViewAsType(source, R.id.ipc_setting_ipc_ip_text, "field 'ipcSettingIpcIpText'", TextView.class);
    target.ipcSettingAdvancesetting = Utils.findRequiredViewAsType(source, R.id.ipc_setting_advancesetting, "field 'ipcSettingAdvancesetting'", LocalTextView.class);
    target.motionDetectText = Utils.findRequiredViewAsType(source, R.id.motion_detect_text, "field 'motionDetectText'", LocalTextView.class);
    target.motionDetectBtn = Utils.findRequiredViewAsType(source, R.id.motion_detect_btn, "field 'motionDetectBtn'", IOSSwitch.class);
    target.playRecordText = Utils.findRequiredViewAsType(source, R.id.play_record_text, "field 'playRecordText'", LocalTextView.class);
    // The timezone text is both a field and a click target for syncTimezone.
    view = Utils.findRequiredView(source, R.id.sync_timezone_text, "field 'syncTimezoneText' and method 'syncTimezone'");
    target.syncTimezoneText = Utils.castView(view, R.id.sync_timezone_text, "field 'syncTimezoneText'", LocalTextView.class);
    syncTimezoneTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.syncTimezone();
      }
    });
    target.horizontalFlipText = Utils.findRequiredViewAsType(source, R.id.horizontal_flip_text, "field 'horizontalFlipText'", LocalTextView.class);
    target.horizontalFlipBtn = Utils.findRequiredViewAsType(source, R.id.horizontal_flip_btn, "field 'horizontalFlipBtn'", IOSSwitch.class);
    target.verticalFliptText = Utils.findRequiredViewAsType(source, R.id.vertical_flipt_text, "field 'verticalFliptText'", LocalTextView.class);
    target.verticalFlipBtn = Utils.findRequiredViewAsType(source, R.id.vertical_flip_btn, "field 'verticalFlipBtn'", IOSSwitch.class);
    target.ipcWifiSetting = Utils.findRequiredViewAsType(source, R.id.ipc_wifi_setting, "field 'ipcWifiSetting'", LocalTextView.class);
    target.readCurrentText = Utils.findRequiredViewAsType(source, R.id.read_current_text, "field 'readCurrentText'", LocalTextView.class);
    target.formatText = Utils.findRequiredViewAsType(source, R.id.format_text, "field 'formatText'", LocalTextView.class);
    target.generateNewText = Utils.findRequiredViewAsType(source, R.id.generate_new_text, "field 'generateNewText'", LocalTextView.class);
    target.ipcSettingMotionLayout = Utils.findRequiredViewAsType(source, R.id.ipc_setting_motion_layout, "field 'ipcSettingMotionLayout'", LinearLayout.class);
    target.ipcSettingFunLayout = Utils.findRequiredViewAsType(source, R.id.ipc_setting_fun_layout, "field 'ipcSettingFunLayout'", LinearLayout.class);
    target.ipcFormatLayout = Utils.findRequiredViewAsType(source, R.id.ipc_format_layout, "field 'ipcFormatLayout'", LinearLayout.class);
    target.ipcWave = Utils.findRequiredViewAsType(source, R.id.ipc_wave, "field 'ipcWave'", LocalTextView.class);
    // The whole wave layout is the click target for toWave, while ipcWave above is only bound as a
    // field.
    view = Utils.findRequiredView(source, R.id.ipc_wave_layout, "field 'ipcWaveLayout' and method 'toWave'");
    target.ipcWaveLayout = Utils.castView(view, R.id.ipc_wave_layout, "field 'ipcWaveLayout'", LinearLayout.class);
    ipcWaveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWave();
      }
    });
    target.ipcOfflineIcon = Utils.findRequiredViewAsType(source, R.id.ipc_offline_icon, "field 'ipcOfflineIcon'", ImageView.class);
    target.ipcOfflineText = Utils.findRequiredViewAsType(source, R.id.ipc_offline_text, "field 'ipcOfflineText'", LocalTextView.class);
    target.ipcOfflineLayout = Utils.findRequiredViewAsType(source, R.id.ipc_offline_layout, "field 'ipcOfflineLayout'", LinearLayout.class);
    target.videoQualityText = Utils.findRequiredViewAsType(source, R.id.video_quality_text, "field 'videoQualityText'", LocalTextView.class);
    target.videoQualityBtn = Utils.findRequiredViewAsType(source, R.id.video_quality_btn, "field 'videoQualityBtn'", IOSSwitch.class);
  }

  @Override
  public void unbind() {
    IPCXiaoheiSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the fragment's references to this view tree, so old views
    // aren't used after the layout is gone.
    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.ipcSettingDetail = null;
    target.ipcSettingIpcStatus = null;
    target.ipcSettingIpcStatusText = null;
    target.ipcSettingIpcPassword = null;
    target.ipcPasswordText = null;
    target.ipcPasswordNor = null;
    target.ipcSettingIpcPid = null;
    target.ipcSettingIpcPidText = null;
    target.ipcSettingIpcIpLine = null;
    target.ipcSettingIpcIp = null;
    target.ipcSettingIpcIpText = null;
    target.ipcSettingAdvancesetting = null;
    target.motionDetectText = null;
    target.motionDetectBtn = null;
    target.playRecordText = null;
    target.syncTimezoneText = null;
    target.horizontalFlipText = null;
    target.horizontalFlipBtn = null;
    target.verticalFliptText = null;
    target.verticalFlipBtn = null;
    target.ipcWifiSetting = null;
    target.readCurrentText = null;
    target.formatText = null;
    target.generateNewText = null;
    target.ipcSettingMotionLayout = null;
    target.ipcSettingFunLayout = null;
    target.ipcFormatLayout = null;
    target.ipcWave = null;
    target.ipcWaveLayout = null;
    target.ipcOfflineIcon = null;
    target.ipcOfflineText = null;
    target.ipcOfflineLayout = null;
    target.videoQualityText = null;
    target.videoQualityBtn = null;

    // Listeners are detached through the saved views because each listener captures target.
    // Removing them releases the fragment. Each saved reference is then set to null.
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    ipcSettingIpcPasswordView.setOnClickListener(null);
    ipcSettingIpcPasswordView = null;
    ipcPasswordTextView.setOnClickListener(null);
    ipcPasswordTextView = null;
    ipcPasswordNorView.setOnClickListener(null);
    ipcPasswordNorView = null;
    syncTimezoneTextView.setOnClickListener(null);
    syncTimezoneTextView = null;
    ipcWaveLayoutView.setOnClickListener(null);
    ipcWaveLayoutView = null;
  }
}
