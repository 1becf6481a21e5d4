/*
 * ButterKnife binding for AdFragment. The constructor finds the pager, close button and dot
 * container in the source view, casts each onto the fragment's fields, and sends close-button
 * clicks to toDel through a debouncing listener. unbind reverses all of this.
 */
package com.syvazo.module.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.MainFragmentViewPager;

public class AdFragment_ViewBinding implements Unbinder {
  private AdFragment target;

  /**
   * The close button is kept here so unbind can detach its listener.
   */
  private View adDelBtnView;

  public AdFragment_ViewBinding(final AdFragment target, View source) {
    this.target = target;

    View view;
    target.adViewpager = Utils.findRequiredViewAsType(source, R.id.ad_viewpager, "field 'adViewpager'", MainFragmentViewPager.class);
    // A missing id throws, and the description string is used in the error message.
    view = Utils.findRequiredView(source, R.id.ad_del_btn, "field 'adDelBtn' and method 'toDel'");
    target.adDelBtn = Utils.castView(view, R.id.ad_del_btn, "field 'adDelBtn'", ImageView.class);
    adDelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toDel();
      }
    });
    target.adViewpagerDots = Utils.findRequiredViewAsType(source, R.id.ad_viewpager_dots, "field 'adViewpagerDots'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adViewpager = null;
    target.adDelBtn = null;
    target.adViewpagerDots = null;

    adDelBtnView.setOnClickListener(null);
    adDelBtnView = null;
  }
}
