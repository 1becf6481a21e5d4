/*
 * Connects ChangeUidFragment's view fields and click handlers to an inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it to
 * the fragment. Views that also carry a click handler are kept in fields of this class so unbind
 * can detach their listeners later. unbind may run only once: it nulls the fragment's view fields,
 * removes the four listeners and drops its own references.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.NumberEditText;
import com.rinfon.bridge.R;

public class ChangeUidFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private ChangeUidFragment target;

  private View commonBarBackView;

  private View commonBarLeftIconView;

  private View changeUidUnbindView;

  private View commonBackgroundView;

  /**
   * findRequiredView throws when an id is absent from source, and the quoted text names the field
   * and method involved, so a layout missing any of these views fails here at bind time rather
   * than on first use.
   */
  public ChangeUidFragment_ViewBinding(final ChangeUidFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    commonBarBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs close only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.common_bar_left_icon, "field 'commonBarLeftIcon' and method 'toSend'");
    target.commonBarLeftIcon = Utils.castView(view, com.syvazo.dinnet.R.id.common_bar_left_icon, "field 'commonBarLeftIcon'", ImageView.class);
    commonBarLeftIconView = view;
    // Routes the left title-bar icon to toSend; the fragment's changeUidSend button gets no click
    // listener from this class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSend();
      }
    });
    target.changeUidDescription = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.change_uid_description, "field 'changeUidDescription'", LocalTextView.class);
    // The text watchers that the fragment's initView and initData add are attached to the
    // NumberEditText assigned here.
    target.bindAccountUserName = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.bind_account_user_name, "field 'bindAccountUserName'", NumberEditText.class);
    target.bindAccountUserNameWarn = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.bind_account_user_name_warn, "field 'bindAccountUserNameWarn'", ImageView.class);
    target.bindAccountWrongHint = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.bind_account_wrong_hint, "field 'bindAccountWrongHint'", LocalTextView.class);
    target.changeUidSend = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.change_uid_send, "field 'changeUidSend'", LocalCustomButton.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.change_uid_unbind, "field 'changeUidUnbind' and method 'toConfirmUnbind'");
    target.changeUidUnbind = Utils.castView(view, com.syvazo.dinnet.R.id.change_uid_unbind, "field 'changeUidUnbind'", LocalCustomButton.class);
    changeUidUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toConfirmUnbind();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.common_background, "field 'commonBackground' and method 'closeInput'");
    target.commonBackground = Utils.castView(view, com.syvazo.dinnet.R.id.common_background, "field 'commonBackground'", LinearLayout.class);
    commonBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeInput();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeUidFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.commonBarLeftIcon = null;
    target.changeUidDescription = null;
    target.bindAccountUserName = null;
    target.bindAccountUserNameWarn = null;
    target.bindAccountWrongHint = null;
    target.changeUidSend = null;
    target.changeUidUnbind = null;
    target.commonBackground = null;

    // Listeners are removed so the detached views no longer reach the fragment through the
    // anonymous listeners that call it.
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    commonBarLeftIconView.setOnClickListener(null);
    commonBarLeftIconView = null;
    changeUidUnbindView.setOnClickListener(null);
    changeUidUnbindView = null;
    commonBackgroundView.setOnClickListener(null);
    commonBackgroundView = null;
  }
}
