/*
 * Connects CmsFragment's title, tab bar, pager and save icon to its layout. It sends clicks on the
 * save icon to toSave and clicks on the back button to toClose. Each view is looked up by id when
 * ButterKnife.bind runs, and the lookup fails if the view is missing. unbind clears the fields and
 * both click listeners and may run only once.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.MainFragmentViewPager;
import com.flyco.tablayout.SegmentTabLayout;

public class CmsFragment_ViewBinding implements Unbinder {
  private CmsFragment target;

  private View commonBarLeftIconView;

  private View commonBarBackView;

  public CmsFragment_ViewBinding(final CmsFragment target, View source) {
    this.target = target;

    View view;
    // The save icon is both a field and a click target, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.common_bar_left_icon, "field 'mCommonBarLeftIcon' and method 'toSave'");
    target.mCommonBarLeftIcon = Utils.castView(view, R.id.common_bar_left_icon, "field 'mCommonBarLeftIcon'", ImageView.class);
    commonBarLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSave();
      }
    });
    target.mCommonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'mCommonBarTitle'", LocalTextView.class);
    target.mCmsTab = Utils.findRequiredViewAsType(source, R.id.cms_tab, "field 'mCmsTab'", SegmentTabLayout.class);
    target.mCmsViewpager = Utils.findRequiredViewAsType(source, R.id.cms_viewpager, "field 'mCmsViewpager'", MainFragmentViewPager.class);
    // The back button has no field in the fragment, only a click handler, so the view is kept just
    // to detach that handler in unbind.
    view = Utils.findRequiredView(source, com.rinfon.bridge.R.id.common_bar_back, "method 'toClose'");
    commonBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClose();
      }
    });
  }

  @Override
  public void unbind() {
    CmsFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonBarLeftIcon = null;
    target.mCommonBarTitle = null;
    target.mCmsTab = null;
    target.mCmsViewpager = null;

    commonBarLeftIconView.setOnClickListener(null);
    commonBarLeftIconView = null;
    commonBarBackView.setOnClickListener(null);
    commonBarBackView = null;
  }
}
