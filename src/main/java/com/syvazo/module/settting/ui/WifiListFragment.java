/*
 * Lists the Wi-Fi access points a HiCamera reports and opens IPCXiaoHeiWifiSetting for the one the
 * user taps. setIpcData must be called before the view is created, because initData uses ipcData's
 * camera to register this fragment as its IO session listener and then send the scan request. The
 * reply arrives in receiveIOCtrlData, which parses it into two lists in the same order, SSID
 * strings and SWifiAp records. Those lists are swapped in on the UI thread, which also closes the
 * loading alert. onDestroyView unregisters the listener.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.model.IPCData;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.adapter.TimePhoneZoneAdapter;
import com.syvazo.ui.LocalTextView;
import com.hichip.callback.ICameraIOSessionCallback;
import com.hichip.content.HiChipDefines;
import com.hichip.control.HiCamera;
import com.hichip.tools.Packet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiListFragment extends BaseFragment implements ICameraIOSessionCallback {
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.choose_phone_zone_listview)
    ListView choosePhoneZoneListview;
    private Unbinder unbinder;
    /**
     * Replaced in initData by the list given to the adapter. The reply handler then refills that
     * same list in place, clearing and adding to it rather than reassigning it.
     */
    private ArrayList<String> mData = new ArrayList<String>();
    private TimePhoneZoneAdapter adapter;
    @BindView(com.rinfon.bridge.R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(R.id.common_bar_right)
    ImageView commonBarRight;
    /**
     * initData sets this to true, so the back icon is shown and onBackPressed returns false.
     */
    boolean canClose = false;
    private IPCData ipcData;
    /**
     * Holds the records in the same order as the names in mData, so one row position indexes both
     * lists.
     */
    private List<HiChipDefines.SWifiAp> wifi_list = Collections
            .synchronizedList(new ArrayList<HiChipDefines.SWifiAp>());

    public WifiListFragment() {
    }


    public static WifiListFragment newInstance(boolean isCanClose) {
        WifiListFragment fragment = new WifiListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isCanClose", isCanClose);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.time_zone_layout, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        initData();
        return contentView;
    }

    public IPCData getIpcData() {
        return ipcData;
    }

    public void setIpcData(IPCData ipcData) {
        this.ipcData = ipcData;
    }

    @Override
    public void initData() {
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.wifi_list));
        mData = new ArrayList<>();
        adapter = new TimePhoneZoneAdapter(getActivity(), mData);
        choosePhoneZoneListview.setAdapter(adapter);
        canClose = true;
        if (canClose) {
            commonBarBack.setVisibility(View.VISIBLE);
        } else {
            commonBarBack.setVisibility(View.GONE);
        }
        commonBarRight.setVisibility(View.INVISIBLE);

        choosePhoneZoneListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row i indexes wifi_list directly, which relies on the reply handler filling
                // wifi_list and mData in the same order.
                IPCXiaoHeiWifiSetting ipcXiaoHeiWifiSetting = IPCXiaoHeiWifiSetting.newInstance();
                ipcXiaoHeiWifiSetting.setData(ipcData);
                ipcXiaoHeiWifiSetting.setWifi(wifi_list.get(i));
                getMainActivity().addCommonFragment(ipcXiaoHeiWifiSetting);
            }
        });

        // The loading alert stays up until the reply handler's runnable closes it.
        showTimeOutLoadinFramgmentWithErrorAlert();
        // The listener is registered before the request is sent, so the reply cannot arrive while
        // no listener is attached.
        ipcData.getCamera().registerIOSessionListener(this);
        // ask the camera for the Wi-Fi access points it can see
        ipcData.getCamera().sendIOCtrl(16645, new byte[0]);
    }


    @OnItemClick(R.id.choose_phone_zone_listview)
    public void toResult(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped name as the adapter's selection and enables the right icon.
        adapter.setIndex(mData.get(position));
        adapter.notifyDataSetChanged();
        commonBarRight.setAlpha(1);
        commonBarRight.setEnabled(true);
    }


    @Override
    public boolean onBackPressed() {
        return !canClose;
    }


    @OnClick(com.rinfon.bridge.R.id.common_bar_back)
    public void close() {
        removeSelf();
    }

    @OnClick(R.id.common_bar_right)
    public void toSave() {
        showTimeOutLoadinFramgmentWithErrorAlert();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering stops the camera from calling back into a fragment whose views and adapter
        // are gone.
        ipcData.getCamera().unregisterIOSessionListener(this);
    }

    @Override
    public void receiveSessionState(HiCamera hiCamera, int i) {
    }

    @Override
    public void receiveIOCtrlData(HiCamera hiCamera, final int sMsgType, byte[] buff, int length) {
        // Replies from any camera object other than ipcData's are dropped.
        if (hiCamera != ipcData.getCamera()) return;
        // Only a reply with the message type sent in initData and a length of 0 is parsed; every
        // other message is ignored.
        if (length == 0 && sMsgType == 16645) {
            // payload: 4-byte little-endian count, then one SWifiAp record per access point
            int num = (buff != null && buff.length >= 4) ? Packet.byteArrayToInt_Little(buff, 0) : 0;
            // Each record is nStructSize bytes long and starts after the 4-byte count. Within a
            // record, 32 bytes of SSID are followed by one byte each for enctype, channel, mode
            // and signal, so 36 bytes are read per record.
            int nStructSize = HiChipDefines.SWifiAp.getTotalSize();
            final List<HiChipDefines.SWifiAp> newWifiList = new ArrayList<HiChipDefines.SWifiAp>();
            final List<String> newData = new ArrayList<String>();
            byte[] ssid = null;
            byte enctype;
            byte ch;
            byte mode;
            byte signal;
            // The buffer needs at least 40 bytes, the count plus one record's 36 read bytes,
            // before any record is read. A null buff never reaches the length check, because num
            // is 0 in that case.
            if (num > 0 && buff.length >= 40) {
                for (int i = 0; i < num; i++) {
                    // Stops at the first record whose 36 read bytes would run past the end of
                    // buff, so a count larger than the payload yields only the complete records.
                    // The long cast keeps the bound from overflowing int when the count is huge.
                    // For a record size of 40, record 2 starts at 4 + 2*40 = 84 and needs a length
                    // of at least 120.
                    if (nStructSize <= 0 || 4 + (long) i * nStructSize + 32 + 4 > buff.length) {
                        break;
                    }
                    ssid = new byte[32];
                    System.arraycopy(buff, 4 + i * nStructSize, ssid, 0, 32);
                    enctype = buff[4 + i * nStructSize + 32];
                    ch = buff[4 + i * nStructSize + 32 + 1];
                    mode = buff[4 + i * nStructSize + 32 + 1 + 1];
                    signal = buff[4 + i * nStructSize + 32 + 1 + 1 + 1];
                    // The 32-byte SSID field becomes the row text through Packet.getString.
                    newData.add(Packet.getString(ssid));

                    newWifiList.add(new HiChipDefines.SWifiAp(ssid,
                            enctype, ch, mode, signal));
                }
            }

            // Both lists are built first and swapped in during one UI-thread step. An empty or
            // short reply still reaches this point, which clears the list and closes the loading
            // alert.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wifi_list.clear();
                    wifi_list.addAll(newWifiList);
                    mData.clear();
                    mData.addAll(newData);
                    adapter.notifyDataSetChanged();
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                }
            });
        }
    }
}
