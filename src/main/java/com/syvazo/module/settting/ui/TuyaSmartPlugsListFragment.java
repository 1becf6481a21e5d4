/*
 * Lists the Tuya devices returned by TuyaUser in a grid, after filtering them through
 * CommonDataUtil with ServerConfig.apiKeys. The user can switch each device on or off, or open it
 * for editing. mData holds one TuyaItem per device and devices holds a TuyaDevice at the same
 * index; reload rebuilds both together, and the tap handler relies on that pairing. Each
 * TuyaDevice carries a listener that updates its item when data points, online status or name
 * change, while the SDK's list-changed callback triggers a full reload. Loading and listener
 * registration begin only after the enter animation, and onDestroyView tears both down.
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

public class TuyaSmartPlugsListFragment extends BaseFragment implements ITuyaListChangedListener {

    private Unbinder unbinder;

    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.common_bar)
    RelativeLayout commonBar;
    @BindView(com.syvazo.dinnet.R.id.smart_plugin_finish)
    LocalTextView smartPluginFinish;
    @BindView(com.syvazo.dinnet.R.id.common_bar_right)
    ImageView commonBarRight;


    @BindView(com.syvazo.dinnet.R.id.smart_plugs_list)
    LineGridView smartPlugsList;

    @BindView(com.syvazo.dinnet.R.id.listview_empty)
    LocalTextView listviewEmpty;

    private TuyaPluginGridItem adapter;

    /**
     * Filled by reload and handed to the adapter as this same list instance, so clearing and
     * refilling it changes what the grid shows. It stays null until onFinishAnim.
     */
    private ArrayList<TuyaItem> mData;
    /**
     * Parallel to mData: the device at index i sends commands for the item at index i. Every
     * instance is destroyed in clearDevices.
     */
    ArrayList<TuyaDevice> devices = new ArrayList<>();

    public static TuyaSmartPlugsListFragment newInstance() {
        TuyaSmartPlugsListFragment fragment = new TuyaSmartPlugsListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View mView = inflater.inflate(com.syvazo.dinnet.R.layout.smart_plugin_list_layout, container, false);
        unbinder = ButterKnife.bind(this, mView);
        initData();
        return mView;
    }

    @Override
    public void initData() {
        super.initData();
        // Closed at the end of reload.
        showBlueTimeOutLoadinFramgment();
        commonBarTitle.setLocalText(getResources().getString(R.string.tuya_smart_plugin));
        listviewEmpty.setLocalText(getResources().getString(R.string.listview_empty));
        smartPluginFinish.setLocalText(getResources().getString(R.string.smart_plugin_edit_finish));
        smartPlugsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions at or past the item count are ignored.
                if (position >= mData.size()) {
                    return;
                }

                // Opening the editor also leaves edit mode and restores the edit button in the
                // bar.
                if (adapter.isEditMode()) {
                    getMainActivity().addCommonFragment(ModifyTuyaFragment.newInstance(new Builder().setId(mData.get(position).getId()).setAdd(false).setType("smart_plugin").setName(mData.get(position).getName()).setShowDelete(true)));
                    smartPluginFinish.setVisibility(View.GONE);
                    commonBarRight.setVisibility(View.VISIBLE);
                    adapter.setEditMode(false);
                    adapter.notifyDataSetChanged();
                } else {

                    // 13: command in progress
                    if (mData.get(position).getType() == TuyaItem.TUYA_SMARTPLUGIN_LOADING) {
                        return;
                    }

                    // 14: device offline
                    if (mData.get(position).getType() == TuyaItem.TUYA_SMARTPLUGIN_OFFLINE) {
                        return;
                    }

                    // 11: switched on, 12: switched off
                    String dpsValue = "";
                    final int nextType;
                    // Items with this product id are switched through data point "20", and all
                    // others through data point "1". updateItemState and onDpUpdate make the same
                    // choice.
                    if (mData.get(position).getPid().equals("dik6z7of4nailf94")) {
                        // Loading and offline items have already returned above, so any item that
                        // is not ON here is OFF. An ON item sends false and expects OFF next; an
                        // OFF item sends true and expects ON.
                        if (mData.get(position).getType() == TuyaItem.TUYA_SMARTPLUGIN_ON) {
                            dpsValue = "{\"20\": false}";
                            nextType = TuyaItem.TUYA_SMARTPLUGIN_OFF;
                        } else {
                            dpsValue = "{\"20\": true}";
                            nextType = TuyaItem.TUYA_SMARTPLUGIN_ON;
                        }
                    } else {
                        if (mData.get(position).getType() == TuyaItem.TUYA_SMARTPLUGIN_ON) {
                            dpsValue = "{\"1\": false}";
                            nextType = TuyaItem.TUYA_SMARTPLUGIN_OFF;
                        } else {
                            dpsValue = "{\"1\": true}";
                            nextType = TuyaItem.TUYA_SMARTPLUGIN_ON;
                        }
                    }

                    // Marking the item as loading makes further taps on it return early until a
                    // callback replaces the state.
                    mData.get(position).setType(TuyaItem.TUYA_SMARTPLUGIN_LOADING);
                    adapter.notifyDataSetChanged();

                    final TuyaDevice device = new TuyaDevice(mData.get(position).getId());
                    // The command is sent through the stored device at this index, which belongs
                    // to the tapped item only while mData and devices stay aligned.
                    devices.get(position).publishDps(dpsValue, new IControlCallback() {
                        @Override
                        public void onError(String code, String error) {
                            device.onDestroy();
                            if (mData.size() > position) {
                                // Restores the state from before the tap: if nextType was ON the
                                // item goes back to OFF, and the other way round. The size check
                                // guards against a reload that shortened the list in the meantime.
                                mData.get(position).setType(nextType == TuyaItem.TUYA_SMARTPLUGIN_ON ? TuyaItem.TUYA_SMARTPLUGIN_OFF : TuyaItem.TUYA_SMARTPLUGIN_ON);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onSuccess() {
                            // The list may have been reloaded while the command was in flight, so
                            // the size is checked before writing the new state. On error, the item
                            // returns to its previous state.
                            if (mData.size() > position) {
                                mData.get(position).setType(nextType);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
        // When the adapter has no items, the empty label is shown in place of the grid.
        smartPlugsList.setEmptyView(listviewEmpty);
    }


    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        initAdapter();
    }

    private void initAdapter() {
        mData = new ArrayList<>();
        adapter = new TuyaPluginGridItem(getActivity(), mData);
        smartPlugsList.setAdapter(adapter);
        reload();
        // Registered after the first reload. onDeviceChanged then rebuilds the list on every
        // change notification, and onDestroyView unregisters it.
        TuyaUser.getDeviceInstance().registerTuyaListChangedListener(this);
    }

    private void reload() {
        // Destroys the previous TuyaDevice instances and empties both lists first, so repeated
        // reloads do not duplicate rows.
        clearDevices();
        ArrayList<DeviceBean> list = (ArrayList<DeviceBean>) TuyaUser.getDeviceInstance().getDevList();
        final List<DeviceBean> tuyaData = CommonDataUtil.getInstance().getTuyaDataByType(ServerConfig.apiKeys, list);
        for (int i = 0; i < tuyaData.size(); i++) {
            // Each item starts as OFF; updateItemState then sets ON, OFF or OFFLINE from the
            // cached device state.
            final TuyaItem item = new TuyaItem(tuyaData.get(i).getDevId(), tuyaData.get(i).getName(), TuyaItem.TUYA_SMARTPLUGIN_OFF, tuyaData.get(i).getProductId());
            updateItemState(tuyaData.get(i), item);
            final TuyaDevice device = new TuyaDevice(tuyaData.get(i).getDevId());
            mData.add(item);
            devices.add(device);
            // Captured for onStatusChanged, which updates the DeviceBean at this position of the
            // filtered list.
            final int index = i;
            device.registerDevListener(new IDevListener() {
                @Override
                public void onDpUpdate(String devId, String dpStr) {
                    // Reads the switch state from the SDK's cached data points for the device
                    // rather than parsing dpStr.
                    if (item.getPid().equals("dik6z7of4nailf94")) {
                        // A missing data point value counts as off.
                        if (Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(devId).get("20"))) {
                            item.setType(TuyaItem.TUYA_SMARTPLUGIN_ON);
                        } else {
                            item.setType(TuyaItem.TUYA_SMARTPLUGIN_OFF);
                        }
                    } else {
                        if (Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(devId).get("1"))) {
                            item.setType(TuyaItem.TUYA_SMARTPLUGIN_ON);
                        } else {
                            item.setType(TuyaItem.TUYA_SMARTPLUGIN_OFF);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onRemoved(String devId) {
                }

                @Override
                public void onStatusChanged(String devId, boolean online) {
                    // The stored DeviceBean snapshot is reused, with its online value set from the
                    // flag passed in here.
                    tuyaData.get(index).setIsOnline(online);
                    updateItemState(tuyaData.get(index), item);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onNetworkStatusChanged(String devId, boolean status) {
                }

                @Override
                public void onDevInfoUpdate(String devId) {
                    // Takes the current name from the SDK's device bean for this id.
                    item.setName(TuyaUser.getDeviceInstance().getDev(devId).getName());
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // The finish label is hidden either way. The edit button is shown only when there is at
        // least one item, and INVISIBLE keeps its space in the bar.
        adapter.notifyDataSetChanged();
        if (mData.size() > 0) {
            smartPluginFinish.setVisibility(View.GONE);
            commonBarRight.setVisibility(View.VISIBLE);
        } else {
            smartPluginFinish.setVisibility(View.GONE);
            commonBarRight.setVisibility(View.INVISIBLE);
        }

        // Closes the overlay opened in initData; this call also runs on every later reload.
        closeLoadingFragment();
    }

    private void clearDevices() {
        // The null checks matter because mData is null before initAdapter, and onDestroyView calls
        // this even if the list was never built.
        if (devices != null) {
            for (int i = 0; i < devices.size(); i++) {
                devices.get(i).onDestroy();
            }
            devices.clear();
        }
        if (mData != null) {
            mData.clear();
        }
    }

    private void updateItemState(DeviceBean bean, TuyaItem item) {
        // An offline device shows OFFLINE whatever its data points say. An online one is ON only
        // when the chosen data point is exactly Boolean.TRUE, so a missing or non-boolean value
        // counts as off.
        if (bean.getIsOnline()) {
            if (item.getPid().equals("dik6z7of4nailf94")) {
                if (Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(bean.getDevId()).get("20"))) {
                    item.setType(TuyaItem.TUYA_SMARTPLUGIN_ON);
                } else {
                    item.setType(TuyaItem.TUYA_SMARTPLUGIN_OFF);
                }
            } else {
                if (Boolean.TRUE.equals(TuyaUser.getDeviceInstance().getDps(bean.getDevId()).get("1"))) {
                    item.setType(TuyaItem.TUYA_SMARTPLUGIN_ON);
                } else {
                    item.setType(TuyaItem.TUYA_SMARTPLUGIN_OFF);
                }
            }
        } else {
            item.setType(TuyaItem.TUYA_SMARTPLUGIN_OFFLINE);
        }
    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {
        removeSelf();
    }

    /**
     * Both the edit button and the finish label toggle edit mode. Only one of them is visible at a
     * time, so each acts as the opposite of the other.
     */
    @OnClick({com.syvazo.dinnet.R.id.common_bar_right, com.syvazo.dinnet.R.id.smart_plugin_finish})
    public void tiggerEdit() {
        if (adapter.isEditMode()) {
            smartPluginFinish.setVisibility(View.GONE);
            commonBarRight.setVisibility(View.VISIBLE);
            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();
        } else {
            smartPluginFinish.setVisibility(View.VISIBLE);
            commonBarRight.setVisibility(View.GONE);
            adapter.setEditMode(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views. clearDevices then destroys every TuyaDevice, and the
        // list listener is removed so no later change notification reloads this fragment.
        unbinder.unbind();
        clearDevices();
        TuyaUser.getDeviceInstance().unRegisterTuyaListChangedListener(this);
    }

    @Override
    public void onDeviceChanged(TuyaListBean tuyaListBean) {
        // Any change to the device list rebuilds all items and device listeners from scratch.
        reload();
    }
}
