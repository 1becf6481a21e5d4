/*
 * Connects a BindAccountFragment to its inflated layout. The constructor finds each view by id,
 * casts it to the field's type and stores it on the fragment. The six clickable views also get a
 * debounced listener that calls the fragment's handler: close, toBind, toShowPassword, toConfirm
 * or toShowConfirmPassword. Those views are kept in this class's own fields so that unbind() can
 * remove the listeners after clearing the fragment's fields; a second unbind() throws.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.NumberEditText;
import com.rinfon.bridge.R;

public class BindAccountFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value marks the binding as already released.
   */
  private BindAccountFragment target;

  /**
   * Each of these six references holds one clickable view found in the constructor, kept only so
   * that unbind() can remove its listener.
   */
  private View hintLayoutConfirmView;

  private View confirmView;

  private View passwordToggleView;

  private View confirmPasswordToggleView;

  private View commonBarBackView;

  private View hintLayoutCancelView;

  /**
   * A view that is missing from the layout or has the wrong type makes the lookup throw, so the
   * layout must contain every id used here.
   */
  public BindAccountFragment_ViewBinding(final BindAccountFragment target, View source) {
    this.target = target;

    View view;
    // The back arrow id comes from the imported R class; the remaining ids are written with a
    // different, fully named R class.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    commonBarBackView = view;
    // Both this back arrow and the cancel button below call close(), so either one dismisses the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    // Plain fields use findRequiredViewAsType, which finds and casts in one step. Clickable views
    // instead use findRequiredView and then castView, because the untyped view is also needed for
    // the listener.
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.bindAccountIcon = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.bind_account_icon, "field 'bindAccountIcon'", ImageView.class);
    target.bindAccountHintLayoutDescription = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.bind_account_hint_layout_description, "field 'bindAccountHintLayoutDescription'", LocalTextView.class);
    // Clicking the hint panel's confirm button runs toBind(), which hides that panel and shows the
    // form.
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.bind_account_hint_layout_confirm, "field 'bindAccountHintLayoutConfirm' and method 'toBind'");
    target.bindAccountHintLayoutConfirm = Utils.castView(view, com.syvazo.dinnet.R.id.bind_account_hint_layout_confirm, "field 'bindAccountHintLayoutConfirm'", LocalCustomButton.class);
    hintLayoutConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBind();
      }
    });
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.bind_account_hint_layout_cancel, "field 'bindAccountHintLayoutCancel' and method 'close'");
    target.bindAccountHintLayoutCancel = Utils.castView(view, com.syvazo.dinnet.R.id.bind_account_hint_layout_cancel, "field 'bindAccountHintLayoutCancel'", LocalCustomButton.class);
    hintLayoutCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    target.bindAccountHintLayout = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.bind_account_hint_layout, "field 'bindAccountHintLayout'", RelativeLayout.class);
    target.bindAccountUserNameWarn = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.bind_account_user_name_warn, "field 'bindAccountUserNameWarn'", ImageView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.bind_account_password_toggle, "field 'bindAccountPasswordToggle' and method 'toShowPassword'");
    target.bindAccountPasswordToggle = Utils.castView(view, com.syvazo.dinnet.R.id.bind_account_password_toggle, "field 'bindAccountPasswordToggle'", ImageView.class);
    passwordToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toShowPassword();
      }
    });
    target.bindAccountWrongHint = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.bind_account_wrong_hint, "field 'bindAccountWrongHint'", LocalTextView.class);
    // The submit button runs toConfirm(). Its enabled state is later driven by the fragment's
    // password-match stream, and a disabled view receives no clicks.
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.bind_account_confirm, "field 'bindAccountConfirm' and method 'toConfirm'");
    target.bindAccountConfirm = Utils.castView(view, com.syvazo.dinnet.R.id.bind_account_confirm, "field 'bindAccountConfirm'", LocalCustomButton.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toConfirm();
      }
    });
    target.bindAccountLayout = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.bind_account_layout, "field 'bindAccountLayout'", LinearLayout.class);
    target.bindAccountDescription = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.bind_account_description, "field 'bindAccountDescription'", LocalTextView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.bind_account_confirm_password_toggle, "field 'bindAccountConfirmPasswordToggle' and method 'toShowConfirmPassword'");
    target.bindAccountConfirmPasswordToggle = Utils.castView(view, com.syvazo.dinnet.R.id.bind_account_confirm_password_toggle, "field 'bindAccountConfirmPasswordToggle'", ImageView.class);
    confirmPasswordToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toShowConfirmPassword();
      }
    });
    // The three text fields are bound without listeners; the fragment attaches its own watcher and
    // text-change streams in initData().
    target.bindAccountUserName = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.bind_account_user_name, "field 'bindAccountUserName'", NumberEditText.class);
    target.bindAccountPassword = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.bind_account_password, "field 'bindAccountPassword'", NumberEditText.class);
    target.bindAccountComfirmPassword = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.bind_account_comfirm_password, "field 'bindAccountComfirmPassword'", NumberEditText.class);
  }

  @Override
  public void unbind() {
    BindAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree, which is why the
    // fragment checks bindAccountIcon for null after this.
    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.bindAccountIcon = null;
    target.bindAccountHintLayoutDescription = null;
    target.bindAccountHintLayoutConfirm = null;
    target.bindAccountHintLayoutCancel = null;
    target.bindAccountHintLayout = null;
    target.bindAccountUserNameWarn = null;
    target.bindAccountPasswordToggle = null;
    target.bindAccountWrongHint = null;
    target.bindAccountConfirm = null;
    target.bindAccountLayout = null;
    target.bindAccountDescription = null;
    target.bindAccountConfirmPasswordToggle = null;
    target.bindAccountUserName = null;
    target.bindAccountPassword = null;
    target.bindAccountComfirmPassword = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    hintLayoutConfirmView.setOnClickListener(null);
    hintLayoutConfirmView = null;
    hintLayoutCancelView.setOnClickListener(null);
    hintLayoutCancelView = null;
    passwordToggleView.setOnClickListener(null);
    passwordToggleView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    confirmPasswordToggleView.setOnClickListener(null);
    confirmPasswordToggleView = null;
  }
}
