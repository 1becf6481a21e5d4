/*
 * Shows a two-page light settings screen, colour mode and white mode, and keeps its tab strip,
 * pager and title in step with the device's data points (dps). Every onResume runs initData, which
 * looks the device up by the id in the arguments, registers this fragment as its listener
 * (unregistered in onPause), builds the tabs and pages, then calls updateStatus. Picking a tab
 * pages the pager and, when the light is on, publishes a mode dp. Dp callbacks move the pager
 * through updateStatus, and the pager's page listener moves the tab. Going offline swaps in an
 * offline screen, and a removed or vanished device closes this one.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.syvazo.model.TabEntity;
import com.syvazo.model.TuyaLightSwitchChangeEvent;
import com.syvazo.model.TuyaListChange;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.main.adapter.FragmentListPagerAdapter;
import com.syvazo.ui.LocalTextView;
import com.syvazo.ui.MainFragmentViewPager;
import com.syvazo.ui.MyTabLayout;
import com.syvazo.util.Logger;
import com.syvazo.util.StringUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.TuyaDevice;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TuyaLightNewSettingfragment extends BaseFragment implements IDevListener {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls every
     * bound view field.
     */
    private Unbinder unbinder;
    private FragmentListPagerAdapter pagerAdapter;

    @BindView(R.id.common_bar_right)
    ImageView commonBarRight;
    @BindView(R.id.tuya_light_status)
    LocalTextView tuyaLightStatus;
    @BindView(R.id.layout_offline)
    RelativeLayout layoutOffline;
    @BindView(R.id.tuya_title)
    LocalTextView tuyaTitle;

    @BindView(R.id.setting_back)
    ImageView settingBack;
    @BindView(R.id.setting_tab)
    MyTabLayout settingTab;
    @BindView(R.id.settting_viewpager)
    MainFragmentViewPager setttingViewpager;

    /**
     * Index 0 is colour and 1 is white; this order must match the fragments list and the position
     * checks in onTabSelect and updateStatus.
     */
    private String[] tabTitles = new String[]{StringUtils.s("Colored Mode"),StringUtils.s("White Light Mode")};
    private ArrayList<CustomTabEntity> tabEntities;

    private TuyaDevice tuyaDevice;
    private DeviceBean deviceBean;
    // Products with this id use the alternative dp keys ("20" switch, "21" mode)
    private boolean isAltProduct=false;

    private String id;
    private String name;

    /**
     * initData reads "id" and "name" back from these arguments on every resume, so the fragment
     * has to be created through this method.
     */
    public static TuyaLightNewSettingfragment newInstance(String id, String name) {
        TuyaLightNewSettingfragment fragment = new TuyaLightNewSettingfragment();

        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("name", name);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.tuya_color_light_settting_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView, so onDeviceChange gets events only while
        // the view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on each resume, the device handle, listener, tabs and pages are all
        // rebuilt every time the fragment comes back.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tuyaDevice != null) {
            // Pairs with registerDevListener in initData so no dp callbacks arrive while paused.
            tuyaDevice.unRegisterDevListener();
        }
    }

    @Override
    public void onDestroyView() {
        Logger.d(TAG, "onDestroyView");
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    @Override
    public void initData() {
        super.initData();


        id = getArguments().getString("id");
        name = getArguments().getString("name");
        // Null when the id is not in the cached device list; later code guards deviceBean before
        // use.
        deviceBean = TuyaUser.getDeviceInstance().getDev(id);
        if (deviceBean == null||TuyaUser.getDeviceInstance().getDevList().size()==0) {
            /**
             * 空检验
             */
            this.showErrorToast();
            removeSelf();
        }

        // This handle publishes mode dps in the tab listener and is unregistered in onPause.
        tuyaDevice = new TuyaDevice(id);
        tuyaDevice.registerDevListener(this);

        if(deviceBean!=null&&!TextUtils.isEmpty(deviceBean.getProductId())){
            // Left false when the bean or its product id is missing; it picks the dp keys in
            // isSwitchOn, isColorMode and the mode publish.
            isAltProduct = "dik6z7of4nailf94".equals(deviceBean.getProductId());
        }

        tuyaTitle.setLocalText(name);

        commonBarRight.setVisibility(View.VISIBLE);
        tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }

        settingTab.setTextsize(13);
        settingTab.setTabData(tabEntities);

        ArrayList<BaseFragment> fragments = new ArrayList<>();
        new TuyaColorModeFragment();
        fragments.add(TuyaColorModeFragment.newInstance(id));
        new TuyaWhiteModeFragment();
        fragments.add(TuyaWhiteModeFragment.newInstance(id));
        // The child fragment manager makes both pages belong to this fragment rather than to the
        // activity.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        setttingViewpager.setAdapter(pagerAdapter);

        settingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The page moves even when the light is off; only the dp publish below depends on
                // the switch.
                setttingViewpager.setCurrentItem(position);

                if(deviceBean == null){
                    return;
                }

                // Posted before the switch check, so subscribers get it even when nothing is
                // published.
                EventBus.getDefault().post(new TuyaLightSwitchChangeEvent(true));
                if(!isSwitchOn()){
                    Logger.d(TAG, "IsOff");
                    return;
                }

                String changModeDps = "";
                // For example, the alternative product on position 1 sends {"21": "white"}, and
                // any other product on position 0 sends {"2": "colour"}.
                if(position==0){//changeToColorMode
                    changModeDps = isAltProduct ? "{\"21\": \"colour\"}":"{\"2\": \"colour\"}";
                }else{//changeToWhiteMode
                    changModeDps = isAltProduct ? "{\"21\": \"white\"}":"{\"2\": \"white\"}";
                }
                // The result is ignored; the screen follows the device's reply through onDpUpdate
                // and updateStatus.
                tuyaDevice.publishDps(changModeDps, new IControlCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(String s, String s1) {

                    }
                });


            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        setttingViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                logInfo("null?:" + settingTab.getTabCount() + ",position:" + position);
                try {
                    // A position outside the tab range falls back to tab 0, and any exception from
                    // the tab layout is swallowed.
                    if(position >= 0 && position < settingTab.getTabCount()){
                        settingTab.setCurrentTab(position);
                    }else{
                        settingTab.setCurrentTab(0);
                    }
                }catch (Exception e){}
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Runs after the listeners are attached, so its setCurrentItem also reaches onPageSelected
        // and selects the matching tab.
        updateStatus();

        // Redirects only when this fragment is on top, so an instance sitting behind another
        // screen does not push the offline page.
        if(deviceBean!=null&&!deviceBean.getIsOnline()&&getDelegateActivity().isFragmentInTop(TuyaLightNewSettingfragment.class.getSimpleName())){
            getDelegateActivity().addCommonFragment(TuyaLightNewSettingOfflinefragment.newInstance(id,name));
            removeSelf();
        }
    }

    @OnClick(R.id.setting_back)
    public void toBack() {
        removeSelf();
    }

    @OnClick(R.id.common_bar_right)
    public void toEdit() {
        getMainActivity().addCommonFragment(ModifyTuyaFragment.newInstance(new Builder()
                .setId(deviceBean.getDevId())
                .setAdd(false)
                .setType("light")
                .setName(deviceBean.getName())
                .setShowDelete(true)));

    }


    @Override
    public void onDpUpdate(String devId, String s1) {
        Logger.d(TAG, "onDpUpdate");

        updateStatus();
    }

    @Override
    public void onRemoved(String s) {
        // Another device's removal is logged and ignored; only a matching id closes the screen.
        Logger.d(TAG, "onRemoved: my is " + id + "remote id is" + s);

        if(s.equals(id)) {
            removeSelf();
        }
    }

    @Override
    public void onStatusChanged(String s, boolean b) {
        Logger.d(TAG, "onStatusChanged, online is " + b);
        // The offline check runs only when initData found the device.
        if (deviceBean != null && s.equals(deviceBean.getDevId())) {
            if (!b&&getDelegateActivity().isFragmentInTop(TuyaLightNewSettingfragment.class.getSimpleName())) {
                getDelegateActivity().addCommonFragment(TuyaLightNewSettingOfflinefragment.newInstance(id,name));
                removeSelf();
            }
        }
        // Runs for every status callback, whatever device id it carries, refreshing from the
        // cached dps.
        updateStatus();
    }

    @Override
    public void onDevInfoUpdate(String s) {
        // Copies the current name from the device list into the bean and the title.
        deviceBean.setName(TuyaUser.getDeviceInstance().getDev(s).getName());
        tuyaTitle.setLocalText(deviceBean.getName());
    }

    @Override
    public void onNetworkStatusChanged(String s, boolean b) {

    }

    //-----------------------------------------updata the UI status---------------------------------------------------------------------------

    private void updateStatus() {
        // Returns early when the bean, its id or the device entry is missing. Otherwise it selects
        // page 0 for colour and page 1 for anything else, refreshes the title, and, when the light
        // is off, disables the pager and tabs and fades the tabs to half opacity.
        Logger.d(TAG, "updataStatus");
       if(deviceBean == null||TextUtils.isEmpty(deviceBean.getDevId())||TuyaUser.getDeviceInstance().getDev(deviceBean.getDevId())==null){//解绑设备 防止空异常
           return;
       }

        logStatus();

        // isColorMode is false when dps are missing or the mode is "white", so both cases land on
        // page 1.
        if(isColorMode()){
            Logger.d(TAG, "IsColor");
            setttingViewpager.setCurrentItem(0);
        }else{
            setttingViewpager.setCurrentItem(1);
        }

        deviceBean.setName(TuyaUser.getDeviceInstance().getDev(id).getName());
        tuyaTitle.setLocalText(deviceBean.getName());


        if(!isSwitchOn()){
            Logger.d(TAG, "IsOff");
            setttingViewpager.setEnabled(false);
            settingTab.setEnabled(false);
            settingTab.setAlpha(0.5f);
        }else{
            setttingViewpager.setEnabled(true);
            settingTab.setEnabled(true);
            settingTab.setAlpha(1f);
        }

    }

    private void logStatus(){
        // The mode is logged as !isColorMode, so true here means not colour.
        Logger.d(TAG," 在线状态："+deviceBean.getIsOnline()+" 开关状态："+isSwitchOn()+" 模式："+!isColorMode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(TuyaListChange tuyaListChange) {
        // Any list change closes this screen once its id no longer resolves to a device.
        if(TuyaUser.getDeviceInstance().getDev(id)==null){//解绑设备 防止空异常
            removeSelf();
        }
    }

    /**
     * Expects a non-null deviceBean, which its callers check first. It gives false when the id is
     * empty, the device is gone or its dps map is null; otherwise it is true only for a Boolean
     * true under the switch key.
     */
    private boolean isSwitchOn() {
        if(TextUtils.isEmpty(deviceBean.getDevId())||TuyaUser.getDeviceInstance().getDev(deviceBean.getDevId())==null){//解绑设备 防止空异常
            return false;
        }
        if (TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()) == null) {
            return false;
        }
        if (isAltProduct) {
            // The alternative product reads its switch from dp "20" and others from dp "1".
            // A missing key counts as off.
            return Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("20"));
        } else {
            return Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("1"));
        }

    }

    /**
     * Uses the same guards as isSwitchOn; true only when the mode dp equals "colour", so "white",
     * another value or a missing key give false.
     */
    private boolean isColorMode() {
        if(TextUtils.isEmpty(deviceBean.getDevId())||TuyaUser.getDeviceInstance().getDev(deviceBean.getDevId())==null){//解绑设备 防止空异常
            return false;
        }
        if (TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()) == null) {
            return false;
        }
        if (isAltProduct) {
            return "colour".equals(TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("21"));
        } else {
            return "colour".equals(TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("2"));
        }

    }

}
