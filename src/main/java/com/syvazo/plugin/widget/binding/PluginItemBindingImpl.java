/*
 * Concrete binding for item_plugin with three slots: the root LinearLayout at 0, the icon at 1 and
 * the name text at 2. It has no variables and no bound expressions. The dirty flags only record
 * whether the first binding pass has run: the constructor's invalidateAll sets bit 0x1, and
 * executeBindings clears it. After that pass, hasPendingBindings reports false.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.LocalTextView;

public class PluginItemBindingImpl extends PluginItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The ids fill slots 1 and 2; slot 0 is the root.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
    }
    private final LinearLayout rootLayout;
    /**
     * Begins at -1, so the binding counts as pending even before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public PluginItemBindingImpl(DataBindingComponent bindingComponent, View v) {
        // 3 is the slot count: the root plus two id-mapped views.
        this(bindingComponent, v, mapBindings(bindingComponent, v, 3, sIncludes, sViewsWithIds));
    }
    private PluginItemBindingImpl(DataBindingComponent bindingComponent, View v, Object[] objs) {
        super(bindingComponent, v, 0, (ImageView) objs[1]
            , (LocalTextView) objs[2]
            );
        this.rootLayout = (LinearLayout) objs[0];
        // Clears the root's layout tag before setRootTag attaches this binding to the view.
        this.rootLayout.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single bit stands for a full rebind, since there are no variables to track
            // separately.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any id without storing anything, because the layout has no variables.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock; there are no views to update.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
