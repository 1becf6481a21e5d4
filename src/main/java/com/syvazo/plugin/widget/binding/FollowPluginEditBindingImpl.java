/*
 * Concrete binding for the follow-plugin edit row. Of its three variables, only childClick is
 * bound to views. mapBindings fills five slots: slot 0 is the root, slots 1 and 2 are the icon and
 * switch found through their layout tags, and slots 3 and 4 come from view ids. setVariable routes
 * WidgetStates ids to the setters. setChildClick marks bit 0x4 and requests a rebind, while
 * itemClick and model are only stored. On the next pass, executeBindings installs one cached
 * wrapper around childClick on both iconView and openSwitch.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.WidgetStates;
import com.syvazo.plugin.widget.customview.IOSSwitch;
import com.syvazo.plugin.widget.customview.LocalTextView;

public class FollowPluginEditBindingImpl extends FollowPluginEditBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The ids fill slots 3 and 4, which leaves slots 0 to 2 for tagged views.
        sViewsWithIds.put(R.id.icon_on, 3);
        sViewsWithIds.put(R.id.tv_plugin, 4);
    }
    private final RelativeLayout rootLayout;
    /**
     * Created lazily the first time childClick is non-null, then reused on every later pass.
     */
    private ClickListenerWrapper clickListenerCache;
    /**
     * Starts at -1 so the binding counts as pending until the first executeBindings runs.
     */
    private long dirtyFlags = -1L;

    public FollowPluginEditBindingImpl(DataBindingComponent bindingComponent, View v) {
        // 5 is the number of slots in the view array, covering both tagged views and id-mapped
        // views.
        this(bindingComponent, v, mapBindings(bindingComponent, v, 5, sIncludes, sViewsWithIds));
    }
    private FollowPluginEditBindingImpl(DataBindingComponent bindingComponent, View v, Object[] objs) {
        // Slot 3 is passed as iconOnView and slot 2 as openSwitch, so the argument order differs
        // from the slot order.
        super(bindingComponent, v, 0, (ImageView) objs[1]
            , (ImageView) objs[3]
            , (IOSSwitch) objs[2]
            , (LocalTextView) objs[4]
            );
        // Clears the layout tags on the tagged views so they are not mistaken for unbound views
        // later.
        this.iconView.setTag(null);
        this.rootLayout = (RelativeLayout) objs[0];
        this.rootLayout.setTag(null);
        this.openSwitch.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the full-rebind bit; it falls inside the 0xc mask, so every listener is
            // reapplied.
            dirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // An id that matches none of the three variables makes the method return false.
        if (WidgetStates.itemClick == variableId) {
            setItemClick((android.view.View.OnClickListener) variable);
        }
        else if (WidgetStates.model == variableId) {
            setModel((Object) variable);
        }
        else if (WidgetStates.childClick == variableId) {
            setChildClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemClick(android.view.View.OnClickListener ItemClick) {
        // Stored without setting a dirty bit; this binding applies itemClick to no view.
        this.itemClick = ItemClick;
    }
    @Override
    public void setModel(Object Model) {
        this.model = Model;
    }
    @Override
    public void setChildClick(android.view.View.OnClickListener ChildClick) {
        this.childClick = ChildClick;
        synchronized(this) {
            // OR keeps any bits already pending; after construction, the flags 0x8 plus this bit
            // give 0xc.
            dirtyFlags |= 0x4L;
        }
        // Tells property observers of this binding that childClick changed.
        notifyPropertyChanged(WidgetStates.childClick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and zeroed under the lock, so a setter that runs during this
        // pass sets its bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ClickListenerWrapper childClickListener = null;
        android.view.View.OnClickListener childClick = this.childClick;
        // 0x4: childClick changed, 0x8: full rebind
        if ((dirtyFlags & 0xcL) != 0 && childClick != null) {
                // Example: childClick is set on a fresh binding, giving flags 0xc; 0xc & 0xc is
                // non-zero and the listener is non-null, so setValue returns the cached wrapper.
                childClickListener = (((clickListenerCache == null) ? (clickListenerCache = new ClickListenerWrapper()) : clickListenerCache).setValue(childClick));
        }
        // If childClick is null, childClickListener stays null and both views lose their click
        // listener.
        if ((dirtyFlags & 0xcL) != 0) {
            this.iconView.setOnClickListener(childClickListener);
            this.openSwitch.setOnClickListener(childClickListener);
        }
    }

    /**
     * Forwards clicks to whichever listener it currently holds; one instance serves both views.
     */
    public static class ClickListenerWrapper implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public ClickListenerWrapper setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null value, so callers install no listener rather than a wrapper
            // with nothing to forward to.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Only reached through a wrapper installed after setValue received a non-null
            // listener.
            this.value.onClick(view);
        }
    }
}
