/*
 * Connects FAQFragment to its inflated layout. The constructor looks up each required view, stores
 * the title field on the fragment, and installs listeners that forward back-button clicks to close
 * and touches on the three setting fields to toSelectFirst. The views that carry listeners are
 * kept in fields so that unbind can detach them later. unbind may run once: it clears the
 * fragment's field and every listener, and a second call throws.
 */
package com.syvazo.module.settting.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;

public class FAQFragment_ViewBinding implements Unbinder {
  private FAQFragment target;

  private View closeView;

  private View firstView;

  private View secondView;

  private View thirdView;

  @SuppressLint("ClickableViewAccessibility")
  public FAQFragment_ViewBinding(final FAQFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", TextView.class);
    // The back button id comes from com.rinfon.bridge.R, while the other ids come from
    // com.syvazo.dinnet.R. findRequiredView throws if the id is not in source.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'close'");
    closeView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.faq_setting_first, "method 'toSelectFirst'");
    firstView = view;
    // All three fields share one handler, which tells them apart by the id of the view passed in.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The handler's return value is passed through, so it decides whether the touch is
        // consumed.
        return target.toSelectFirst(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.faq_setting_second, "method 'toSelectFirst'");
    secondView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.toSelectFirst(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.faq_setting_third, "method 'toSelectFirst'");
    thirdView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.toSelectFirst(v, event);
      }
    });
  }

  @Override
  public void unbind() {
    FAQFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;

    // Each listener is removed before its view reference is dropped, so the views can no longer
    // call into the fragment.
    closeView.setOnClickListener(null);
    closeView = null;
    firstView.setOnTouchListener(null);
    firstView = null;
    secondView.setOnTouchListener(null);
    secondView = null;
    thirdView.setOnTouchListener(null);
    thirdView = null;
  }
}
