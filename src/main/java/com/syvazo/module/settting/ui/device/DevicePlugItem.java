/*
 * Base row for device-management entries: a name with an optional left icon and an optional count
 * badge, with subclasses supplying the tap action through onDo. convert finds both views by ID in
 * whatever layout the subclass returns, so any overriding layout must include
 * device_management_plug_name and device_management_plug_number.
 */
package com.syvazo.module.settting.ui.device;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.dinnet.R;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.binding.BaseBindModel;
import com.syvazo.util.DisplayUtils;

public abstract class DevicePlugItem<V extends ViewDataBinding> extends BaseBindModel<V> {

    protected BaseFragment fragment;

    private String name;
    private int iconRes;
    private int plugCount;

    public DevicePlugItem(BaseFragment fragment, String name, int iconRes, int plugCount) {
        super(fragment.getContext());
        this.fragment = fragment;
        this.name = name;
        this.iconRes = iconRes;
        this.plugCount = plugCount;
    }

    @Override
    public void convert(BaseViewHolder helper, V binding) {

        // Any exception, such as a view missing from a subclass layout, is printed, and the rest
        // of the binding is skipped.
        try {

            View rootView = binding.getRoot();
            LocalTextView nameTextView = rootView.findViewById(R.id.device_management_plug_name);
            nameTextView.setLocalText(getName());
            // -1 means no icon; the else branch clears the drawables so a recycled view does not
            // keep an earlier row's icon.
            if (getIconRes() != -1) {
                nameTextView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
                nameTextView.setCompoundDrawablePadding((int) DisplayUtils.dp2px(fragment.getContext(), 15));
            }else{
                nameTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }

            TextView textView = rootView.findViewById(R.id.device_management_plug_number);
            // Counts of zero or below hide the badge, including the -1 used by rows without a
            // count.
            if (getPlugCount() > 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(String.valueOf(getPlugCount()));
            } else {
                textView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.item_device_setting_plug;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getPlugCount() {
        return plugCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setPlugCount(int plugCount) {
        this.plugCount = plugCount;
    }
}
