/*
 * Builds the ordered row lists for the device-management screen: an accessories section and a
 * more-support section. Accessory entries and counts come from the shared multi-service result in
 * CommonDataUtil and from the Tuya device list. Rows are DevicePlugItem subclasses, mostly
 * anonymous ones whose onDo pushes the matching list fragment onto the delegate activity; they are
 * separated by DeviceLeftPaddingItem dividers and headed by a TitleItem. Non-admin users get only
 * the camera, smart-plug and Tuya entries, while admins get the full list, with the doorbell row
 * added only when doorbells exist.
 */
package com.syvazo.module.settting.ui.device;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.syvazo.config.ServerConfig;
import com.syvazo.model.MultiDataEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.ui.DoorSensorListFragment;
import com.syvazo.module.settting.ui.HeartBitPlugsListFragment;
import com.syvazo.module.settting.ui.IPCListCombinationFragment;
import com.syvazo.module.settting.ui.OtherPluginListFragment;
import com.syvazo.module.settting.ui.SecurityPlugsListFragment;
import com.syvazo.module.settting.ui.SimplePlugsListFragment;
import com.syvazo.module.settting.ui.SmartPlugsListFragment;
import com.syvazo.module.settting.ui.SwitchBotListFragment;
import com.syvazo.module.settting.ui.ThirdPartServiceFragment;
import com.syvazo.module.settting.ui.TuyaLightListagment;
import com.syvazo.module.settting.ui.TuyaSmartPlugsListFragment;
import com.syvazo.ui.binding.BaseBindModel;
import com.syvazo.util.AppUtil;
import com.syvazo.util.CommonDataUtil;
import com.rinfon.bridge.R;
import com.tuya.smart.sdk.TuyaUser;

import java.util.ArrayList;
import java.util.List;

public class DevicePlugsProvider {


    /**
     * Returns a new list on each call. When no multi-service result is cached the list is empty,
     * so the screen then shows no accessories section at all.
     */
    public static List<BaseBindModel> getPlugs(BaseFragment fragment) {

        MultiDataEntry.ResultBean resultBean = CommonDataUtil.getInstance().getMultiDataEntryResultBean();
        if (null == resultBean)
            return new ArrayList<>();

        List<BaseBindModel> plugDataList = new ArrayList<>();

        /**
         * 配件
         */
        plugDataList.add(new DeviceLeftPaddingItem(fragment,false));

        // The header sits between two zero-margin dividers, which draw full-width lines above and
        // below it.
        plugDataList.add(new TitleItem(fragment.getContext(), fragment.getResources().getString(R.string.device_management_accessories_label)));

        plugDataList.add(new DeviceLeftPaddingItem(fragment,false));

        /**
         * IPC CAMERA
         */
        plugDataList.add( new IpcCameraPlugItem(fragment));

        // From here on, each entry is preceded by an indented divider (padding on), unlike the
        // full-width ones around the header.
        plugDataList.add(new DeviceLeftPaddingItem(fragment, true));
        // Reused for every anonymous row below; each value is added to the list right after it is
        // created, so only the latest one matters.
        DevicePlugItem plugItem;

        /**
         * 智能插座
         */
        plugItem = new DevicePlugItem(fragment, fragment.getResources().getString(R.string.device_managent_smart_plug), com.syvazo.dinnet.R.drawable.icon_device_setting_switch, resultBean.getSmart_plug()) {
            @Override
            public void onDo(View view) {

                if(isFeatureEnabled()) {
                    fragment.getDelegateActivity().addCommonFragment(SmartPlugsListFragment.newInstance());
                }

            }
        };

        plugDataList.add(plugItem);


        /**
         * 塗鴉設定
         **/
        try {

            // The divider is added inside the try before the Tuya query, so if getTuyaDataByType
            // or the SDK call throws, the divider stays in the list without its row and the
            // exception is only printed.
            plugDataList.add(new DeviceLeftPaddingItem(fragment,true));
            // Filters the Tuya SDK's device list by the apiKeys type set; a null result counts as
            // zero devices.
            List tuyaDevs = CommonDataUtil.getInstance().getTuyaDataByType(ServerConfig.apiKeys, TuyaUser.getDeviceInstance().getDevList());
            plugItem = new DevicePlugItem(fragment,
                    fragment.getResources().getString(R.string.tuya_smart_plugin),
                    com.syvazo.dinnet.R.drawable.icon_device_setting_switch_tuya, tuyaDevs == null ? 0 : tuyaDevs.size()) {
                @Override
                public void onDo(View view) {
                    fragment.getDelegateActivity().addCommonFragment(TuyaSmartPlugsListFragment.newInstance());
                }
            };
            plugDataList.add(plugItem);

        }catch (Exception e){
            e.printStackTrace();
        }


        /**
         * 塗鴉燈泡
         **/
        try {

            plugDataList.add(new DeviceLeftPaddingItem(fragment,true));
            // Same pattern as the Tuya plug row, filtered by signKeys for the light entry.
            List tuyaDevsLight = CommonDataUtil.getInstance().getTuyaDataByType(ServerConfig.signKeys, TuyaUser.getDeviceInstance().getDevList());
            plugItem = new DevicePlugItem(fragment,
                    fragment.getResources().getString(R.string.tuya_color_light),
                    com.syvazo.dinnet.R.drawable.icon_device_setting_bulb_tuya, tuyaDevsLight != null ? tuyaDevsLight.size() : 0) {
                @Override
                public void onDo(View view) {
                    fragment.getDelegateActivity().addCommonFragment(TuyaLightListagment.newInstance());
                }
            };
            plugDataList.add(plugItem);

        }catch (Exception e){
            e.printStackTrace();
        }



        // Non-admin users stop here, so their list holds the header, the camera, the smart-plug
        // row and the two Tuya rows only.
        if(!CommonDataUtil.getInstance().isAdmin()) {
            return plugDataList;
        }


        /**
         * 继电器
         */
        plugDataList.add(new DeviceLeftPaddingItem(fragment,true));
        // Relay, wireless siren, keypad and doorbell rows all open SimplePlugsListFragment and
        // differ only in the integer passed to newInstance (12, 4, 1, 11) and the row's own title.
        plugItem = new DevicePlugItem(fragment, fragment.getResources().getString(R.string.relay_name), com.syvazo.dinnet.R.drawable.icon_device_setting_relay, resultBean.getRelay()) {
            @Override
            public void onDo(View view) {
                fragment.getDelegateActivity().addCommonFragment(SimplePlugsListFragment.newInstance(12,fragment.getResources().getString(R.string.relay_name)));
            }
        };

        plugDataList.add(plugItem);

        /**
         * 安全配件
         */
        plugDataList.add(new DeviceLeftPaddingItem(fragment,true));
        // Counts for these rows come straight from resultBean fields, so they reflect the result
        // cached when getPlugs ran.
        plugItem = new DevicePlugItem(fragment, fragment.getResources().getString(R.string.device_managent_security_accessories), com.syvazo.dinnet.R.drawable.icon_device_setting_security, resultBean.getSecurity_accessories()) {
            @Override
            public void onDo(View view) {
                fragment.getDelegateActivity().addCommonFragment(SecurityPlugsListFragment.newInstance());
            }
        };

        plugDataList.add(plugItem);



        /**
         * 门窗
         */

        plugDataList.add(new DeviceLeftPaddingItem(fragment,true));
        plugItem = new DevicePlugItem(fragment, fragment.getResources().getString(R.string.device_management_door_sensor), com.syvazo.dinnet.R.drawable.icon_device_setting_door_sensor, resultBean.getDoorwin()) {
            @Override
            public void onDo(View view) {
                fragment.getDelegateActivity().addCommonFragment(DoorSensorListFragment.newInstance());
            }
        };

        plugDataList.add(plugItem);

        /**
         * 无线警笛
         */
        plugDataList.add(new DeviceLeftPaddingItem(fragment,true));
        plugItem = new DevicePlugItem(fragment, fragment.getResources().getString(R.string.device_managent_wireless), com.syvazo.dinnet.R.drawable.icon_device_setting_siren, resultBean.getWireless_siren()) {
            @Override
            public void onDo(View view) {
                fragment.getDelegateActivity().addCommonFragment(SimplePlugsListFragment.newInstance(4,fragment.getResources().getString(R.string.device_managent_wireless)));
            }
        };

        plugDataList.add(plugItem);


        /**
         * 键盘
         */
        plugDataList.add(new DeviceLeftPaddingItem(fragment,true));
        plugItem = new DevicePlugItem(fragment, fragment.getResources().getString(R.string.device_managent_keypad), com.syvazo.dinnet.R.drawable.icon_device_setting_keypad, resultBean.getRc_keypad()) {
            @Override
            public void onDo(View view) {
                fragment.getDelegateActivity().addCommonFragment(SimplePlugsListFragment.newInstance(1,fragment.getResources().getString(R.string.device_managent_keypad)));
            }
        };

        plugDataList.add(plugItem);

        /**
         * 心跳配件
         */
        plugDataList.add(new DeviceLeftPaddingItem(fragment,true));
        // The heart-bit row has no icon and a fixed count of 0, so its badge is always hidden.
        plugItem = new DevicePlugItem(fragment, fragment.getResources().getString(R.string.device_managent_heart_bit), -1, 0) {
            @Override
            public void onDo(View view) {
                fragment.getDelegateActivity().addCommonFragment(HeartBitPlugsListFragment.newInstance());
            }
        };

        plugDataList.add(plugItem);

        /**
         * 其他配件
         */
        plugDataList.add(new DeviceLeftPaddingItem(fragment,true));
        // With -1 as the icon, DevicePlugItem.convert clears the compound drawables for this row.
        plugItem = new DevicePlugItem(fragment, fragment.getResources().getString(R.string.device_managent_other_plugin), -1, resultBean.getThird_party_accessory()) {
            @Override
            public void onDo(View view) {
                fragment.getDelegateActivity().addCommonFragment(OtherPluginListFragment.newInstance(fragment.getResources().getString(R.string.device_managent_other_plugin)));
            }
        };

        plugDataList.add(plugItem);

        /**
         * SwitchBot
         */
        plugDataList.add(new DeviceLeftPaddingItem(fragment,true));
        // The count is the size of the SwitchBot data list in the result; this row also has no
        // icon.
        plugItem = new DevicePlugItem(fragment, fragment.getResources().getString(R.string.switch_bot), -1, resultBean.getSwitchbotdata().size()) {
            @Override
            public void onDo(View view) {
                fragment.getDelegateActivity().addCommonFragment(SwitchBotListFragment.newInstance());
            }
        };

        plugDataList.add(plugItem);

        // The doorbell row and its divider are appended only when the result reports at least one
        // doorbell, and then always as the last entry.
        if(resultBean.getDoorbell() > 0) {
            /**
             * VISUAL DOORBELL
             */
            plugDataList.add(new DeviceLeftPaddingItem(fragment,true));
            plugItem = new DevicePlugItem(fragment, fragment.getResources().getString(R.string.device_managent_doorbell), com.syvazo.dinnet.R.drawable.icon_device_setting_visual_doorbell, resultBean.getDoorbell()) {
                @Override
                public void onDo(View view) {
                    fragment.getDelegateActivity().addCommonFragment(SimplePlugsListFragment.newInstance(11,fragment.getResources().getString(R.string.device_managent_doorbell)));

                }
            };

            plugDataList.add(plugItem);
        }


        return plugDataList;
    }


    /**
     * Builds the more-support section: full-width dividers around its title, then one third-party
     * service row with count 0, so no badge. It does not read the cached result and always returns
     * these four rows.
     */
    public static List<BaseBindModel> getMoreSupport(BaseFragment fragment){
        List<BaseBindModel> moreDataList = new ArrayList<>();

        DevicePlugItem plugItem;

        moreDataList.add(new DeviceLeftPaddingItem(fragment,false));
        moreDataList.add(new TitleItem(fragment.getContext(), fragment.getResources().getString(R.string.device_managent_more_support)));
        moreDataList.add(new DeviceLeftPaddingItem(fragment,false));


        /**
         * 第三方服务
         */
        plugItem = new DevicePlugItem(fragment, fragment.getResources().getString(R.string.device_managent_third_part_service), com.syvazo.dinnet.R.drawable.icon_device_setting_more_service, 0) {
            @Override
            public void onDo(View view) {
                fragment.getDelegateActivity().addCommonFragment(ThirdPartServiceFragment.newInstance());
            }
        };

        moreDataList.add(plugItem);



        return moreDataList;
    }


    private static boolean isFeatureEnabled(){

        return true;
    }

    /**
     * Camera row whose count is read from CommonDataUtil's multi-data entry when it is
     * constructed; tapping it first checks storage and audio permissions.
     */
    public static class IpcCameraPlugItem extends DevicePlugItem {

        public IpcCameraPlugItem(BaseFragment fragment) {
            super(fragment, fragment.getResources().getString(R.string.device_managent_ip_camera), com.syvazo.dinnet.R.drawable.icon_device_setting_ipc, CommonDataUtil.getInstance().getMultiDataEntry().getResult().getIpc_camera());
        }

        @Override
        public void onDo(View view) {
            super.onDo(view);
            // && binds tighter than ||, so the write-storage check counts only when
            // AppUtil.isMarshmallow() is true. A missing read-storage or record-audio permission
            // triggers the request on any version, and only when none of the checks fails does the
            // IPC list open.
            if (AppUtil.isMarshmallow() && ContextCompat.checkSelfPermission(fragment.getDelegateActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(fragment.getDelegateActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(fragment.getDelegateActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestAudioPermission();
            } else {

                if(isFeatureEnabled()) {
                    fragment.getDelegateActivity().addCommonFragment(IPCListCombinationFragment.newInstance());
                }

            }
        }

        public void requestAudioPermission() {
            // The main activity is flagged with setNotNeedToLogin(true) before the system
            // permission dialog is requested.
            fragment.getMainActivity().setNotNeedToLogin(true);
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,};
            // Activity.requestPermissions exists only from API 23, so below that nothing is
            // requested. Otherwise results arrive in the main activity under request code 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fragment.getMainActivity().requestPermissions(permissions, 1);
            }
        }

    }


}
