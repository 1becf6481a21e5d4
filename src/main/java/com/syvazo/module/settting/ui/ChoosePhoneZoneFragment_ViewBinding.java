/*
 * Binds ChoosePhoneZoneFragment's title text and zone list to a layout and routes list taps and
 * the back button to the fragment. Item clicks on the list are passed unchanged to toResult, while
 * the back view is bound only for its close handler and gets no field. unbind clears both fields
 * and both listeners and throws if it is called a second time.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class ChoosePhoneZoneFragment_ViewBinding implements Unbinder {
  private ChoosePhoneZoneFragment target;

  private View choosePhoneZoneListviewView;

  private View commonBarBackView;

  public ChoosePhoneZoneFragment_ViewBinding(final ChoosePhoneZoneFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.choose_phone_zone_listview, "field 'choosePhoneZoneListview' and method 'toResult'");
    target.choosePhoneZoneListview = Utils.castView(view, R.id.choose_phone_zone_listview, "field 'choosePhoneZoneListview'", ListView.class);
    choosePhoneZoneListviewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Arguments are forwarded in AdapterView order: parent, item view, position, row id.
        target.toResult(p0, p1, p2, p3);
      }
    });
    // No fragment field receives this view; it is kept here only so unbind can remove its click
    // listener.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'close'");
    commonBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ChoosePhoneZoneFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.choosePhoneZoneListview = null;

    ((AdapterView<?>) choosePhoneZoneListviewView).setOnItemClickListener(null);
    choosePhoneZoneListviewView = null;
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
  }
}
