/*
 * Concrete binding for the plug row, which applies the click listener to the row's root
 * LinearLayout. Setting the listener sets a dirty bit and requests a rebind. executeBindings later
 * takes and clears the dirty bits under the instance lock. If either bit is set, it installs a
 * shared ItemClickWrapper holding the listener, or null to clear it. The dirty bits are the only
 * state shared between the setter and the binding pass, and every read and write of them happens
 * inside synchronized blocks.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class ItemDeviceSettingPlugBindingImpl extends ItemDeviceSettingPlugBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view with an id to its slot in the bindings array. Slot 0 is the root,
        // so mapBindings is asked for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_management_plug_name, 1);
        sViewsWithIds.put(R.id.device_management_plug_number, 2);
        sViewsWithIds.put(R.id.device_management_smart_nor, 3);
    }
    // views
    private final LinearLayout rootLayout;
    // listeners
    private ItemClickWrapper itemClickListener;

    public ItemDeviceSettingPlugBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemDeviceSettingPlugBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LocalTextView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the first pass sets the root's click state even if
        // setItemClick is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind, and the 0x3 mask in executeBindings handles it
                // like a listener change.
                mDirtyFlags = 0x2L;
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
        // Variable id 1 is itemClick, the same id passed to notifyPropertyChanged. Any other id
        // returns false, so the caller can see the variable was not handled.
        if (1 == variableId) {
            setItemClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemClick(View.OnClickListener ItemClick) {
        this.itemClick = ItemClick;
        synchronized(this) {
            // Bit 0x1 marks the listener as changed. It is set under the lock because
            // executeBindings reads and clears the flags under the same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared under the lock, a setter that runs during this pass
            // sets a fresh bit and requests another rebind, so its change is still applied.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        View.OnClickListener itemClick = this.itemClick;
        ItemClickWrapper itemClickItemClickWrapper = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (itemClick != null) {
                    // read ItemClick::setValue
                    itemClickItemClickWrapper = (((itemClickListener == null) ? (itemClickListener = new ItemClickWrapper()) : itemClickListener).setValue(itemClick));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null listener the wrapper reference stays null, so the root's click listener
            // is removed.
            this.rootLayout.setOnClickListener(itemClickItemClickWrapper);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Listener Stub Implementations
    public static class ItemClickWrapper implements View.OnClickListener {
        private View.OnClickListener value;
        public ItemClickWrapper setValue(View.OnClickListener value) {
            this.value = value;
            // Returning null for a null value lets the result go straight to setOnClickListener to
            // clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemClick
        flag 1 (0x2L): null
    flag mapping end*/
}
