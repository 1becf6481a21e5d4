/*
 * Connects ChoosePushFragment's annotated fields to the views inside its inflated layout and
 * routes back-button clicks to close. The constructor runs when ButterKnife.bind is called with
 * the fragment and its root view. It looks up each view by id and fails at once if one is absent
 * or of the wrong type. unbind undoes all of this exactly once: it clears the fields and the click
 * listener, then refuses further calls.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;

public class ChoosePushFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind call is detected.
   */
  private ChoosePushFragment target;

  /**
   * Kept only so unbind can detach the click listener from the back button.
   */
  private View commonBarBackView;

  public ChoosePushFragment_ViewBinding(final ChoosePushFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    // One lookup serves both the commonBarBack field and the click handler, so the view is cast
    // separately on the next line.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
    target.commonBarBack = Utils.castView(view, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    commonBarBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap calls close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    target.permissionPushSysText = Utils.findRequiredViewAsType(source, R.id.permission_push_sys_text, "field 'permissionPushSysText'", LocalTextView.class);
    target.permissionPushSysSwitch = Utils.findRequiredViewAsType(source, R.id.permission_push_sys_switch, "field 'permissionPushSysSwitch'", IOSSwitch.class);
    target.pushSysDescription = Utils.findRequiredViewAsType(source, R.id.push_sys_description, "field 'pushSysDescription'", LocalTextView.class);
    target.permissionPushInfoText = Utils.findRequiredViewAsType(source, R.id.permission_push_info_text, "field 'permissionPushInfoText'", LocalTextView.class);
    target.permissionPushInfoSwitch = Utils.findRequiredViewAsType(source, R.id.permission_push_info_switch, "field 'permissionPushInfoSwitch'", IOSSwitch.class);
    target.pushInfoDescription = Utils.findRequiredViewAsType(source, R.id.push_info_description, "field 'pushInfoDescription'", LocalTextView.class);
    target.permissionPushSosText = Utils.findRequiredViewAsType(source, R.id.permission_push_sos_text, "field 'permissionPushSosText'", LocalTextView.class);
    target.permissionPushSosSwitch = Utils.findRequiredViewAsType(source, R.id.permission_push_sos_switch, "field 'permissionPushSosSwitch'", IOSSwitch.class);
    target.pushSosDescription = Utils.findRequiredViewAsType(source, R.id.push_sos_description, "field 'pushSosDescription'", LocalTextView.class);
  }

  @Override
  public void unbind() {
    ChoosePushFragment target = this.target;
    // Guards against clearing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.commonBarBack = null;
    target.permissionPushSysText = null;
    target.permissionPushSysSwitch = null;
    target.pushSysDescription = null;
    target.permissionPushInfoText = null;
    target.permissionPushInfoSwitch = null;
    target.pushInfoDescription = null;
    target.permissionPushSosText = null;
    target.permissionPushSosSwitch = null;
    target.pushSosDescription = null;

    // Detaching the listener keeps the back view from holding on to the fragment through the
    // anonymous listener after the bindings are cleared.
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
  }
}
