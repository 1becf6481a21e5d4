/*
 * Shows a screen where the user picks which main-screen tiles are hidden, with one saved list per
 * current device. On creation it binds views and reads the saved hidden ids for the current device
 * from SharedPrefs. It then builds tile items for fixed common functions, official smart plugs,
 * and Tuya plugs and lights from the Tuya SDK, marking saved ones as not shown, and displays them
 * as sections in a grid. Cancel only removes the fragment; Done rebuilds the hidden-id array from
 * each item's isShow flag, stores it under the same key, posts MainSectionReload on the default
 * EventBus and removes the fragment. loadHiddenIds must run before loadSectionItems, since
 * isHidden reads the array it fills.
 */
package com.syvazo.module.main.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.config.ServerConfig;
import com.syvazo.model.MainSectionReload;
import com.syvazo.model.TuyaItem;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.main.adapter.MainSectionAdapter;
import com.syvazo.ui.LineItemDecoration;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;
import com.rinfon.bridge.R;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class MainSectionEditFragment extends BaseFragment {

    @BindView(R.id.common_bar_back)
    LocalTextView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    TextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.common_bar_save)
    LocalTextView commonBarSave;
    @BindView(R.id.common_bar)
    RelativeLayout commonBar;
    @BindView(com.syvazo.dinnet.R.id.main_section_edit_view)
    RecyclerView mainSectionEditView;
    private Unbinder unbinder;
    private SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Items per section; toSave reads the isShow flag of every item in these lists to decide what
     * to store.
     */
    private ArrayList<TuyaItem> smartPlugItems = new ArrayList<>();
    private ArrayList<TuyaItem> tuyaPlugItems = new ArrayList<>();
    private ArrayList<TuyaItem> tuyaLightItems = new ArrayList<>();
    private ArrayList<TuyaItem> commonItems = new ArrayList<>();
    private ArrayList<TuyaItem> otherItems = new ArrayList<>();

    /**
     * Replaced in initData with the list from CommonDataUtil.
     */
    ArrayList<TuyaItem> switchBotItems = new ArrayList<>();
    /**
     * Ids of hidden items as a JSON array of strings; starts empty, then is replaced by
     * loadHiddenIds and again by toSave.
     */
    private JSONArray hiddenIds = new JSONArray();

    /**
     * The arguments bundle is empty; the data shown comes from CommonDataUtil, SharedPrefs and the
     * Tuya SDK.
     */
    public static MainSectionEditFragment newInstance() {
        Bundle args = new Bundle();
        MainSectionEditFragment fragment = new MainSectionEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.main_section_edit_layout, container, false);
        // Views must be bound before initData, which writes to the bar views and the RecyclerView.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();

        // Created before loadSectionItems, which adds its sections to this adapter.
        sectionAdapter = new SectionedRecyclerViewAdapter();
        switchBotItems = CommonDataUtil.getInstance().getSwitchBotStatusList();
        commonBarTitle.setText("");
        commonBarSave.setText(StringUtils.s(getResources().getString(R.string.Done)));
        commonBarBack.setLocalText(getResources().getString(R.string.Cancel));


        loadHiddenIds();


        loadSectionItems();

        // Uses the same column count as MainMiddleFragment; tiles take one span each.
        GridLayoutManager manager = new GridLayoutManager(getContext(), MainMiddleFragment.COLUMN_COUNT);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The span is decided per adapter position: with a COLUMN_COUNT of, say, 4, a
                // header takes 4 spans and each tile 1, so four tiles fill a row.
                int itemViewType = sectionAdapter.getSectionItemViewType(position);

                // section headers (view type 0) span the whole row
                if (itemViewType != 0) {
                    return 1;
                } else {
                    return MainMiddleFragment.COLUMN_COUNT;
                }
            }
        });

        mainSectionEditView.setLayoutManager(manager);
        mainSectionEditView.setAdapter(sectionAdapter);

        mainSectionEditView.addItemDecoration(new LineItemDecoration(getActivity(), getResources().getColor(R.color.colorDeviceSettingLine)));

    }


    /**
     * Builds the item lists and adds one section per non-empty list, in the fixed order common,
     * official plugs, Tuya plugs, Tuya lights; an empty list gets no section and no header.
     */
    private void loadSectionItems() {

        TuyaItem cameraTuyaItem = new TuyaItem(getResources().getString(R.string.ipc_camera), TuyaItem.IPC);
        TuyaItem sosTuyaItem = new TuyaItem(getResources().getString(R.string.main_section_sos), TuyaItem.SOS);
        TuyaItem addTuyaItem = new TuyaItem(getResources().getString(R.string.device_management_add), TuyaItem.ADDACCESSORY);

        // The fixed ids "ipc", "sos" and "add" are what the hidden array stores for these tiles,
        // so changing them would lose saved hidden state.
        cameraTuyaItem.setId("ipc");
        cameraTuyaItem.setType(TuyaItem.IPC);

        sosTuyaItem.setId("sos");
        sosTuyaItem.setType(TuyaItem.SOS);

        addTuyaItem.setId("add");
        addTuyaItem.setType(TuyaItem.ADDACCESSORY);

        commonItems.add(cameraTuyaItem);
        commonItems.add(sosTuyaItem);
        // The add-accessory tile is offered only when a result exists and its permission value is
        // exactly 30.
        if (CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null && CommonDataUtil.getInstance().getMultiDataEntry().getResult().getPermission() == 30) {
            commonItems.add(addTuyaItem);
        }
        for (int i = 0; i < commonItems.size(); i++) {
            if (isHidden(commonItems.get(i))) {
                commonItems.get(i).setShow(false);
            }
        }


        //初始化数据 官方插座
        for (int i = 0; CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null
                && i < CommonDataUtil.getInstance().getMultiDataEntry().getResult().getSmartplugdata().size(); i++) {
            // The loop condition re-checks getResult() on every pass, so a null result yields no
            // official plug items; each item takes the plug's id and name.
            TuyaItem bean = new TuyaItem(CommonDataUtil.getInstance().getMultiDataEntry().getResult()
                    .getSmartplugdata().get(i).getId(), CommonDataUtil.getInstance().getMultiDataEntry().getResult()
                    .getSmartplugdata().get(i).getName(), 1);
            // An empty or null name is replaced by the type string for this id passed through
            // StringUtils.s, then an underscore and the id; for id "a1" the name becomes that type
            // text followed by "_a1".
            if (TextUtils.isEmpty(bean.getName())) {
                bean.setName(StringUtils.s(CommonDataUtil.getInstance().getSTypeByID(bean.getId()))+ "_"+bean.getId());
            }
            bean.setType(TuyaItem.SMARTPLUGIN);
            if (isHidden(bean)) {
                bean.setShow(false);
            }
            smartPlugItems.add(bean);
        }

        // All devices known to the Tuya SDK; CommonDataUtil.getTuyaDataByType picks plugs and
        // lights out of this one list using different key sets.
        List<DeviceBean> deviceBeans = TuyaUser.getDeviceInstance().getDevList();
        //获取tuya 插座设备
        List<DeviceBean> plug = CommonDataUtil.getInstance().getTuyaDataByType(ServerConfig.apiKeys, deviceBeans);
        for (int i = 0; i < plug.size(); i++) {
            // Tuya items use the SDK device id, which is also what isHidden compares against and
            // what toSave stores.
            TuyaItem bean = new TuyaItem(plug.get(i).getDevId(), plug.get(i).getName(), 1);
            bean.setType(TuyaItem.TUYA_SMARTPLUGIN);
            if (isHidden(bean)) {
                bean.setShow(false);
            }
            tuyaPlugItems.add(bean);
        }
        List<DeviceBean> light = CommonDataUtil.getInstance().getTuyaDataByType(ServerConfig.signKeys, deviceBeans);
        for (int i = 0; i < light.size(); i++) {
            TuyaItem bean = new TuyaItem(light.get(i).getDevId(), light.get(i).getName(), 1);
            bean.setType(TuyaItem.TUYA_LIGHT);
            if (isHidden(bean)) {
                bean.setShow(false);
            }
            tuyaLightItems.add(bean);
        }

        if (commonItems.size() > 0) {
            // Each section is added under its localized title, and the same title and item list go
            // to its MainSectionAdapter.
            sectionAdapter.addSection(getResources().getString(R.string.common_function), new MainSectionAdapter(getMainActivity(), getResources().getString(R.string.common_function), commonItems));
        }
        if (smartPlugItems.size() > 0) {
            sectionAdapter.addSection(getResources().getString(R.string.offical_smart_plugin), new MainSectionAdapter(getMainActivity(), getResources().getString(R.string.offical_smart_plugin), smartPlugItems));
        }
        if (tuyaPlugItems.size() > 0) {
            sectionAdapter.addSection(getResources().getString(R.string.tuya_smart_plugin), new MainSectionAdapter(getMainActivity(), getResources().getString(R.string.tuya_smart_plugin), tuyaPlugItems));
        }
        if (tuyaLightItems.size() > 0) {
            sectionAdapter.addSection(getResources().getString(R.string.tuya_color_light), new MainSectionAdapter(getMainActivity(), getResources().getString(R.string.tuya_color_light), tuyaLightItems));
        }

    }

    /**
     * The key is "main_section_data" plus the current device id, so each device keeps its own
     * hidden list. If the stored text is not valid JSON, the exception is printed and hiddenIds
     * keeps its previous value, which is the empty array on first load.
     */
    private void loadHiddenIds() {
        try {
            if (SharedPrefs.Exists("main_section_data" + CommonDataUtil.getInstance().getCurrentDeviceId())) {
                hiddenIds = new JSONArray(SharedPrefs.Str("main_section_data" + CommonDataUtil.getInstance().getCurrentDeviceId()));
            } else {
                hiddenIds = new JSONArray();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Scans linearly, comparing ids by exact string equality and stopping at the first match; an
     * empty array returns false at once. With hiddenIds ["sos"], the SOS tile is hidden and the
     * camera tile is not.
     */
    private boolean isHidden(TuyaItem item) {
        boolean isHidden = false;

        for (int i = 0; i < hiddenIds.length(); i++) {
            try {
                if (item.getId().equals(hiddenIds.getString(i))) {
                    isHidden = true;
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return isHidden;
    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {
        removeSelf();
    }


    @OnClick(com.syvazo.dinnet.R.id.common_bar_save)
    public void toSave() {

        // Starts from an empty array so ids of items that are now shown drop out; the result lists
        // only ids whose isShow is false, in section order.
        hiddenIds = new JSONArray();

        for (int i = 0; i < commonItems.size(); i++) {
            if (!commonItems.get(i).isShow()) {
                hiddenIds.put(commonItems.get(i).getId());
            }
        }
        for (int i = 0; i < smartPlugItems.size(); i++) {
            if (!smartPlugItems.get(i).isShow()) {
                hiddenIds.put(smartPlugItems.get(i).getId());
            }
        }
        for (int i = 0; i < tuyaPlugItems.size(); i++) {
            if (!tuyaPlugItems.get(i).isShow()) {
                hiddenIds.put(tuyaPlugItems.get(i).getId());
            }
        }
        for (int i = 0; i < tuyaLightItems.size(); i++) {
            if (!tuyaLightItems.get(i).isShow()) {
                hiddenIds.put(tuyaLightItems.get(i).getId());
            }
        }
        for (int i = 0; i < otherItems.size(); i++) {
            if (!otherItems.get(i).isShow()) {
                hiddenIds.put(otherItems.get(i).getId());
            }
        }


        // Written under the per-device key that loadHiddenIds reads, so reopening this screen for
        // the same device restores these choices.
        SharedPrefs.Put("main_section_data" + CommonDataUtil.getInstance().getCurrentDeviceId(), hiddenIds.toString());
        EventBus.getDefault().post(new MainSectionReload());
        removeSelf();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields and click listeners bound in onCreateView; the Unbinder throws
        // if it is called a second time.
        unbinder.unbind();
    }
}
