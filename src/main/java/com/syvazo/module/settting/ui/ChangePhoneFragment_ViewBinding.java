/*
 * Connects ChangePhoneFragment to its inflated layout. The constructor finds each required view by
 * id, stores it in the fragment's fields, and attaches click listeners that call the fragment's
 * handlers. Views that carry listeners are also kept here so unbind can detach them. Unbind clears
 * every field and listener and may run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

public class ChangePhoneFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ChangePhoneFragment target;

  /**
   * Views with click listeners, kept only so unbind can remove those listeners.
   */
  private View getMessageAgainIconView;

  private View sendView;

  private View unbindView;

  private View chooseZoneView;

  private View barBackView;

  private View backgroundView;

  public ChangePhoneFragment_ViewBinding(final ChangePhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type; the quoted text names the field in that error.
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.changePhoneZone = Utils.findRequiredViewAsType(source, R.id.change_phone_zone, "field 'changePhoneZone'", EditText.class);
    target.changePhone = Utils.findRequiredViewAsType(source, R.id.change_phone, "field 'changePhone'", EditText.class);
    target.changePhoneMessage = Utils.findRequiredViewAsType(source, R.id.change_phone_message, "field 'changePhoneMessage'", EditText.class);
    target.changePhoneGetMessageAgain = Utils.findRequiredViewAsType(source, R.id.change_phone_get_message_again, "field 'changePhoneGetMessageAgain'", TextView.class);
    // This view fills the icon field and also triggers toGetMessage when clicked.
    view = Utils.findRequiredView(source, R.id.change_phone_get_message_again_icon, "field 'changePhoneGetMessageAgainIcon' and method 'toGetMessage'");
    target.changePhoneGetMessageAgainIcon = Utils.castView(view, R.id.change_phone_get_message_again_icon, "field 'changePhoneGetMessageAgainIcon'", ImageView.class);
    getMessageAgainIconView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toGetMessage();
      }
    });
    target.changePhoneMessageLayout = Utils.findRequiredViewAsType(source, R.id.change_phone_message_layout, "field 'changePhoneMessageLayout'", LinearLayout.class);
    // The send button's click goes to toPreConfirm, which chooses between requesting and verifying
    // a code.
    view = Utils.findRequiredView(source, R.id.change_phone_send, "field 'changePhoneSend' and method 'toPreConfirm'");
    target.changePhoneSend = Utils.castView(view, R.id.change_phone_send, "field 'changePhoneSend'", LocalCustomButton.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPreConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_phone_unbind, "field 'changePhoneUnbind' and method 'toUnBind'");
    target.changePhoneUnbind = Utils.castView(view, R.id.change_phone_unbind, "field 'changePhoneUnbind'", LocalCustomButton.class);
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toUnBind();
      }
    });
    // The zone chooser is bound only for its click, with no field in the fragment.
    view = Utils.findRequiredView(source, R.id.change_phone_choose_zone, "method 'toChoosePhoneZone'");
    chooseZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toChoosePhoneZone();
      }
    });
    // The back button's id comes from a different R class than the other views.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'close'");
    barBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_background, "method 'closeInput'");
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeInput();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneFragment target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.commonBarTitle = null;
    target.changePhoneZone = null;
    target.changePhone = null;
    target.changePhoneMessage = null;
    target.changePhoneGetMessageAgain = null;
    target.changePhoneGetMessageAgainIcon = null;
    target.changePhoneMessageLayout = null;
    target.changePhoneSend = null;
    target.changePhoneUnbind = null;

    // Removing the listeners drops the views' references back to the fragment.
    getMessageAgainIconView.setOnClickListener(null);
    getMessageAgainIconView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
    chooseZoneView.setOnClickListener(null);
    chooseZoneView = null;
    barBackView.setOnClickListener(null);
    barBackView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
