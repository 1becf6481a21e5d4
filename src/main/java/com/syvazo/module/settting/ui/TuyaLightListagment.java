/*
 * Shows the user's color lights in a grid, turns a light on or off when it is tapped, and opens a
 * settings screen for an item while in edit mode. After the enter animation, initAdapter builds
 * the adapter and calls reload. reload fills mData and tuyaDevices side by side with one TuyaItem
 * and one TuyaDevice per filtered device bean. Each TuyaDevice gets a listener that rewrites its
 * own item's type or name and refreshes the grid. Any device-list change from the SDK runs reload
 * again through onDeviceChanged, and clearDevices destroys the previous devices first, both then
 * and in onDestroyView.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.config.ServerConfig;
import com.syvazo.model.TuyaItem;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.adapter.TuyaPluginGridItem;
import com.syvazo.ui.LineGridView;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.rinfon.bridge.R;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.TuyaDevice;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaListChangedListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.TuyaListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the list-changed listener in initAdapter and unregistered in onDestroyView, so
 * reload can run at any time between them.
 */
public class TuyaLightListagment extends BaseFragment implements ITuyaListChangedListener {
    @BindView(R.id.common_bar)
    RelativeLayout commonBar;
    @BindView(com.syvazo.dinnet.R.id.smart_plugs_list)
    LineGridView listView;
    @BindView(com.syvazo.dinnet.R.id.listview_empty)
    LocalTextView listviewEmpty;
    @BindView(com.syvazo.dinnet.R.id.smart_plugin_finish)
    LocalTextView finishBtn;
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_right)
    ImageView commonBarRight;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;

    /**
     * Backing list shared with the adapter. reload clears and refills this same instance, so the
     * adapter always sees it, and index i here matches index i in tuyaDevices.
     */
    private ArrayList<TuyaItem> mData;
    private TuyaPluginGridItem adapter;
    private Unbinder unbinder;

    public static TuyaLightListagment newInstance() {
        TuyaLightListagment s = new TuyaLightListagment();
        return s;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View content = inflater.inflate(com.syvazo.dinnet.R.layout.smart_plugin_list_layout, container, false);
        // Binding comes before initData because initData sets text and listeners on the bound
        // views.
        unbinder = ButterKnife.bind(this, content);
        initData();
        return content;
    }

    @Override
    public void initData() {
        super.initData();
        // This loading screen is closed at the end of reload, which first runs after the enter
        // animation.
        showBlueTimeOutLoadinFramgment();
        commonBarTitle.setLocalText(getResources().getString(R.string.tuya_color_light));
        listviewEmpty.setLocalText(getResources().getString(R.string.listview_empty));
        finishBtn.setLocalText(getResources().getString(R.string.smart_plugin_edit_finish));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Positions past the end of mData are ignored, so a tap never indexes out of
                // range.
                if (position >= mData.size()) {
                    return;
                }
                // In edit mode a tap opens settings for that item instead of switching it, then
                // leaves edit mode and hides both edit controls.
                if (adapter.isEditMode()) {
                    getMainActivity().addCommonFragment(TuyaLightNewSettingfragment.newInstance(mData.get(position).getId(), mData.get(position).getName()));
                    finishBtn.setVisibility(View.GONE);
                    commonBarRight.setVisibility(View.GONE);
                    adapter.setEditMode(false);
                    adapter.notifyDataSetChanged();
                } else {
                    // Type 13 is set below while a command is in flight, so a second tap on the
                    // same item does nothing until a callback replaces the type.
                    if(mData.get(position).getType()==13){
                        return;
                    }
                    if(mData.get(position).getType()==TuyaItem.LIGHT_OFFLINE){
                        return;
                    }

                    int oldType;
                    String s;
                    // The switch dp key depends on the product id: "20" for the id checked here,
                    // "1" for all others. The payload sets the switch to the opposite of the
                    // current state, e.g. an item of type LIGHT_ON gives {"1": false} and oldType
                    // LIGHT_OFF, which is the type applied on success.
                    if(mData.get(position).getPid().equals("dik6z7of4nailf94")){
                        if(mData.get(position).getType()==TuyaItem.LIGHT_ON){
                            s="{\"20\": false}";
                            oldType=TuyaItem.LIGHT_OFF;
                        }else{
                            s="{\"20\": true}";
                            oldType=TuyaItem.LIGHT_ON;
                        }

                    }else{
                        if(mData.get(position).getType()==TuyaItem.LIGHT_ON){
                            s="{\"1\": false}";
                            oldType=TuyaItem.LIGHT_OFF;
                        }else{
                            s="{\"1\": true}";
                            oldType=TuyaItem.LIGHT_ON;
                        }

                    }
                    // prevType is captured before the item is marked as pending, so onError can
                    // put back exactly what was shown before the tap.
                    final int prevType = mData.get(position).getType();
                    mData.get(position).setType(13);
                    adapter.notifyDataSetChanged();
                    final TuyaDevice device=new TuyaDevice(mData.get(position).getId());
                    final int finalOldType = oldType;
                    // The command goes through the TuyaDevice at the same position in tuyaDevices,
                    // the one reload created and registered for this item.
                    tuyaDevices.get(position).publishDps(s, new IControlCallback() {
                        @Override
                        public void onError(String code, String error) {
                            device.onDestroy();
                            mData.get(position).setType(prevType);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onSuccess() {
                            // On success the item takes the new state. On error it goes back
                            // to the state it had before the tap.
                            mData.get(position).setType(finalOldType);
                            adapter.notifyDataSetChanged();
                        }
                    });

                }
            }

        });

        // The empty view is shown in place of the grid whenever the adapter has no items.
        listView.setEmptyView(listviewEmpty);
        commonBarRight.setVisibility(View.GONE);

    }

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        // The adapter, the first reload and the SDK listeners are all set up only after the enter
        // animation finishes.
        initAdapter();
    }

    /**
     * Kept parallel to mData: reload adds one device for each item in the same order, and
     * clearDevices empties both.
     */
    ArrayList<TuyaDevice> tuyaDevices = new ArrayList<>();

    private void initAdapter() {
        mData = new ArrayList<>();
        adapter = new TuyaPluginGridItem(getActivity(), mData);
        // The adapter is attached before reload so that the notifyDataSetChanged calls inside
        // reload redraw the grid.
        listView.setAdapter(adapter);

        reload();
        TuyaUser.getDeviceInstance().registerTuyaListChangedListener(this);
        adapter.setOnClickBtnColorChangeListener(new TuyaPluginGridItem.OnColorChangeClickListener() {
            @Override
            public void onClick(String id, String name) {
                // The color button in a grid cell opens the same settings screen as an edit-mode
                // tap, keyed by id and name.
                getDelegateActivity().addCommonFragment(TuyaLightNewSettingfragment.newInstance(id, name));
            }
        });
    }

    private void reload() {
        clearDevices();
        ArrayList<DeviceBean> devList = (ArrayList<DeviceBean>) TuyaUser.getDeviceInstance().getDevList();
        // Only the beans kept by this filter against ServerConfig.signKeys become grid items.
        List<DeviceBean> tuyaDataByType = CommonDataUtil.getInstance().getTuyaDataByType(ServerConfig.signKeys, devList);
        for (int i = 0; i < tuyaDataByType.size(); i++) {
            // Each item starts as LIGHT_OFF, and updateItemType then sets its real type from the
            // online flag and the switch dp.
            final TuyaItem tuyaItem = new TuyaItem(
                    tuyaDataByType.get(i).getDevId(),
                    tuyaDataByType.get(i).getName(),
                    TuyaItem.LIGHT_OFF,
                    tuyaDataByType.get(i).getProductId());
            updateItemType(tuyaDataByType.get(i),tuyaItem);
            final TuyaDevice device = new TuyaDevice(tuyaDataByType.get(i).getDevId());
            mData.add(tuyaItem);
            tuyaDevices.add(device);
            // index is captured so that onStatusChanged re-reads the same bean from this load's
            // filtered list.
            final int index=i;
            device.registerDevListener(new IDevListener() {
                @Override
                public void onDpUpdate(String deviceId, String dpStr) {
                    // The switch state is read back from the device instance by dp key instead of
                    // from dpStr. This callback only chooses between on and off, so it never sets
                    // the offline type.
                    if(tuyaItem.getPid().equals("dik6z7of4nailf94")){
                        // A switch dp that is not reported yet counts as off.
                        if(Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(deviceId).get("20"))){
                            tuyaItem.setType(TuyaItem.LIGHT_ON);
                        }else{
                            tuyaItem.setType(TuyaItem.LIGHT_OFF);
                        }
                    }else{
                        if(Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(deviceId).get("1"))){
                            tuyaItem.setType(TuyaItem.LIGHT_ON);
                        }else{
                            tuyaItem.setType(TuyaItem.LIGHT_OFF);
                        }
                    }

                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onRemoved(String devId) {

                }

                @Override
                public void onStatusChanged(String devId, boolean online) {
                    // A status change recomputes the type from the bean, so it can set the item to
                    // offline as well as on or off.
                    updateItemType(tuyaDataByType.get(index),tuyaItem);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onNetworkStatusChanged(String devId, boolean status) {

                }

                @Override
                public void onDevInfoUpdate(String devId) {
                    // The name is refreshed from the device instance, so a rename shows up without
                    // a full reload.
                    tuyaItem.setName(TuyaUser.getDeviceInstance().getDev(devId).getName());
                    adapter.notifyDataSetChanged();
                }
            });
        }

        // One refresh after the loop covers every item added in it.
        adapter.notifyDataSetChanged();

        // The finish button is hidden in both branches. With no items, the right bar icon is also
        // made invisible.
        if (mData.size() > 0) {
            finishBtn.setVisibility(View.GONE);
        } else {
            finishBtn.setVisibility(View.GONE);
            commonBarRight.setVisibility(View.INVISIBLE);
        }
        // This also runs on every list-change reload, not only on the first load.
        closeLoadingFragment();
    }

    /**
     * Destroys the old devices before dropping them, so listeners from an earlier load stop
     * firing. mData is cleared only if it has been created.
     */
    private void clearDevices() {
        if(tuyaDevices!=null){
            for (int i = 0; i <tuyaDevices.size() ; i++) {
                tuyaDevices.get(i).onDestroy();
            }
            tuyaDevices.clear();
        }
        if (mData != null) {
            mData.clear();
        }
    }

    // 4: switched on, 5: switched off, 7: offline
    private void updateItemType(DeviceBean deviceBean,TuyaItem item) {
        // Offline takes priority over the switch state. When the device is online, a switch dp
        // equal to Boolean.TRUE gives LIGHT_ON, and anything else, including a missing or
        // non-Boolean value, gives LIGHT_OFF.
        if(deviceBean.getIsOnline()){
            if(item.getPid().equals("dik6z7of4nailf94")) {
                if(Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("20"))){
                    item.setType(TuyaItem.LIGHT_ON);
                }else{
                    item.setType(TuyaItem.LIGHT_OFF);
                }
            }else{
                if(Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("1"))){
                    item.setType(TuyaItem.LIGHT_ON);
                }else{
                    item.setType(TuyaItem.LIGHT_OFF);
                }
            }
        }else{
            item.setType(TuyaItem.LIGHT_OFFLINE);
        }
    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {
        removeSelf();
    }

    @OnClick({com.syvazo.dinnet.R.id.common_bar_right, com.syvazo.dinnet.R.id.smart_plugin_finish})
    public void tiggerEdit() {
        // Toggles edit mode. Leaving it hides the finish button, and entering it shows the finish
        // button and hides the right icon, then both redraw the grid.
        if (adapter.isEditMode()) {
            finishBtn.setVisibility(View.GONE);
            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();
        } else {
            finishBtn.setVisibility(View.VISIBLE);
            commonBarRight.setVisibility(View.GONE);
            adapter.setEditMode(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the view fields to null, and reload writes to finishBtn and commonBarRight.
        unbinder.unbind();
        clearDevices();
        // Unregistering stops onDeviceChanged from calling reload after this view is gone.
        TuyaUser.getDeviceInstance().unRegisterTuyaListChangedListener(this);
    }

    @Override
    public void onDeviceChanged(TuyaListBean tuyaListBean) {
        // Every list change rebuilds the whole grid, destroying and recreating every TuyaDevice
        // and its listener.
        reload();
    }


}
