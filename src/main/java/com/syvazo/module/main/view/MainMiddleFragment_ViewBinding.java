/*
 * Wires the views of MainMiddleFragment's inflated layout into the fragment's fields and attaches
 * click handlers, then undoes both on request. The constructor looks up each view by id in the
 * given source view and casts it to the field's type. For eight of them it installs a debouncing
 * click listener that forwards to a fragment method: onClick, toShowAllDevice, toArm, toDisArm,
 * toHomeArm or toolBarToMore. Each clickable view is also kept in a field of this object so unbind
 * can later detach its listener. unbind may be called only once; it nulls the fragment's fields,
 * removes the listeners and drops its own references.
 */
package com.syvazo.module.main.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.MainFragmentListView;
import com.syvazo.ui.PullToRefreshLayout;

public class MainMiddleFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MainMiddleFragment target;

  /**
   * This and the following View fields hold the clickable views so unbind can still reach them to
   * clear their listeners after the fragment's fields are nulled.
   */
  private View mainBarUserView;

  private View mainBarSetttingView;

  private View mainBarTitleView;

  private View mainBatMenuIconView;

  private View toolbarArmStatusView;

  private View toolbarDisarmStatusView;

  private View toolbarHomearmStatusView;

  private View toolbarMoreView;

  /**
   * Utils.findRequiredView and findRequiredViewAsType throw IllegalStateException when an id is
   * absent from source or the view has the wrong type. The quoted description names the field, and
   * the handler where there is one, in that message, so a layout missing any of these ids fails
   * here at bind time.
   */
  public MainMiddleFragment_ViewBinding(final MainMiddleFragment target, View source) {
    this.target = target;

    View view;
    target.pullIcon = Utils.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
    target.mainFragmentListview = Utils.findRequiredViewAsType(source, R.id.main_fragment_listview, "field 'mainFragmentListview'", MainFragmentListView.class);
    target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
    target.loadingIcon2 = Utils.findRequiredViewAsType(source, R.id.loading_icon_2, "field 'loadingIcon2'", ImageView.class);
    target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
    target.loadstateIv = Utils.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
    target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
    target.mainFragmentPulllayout = Utils.findRequiredViewAsType(source, R.id.main_fragment_pulllayout, "field 'mainFragmentPulllayout'", PullToRefreshLayout.class);
    target.mainSectionView = Utils.findRequiredViewAsType(source, R.id.main_section_view, "field 'mainSectionView'", RecyclerView.class);
    target.mainFragmentBlurView = Utils.findRequiredViewAsType(source, R.id.main_fragment_blur_view, "field 'mainFragmentBlurView'", ImageView.class);
    // Clickable views are found as plain View first so the same reference can take the listener,
    // then cast for the field with castView, which fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.main_bar_user, "field 'mainBarUser' and method 'onClick'");
    target.mainBarUser = Utils.castView(view, R.id.main_bar_user, "field 'mainBarUser'", ImageView.class);
    mainBarUserView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap reaches the handler once; the user and settings buttons both pass the
    // clicked view v to onClick, which can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_bar_settting, "field 'mainBarSettting' and method 'onClick'");
    target.mainBarSettting = Utils.castView(view, R.id.main_bar_settting, "field 'mainBarSettting'", ImageView.class);
    mainBarSetttingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title and the menu icon both trigger the same action; toShowAllDevice takes no argument,
    // so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.main_bar_title, "field 'mainBarTitle' and method 'toShowAllDevice'");
    target.mainBarTitle = Utils.castView(view, R.id.main_bar_title, "field 'mainBarTitle'", LocalTextView.class);
    mainBarTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toShowAllDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_bat_menu_icon, "field 'mainBatMenuIcon' and method 'toShowAllDevice'");
    target.mainBatMenuIcon = Utils.castView(view, R.id.main_bat_menu_icon, "field 'mainBatMenuIcon'", ImageView.class);
    mainBatMenuIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toShowAllDevice();
      }
    });
    target.mainFragmentBar = Utils.findRequiredViewAsType(source, R.id.main_fragment_bar, "field 'mainFragmentBar'", RelativeLayout.class);
    // No type is given, so toolbarCenterLine is bound as a plain View with no cast check.
    target.toolbarCenterLine = Utils.findRequiredView(source, R.id.toolbar_center_line, "field 'toolbarCenterLine'");
    // Arm, disarm and home-arm labels each call their own method, while their companion load
    // images and the arm load text are bound without listeners.
    view = Utils.findRequiredView(source, R.id.toolbar_arm_status, "field 'toolbarArmStatus' and method 'toArm'");
    target.toolbarArmStatus = Utils.castView(view, R.id.toolbar_arm_status, "field 'toolbarArmStatus'", LocalTextView.class);
    toolbarArmStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toArm();
      }
    });
    target.toolbarArmStatusLoad = Utils.findRequiredViewAsType(source, R.id.toolbar_arm_status_load, "field 'toolbarArmStatusLoad'", ImageView.class);
    target.toolbarArmStatusLoadText = Utils.findRequiredViewAsType(source, R.id.toolbar_arm_status_load_text, "field 'toolbarArmStatusLoadText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_disarm_status, "field 'toolbarDisarmStatus' and method 'toDisArm'");
    target.toolbarDisarmStatus = Utils.castView(view, R.id.toolbar_disarm_status, "field 'toolbarDisarmStatus'", LocalTextView.class);
    toolbarDisarmStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDisArm();
      }
    });
    target.toolbarDisarmStatusLoad = Utils.findRequiredViewAsType(source, R.id.toolbar_disarm_status_load, "field 'toolbarDisarmStatusLoad'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_homearm_status, "field 'toolbarHomearmStatus' and method 'toHomeArm'");
    target.toolbarHomearmStatus = Utils.castView(view, R.id.toolbar_homearm_status, "field 'toolbarHomearmStatus'", LocalTextView.class);
    toolbarHomearmStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toHomeArm();
      }
    });
    target.toolbarHomearmStatusLoad = Utils.findRequiredViewAsType(source, R.id.toolbar_homearm_status_load, "field 'toolbarHomearmStatusLoad'", ImageView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_more, "field 'toolbarMore' and method 'toolBarToMore'");
    target.toolbarMore = Utils.castView(view, R.id.toolbar_more, "field 'toolbarMore'", LocalTextView.class);
    toolbarMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toolBarToMore();
      }
    });
    target.toolbarAllLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_all_layout, "field 'toolbarAllLayout'", LinearLayout.class);
    target.mainFragmentBlackView = Utils.findRequiredViewAsType(source, R.id.main_fragment_black_view, "field 'mainFragmentBlackView'", ImageView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field so the nulling below still reaches the
    // fragment; a second call finds null and throws.
    MainMiddleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field removes the fragment's references to views of a layout that is
    // being torn down.
    target.pullIcon = null;
    target.stateTv = null;
    target.stateIv = null;
    target.headView = null;
    target.mainFragmentListview = null;
    target.pullupIcon = null;
    target.loadingIcon = null;
    target.loadingIcon2 = null;
    target.loadstateTv = null;
    target.loadstateIv = null;
    target.loadmoreView = null;
    target.mainFragmentPulllayout = null;
    target.mainSectionView = null;
    target.mainFragmentBlurView = null;
    target.mainBarUser = null;
    target.mainBarSettting = null;
    target.mainBarTitle = null;
    target.mainBatMenuIcon = null;
    target.mainFragmentBar = null;
    target.toolbarCenterLine = null;
    target.toolbarArmStatus = null;
    target.toolbarArmStatusLoad = null;
    target.toolbarArmStatusLoadText = null;
    target.toolbarDisarmStatus = null;
    target.toolbarDisarmStatusLoad = null;
    target.toolbarHomearmStatus = null;
    target.toolbarHomearmStatusLoad = null;
    target.toolbarLayout = null;
    target.toolbarMore = null;
    target.toolbarAllLayout = null;
    target.mainFragmentBlackView = null;
    target.emptyView = null;

    // Each anonymous listener captured target, so clearing the listeners removes the link from
    // these views back to the fragment.
    mainBarUserView.setOnClickListener(null);
    mainBarUserView = null;
    mainBarSetttingView.setOnClickListener(null);
    mainBarSetttingView = null;
    mainBarTitleView.setOnClickListener(null);
    mainBarTitleView = null;
    mainBatMenuIconView.setOnClickListener(null);
    mainBatMenuIconView = null;
    toolbarArmStatusView.setOnClickListener(null);
    toolbarArmStatusView = null;
    toolbarDisarmStatusView.setOnClickListener(null);
    toolbarDisarmStatusView = null;
    toolbarHomearmStatusView.setOnClickListener(null);
    toolbarHomearmStatusView = null;
    toolbarMoreView.setOnClickListener(null);
    toolbarMoreView = null;
  }
}
