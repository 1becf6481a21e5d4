/*
 * Assigns VerificationFragment's bound fields from the inflated layout and attaches debounced
 * click listeners that call toPhoneVerification, toEmailVerification and close. The cancel button
 * and the back button both call close; the back button is bound for its click only and gets no
 * fragment field. unbind nulls the fields, detaches each listener and throws if it is called
 * twice.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

public class VerificationFragment_ViewBinding implements Unbinder {
  private VerificationFragment target;

  private View viewCancel;

  private View viewPhone;

  private View viewEmail;

  /**
   * Held only so unbind can detach its listener, since the fragment has no field for this view.
   */
  private View viewCommonBarBack;

  public VerificationFragment_ViewBinding(final VerificationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description when the ID is missing or the view
    // has another type.
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.verificationIcon = Utils.findRequiredViewAsType(source, R.id.verification_icon, "field 'verificationIcon'", ImageView.class);
    target.verificationContent = Utils.findRequiredViewAsType(source, R.id.verification_content, "field 'verificationContent'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.verification_phone, "field 'verificationPhone' and method 'toPhoneVerification'");
    target.verificationPhone = Utils.castView(view, R.id.verification_phone, "field 'verificationPhone'", LocalCustomButton.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPhoneVerification();
      }
    });
    view = Utils.findRequiredView(source, R.id.verification_email, "field 'verificationEmail' and method 'toEmailVerification'");
    target.verificationEmail = Utils.castView(view, R.id.verification_email, "field 'verificationEmail'", LocalCustomButton.class);
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEmailVerification();
      }
    });
    view = Utils.findRequiredView(source, R.id.verification_cancel, "field 'verificationCancel' and method 'close'");
    target.verificationCancel = Utils.castView(view, R.id.verification_cancel, "field 'verificationCancel'", LocalCustomButton.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "method 'close'");
    viewCommonBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    VerificationFragment target = this.target;
    // A null target marks that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.verificationIcon = null;
    target.verificationContent = null;
    target.verificationPhone = null;
    target.verificationEmail = null;
    target.verificationCancel = null;

    // Each listener is detached so the views no longer reference the fragment.
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
  }
}
