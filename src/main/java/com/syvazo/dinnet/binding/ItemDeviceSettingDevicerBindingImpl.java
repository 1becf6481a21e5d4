/*
 * Implements the device setting divider binding. mapBindings fills a 2-slot array holding the
 * LinearLayout root and the divider, and the constructor hands the divider to the base class. No
 * field is observed, so the flag word is only set by invalidateAll and cleared by executeBindings;
 * a rebind pass applies nothing to the views.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.syvazo.dinnet.R;

public class ItemDeviceSettingDevicerBindingImpl extends ItemDeviceSettingDevicerBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // No includes, so mapBindings resolves only the single id below.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider, 1);
  }
  private final LinearLayout mboundView0;

  public ItemDeviceSettingDevicerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Two slots: 0 is the root and 1 is the divider; the count must cover both indexes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemDeviceSettingDevicerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0, since this binding observes nothing.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.setRootTag(root);
    // Replaces the all-ones starting flags with 0x1 and requests the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With nothing observed, change reports are always ignored.
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags in one locked step, so a concurrent invalidateAll is not lost
      // between the read and the reset.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  /**
   * Overwritten with 0x1 by invalidateAll before the constructor returns.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
