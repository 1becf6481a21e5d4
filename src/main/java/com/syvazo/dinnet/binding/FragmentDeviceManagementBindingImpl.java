/*
 * Gives the concrete binding for the device management fragment layout. The id table maps five
 * view ids to slots 1 to 5, and slot 0 is the root RelativeLayout kept in a private field. The
 * private constructor casts those slots into the superclass constructor's parameters, then tags
 * the root and calls invalidateAll. The dirty flag is shared only by invalidateAll,
 * hasPendingBindings and executeBindings, each under this object's lock. Since no variables or
 * observables exist, a rebind just clears the flag.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class FragmentDeviceManagementBindingImpl extends FragmentDeviceManagementBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot; the table is built once in the static initialiser and shared
     * by all instances.
     */
    private static final SparseIntArray viewsWithIds;
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.device_settting_hint, 1);
        viewsWithIds.put(R.id.device_management_add_layout, 2);
        viewsWithIds.put(R.id.device_management_add_text, 3);
        viewsWithIds.put(R.id.rv, 4);
        viewsWithIds.put(R.id.device_management_add_downline, 5);
    }

    public FragmentDeviceManagementBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // 6 slots: the root at 0 plus the five ids at indexes 1 to 5.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 6, includes, viewsWithIds));
    }
    private FragmentDeviceManagementBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // The casts follow the superclass parameter order: the ImageView from slot 5
        // (R.id.device_management_add_downline) comes first, then the RelativeLayout from slot 2,
        // and so on.
        super(_bindingComponent, _root, 0
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[2]
            , (LocalTextView) bindings[3]
            , (LocalTextView) bindings[1]
            , (RecyclerView) bindings[4]);
        // The root has no superclass field, so it is kept here only so its tag can be reset.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any earlier flag value is overwritten with 1; requestRebind then schedules
            // executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that invalidateAll and executeBindings use when writing.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No variables are bound here; only the pending flags are cleared.
        long dirtyFlags;
        synchronized (this) {
            // The snapshot is taken and the field reset together, so an invalidation that arrives
            // during the pass stays pending.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
