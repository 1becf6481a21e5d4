/*
 * Share-device row with no icon and no count badge. Tapping it offers a sheet of permission levels
 * to share at, then opens the ShareQR screen for the chosen level. The options depend on the
 * current account's permission value in the cached multi-data entry: 30 offers three levels, 20
 * offers two, and any other value shows nothing.
 */
package com.syvazo.module.settting.ui.device;

import android.view.View;

import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.ui.ShareQR;
import com.syvazo.ui.ActionSheet;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.StringUtils;
import com.rinfon.bridge.R;

public class ShareDeviceItem extends DevicePlugItem{

    public ShareDeviceItem(BaseFragment fragment) {
        // Passing -1 for both icon and count hides the icon and the badge in
        // DevicePlugItem.convert.
        super(fragment,fragment.getResources().getString(R.string.device_managent_share_device),-1,-1);
    }

    @Override
    public void onDo(View view) {
        toShareDevice();
    }

    public void toShareDevice() {

        if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() == 30) {

            // Buttons are listed in the order of the admin, user and guest string resources, and
            // onOtherButtonClick receives their index.
            ActionSheet.createBuilder(fragment.getDelegateActivity().getApplicationContext(), fragment.getDelegateActivity().getSupportFragmentManager())
                    .setTitle(false)
                    .setCancelButtonTitle(StringUtils.s(fragment.getResources().getString(R.string.device_management_add_cancel)))
                    .setOtherButtonTitles(StringUtils.s(fragment.getResources().getString(R.string.change_permission_admin)), StringUtils.s(fragment.getResources().getString(R.string.change_permission_user)), StringUtils.s(fragment.getResources().getString(R.string.change_permission_guest)))
                    .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                // Dismissing or cancelling the sheet opens nothing.
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                }

                @Override
                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                    // Index 0 gives 30, index 1 gives 20, and any other index gives 10; tapping
                    // the third button, for example, opens ShareQR.newInstance(10).
                    int _permission = 30;
                    if (index == 0) {
                        _permission = 30;
                    } else if (index == 1) {
                        _permission = 20;
                    } else {
                        _permission = 10;
                    }
                    fragment.getDelegateActivity().addCommonFragment(ShareQR.newInstance(_permission));
                }
            }).show();

        } else if (CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() == 20) {

            // Same sheet without the admin button, so the indexes shift: 0 is the user button and
            // 1 is the guest button.
            ActionSheet.createBuilder(fragment.getDelegateActivity().getApplicationContext(), fragment.getDelegateActivity().getSupportFragmentManager())
                    .setTitle(false)
                    .setCancelButtonTitle(StringUtils.s(fragment.getResources().getString(R.string.device_management_add_cancel)))
                    .setOtherButtonTitles(StringUtils.s(fragment.getResources().getString(R.string.change_permission_user)), StringUtils.s(fragment.getResources().getString(R.string.change_permission_guest)))
                    .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                }

                @Override
                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                    // Index 0 maps to 20 and any other index to 10.
                    int _permission = 20;
                    if (index == 0) {
                        _permission = 20;
                    } else {
                        _permission = 10;
                    }
                    fragment.getDelegateActivity().addCommonFragment(ShareQR.newInstance(_permission));
                }
            }).show();

        }
    }

}
