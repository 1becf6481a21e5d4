/*
 * Binds the views of an IPCSettingFragment's inflated layout to the fragment's fields and wires
 * two click handlers, then undoes that on unbind. The constructor looks up each required view in
 * the source tree, casts it to the field's type and assigns it straight into the fragment. It
 * keeps only the two clickable views, so that their listeners can be detached later. The lifecycle
 * is one construction followed by exactly one unbind, because a second unbind throws.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class IPCSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value means the bindings were already
   * cleared.
   */
  private IPCSettingFragment target;

  /**
   * Kept only so unbind can detach its listener; views without listeners are not kept here.
   */
  private View commonBarBackView;

  private View syncTimezoneTextView;

  /**
   * All fragment fields are assigned before this returns, so the fragment may use them as soon as
   * binding completes.
   */
  public IPCSettingFragment_ViewBinding(final IPCSettingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toClose'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    commonBarBackView = view;
    // The debouncing listener forwards a click to target.toClose(), capturing the final target
    // parameter rather than the field that unbind clears.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClose();
      }
    });
    // This id and those below come from the com.syvazo.dinnet R class while the back button uses
    // com.rinfon.bridge.R; each id must exist in the layout passed as source or findRequiredView
    // throws.
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.sync_timezone_text, "field 'syncTimezoneText' and method 'syncTimezone'");
    target.syncTimezoneText = Utils.castView(view, com.syvazo.dinnet.R.id.sync_timezone_text, "field 'syncTimezoneText'", LocalTextView.class);
    syncTimezoneTextView = view;
    // Same pattern as the back button: a debounced click calls target.syncTimezone().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.syncTimezone();
      }
    });
    // The switch fields are cast to IOSSwitch and the labels to LocalTextView; a view of another
    // class in the layout fails the cast here.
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
  }

  @Override
  public void unbind() {
    // The field is copied to a local first, so the fragment's fields can still be nulled after
    // this.target is cleared.
    IPCSettingFragment target = this.target;
    // Rejects a second call, so the owner must unbind exactly once.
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

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it once unbound.
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    syncTimezoneTextView.setOnClickListener(null);
    syncTimezoneTextView = null;
  }
}
