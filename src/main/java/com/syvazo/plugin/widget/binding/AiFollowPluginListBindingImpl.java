/*
 * Builds the concrete binding for layout_ai_follow_plugin_list, whose root is a RelativeLayout.
 * mapBindings fills six slots from the static tables, and the private constructor hands them to
 * the base class in the order it declares. Pending work lives in a long of dirty bits guarded by
 * this object's monitor: invalidateAll sets 2, and a change of field _all on the title bar ORs in
 * 1. executeBindings resets the bits and executes the title bar. The title bar follows this
 * binding for lifecycle owner, invalidation and pending checks.
 */
package com.syvazo.plugin.widget.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.WidgetStates;
import com.syvazo.plugin.widget.customview.LocalCustomButton;
import com.syvazo.plugin.widget.customview.LocalTextView;

public class AiFollowPluginListBindingImpl extends AiFollowPluginListBinding {

    /**
     * Slots: 0 root, 1 included title bar, 2 tv_descripe, 3 line, 4 rv, 5 btn_edit; the count of 6
     * matches mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // The include sits inside slot 0, and the title bar binding built from
        // smart_common_title_bar is stored in slot 1.
        sIncludes.setIncludes(0, new String[]{"smart_common_title_bar"}, new int[]{1}, new int[]{R.layout.smart_common_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_descripe, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.rv, 4);
        sViewsWithIds.put(R.id.btn_edit, 5);
    }

    public AiFollowPluginListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AiFollowPluginListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not the slot order: btnEdit comes from
        // slot 5, line from 3, rv from 4, the title bar from 1 and tvDescripe from 2. The single
        // local field is id 0, the title bar.
        super(bindingComponent, root, 1, (LocalCustomButton) bindings[5], (LinearLayout) bindings[3], (RecyclerView) bindings[4], (TitleBarBinding) bindings[1], (LocalTextView) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on root so that lookups from
        // that view resolve to this object.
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
        // The included binding must be invalidated as well, because it tracks its own dirty state.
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
        // Pending work in the title bar also counts, even when this binding's own flags are 0.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that the included binding observes with the same lifecycle.
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id as set without storing a value.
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
        // Only field _all on the title bar marks this binding dirty.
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
            // Swapping the flags to 0 under the lock lets any update made during the pass set
            // fresh bits and schedule another pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Executes the title bar's pending bindings within this pass.
        executeBindingsOn(this.titleBar);
    }
}
