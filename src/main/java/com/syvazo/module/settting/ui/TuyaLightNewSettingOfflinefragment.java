/*
 * Shows one light's offline status screen and waits for it to come online, then replaces itself
 * with the regular settings screen for the same id and name. initData reads id and name from the
 * arguments set by newInstance, looks up the device bean once, and registers this fragment as the
 * device listener. onDestroyView unregisters it. Status and dp callbacks lead to the settings
 * screen when the device is online; otherwise they only log. The edit icon opens
 * ModifyTuyaFragment for this device and closes this screen.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.Logger;
import com.syvazo.util.StringUtils;
import com.tuya.smart.sdk.TuyaDevice;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaLightNewSettingOfflinefragment extends BaseFragment implements IDevListener {
    private Unbinder unbinder;
    @BindView(R.id.common_bar_right)
    ImageView commonBarRight;
    @BindView(R.id.tuya_light_status)
    LocalTextView tuyaLightStatus;
    private String id;
    @BindView(R.id.layout_offline)
    RelativeLayout layoutOffline;
    @BindView(R.id.tuya_title)
    LocalTextView tuyaTitle;
    @BindView(R.id.setting_back)
    ImageView settingBack;
    private String name;
    private TuyaDevice tuyaDevice;
    private DeviceBean deviceBean;

    private String[] modeNames = {StringUtils.s("Colored Mode"), StringUtils.s("White Light Mode")};


    /**
     * Passing id and name as arguments lets the framework restore them if it recreates the
     * fragment, and initData reads them back.
     */
    public static TuyaLightNewSettingOfflinefragment newInstance(String id, String name) {

        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", name);
        TuyaLightNewSettingOfflinefragment fragment = new TuyaLightNewSettingOfflinefragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View content = inflater.inflate(R.layout.tuya_color_light_settting_offline_layout, container, false);
        unbinder = ButterKnife.bind(this, content);
        initData();
        return content;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // tuyaDevice is assigned in initData, which onCreateView always calls, so it is set
        // whenever a view exists to destroy.
        tuyaDevice.unRegisterDevListener();
        unbinder.unbind();
    }

    @Override
    public void initData() {
        super.initData();
        id = getArguments().getString("id");
        name = getArguments().getString("name");
        // The bean is fetched once here, and toEdit and checkOnlineStatus both read this same
        // object.
        deviceBean = TuyaUser.getDeviceInstance().getDev(id);
        tuyaDevice = new TuyaDevice(id);
        // The listener is unregistered in onDestroyView.
        tuyaDevice.registerDevListener(this);
        tuyaTitle.setLocalText(name);
        // The edit icon is shown here, and its click goes to toEdit.
        commonBarRight.setVisibility(View.VISIBLE);

        tuyaLightStatus.setLocalText(getResources().getString(com.rinfon.bridge.R.string.tuya_plugin_offline));
    }

    @OnClick(R.id.setting_back)
    public void toBack() {
        removeSelf();
    }

    @OnClick(R.id.common_bar_right)
    public void toEdit() {
        // The edit screen is opened for an existing device, not added as new, with type "light"
        // and delete shown, and this screen is removed right after.
        getMainActivity().addCommonFragment(ModifyTuyaFragment.newInstance(new Builder()
                .setId(deviceBean.getDevId()).setAdd(false)
                .setType("light").setName(deviceBean.getName()).setShowDelete(true)));
        removeSelf();
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        Logger.d(TAG, "onDpUpdate");
        // A dp update also triggers the online check, so any report from the device can move this
        // screen on to settings.
        checkOnlineStatus();
    }

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        Logger.d(TAG, "onStatusChanged");
        // On a true online flag this screen opens settings and removes itself. checkOnlineStatus
        // runs only when the flag is not online.
        if(online){
            getDelegateActivity().addCommonFragment(TuyaLightNewSettingfragment.newInstance(id, name));
            removeSelf();
            return;
        }
        checkOnlineStatus();
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }

    /**
     * Logs the current state, then moves to settings and removes this screen if the bean reports
     * online. An offline bean leaves the screen unchanged.
     */
    private void checkOnlineStatus() {
        logDeviceStatus();

        boolean isOnline = deviceBean.getIsOnline();
        if (!isOnline) {
            Logger.d(TAG, "IsOffline");
            return;
        } else {
            Logger.d(TAG, "IsOnline");
            getDelegateActivity().addCommonFragment(TuyaLightNewSettingfragment.newInstance(id, name));
            removeSelf();
        }
    }

    private void logDeviceStatus() {
        // Uses the same dp split as the list screen: "20" and "21" for this product, "1" and "2"
        // for the rest. A missing switch dp is logged as null.
        if(deviceBean.getProductId().equals("dik6z7of4nailf94")){
            Logger.d(TAG, " 在线状态：" + deviceBean.getIsOnline() + " 开关状态：" + TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("20") + " 模式：" + TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("21"));
        }else{
            Logger.d(TAG, " 在线状态：" + deviceBean.getIsOnline() + " 开关状态：" + TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("1") + " 模式：" + TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("2"));
        }
    }
}
