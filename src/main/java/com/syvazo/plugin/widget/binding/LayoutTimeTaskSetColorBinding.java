/*
 * Ties the color-selection layout to its typed view fields and keeps the included title bar's
 * binding in step with this one. Construction maps every view into a 17-slot array, hands the
 * slots to the parent constructor, tags the root and marks everything dirty. Dirty state is a bit
 * mask guarded by the instance lock: 0x1 records a title-bar change and 0x2 a full invalidation.
 * executeBindings clears the mask and then runs the title bar's own pending bindings, the only
 * binding work shown here.
 */
package com.syvazo.plugin.widget.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.WidgetStates;
import com.syvazo.plugin.widget.customview.ColorBlockView;
import com.syvazo.plugin.widget.customview.LocalTextView;

public class LayoutTimeTaskSetColorBinding extends TimeTaskSetColorBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        // Slot 0 is the root view and slot 1 holds the included title bar's binding. Slots 2 to 16
        // come from viewIdMap, which gives 17 in all.
        includedLayouts = new ViewDataBinding.IncludedLayouts(17);
        includedLayouts.setIncludes(0,
                new String[]{"smart_common_title_bar"},
                new int[]{1},
                new int[]{R.layout.smart_common_title_bar});
        // Maps each view id to the slot that mapBindings stores it in; for example, btn_sel_1 goes
        // to slot 6.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_label, 2);
        viewIdMap.put(R.id.btn_delete, 3);
        viewIdMap.put(R.id.tv_tip, 4);
        viewIdMap.put(R.id.color_1, 5);
        viewIdMap.put(R.id.btn_sel_1, 6);
        viewIdMap.put(R.id.color_4, 7);
        viewIdMap.put(R.id.btn_sel_4, 8);
        viewIdMap.put(R.id.color_2, 9);
        viewIdMap.put(R.id.btn_sel_2, 10);
        viewIdMap.put(R.id.color_5, 11);
        viewIdMap.put(R.id.btn_sel_5, 12);
        viewIdMap.put(R.id.color_3, 13);
        viewIdMap.put(R.id.btn_sel_3, 14);
        viewIdMap.put(R.id.color_6, 15);
        viewIdMap.put(R.id.btn_sel_6, 16);
    }

    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces this with 0x2.
     */
    private long dirtyFlags = -1;

    public LayoutTimeTaskSetColorBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree once and returns the 17 slots that the private
        // constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, viewIdMap));
    }

    private LayoutTimeTaskSetColorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, which is only the title bar at field id 0.
        // Slots are passed by id suffix rather than array order: ImageViews 3, 6, 10, 14, 8, 12,
        // 16 are btn_delete and then btn_sel_1 to btn_sel_6, and ColorBlockViews 5, 9, 13, 7, 11,
        // 15 are color_1 to color_6. If two slots of the same type were swapped, the wrong view
        // would be wired with no error.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[16]
                , (ColorBlockView) bindings[5]
                , (ColorBlockView) bindings[9]
                , (ColorBlockView) bindings[13]
                , (ColorBlockView) bindings[7]
                , (ColorBlockView) bindings[11]
                , (ColorBlockView) bindings[15]
                , (TitleBarBinding) bindings[1]
                , (android.widget.EditText) bindings[2]
                , (LocalTextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag, which mapping has already read, before setRootTag records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so that titleBar and every view field are assigned before the first rebind is
        // requested.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 rather than OR-ing it replaces any pending 0x1, because a full pass
            // covers the title bar as well.
            dirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if any dirty bit is set here or the included title bar still
            // has work of its own.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitleBarChange((TitleBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onTitleBarChange(TitleBarBinding TitleBarBinding, int fieldId) {
        // Only a change to the whole title bar, marked by WidgetStates._all, sets 0x1 and returns
        // true, which asks the framework for a rebind. Every other field id returns false.
        if (fieldId == WidgetStates._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Runs the title bar's pending bindings inside this pass rather than waiting for its own
        // schedule.
        executeBindingsOn(titleBar);
    }
}
