/*
 * Binds the color mode settings layout by mapping nine child views by id into the parent binding's
 * view fields and keeping the root as its own field. The layout has no variables and no observed
 * fields, so the single dirty flag only records that a binding pass is still due. invalidateAll
 * sets the flag and asks for a rebind, hasPendingBindings reports it, and executeBindings clears
 * it under the same lock.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvazo.dinnet.R;
import com.syvazo.ui.ColorWheelView;
import com.syvazo.ui.LocalTextView;

public class TuyaColorModeSettingLayoutBindingImpl extends TuyaColorModeSettingBinding  {

    /**
     * This layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to the slot index where mapBindings stores the view it finds.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids map to slots 1 to 9 and slot 0 is the root, so 10 slots go to mapBindings. The
        // constructor's cast indexes must track these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.colorPickerView, 1);
        sViewsWithIds.put(R.id.tv_seekBar_percent, 2);
        sViewsWithIds.put(R.id.seekBar, 3);
        sViewsWithIds.put(R.id.btn_tuya_switch, 4);
        sViewsWithIds.put(R.id.img_btn_left, 5);
        sViewsWithIds.put(R.id.text_btn_switch, 6);
        sViewsWithIds.put(R.id.layout_offline, 7);
        sViewsWithIds.put(R.id.tuya_light_preview, 8);
        sViewsWithIds.put(R.id.tuya_light_status, 9);
    }
    // views
    private final RelativeLayout mRootLayout;

    /**
     * mapBindings walks the view tree once and returns an array of 10 objects indexed by the slots
     * above; the private constructor then only casts entries.
     */
    public TuyaColorModeSettingLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TuyaColorModeSettingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. btnTuyaSwitch is slot 4 and
        // tvSeekBarPercent slot 2. The local field count is 0.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[4]
            , (ColorWheelView) bindings[1]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[7]
            , (SeekBar) bindings[3]
            , (LocalTextView) bindings[6]
            , (ImageView) bindings[8]
            , (LocalTextView) bindings[9]
            , (TextView) bindings[2]
            );
        // Slot 0 holds the root view, so this cast requires the layout root to be a
        // RelativeLayout.
        this.mRootLayout = (RelativeLayout) bindings[0];
        // The root's plain tag is cleared, then setRootTag binds the view to this instance.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Starts fully dirty so the first rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Takes the instance lock that hasPendingBindings and executeBindings also take;
        // requestRebind runs after the lock is released, so scheduling never holds this object's
        // monitor.
        synchronized(this) {
                // 0x1 is the sole flag, so setting it marks everything dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value counts as pending, including the all-ones start value and 0x1 after
        // invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so nothing is stored for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 local fields, so no id reaches this switch and the result is
        // always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing share one lock with invalidateAll, so a later invalidation stays
        // pending.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
