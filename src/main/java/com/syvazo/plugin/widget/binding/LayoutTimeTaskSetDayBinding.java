/*
 * Ties the seven-row day-selection layout to its typed fields and keeps the included title bar's
 * binding in step with this one. Construction maps every view into a 23-slot array, passes the
 * slots to the parent constructor, tags the root and marks everything dirty. Dirty state is a bit
 * mask guarded by the instance lock: 0x1 records a title-bar change and 0x2 a full invalidation.
 * executeBindings clears the mask and then runs the title bar's pending bindings, the only binding
 * work shown here.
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
import com.syvazo.plugin.widget.customview.LocalTextView;

public class LayoutTimeTaskSetDayBinding extends TimeTaskSetDayBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        // Slot 0 is the root and slot 1 is the included title bar. Seven rows of three views each
        // fill slots 2 to 22, so 2 + 21 = 23 slots.
        includedLayouts = new ViewDataBinding.IncludedLayouts(23);
        includedLayouts.setIncludes(0,
                new String[]{"smart_common_title_bar"},
                new int[]{1},
                new int[]{R.layout.smart_common_title_bar});
        // Each row takes three consecutive slots in the order rl, tv_day, btn. Row n starts at
        // slot 3n - 1; for example, row 4 uses slots 11, 12 and 13.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rl_1, 2);
        viewIdMap.put(R.id.tv_day1, 3);
        viewIdMap.put(R.id.btn1, 4);
        viewIdMap.put(R.id.rl_2, 5);
        viewIdMap.put(R.id.tv_day2, 6);
        viewIdMap.put(R.id.btn2, 7);
        viewIdMap.put(R.id.rl_3, 8);
        viewIdMap.put(R.id.tv_day3, 9);
        viewIdMap.put(R.id.btn3, 10);
        viewIdMap.put(R.id.rl_4, 11);
        viewIdMap.put(R.id.tv_day4, 12);
        viewIdMap.put(R.id.btn4, 13);
        viewIdMap.put(R.id.rl_5, 14);
        viewIdMap.put(R.id.tv_day5, 15);
        viewIdMap.put(R.id.btn5, 16);
        viewIdMap.put(R.id.rl_6, 17);
        viewIdMap.put(R.id.tv_day6, 18);
        viewIdMap.put(R.id.btn6, 19);
        viewIdMap.put(R.id.rl_7, 20);
        viewIdMap.put(R.id.tv_day7, 21);
        viewIdMap.put(R.id.btn7, 22);
    }

    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces this with 0x2.
     */
    private long dirtyFlags = -1;

    public LayoutTimeTaskSetDayBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree once and fills the 23 slots that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, includedLayouts, viewIdMap));
    }

    private LayoutTimeTaskSetDayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, the title bar at id 0. The slots are grouped
        // by kind rather than by row: all seven buttons (4, 7, ..., 22), then the rows (2, 5, ...,
        // 20), then the title bar, then the labels (3, 6, ..., 21). If two same-typed slots were
        // swapped, the wrong day's view would be wired without any error.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.RelativeLayout) bindings[20]
                , (TitleBarBinding) bindings[1]
                , (LocalTextView) bindings[3]
                , (LocalTextView) bindings[6]
                , (LocalTextView) bindings[9]
                , (LocalTextView) bindings[12]
                , (LocalTextView) bindings[15]
                , (LocalTextView) bindings[18]
                , (LocalTextView) bindings[21]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag, which mapping has already read, before setRootTag records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so that titleBar and all view fields exist before the first rebind is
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
            // Reports pending work if any dirty bit is set here or the title bar still has work of
            // its own.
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
        // true to request a rebind. Other field ids return false.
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
        // The flags are swapped out under the lock, so a change that lands mid-pass is kept for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Runs the included title bar's pending bindings as part of this pass.
        executeBindingsOn(titleBar);
    }
}
