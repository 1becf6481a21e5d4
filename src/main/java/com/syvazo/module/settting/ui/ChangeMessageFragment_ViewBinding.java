/*
 * Connects the fragment's fields to views found in the inflated layout, and wires three click
 * targets to close, toSave and toChangeLanguage. unbind reverses this by clearing the fields and
 * listeners, and it may run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class ChangeMessageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks these bindings as cleared.
   */
  private ChangeMessageFragment target;

  /**
   * Views with listeners are kept so that unbind can detach those listeners.
   */
  private View commonBarBackView;

  private View commonBarLeftView;

  private View contentView;

  /**
   * findRequiredView throws if an id is missing from source; the description string names the
   * field or method for that error. DebouncingOnClickListener ignores rapid repeat clicks.
   */
  public ChangeMessageFragment_ViewBinding(final ChangeMessageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'close'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    commonBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.common_bar_left, "field 'commonBarLeft' and method 'toSave'");
    target.commonBarLeft = Utils.castView(view, R.id.common_bar_left, "field 'commonBarLeft'", ImageView.class);
    commonBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSave();
      }
    });
    target.commonTitleBar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'commonTitleBar'", RelativeLayout.class);
    target.changeMessageType = Utils.findRequiredViewAsType(source, R.id.change_message_type, "field 'changeMessageType'", LocalTextView.class);
    target.changeMessageChooessNor = Utils.findRequiredViewAsType(source, R.id.change_message_chooess_nor, "field 'changeMessageChooessNor'", ImageView.class);
    target.changeMessageChooessHint = Utils.findRequiredViewAsType(source, R.id.change_message_chooess_hint, "field 'changeMessageChooessHint'", LocalTextView.class);
    target.changeMessageHint = Utils.findRequiredViewAsType(source, R.id.change_message_hint, "field 'changeMessageHint'", LocalTextView.class);
    // The content row is looked up only to attach its click listener, and it is not stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'toChangeLanguage'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangeLanguage();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null. The fragment's view
   * fields are nulled and all three click listeners are removed.
   */
  @Override
  public void unbind() {
    ChangeMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.commonBarLeft = null;
    target.commonTitleBar = null;
    target.changeMessageType = null;
    target.changeMessageChooessNor = null;
    target.changeMessageChooessHint = null;
    target.changeMessageHint = null;

    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    commonBarLeftView.setOnClickListener(null);
    commonBarLeftView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
