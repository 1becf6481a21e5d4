/*
 * Builds the concrete binding for layout_ai_follow_plugin_edit_list, whose root is a
 * RelativeLayout. mapBindings fills a three-slot array from the static include and id tables, and
 * the constructor passes the list and the title bar to the base class. Pending work is tracked as
 * bits in a long under this object's lock: bit 2 comes from invalidateAll and bit 1 from a change
 * of field _all on the title bar. executeBindings clears the bits and runs the title bar's
 * bindings. Lifecycle owner, invalidation and pending checks are also forwarded to the title bar.
 */
package com.syvazo.plugin.widget.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.WidgetStates;

public class AiFollowPluginEditListBindingImpl extends AiFollowPluginEditListBinding {

    /**
     * Slot 0 is the root, slot 1 is the included title bar and slot 2 is rv; the same count of 3
     * is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // The include sits inside slot 0, and its binding, built from smart_common_title_bar, goes
        // into slot 1.
        sIncludes.setIncludes(0, new String[]{"smart_common_title_bar"}, new int[]{1}, new int[]{R.layout.smart_common_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv, 2);
    }

    public AiFollowPluginEditListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AiFollowPluginEditListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, stands for the title bar in onFieldChange. Slots 2 and 1 must
        // agree with the static tables for the casts to hold.
        super(bindingComponent, root, 1, (RecyclerView) bindings[2], (TitleBarBinding) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The tag on the root is cleared, and setRootTag then stores this binding on root so that
        // lookups from the view find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 2 so that the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // The title bar has its own dirty state and must be invalidated as well for its views to
        // refresh.
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Work waiting in the included binding also counts as pending, even when this binding's
        // flags are 0.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included binding observing with the same lifecycle owner as this one.
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing a value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitleBar(TitleBarBinding TitleBarBinding, int fieldId) {
        // Only field _all of the title bar sets the dirty bit.
        if (fieldId == WidgetStates._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reading and clearing the flags together under the lock means a change made during
            // the pass sets new bits and triggers another pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Executes the title bar's pending bindings within this pass.
        executeBindingsOn(this.titleBar);
    }
}
