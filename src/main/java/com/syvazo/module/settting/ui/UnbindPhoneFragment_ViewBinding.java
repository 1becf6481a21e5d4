/*
 * Connects UnbindPhoneFragment's view fields to the inflated layout and routes clicks to its
 * handler methods, as ButterKnife.bind does for the fragment. The constructor looks up each
 * required view by ID and casts it to the field type. For the back button, resend icon, confirm
 * button and background it attaches a DebouncingOnClickListener that calls close, toGetMessage,
 * toPreConfirm or closeInput. unbind undoes all of this and may run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

public class UnbindPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private UnbindPhoneFragment target;

  /**
   * Views with click listeners are kept in their own fields so unbind can detach the listeners
   * after the fragment's fields are nulled.
   */
  private View viewCommonBarBack;

  private View viewGetMessageAgainIcon;

  private View viewUnbind;

  private View viewCommonBackground;

  public UnbindPhoneFragment_ViewBinding(final UnbindPhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the ID. That
    // description names both the field and the click method.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
    target.commonBarBack = Utils.castView(view, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    viewCommonBarBack = view;
    // Debouncing ignores further clicks until the main thread has handled the first, so close runs
    // once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.changePhoneDescription = Utils.findRequiredViewAsType(source, R.id.change_phone_description, "field 'changePhoneDescription'", LocalTextView.class);
    target.changePhoneMessage = Utils.findRequiredViewAsType(source, R.id.change_phone_message, "field 'changePhoneMessage'", EditText.class);
    target.changePhoneGetMessageAgain = Utils.findRequiredViewAsType(source, R.id.change_phone_get_message_again, "field 'changePhoneGetMessageAgain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_phone_get_message_again_icon, "field 'changePhoneGetMessageAgainIcon' and method 'toGetMessage'");
    target.changePhoneGetMessageAgainIcon = Utils.castView(view, R.id.change_phone_get_message_again_icon, "field 'changePhoneGetMessageAgainIcon'", ImageView.class);
    viewGetMessageAgainIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGetMessage();
      }
    });
    // Bound as a field only; no click handler is attached to this layout.
    target.changePhoneMessageLayout = Utils.findRequiredViewAsType(source, R.id.change_phone_message_layout, "field 'changePhoneMessageLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.change_phone_unbind, "field 'changePhoneUnbind' and method 'toPreConfirm'");
    target.changePhoneUnbind = Utils.castView(view, R.id.change_phone_unbind, "field 'changePhoneUnbind'", LocalCustomButton.class);
    viewUnbind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPreConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_background, "field 'commonBackground' and method 'closeInput'");
    target.commonBackground = Utils.castView(view, R.id.common_background, "field 'commonBackground'", LinearLayout.class);
    viewCommonBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeInput();
      }
    });
  }

  @Override
  public void unbind() {
    UnbindPhoneFragment target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.changePhoneDescription = null;
    target.changePhoneMessage = null;
    target.changePhoneGetMessageAgain = null;
    target.changePhoneGetMessageAgainIcon = null;
    target.changePhoneMessageLayout = null;
    target.changePhoneUnbind = null;
    target.commonBackground = null;

    // Removing the anonymous listeners lets the views drop their references to the fragment.
    viewCommonBarBack.setOnClickListener(null);
    viewCommonBarBack = null;
    viewGetMessageAgainIcon.setOnClickListener(null);
    viewGetMessageAgainIcon = null;
    viewUnbind.setOnClickListener(null);
    viewUnbind = null;
    viewCommonBackground.setOnClickListener(null);
    viewCommonBackground = null;
  }
}
