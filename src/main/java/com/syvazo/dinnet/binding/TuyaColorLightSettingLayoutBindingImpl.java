/*
 * Binds the color light settings layout. Nine views found by id (title bar, back and right icons,
 * title, tab layout, view pager, offline layout, preview image and status text) go to the parent
 * binding, and the root RelativeLayout is kept here. It declares no variables and observes
 * nothing, so its bind pass only clears the dirty flag.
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
import com.syvazo.ui.MainFragmentViewPager;
import com.syvazo.ui.MyTabLayout;

/**
 * Extends TuyaColorLightSettingBinding, whose constructor fixes the order of the nine views.
 */
public class TuyaColorLightSettingLayoutBindingImpl extends TuyaColorLightSettingBinding  {

    /**
     * No included layouts in this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 9 hold the ids and slot 0 is the root, hence 10 slots in mapBindings.
        // Changing a slot needs the matching cast in the constructor changed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.setting_back, 2);
        sViewsWithIds.put(R.id.tuya_title, 3);
        sViewsWithIds.put(R.id.common_bar_right, 4);
        sViewsWithIds.put(R.id.setting_tab, 5);
        sViewsWithIds.put(R.id.settting_viewpager, 6);
        sViewsWithIds.put(R.id.layout_offline, 7);
        sViewsWithIds.put(R.id.tuya_light_preview, 8);
        sViewsWithIds.put(R.id.tuya_light_status, 9);
    }
    // views
    private final RelativeLayout mRootLayout;

    public TuyaColorLightSettingLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root in 0 and the nine ids in 1 to 9. The private constructor then casts
        // each slot to the type the parent constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Slot-to-parameter example: the first parameter takes slot 4 (common_bar_right) and the last
     * takes slot 3 (tuya_title). A view that does not match its cast throws ClassCastException
     * when the layout is bound.
     */
    private TuyaColorLightSettingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order. commonBarRight is slot 4 and tuyaTitle slot 3.
        // Nothing is observed, so the local field count is 0.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[7]
            , (ImageView) bindings[2]
            , (MyTabLayout) bindings[5]
            , (MainFragmentViewPager) bindings[6]
            , (RelativeLayout) bindings[1]
            , (ImageView) bindings[8]
            , (LocalTextView) bindings[9]
            , (LocalTextView) bindings[3]
            );
        // The root is held only here; the parent gets the nine inner views.
        this.mRootLayout = (RelativeLayout) bindings[0];
        // The root tag is cleared. setRootTag then maps the view to this binding for bind(view).
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Marks all dirty so the first rebind executes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, so this marks everything dirty.
                mDirtyFlags = 0x1L;
        }
        // Schedules the first bind pass, which will only reset the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from construction until the first executeBindings, because the flag starts
            // as all ones and invalidateAll leaves 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Accepts every id with true and stores nothing, since the layout has no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty, so no field change is handled and the result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are taken and reset under the lock used by invalidateAll and hasPendingBindings.
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy is never read; resetting the flag to 0 is the whole effect of this method.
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
