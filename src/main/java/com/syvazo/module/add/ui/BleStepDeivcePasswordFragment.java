/*
 * Drives the BLE step where the user sets a new device password by entering it twice. A matching
 * pair goes to setPassword, which locks the screen, arms a 50 s timeout and calls
 * DeviceCommands.setDevicePassword. Replies arrive as BleSendCMDWithDataEvent on the main thread:
 * a success requests the wifi list, and the collected entries go to BleStepThreeFragment with mode
 * 0. fail and clean end an attempt, and canFail keeps one attempt from reporting twice.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.SyvaZoApplication;
import com.syvazo.ble.DeviceCommands;
import com.syvazo.dinnet.R;
import com.syvazo.model.BleCloseTimerEvent;
import com.syvazo.model.BleSendCMDWithDataEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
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

public class BleStepDeivcePasswordFragment extends BaseFragment {


    @BindView(R.id.ap_step_device_password_title)
    LocalTextView apStepDevicePasswordTitle;
    @BindView(R.id.ap_step_device_password)
    GridPasswordView apStepDevicePassword;

    @BindView(R.id.ap_step_exit)
    LocalCustomButton apStepNext;

    private Unbinder unbinder;
    @BindView(com.rinfon.bridge.R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(R.id.ap_step_deivce_password_layout)
    RelativeLayout apStepDeivcePasswordLayout;

    private Animation loadingAnimation;

    @BindView(R.id.loading_icon)
    ImageView loadingIcon;
    /**
     * Log tag used by fail and clean in this class.
     */
    private String TAG = "BleStepDeivcePasswordFragment bletest";
    /**
     * True from setPassword until the wifi list completes; while it is false, every
     * BleSendCMDWithDataEvent is ignored.
     */
    boolean verifying = false;
    private ArrayList<String> wifiList;
    /**
     * Holds the first entry until the confirmation arrives; an empty value means the next press of
     * Next is treated as a first entry.
     */
    private String firstPassword;
    private String confirmPassword;
    /**
     * Set by startLoading and cleared by stopLoading; onBackPressed returns it.
     */
    private boolean busy = false;
    private Subscription timeoutSubscription;
    /**
     * setPassword re-arms it for each new request.
     */
    private boolean canFail=true;

    public BleStepDeivcePasswordFragment() {

    }

    /**
     * The bundle is empty and no arguments are read from it.
     */
    public static BleStepDeivcePasswordFragment newInstance() {

        Bundle args = new Bundle();
        BleStepDeivcePasswordFragment fragment = new BleStepDeivcePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ble_step_device_password_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        // Registered after initData, so no event is handled before the views are set up.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initData() {
        // The list is created here, so it starts empty each time the view is built.
        wifiList = new ArrayList<>();
        apStepDevicePasswordTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.password_dialog_title));
        apStepNext.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Next));
        apStepDevicePassword.requestFocus();
        toOpenInput();

        loadingAnimation = AnimationUtils.loadAnimation(SyvaZoApplication.getAppContext(),
                com.rinfon.bridge.R.anim.rotation);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        loadingIcon.setImageResource(R.drawable.icon_main_btn_loading);
        loadingIcon.setVisibility(View.GONE);

    }

    @OnClick(R.id.ap_step_exit)
    public void toSetPassword() {

        // Entries shorter than four characters, including empty ones, are ignored with no message.
        if (TextUtils.isEmpty(apStepDevicePassword.getPassWord())||apStepDevicePassword.getPassWord().length()<4) {
            return;
        }
        // first entry is stored, second entry must confirm it
        if (TextUtils.isEmpty(firstPassword)) {
            firstPassword = apStepDevicePassword.getPassWord();
            // Clearing the grid and switching the title prompt for the second entry.
            apStepDevicePassword.clearPassword();
            apStepDevicePasswordTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.re_password_dialog_title));
        } else {
            confirmPassword = apStepDevicePassword.getPassWord();
            // For example, 1234 then 1234 goes to setPassword, while 1234 then 4321 shows the
            // mismatch toast and restarts from a first entry.
            if (confirmPassword.equals(firstPassword)) {
                setPassword(confirmPassword);
            } else {
                showToast(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.password_not_match)));
                // Both entries are reset so the next press is treated as a new first entry.
                firstPassword = "";
                confirmPassword = "";
                apStepDevicePassword.clearPassword();
                apStepDevicePasswordTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.password_dialog_title));

            }

        }


    }

    @Override
    public boolean onBackPressed() {

        // Back is consumed only while a request is in flight.
        return busy;

    }

    /**
     * The order is: lock the screen and arm the timer, hide the keyboard, empty any list left from
     * an earlier attempt, mark the attempt active and re-arm fail, then send, so the replies to
     * this request are accepted.
     */
    private void setPassword(String confirmPassword) {
        startLoading();
        toCloseInput();
        wifiList.clear();
        verifying = true;
        canFail=true;
        DeviceCommands.setDevicePassword(confirmPassword);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clean must run before unbind, since stopLoading writes to views that unbind sets to
        // null.
        clean();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleSendCMDWithDataEvent event) {
        if (!verifying) {
            return;
        }
        JSONObject object = event.getJsonObject();
        switch (JsonUtil.getString(object, "cmd")) {
            case "SetDevicePassword":
                // Only status 1 moves on to fetching the wifi list; any other status fails the
                // attempt.
                if (1 == JsonUtil.getInt(object, "status")) {
                    DeviceCommands.getWifiList();
                } else {
                    this.fail();
                }
                break;
            case "GetWifiList":
                // status 2 delivers one more wifi entry; any other non-zero status ends the list
                if (JsonUtil.getInt(object, "status") == 0) {
                    this.fail();
                } else if (2 == JsonUtil.getInt(object, "status")) {
                    wifiList.add(JsonUtil.getString(object, "result"));
                } else {
                    clean();
                    verifying = false;
                    // Mode is fixed at 0 here; for example, two status-2 replies followed by
                    // status 1 pass a two-entry list.
                    getDelegateActivity().addCommonFragment(BleStepThreeFragment.newInstance(wifiList, 0));

                }
                break;
        }

    }

    @OnClick(com.rinfon.bridge.R.id.common_bar_back)
    public void toback() {
        // The back view is disabled while loading, so this runs only when idle.
        removeSelf();

    }

    /**
     * Unlike the password-check step, this leaves the title and grid enabled; only the Next
     * button, the back view and the layout are locked.
     */
    private void startLoading() {
        loadingIcon.startAnimation(loadingAnimation);
        loadingIcon.setVisibility(View.VISIBLE);
        apStepNext.setLocalText("");
        apStepNext.setEnabled(false);
        commonBarBack.setEnabled(false);
        apStepDeivcePasswordLayout.setClickable(false);
        busy = true;
        // Any earlier timer is cancelled first. The new one waits a fixed 50000 ms: take(1) makes
        // it fire once, observeOn runs fail on the main thread, and bindToLifecycle ends it with
        // the fragment.
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
        }
        // fails the step if the device does not answer in time
        timeoutSubscription = Observable
                .interval(50000, TimeUnit.MILLISECONDS)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(BleStepDeivcePasswordFragment.this.<Long>bindToLifecycle())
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
     * Restores what startLoading changed and clears busy.
     */
    private void stopLoading() {
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.GONE);
        apStepNext.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Next));
        apStepNext.setEnabled(true);
        commonBarBack.setEnabled(true);
        apStepDeivcePasswordLayout.setClickable(true);
        busy = false;
    }

    private void fail() {
        // report a failure only once per attempt
        if (!canFail){
            return;
        }
        // The toast is shown and the screen unlocked before disarming, so the user can retry with
        // Next.
        Logger.d(TAG, "onFail");
        showErrorToast();
        clean();
        canFail=false;
    }

    private void clean() {
        // Cancels a pending timer and unlocks the screen; on its own it shows no error.
        Logger.d(TAG, "clean");
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed())
            timeoutSubscription.unsubscribe();
        stopLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleCloseTimerEvent event) {
        clean();

    }
}
