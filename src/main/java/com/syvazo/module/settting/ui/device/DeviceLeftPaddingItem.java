/*
 * Divider row whose left margin is the device-management left padding when isPadding is true,
 * otherwise zero; the right margin is always zero.
 */
package com.syvazo.module.settting.ui.device;

import com.syvazo.module.BaseFragment;
import com.rinfon.bridge.R;

public class DeviceLeftPaddingItem extends DeviceMarginItem{

    public DeviceLeftPaddingItem(BaseFragment fragment, boolean isPadding) {
        super(fragment,isPadding ? (int) fragment.getResources().getDimensionPixelSize(R.dimen.device_management_padding_left) : 0,0);
    }

}
