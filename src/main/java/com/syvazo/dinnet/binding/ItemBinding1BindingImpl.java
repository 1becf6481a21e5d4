/*
 * Binds item_binding1, whose only mapped view is the root LinearLayout. It accepts three variables
 * (two click listeners and a model), but executeBindings only clears the dirty flags and writes
 * nothing to the views. The constructor maps the root, tags it and invalidates once, so a first
 * rebind is scheduled.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

/**
 * Concrete binding for item_binding1. With no ids and no includes, only the root occupies slot 0.
 */
public class ItemBinding1BindingImpl extends ItemBinding1  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Null includes and null id map leave mapBindings with just the root, which is why the count
    // is 1.
    sIncludes = null;
    sViewsWithIds = null;
  }
  private final LinearLayout mboundView0;

  public ItemBinding1BindingImpl(DataBindingComponent bindingComponent, View root) {
    // The one-element array from mapBindings goes to the private constructor, which reads the root
    // from slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemBinding1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable field is registered for change tracking.
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The plain tag is cleared first so that setRootTag can link the view to this binding.
    this.mboundView0.setTag(null);
    this.setRootTag(root);
    // Replaces the initial all-ones flags with 0x8 and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the only bit set on a full invalidate.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value counts as pending, including the all-ones start value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so no field change marks this binding dirty.
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Variable ids 1, 2 and 3 map to itemClick, model and childClick. Any other id returns false
    // so the caller knows it was not accepted.
    if (1 == variableId) {
      setItemClick((OnClickListener) variable);
    }
    else if (2 == variableId) {
      setModel((Object) variable);
    }
    else if (3 == variableId) {
      setChildClick((OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * These setters only store the value. They set no dirty bit and do not request a rebind.
   */
  public void setItemClick(OnClickListener itemClick) {
    this.mItemClick = itemClick;
  }
  public void setModel(Object model) {
    this.mModel = model;
  }
  public void setChildClick(OnClickListener childClick) {
    this.mChildClick = childClick;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, but the copy is never read because no view
    // depends on a variable.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with every bit set, so hasPendingBindings is true even before invalidateAll runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
