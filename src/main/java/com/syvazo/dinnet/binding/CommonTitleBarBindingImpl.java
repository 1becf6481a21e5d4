/*
 * Binds the common title bar layout to Java fields. The static id table sends two view ids to
 * slots 1 and 2 of the array that mapBindings fills, and slot 0 holds the root RelativeLayout. The
 * private constructor casts those slots into the superclass fields, then calls invalidateAll,
 * which sets the single dirty flag and schedules a rebind. executeBindings only resets that flag,
 * because no variables or observables are bound.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class CommonTitleBarBindingImpl extends CommonTitleBarBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Keys are view ids and values are indexes into the bindings array; mapBindings gets a size of
     * 3, one more than the largest index here.
     */
    private static final SparseIntArray viewsWithIds;
    /**
     * Starts at -1, all bits set, so the binding reports pending work even before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.common_bar_back, 1);
        viewsWithIds.put(R.id.common_bar_title, 2);
    }

    public CommonTitleBarBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, includes, viewsWithIds));
    }
    private CommonTitleBarBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root, 0
            , (ImageView) bindings[1]
            , (LocalTextView) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is reported as set and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change can mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No variables are bound here; only the pending flags are cleared.
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the same lock means a concurrent invalidateAll is either
            // seen in this pass or left set for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
