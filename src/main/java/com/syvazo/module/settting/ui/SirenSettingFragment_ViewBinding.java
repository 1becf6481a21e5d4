/*
 * Wires a SirenSettingFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields with a checked cast, and attaches debounced click
 * listeners that call the fragment's action methods. Seven settings rows each have three views: a
 * label, a current-value text and an ImageView. All three views of a row call the same fragment
 * method, so a tap anywhere on the row has the same effect. The binding keeps its own reference to
 * every view that got a listener, because unbind needs those references to detach the listeners
 * after the fragment's fields are cleared.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

/**
 * Implements Butter Knife's Unbinder, so the owner keeps this object and calls unbind when its
 * views go away; one instance serves one target and one inflated view tree.
 */
public class SirenSettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private SirenSettingFragment target;

  /**
   * Kept only so unbind can remove the listener; the fragment's own commonBarBack field points to
   * the same view but is nulled before any listener is detached.
   */
  private View commonBarBackView;

  /**
   * Each of these private View fields mirrors one view that received a click listener in the
   * constructor, 23 in all; the three views of a row are held separately because each carries its
   * own listener instance.
   */
  private View homeArmLightModeView;

  private View homeArmLightCurrentModeView;

  private View homeArmLightModeNorView;

  private View armLightModeView;

  private View armLightCurrentModeView;

  private View armLightModeNorView;

  private View disArmLightModeView;

  private View disArmLightCurrentModeView;

  private View disArmLightModeNorView;

  private View alertTimeView;

  private View alertTimeCurrentNumberView;

  private View alertTimeNorView;

  private View remindVolumeView;

  private View remindVolumeCurrentNumberView;

  private View remindVolumeNorView;

  private View alarmVolumeModeView;

  private View alarmVolumeCurrentNumberView;

  private View alarmVolumeNorView;

  private View sosModeView;

  private View sosCurrentModeView;

  private View sosModeNorView;

  /**
   * The only listener view with no matching fragment field: the constructor binds common_bar_left
   * for its click alone, so this field is the only reference through which its listener can be
   * cleared.
   */
  private View commonBarLeftView;

  /**
   * source must be the root of the inflated layout, or a parent of every bound id. Each
   * Utils.findRequiredView call throws IllegalStateException naming its description string when an
   * id is absent. A layout missing any one of these ids therefore stops construction at that id,
   * leaving the fragment's earlier fields set and later ones null. target is final because every
   * listener below captures it.
   */
  public SirenSettingFragment_ViewBinding(final SirenSettingFragment target, View source) {
    this.target = target;

    View view;
    // This id resolves through the com.rinfon.bridge R class, unlike the other ids, which use
    // com.syvazo.dinnet.R. The id must still be present in the layout that source was inflated
    // from.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
    // castView throws IllegalStateException rather than a bare ClassCastException if the found
    // view is not an ImageView, using the field description in the message; the fragment's
    // declared field type must accept ImageView.
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    commonBarBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before dispatch is re-enabled after
    // the previous one, so a quick double tap calls close once; the same holds for every listener
    // in this class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // The following views are bound as fields only, without listeners, so unbind clears them from
    // the fragment but has nothing to detach for them.
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.sirenSettingDisarmRemind = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.siren_setting_disarm_remind, "field 'sirenSettingDisarmRemind'", LocalTextView.class);
    // The IOSSwitch fields receive no click listener from this binding; any toggle handling has to
    // be set up by the fragment itself.
    target.sirenSettingDisarmSwitch = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.siren_setting_disarm_switch, "field 'sirenSettingDisarmSwitch'", IOSSwitch.class);
    target.sirenSettingHomearmRemind = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.siren_setting_homearm_remind, "field 'sirenSettingHomearmRemind'", LocalTextView.class);
    target.sirenSettingHomearmSwitch = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.siren_setting_homearm_switch, "field 'sirenSettingHomearmSwitch'", IOSSwitch.class);
    target.sirenSettingArmRemind = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.siren_setting_arm_remind, "field 'sirenSettingArmRemind'", LocalTextView.class);
    target.sirenSettingArmSwitch = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.siren_setting_arm_switch, "field 'sirenSettingArmSwitch'", IOSSwitch.class);
    // First of three views for the home-arm light mode row; this one, the current-mode text and
    // the image after it all call toHomeArmLightMode, and each gets its own listener object and
    // its own stored View reference.
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_homearm_light_mode, "field 'sirenSettingHomearmLightMode' and method 'toHomeArmLightMode'");
    target.sirenSettingHomearmLightMode = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_homearm_light_mode, "field 'sirenSettingHomearmLightMode'", LocalTextView.class);
    homeArmLightModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHomeArmLightMode();
      }
    });
    // The local view now points at a different view; its stored reference is taken before the next
    // lookup overwrites the local.
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_homearm_light_current_mode, "field 'sirenSettingHomearmLightCurrentMode' and method 'toHomeArmLightMode'");
    target.sirenSettingHomearmLightCurrentMode = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_homearm_light_current_mode, "field 'sirenSettingHomearmLightCurrentMode'", LocalTextView.class);
    homeArmLightCurrentModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHomeArmLightMode();
      }
    });
    // The trailing cell of the row is cast to ImageView, unlike the two LocalTextView cells before
    // it, so the fragment field must be typed to match.
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_homearm_light_mode_nor, "field 'sirenSettingHomearmLightModeNor' and method 'toHomeArmLightMode'");
    target.sirenSettingHomearmLightModeNor = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_homearm_light_mode_nor, "field 'sirenSettingHomearmLightModeNor'", ImageView.class);
    homeArmLightModeNorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHomeArmLightMode();
      }
    });
    // The arm row repeats the three-view pattern and routes every tap to toArmLightMode.
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_arm_light_mode, "field 'sirenSettingArmLightMode' and method 'toArmLightMode'");
    target.sirenSettingArmLightMode = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_arm_light_mode, "field 'sirenSettingArmLightMode'", LocalTextView.class);
    armLightModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toArmLightMode();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_arm_light_current_mode, "field 'sirenSettingArmLightCurrentMode' and method 'toArmLightMode'");
    target.sirenSettingArmLightCurrentMode = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_arm_light_current_mode, "field 'sirenSettingArmLightCurrentMode'", LocalTextView.class);
    armLightCurrentModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toArmLightMode();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_arm_light_mode_nor, "field 'sirenSettingArmLightModeNor' and method 'toArmLightMode'");
    target.sirenSettingArmLightModeNor = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_arm_light_mode_nor, "field 'sirenSettingArmLightModeNor'", ImageView.class);
    armLightModeNorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toArmLightMode();
      }
    });
    // Disarm row, routed to toDisArmLightMode from all three of its views.
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_disarm_light_mode, "field 'sirenSettingDisarmLightMode' and method 'toDisArmLightMode'");
    target.sirenSettingDisarmLightMode = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_disarm_light_mode, "field 'sirenSettingDisarmLightMode'", LocalTextView.class);
    disArmLightModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDisArmLightMode();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_disarm_light_current_mode, "field 'sirenSettingDisarmLightCurrentMode' and method 'toDisArmLightMode'");
    target.sirenSettingDisarmLightCurrentMode = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_disarm_light_current_mode, "field 'sirenSettingDisarmLightCurrentMode'", LocalTextView.class);
    disArmLightCurrentModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDisArmLightMode();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_disarm_light_mode_nor, "field 'sirenSettingDisarmLightModeNor' and method 'toDisArmLightMode'");
    target.sirenSettingDisarmLightModeNor = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_disarm_light_mode_nor, "field 'sirenSettingDisarmLightModeNor'", ImageView.class);
    disArmLightModeNorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDisArmLightMode();
      }
    });
    // Alert time row: the label, the current number and the image all call toSelectAlertTime.
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_alert_time, "field 'sirenSettingAlertTime' and method 'toSelectAlertTime'");
    target.sirenSettingAlertTime = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_alert_time, "field 'sirenSettingAlertTime'", LocalTextView.class);
    alertTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectAlertTime();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_alert_time_current_number, "field 'sirenSettingAlertTimeCurrentNumber' and method 'toSelectAlertTime'");
    target.sirenSettingAlertTimeCurrentNumber = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_alert_time_current_number, "field 'sirenSettingAlertTimeCurrentNumber'", LocalTextView.class);
    alertTimeCurrentNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectAlertTime();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_alert_time_nor, "field 'sirenSettingAlertTimeNor' and method 'toSelectAlertTime'");
    target.sirenSettingAlertTimeNor = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_alert_time_nor, "field 'sirenSettingAlertTimeNor'", ImageView.class);
    alertTimeNorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectAlertTime();
      }
    });
    // Reminder volume row, with all three views calling toRemindVol.
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_remind_volume, "field 'sirenSettingRemindVolume' and method 'toRemindVol'");
    target.sirenSettingRemindVolume = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_remind_volume, "field 'sirenSettingRemindVolume'", LocalTextView.class);
    remindVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRemindVol();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_remind_volume_current_number, "field 'sirenSettingRemindVolumeCurrentNumber' and method 'toRemindVol'");
    target.sirenSettingRemindVolumeCurrentNumber = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_remind_volume_current_number, "field 'sirenSettingRemindVolumeCurrentNumber'", LocalTextView.class);
    remindVolumeCurrentNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRemindVol();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_remind_volume_nor, "field 'sirenSettingRemindVolumeNor' and method 'toRemindVol'");
    target.sirenSettingRemindVolumeNor = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_remind_volume_nor, "field 'sirenSettingRemindVolumeNor'", ImageView.class);
    remindVolumeNorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRemindVol();
      }
    });
    // Alarm volume row: the label id ends in alarm_volume_mode and the value id in
    // alarm_volume_current_number, and every view of the row calls toAlarmVol.
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_alarm_volume_mode, "field 'sirenSettingAlarmVolumeMode' and method 'toAlarmVol'");
    target.sirenSettingAlarmVolumeMode = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_alarm_volume_mode, "field 'sirenSettingAlarmVolumeMode'", LocalTextView.class);
    alarmVolumeModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAlarmVol();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_alarm_volume_current_number, "field 'sirenSettingAlarmVolumeCurrentNumber' and method 'toAlarmVol'");
    target.sirenSettingAlarmVolumeCurrentNumber = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_alarm_volume_current_number, "field 'sirenSettingAlarmVolumeCurrentNumber'", LocalTextView.class);
    alarmVolumeCurrentNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAlarmVol();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_alarm_volume_nor, "field 'sirenSettingAlarmVolumeNor' and method 'toAlarmVol'");
    target.sirenSettingAlarmVolumeNor = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_alarm_volume_nor, "field 'sirenSettingAlarmVolumeNor'", ImageView.class);
    alarmVolumeNorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAlarmVol();
      }
    });
    // SOS row, the last of the seven; all three views call toSOSLightMode.
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_sos_mode, "field 'sirenSettingSosMode' and method 'toSOSLightMode'");
    target.sirenSettingSosMode = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_sos_mode, "field 'sirenSettingSosMode'", LocalTextView.class);
    sosModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSOSLightMode();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_sos_current_mode, "field 'sirenSettingSosCurrentMode' and method 'toSOSLightMode'");
    target.sirenSettingSosCurrentMode = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_sos_current_mode, "field 'sirenSettingSosCurrentMode'", LocalTextView.class);
    sosCurrentModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSOSLightMode();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.siren_setting_sos_mode_nor, "field 'sirenSettingSosModeNor' and method 'toSOSLightMode'");
    target.sirenSettingSosModeNor = Utils.castView(view, com.syvazo.dinnet.R.id.siren_setting_sos_mode_nor, "field 'sirenSettingSosModeNor'", ImageView.class);
    sosModeNorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSOSLightMode();
      }
    });
    // Bound as a LinearLayout field with no listener, so the fragment can address the light
    // settings container directly.
    target.sirenSettingLightLayout = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.siren_setting_light_layout, "field 'sirenSettingLightLayout'", LinearLayout.class);
    // Only the method name appears in the description because no fragment field is assigned; a
    // missing common_bar_left id still throws.
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.common_bar_left, "method 'toSave'");
    commonBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSave();
      }
    });
  }

  /**
   * Must be called at most once per binding; it clears the fragment's view fields first, then
   * detaches and drops every listener.
   */
  @Override
  public void unbind() {
    SirenSettingFragment target = this.target;
    // A second call finds target already null and throws here, before it would reach the nulled
    // view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared at once so the binding stops referring to the fragment; the local copy is used for
    // the field resets that follow.
    this.target = null;

    // Nulling all 30 fields lets the old view tree be collected while the fragment object lives
    // on; fragment code that reads these fields after unbind will see null.
    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.sirenSettingDisarmRemind = null;
    target.sirenSettingDisarmSwitch = null;
    target.sirenSettingHomearmRemind = null;
    target.sirenSettingHomearmSwitch = null;
    target.sirenSettingArmRemind = null;
    target.sirenSettingArmSwitch = null;
    target.sirenSettingHomearmLightMode = null;
    target.sirenSettingHomearmLightCurrentMode = null;
    target.sirenSettingHomearmLightModeNor = null;
    target.sirenSettingArmLightMode = null;
    target.sirenSettingArmLightCurrentMode = null;
    target.sirenSettingArmLightModeNor = null;
    target.sirenSettingDisarmLightMode = null;
    target.sirenSettingDisarmLightCurrentMode = null;
    target.sirenSettingDisarmLightModeNor = null;
    target.sirenSettingAlertTime = null;
    target.sirenSettingAlertTimeCurrentNumber = null;
    target.sirenSettingAlertTimeNor = null;
    target.sirenSettingRemindVolume = null;
    target.sirenSettingRemindVolumeCurrentNumber = null;
    target.sirenSettingRemindVolumeNor = null;
    target.sirenSettingAlarmVolumeMode = null;
    target.sirenSettingAlarmVolumeCurrentNumber = null;
    target.sirenSettingAlarmVolumeNor = null;
    target.sirenSettingSosMode = null;
    target.sirenSettingSosCurrentMode = null;
    target.sirenSettingSosModeNor = null;
    target.sirenSettingLightLayout = null;

    // Each listener holds the target captured by the constructor, so detaching them breaks the
    // path from the views back to the fragment; the binding's own reference to each view is
    // dropped right after.
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    homeArmLightModeView.setOnClickListener(null);
    homeArmLightModeView = null;
    homeArmLightCurrentModeView.setOnClickListener(null);
    homeArmLightCurrentModeView = null;
    homeArmLightModeNorView.setOnClickListener(null);
    homeArmLightModeNorView = null;
    armLightModeView.setOnClickListener(null);
    armLightModeView = null;
    armLightCurrentModeView.setOnClickListener(null);
    armLightCurrentModeView = null;
    armLightModeNorView.setOnClickListener(null);
    armLightModeNorView = null;
    disArmLightModeView.setOnClickListener(null);
    disArmLightModeView = null;
    disArmLightCurrentModeView.setOnClickListener(null);
    disArmLightCurrentModeView = null;
    disArmLightModeNorView.setOnClickListener(null);
    disArmLightModeNorView = null;
    alertTimeView.setOnClickListener(null);
    alertTimeView = null;
    alertTimeCurrentNumberView.setOnClickListener(null);
    alertTimeCurrentNumberView = null;
    alertTimeNorView.setOnClickListener(null);
    alertTimeNorView = null;
    remindVolumeView.setOnClickListener(null);
    remindVolumeView = null;
    remindVolumeCurrentNumberView.setOnClickListener(null);
    remindVolumeCurrentNumberView = null;
    remindVolumeNorView.setOnClickListener(null);
    remindVolumeNorView = null;
    alarmVolumeModeView.setOnClickListener(null);
    alarmVolumeModeView = null;
    alarmVolumeCurrentNumberView.setOnClickListener(null);
    alarmVolumeCurrentNumberView = null;
    alarmVolumeNorView.setOnClickListener(null);
    alarmVolumeNorView = null;
    sosModeView.setOnClickListener(null);
    sosModeView = null;
    sosCurrentModeView.setOnClickListener(null);
    sosCurrentModeView = null;
    sosModeNorView.setOnClickListener(null);
    sosModeNorView = null;
    // common_bar_left is detached here even though it had no fragment field, which is why
    // commonBarLeftView was stored.
    commonBarLeftView.setOnClickListener(null);
    commonBarLeftView = null;
  }
}
