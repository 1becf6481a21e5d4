/*
 * Drives the BLE step that checks a device's existing password and then, depending on mode, either
 * collects the device's wifi list or binds the device. Next validates the entry and calls
 * DeviceCommands.verifyDevicePassword. Replies arrive as BleSendCMDWithDataEvent on the main
 * thread and move the flow forward, while a one-shot Rx timer calls fail if no final reply comes
 * in time. startLoading and stopLoading lock and unlock the screen and set busy, which the back
 * handlers read; fail and clean end an attempt. Leaving the view disconnects BLE and posts
 * BleStartScanEvent.
 */
package com.syvazo.module.add.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.SyvaZoApplication;
import com.syvazo.ble.BleController;
import com.syvazo.ble.DeviceCommands;
import com.syvazo.dinnet.R;
import com.syvazo.model.BleCloseTimerEvent;
import com.syvazo.model.BleSendCMDWithDataEvent;
import com.syvazo.model.BleStartScanEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.ui.ConfirmDialog;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.JsonUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.StringUtils;
import com.jungly.gridpasswordview.GridPasswordView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BleStepCheckPasswordFragment extends BaseFragment {

    @BindView(R.id.ap_step_device_password_title)
    LocalTextView apStepDevicePasswordTitle;
    @BindView(R.id.ap_step_device_password)
    GridPasswordView apStepDevicePassword;

    @BindView(R.id.ap_step_exit)
    LocalCustomButton apStepNext;

    /**
     * Holds the ButterKnife binding from onCreateView so onDestroyView can release the views.
     */
    private Unbinder unbinder;
    @BindView(com.rinfon.bridge.R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(R.id.ap_step_deivce_password_layout)
    RelativeLayout apStepDeivcePasswordLayout;
    /**
     * Read from the "mode" argument in initData; 1 selects the wifi-list path and a 50 s timeout,
     * 0 selects the bind path and a 60 s timeout.
     */
    private int mode;

    private Animation loadingAnimation;

    @BindView(R.id.loading_icon)
    ImageView loadingIcon;
    @BindView(R.id.num_1)
    TextView num1;
    @BindView(R.id.num_2)
    TextView num2;
    @BindView(R.id.num_3)
    TextView num3;
    /**
     * Collects one "result" string per GetWifiList reply with status 2, and is handed to
     * BleStepThreeFragment once the list ends.
     */
    private ArrayList<String> wifiList;
    private boolean wifiMode;
    /**
     * Set when a verify request goes out; GetWifiList replies are dropped while it is false, and
     * it is cleared once the list is complete.
     */
    boolean verifying = false;
    /**
     * The pending timeout from startLoading, kept so clean can cancel it and a new attempt can
     * replace it.
     */
    private Subscription timeoutSubscription;
    /**
     * True between startLoading and stopLoading; clickBack and onBackPressed read it to block
     * leaving while a request is in flight.
     */
    private boolean busy = false;

    public BleStepCheckPasswordFragment() {
        wifiList = new ArrayList<>();
    }

    /**
     * Mode goes into the arguments bundle so initData reads it back with getArguments, which
     * Android keeps when it re-creates the fragment.
     */
    public static BleStepCheckPasswordFragment newInstance(int mode) {

        Bundle args = new Bundle();
        args.putInt("mode", mode);
        BleStepCheckPasswordFragment fragment = new BleStepCheckPasswordFragment();

        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.ble_step_device_password_layout, container, false);
        // Views are bound before initData, which uses them straight away.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        mode = getArguments().getInt("mode");
        apStepDevicePasswordTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.password_dialog_title));
        apStepNext.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Next));
        apStepDevicePassword.requestFocus();

        loadingAnimation = AnimationUtils.loadAnimation(SyvaZoApplication.getAppContext(),
                com.rinfon.bridge.R.anim.rotation);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        loadingIcon.setImageResource(R.drawable.icon_main_btn_loading);
        loadingIcon.setVisibility(View.GONE);
        // mode 1 changes the network, so the wifi list is fetched after the password check
        if (mode == 1) {
            // num1 is hidden in both modes; here num2 and num3 number the two remaining steps as 1
            // and 2, while the other branch keeps only a single marker.
            num1.setVisibility(View.GONE);
            num2.setText("1");
            num3.setText("2");
            wifiMode = true;
        } else {
            num1.setVisibility(View.GONE);
            num2.setText("1");
            num3.setVisibility(View.GONE);
            wifiMode = false;
        }
        toOpenInput();
    }

    @OnClick(R.id.ap_step_exit)
    public void toSetPassword() {

        // An empty entry only prompts with the title text and sends nothing; unlike the
        // new-password screen, no minimum length is checked here.
        if (TextUtils.isEmpty(apStepDevicePassword.getPassWord())) {
            showToast(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.password_dialog_title)));
            return;
        }


        // The keyboard is hidden and the screen locked before sending, so the entry cannot change
        // while the device answers.
        toCloseInput();

        startLoading();
        // The attempt is marked active before the request goes out, so the GetWifiList replies
        // that follow it are accepted.
        verifying = true;
        DeviceCommands.verifyDevicePassword(apStepDevicePassword.getPassWord());


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing the step drops the BLE link and posts a scan-start event, whatever state the
        // attempt was in.
        BleController.disconnectBle();
        EventBus.getDefault().post(new BleStartScanEvent());

        EventBus.getDefault().unregister(this);
        // clean runs before unbind because stopLoading writes to the bound views, which unbind
        // sets to null.
        clean();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleSendCMDWithDataEvent event) {
        JSONObject object = event.getJsonObject();
        int status = JsonUtil.getInt(object, "status");
        // Dispatches on the reply's cmd; any other command name falls through and is ignored.
        switch (JsonUtil.getString(object, "cmd")) {
            case "GetWifiList":
                // Wifi replies that arrive while no attempt is active, for example after the list
                // has completed, are ignored.
                if (!verifying) {
                    return;
                }
                // status 2 delivers one more wifi entry; any other non-zero status ends the list
                if (status == 0) {
                    this.fail();
                } else if (2 == status) {
                    wifiList.add(JsonUtil.getString(object, "result"));
                } else {
                    clean();
                    verifying = false;
                    // The collected list and the current mode pass to BleStepThreeFragment; for
                    // example, three status-2 replies followed by a status-1 reply open it with
                    // three entries.
                    getDelegateActivity().addCommonFragment(BleStepThreeFragment.newInstance(wifiList, mode));

                }
                break;
            case "VerifyDevicePassword":
                // Only status 1 counts as a correct password; any other status fails the attempt,
                // which shows an error and unlocks the screen.
                if (1 == status) {
                    if (wifiMode) {
                        DeviceCommands.getWifiList();
                    } else {
                        // Without the wifi step, flags are set in the shared CommonDataUtil before
                        // binding. The spinner and timer keep running until clean is reached
                        // through a BleCloseTimerEvent, the timeout or onDestroyView.
                        CommonDataUtil.getInstance().setCanToAddBleDevice(true);
                        CommonDataUtil.getInstance().setBleToAdd(false);
                        CommonDataUtil.getInstance().setBleToChange(false);
                        DeviceCommands.bindDevice();
                    }
                } else {
                    this.fail();
                }
                break;
        }


    }


    /**
     * Locks every input, shows the spinning icon, blanks the button label and arms the timeout for
     * the current mode.
     */
    private void startLoading() {
        loadingIcon.startAnimation(loadingAnimation);
        loadingIcon.setVisibility(View.VISIBLE);
        apStepNext.setLocalText("");
        apStepNext.setEnabled(false);
        commonBarBack.setEnabled(false);
        apStepDevicePasswordTitle.setEnabled(false);
        apStepDevicePassword.setEnabled(false);
        apStepDeivcePasswordLayout.setClickable(false);
        busy=true;

        // Mode 0 waits 60000 ms and mode 1 waits 50000 ms; any other mode keeps 0.
        int timeout = 0;
        switch (mode) {
            case 0:
                timeout = 60000;
                break;
            case 1:
                timeout = 50000;
        }
        // A timer left from an earlier attempt is cancelled so only one can fire. interval with
        // take(1) emits once after the delay and then completes; observeOn runs fail on the main
        // thread, where it touches views, and bindToLifecycle ends the timer with the fragment.
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
        }
        // fails the step if the device does not answer in time
        timeoutSubscription = Observable
                .interval(timeout, TimeUnit.MILLISECONDS)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(BleStepCheckPasswordFragment.this.<Long>bindToLifecycle())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        fail();
                    }
                });

    }

    /**
     * Reverses startLoading: restores the Next label, re-enables every control it disabled, then
     * clears busy.
     */
    private void stopLoading() {
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.GONE);
        apStepNext.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Next));
        apStepNext.setEnabled(true);
        commonBarBack.setEnabled(true);
        apStepDevicePasswordTitle.setEnabled(true);
        apStepDevicePassword.setEnabled(true);
        apStepDeivcePasswordLayout.setClickable(true);
        busy=false;
    }


    @Override
    public boolean onBackPressed() {
       // When idle in mode 1, back asks for confirmation and reports the press as handled.
       // Otherwise the result is busy, so a press during a request is consumed and an idle press
       // in mode 0 is not.
       if(!busy&&mode==1){
           showQuitTip();
           return true;
       }
        return busy;
    }

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
        // The keyboard is reopened once the fragment's animation finishes, in addition to the call
        // in initData.
        toOpenInput();
    }

    /**
     * Shows the error toast and ends the attempt; reached from a non-success reply or from the
     * timer.
     */
    private void fail() {
        Logger.d(TAG,"onFail");
        showErrorToast();
        clean();
    }

    /**
     * Cancels the timer if it is still pending and restores the controls; when already idle it
     * only re-runs stopLoading.
     */
    private void clean() {
        Logger.d(TAG,"clean");
        if (timeoutSubscription!=null&&!timeoutSubscription.isUnsubscribed())
            timeoutSubscription.unsubscribe();
        stopLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleCloseTimerEvent event) {
        clean();

    }

    @OnClick(com.rinfon.bridge.R.id.common_bar_back)
    public void clickBack(){
        // Ignored during a request; the back view is also disabled then.
        if (busy){
            return;
        }
        if (mode==1){
            showQuitTip();
        }else {
            removeSelf();
        }

    }

    /**
     * On OK it calls DeviceCommands.stopBle and leaves the step; no cancel listener is set, so
     * cancelling only closes the dialog.
     */
    public void showQuitTip(){
        ConfirmDialog.createBuilder(getContext())
                .setContent(getResources().getString(com.rinfon.bridge.R.string.ble_quit_change_net_tip))
                .setOk(getResources().getString(com.rinfon.bridge.R.string.ble_quit_change_net_yes))
                .setCancel(getResources().getString(com.rinfon.bridge.R.string.ble_quit_change_net_no))
                .setOKListener(new ConfirmDialog.OkClickListener() {
                    @Override
                    public void onOkClick() {
                        DeviceCommands.stopBle();
                        removeSelf();
                    }
                })
                .preBuilder()
                .show();
    }
}
