/*
 * Fills in the white mode setting binding. mapBindings fills an eight-slot array with the root
 * RelativeLayout at 0 and seven identified views at 1 to 7. The private constructor casts those
 * slots into the superclass parameters, clears the root tag, tags the root with this binding and
 * invalidates. One dirty flag under this object's lock is the only state, and executeBindings
 * resets it because nothing is bound.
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
import com.syvazo.ui.VerticalSeekBar;

public class TuyaWhiteModeSettingBindingImpl extends TuyaWhiteModeSettingBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot: R.id.img_up is 1 and the rest follow in order up to
     * R.id.text_btn_switch at 7.
     */
    private static final SparseIntArray viewsWithIds;
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.img_up, 1);
        viewsWithIds.put(R.id.img_down, 2);
        viewsWithIds.put(R.id.seekBar, 3);
        viewsWithIds.put(R.id.tv_seekBar_percent, 4);
        viewsWithIds.put(R.id.btn_tuya_switch, 5);
        viewsWithIds.put(R.id.img_btn_left, 6);
        viewsWithIds.put(R.id.text_btn_switch, 7);
    }

    public TuyaWhiteModeSettingBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // 8 slots: the root plus seven ids, with 7 as the largest index.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 8, includes, viewsWithIds));
    }
    private TuyaWhiteModeSettingBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // The casts follow parameter order: btnTuyaSwitch reads slot 5, imgUp slot 1 and
        // tvSeekBarPercent slot 4.
        super(_bindingComponent, _root, 0
            , (RelativeLayout) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (VerticalSeekBar) bindings[3]
            , (LocalTextView) bindings[7]
            , (TextView) bindings[4]);
        // The root is kept only here, since the superclass has no field for it.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier value with 1, then requestRebind schedules the pass that clears
            // it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the lock that invalidateAll and executeBindings hold while writing.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is reported as set without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered (count 0), so a field change never makes this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No variables are bound here; only the pending flags are cleared.
        long dirtyFlags;
        synchronized (this) {
            // Reading and resetting together means an invalidation during this pass is not lost;
            // the value read is not otherwise used.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
