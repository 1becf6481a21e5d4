/*
 * Binds MainSectionEditFragment's back, title, save, bar and list views from the inflated layout,
 * and routes clicks on back and save to toClose and toSave through debouncing listeners. The two
 * clickable views are also kept here so unbind, which may run only once, can detach their
 * listeners after nulling the fragment's fields.
 */
package com.syvazo.module.main.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalTextView;
import com.rinfon.bridge.R;

public class MainSectionEditFragment_ViewBinding implements Unbinder {
  private MainSectionEditFragment target;

  private View commonBarBackView;

  private View commonBarSaveView;

  /**
   * Utils throws IllegalStateException if any id is missing from source or a view has the wrong
   * type.
   */
  public MainSectionEditFragment_ViewBinding(final MainSectionEditFragment target, View source) {
    this.target = target;

    View view;
    // The R here and com.syvazo.dinnet.R both supply ids; each lookup uses the same class as the
    // matching @BindView.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toClose'");
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", LocalTextView.class);
    commonBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClose();
      }
    });
    target.commonBarTitle = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.common_bar_title, "field 'commonBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.syvazo.dinnet.R.id.common_bar_save, "field 'commonBarSave' and method 'toSave'");
    target.commonBarSave = Utils.castView(view, com.syvazo.dinnet.R.id.common_bar_save, "field 'commonBarSave'", LocalTextView.class);
    commonBarSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSave();
      }
    });
    target.commonBar = Utils.findRequiredViewAsType(source, R.id.common_bar, "field 'commonBar'", RelativeLayout.class);
    target.mainSectionEditView = Utils.findRequiredViewAsType(source, com.syvazo.dinnet.R.id.main_section_edit_view, "field 'mainSectionEditView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainSectionEditFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.commonBarSave = null;
    target.commonBar = null;
    target.mainSectionEditView = null;

    // Detaching the listeners drops the fragment reference that each anonymous listener captured.
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
    commonBarSaveView.setOnClickListener(null);
    commonBarSaveView = null;
  }
}
