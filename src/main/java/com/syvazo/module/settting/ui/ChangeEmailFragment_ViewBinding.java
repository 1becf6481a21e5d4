/*
 * Connects ChangeEmailFragment's fields and click handlers to views found in the inflated layout,
 * and undoes that connection on request. The constructor looks up each required view, assigns the
 * fragment's view fields and sets debouncing click listeners that call toSend, toUnbind, close and
 * closeInput. The view references it keeps exist so that unbind can remove those listeners.
 * Unbinding clears the target first, so unbind can run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

public class ChangeEmailFragment_ViewBinding implements Unbinder {
  private ChangeEmailFragment target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View sendView;

  private View unbindView;

  private View backView;

  private View backgroundView;

  public ChangeEmailFragment_ViewBinding(final ChangeEmailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted string names the field in that error.
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.changeEmail = Utils.findRequiredViewAsType(source, R.id.change_email, "field 'changeEmail'", EditText.class);
    target.changeEmailDescription = Utils.findRequiredViewAsType(source, R.id.change_email_description, "field 'changeEmailDescription'", LocalTextView.class);
    // The send button is both a field and a click target, so it is looked up once with
    // findRequiredView, then cast with castView, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.change_email_send, "field 'changeEmailSend' and method 'toSend'");
    target.changeEmailSend = Utils.castView(view, R.id.change_email_send, "field 'changeEmailSend'", LocalCustomButton.class);
    sendView = view;
    // DebouncingOnClickListener ignores clicks that follow another within its debounce window,
    // which limits double-submitting the bind request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_email_unbind, "field 'changeEmailUnbind' and method 'toUnbind'");
    target.changeEmailUnbind = Utils.castView(view, R.id.change_email_unbind, "field 'changeEmailUnbind'", LocalCustomButton.class);
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUnbind();
      }
    });
    // The back and background views are click targets only, with no fragment field. The back id
    // comes from com.rinfon.bridge.R rather than the app's R.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'close'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_background, "method 'closeInput'");
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeInput();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeEmailFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so it keeps no references to views that are torn down.
    target.commonBarTitle = null;
    target.changeEmail = null;
    target.changeEmailDescription = null;
    target.changeEmailSend = null;
    target.changeEmailUnbind = null;

    // Detaches each listener, which holds a reference to the fragment, and then drops the view
    // reference.
    sendView.setOnClickListener(null);
    sendView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
    backView.setOnClickListener(null);
    backView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
