/*
 * Binds a layout that has no includes, exposing five views through the base class and routing taps
 * on its root RelativeLayout to a settable click listener. The itemClick variable flows in through
 * setVariable or setItemClick, which store it, set dirty bit 1 and request a rebind.
 * executeBindings then reads the flags under the object's lock and, if bit 1 or bit 2 is set, puts
 * the current listener on the root. The listener is wrapped in one reused OnClickListenerImpl,
 * which forwards clicks to whatever listener was last stored.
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
import com.syvazo.plugin.widget.customview.ColorBlockView;
import com.syvazo.plugin.widget.customview.LocalTextView;

public class ItemPluginBinding extends TimeTaskPluginBinding {

    /**
     * No included layouts, so mapBindings receives null for the include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created on the first binding pass that has a non-null listener, then reused; only its
     * delegate is replaced.
     */
    private OnClickListenerImpl mItemClickListener;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots: 0 root, 1 icon, 2 tv_plugin, 3 point, 4 btn, 5 line_horizontal, giving the count
        // of 6 passed to mapBindings.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.tv_plugin, 2);
        sViewsWithIds.put(R.id.point, 3);
        sViewsWithIds.put(R.id.btn, 4);
        sViewsWithIds.put(R.id.line_horizontal, 5);
    }

    public ItemPluginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemPluginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing here is observed, which is why onFieldChange always
        // returns false. The arguments follow the base constructor's order: slot 4 btn, 1 icon, 5
        // line_horizontal, 3 point, 2 tv_plugin.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[1], (LinearLayout) bindings[5], (ColorBlockView) bindings[3], (LocalTextView) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag, then setRootTag records this binding on root so that the view can
        // lead back to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 2. In the first pass, 2 & 3 = 2, so the root's listener is set even if
        // itemClick is still null, in which case a null listener is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only itemClick is handled; any other id returns false. A value that is not a
        // View.OnClickListener fails the cast.
        if (WidgetStates.itemClick == variableId) {
            setItemClick((View.OnClickListener) variable);
        } else {
            isVariableSet = false;
        }
        return isVariableSet;
    }

    @Override
    public void setItemClick(View.OnClickListener itemClick) {
        // The field is declared in the base class. Bit 1 then marks the listener as changed, so
        // executeBindings's mask of 3 picks it up.
        this.itemClick = itemClick;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(WidgetStates.itemClick);
        // Schedules a pass; the listener reaches the root only when executeBindings runs.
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
        // The mask 3 tests bit 1 (listener set) and bit 2 (full invalidation). After setItemClick
        // alone the flags are 1, so 1 & 3 = 1 and the listener is applied; with flags 0 the root
        // is left untouched.
        long itemClickChanged = dirtyFlags & 3;
        // When itemClick is null the wrapper stays null, so the root's click listener is cleared
        // rather than left forwarding to nothing.
        if (itemClickChanged != 0 && itemClick != null) {
            if (this.mItemClickListener == null) {
                itemClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                this.mItemClickListener = itemClickAndroidViewViewOnClickListener;
            } else {
                itemClickAndroidViewViewOnClickListener = this.mItemClickListener;
            }
            // setValue returns the same wrapper for a non-null value.
            itemClickAndroidViewViewOnClickListener = itemClickAndroidViewViewOnClickListener.setValue(itemClick);
        }
        if (itemClickChanged != 0) {
            // The root RelativeLayout, from slot 0, is the view that receives taps.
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
         * Returns null for a null value so that the caller installs no listener at all. In that
         * case mClickListener is still set to null.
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
            // Requires setValue to have stored a non-null listener; the binding only installs this
            // wrapper after that has happened.
            this.mClickListener.onClick(arg0);
        }
    }
}
