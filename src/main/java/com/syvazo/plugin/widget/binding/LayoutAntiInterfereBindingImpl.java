/*
 * Data binding wiring for the anti-interfere screen. The static tables tell mapBindings where each
 * view sits. The constructor hands those views to the base class and marks everything dirty, and
 * executeBindings then consumes the dirty flags and rebinds the included title bar. Dirty flags
 * are read and written only under the binding's own lock, while calls into the title bar run
 * outside it.
 */
package com.syvazo.plugin.widget.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.WidgetStates;
import com.syvazo.plugin.widget.customview.IOSSwitch;
import com.syvazo.plugin.widget.customview.LocalTextView;

/**
 * Concrete binding for layout_anti_interfere. It declares no variables, so its only changing part
 * is the included title bar.
 */
public class LayoutAntiInterfereBindingImpl extends LayoutAntiInterfereBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The layout's root, bindings slot 0.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 sets every bit, so the binding is dirty even before the constructor calls invalidateAll;
     * the bit meanings are listed at the end of the class.
     */
    private long mDirtyFlags = -1L;

    static {
        // Six slots: 0 is the root, 1 is the included title bar, and 2 to 5 are views found by id.
        // The 6 passed to mapBindings and the indices read in the constructor must agree with
        // this.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"smart_common_title_bar"}, new int[] {1},
                new int[] {R.layout.smart_common_title_bar});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot the constructor casts: description 2, switch 3, tip 4, content
        // 5.
        sViewsWithIds.put(R.id.tv_descripe, 2);
        sViewsWithIds.put(R.id.switch_open, 3);
        sViewsWithIds.put(R.id.tv_tip, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
    }

    public LayoutAntiInterfereBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the six slots in the order the tables
        // above give.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutAntiInterfereBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the title bar, handled as local field 0 in onFieldChange.
        super(bindingComponent, root, 1
                , (TitleBarBinding) bindings[1]
                , (IOSSwitch) bindings[3]
                , (EditText) bindings[5]
                , (LocalTextView) bindings[2]
                , (LocalTextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag on the root before setRootTag attaches this binding to the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass of executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is this binding's own flag. The title bar flag 0x1 is set only through
            // onChangeTitleBar, and the title bar is invalidated on its own below.
            mDirtyFlags = 0x2L;
        }
        // The title bar's own flags are not part of mDirtyFlags, so it has to be invalidated
        // separately to rebind too.
        titleBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included title bar's own pending state counts as pending here too.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id is accepted, the value is dropped, and true is
     * returned whatever is passed.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included title bar gets the same owner, so its observations follow the same
        // lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local field 0 is the title bar registered by the super call; any other id is reported as
        // unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        // Only a _all change marks the title bar dirty. Any other change is ignored and
        // reported as unhandled.
        if (fieldId == WidgetStates._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied out only so they can be cleared under the lock; no step below tests
        // them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are cleared under the lock, so a change that arrives during this pass is kept
            // for the next one.
            mDirtyFlags = 0;
        }
        // The title bar is rebound on every pass, whichever flags were set.
        executeBindingsOn(titleBar);
    }
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
