/*
 * Wires a LoginFragment's views to its fields and click handlers inside an inflated view tree, and
 * undoes that wiring later. The constructor looks up each required view by id and casts it to its
 * field's type. For six of those views it also installs a debouncing click listener that calls a
 * method on the fragment, and keeps the view in a field of its own. unbind() may run once after
 * construction: it nulls the fragment's fields, detaches the six listeners and drops the saved
 * views.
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

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.NumberEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind(), which is how a second call is
   * detected.
   */
  private LoginFragment target;

  private View loginPassIconView;

  private View commonBarBackView;

  private View loginSignInView;

  private View loginForgotPassView;

  private View phoneLoginView;

  private View commonBackgroundView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    // The quoted description names the field (and method) in the error raised when the id is
    // missing from source or the view has another type.
    target.loginName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'loginName'", EditText.class);
    target.loginPass = Utils.findRequiredViewAsType(source, R.id.login_pass, "field 'loginPass'", NumberEditText.class);
    // Reused for each view that also gets a listener, so each one is saved to its own field before
    // the next lookup overwrites this variable.
    View view;
    view = Utils.findRequiredView(source, R.id.login_pass_icon, "field 'loginPassIcon' and method 'toChangePassShow'");
    target.loginPassIcon = Utils.castView(view, R.id.login_pass_icon, "field 'loginPassIcon'", ImageView.class);
    loginPassIconView = view;
    // The debouncing listener drops a click that arrives before the main thread has handled the
    // previous accepted click, so a fast double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangePassShow();
      }
    });
    // This id comes from the com.rinfon.bridge R class rather than this module's R, unlike most
    // ids here; both the lookup and the cast must use the same id.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
    target.commonBarBack = Utils.castView(view, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack'", LocalTextView.class);
    commonBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sign_in, "field 'loginSignIn' and method 'toLogin'");
    target.loginSignIn = Utils.castView(view, R.id.login_sign_in, "field 'loginSignIn'", LocalCustomButton.class);
    loginSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forgot_pass, "field 'loginForgotPass' and method 'toForgetPass'");
    target.loginForgotPass = Utils.castView(view, R.id.login_forgot_pass, "field 'loginForgotPass'", LocalTextView.class);
    loginForgotPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toForgetPass();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_login, "field 'phoneLogin' and method 'toPhoneLogin'");
    target.phoneLogin = Utils.castView(view, R.id.phone_login, "field 'phoneLogin'", LocalCustomButton.class);
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPhoneLogin();
      }
    });
    target.loginIcon = Utils.findRequiredViewAsType(source, R.id.login_icon, "field 'loginIcon'", ImageView.class);
    target.loginPassLayout = Utils.findRequiredViewAsType(source, R.id.login_pass_layout, "field 'loginPassLayout'", RelativeLayout.class);
    target.loginOrText = Utils.findRequiredViewAsType(source, R.id.login_or_text, "field 'loginOrText'", LocalTextView.class);
    // A tap on the background calls closeInput on the fragment.
    view = Utils.findRequiredView(source, R.id.common_background, "field 'commonBackground' and method 'closeInput'");
    target.commonBackground = Utils.castView(view, R.id.common_background, "field 'commonBackground'", RelativeLayout.class);
    commonBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeInput();
      }
    });
    target.loginRemember = Utils.findRequiredViewAsType(source, R.id.login_remember, "field 'loginRemember'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first; any later call then fails the check
    // below.
    LoginFragment target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginName = null;
    target.loginPass = null;
    target.loginPassIcon = null;
    target.commonBarBack = null;
    target.loginSignIn = null;
    target.loginForgotPass = null;
    target.phoneLogin = null;
    target.loginIcon = null;
    target.loginPassLayout = null;
    target.loginOrText = null;
    target.commonBackground = null;
    target.loginRemember = null;

    // The fragment's fields were nulled above, so these saved references are the only remaining
    // way to reach the six views whose listeners must be detached.
    loginPassIconView.setOnClickListener(null);
    loginPassIconView = null;
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    loginSignInView.setOnClickListener(null);
    loginSignInView = null;
    loginForgotPassView.setOnClickListener(null);
    loginForgotPassView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    commonBackgroundView.setOnClickListener(null);
    commonBackgroundView = null;
  }
}
