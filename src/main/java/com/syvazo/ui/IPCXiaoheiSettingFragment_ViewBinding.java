/*
 * ButterKnife binding for IPCXiaoheiSettingFragment. The constructor finds each bound view in the
 * inflated layout, assigns it to the fragment's field, and attaches debounced click listeners that
 * call toClose and syncTimezone. unbind reverses this by nulling the fields and removing both
 * listeners, and it may be called only once.
 */
package com.syvazo.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rinfon.bridge.R;

public class IPCXiaoheiSettingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the binding as already released.
   */
  private IPCXiaoheiSettingFragment target;

  /**
   * Kept only so that unbind can remove the click listeners from these views.
   */
  private View commonBarBackView;

  private View syncTimezoneView;

  public IPCXiaoheiSettingFragment_ViewBinding(final IPCXiaoheiSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; this text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toClose'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    commonBarBackView = view;
    // The debouncing listener drops further clicks until the current one is handled, so rapid taps
    // don't call toClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClose();
      }
    });
    // The remaining views have no handlers; each is only found and cast to its field type.
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.sync_timezone_text, "field 'syncTimezoneText' and method 'syncTimezone'");
    target.syncTimezoneText = Utils.castView(view, com.syvazo.dinnet.R.id.sync_timezone_text, "field 'syncTimezoneText'", LocalTextView.class);
    syncTimezoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.syncTimezone();
      }
    });
    target.horizontalFlipText = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.horizontal_flip_text, "field 'horizontalFlipText'", LocalTextView.class);
    target.horizontalFlipBtn = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.horizontal_flip_btn, "field 'horizontalFlipBtn'", IOSSwitch.class);
    target.verticalFliptText = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.vertical_flipt_text, "field 'verticalFliptText'", LocalTextView.class);
    target.verticalFlipBtn = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.vertical_flip_btn, "field 'verticalFlipBtn'", IOSSwitch.class);
    target.ipcWifiSetting = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.ipc_wifi_setting, "field 'ipcWifiSetting'", LocalTextView.class);
    target.playRecordText = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.play_record_text, "field 'playRecordText'", LocalTextView.class);
    target.motionDetectText = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.motion_detect_text, "field 'motionDetectText'", LocalTextView.class);
    target.motionDetectBtn = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.motion_detect_btn, "field 'motionDetectBtn'", IOSSwitch.class);
    target.readCurrentText = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.read_current_text, "field 'readCurrentText'", LocalTextView.class);
    target.formatText = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.format_text, "field 'formatText'", LocalTextView.class);
    target.generateNewText = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.generate_new_text, "field 'generateNewText'", LocalTextView.class);
    target.videoQualityText = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.video_quality_text, "field 'videoQualityText'", LocalTextView.class);
    target.videoQualityBtn = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.video_quality_btn, "field 'videoQualityBtn'", IOSSwitch.class);
  }

  @Override
  public void unbind() {
    IPCXiaoheiSettingFragment target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.syncTimezoneText = null;
    target.horizontalFlipText = null;
    target.horizontalFlipBtn = null;
    target.verticalFliptText = null;
    target.verticalFlipBtn = null;
    target.ipcWifiSetting = null;
    target.playRecordText = null;
    target.motionDetectText = null;
    target.motionDetectBtn = null;
    target.readCurrentText = null;
    target.formatText = null;
    target.generateNewText = null;
    target.videoQualityText = null;
    target.videoQualityBtn = null;

    // Listeners are removed so the views no longer hold a reference to the fragment.
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    syncTimezoneView.setOnClickListener(null);
    syncTimezoneView = null;
  }
}
