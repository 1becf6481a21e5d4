/*
 * Wires the password keypad screen's views into a PasswordActivity and detaches them again. The
 * constructor looks up each view by id in the given root and stores it in the activity's fields:
 * six check views, a title, a delete text view, ten digit buttons and a layout. The delete view
 * and all ten digit buttons get a debouncing listener that calls the activity's single onClick.
 * This class keeps its own references to those eleven clickable views so unbind can remove their
 * listeners after the activity's fields have been nulled. unbind may run only once; a second call
 * throws.
 */
package com.syvazo.module.app.password;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class PasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private PasswordActivity target;

  /**
   * Kept apart from the activity's typed field so unbind can still reach this view and remove its
   * listener after that field is set to null.
   */
  private View passwordCheckDeleteView;

  private View buttonOneView;

  private View buttonTwoView;

  private View buttonThreeView;

  private View buttonFourView;

  private View buttonFiveView;

  private View buttonSixView;

  private View buttonSevenView;

  private View buttonEightView;

  private View buttonNineView;

  private View buttonZeroView;

  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source layout; the quoted text names
    // the field in that error message.
    target.paswordCheckOne = Utils.findRequiredView(source, R.id.pasword_check_one, "field 'paswordCheckOne'");
    target.paswordCheckTwo = Utils.findRequiredView(source, R.id.pasword_check_two, "field 'paswordCheckTwo'");
    target.paswordCheckThree = Utils.findRequiredView(source, R.id.pasword_check_three, "field 'paswordCheckThree'");
    target.paswordCheckFour = Utils.findRequiredView(source, R.id.pasword_check_four, "field 'paswordCheckFour'");
    target.paswordCheckFive = Utils.findRequiredView(source, R.id.pasword_check_five, "field 'paswordCheckFive'");
    target.paswordCheckSix = Utils.findRequiredView(source, R.id.pasword_check_six, "field 'paswordCheckSix'");
    // One lookup serves both the field and the click handler, so the view is cast to LocalTextView
    // separately and the raw View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.password_check_delete, "field 'passwordCheckDelete' and method 'onClick'");
    target.passwordCheckDelete = Utils.castView(view, R.id.password_check_delete, "field 'passwordCheckDelete'", LocalTextView.class);
    passwordCheckDeleteView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the re-enable posted
    // by the previous click has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view has no click handler, so lookup and cast happen in one call and no raw reference
    // is kept.
    target.passwordCheckTitle = Utils.findRequiredViewAsType(source, R.id.password_check_title, "field 'passwordCheckTitle'", LocalTextView.class);
    // Every digit button and the delete view route to the same target.onClick, so that method has
    // to tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.button_one, "field 'buttonOne' and method 'onClick'");
    target.buttonOne = Utils.castView(view, R.id.button_one, "field 'buttonOne'", Button.class);
    buttonOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_two, "field 'buttonTwo' and method 'onClick'");
    target.buttonTwo = Utils.castView(view, R.id.button_two, "field 'buttonTwo'", Button.class);
    buttonTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_three, "field 'buttonThree' and method 'onClick'");
    target.buttonThree = Utils.castView(view, R.id.button_three, "field 'buttonThree'", Button.class);
    buttonThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_four, "field 'buttonFour' and method 'onClick'");
    target.buttonFour = Utils.castView(view, R.id.button_four, "field 'buttonFour'", Button.class);
    buttonFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_five, "field 'buttonFive' and method 'onClick'");
    target.buttonFive = Utils.castView(view, R.id.button_five, "field 'buttonFive'", Button.class);
    buttonFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_six, "field 'buttonSix' and method 'onClick'");
    target.buttonSix = Utils.castView(view, R.id.button_six, "field 'buttonSix'", Button.class);
    buttonSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_seven, "field 'buttonSeven' and method 'onClick'");
    target.buttonSeven = Utils.castView(view, R.id.button_seven, "field 'buttonSeven'", Button.class);
    buttonSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_eight, "field 'buttonEight' and method 'onClick'");
    target.buttonEight = Utils.castView(view, R.id.button_eight, "field 'buttonEight'", Button.class);
    buttonEightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_nine, "field 'buttonNine' and method 'onClick'");
    target.buttonNine = Utils.castView(view, R.id.button_nine, "field 'buttonNine'", Button.class);
    buttonNineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_zero, "field 'buttonZero' and method 'onClick'");
    target.buttonZero = Utils.castView(view, R.id.button_zero, "field 'buttonZero'", Button.class);
    buttonZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout is bound last and gets no listener.
    target.passwordCheckLayout = Utils.findRequiredViewAsType(source, R.id.password_check_layout, "field 'passwordCheckLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a
    // repeated unbind hits the null check and throws instead of clearing twice.
    PasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields leaves it holding no references to the unbound views.
    target.paswordCheckOne = null;
    target.paswordCheckTwo = null;
    target.paswordCheckThree = null;
    target.paswordCheckFour = null;
    target.paswordCheckFive = null;
    target.paswordCheckSix = null;
    target.passwordCheckDelete = null;
    target.passwordCheckTitle = null;
    target.buttonOne = null;
    target.buttonTwo = null;
    target.buttonThree = null;
    target.buttonFour = null;
    target.buttonFive = null;
    target.buttonSix = null;
    target.buttonSeven = null;
    target.buttonEight = null;
    target.buttonNine = null;
    target.buttonZero = null;
    target.passwordCheckLayout = null;

    // Each listener captures the target, so clearing them removes the path from the views back to
    // the activity; the view reference is dropped afterwards.
    passwordCheckDeleteView.setOnClickListener(null);
    passwordCheckDeleteView = null;
    buttonOneView.setOnClickListener(null);
    buttonOneView = null;
    buttonTwoView.setOnClickListener(null);
    buttonTwoView = null;
    buttonThreeView.setOnClickListener(null);
    buttonThreeView = null;
    buttonFourView.setOnClickListener(null);
    buttonFourView = null;
    buttonFiveView.setOnClickListener(null);
    buttonFiveView = null;
    buttonSixView.setOnClickListener(null);
    buttonSixView = null;
    buttonSevenView.setOnClickListener(null);
    buttonSevenView = null;
    buttonEightView.setOnClickListener(null);
    buttonEightView = null;
    buttonNineView.setOnClickListener(null);
    buttonNineView = null;
    buttonZeroView.setOnClickListener(null);
    buttonZeroView = null;
  }
}
