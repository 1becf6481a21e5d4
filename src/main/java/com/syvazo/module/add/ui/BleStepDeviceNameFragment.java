/*
 * Screen in a Bluetooth setup flow where the user names the device before moving on to a password
 * step. Pressing Next sends the name through DeviceCommands and locks the form behind a spinning
 * icon. The reply arrives on the main thread as a BleSendCMDWithDataEvent: a status of 1 opens the
 * password fragment, and any other status shows an error. A one-shot 50-second timer fails the
 * request if no reply comes. clean() is the one path that cancels that timer and unlocks the form.
 * Leaving the view disconnects Bluetooth and posts an event asking for scanning to start again.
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
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.SyvaZoApplication;
import com.syvazo.dinnet.R;
import com.syvazo.ble.BleController;
import com.syvazo.ble.DeviceCommands;
import com.syvazo.model.BleCloseTimerEvent;
import com.syvazo.model.BleSendCMDWithDataEvent;
import com.syvazo.model.BleStartScanEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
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

public class BleStepDeviceNameFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which clears the
     * bound view fields below.
     */
    private Unbinder unbinder;
    @BindView(R.id.ap_step_device_name)
    EditText apStepDeviceName;
    @BindView(R.id.ap_step_deivce_name_hint)
    LocalTextView apStepDeivceNameHint;
    @BindView(R.id.ap_step_exit)
    LocalCustomButton apStepNext;
    @BindView(R.id.loading_icon)
    ImageView loadingIcon;
    @BindView(com.rinfon.bridge.R.id.common_bar_back)
    ImageView commonBarBack;

    private Animation loadingAnimation;

    private Subscription timeoutSubscription;

    /**
     * True from startLoading until stopLoading; it blocks the back arrow and is the value
     * onBackPressed returns.
     */
    private boolean isLoading = false;

    public static BleStepDeviceNameFragment newInstance() {

        Bundle args = new Bundle();
        BleStepDeviceNameFragment fragment = new BleStepDeviceNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ble_step_device_name_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so command replies are handled only
        // while the view exists.
        EventBus.getDefault().register(this);
        initData();
        return view;
    }


    @Override
    public void initData() {
        apStepNext.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Next));
        apStepDeivceNameHint.setLocalText(getResources().getString(com.rinfon.bridge.R.string.ap_step_device_name_hint));
        // Prefills the field with a default name, passed through StringUtils.s first.
        apStepDeviceName.setText(StringUtils.s("My NExT 001"));
        // The rotation is loaded once and reused by every startLoading call; the linear
        // interpolator keeps the spin at a constant speed.
        loadingAnimation = AnimationUtils.loadAnimation(SyvaZoApplication.getAppContext(), com.rinfon.bridge.R.anim.rotation);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        loadingIcon.setImageResource(R.drawable.icon_main_btn_loading);
        loadingIcon.setVisibility(View.GONE);
    }

    @OnClick(R.id.ap_step_exit)
    public void toSetName() {
        // An empty field sends nothing, but whitespace-only text counts as non-empty and is sent.
        if (TextUtils.isEmpty(apStepDeviceName.getText())) {
            return;
        }
        // The form is locked and the timeout armed before the command goes out, so even a fast
        // reply finds a loading state to clear.
        startLoading();
        DeviceCommands.setDeviceName(apStepDeviceName.getText().toString());

    }


    @Override
    public boolean onBackPressed() {
        // Hands the loading flag to the base class, so the answer is true only while a rename is
        // waiting for its reply.
        return isLoading;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disconnects Bluetooth and clears any pending timer and spinner before unbinding, because
        // clean() still touches the bound views.
        BleController.disconnectBle();
        clean();
        EventBus.getDefault().post(new BleStartScanEvent());
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleSendCMDWithDataEvent event) {
        JSONObject jsonObject = event.getJsonObject();
        // The reply carries a status code and the name of the command it answers; replies to other
        // commands fall through the default branch.
        int status = JsonUtil.getInt(jsonObject, "status");
        String cmd = JsonUtil.getString(jsonObject, "cmd");

        switch (cmd) {
            case "SetDeviceName":
                // Status 1 means the device accepted the name; clean() runs first so the timer
                // cannot call fail() after the flow has moved on.
                if (status == 1) {
                    clean();
                    getDelegateActivity().addCommonFragment(BleStepDeivcePasswordFragment.newInstance());
                } else {
                    fail();
                }
                break;
            default:
        }

    }


    @OnClick(R.id.common_bar_back)
    public void toback() {
        // Clicks are ignored while loading, matching onBackPressed.
        if (isLoading) {
            return;
        }
        removeSelf();
    }

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
    }

    private void startLoading() {

        loadingIcon.startAnimation(loadingAnimation);
        loadingIcon.setVisibility(View.VISIBLE);
        // Blanks the button label while the spinner shows; stopLoading restores the Next text.
        apStepNext.setLocalText("");
        apStepNext.setEnabled(false);
        commonBarBack.setEnabled(false);
        apStepDeviceName.setEnabled(false);
        isLoading = true;
        // A timer still running from an earlier attempt is cancelled, so only one timeout is
        // pending at a time.
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
        }
        // Fires once after 50 000 ms (50 s): interval emits its first tick after one period and
        // take(1) stops there, so onNext calls fail() once unless clean() unsubscribes first. The
        // lifecycle binding from the base class also ends it with the fragment.
        timeoutSubscription = Observable.interval(50000, TimeUnit.MILLISECONDS).take(1).observeOn(AndroidSchedulers.mainThread()).compose(this.<Object>bindToLifecycle()).subscribe(new Subscriber<Object>() {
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

    private void stopLoading() {
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.GONE);
        apStepNext.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Next));
        apStepNext.setEnabled(true);
        commonBarBack.setEnabled(true);
        apStepDeviceName.setEnabled(true);
        isLoading = false;
    }

    /**
     * Shared by the timeout and by any status other than 1: shows the error toast, then unlocks
     * the form for another try.
     */
    private void fail() {
        Logger.d(TAG, "onFail");
        showErrorToast();
        clean();
    }

    /**
     * The isUnsubscribed check skips a timer that has already ended, so calling this more than
     * once only resets the views again.
     */
    private void clean() {
        Logger.d(TAG, "clean");

        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
        }
        stopLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleCloseTimerEvent event) {
        clean();
    }


}
