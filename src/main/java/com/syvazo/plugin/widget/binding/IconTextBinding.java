/*
 * Binds a LinearLayout row that holds an icon and a text view, exposes both children through the
 * base class and wires one variable, the item click listener, to the row. setItemClick stores the
 * listener, sets dirty bit 0x1, notifies observers and requests a rebind. executeBindings later
 * copies the flags; if bit 0x1 or the invalidateAll bit 0x2 is set, it hands the listener to a
 * reused ClickListenerHolder and installs that holder on the root. A null listener yields a null
 * holder, which removes the root's click listener.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.WidgetStates;
import com.syvazo.plugin.widget.customview.LocalTextView;

public class IconTextBinding extends ItemBaseBinding{

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Maps each child id to its slot in the array from mapBindings: the icon to 1 and the text
        // to 2, while slot 0 is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ivIcon, 1);
        viewsWithIds.put(R.id.tvText, 2);
    }

    // views
    private final LinearLayout rootLayout;

    private ClickListenerHolder clickHandler;

    private long mDirtyFlags = -1L;


    public IconTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private IconTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 are cast to the icon and text types the base class expects; a layout with
        // other view types there fails with ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (LocalTextView) bindings[2]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is the full-refresh flag; it falls inside the 0x3 mask of executeBindings,
            // so a refresh reapplies the click listener.
            mDirtyFlags = 2L;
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
        if (WidgetStates.itemClick == variableId) {
            setItemClick((OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemClick(OnClickListener ItemClick) {
        this.itemClickListener = ItemClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(WidgetStates.itemClick);
        // Dirty bit 0x1 alone passes the 0x3 mask (0x1 & 0x3 = 0x1), so the next pass reinstalls
        // the listener.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener itemClick = this.itemClickListener;
        ClickListenerHolder iosViewComItemClickKtAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers the listener bit 0x1 and the refresh bit 0x2; with flags at 0 nothing is
        // touched.
        if ((dirtyFlags & 0x3L) != 0) {

            if (itemClick != null) {
                // read ItemClick::onClick
                if (clickHandler == null) {
                    // Created once and kept, so later passes reuse the same holder instead of
                    // allocating a new forwarder.
                    clickHandler = new ClickListenerHolder();
                }
                iosViewComItemClickKtAndroidViewViewOnClickListener = clickHandler.setValue(itemClick);

            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Called with null when no listener is set, which clears any earlier listener on the
            // root.
            this.rootLayout.setOnClickListener(iosViewComItemClickKtAndroidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    // Reusable listener that forwards clicks to the current item click listener.
    public static class ClickListenerHolder
            implements OnClickListener {

        private OnClickListener listener;

        public ClickListenerHolder setValue(OnClickListener listener) {
            this.listener = listener;
            // Returns null for a null listener, so the caller installs nothing rather than a
            // forwarder with no target.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {

            // Forwards to whatever listener the latest setValue stored, so the installed holder
            // follows later changes.
            listener.onClick(arg0);
        }

    }
}
