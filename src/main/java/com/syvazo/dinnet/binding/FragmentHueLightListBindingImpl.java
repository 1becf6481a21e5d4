/*
 * Implements the Hue light list binding. A static table gives each view id a slot in the array
 * that mapBindings fills, and the constructor hands those slots to the base-class fields by index.
 * A single long, mDirtyFlags, records pending work. The one observed local field is the included
 * title bar, so invalidation, pending checks, the lifecycle owner and each rebind pass are
 * forwarded to that nested binding or combined with it. Every read and write of the flags happens
 * under the instance lock so that resets and change reports never interleave.
 */
package com.syvazo.dinnet.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.syvazo.dinnet.R;

public class FragmentHueLightListBindingImpl extends FragmentHueLightListBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // The array has 13 slots: 0 is the root, 1 is the included title bar, and 2 to 12 are the id'd
    // views listed below. setIncludes says the view in slot 0 contains one include, tagged
    // common_title_bar, whose binding lands in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(0, 
      new String[] {"common_title_bar"},
      new int[] {1},
      new int[] {R.layout.common_title_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_tip_not_found, 2);
    sViewsWithIds.put(R.id.iv_connect_status, 3);
    sViewsWithIds.put(R.id.btn_edit, 4);
    sViewsWithIds.put(R.id.tv_connect_status, 5);
    sViewsWithIds.put(R.id.tv_bridge_name, 6);
    sViewsWithIds.put(R.id.tv_tip_offline, 7);
    sViewsWithIds.put(R.id.tv_tip_no_light, 8);
    sViewsWithIds.put(R.id.rv, 9);
    sViewsWithIds.put(R.id.fl_scan, 10);
    sViewsWithIds.put(R.id.btn_scan, 11);
    sViewsWithIds.put(R.id.iv_refresh, 12);
  }
  private final LinearLayout mboundView0;

  public FragmentHueLightListBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the root's view tree once and returns the 13-slot array that the private
    // constructor reads by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private FragmentHueLightListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count, matching the single field that onFieldChange handles. Each
    // cast index must match the slot number given to that view's id in sViewsWithIds.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[4]
        , (com.syvazo.ui.LocalCustomButton) bindings[11]
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[12]
        , (android.support.v7.widget.RecyclerView) bindings[9]
        , (CommonTitleBarBinding) bindings[1]
        , (com.syvazo.ui.LocalTextView) bindings[6]
        , (com.syvazo.ui.LocalTextView) bindings[5]
        , (com.syvazo.ui.LocalTextView) bindings[8]
        , (com.syvazo.ui.LocalTextView) bindings[2]
        , (com.syvazo.ui.LocalTextView) bindings[7]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on the root, so that
    // DataBindingUtil.getBinding on the root returns this instance.
    this.mboundView0.setTag(null);
    this.setRootTag(root);
    // By now the field initializer has already set mDirtyFlags to all ones. invalidateAll
    // overwrites it with 0x2 and schedules the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any pending 0x1 bit is dropped; 0x2 alone is enough to make
        // hasPendingBindings true.
        mDirtyFlags = 0x2L;
    }
    // The title bar keeps its own flags, so it has to be invalidated separately.
    commonTitleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Own flags that are non-zero settle the answer at once; otherwise the result is whatever
      // the title bar reports.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (commonTitleBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner down so the included layout follows this binding's lifecycle.
    commonTitleBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onCommonBarChanged((CommonTitleBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onCommonBarChanged(CommonTitleBarBinding CommonBar, int fieldId) {
    switch (fieldId) {
      // Only field id 0 from the title bar sets bit 0x1 and returns true, which tells the base
      // class that the change matters; any other field id returns false.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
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
      // Takes a snapshot and clears under the lock, so a change reported during this pass sets
      // fresh bits for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs the title bar's pending bindings inside this pass; this method applies nothing else.
    executeBindingsOn(commonTitleBar);
  }
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before the
   * instance is returned.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
