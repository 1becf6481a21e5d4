/*
 * Binds a thin divider row for the device-management list, applying fixed left and right margins
 * to the divider view each time the row is bound; tapping it does nothing.
 */
package com.syvazo.module.settting.ui.device;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.dinnet.R;
import com.syvazo.dinnet.binding.ItemDeviceSettingDevicerBinding;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.binding.BaseBindModel;

public class DeviceMarginItem extends BaseBindModel<ItemDeviceSettingDevicerBinding>{

    private BaseFragment fragment;

    private int leftMargin = 0;
    private int rightMargin = 0;

    /**
     * Leaves both margins at zero, which gives a full-width divider.
     */
    public DeviceMarginItem(BaseFragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
    }

    public DeviceMarginItem(BaseFragment fragment,int leftMargin,int rightMargin) {
        super(fragment.getContext());
        this.fragment = fragment;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }


    @Override
    public void convert(BaseViewHolder helper, ItemDeviceSettingDevicerBinding binding) {

        // The cast requires the divider's parent in item_device_setting_devicer to be a
        // LinearLayout; reassigning the params afterwards makes the view lay out again with the
        // new margins.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.divider.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        binding.divider.setLayoutParams(layoutParams);

    }

    @Override
    public int getLayoutID() {
        return R.layout.item_device_setting_devicer;
    }

    @Override
    public void onDo(View view) {

    }
}
