/*
 * Gives typed access to the views of the Hue scan screen: a scan button, two image views, two tip
 * texts and the included title bar as a nested binding. The static inflate overloads build the
 * tree from R.layout.fragment_hue_scan, and the bind overloads wrap a view already inflated from
 * that layout. Overloads without a component use DataBindingUtil's default one.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

public abstract class FragmentHueScanBinding extends ViewDataBinding {
  public final LocalCustomButton btnScan;

  public final ImageView ivScan;

  public final ImageView ivRefresh;

  public final CommonTitleBarBinding commonTitleBar;

  public final LocalTextView tvTip;

  public final LocalTextView tvTipNotFound;

  /**
   * A subclass passes the views it found in the inflated tree, in this parameter order;
   * localFieldCount goes straight to ViewDataBinding.
   */
  protected FragmentHueScanBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      LocalCustomButton btnScan, ImageView ivScan, ImageView ivRefresh,
      CommonTitleBarBinding commonTitleBar, LocalTextView tvTip, LocalTextView tvTipNotFound) {
    super(bindingComponent, root_, localFieldCount);
    this.btnScan = btnScan;
    this.ivScan = ivScan;
    this.ivRefresh = ivRefresh;
    this.commonTitleBar = commonTitleBar;
    // Links the nested title bar binding to this one once its field is set, so both are handled as
    // one unit.
    setContainedBinding(this.commonTitleBar);;
    this.tvTip = tvTip;
    this.tvTipNotFound = tvTipNotFound;
  }

  public static FragmentHueScanBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHueScanBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent component) {
    return ((FragmentHueScanBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_hue_scan, root, attachToRoot, component));
  }

  public static FragmentHueScanBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent with attachToRoot false returns a detached root that the caller must add to a
   * container itself.
   */
  public static FragmentHueScanBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
    return ((FragmentHueScanBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_hue_scan, null, false, component));
  }

  public static FragmentHueScanBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHueScanBinding bind(View view, DataBindingComponent component) {
    return (FragmentHueScanBinding)bind(component, view, R.layout.fragment_hue_scan);
  }

}
