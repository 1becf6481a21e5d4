/*
 * Concrete binding for smart_loding_layout with no variables. It maps the root and two children,
 * hands all three to the base class and does no binding work beyond clearing its single dirty bit.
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

public class LoadingLayoutBindingImpl extends LoadingLayoutBinding{

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Only the image and the text need ids; the root takes slot 0 without one.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.loding_image, 1);
        viewsWithIds.put(R.id.loding_text, 2);
    }

    private long mDirtyFlags = -1L;


    public LoadingLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 3 sizes the array for the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private LoadingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 becomes the base class's lodingBackground field, so no separate root
        // field is kept here.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0]
                , (ImageView) bindings[1]
                , (LocalTextView) bindings[2]
        );

        // Clears the root's tag through the inherited field before setRootTag stores this binding
        // on the root.
        this.lodingBackground.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag, and it keeps hasPendingBindings true until the first
            // executeBindings.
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
