/*
 * Connects SettingFragment to its layout. The constructor finds the back button, tab strip and
 * pager by id, writes them into the fragment's fields and makes the back button call toBack;
 * unbind clears those fields and removes the listener.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.MainFragmentViewPager;
import com.flyco.tablayout.CommonTabLayout;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View settingBackView;

  /**
   * If any of the three ids is missing from source, its lookup fails with the given description
   * string.
   */
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.setting_back, "field 'settingBack' and method 'toBack'");
    target.settingBack = Utils.castView(view, R.id.setting_back, "field 'settingBack'", ImageView.class);
    settingBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    target.settingTab = Utils.findRequiredViewAsType(source, R.id.setting_tab, "field 'settingTab'", CommonTabLayout.class);
    target.setttingViewpager = Utils.findRequiredViewAsType(source, R.id.settting_viewpager, "field 'setttingViewpager'", MainFragmentViewPager.class);
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // Unbinding twice fails here, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingBack = null;
    target.settingTab = null;
    target.setttingViewpager = null;

    settingBackView.setOnClickListener(null);
    settingBackView = null;
  }
}
