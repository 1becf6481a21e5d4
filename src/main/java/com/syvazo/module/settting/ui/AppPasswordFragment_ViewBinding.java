/*
 * Connects an AppPasswordFragment to its inflated layout. The constructor assigns the title,
 * password grid, six placeholder views and prompt into the fragment's fields and wires the back
 * button to close, and unbind reverses both.
 */
package com.syvazo.module.settting.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;
import com.jungly.gridpasswordview.GridPasswordView;

public class AppPasswordFragment_ViewBinding implements Unbinder {
  private AppPasswordFragment target;

  /**
   * Kept only so unbind can detach the back button's listener; the fragment has no field for the
   * back button.
   */
  private View commonBarBackView;

  public AppPasswordFragment_ViewBinding(final AppPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.appPasswordInput = Utils.findRequiredViewAsType(source, R.id.app_password_input, "field 'appPasswordInput'", GridPasswordView.class);
    // The placeholders are found without a cast, so any View type in the layout satisfies them.
    target.appPasswordOne = Utils.findRequiredView(source, R.id.app_password_one, "field 'appPasswordOne'");
    target.appPasswordTwo = Utils.findRequiredView(source, R.id.app_password_two, "field 'appPasswordTwo'");
    target.appPasswordThree = Utils.findRequiredView(source, R.id.app_password_three, "field 'appPasswordThree'");
    target.appPasswordFour = Utils.findRequiredView(source, R.id.app_password_four, "field 'appPasswordFour'");
    target.appPasswordFive = Utils.findRequiredView(source, R.id.app_password_five, "field 'appPasswordFive'");
    target.appPasswordSix = Utils.findRequiredView(source, R.id.app_password_six, "field 'appPasswordSix'");
    target.appPasswordTitle = Utils.findRequiredViewAsType(source, R.id.app_password_title, "field 'appPasswordTitle'", LocalTextView.class);
    // The back button id comes from com.rinfon.bridge.R, and a missing id makes findRequiredView
    // throw an IllegalStateException at bind time.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'close'");
    commonBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    AppPasswordFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing an already released
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.appPasswordInput = null;
    target.appPasswordOne = null;
    target.appPasswordTwo = null;
    target.appPasswordThree = null;
    target.appPasswordFour = null;
    target.appPasswordFive = null;
    target.appPasswordSix = null;
    target.appPasswordTitle = null;

    // The listener captures the fragment, so it is removed before the view reference is dropped.
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
  }
}
