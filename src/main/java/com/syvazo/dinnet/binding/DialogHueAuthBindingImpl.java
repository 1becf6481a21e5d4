/*
 * Fills in the dialog_hue_auth binding. mapBindings walks the inflated tree into a five-slot
 * array: slot 0 is the root LinearLayout and slots 1 to 4 come from the id table. The private
 * constructor casts each slot into the matching superclass field, tags the root with this binding
 * and invalidates it. The single dirty flag, guarded by this object's lock, is the only state, and
 * executeBindings just clears it.
 */
package com.syvazo.dinnet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;

public class DialogHueAuthBindingImpl extends DialogHueAuthBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 0 is not listed here because mapBindings fills it with the root view.
     */
    private static final SparseIntArray viewsWithIds;
    /**
     * Initialised to -1 so that hasPendingBindings is true right after construction.
     */
    private long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_title, 1);
        viewsWithIds.put(R.id.iv_apng, 2);
        viewsWithIds.put(R.id.tv_content, 3);
        viewsWithIds.put(R.id.btn_ok, 4);
    }

    public DialogHueAuthBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // 5 is the slot count: the root plus four ids, with the largest index being 4.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 5, includes, viewsWithIds));
    }
    private DialogHueAuthBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order; for example btnOk
        // comes first but is read from slot 4, which holds R.id.btn_ok.
        super(_bindingComponent, _root, 0
            , (LocalCustomButton) bindings[4]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[0]
            , (LocalTextView) bindings[3]
            , (LocalTextView) bindings[1]);
        // The root is also the superclass field layoutRoot (slot 0), so no separate root field is
        // kept here.
        this.layoutRoot.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 1 instead of OR-ing it in, since this binding has only one dirty bit.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists and the result is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No variables are bound here; only the pending flags are cleared.
        long dirtyFlags;
        synchronized (this) {
            // The value read is not used further, because no expressions depend on it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
