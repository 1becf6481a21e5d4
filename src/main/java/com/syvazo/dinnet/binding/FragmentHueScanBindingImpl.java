/*
 * Implements the Hue scan binding in the same pattern as the light list one, over a smaller tree.
 * mapBindings fills a 7-slot array from the id table and the include description, and the
 * constructor passes the slots to the base fields. The flag word, the included title bar and the
 * lock work together the same way. Invalidation, pending checks, the lifecycle owner and rebind
 * passes all include the title bar's own state.
 */
package com.syvazo.dinnet.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvazo.dinnet.R;

public class FragmentHueScanBindingImpl extends FragmentHueScanBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven slots: 0 is the RelativeLayout root, 1 is the title bar include, and 2 to 6 are the
    // five id'd views below. Slot 3 comes from id iv and is passed on as ivScan.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
      new String[] {"common_title_bar"},
      new int[] {1},
      new int[] {R.layout.common_title_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_tip_not_found, 2);
    sViewsWithIds.put(R.id.iv, 3);
    sViewsWithIds.put(R.id.tv_tip, 4);
    sViewsWithIds.put(R.id.btn_scan, 5);
    sViewsWithIds.put(R.id.iv_refresh, 6);
  }
  private final RelativeLayout mboundView0;

  public FragmentHueScanBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count 7 must equal the highest slot index in the tables plus one, or the casts below
    // would read outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentHueScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 covers the title bar, the only field onFieldChange reacts to.
    super(bindingComponent, root, 1
        , (com.syvazo.ui.LocalCustomButton) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (CommonTitleBarBinding) bindings[1]
        , (com.syvazo.ui.LocalTextView) bindings[4]
        , (com.syvazo.ui.LocalTextView) bindings[2]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clearing the root tag and then calling setRootTag lets DataBindingUtil.getBinding find this
    // instance from the root view.
    this.mboundView0.setTag(null);
    this.setRootTag(root);
    // Replaces the all-ones initial flag value with 0x2 and asks for the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than merges, so a pending 0x1 title bar bit is folded into this full
        // invalidation.
        mDirtyFlags = 0x2L;
    }
    commonTitleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Once this binding's flags are zero, pending work can only come from the nested title bar.
    if (commonTitleBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Without this the included layout would not share this binding's lifecycle owner.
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
      case 0: {
        synchronized(this) {
            // A title bar report with field id 0 sets bit 0x1 and returns true so the base class
            // treats it as a real change; other ids return false.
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
      // Copies and clears in one locked step, so a change reported while the pass runs survives
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Executes the title bar's pending bindings as part of this pass.
    executeBindingsOn(commonTitleBar);
  }
  /**
   * The all-ones start value is overwritten by invalidateAll inside the constructor.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
