/*
 * Fills in the hue light control binding. mapBindings collects the root RelativeLayout at slot 0
 * and nine identified views at slots 1 to 9. The private constructor casts each slot into the
 * superclass parameter it belongs to, resets the root tag, tags the root with this binding and
 * invalidates. The only state is a dirty flag under this object's lock; executeBindings clears it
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
import com.syvazo.ui.MainFragmentViewPager;
import com.syvazo.ui.MyTabLayout;

public class FragmentHueLightControlBindingImpl extends FragmentHueLightControlBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * View id to slot index; for example R.id.title_bar goes to slot 1 and R.id.tuya_light_status
     * to slot 9.
     */
    private static final SparseIntArray viewsWithIds;
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title_bar, 1);
        viewsWithIds.put(R.id.setting_back, 2);
        viewsWithIds.put(R.id.tuya_title, 3);
        viewsWithIds.put(R.id.common_bar_right, 4);
        viewsWithIds.put(R.id.setting_tab, 5);
        viewsWithIds.put(R.id.settting_viewpager, 6);
        viewsWithIds.put(R.id.layout_offline, 7);
        viewsWithIds.put(R.id.tuya_light_preview, 8);
        viewsWithIds.put(R.id.tuya_light_status, 9);
    }

    public FragmentHueLightControlBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // 10 slots: the root plus nine ids, the largest index being 9.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 10, includes, viewsWithIds));
    }
    private FragmentHueLightControlBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // The casts follow parameter order: commonBarRight reads slot 4 (R.id.common_bar_right),
        // layoutOffline slot 7 and tuyaTitle slot 3.
        super(_bindingComponent, _root, 0
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[7]
            , (ImageView) bindings[2]
            , (MyTabLayout) bindings[5]
            , (MainFragmentViewPager) bindings[6]
            , (RelativeLayout) bindings[1]
            , (ImageView) bindings[8]
            , (LocalTextView) bindings[9]
            , (LocalTextView) bindings[3]);
        // The root has no superclass field; it is kept only so its tag can be cleared before
        // setRootTag.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flag with 1; the next executeBindings, scheduled by requestRebind,
            // resets it to 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that the writers use, so a partly finished update is never
        // seen.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is reported as set and none is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 means nothing is observed, so the result is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No variables are bound here; only the pending flags are cleared.
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and the reset happen together under the lock; the snapshot itself is
            // not used.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
