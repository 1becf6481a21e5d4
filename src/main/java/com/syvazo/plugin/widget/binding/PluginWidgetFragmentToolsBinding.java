/*
 * Ties the tools screen layout, a RecyclerView under an included title bar, to its typed fields.
 * Construction maps views into a 3-slot array, passes the RecyclerView and title-bar binding to
 * the parent, tags the root and marks everything dirty. Dirty bits are guarded by the instance
 * lock, with 0x1 for a title-bar change and 0x2 for a full invalidation. executeBindings clears
 * them and runs the title bar's pending bindings.
 */
package com.syvazo.plugin.widget.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.WidgetStates;

public class PluginWidgetFragmentToolsBinding extends ToolsLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        // The 3 slots are: slot 0 for the root, slot 1 for the title bar binding and slot 2 for
        // the rv RecyclerView.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0,
                new String[]{"smart_common_title_bar"},
                new int[]{1},
                new int[]{R.layout.smart_common_title_bar});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rv, 2);
    }

    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces this with 0x2.
     */
    private long dirtyFlags = -1;

    public PluginWidgetFragmentToolsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private PluginWidgetFragmentToolsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, the title bar at id 0. Slot 2 becomes rv and
        // slot 1 becomes titleBar.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[2]
                , (TitleBarBinding) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag, which mapping has already read, before setRootTag records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so that rv and titleBar are set before the first rebind is requested.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces any pending 0x1, because a full pass covers the title bar.
            dirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // Reads and clears the flags under the lock, so a change arriving during the pass is kept
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Runs the title bar's pending bindings within this pass.
        executeBindingsOn(titleBar);
    }
}
