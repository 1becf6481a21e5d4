/*
 * Typed access to the views of the layout_sim_wrong layout, with four text rows held as public
 * fields. Every inflate and bind overload ends in a DataBindingUtil call with that layout id. The
 * library builds the concrete subclass, whose constructor passes the views it has already found to
 * the protected constructor here. Overloads without a DataBindingComponent fetch the default
 * component first and then delegate, so every path reaches the same two library calls.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.dinnet.R;
import com.syvazo.ui.HorizontalTextTextView;

public abstract class LayoutSimWrongBinding extends ViewDataBinding {
  public final HorizontalTextTextView tvImei;

  public final HorizontalTextTextView tvImsi;

  public final HorizontalTextTextView tvPin;

  public final HorizontalTextTextView tvSemaphore;

  /**
   * Protected, so instances come from the static factories below; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected LayoutSimWrongBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HorizontalTextTextView tvImei, HorizontalTextTextView tvImsi,
      HorizontalTextTextView tvPin, HorizontalTextTextView tvSemaphore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvImei = tvImei;
    this.tvImsi = tvImsi;
    this.tvPin = tvPin;
    this.tvSemaphore = tvSemaphore;
  }

  public static LayoutSimWrongBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using whatever component DataBindingUtil currently holds as
    // its default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutSimWrongBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return DataBindingUtil.<LayoutSimWrongBinding>inflate(inflater, R.layout.layout_sim_wrong, root, attachToRoot, bindingComponent);
  }

  public static LayoutSimWrongBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutSimWrongBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false gives a detached tree, so the caller must add
    // getRoot() to a container itself.
    return DataBindingUtil.<LayoutSimWrongBinding>inflate(inflater, R.layout.layout_sim_wrong, null, false, bindingComponent);
  }

  public static LayoutSimWrongBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutSimWrongBinding bind(View view, DataBindingComponent bindingComponent) {
    // The inherited bind returns a plain ViewDataBinding, hence the cast; view must be the root of
    // a layout_sim_wrong tree.
    return (LayoutSimWrongBinding)bind(bindingComponent, view, R.layout.layout_sim_wrong);
  }
}
