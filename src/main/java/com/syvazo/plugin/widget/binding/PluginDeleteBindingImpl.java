/*
 * Concrete binding for a plugin row with nine mapped views, built on
 * ItemAiFollowPluginEditBinding. It uses the same flag scheme as the follow-plugin edit binding:
 * invalidateAll sets 0x8, setChildClick ORs in 0x4, and executeBindings reapplies a cached wrapper
 * around the child listener whenever either bit is pending. Here, only enableSwitch receives that
 * listener. The itemClick and model setters store their value in inherited fields and request
 * nothing. Slots 2 to 8 come from view ids, and slots 0 and 1 are views found through layout tags.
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

public class PluginDeleteBindingImpl extends ItemAiFollowPluginEditBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 2 through 8; slots 0 and 1 are left for tagged views.
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.rl, 3);
        sViewsWithIds.put(R.id.btn_delete, 4);
        sViewsWithIds.put(R.id.content, 5);
        sViewsWithIds.put(R.id.icon, 6);
        sViewsWithIds.put(R.id.icon_on, 7);
        sViewsWithIds.put(R.id.tv_plugin, 8);
    }
    /**
     * Created lazily on the first non-null child listener and reused on later passes.
     */
    private ClickListenerWrapper clickListenerCache;
    /**
     * All bits are set at first, so hasPendingBindings is true until a binding pass clears the
     * flags.
     */
    private long dirtyFlags = -1L;

    public PluginDeleteBindingImpl(DataBindingComponent bindingComponent, View v) {
        // 9 is the slot count: two tagged views plus seven id-mapped views.
        this(bindingComponent, v, mapBindings(bindingComponent, v, 9, sIncludes, sViewsWithIds));
    }
    private PluginDeleteBindingImpl(DataBindingComponent bindingComponent, View v, Object[] objs) {
        // The arguments follow the superclass constructor's order; slot 1, the switch, is passed
        // eighth.
        super(bindingComponent, v, 0, (RelativeLayout) objs[0]
            , (RelativeLayout) objs[4]
            , (RelativeLayout) objs[5]
            , (LocalTextView) objs[2]
            , (ImageView) objs[6]
            , (ImageView) objs[7]
            , (RelativeLayout) objs[3]
            , (IOSSwitch) objs[1]
            , (LocalTextView) objs[8]
            );
        // Clears the layout tags of the two tagged views after the superclass has stored them.
        this.iconContainer.setTag(null);
        this.enableSwitch.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies within the 0xc mask, so a full invalidation reapplies the switch listener.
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
        // Ids are compared with WidgetStates constants; an unknown id returns false.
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
        // Stored only; no dirty bit is set, and no view here uses it.
        this.itemClickListener = ItemClick;
    }
    @Override
    public void setModel(Object Model) {
        // Stored only; no view in this binding reads the model.
        this.model = Model;
    }
    @Override
    public void setChildClick(android.view.View.OnClickListener ChildClick) {
        this.childClickListener = ChildClick;
        synchronized(this) {
            // OR preserves pending bits, so a pending full rebind is not lost.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(WidgetStates.childClick);
        // Schedules executeBindings, which copies the new listener onto the switch.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset atomically, so bits set by concurrent setters carry over
        // to the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ClickListenerWrapper childClickListener = null;
        android.view.View.OnClickListener childClick = this.childClickListener;
        // 0x4: childClick changed, 0x8: full rebind
        if ((dirtyFlags & 0xcL) != 0 && childClick != null) {
                // Example: childClick is reset to null, giving flags 0x4; the null check fails,
                // childClickListener stays null, and the cached wrapper keeps its old value but is
                // not attached.
                childClickListener = (((clickListenerCache == null) ? (clickListenerCache = new ClickListenerWrapper()) : clickListenerCache).setValue(childClick));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Only the switch receives the child listener in this binding.
            this.enableSwitch.setOnClickListener(childClickListener);
        }
    }

    /**
     * Delegating listener; it is reused, so rebinding swaps its target rather than allocating a
     * new wrapper.
     */
    public static class ClickListenerWrapper implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public ClickListenerWrapper setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null value, so the view ends up with no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click to the listener set by the last non-null setValue.
            this.value.onClick(view);
        }
    }
}
