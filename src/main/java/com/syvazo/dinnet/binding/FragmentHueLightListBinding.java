/*
 * Gives typed access to the views of the Hue light list screen. Each public final field holds one
 * view from that layout, and the included title bar is exposed as its own nested binding. Callers
 * get an instance in one of two ways: the static inflate overloads build a new view tree from
 * R.layout.fragment_hue_light_list, and bind wraps a tree already inflated from it. Overloads
 * without a DataBindingComponent pass DataBindingUtil's default component to the overload that
 * takes one.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

public abstract class FragmentHueLightListBinding extends ViewDataBinding {
  public final ImageView btnEdit;

  public final LocalCustomButton btnScan;

  public final FrameLayout flScan;

  public final ImageView ivConnectStatus;

  public final ImageView ivRefresh;

  public final RecyclerView rv;

  public final CommonTitleBarBinding commonTitleBar;

  public final LocalTextView tvBridgeName;

  public final LocalTextView tvConnectStatus;

  public final LocalTextView tvTipNoLight;

  public final LocalTextView tvTipNotFound;

  public final LocalTextView tvTipOffline;

  /**
   * Only a subclass calls this, passing views it has already located in the inflated tree;
   * localFieldCount goes unchanged to ViewDataBinding.
   */
  protected FragmentHueLightListBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      ImageView btnEdit, LocalCustomButton btnScan, FrameLayout flScan, ImageView ivConnectStatus,
      ImageView ivRefresh, RecyclerView rv, CommonTitleBarBinding commonTitleBar,
      LocalTextView tvBridgeName, LocalTextView tvConnectStatus, LocalTextView tvTipNoLight,
      LocalTextView tvTipNotFound, LocalTextView tvTipOffline) {
    super(bindingComponent, root_, localFieldCount);
    this.btnEdit = btnEdit;
    this.btnScan = btnScan;
    this.flScan = flScan;
    this.ivConnectStatus = ivConnectStatus;
    this.ivRefresh = ivRefresh;
    this.rv = rv;
    this.commonTitleBar = commonTitleBar;
    // Marks the title bar binding as contained in this one so the two are handled together; the
    // field has to be assigned first because the call reads it.
    setContainedBinding(this.commonTitleBar);;
    this.tvBridgeName = tvBridgeName;
    this.tvConnectStatus = tvConnectStatus;
    this.tvTipNoLight = tvTipNoLight;
    this.tvTipNotFound = tvTipNotFound;
    this.tvTipOffline = tvTipOffline;
  }

  public static FragmentHueLightListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHueLightListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent component) {
    return ((FragmentHueLightListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_hue_light_list, 
              root, attachToRoot, component));
  }

  public static FragmentHueLightListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned root is detached and gets
   * no parent layout params until the caller adds it to a container.
   */
  public static FragmentHueLightListBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    return ((FragmentHueLightListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_hue_light_list, 
      null, false, component));
  }

  /**
   * Wraps a view already inflated from fragment_hue_light_list instead of creating a new one.
   */
  public static FragmentHueLightListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHueLightListBinding bind(View view, DataBindingComponent component) {
    return (FragmentHueLightListBinding)bind(component, view, R.layout.fragment_hue_light_list);
  }

}
