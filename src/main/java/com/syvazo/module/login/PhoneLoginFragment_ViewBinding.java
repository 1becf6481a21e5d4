/*
 * Wires the login screen's views from a source view into a PhoneLoginFragment and sends taps on
 * seven of them to fragment handler methods through debounced listeners. The constructor finds
 * each view by id, casts it to the field's declared type, and keeps the seven clickable views here
 * so unbind can later detach their listeners. After construction, unbind is meant to be called
 * once: it nulls every bound fragment field and click listener, and a second call throws
 * IllegalStateException.
 */
package com.syvazo.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.NumberEditText;
import com.rinfon.bridge.R;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private PhoneLoginFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view; the other six View fields
   * below serve the same purpose for their own views.
   */
  private View viewCommonBarBack;

  private View viewOtherLogin;

  private View viewChangePhoneChooseZone;

  private View viewLoginSignIn;

  private View viewLoginPassIcon;

  private View viewLoginForgotPass;

  private View viewCommonBackground;

  /**
   * Each lookup throws if its id is missing from source, so the inflated layout must contain every
   * id used here; the quoted string names the field and method for that error message.
   */
  public PhoneLoginFragment_ViewBinding(final PhoneLoginFragment target, View source) {
    this.target = target;

    View view;
    // This id is resolved through com.rinfon.bridge.R, while every later id comes from
    // com.syvazo.dinnet.R.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", LocalTextView.class);
    viewCommonBarBack = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on back
    // reaches close once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.other_login, "field 'otherLogin' and method 'toOtherLogin'");
    target.otherLogin = Utils.castView(view, com.syvazo.dinnet.R.id.other_login, "field 'otherLogin'", LocalCustomButton.class);
    viewOtherLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOtherLogin();
      }
    });
    // Views with no click handler are bound by type straight into the fragment and need no saved
    // reference, since unbind only has to null them.
    target.loginIcon = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.login_icon, "field 'loginIcon'", ImageView.class);
    target.changePhoneZoneIcon = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.change_phone_zone_icon, "field 'changePhoneZoneIcon'", ImageView.class);
    // Bound as a plain View with no cast, as is changePhoneLine further down.
    target.changePhoneZoneLine = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.change_phone_zone_line, "field 'changePhoneZoneLine'");
    target.changePhoneZone = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.change_phone_zone, "field 'changePhoneZone'", EditText.class);
    target.changePhoneZoneNext = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.change_phone_zone_next, "field 'changePhoneZoneNext'", ImageView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.change_phone_choose_zone, "field 'changePhoneChooseZone' and method 'toChoosePhoneZone'");
    target.changePhoneChooseZone = Utils.castView(view, com.syvazo.dinnet.R.id.change_phone_choose_zone, "field 'changePhoneChooseZone'", RelativeLayout.class);
    viewChangePhoneChooseZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChoosePhoneZone();
      }
    });
    target.changePhoneIcon = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.change_phone_icon, "field 'changePhoneIcon'", ImageView.class);
    target.changePhoneLine = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.change_phone_line, "field 'changePhoneLine'");
    target.changePhone = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.change_phone, "field 'changePhone'", EditText.class);
    target.phoneZoneLoginPhone = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.phone_zone_login_phone, "field 'phoneZoneLoginPhone'", RelativeLayout.class);
    target.loginPass = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.login_pass, "field 'loginPass'", NumberEditText.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.login_pass_icon, "field 'loginPassIcon' and method 'toChangePassShow'");
    target.loginPassIcon = Utils.castView(view, com.syvazo.dinnet.R.id.login_pass_icon, "field 'loginPassIcon'", ImageView.class);
    viewLoginPassIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangePassShow();
      }
    });
    target.loginPassLayout = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.login_pass_layout, "field 'loginPassLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.login_sign_in, "field 'loginSignIn' and method 'toLogin'");
    target.loginSignIn = Utils.castView(view, com.syvazo.dinnet.R.id.login_sign_in, "field 'loginSignIn'", LocalCustomButton.class);
    viewLoginSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.login_forgot_pass, "field 'loginForgotPass' and method 'toForgetPass'");
    target.loginForgotPass = Utils.castView(view, com.syvazo.dinnet.R.id.login_forgot_pass, "field 'loginForgotPass'", LocalTextView.class);
    viewLoginForgotPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toForgetPass();
      }
    });
    // A tap on the background view calls closeInput.
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.common_background, "field 'commonBackground' and method 'closeInput'");
    target.commonBackground = Utils.castView(view, com.syvazo.dinnet.R.id.common_background, "field 'commonBackground'", RelativeLayout.class);
    viewCommonBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeInput();
      }
    });
    target.loginOrText = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.login_or_text, "field 'loginOrText'", LocalTextView.class);
    target.loginRemember = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.login_remember, "field 'loginRemember'", CheckBox.class);
  }

  /**
   * Clears the stored target before touching any views, so a repeated call fails at the null check
   * instead of running twice.
   */
  @Override
  public void unbind() {
    PhoneLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.otherLogin = null;
    target.loginIcon = null;
    target.changePhoneZoneIcon = null;
    target.changePhoneZoneLine = null;
    target.changePhoneZone = null;
    target.changePhoneZoneNext = null;
    target.changePhoneChooseZone = null;
    target.changePhoneIcon = null;
    target.changePhoneLine = null;
    target.changePhone = null;
    target.phoneZoneLoginPhone = null;
    target.loginPass = null;
    target.loginPassIcon = null;
    target.loginPassLayout = null;
    target.loginSignIn = null;
    target.loginForgotPass = null;
    target.commonBackground = null;
    target.loginOrText = null;
    target.loginRemember = null;

    // Removing each listener drops the anonymous click objects, which hold a reference to the
    // fragment, from the views that outlive this binding.
    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
    viewOtherLogin.setOnClickListener(null);
    viewOtherLogin = null;
    viewChangePhoneChooseZone.setOnClickListener(null);
    viewChangePhoneChooseZone = null;
    viewLoginPassIcon.setOnClickListener(null);
    viewLoginPassIcon = null;
    viewLoginSignIn.setOnClickListener(null);
    viewLoginSignIn = null;
    viewLoginForgotPass.setOnClickListener(null);
    viewLoginForgotPass = null;
    viewCommonBackground.setOnClickListener(null);
    viewCommonBackground = null;
  }
}
