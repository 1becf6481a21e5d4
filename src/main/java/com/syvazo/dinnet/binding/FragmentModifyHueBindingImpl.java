/*
 * Implements the Hue rename binding. mapBindings fills an 8-slot array, and the constructor passes
 * seven view slots to the base fields. Nothing is observed and there are no includes, so the flag
 * word is only set by invalidateAll and cleared by executeBindings. A rebind pass does no view
 * work beyond clearing the flags.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.syvazo.dinnet.R;

public class FragmentModifyHueBindingImpl extends FragmentModifyHueBinding  {

  /**
   * Null tells mapBindings there is no include to resolve in this layout.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.common_bar_back, 1);
    sViewsWithIds.put(R.id.common_bar_title, 2);
    sViewsWithIds.put(R.id.common_bar_left_icon, 3);
    sViewsWithIds.put(R.id.tv_type, 4);
    sViewsWithIds.put(R.id.tv_id, 5);
    sViewsWithIds.put(R.id.et_name, 6);
    sViewsWithIds.put(R.id.modify_name_delete, 7);
  }
  private final LinearLayout mboundView0;

  public FragmentModifyHueBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Eight slots: 0 is the LinearLayout root and 1 to 7 are the ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentModifyHueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0 because this binding observes nothing; onFieldChange always returns
    // false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (com.syvazo.ui.LocalTextView) bindings[2]
        , (android.widget.EditText) bindings[6]
        , (com.syvazo.ui.LocalCustomButton) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (com.syvazo.ui.LocalTextView) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.setRootTag(root);
    // Turns the all-ones initial flag value into 0x1 and requests the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit this binding ever sets.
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
    // With no nested binding, the flags alone decide the answer.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local field is observed, so no change report ever schedules a rebind here.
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
      // Reading and clearing under the lock keeps a concurrent invalidateAll from being lost
      // between the read and the reset.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with all bits set until the constructor's invalidateAll replaces it with 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
