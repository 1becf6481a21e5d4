/*
 * Ties the time-setting layout to its typed fields and keeps the included title bar's binding in
 * step with this one. The layout holds a TimePicker, repeat, label and task rows, and a delete
 * button. Construction maps every view into an 18-slot array, passes the slots to the parent
 * constructor, tags the root and marks everything dirty. Dirty bits are guarded by the instance
 * lock: 0x1 marks a title-bar change and 0x2 a full invalidation. executeBindings clears them and
 * runs the title bar's pending bindings.
 */
package com.syvazo.plugin.widget.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.WidgetStates;
import com.syvazo.plugin.widget.customview.ColorBlockView;
import com.syvazo.plugin.widget.customview.LocalCustomButton;
import com.syvazo.plugin.widget.customview.LocalTextView;

public class LayoutTimeTaskSetTimeBinding extends TimeTaskSetTimeBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        // Slot 0 is the root, slot 1 is the included title bar, and slots 2 to 17 come from
        // viewIdMap, which gives 18 in all.
        includedLayouts = new ViewDataBinding.IncludedLayouts(18);
        includedLayouts.setIncludes(0,
                new String[]{"smart_common_title_bar"},
                new int[]{1},
                new int[]{R.layout.smart_common_title_bar});
        // Ids go into slots in the order their views are listed here, from time_picker at 2 down
        // to btn_delete at 17.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.time_picker, 2);
        viewIdMap.put(R.id.rl_repeat, 3);
        viewIdMap.put(R.id.tv_repeat, 4);
        viewIdMap.put(R.id.tv_repeat_value, 5);
        viewIdMap.put(R.id.btn_repeat, 6);
        viewIdMap.put(R.id.rl_label, 7);
        viewIdMap.put(R.id.tv_label, 8);
        viewIdMap.put(R.id.color, 9);
        viewIdMap.put(R.id.tv_label_value, 10);
        viewIdMap.put(R.id.btn_label, 11);
        viewIdMap.put(R.id.rl_task, 12);
        viewIdMap.put(R.id.tv_task, 13);
        viewIdMap.put(R.id.img_star, 14);
        viewIdMap.put(R.id.tv_task_count, 15);
        viewIdMap.put(R.id.btn_task, 16);
        viewIdMap.put(R.id.btn_delete, 17);
    }

    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces this with 0x2.
     */
    private long dirtyFlags = -1;

    public LayoutTimeTaskSetTimeBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree once and returns the 18 slots used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includedLayouts, viewIdMap));
    }

    private LayoutTimeTaskSetTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, the title bar at id 0. Arguments follow the
        // parent's parameters, not slot order: for example, slot 17 (btn_delete) becomes
        // deleteButton, 9 (color) becomes colorBlock, and 3 (rl_repeat) becomes repeatRow. If two
        // same-typed slots were swapped, such as 4 and 5, repeatText and repeatValueText would
        // trade views silently.
        super(bindingComponent, root, 1
                , (LocalCustomButton) bindings[17]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[16]
                , (ColorBlockView) bindings[9]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[12]
                , (TitleBarBinding) bindings[1]
                , (TimePicker) bindings[2]
                , (LocalTextView) bindings[8]
                , (LocalTextView) bindings[10]
                , (LocalTextView) bindings[4]
                , (LocalTextView) bindings[5]
                , (LocalTextView) bindings[13]
                , (LocalTextView) bindings[15]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag, which mapping has already read, before setRootTag records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so that titleBar and all view fields are assigned before the first rebind is
        // requested.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces any pending 0x1, because a full pass also covers the title
            // bar.
            dirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if any dirty bit is set here or the title bar still has work.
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
        // Only a whole-title-bar change, marked by WidgetStates._all, sets 0x1 and returns true to
        // request a rebind. Other field ids return false.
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
        // Reads and clears the flags under the lock, so any change arriving during the pass is
        // recorded for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Runs the title bar's pending bindings within this pass.
        executeBindingsOn(titleBar);
    }
}
