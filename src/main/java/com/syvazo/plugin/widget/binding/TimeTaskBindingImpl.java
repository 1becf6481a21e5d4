/*
 * Concrete binding for a time-task row in which only itemClick is bound to a view. mapBindings
 * fills nine slots: slot 0 is the root RelativeLayout and slots 1 to 8 come from view ids.
 * setItemClick sets dirty bit 0x1 and requests a rebind, while setModel and setChildClick only
 * store their value. executeBindings tests the pending flags against the mask 0x9 and, when either
 * bit is set, installs a cached wrapper around itemClick as the root layout's click listener.
 */
package com.syvazo.plugin.widget.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.WidgetStates;
import com.syvazo.plugin.widget.customview.IOSSwitch;
import com.syvazo.plugin.widget.customview.LocalTextView;
import com.syvazo.plugin.widget.customview.MyGridView;

public class TimeTaskBindingImpl extends TimeTaskBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 1 through 8; slot 0 is the root.
        sViewsWithIds.put(R.id.line_vertical, 1);
        sViewsWithIds.put(R.id.tv_time_click, 2);
        sViewsWithIds.put(R.id.tv_tab, 3);
        sViewsWithIds.put(R.id.tv_time_day, 4);
        sViewsWithIds.put(R.id.line_horizontal, 5);
        sViewsWithIds.put(R.id.grid, 6);
        sViewsWithIds.put(R.id.switch_open, 7);
        sViewsWithIds.put(R.id.btn_edit, 8);
    }
    private final RelativeLayout rootLayout;
        /**
         * One wrapper is created lazily and reused, so rebinding only changes its target.
         */
        private ClickListenerWrapper clickListenerCache;
    /**
     * Starts at -1 so hasPendingBindings is true before the first binding pass.
     */
    private long dirtyFlags = -1L;

    public TimeTaskBindingImpl(DataBindingComponent bindingComponent, View v) {
        // 9 is the slot count: the root plus eight id-mapped views.
        this(bindingComponent, v, mapBindings(bindingComponent, v, 9, sIncludes, sViewsWithIds));
    }
    private TimeTaskBindingImpl(DataBindingComponent bindingComponent, View v, Object[] objs) {
        // The arguments follow the superclass parameter order; for example, slot 8 (btn_edit)
        // comes first as editButton.
        super(bindingComponent, v, 0, (LocalTextView) objs[8]
            , (MyGridView) objs[6]
            , (LinearLayout) objs[5]
            , (View) objs[1]
            , (IOSSwitch) objs[7]
            , (TextView) objs[3]
            , (TextView) objs[2]
            , (TextView) objs[4]
            );
        this.rootLayout = (RelativeLayout) objs[0];
        // Clears the root's layout tag so that setRootTag can attach this binding to the view.
        this.rootLayout.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies inside the 0x9 mask, so a full invalidation reapplies the root listener.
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
        // Each id is matched against a WidgetStates constant; any other id returns false.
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
        this.itemClick = ItemClick;
        synchronized(this) {
            // Bit 0x1 is the itemClick change bit; OR keeps any pending full-rebind bit.
            dirtyFlags |= 0x1L;
        }
        // Notifies property observers before the rebind is scheduled.
        notifyPropertyChanged(WidgetStates.itemClick);
        super.requestRebind();
    }
    @Override
    public void setModel(Object Model) {
        // Stored only; it sets no dirty bit and updates no view.
        this.model = Model;
    }
    @Override
    public void setChildClick(android.view.View.OnClickListener ChildClick) {
        // Stored only; this binding attaches childClick to no view.
        this.childClick = ChildClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot and reset happen under the lock, so a setter called during the pass
        // schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener itemClick = this.itemClick;
        ClickListenerWrapper itemClickListener = null;
        // 0x1: itemClick changed, 0x8: full rebind
        if ((dirtyFlags & 0x9L) != 0 && itemClick != null) {
                // Example: setItemClick is called after the first pass, giving flags 0x1; 0x1 &
                // 0x9 is non-zero and the listener is non-null, so the wrapper now forwards to it.
                itemClickListener = (((clickListenerCache == null) ? (clickListenerCache = new ClickListenerWrapper()) : clickListenerCache).setValue(itemClick));
        }
        // When itemClick is null, itemClickListener stays null and the root loses its click
        // listener.
        if ((dirtyFlags & 0x9L) != 0) {
            this.rootLayout.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Delegating listener, shared across rebinds so that only its target changes.
     */
    public static class ClickListenerWrapper implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public ClickListenerWrapper setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // A null value yields a null result, so no wrapper is installed for an absent
            // listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards to the listener stored by the last non-null setValue.
            this.value.onClick(view);
        }
    }
}
