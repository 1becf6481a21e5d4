/*
 * Concrete binding for layout_security_status, whose root LinearLayout includes two nested
 * layouts: the common title bar and the plugin edit item. After locating them it passes both to
 * SecurityStatusBinding. A three-bit dirty mask is shared by invalidateAll, the change handlers
 * and executeBindings under the instance lock. Invalidation, lifecycle owner and pending checks
 * are forwarded to both nested bindings, and executeBindings runs the title bar before the plugin
 * edit.
 */
package com.syvazo.plugin.widget.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.WidgetStates;

public class LayoutSecurityStatusBinding extends SecurityStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * All bits set at first; invalidateAll in the constructor replaces this with 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Both includes hang off the root at index 0: smart_common_title_bar goes to index 1 and
        // item_time_task_plugin_edit to index 2. No view is looked up by ID, which is why
        // sViewsWithIds is null.
        sIncludes.setIncludes(0, new String[] {"smart_common_title_bar", "item_time_task_plugin_edit"},
                new int[] {1, 2},
                new int[] {R.layout.smart_common_title_bar, R.layout.item_time_task_plugin_edit});
        sViewsWithIds = null;
    }

    public LayoutSecurityStatusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutSecurityStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the plugin edit has local id 0 and the title bar local id 1, the
        // same ids onFieldChange switches on.
        super(bindingComponent, root, 2
                , (ItemTimeTaskPluginEditBinding) bindings[2]
                , (TitleBarBinding) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the whole-layout bit; the nested bindings are invalidated directly below
            // instead of through their own bits.
            mDirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        pluginEdit.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks stop at the first hit: own mask first, then title bar, then plugin edit.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (pluginEdit.hasPendingBindings()) {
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
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
        // Both nested bindings get the same owner as this layout.
        pluginEdit.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Any local id other than 0 or 1 falls through and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePluginEdit((ItemTimeTaskPluginEditBinding) object, fieldId);
            case 1 :
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePluginEdit(ItemTimeTaskPluginEditBinding PluginEdit, int fieldId) {
        // Only _all marks the plugin edit dirty. Other changes return false.
        if (fieldId == WidgetStates._all) {
            synchronized(this) {
                // Example: after invalidateAll the mask is 0x4; a plugin edit change makes it 0x5,
                // and a later title bar change makes it 0x7.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        // Only _all marks the title bar dirty.
        if (fieldId == WidgetStates._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change that arrives while the nested
            // bindings execute sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Title bar first, then plugin edit; each one runs its own pending bindings immediately.
        executeBindingsOn(titleBar);
        executeBindingsOn(pluginEdit);
    }
    /* flag mapping
        flag 0 (0x1L): pluginEdit
        flag 1 (0x2L): titleBar
        flag 2 (0x4L): null
    flag mapping end*/
}
