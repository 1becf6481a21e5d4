/*
 * Concrete binding for smart_plugin_grid_item, which has no variables or observed fields. The
 * public constructor lets mapBindings walk the root view once into a six-slot array. The private
 * constructor then casts those slots into the parent's fields. The dirty-flag methods follow the
 * ViewDataBinding protocol, but executeBindings only reads and clears the flags, so a rebind
 * changes no view.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class SmartPluginGridItemBindingImpl extends SmartPluginGridItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the mapBindings array. Slot 0 holds the root, so the
        // ids take slots 1 to 5 and the array size passed below is 6.
        sViewsWithIds.put(R.id.main_section_icon, 1);
        sViewsWithIds.put(R.id.smart_plugin_edit, 2);
        sViewsWithIds.put(R.id.main_section_status, 3);
        sViewsWithIds.put(R.id.main_section_name, 4);
        sViewsWithIds.put(R.id.btn_color_change, 5);
    }
    // views
    private final RelativeLayout mRootLayout;

    public SmartPluginGridItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SmartPluginGridItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing is observed. Slot order differs from parameter order
        // (btnColorChange comes from slot 5, mainSectionIcon from slot 1), so these casts must
        // stay in step with the id map above.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (LocalTextView) bindings[3]
            , (ImageView) bindings[2]
            );
        this.mRootLayout = (RelativeLayout) bindings[0];
        // Clears the marker tag that mapBindings used on the root; setRootTag then tags the root
        // with this binding, so DataBindingUtil.getBinding on that view returns this instance.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag and stands for a full refresh; while it is set,
                // hasPendingBindings reports true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and reset under the same lock as invalidateAll, so a request
            // arriving during a rebind sets a fresh flag instead of being lost.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
