/*
 * Drives the Bluetooth discovery step of adding a device: it scans for BLE devices again and
 * again, shows the ones it finds in a sliding list, and connects to the one the user taps. A
 * repeating Rx timer starts each scan through BleManager, and the scan callback moves to the UI
 * thread to merge results into two parallel lists that the list adapter shares. Tapping an entry
 * starts a connection with a timeout. EventBus events from the BLE layer then either move on to
 * the naming or password step or bring scanning back after a failure. Other timers and dialogs
 * open help when nothing is found for a while, and ask the user to act when phone Bluetooth is off
 * or a connection stops.
 */
package com.syvazo.module.add.ui;

import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.syvazo.SyvaZoApplication;
import com.syvazo.ble.BleController;
import com.syvazo.dinnet.R;
import com.syvazo.util.DisplayUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.ScreenUtil;
import com.syvazo.model.BleCloseTimerEvent;
import com.syvazo.model.BleConnectFailEvent;
import com.syvazo.model.BleConnectStopEvent;
import com.syvazo.model.BleDeviceSimpleEntry;
import com.syvazo.model.BleOpenNotifySuccessEvent;
import com.syvazo.model.BleStartScanEvent;
import com.syvazo.model.WindowFocusChangedEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.add.ui.adapter.BleScanDeviceAdapter;
import com.syvazo.ui.LocalTextView;
import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BLeStepScanDeviceFragment extends BaseFragment {
    private Unbinder unbinder;
    @BindView(R.id.center_icon)
    ImageView centerIcon;
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(R.id.common_bar_right)
    LocalTextView commonBarRight;
    @BindView(R.id.common_title_bar)
    RelativeLayout commonTitleBar;
    @BindView(R.id.hint_to_close_to_phone)
    LocalTextView hintToCloseToPhone;
    @BindView(R.id.img_btn_up)
    ImageView imgBtnUp;
    @BindView(R.id.ly_device_list)
    RelativeLayout lyDeviceList;
    @BindView(R.id.ly_search)
    LinearLayout lySearch;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.title)
    LocalTextView title;
    @BindView(R.id.line)
    View line;
    /**
     * Pixel size of 360 dp, computed in initData; used as the resting translationY of the device
     * panel and as the distance it slides in toUp.
     */
    private int listHeight;
    /**
     * True while the panel sits at its first offset; toUp reads it to pick the animation
     * direction, then flips it.
     */
    private boolean listExpanded = true;

    /**
     * Parallel to simpleEntries: index i in both lists is the same device, so a position from the
     * adapter can index straight into this list.
     */
    private ArrayList<BleDevice> bleDevices;
    /**
     * The adapter is built on this exact list instance, so code only clears and refills it and
     * never reassigns it; otherwise the adapter would show a stale list.
     */
    private ArrayList<BleDeviceSimpleEntry> simpleEntries;

    // Devices found during the current scan pass; replace the shown list when the pass ends
    private ArrayList<BleDevice> tmpBleDevices;
    private ArrayList<BleDeviceSimpleEntry> tmpSimpleEntries;
    private BleScanDeviceAdapter deviceAdapter;
    /**
     * Set true when a scan is started and false when it finishes or is cancelled; stopScan only
     * calls cancelScan while this is true.
     */
    private boolean isScanning = false;
    private String TAG = "BLeStepScanDeviceFragment bletest";
    private Subscription scanTimer;
    /**
     * Keeps toAppear from replaying its slide animation when called again with the same value.
     */
    private boolean listAppeared = false;
    /**
     * Ended by fail and clean, so a late tick cannot report failure after the flow has moved on.
     */
    private Subscription connectTimeout;
    private BleHelpDialog helpDialog;
    /**
     * Runs only while no device is listed; onScanning cancels it as soon as any named device is
     * reported.
     */
    private Subscription helpTimer;

    /**
     * Every body runs on the UI thread through runOnUiThread, so these list changes and adapter
     * updates never race with each other or with the tap handler.
     */
    private BleScanCallback scanCallback = new BleScanCallback() {
        @Override
        public void onScanStarted(boolean success) {
            getDelegateActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG, "开始扫描");
                    // Each pass gathers its own results from empty; onScanFinished later copies
                    // them over the shown lists.
                    tmpBleDevices.clear();
                    tmpSimpleEntries.clear();
                    // The help timer is only armed while the list is empty and no help timer is
                    // already counting.
                    if (bleDevices.size() > 0) {
                        return;
                    }
                    if (helpTimer != null && !helpTimer.isUnsubscribed()) {
                        return;
                    }
                    startHelpTimer();
                }
            });
        }

        @Override
        public void onScanning(final BleDevice bleDevice) {
            // Nameless devices are dropped before the name is cut to its last four characters
            // below.
            if (bleDevice.getName() == null) {
                return;
            }
            getDelegateActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG, "扫描中");

                    // Results are ignored while another fragment covers this one, so the list is
                    // not changed behind it.
                    if (!getDelegateActivity().isFragmentInTop("BLeStepScanDeviceFragment")) {
                        return;
                    }
                    String bleName = bleDevice.getName();
                    BleDeviceSimpleEntry bleDeviceSimpleEntry = new BleDeviceSimpleEntry(BleController.getBleDeviceStatus(bleDevice.getScanRecord()), bleName.substring(bleName.length() - 4), false);
                    Logger.d(TAG, "tmpBleDeviceArrayList 增加了");
                    tmpBleDevices.add(bleDevice);
                    tmpSimpleEntries.add(bleDeviceSimpleEntry);
                    Logger.d(TAG, "simpleBleList is " + simpleEntries.toString());
                    // Deduplication depends on BleDeviceSimpleEntry equality; a device already
                    // shown within this pass is only added to the temporary lists.
                    if (!simpleEntries.contains(bleDeviceSimpleEntry)) {
                        Logger.d(TAG, "bleDeviceArrayList 增加了 !simpleBleList.contains(bleDeviceSimpleEntry");
                        bleDevices.add(bleDevice);
                        simpleEntries.add(bleDeviceSimpleEntry);
                        deviceAdapter.notifyDataSetChanged();
                    }
                    // The first entry found reveals the panel and slides it in; after that the
                    // visibility check stops it from animating again.
                    if (lyDeviceList != null && lyDeviceList.getVisibility() != View.VISIBLE && simpleEntries.size() != 0) {

                        lyDeviceList.setVisibility(View.VISIBLE);
                        toAppear(true);
                    }
                    cancelHelpTimer();
                }
            });
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            if (!getDelegateActivity().isFragmentInTop("BLeStepScanDeviceFragment")) {
                return;
            }
            getDelegateActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG, "扫描结束");
                    isScanning = false;
                    Logger.d(TAG, "tmpBleDeviceArrayList size is " + tmpBleDevices.size());
                    Logger.d(TAG, "simpleBleList size is " + simpleEntries.size());
                    // Swapping in only this pass's results drops devices that were not seen again,
                    // so the list shows what is currently in range.
                    bleDevices.clear();
                    bleDevices.addAll(tmpBleDevices);
                    simpleEntries.clear();
                    simpleEntries.addAll(tmpSimpleEntries);
                    deviceAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    public static BLeStepScanDeviceFragment newInstance() {
        return new BLeStepScanDeviceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus registration here pairs with the unregister in onDestroyView.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ble_step_scan_device_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initData();
        return view;
    }

    @Override
    public boolean onBackPressed() {
        toBack();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Timers and scanning are stopped and BLE is disconnected before views are unbound, so no
        // callback reaches views that are already gone.
        clean();
        BleController.disconnectBle();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    BleCheckBluetoothDialog openBleDialog = null;

    @Override
    public void initData() {
        super.initData();
        bleDevices = new ArrayList<>();
        simpleEntries = new ArrayList<>();
        tmpBleDevices = new ArrayList<>();
        tmpSimpleEntries = new ArrayList<>();
        hintToCloseToPhone.setLocalText(getResources().getString(R.string.ble_scan_close_to_phone));
        commonBarRight.setLocalText(getResources().getString(R.string.ble_scan_right_top_word));
        title.setLocalText(getResources().getString(R.string.ble_scan_list_title));
        commonBarRight.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Must be set before any call to toAppear or toUp, because both animate to or from this
        // offset.
        listHeight = DisplayUtil.dip2px(getContext(), 360);
        rvDeviceList.setLayoutManager(new LinearLayoutManager(getDelegateActivity(), LinearLayoutManager.VERTICAL, false));
        deviceAdapter = new BleScanDeviceAdapter(this.simpleEntries);
        rvDeviceList.setAdapter(deviceAdapter);
        // Entry type decides the action: 2 shows an already-added toast, any other non-zero value
        // shows an offline toast, and only 0 starts a connection.
        deviceAdapter.setOnItemClick(new BleScanDeviceAdapter.DeviceConnectListener() {
            @Override
            public void connect(BleDeviceSimpleEntry bleDeviceSimpleEntry, int position) {
                // Scanning is stopped before the tap is handled, whatever its type, so no new pass
                // replaces the lists while a connection is under way.
                closeScanTimer();
                if (bleDeviceSimpleEntry.getType() == 2) {
                    showToast(getResources().getString(R.string.ble_toast_added_device));
                    return;
                }
                if (bleDeviceSimpleEntry.getType() != 0) {
                    showToast(getResources().getString(R.string.ble_toast_device_offline));
                    return;
                }
                showLoadingFragment(1);
                // The position comes from simpleEntries and is used to index bleDevices, which
                // relies on the two lists staying in parallel.
                BleController.connected(bleDevices.get(position));
                BleController.currentDevice = bleDevices.get(position);
                // Treat the connection as failed if it has not succeeded within 50 seconds
                connectTimeout = Observable.interval(50 * 1000, TimeUnit.MILLISECONDS)
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object o) {
                                Logger.d(TAG, "subscribe里");
                                // Any connection still pending when the timeout fires is torn
                                // down, and scanning restarts through fail.
                                fail();
                            }
                        });

            }
        });
        // The panel stays hidden until onScanning finds the first device.
        lyDeviceList.setVisibility(View.GONE);
        // The APNG loops Integer.MAX_VALUE - 1 times, so in practice it keeps animating until
        // stopApngAnim stops it.
        ApngImageLoader.getInstance().displayApng("assets://apng/animation_find_device.png", centerIcon, new ApngImageLoader.ApngConfig(Integer.MAX_VALUE - 1, false));
        BleController.setScanRuleWithUUID();
    }

    @OnClick(R.id.common_bar_right)
    public void toHelp() {
        // Guards against stacking dialogs when the help timer fires again while help is already
        // shown.
        if (helpDialog != null && helpDialog.isShowing()) {
            return;
        }
        helpDialog = new BleHelpDialog(getDelegateActivity());
        helpDialog.show();
    }

    private void startApngAnim() {
        // Both animation helpers return without doing anything if the view is unbound or the APNG
        // has not been attached yet.
        if (centerIcon == null) {
            return;
        }
        ApngDrawable apngDrawable = ApngDrawable.getFromView(centerIcon);
        if (apngDrawable == null) {
            return;
        }
        if (!apngDrawable.isRunning()) {
            apngDrawable.start();
        }
    }

    private void stopApngAnim() {
        Logger.d(TAG, "toStopAnim");

        if (centerIcon == null) {
            return;
        }
        ApngDrawable apngDrawable = ApngDrawable.getFromView(centerIcon);
        if (apngDrawable == null) {
            return;
        }
        if (apngDrawable.isRunning()) {
            apngDrawable.stop();
        }
    }

    @Override
    public void onEnterFragment() {
        super.onEnterFragment();
        // Each entry to the fragment starts from an empty list before scanning resumes.
        bleDevices.clear();
        simpleEntries.clear();
        deviceAdapter.notifyDataSetChanged();
        startScanTimer();
        startApngAnim();
    }

    @Override
    public void onPauseFragment() {
        Logger.d(TAG, "onPauseFragment");
        super.onPauseFragment();
        stopApngAnim();
    }

    @Override
    public void onExitFragment() {
        Logger.d(TAG, "onExitFragment");
        super.onExitFragment();
        stopApngAnim();
    }

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        startApngAnim();
        // startScanTimer first cancels any running timer, so calling it here and in
        // onEnterFragment still leaves only one timer.
        startScanTimer();
        if (!BleController.isOpenBlue()) {
            showOpenPhoneBle();
        }
    }

    @OnClick(R.id.common_bar_back)
    public void toBack() {
        // Also reached through onBackPressed, which returns true so the back press goes no
        // further.
        getDelegateActivity().removeCommonFragmentAndData(this, true);
    }

    @OnClick(R.id.img_btn_up)
    public void toUp() {
        ObjectAnimator objectAnimator;
        if (listExpanded) {
            // When expanded, the panel slides from its resting offset to 0, and the arrow changes
            // to point down; the next tap reverses this.
            objectAnimator = ObjectAnimator.ofFloat(lyDeviceList, "translationY", listHeight, 0);
            imgBtnUp.setImageDrawable(SyvaZoApplication.getAppContext().getResources().getDrawable(R.drawable.btn_cell_device_down));
        } else {
            objectAnimator = ObjectAnimator.ofFloat(lyDeviceList, "translationY", 0, listHeight);
            imgBtnUp.setImageDrawable(SyvaZoApplication.getAppContext().getResources().getDrawable(R.drawable.btn_cell_device_up));
        }
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
        listExpanded = !listExpanded;
    }

    public void toAppear(boolean appear) {
        Logger.d(TAG, "toAppear");

        // Repeated calls with the same value do nothing; only a change of state runs an animation.
        if (listAppeared == appear) {
            return;
        }
        if (appear) {
            // Slides the panel up from just below the screen to listHeight, leaving it partly
            // open.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(lyDeviceList, "translationY", ScreenUtil.getScreenHeight(getDelegateActivity()), listHeight);
            objectAnimator.setDuration(300);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.start();
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(lyDeviceList, "translationY", listHeight, ScreenUtil.getScreenHeight(getDelegateActivity()));
            objectAnimator.setDuration(300);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.start();
        }
        listAppeared = appear;
    }

    private void startBleScan() {
        isScanning = true;
        BleManager.getInstance().scan(scanCallback);
    }

    public void showOpenPhoneBle() {
        if (openBleDialog != null && openBleDialog.isShowing()) {
            return;
        }
        // Reset so that a new prompt can appear again on focus changes until the user cancels it.
        isBleDialogCanceled = false;
        openBleDialog = new BleCheckBluetoothDialog(getDelegateActivity(), 0);
        openBleDialog.setOnBtnClickListener(new BleCheckBluetoothDialog.CheckDialogListener() {
            @Override
            public void clickOk() {
                // OK does nothing while Bluetooth is still off; the dialog stays open.
                if (BleController.isOpenBlue()) {
                    openBleDialog.dismiss();
                    // Goes back to the existing scan fragment, or rebuilds the stack as Welcome
                    // followed by a new scan fragment.
                    if (getDelegateActivity().isCommonFragmentExist(BLeStepScanDeviceFragment.class.getName())) {
                        getDelegateActivity().removeToFragment(BLeStepScanDeviceFragment.class.getName());
                    } else {
                        getDelegateActivity().removeAllCommonFragment();
                        getDelegateActivity().addCommonFragment(WelcomeFragment.newInstance(false));
                        getDelegateActivity().addCommonFragment(newInstance());
                    }
                }
            }

            @Override
            public void clickCanal() {
                // Recording the cancel stops the focus-change handler from reopening this dialog
                // at once.
                isBleDialogCanceled = true;
                openBleDialog.dismiss();
                if (getDelegateActivity().isCommonFragmentExist(WelcomeFragment.class.getName())) {
                    getDelegateActivity().removeToFragment(WelcomeFragment.class.getName());
                } else {
                    getDelegateActivity().removeAllCommonFragment();
                    getDelegateActivity().addCommonFragment(WelcomeFragment.newInstance(false));
                }
            }
        });
        openBleDialog.show();
    }

    private void stopScan() {
        try {
            // cancelScan is only called while a scan is running; any exception it throws is
            // caught, so callers such as clean still run their later steps.
            if (isScanning) {
                BleManager.getInstance().cancelScan();
                isScanning = false;
            }
        } catch (Exception e) {

        }
    }

    private boolean isBleDialogCanceled = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WindowFocusChangedEvent event) {
        // Each time window focus changes, the prompt shows again if Bluetooth is off, unless the
        // user cancelled the last one.
        if (!BleManager.getInstance().isBlueEnable() && !isBleDialogCanceled) {
            showOpenPhoneBle();
        }
    }

    /**
     * Posts the type 1 dialog when a connection stops; unlike showOpenPhoneBle, cancelling it does
     * not set isBleDialogCanceled.
     */
    public void showOpenDeviceBle() {
        if (openBleDialog != null && openBleDialog.isShowing()) {
            Logger.d(TAG, "dialog != null && dialog.isShowing()");
            return;
        }
        Logger.d(TAG, "dialog == null ||  dialog.isNotShowing()");
        openBleDialog = new BleCheckBluetoothDialog(getDelegateActivity(), 1);
        openBleDialog.setOnBtnClickListener(new BleCheckBluetoothDialog.CheckDialogListener() {
            @Override
            public void clickOk() {
                if (BleController.isOpenBlue()) {
                    openBleDialog.dismiss();
                    if (getDelegateActivity().isCommonFragmentExist(BLeStepScanDeviceFragment.class.getName())) {
                        getDelegateActivity().removeToFragment(BLeStepScanDeviceFragment.class.getName());
                    } else {
                        getDelegateActivity().removeAllCommonFragment();
                        getDelegateActivity().addCommonFragment(WelcomeFragment.newInstance(false));
                        getDelegateActivity().addCommonFragment(newInstance());
                    }
                }
            }

            @Override
            public void clickCanal() {
                openBleDialog.dismiss();
                if (getDelegateActivity().isCommonFragmentExist(WelcomeFragment.class.getName())) {
                    getDelegateActivity().removeToFragment(WelcomeFragment.class.getName());
                } else {
                    getDelegateActivity().removeAllCommonFragment();
                    getDelegateActivity().addCommonFragment(WelcomeFragment.newInstance(false));
                }
            }
        });
        openBleDialog.show();
    }

    /**
     * A second click target that toggles the device panel the same way as toUp.
     */
    @OnClick(2131231975)
    public void toUp2() {
        toUp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleOpenNotifySuccessEvent event) {
        // Ignored unless BleController reports a connected device.
        if (!BleController.isHasDeviceConnect()) {
            return;
        }
        // Timers, scanning and the loading view are stopped before moving on, so the connect
        // timeout cannot call fail afterwards.
        clean();
        // New devices go on to the naming step; known ones go to a password check.
        if (BleController.isNewDevice(BleController.getConnectedDevice())) {
            getDelegateActivity().addCommonFragment(BleStepDeviceNameFragment.newInstance());
        } else {
            getDelegateActivity().addCommonFragment(BleStepCheckPasswordFragment.newInstance(0));
        }

    }

    // Starts a BLE scan immediately and then again on every timer tick
    public void startScanTimer() {
        closeScanTimer();
        // The first scan starts at once, and later ones every 500,500 ms (about 8.3 minutes).
        // Ticks arrive on RxJava's default interval scheduler, not the main thread.
        scanTimer = Observable.interval(0, 1000 * 500 + 500, TimeUnit.MILLISECONDS)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        Logger.d(TAG, "onNext");
                        startBleScan();
                    }
                });
    }

    public void closeScanTimer() {
        // Besides ending the timer, this also cancels a scan already in progress through stopScan.
        if (scanTimer != null && !scanTimer.isUnsubscribed()) {
            scanTimer.unsubscribe();
        }
        stopScan();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleStartScanEvent event) {
        // Only logs; this event does not start a scan here.
        Logger.d(TAG, "BleStartScanEvent");
    }

    private void fail() {
        Logger.d(TAG, "onFail");
        // Clears the lists so that a device that failed does not stay listed, then resets the
        // connection and starts scanning again from scratch.
        simpleEntries.clear();
        bleDevices.clear();
        deviceAdapter.notifyDataSetChanged();
        showErrorToast();
        BleController.disconnectBle();
        closeLoadingFragment();
        // Needed when fail comes from BleConnectFailEvent, so a timeout still pending does not
        // call fail a second time.
        if (connectTimeout != null && !connectTimeout.isUnsubscribed()) {
            connectTimeout.unsubscribe();
        }
        startScanTimer();
        startApngAnim();
    }

    private void clean() {
        Logger.d(TAG, "clean");
        // Used on successful connect, on BleCloseTimerEvent and on destroy; it stops scanning and
        // every timer, but leaves the lists and the BLE connection as they are.
        closeScanTimer();
        if (connectTimeout != null && !connectTimeout.isUnsubscribed()) {
            connectTimeout.unsubscribe();
        }
        cancelHelpTimer();
        closeLoadingFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleCloseTimerEvent event) {
        clean();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleConnectStopEvent event) {
        // Raised when a connection stops; it asks the user to switch on the device's Bluetooth.
        showOpenDeviceBle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleConnectFailEvent event) {
        fail();
    }

    // Shows the help dialog if no device has been found for a while
    private void startHelpTimer() {
        if (helpTimer != null && !helpTimer.isUnsubscribed()) {
            helpTimer.unsubscribe();
        }
        // Without take(1) this fires every 180 seconds until cancelled; toHelp returns early while
        // its dialog is already showing.
        helpTimer = Observable.interval(180 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(BLeStepScanDeviceFragment.this.bindToLifecycle())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        toHelp();
                    }
                });
    }

    private void cancelHelpTimer() {
        // Safe to call when no timer was ever started, because of the null check.
        if (helpTimer != null && !helpTimer.isUnsubscribed()) {
            helpTimer.unsubscribe();
        }

    }
}
