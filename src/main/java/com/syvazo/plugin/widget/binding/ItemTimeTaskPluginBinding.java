/*
 * Concrete binding that extends ItemTimeTaskPluginEditBinding, filling its eleven view fields from
 * twelve mapped slots and attaching the itemClick listener to the root LinearLayout. The listener
 * enters through setVariable or setItemClick, which store it in the inherited field, set dirty bit
 * 1, notify the property change and request a rebind. executeBindings takes and clears the flags
 * under this object's lock. If bit 1 or bit 2 was set, it installs on the root either a reused
 * forwarding wrapper around the listener or null. No fields are observed, so onFieldChange never
 * reports a change.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.WidgetStates;
import com.syvazo.plugin.widget.customview.LocalTextView;

public class ItemTimeTaskPluginBinding extends ItemTimeTaskPluginEditBinding {

    /**
     * No included layouts, so mapBindings receives null for the include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Built lazily on the first pass with a non-null listener and reused afterwards; only the
     * listener it forwards to changes.
     */
    private OnClickListenerImpl mItemClickListener;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; the ids take slots 1 to 11 in the order listed, for a total of 12.
        sViewsWithIds.put(R.id.rl_plugin, 1);
        sViewsWithIds.put(R.id.tv_plugin, 2);
        sViewsWithIds.put(R.id.btn, 3);
        sViewsWithIds.put(R.id.rl_on, 4);
        sViewsWithIds.put(R.id.tv_on, 5);
        sViewsWithIds.put(R.id.btn_on, 6);
        sViewsWithIds.put(R.id.line_has_margin, 7);
        sViewsWithIds.put(R.id.line_no_margin, 8);
        sViewsWithIds.put(R.id.rl_off, 9);
        sViewsWithIds.put(R.id.tv_off, 10);
        sViewsWithIds.put(R.id.btn_off, 11);
    }

    public ItemTimeTaskPluginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ItemTimeTaskPluginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not the slots: btn is 3, btnOff 11,
        // btnOn 6, lineHasMargin 7, lineNoMargin 8, rlOff 9, rlOn 4, rlPlugin 1, tvOff 10, tvOn 5,
        // tvPlugin 2. localFieldCount 0 means nothing is observed.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[11], (ImageView) bindings[6], (LinearLayout) bindings[7], (LinearLayout) bindings[8], (RelativeLayout) bindings[9], (RelativeLayout) bindings[4], (RelativeLayout) bindings[1], (LocalTextView) bindings[10], (LocalTextView) bindings[5], (LocalTextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then attaches this binding to root so that
        // lookups from the view find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 2. The first pass therefore sees 2 & 3 = 2 and sets the
        // root listener, which is null if none has been given yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means "refresh everything"; setItemClick adds bit 1.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean isVariableSet = true;
        // Only the itemClick id is accepted; other ids return false and leave the state unchanged.
        if (WidgetStates.itemClick == variableId) {
            setItemClick((View.OnClickListener) variable);
        } else {
            isVariableSet = false;
        }
        return isVariableSet;
    }

    @Override
    public void setItemClick(View.OnClickListener itemClick) {
        // Stores the listener in the base class field so that getItemClick returns it right away,
        // even before the next binding pass applies it.
        this.itemClick = itemClick;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(WidgetStates.itemClick);
        // The listener reaches rootLayout only when the requested pass runs executeBindings.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        View.OnClickListener itemClick = this.itemClick;
        OnClickListenerImpl itemClickAndroidViewViewOnClickListener = null;
        // Example: with flags 1 from setItemClick, 1 & 3 = 1, so the listener is applied; with
        // flags 0, nothing on the root changes.
        long itemClickChanged = dirtyFlags & 3;
        // A null listener skips wrapping, leaving the local null, so the root's listener is
        // removed.
        if (itemClickChanged != 0 && itemClick != null) {
            if (this.mItemClickListener == null) {
                itemClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                this.mItemClickListener = itemClickAndroidViewViewOnClickListener;
            } else {
                itemClickAndroidViewViewOnClickListener = this.mItemClickListener;
            }
            // setValue hands back the same wrapper because the value is non-null here.
            itemClickAndroidViewViewOnClickListener = itemClickAndroidViewViewOnClickListener.setValue(itemClick);
        }
        if (itemClickChanged != 0) {
            // Taps anywhere on the root LinearLayout go to the listener, through the wrapper.
            this.rootLayout.setOnClickListener(itemClickAndroidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private View.OnClickListener mClickListener;

        /**
         * Stores the value and returns null when it is null, so the caller installs no wrapper
         * around a missing listener.
         */
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.mClickListener = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            // Assumes mClickListener is non-null, which holds whenever this wrapper is the one
            // installed on the root.
            this.mClickListener.onClick(arg0);
        }
    }
}
