/*
 * Screen in the same Bluetooth setup flow that lists Wi-Fi networks reported by the device and
 * lets the user pick one or choose the LAN option. The list starts with the names passed to
 * newInstance plus a trailing "other" entry. While the fragment is shown, a 20-second timer keeps
 * asking the device for a fresh scan through DeviceCommands.getWifiList. Results arrive one name
 * per BleSendCMDWithDataEvent and are collected in scannedWifiList until a closing status swaps
 * them into the adapter's list. Choosing a network or LAN stops the refresh and opens the matching
 * next fragment, passing the mode on.
 */
package com.syvazo.module.add.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.syvazo.dinnet.R;
import com.syvazo.ble.DeviceCommands;
import com.syvazo.model.BleSendCMDWithDataEvent;
import com.syvazo.model.RefreshDeviceWifiList;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.adapter.WifiAdapter;
import com.syvazo.ui.InnerListview;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.JsonUtil;
import com.syvazo.util.StringUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BleStepThreeFragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.ap_step_three_icon)
    ImageView apStepThreeIcon;
    @BindView(R.id.ap_step_three_lan)
    LocalTextView apStepThreeLan;
    @BindView(R.id.ap_step_three_wifi)
    InnerListview apStepThreeWifi;
    @BindView(R.id.ap_step_three_lan_hint)
    LocalTextView apStepThreeLanHint;
    @BindView(R.id.ap_step_three_wifi_hint)
    LocalTextView apStepThreeWifiHint;
    @BindView(R.id.ap_step_wifi_refresh)
    ImageView apStepWifiRefresh;
    @BindView(R.id.num_1)
    TextView num1;
    @BindView(R.id.num_2)
    TextView num2;
    @BindView(R.id.num_3)
    TextView num3;


    /**
     * Backing list handed to WifiAdapter; after initData and after each completed scan round, its
     * last entry is the "other" item.
     */
    private ArrayList<String> mData = new ArrayList<>();

    /**
     * Collects the names from one scan round; it is cleared at each timer tick and copied into
     * mData when the round ends.
     */
    private ArrayList<String> scannedWifiList = new ArrayList<>();

    /**
     * Names supplied through the arguments, read once in initData.
     */
    private ArrayList<String> wifiListArg = null;

    private Subscription wifiRefreshSubscription;

    Animation loadingAnimation;

    LinearInterpolator linearInterpolator;

    /**
     * Read from the arguments; 1 selects the shorter step numbering, and the value is passed on to
     * the next screens.
     */
    private int mode;

    private WifiAdapter wifiAdapter;

    Call<RefreshDeviceWifiList> wifiListCall;

    public static BleStepThreeFragment newInstance(ArrayList<String> arrayList, int mode) {
        BleStepThreeFragment fragment = new BleStepThreeFragment();
        Bundle args = new Bundle();
        args.putBoolean("isNeedToSelectNetWork", true);
        args.putStringArrayList("wifiList", arrayList);
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ble_step_three_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initData();
        return view;
    }

    @OnItemClick(R.id.ap_step_three_wifi)
    public void toSetWifiPassword(int position) {
        toStopRefresh();
        // Opens the password screen for the tapped name; the boolean is true when the tapped row
        // is the "other" entry, compared against the same localized string added in initData.
        getDelegateActivity().addCommonFragment(BleStepThreeWifiPassFragment.newInstance(mData.get(position), mData.get(position).equals(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.wifi_other))), mode));
    }

    @Override
    public void initData() {
        apStepThreeLan.setLocalText(getResources().getString(com.rinfon.bridge.R.string.ap_step_three_lan));
        apStepThreeLanHint.setLocalText(getResources().getString(com.rinfon.bridge.R.string.ap_step_three_lan_text));
        apStepThreeWifiHint.setLocalText(getResources().getString(com.rinfon.bridge.R.string.ap_step_three_wifi_text));

        mode = getArguments().getInt("mode");

        wifiListArg = getArguments().getStringArrayList("wifiList");
        mData.addAll(wifiListArg);
        mData.add(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.wifi_other)));
        wifiAdapter = new WifiAdapter(getDelegateActivity(), mData);
        apStepThreeWifi.setAdapter(wifiAdapter);

        //refresh
        loadingAnimation = AnimationUtils.loadAnimation(this.getDelegateActivity(), com.rinfon.bridge.R.anim.rotation);
        linearInterpolator = new LinearInterpolator();
        apStepWifiRefresh.setVisibility(View.GONE);

        // Mode 1 hides the first step number and renumbers the rest, so the indicators read 1, 2
        // with this step as 1, instead of 1, 2, 3 with this step as 2.
        if (mode == 1) {
            num1.setVisibility(View.GONE);
            num2.setText("1");
            num3.setText("2");
        } else {
            num1.setVisibility(View.VISIBLE);
            num2.setText("2");
            num3.setText("3");
        }


    }

    public void toStartRefresh() {
        if (wifiRefreshSubscription != null && !wifiRefreshSubscription.isUnsubscribed()) {
            wifiRefreshSubscription.unsubscribe();
        }

        // Ticks at 0 ms and then every 20 000 ms (20 s) on the main thread. Each tick clears the
        // previous round's names, asks the device for a new list and starts the refresh spinner. A
        // running timer is cancelled first, so a restart never leaves two timers sending requests.
        wifiRefreshSubscription = Observable.interval(0, 20 * 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                logInfo(e.getMessage());
            }

            @Override
            public void onNext(Long aLong) {
                scannedWifiList.clear();
                DeviceCommands.getWifiList();
                // The interpolator is set on the shared animation before each start to keep the
                // spin at a constant speed.
                loadingAnimation.setInterpolator(linearInterpolator);
                apStepWifiRefresh.startAnimation(loadingAnimation);
                apStepWifiRefresh.setImageResource(R.drawable.icon_wifi_list_refresh);
                apStepWifiRefresh.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Called before opening another screen, on pause and on destroy, so no scan requests go out
     * while this list is not shown.
     */
    public void toStopRefresh() {

        if (wifiRefreshSubscription != null && !wifiRefreshSubscription.isUnsubscribed()) {
            wifiRefreshSubscription.unsubscribe();
        }
        if (wifiListCall != null)
            wifiListCall.cancel();
    }

    @OnClick(R.id.ap_step_three_lan)
    public void toChooseLan() {
        toStopRefresh();
        getDelegateActivity().addCommonFragment(BleStepThreeLanFragment.newInstance(mode));
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false to the base class, whatever the refresh state.
        return false;
    }

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        // Refresh starts once the entry animation finishes and again whenever the fragment is
        // re-entered; onPauseFragment stops it in between.
        toStartRefresh();
    }


    @Override
    public void onEnterFragment() {
        super.onEnterFragment();
        toStartRefresh();
    }

    @Override
    public void onPauseFragment() {
        super.onPauseFragment();
        toStopRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        toStopRefresh();
    }

    @OnClick(R.id.common_bar_back)
    public void toBack() {
        removeSelf();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleSendCMDWithDataEvent event) {

        JSONObject jsonObject = event.getJsonObject();

        String cmd = JsonUtil.getString(jsonObject, "cmd");

        // Only GetWifiList replies are handled; other commands fall through the default branch.
        switch (cmd) {
            case "GetWifiList":
                // Status 0 only stops the spin and keeps the old list, status 2 carries one
                // network name in result, and any other status closes the round.
                if (JsonUtil.getInt(jsonObject, "status") == 0) {
                    apStepWifiRefresh.clearAnimation();
                } else {
                    if (2 == JsonUtil.getInt(jsonObject, "status")) {
                        scannedWifiList.add(JsonUtil.getString(jsonObject, "result"));
                    } else {
                        // The round ends: "other" is appended last and the collected names replace
                        // mData. For example, two status-2 replies give [A, B], the closing reply
                        // makes it [A, B, other], and the adapter redraws with those three rows.
                        scannedWifiList.add(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.wifi_other)));
                        if (scannedWifiList != null && !scannedWifiList.isEmpty()) {
                            mData.clear();
                            mData.addAll(scannedWifiList);
                        }
                        wifiAdapter.notifyDataSetChanged();

                        apStepWifiRefresh.clearAnimation();
                        // The icon stays hidden until the next timer tick shows it again.
                        apStepWifiRefresh.setVisibility(View.GONE);
                    }
                }
                break;
            default:

        }


    }


}
