/*
 * Binds layout_sim_wrong: the root LinearLayout plus four HorizontalTextTextView rows, found by id
 * and handed to the parent, which exposes them. There are no variables and no observed fields, so
 * setVariable, onFieldChange and executeBindings do no view work. The dirty flag only tells
 * whether a bind pass is still pending.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.syvazo.dinnet.R;
import com.syvazo.ui.HorizontalTextTextView;

/**
 * Concrete form of LayoutSimWrongBinding. Build it through the public constructor with the
 * inflated root, so that mapBindings can find the four rows under it.
 */
public class LayoutSimWrongBindingImpl extends LayoutSimWrongBinding  {

    /**
     * No layouts are included in layout_sim_wrong, so there are no included bindings to map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each value is a slot in the bindings array. Slot 0 is the root, so the ids take 1 to 4
        // and mapBindings is told 5 slots. If a slot changes here, the matching cast index in the
        // constructor must change too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_imei, 1);
        sViewsWithIds.put(R.id.tv_imsi, 2);
        sViewsWithIds.put(R.id.tv_semaphore, 3);
        sViewsWithIds.put(R.id.tv_pin, 4);
    }
    // views
    private final LinearLayout mRootLayout;

    public LayoutSimWrongBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a five-slot array with the root in slot 0. The private constructor
        // casts each slot, and a view of another type in a slot throws ClassCastException there.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutSimWrongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. tvPin is slot 4 and
        // tvSemaphore is slot 3. A local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (HorizontalTextTextView) bindings[1]
            , (HorizontalTextTextView) bindings[2]
            , (HorizontalTextTextView) bindings[4]
            , (HorizontalTextTextView) bindings[3]
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        // The root's plain tag is cleared. setRootTag then links the view to this binding, so a
        // later bind(view) returns this instance.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pending rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because 0x1 is the only flag defined here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, since the flag starts as all ones and invalidateAll leaves
            // 0x1, until executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for every id and stores nothing; the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every field change returns false and nothing is marked
        // dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared under the same lock that invalidateAll and hasPendingBindings
        // take. An invalidation made after the clear therefore stays pending.
        long dirtyFlags = 0;
        synchronized(this) {
            // The copied value is never read; resetting the flag to 0 is what ends the pending
            // state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
