/*
 * Binds one member row. mapBindings finds the root and four views with ids; the four go to the
 * parent and the root is kept here. The only variable is itemClick: setting it sets bit 0x1,
 * notifies property 1 and requests a rebind. executeBindings later puts the listener on the root
 * through a single reused ItemClickWrapper. Dirty bits are read and written under the instance
 * lock, so setters and the bind pass can run on different threads.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

/**
 * The view fields and itemClick are inherited from ItemDeviceSettingMemberManageBinding. This
 * class only binds the root's click listener.
 */
public class ItemDeviceSettingMemberManageBindingImpl extends ItemDeviceSettingMemberManageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the bindings array. Slot 0 is the root, so mapBindings is
        // asked for 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_management_plug_name, 1);
        sViewsWithIds.put(R.id.rl, 2);
        sViewsWithIds.put(R.id.device_management_plug_number, 3);
        sViewsWithIds.put(R.id.device_management_smart_nor, 4);
    }
    // views
    private final LinearLayout rootLayout;
    // listeners
    private ItemClickWrapper itemClickListener;

    public ItemDeviceSettingMemberManageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids. The private constructor casts each slot to the
        // type its parameter expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDeviceSettingMemberManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order: name 1, number 3,
        // image 4, frame 2.
        super(bindingComponent, root, 0
            , (LocalTextView) bindings[1]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (FrameLayout) bindings[2]
            );
        // Kept here rather than in the parent because it is the view that receives the click
        // listener.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so a later bind on the same view returns this instance.
        setRootTag(root);
        // The first bind runs with 0x2 set, so it installs the listener, or clears it while
        // itemClick is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone makes the next executeBindings treat
                // everything as changed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The all-ones start value and the 0x2 from invalidateAll both count as pending until
            // executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is itemClick, the same id passed to notifyPropertyChanged. Any other id returns
        // false to show it was not taken.
        if (1 == variableId) {
            setItemClick((View.OnClickListener) variable);
        }
        else {
            // An unknown id leaves the binding unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Unlike ItemBinding1BindingImpl, this setter marks the binding dirty and requests a rebind,
     * so a new listener reaches the root on the next bind pass.
     */
    @Override
    public void setItemClick(View.OnClickListener ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            // Marks itemClick dirty. Views change only in executeBindings, after requestRebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock. A setter that runs during binding sets its bit again
            // and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        View.OnClickListener itemClick = this.mItemClick;
        // Stays null unless itemClick is non-null, and that decides whether the root gets a
        // listener or loses the one it had.
        ItemClickWrapper itemClickItemClickWrapper = null;

        // Either the itemClick bit or the full-rebind bit refreshes the listener.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no itemClick the wrapper stays null, so the root's listener is removed.
                if (itemClick != null) {
                    // read ItemClick::setValue
                    itemClickItemClickWrapper = (((itemClickListener == null) ? (itemClickListener = new ItemClickWrapper()) : itemClickListener).setValue(itemClick));
                }
        }
        // For example, after setItemClick(null) the flags are 0x1, the wrapper stays null and the
        // root gets setOnClickListener(null).
        if ((dirtyFlags & 0x3L) != 0) {

            this.rootLayout.setOnClickListener(itemClickItemClickWrapper);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so field changes never dirty this binding.
        return false;
    }

    // Listener Stub Implementations
    public static class ItemClickWrapper implements View.OnClickListener {
        /**
         * The listener that clicks are passed to. Each rebind with a non-null itemClick replaces
         * it.
         */
        private View.OnClickListener value;
        /**
         * One wrapper is created and reused on every rebind. A null listener returns null instead
         * of the wrapper.
         */
        public ItemClickWrapper setValue(View.OnClickListener value) {
            this.value = value;
            // Returning null for a null value keeps the root from holding a wrapper that has
            // nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The wrapper is installed only after a non-null setValue, so value is set whenever
            // this runs.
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
