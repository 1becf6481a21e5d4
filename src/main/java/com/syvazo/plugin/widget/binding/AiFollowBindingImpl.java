/*
 * Builds the concrete binding for layout_ai_follow. A static table maps the included title bar and
 * two view ids to slots in the array that mapBindings fills, and the private constructor hands
 * those slots to the base class. A long of dirty bits, read and written under this object's
 * monitor, records pending work: invalidateAll sets bit 2, and a change of field _all on the title
 * bar sets bit 1. executeBindings clears the bits and then runs the title bar's own bindings. The
 * title bar also follows this binding's lifecycle owner, invalidation and pending check.
 */
package com.syvazo.plugin.widget.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.WidgetStates;
import com.syvazo.plugin.widget.customview.LocalTextView;

public class AiFollowBindingImpl extends AiFollowBinding {

    /**
     * Four slots: 0 is the root, 1 is the included title bar, 2 is tv_tip and 3 is rv, which
     * matches the count of 4 passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // The include sits inside the view in slot 0, and its binding, built from
        // smart_common_title_bar, is stored in slot 1.
        sIncludes.setIncludes(0, new String[]{"smart_common_title_bar"}, new int[]{1}, new int[]{R.layout.smart_common_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tip, 2);
        sViewsWithIds.put(R.id.rv, 3);
    }

    public AiFollowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AiFollowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because onFieldChange handles exactly one local field, id 0, the
        // title bar. The casts rely on the slot numbers set in the static block, so moving an id
        // there changes which view each field receives.
        super(bindingComponent, root, 1, (RecyclerView) bindings[3], (TitleBarBinding) bindings[1], (LocalTextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared, and then setRootTag stores this binding on root so that later
        // lookups from the view return this object.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 2, replacing the initial -1, so that the first binding pass has work
        // to do.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full refresh, and onChangeTitleBar adds bit 1, so the flags are
            // non-zero whenever work is pending.
            this.mDirtyFlags = 2L;
        }
        // The included binding keeps its own flags, so without this call its views would not
        // refresh along with this binding.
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
        // Even when this binding's own flags are 0, work still waiting in the title bar counts as
        // pending.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on to the included binding so that it observes with the same
        // lifecycle as this one.
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as set but stores nothing.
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
        // Only a change of field _all on the title bar marks this binding dirty; other fields
        // are ignored.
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
            // The flags are reset inside the lock, so a change that arrives during this pass sets
            // fresh bits and schedules another pass rather than being cleared unseen.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs the included title bar's pending bindings as part of this binding's pass.
        executeBindingsOn(this.titleBar);
    }
}
