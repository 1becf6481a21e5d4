/*
 * Connects PasswordSettingFragment to its layout. The constructor finds each annotated view, fills
 * the fragment's fields, and routes clicks on the set, change and back views to toSetPassword,
 * toChangePasssword and close. unbind clears the fields and the three listeners, and it throws if
 * called a second time.
 */
package com.syvazo.module.settting.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class PasswordSettingFragment_ViewBinding implements Unbinder {
  private PasswordSettingFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the fragment's fields
   * are cleared.
   */
  private View viewPasswordSetPass;

  private View viewPasswordSetPassChange;

  private View viewCommonBarBack;

  public PasswordSettingFragment_ViewBinding(final PasswordSettingFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    // This view is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.password_set_pass, "field 'passwordSetPass' and method 'toSetPassword'");
    target.passwordSetPass = Utils.castView(view, R.id.password_set_pass, "field 'passwordSetPass'", LocalTextView.class);
    viewPasswordSetPass = view;
    // Debounced clicks are ignored until the main thread has handled the current one, so a quick
    // double tap cannot open two password screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toSetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.password_set_pass_change, "field 'passwordSetPassChange' and method 'toChangePasssword'");
    target.passwordSetPassChange = Utils.castView(view, R.id.password_set_pass_change, "field 'passwordSetPassChange'", LocalTextView.class);
    viewPasswordSetPassChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toChangePasssword();
      }
    });
    target.passwordHint = Utils.findRequiredViewAsType(source, R.id.password_hint, "field 'passwordHint'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'close'");
    viewCommonBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordSettingFragment target = this.target;
    // target is nulled on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.passwordSetPass = null;
    target.passwordSetPassChange = null;
    target.passwordHint = null;

    // Detaching the listeners stops these views from keeping the fragment reachable after unbind.
    viewPasswordSetPass.setOnClickListener(null);
    viewPasswordSetPass = null;
    viewPasswordSetPassChange.setOnClickListener(null);
    viewPasswordSetPassChange = null;
    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
  }
}
