/*
 * Binds a layout whose only mapped view is its ConstraintLayout root, and accepts three variables:
 * an item click listener, a model and a child click listener. The public constructor maps the
 * inflated views. The private constructor takes the root from slot 0, registers this binding on it
 * and marks everything dirty. setVariable routes each WidgetStates id to a setter that only stores
 * the value, and executeBindings only takes and clears the dirty bits, so none of these variables
 * reaches a view.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;

import com.syvazo.plugin.widget.WidgetStates;

public class ConstraintItemBindingImpl extends ConstraintItemBaseBinding{

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = null;
    }

    // views
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports work until the constructor's
     * invalidateAll replaces it with a single flag.
     */
    private long mDirtyFlags = -1L;


    public ConstraintItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 1 sizes the array for the root alone, since viewsWithIds maps no ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }
    private ConstraintItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag after mapBindings has used it, before setRootTag stores this
        // binding on the root.
        this.rootLayout.setTag(null);

        setRootTag(root);

        // Marks everything dirty and requests the first rebind, so the initial pass runs without
        // any setter call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }

        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An unknown id returns false, so callers can tell the variable is not part of this
        // layout; a listener of the wrong type fails the cast with ClassCastException.
        if (WidgetStates.itemClick == variableId) {
            setItemClick((OnClickListener) variable);
        } else if (WidgetStates.model == variableId) {
            setModel(variable);
        } else if (WidgetStates.childClick == variableId) {
            setChildClick((OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemClick(OnClickListener itemClick) {
        this.mItemClick = itemClick;
    }

    @Override
    public void setModel(Object model) {
        this.mModel = model;
    }

    @Override
    public void setChildClick(OnClickListener childClick) {
        this.mChildClick = childClick;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock keeps hasPendingBindings false after
            // this pass until the next invalidation.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
