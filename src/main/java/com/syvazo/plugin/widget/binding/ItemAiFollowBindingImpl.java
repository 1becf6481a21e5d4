/*
 * Concrete binding for the item_ai_follow row. mapBindings fills five slots: the root LinearLayout
 * in slot 0, then the icon, the two texts and the button in slots 1 to 4, and the constructor
 * reorders these into the base-class argument list. Only the item click listener reaches a view:
 * its setter raises dirty bit 0x1 and requests a rebind, and executeBindings applies it to the
 * root through a reused ClickListenerHolder when bit 0x1 or the refresh bit 0x8 is set. The model
 * and child listener setters just store their values.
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

public class ItemAiFollowBindingImpl extends ItemAiFollowBinding{

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Slot numbers index the array from mapBindings; the button gets slot 4 even though it is
        // the first view argument of the base constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.icon, 1);
        viewsWithIds.put(R.id.tv_arm_status, 2);
        viewsWithIds.put(R.id.tv_item_count, 3);
        viewsWithIds.put(R.id.btn, 4);
    }

    // views
    private final LinearLayout rootLayout;

    private ClickListenerHolder clickHandler;

    private long mDirtyFlags = -1L;


    public ItemAiFollowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private ItemAiFollowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor (btn, icon, status, count), so slot 4 comes
        // first; swapping slots would put views into the wrong fields or fail the cast.
        super(bindingComponent, root, 0, (ImageView) bindings[4]
                , (ImageView) bindings[1]
                , (LocalTextView) bindings[2]
                , (LocalTextView) bindings[3]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the refresh bit 0x8, which together with the listener bit 0x1 forms the
            // 0x9 mask checked in executeBindings.
            mDirtyFlags = 0x8L;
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
        } else if (WidgetStates.model == variableId) {
            setModel(variable);
        } else if (WidgetStates.childClick == variableId) {
            setChildClick((OnClickListener) variable);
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
        super.requestRebind();
    }
    @Override
    public void setModel(Object Model) {
        // Stores the value without setting a dirty bit or requesting a rebind, so a new model
        // shows on no view by itself.
        this.model = Model;
    }
    @Override
    public void setChildClick(OnClickListener ChildClick) {
        // Like setModel, this only stores the listener; nothing in this class attaches it to a
        // view.
        this.childClickListener = ChildClick;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener itemClickListener = this.itemClickListener;
        ClickListenerHolder iosViewComItemClickKtAndroidViewViewOnClickListener = null;

        // 0x9 = 0x8 | 0x1, so either a full refresh or a new item listener triggers the root
        // update; for example, flags 0x8 give 0x8 & 0x9 = 0x8.
        if ((dirtyFlags & 0x9L) != 0) {

            if (itemClickListener != null) {
                // read ItemClick::onClick
                if (clickHandler == null) {
                    clickHandler = new ClickListenerHolder();
                }
                // setValue returns the holder for a non-null listener, so the root gets the shared
                // forwarder rather than the caller's listener itself.
                iosViewComItemClickKtAndroidViewViewOnClickListener = clickHandler.setValue(itemClickListener);

            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // A null value here clears an earlier listener once the item listener has been reset
            // to null.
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
            // A null result lets the caller skip installing a forwarder with no target.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {

            // Reads the current field at click time, so a later setValue redirects clicks without
            // reinstalling the holder.
            this.listener.onClick(arg0);
        }

    }
}
