/*
 * Concrete binding for layout_time_task, built like the list layout binding. A root LinearLayout
 * includes the common title bar, and a RecyclerView is found by ID; both are handed to
 * TimeTaskLayoutBinding. A dirty bit mask guarded by the instance lock records whole-layout
 * invalidation and title bar changes, and hasPendingBindings also asks the title bar.
 * executeBindings clears the mask and runs the title bar's bindings.
 */
package com.syvazo.plugin.widget.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.WidgetStates;

public class LayoutTimeTaskBinding extends TimeTaskLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Every bit set until the constructor's invalidateAll sets the mask to 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root; its include goes to slot 1 and R.id.rv to slot 2, for the three
        // slots passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"smart_common_title_bar"}, new int[] {1},
                new int[] {R.layout.smart_common_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv, 2);
    }

    public LayoutTimeTaskBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutTimeTaskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RecyclerView comes before the title bar, matching TimeTaskLayoutBinding's parameter
        // order; local field count 1 covers the title bar.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[2]
                , (TitleBarBinding) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests a rebind so the first binding pass is scheduled.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Sets the mask to exactly 0x2, discarding a pending 0x1 title bar bit; the title bar
            // itself is invalidated next.
            mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending title bar counts even when this binding's own mask is 0.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the included title bar observes under the same lifecycle as this
        // layout.
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local id 0 is the only observed field; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        // Only _all sets the title bar bit. Any other change returns false.
        if (fieldId == WidgetStates._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Example: after invalidateAll and one title bar change the mask is 0x3; this pass
            // reads 0x3 and leaves 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
