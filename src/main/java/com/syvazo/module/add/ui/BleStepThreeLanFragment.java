/*
 * Runs one step of a device setup flow in which the user chooses DHCP or a static IPv4
 * configuration and sends it to the device. The action sheet sets lanMode, and updateModeViews
 * shows or hides the address fields to match. toNext sends the matching DeviceCommands call, shows
 * a loading view and starts a one-shot timeout. Replies arrive as EventBus events on the main
 * thread, and the reply handler, the timer or a BleCloseTimerEvent ends the wait through clean,
 * which cancels the timer and closes the loading view. The fragment registers with EventBus when
 * its view is created and unregisters when that view is destroyed.
 */
package com.syvazo.module.add.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.ble.DeviceCommands;
import com.syvazo.dinnet.R;
import com.syvazo.model.BleCloseTimerEvent;
import com.syvazo.model.BleGetDeviceOnlineEvent;
import com.syvazo.model.BleSendCMDWithDataEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.ActionSheet;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DisplayUtil;
import com.syvazo.util.JsonUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.StringUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BleStepThreeLanFragment extends BaseFragment {

    @BindView(R.id.ap_step_three_lan_mode)
    LocalTextView apStepThreeLanMode;
    @BindView(R.id.ap_step_lan_ipv4)
    EditText apStepLanIpv4;
    @BindView(R.id.ap_step_lan_maskwork)
    EditText apStepLanMaskwork;
    @BindView(R.id.ap_step_lan_router)
    EditText apStepLanRouter;
    @BindView(R.id.ap_step_back)
    LocalCustomButton apStepBack;
    @BindView(R.id.ap_step_exit)
    LocalCustomButton apStepNext;
    /**
     * Filled from the gateway field on focus when the gateway holds a valid IP; see initData.
     */
    @BindView(R.id.ap_step_lan_dns)
    EditText apStepLanDns;
    @BindView(R.id.ap_step_three_icon)
    ImageView apStepThreeIcon;

    @BindView(R.id.num_1)
    TextView num1;
    @BindView(R.id.num_2)
    TextView num2;
    @BindView(R.id.num_3)
    TextView num3;

    private Unbinder unbinder;
    /**
     * Holds the pending timeout from toNext; null until the first send, and cancelled by clean or
     * by the next send.
     */
    private Subscription timerSubscription;

    // 1 = DHCP, 0 = static IP
    private int lanMode = 1;
    /**
     * Step-numbering mode taken from the arguments in initData; it is also passed unchanged to
     * every result fragment this screen opens.
     */
    private int mode;

    /**
     * The value is stored under the key "mode" and read back in initData; a fragment created any
     * other way has null arguments, and initData then fails on getArguments().getInt.
     */
    public static BleStepThreeLanFragment newInstance(int mode) {
        BleStepThreeLanFragment fragment = new BleStepThreeLanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The matching unregister is in onDestroyView; EventBus throws if the same subscriber is
        // registered twice, so each register needs that pairing.
        EventBus.getDefault().register(this);

        View v = inflater.inflate(R.layout.ble_step_lan_layout, container, false);
        getDelegateActivity().setTheme(com.rinfon.bridge.R.style.ActionSheetStyleiOS7);
        unbinder = ButterKnife.bind(this, v);

        // Must run after ButterKnife.bind, because initData and updateModeViews touch the bound
        // views.
        initData();
        return v;
    }


    @Override
    public void initData() {

        apStepBack.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Back));
        apStepNext.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Confirm));

        // Compares the default display height in pixels with 1920: a height of 2340 shows the
        // icon, while a height of exactly 1920 or less hides it.
        if (getDelegateActivity().getWindowManager().getDefaultDisplay().getHeight() > 1920) {
            apStepThreeIcon.setVisibility(View.VISIBLE);
        } else {
            apStepThreeIcon.setVisibility(View.GONE);
        }
        // lanMode starts at 1, so the screen first opens in the DHCP layout.
        updateModeViews();

        apStepLanDns.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (DisplayUtil.isIP(apStepLanRouter.getText().toString())) {
                        apStepLanDns.setText(apStepLanRouter.getText().toString());
                    }
                }
            }
        });

        mode = getArguments().getInt("mode");
        // Mode 1 hides the first step marker and relabels the others 1 and 2; any other value
        // shows all three as 1, 2, 3.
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

    /**
     * The DHCP layout uses INVISIBLE for the address, mask and gateway fields, so they keep their
     * space, but GONE for DNS, which collapses its space. The static layout shows all four fields
     * and sets their hints.
     */
    private void updateModeViews() {
        if (lanMode == 1) {
            apStepThreeLanMode.setLocalText(getResources().getString(com.rinfon.bridge.R.string.ap_step_lan_dhpc));
            apStepLanIpv4.setVisibility(View.INVISIBLE);
            apStepLanMaskwork.setVisibility(View.INVISIBLE);
            apStepLanRouter.setVisibility(View.INVISIBLE);
            apStepLanDns.setVisibility(View.GONE);

        } else {
            apStepThreeLanMode.setLocalText(getResources().getString(com.rinfon.bridge.R.string.ap_step_lan_other));
            apStepLanIpv4.setVisibility(View.VISIBLE);
            apStepLanMaskwork.setVisibility(View.VISIBLE);
            apStepLanRouter.setVisibility(View.VISIBLE);
            apStepLanDns.setVisibility(View.VISIBLE);

            apStepLanIpv4.setHint(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.ipv4_hint)));
            apStepLanMaskwork.setHint(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.mask_hint)));
            apStepLanRouter.setHint(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.ap_step_gateway)));
            apStepLanDns.setHint(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.ap_step_dns)));

        }
    }


    @OnClick(R.id.ap_step_three_lan_mode)
    public void changeMode() {
        ActionSheet.createBuilder(getDelegateActivity().getApplicationContext(), getDelegateActivity().getSupportFragmentManager())
                .setTitle(false)
                .setCancelButtonTitle(StringUtils.s(getResources()
                        .getString(com.rinfon.bridge.R.string.device_management_add_cancel)))
                .setOtherButtonTitles(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.ap_step_lan_dhpc)),
                        StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.ap_step_lan_other)))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0 is the DHCP button and any other index selects static IP; a
                        // cancel goes to onDismiss, which leaves lanMode unchanged.
                        if (index == 0) {
                            lanMode = 1;
                        } else {
                            lanMode = 0;
                        }
                        updateModeViews();
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                }).show();
    }

    /**
     * Removes only this fragment; nothing is sent and any pending timer is left for onDestroyView
     * to cancel.
     */
    @OnClick(R.id.ap_step_back)
    public void toBack() {
        removeSelf();

    }

    @OnClick(R.id.ap_step_exit)
    public void toNext() {
        if (lanMode == 1) {
            DeviceCommands.setDHCP();
        } else {
            // Only the address, mask and gateway have to pass DisplayUtil.isIP; the DNS text is
            // sent as typed, even when empty.
            if (DisplayUtil.isIP(apStepLanIpv4.getText().toString()) && DisplayUtil.isIP(apStepLanMaskwork.getText().toString()) && DisplayUtil.isIP(apStepLanRouter.getText().toString())) {

                DeviceCommands.setStaticIP(apStepLanIpv4.getText().toString(), apStepLanMaskwork.getText().toString(), apStepLanRouter.getText().toString(), apStepLanDns.getText().toString()
                );
            } else {
                showToast("请填写完整");
                // Returning here skips the loading view and the timer, so nothing is left waiting
                // after a validation toast.
                return;
            }

        }
        showLoadingFragment(1);
        // Cancels an earlier timeout so that a retry through toNext never leaves two timers
        // running.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        // Treat the request as failed if no reply arrives within the timeout
        timerSubscription = Observable.interval(120000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).take(1).subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // clean runs first so the loading view is closed before the result
                        // fragment is added.
                        clean();
                        BleStepWifiConnectResultFragment fragment = BleStepWifiConnectResultFragment.newInstance(false, "", "", mode);
                        fragment.setCallBack(new BleStepWifiConnectResultFragment.RetryCallback() {
                            @Override
                            public void toRetry() {
                                // A retry re-runs toNext with whatever lanMode and field values
                                // are current at that moment.
                                toNext();
                            }
                        });
                        getDelegateActivity().addCommonFragment(fragment);
                    }
                });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The order is unregister, then clean, then unbind, so no event or timer callback reaches
        // the views after the unbinder has nulled them.
        EventBus.getDefault().unregister(this);
        clean();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleSendCMDWithDataEvent event) {
        JSONObject object = event.getJsonObject();
        int status = JsonUtil.getInt(object, "status");
        String cmd = JsonUtil.getString(object, "cmd");
        switch (cmd) {
            case "SetDHCP":
            case "SetStaticIP":
                // Status 0 takes the same path as the timeout: clean, then a result fragment with
                // the same arguments and retry wiring.
                if (status == 0) {
                    clean();
                    BleStepWifiConnectResultFragment fragment = BleStepWifiConnectResultFragment.newInstance(false, "", "", mode);
                    fragment.setCallBack(new BleStepWifiConnectResultFragment.RetryCallback() {
                        @Override
                        public void toRetry() {
                            toNext();
                        }
                    });
                    getDelegateActivity().addCommonFragment(fragment);
                } else {
                    // For a non-zero status only the shared flags change; the loading view and
                    // timer stay active, so the timeout can still open the result screen later.
                    CommonDataUtil.getInstance().setCanToAddBleDevice(true);
                    CommonDataUtil.getInstance().setBleToAdd(false);
                    CommonDataUtil.getInstance().setBleToChange(false);
                }
                break;
        }
    }

    /**
     * The timer part can be repeated safely because unsubscribe is guarded; callers are the
     * timeout, the reply handler, BleCloseTimerEvent and onDestroyView.
     */
    private void clean() {
        Logger.d(TAG, "clean");
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        closeLoadingFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleCloseTimerEvent event) {
        clean();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleGetDeviceOnlineEvent event) {
        // Each online event sets nettype to 0 on the shared entry; this relies on
        // getMultiDataEntry() and getResult() both being non-null at that point.
        CommonDataUtil.getInstance().getMultiDataEntry().getResult().setNettype(0);
    }

}
