/*
 * Concrete binding for the item_ai_follow_plugin layout with no variables. It maps the
 * RelativeLayout root and three children, passes the children to the base class and otherwise does
 * no binding work. invalidateAll sets the one dirty bit and executeBindings just clears it, so
 * hasPendingBindings is true from construction until the first pass.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.LocalTextView;

public class ItemAiFollowPluginBindingImpl extends ItemAiFollowPluginBinding{

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Slot 2 is the plugin text and slot 3 the on text, the reverse of the base constructor's
        // order of onText then pluginText.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.icon, 1);
        viewsWithIds.put(R.id.tv_plugin, 2);
        viewsWithIds.put(R.id.tv_on, 3);
    }

    // views
    private final RelativeLayout rootLayout;

    /**
     * All bits stay set until the constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;


    public ItemAiFollowPluginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 4 covers the root in slot 0 plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private ItemAiFollowPluginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes to onText and slot 2 to pluginText to match the parameter order; swapping
        // them would mix up the two texts.
        super(bindingComponent, root, 0, (ImageView) bindings[1]
                , (LocalTextView) bindings[3]
                , (LocalTextView) bindings[2]
        );

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag, and it keeps hasPendingBindings true until executeBindings
            // clears it.
            mDirtyFlags = 0x1L;
        }

        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
