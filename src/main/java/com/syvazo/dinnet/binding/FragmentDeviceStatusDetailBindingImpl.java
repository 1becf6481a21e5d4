/*
 * Fills in the device status detail binding, whose layout includes two other layouts. The static
 * tables place the root LinearLayout at slot 0, a RelativeLayout at slot 1, the title bar binding
 * at slot 2, the SIM warning binding at slot 3 and fourteen plain views at slots 4 to 17. The
 * dirty flags use bit 1 for the title bar binding, bit 2 for the SIM warning binding and bit 4 for
 * a full invalidation. invalidateAll, hasPendingBindings and setLifecycleOwner each pass on to
 * both nested bindings. executeBindings clears the flags and then runs the nested bindings' own
 * pending work.
 */
package com.syvazo.dinnet.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvazo.dinnet.R;
import com.syvazo.ui.LocalTextView;

public class FragmentDeviceStatusDetailBindingImpl extends FragmentDeviceStatusDetailBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private long mDirtyFlags = -1;
    private final LinearLayout linearRoot;
    private final RelativeLayout relativeRoot;

    static {
        // Sized 18 to match the slot count given to mapBindings.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(18);
        includes = includedLayouts;
        // The first argument is the slot of the view that holds the include: layout_sim_wrong sits
        // inside slot 1 (the RelativeLayout) and its binding goes to slot 3.
        includedLayouts.setIncludes(1, new String[]{"layout_sim_wrong"}, new int[]{3}, new int[]{R.layout.layout_sim_wrong});
        // The title bar is included directly under the root at slot 0, and its binding lands in
        // slot 2.
        includes.setIncludes(0, new String[]{"common_title_bar"}, new int[]{2}, new int[]{R.layout.common_title_bar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Plain views start at 4 because slots 0 to 3 are taken by the two containers and the two
        // included bindings.
        sparseIntArray.put(R.id.advanced_setting_label, 4);
        viewsWithIds.put(R.id.advanced_setting_net, 5);
        viewsWithIds.put(R.id.advanced_setting_net_name, 6);
        viewsWithIds.put(R.id.advanced_setting_net_line, 7);
        viewsWithIds.put(R.id.tv_ip, 8);
        viewsWithIds.put(R.id.tv_ip_address, 9);
        viewsWithIds.put(R.id.tv_battery, 10);
        viewsWithIds.put(R.id.tv_battery_status, 11);
        viewsWithIds.put(R.id.tv_battery_quantity, 12);
        viewsWithIds.put(R.id.tv_sim, 13);
        viewsWithIds.put(R.id.tv_sim_status, 14);
        viewsWithIds.put(R.id.tv_sim_status_info, 15);
        viewsWithIds.put(R.id.iv_tab_icon, 16);
        viewsWithIds.put(R.id.v_line, 17);
    }

    public FragmentDeviceStatusDetailBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 18, includes, viewsWithIds));
    }
    private FragmentDeviceStatusDetailBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // A local field count of 2 gives one observed field per included binding, numbered 0 and 1
        // as handled in onFieldChange.
        super(_bindingComponent, _root, 2
            , (LocalTextView) bindings[4]
            , (LocalTextView) bindings[5]
            , (View) bindings[7]
            , (TextView) bindings[6]
            , (ImageView) bindings[16]
            , (LayoutSimWrongBinding) bindings[3]
            , (CommonTitleBarBinding) bindings[2]
            , (LocalTextView) bindings[10]
            , (TextView) bindings[12]
            , (LocalTextView) bindings[11]
            , (LocalTextView) bindings[8]
            , (TextView) bindings[9]
            , (LocalTextView) bindings[13]
            , (LocalTextView) bindings[14]
            , (LocalTextView) bindings[15]
            , (View) bindings[17]);
        // Neither container has a superclass field, so both are kept here only so their tags can
        // be reset.
        this.linearRoot = (LinearLayout) bindings[0];
        this.linearRoot.setTag(null);
        this.relativeRoot = (RelativeLayout) bindings[1];
        this.relativeRoot.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the bit above the two per-child bits (1 and 2) and stands for a full
            // invalidation; it replaces any bits already set.
            this.mDirtyFlags = 4;
        }
        // Both children are invalidated before requestRebind, so they already have pending work
        // when the parent pass runs them.
        this.layoutCommonTitleBar.invalidateAll();
        this.layoutSimWrong.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are read under its lock; the children are asked after the
        // lock is released, because they guard their flags with their own locks.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.layoutCommonTitleBar.hasPendingBindings()) {
            return true;
        }
        if (this.layoutSimWrong.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The same owner is passed to both included bindings so that they follow the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutCommonTitleBar.setLifecycleOwner(lifecycleOwner);
        this.layoutSimWrong.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title bar binding and 1 is the SIM warning binding; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCommonTitleBar((CommonTitleBarBinding) object, fieldId);
            case 1 :
                return onChangeLayoutSimWrong((LayoutSimWrongBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCommonTitleBar(CommonTitleBarBinding commonTitleBar, int variableId) {
        // Only field id 0 marks this binding dirty; any other id returns false and leaves the
        // flags alone.
        if (variableId == 0) {
            synchronized (this) {
                // OR keeps the other bits; for example, flags of 2 become 3 when the title bar
                // also changes.
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLayoutSimWrong(LayoutSimWrongBinding layoutSimWrong, int variableId) {
        if (variableId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are cleared even though no expression here reads them; the nested bindings
            // below track their own state.
            this.mDirtyFlags = 0;
        }
        // Runs the title bar's pending bindings before the SIM warning's, each only if that
        // binding has work pending.
        executeBindingsOn(this.layoutCommonTitleBar);
        executeBindingsOn(this.layoutSimWrong);
    }
}
