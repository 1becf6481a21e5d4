/*
 * Concrete binding for item_ai_header with no variables and no bound expressions. The public
 * constructor runs mapBindings over the root into two slots: slot 0 is the root RelativeLayout and
 * slot 1 is the tv_tip view. Only the dirty flags change at runtime: invalidateAll sets bit 0x1,
 * and executeBindings copies the flags and clears them without touching a view. After the first
 * binding pass, hasPendingBindings reports false.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvazo.plugin.widget.R;

public class AiHeaderBindingImpl extends AiHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tv_tip goes to slot 1, which the private constructor casts to the headerText TextView.
        sViewsWithIds.put(R.id.tv_tip, 1);
    }
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1 (all bits set) so the binding reads as pending before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    public AiHeaderBindingImpl(DataBindingComponent bindingComponent, View v) {
        // 2 is the slot count: the root plus the single id-mapped view.
        this(bindingComponent, v, mapBindings(bindingComponent, v, 2, sIncludes, sViewsWithIds));
    }
    private AiHeaderBindingImpl(DataBindingComponent bindingComponent, View v, Object[] objs) {
        super(bindingComponent, v, 0, (TextView) objs[1]
            );
        this.rootLayout = (RelativeLayout) objs[0];
        // Clears the root's layout tag before setRootTag stores this binding on the view.
        this.rootLayout.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and stores nothing, because the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset under the lock; with nothing to bind, the reset is the
        // whole pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
