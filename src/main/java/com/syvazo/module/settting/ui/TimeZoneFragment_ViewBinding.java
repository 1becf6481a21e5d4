/*
 * Butter Knife binding for TimeZoneFragment: the constructor finds each view by id, casts it into
 * the fragment's field and attaches listeners that call toResult, close and toSave. unbind
 * reverses this by clearing the fields and listeners, and it may run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class TimeZoneFragment_ViewBinding implements Unbinder {
  private TimeZoneFragment target;

  /**
   * The raw views are kept so unbind can still remove their listeners after the fragment's fields
   * are cleared.
   */
  private View choosePhoneZoneListviewView;

  private View commonBarBackView;

  private View commonBarRightView;

  public TimeZoneFragment_ViewBinding(final TimeZoneFragment target, View source) {
    this.target = target;

    View view;
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    // A missing id throws at bind time, and the message names the field and method.
    view = Utils.findRequiredView(source, R.id.choose_phone_zone_listview, "field 'choosePhoneZoneListview' and method 'toResult'");
    target.choosePhoneZoneListview = Utils.castView(view, R.id.choose_phone_zone_listview, "field 'choosePhoneZoneListview'", ListView.class);
    choosePhoneZoneListviewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.toResult(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
    target.commonBarBack = Utils.castView(view, com.rinfon.bridge.R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    commonBarBackView = view;
    // The debouncing listener drops further clicks until the main thread has handled the first
    // one, so a quick double tap runs close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_bar_right, "field 'commonBarRight' and method 'toSave'");
    target.commonBarRight = Utils.castView(view, R.id.common_bar_right, "field 'commonBarRight'", ImageView.class);
    commonBarRightView = view;
    // The same debouncing keeps a quick double tap from sending the time zone twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSave();
      }
    });
  }

  @Override
  public void unbind() {
    TimeZoneFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarTitle = null;
    target.choosePhoneZoneListview = null;
    target.commonBarBack = null;
    target.commonBarRight = null;

    ((AdapterView<?>) choosePhoneZoneListviewView).setOnItemClickListener(null);
    choosePhoneZoneListviewView = null;
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    commonBarRightView.setOnClickListener(null);
    commonBarRightView = null;
  }
}
