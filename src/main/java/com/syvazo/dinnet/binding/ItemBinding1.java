/*
 * Declares the binding type for R.layout.item_binding1. It holds three values: an item click
 * listener, a child click listener and a model object. There are no view fields. The setters are
 * abstract, so a concrete subclass decides how each value is stored and applied, while the getters
 * simply return the protected fields. The inflate and bind overloads follow the usual pattern and
 * use DataBindingUtil's default component when none is given.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.syvazo.dinnet.R;

public abstract class ItemBinding1 extends ViewDataBinding {
  /**
   * The three protected fields are read by the getters below; they are null until a subclass
   * assigns them.
   */
  protected OnClickListener mItemClick;
  protected Object mModel;
  protected OnClickListener mChildClick;

  protected ItemBinding1(DataBindingComponent bindingComponent, View root_, int localFieldCount
      ) {
    super(bindingComponent, root_, localFieldCount);
  }
  /**
   * Abstract, so setting the click listener, the model or the child listener only takes effect
   * through a subclass implementation.
   */
  public abstract void setItemClick(OnClickListener itemClick);
  /**
   * Returns the stored field directly, without triggering any bind.
   */
  public OnClickListener getItemClick() {
    return mItemClick;
  }
  public abstract void setModel(Object model);
  public Object getModel() {
    return mModel;
  }
  public abstract void setChildClick(OnClickListener childClick);
  public OnClickListener getChildClick() {
    return mChildClick;
  }

  public static ItemBinding1 inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBinding1 inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent component) {
    return ((ItemBinding1)DataBindingUtil.inflate(inflater, R.layout.item_binding1, root, attachToRoot, component));
  }

  public static ItemBinding1 inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBinding1 inflate(LayoutInflater inflater, DataBindingComponent component) {
    // The null parent and false attachToRoot give a detached root that the caller attaches later.
    return ((ItemBinding1)DataBindingUtil.inflate(inflater, R.layout.item_binding1, null, false, component));
  }

  public static ItemBinding1 bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBinding1 bind(View view, DataBindingComponent component) {
    return (ItemBinding1)bind(component, view, R.layout.item_binding1);
  }

}
