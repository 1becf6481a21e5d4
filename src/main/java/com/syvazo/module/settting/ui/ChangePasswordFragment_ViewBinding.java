/*
 * Connects ChangePasswordFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it to the field's type, stores it in the fragment's fields, and attaches click
 * listeners that forward to the fragment's handler methods. Views with listeners are also kept
 * here so that unbind can detach them. unbind reverses all of this and may run only once, and the
 * fragment calls it from onDestroyView.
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
import com.syvazo.ui.NumberEditText;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is set to null by unbind, which also marks this binding as already
   * cleared.
   */
  private ChangePasswordFragment target;

  /**
   * Views kept only so their listeners can be removed in unbind. The back and background views
   * have no field on the fragment, so these are the only references to them.
   */
  private View viewOldInputIcon;

  private View viewNewInputIcon;

  private View viewConfirmInputIcon;

  private View viewSave;

  private View viewBarBack;

  private View viewBackground;

  /**
   * Utils.findRequiredView throws if an id is missing from the inflated layout. The quoted text
   * names the field or method in that error, so a layout that drops one of these ids fails here
   * rather than later.
   */
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.changePasswordOldInput = Utils.findRequiredViewAsType(source, R.id.change_password_old_input, "field 'changePasswordOldInput'", NumberEditText.class);
    // Reused for each clickable id: looked up once, cast into the fragment field where there is
    // one, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.change_password_old_input_icon, "field 'changePasswordOldInputIcon' and method 'toShowOldPassword'");
    target.changePasswordOldInputIcon = Utils.castView(view, R.id.change_password_old_input_icon, "field 'changePasswordOldInputIcon'", ImageView.class);
    viewOldInputIcon = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
    // quick double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShowOldPassword();
      }
    });
    target.changePasswordNewInput = Utils.findRequiredViewAsType(source, R.id.change_password_new_input, "field 'changePasswordNewInput'", NumberEditText.class);
    view = Utils.findRequiredView(source, R.id.change_password_new_input_icon, "field 'changePasswordNewInputIcon' and method 'toShowNewPassword'");
    target.changePasswordNewInputIcon = Utils.castView(view, R.id.change_password_new_input_icon, "field 'changePasswordNewInputIcon'", ImageView.class);
    viewNewInputIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShowNewPassword();
      }
    });
    target.changePasswordConfirmInput = Utils.findRequiredViewAsType(source, R.id.change_password_confirm_input, "field 'changePasswordConfirmInput'", NumberEditText.class);
    view = Utils.findRequiredView(source, R.id.change_password_confirm_input_icon, "field 'changePasswordConfirmInputIcon' and method 'toShowConfirmPassword'");
    target.changePasswordConfirmInputIcon = Utils.castView(view, R.id.change_password_confirm_input_icon, "field 'changePasswordConfirmInputIcon'", ImageView.class);
    viewConfirmInputIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShowConfirmPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password_save, "field 'changePasswordSave' and method 'toSave'");
    target.changePasswordSave = Utils.castView(view, R.id.change_password_save, "field 'changePasswordSave'", LocalCustomButton.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSave();
      }
    });
    target.changePasswordForgot = Utils.findRequiredViewAsType(source, R.id.change_password_forgot, "field 'changePasswordForgot'", LocalTextView.class);
    // Back and background have only a method binding, so no cast or field assignment happens here.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "method 'close'");
    viewBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_background, "method 'closeInput'");
    viewBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeInput();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // After this, any fragment code that still runs against these fields (such as a late network
    // callback) would see null. ChangePasswordFragment avoids this by cancelling its call before
    // unbinding.
    target.commonBarTitle = null;
    target.changePasswordOldInput = null;
    target.changePasswordOldInputIcon = null;
    target.changePasswordNewInput = null;
    target.changePasswordNewInputIcon = null;
    target.changePasswordConfirmInput = null;
    target.changePasswordConfirmInputIcon = null;
    target.changePasswordSave = null;
    target.changePasswordForgot = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold onto the fragment.
    viewOldInputIcon.setOnClickListener(null);
    viewOldInputIcon = null;
    viewNewInputIcon.setOnClickListener(null);
    viewNewInputIcon = null;
    viewConfirmInputIcon.setOnClickListener(null);
    viewConfirmInputIcon = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBarBack.setOnClickListener(null);
    viewBarBack = null;
    viewBackground.setOnClickListener(null);
    viewBackground = null;
  }
}
