/*
 * Butter Knife binding for DefineHomeArmFragment: it finds the title bar, description,
 * pinned-header list, confirm button, entry-delay row and hint views, then assigns them to the
 * fragment's fields. It attaches debounced click handlers to three of them: back calls toBack,
 * confirm calls toSave and the entry-delay row calls toTimerPicker. unbind nulls every field and
 * detaches those listeners, and it may run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.PinnedHeaderListView;
import com.rinfon.bridge.R;

public class DefineHomeArmFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards, which unbind uses to detect a repeated call.
   */
  private DefineHomeArmFragment target;

  /**
   * The three clickable views are kept separately so unbind can clear their listeners after the
   * target's fields are gone.
   */
  private View commonBarBackView;
  private View definehomearmConfirmView;
  private View entryDelayTimeView;

  /**
   * Views are resolved in this order; any missing id or wrong type throws with the field name
   * given in the message.
   */
  public DefineHomeArmFragment_ViewBinding(final DefineHomeArmFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toBack'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    commonBarBackView = view;
    // Debounced so a burst of taps on back calls toBack once rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    target.definehomearmDescription = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.definehomearm_description, "field 'definehomearmDescription'", LocalTextView.class);
    // The list is cast to PinnedHeaderListView, so the layout must declare that view type at this
    // id.
    target.definehomearListview = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.definehomear_listview, "field 'definehomearListview'", PinnedHeaderListView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.definehomearm_confirm, "field 'definehomearmConfirm' and method 'toSave'");
    target.definehomearmConfirm = Utils.castView(view, com.syvazo.dinnet.R.id.definehomearm_confirm, "field 'definehomearmConfirm'", LocalCustomButton.class);
    definehomearmConfirmView = view;
    // Confirm is debounced like back, so one tap sequence triggers a single toSave.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSave();
      }
    });
    target.entryDelayText = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.entry_delay_text, "field 'entryDelayText'", TextView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.entry_delay_time, "field 'entryDelayTime' and method 'toTimerPicker'");
    // The delay row is a RelativeLayout acting as a button; tapping it calls toTimerPicker.
    target.entryDelayTime = Utils.castView(view, com.syvazo.dinnet.R.id.entry_delay_time, "field 'entryDelayTime'", RelativeLayout.class);
    entryDelayTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTimerPicker();
      }
    });
    target.definehomearmHint = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.definehomearm_hint, "field 'definehomearmHint'", LocalTextView.class);
  }

  @Override
  public void unbind() {
    DefineHomeArmFragment target = this.target;
    // Calling unbind a second time throws rather than nulling fields that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.definehomearmDescription = null;
    target.definehomearListview = null;
    target.definehomearmConfirm = null;
    target.entryDelayText = null;
    target.entryDelayTime = null;
    target.definehomearmHint = null;

    // Each stored view has its listener removed so it no longer references the fragment through
    // the anonymous class.
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    definehomearmConfirmView.setOnClickListener(null);
    definehomearmConfirmView = null;
    entryDelayTimeView.setOnClickListener(null);
    entryDelayTimeView = null;
  }
}
