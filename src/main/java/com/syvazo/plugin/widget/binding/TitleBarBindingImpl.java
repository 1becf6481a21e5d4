/*
 * Concrete binding for the smart_common_title_bar layout with no variables. It maps the
 * RelativeLayout root and three children, passes the children to the base class in its parameter
 * order and registers itself on the root. invalidateAll sets the single dirty bit and
 * executeBindings only clears it, so no view is changed by this class.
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

public class TitleBarBindingImpl extends TitleBarBinding{

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Back gets slot 1, title slot 2 and right slot 3, while slot 0 is left for the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.smart_common_bar_back, 1);
        viewsWithIds.put(R.id.smart_common_bar_title, 2);
        viewsWithIds.put(R.id.smart_common_bar_right, 3);
    }

    // views
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;


    public TitleBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 4 covers the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private TitleBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, the right image, goes before slot 2, the title, to match the base order of back,
        // right, title; swapping them would fail the ImageView cast.
        super(bindingComponent, root, 0, (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (LocalTextView) bindings[2]
        );

        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag after mapBindings has used it, before setRootTag stores this
        // binding on the root.
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag, and it keeps hasPendingBindings true until executeBindings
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
