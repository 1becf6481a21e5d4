/*
 * Concrete binding for timer_picker2, which binds no variables of its own but includes a title-bar
 * layout. mapBindings fills an eleven-slot array using the include table and the id map. The
 * private constructor casts the slots into the parent's fields. Invalidation, pending checks,
 * lifecycle owner and rebinds are all forwarded to the nested title-bar binding. Field changes
 * reported for that child set bit 0 of the dirty flags.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvazo.dinnet.R;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.WheelView;

public class TimerPicker2BindingImpl extends TimerPicker2Binding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots hold the root plus ten children. The include is declared on parent slot 0,
        // the root, and its binding lands in slot 1 using the common_title_bar layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar"},
            new int[] {1},
            new int[] {com.syvazo.dinnet.R.layout.common_title_bar});
        sViewsWithIds = new SparseIntArray();
        // The ids fill slots 2 to 10 after the include's slot 1, which makes 11 entries with the
        // root at 0.
        sViewsWithIds.put(R.id.ll_picker, 2);
        sViewsWithIds.put(R.id.timer_picker_min, 3);
        sViewsWithIds.put(R.id.timer_picker_seconds, 4);
        sViewsWithIds.put(R.id.line_device_arm_disarm_sound_top, 5);
        sViewsWithIds.put(R.id.tv_device_arm_disarm_sound, 6);
        sViewsWithIds.put(R.id.rl_device_arm_disarm_sound, 7);
        sViewsWithIds.put(R.id.switch_device_arm_disarm_sound, 8);
        sViewsWithIds.put(R.id.line_device_arm_disarm_sound_bottom, 9);
        sViewsWithIds.put(R.id.timer_picker_save, 10);
    }
    // views
    private final RelativeLayout mRootLayout;

    public TimerPicker2BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TimerPicker2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the title bar, as case 0 in onFieldChange shows. The
        // casts pick slots out of order (for example, slot 9 before slot 5), so they must match
        // the tables above.
        super(bindingComponent, root, 1
            , (CommonTitleBarBinding) bindings[1]
            , (View) bindings[9]
            , (View) bindings[5]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[7]
            , (IOSSwitch) bindings[8]
            , (WheelView) bindings[3]
            , (LocalCustomButton) bindings[10]
            , (WheelView) bindings[4]
            , (LocalTextView) bindings[6]
            );
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2L) marks a full refresh and bit 0 is kept for title-bar changes. The
                // child is invalidated as well, so both rebind.
                mDirtyFlags = 0x2L;
        }
        commonTitleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar counts as pending here, so a caller that checks
        // only the parent still sees the child's state.
        if (commonTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included title bar the same lifecycle owner as this binding.
        commonTitleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCommonTitleBar((CommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the library's id for "all properties". It sets bit 0 and returns true so a
     * rebind is scheduled; any other field id is ignored and returns false.
     */
    private boolean onChangeCommonTitleBar(CommonTitleBarBinding CommonTitleBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After the flags are cleared, executeBindingsOn runs the title bar's pending bindings;
        // this binding has no views of its own to update.
        executeBindingsOn(commonTitleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): commonTitleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
