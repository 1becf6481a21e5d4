/*
 * Collects a Wi-Fi name and a confirmed password, sends them to a device over BLE, and routes the
 * device's reply either to a failure page or to saved settings. initData reads the arguments set
 * by newInstance, restores a remembered password and wires a reactive check that enables Confirm
 * only when both password fields match. toNext arms a two-minute timer and then sends the
 * credentials. The timer firing, a failed SetWifi reply before the timeout, a BleCloseTimerEvent
 * and onDestroyView all call clean, which cancels the timer and closes the loading view. The
 * timedOut flag is shared by the timer and the reply handler so that one attempt shows the failure
 * page once.
 */
package com.syvazo.module.add.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.JsonUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;

public class BleStepThreeWifiPassFragment extends BaseFragment {

    /**
     * Stores the three values in the arguments Bundle under the keys that initData reads back.
     * name fills a locked network field when isOther is false, and mode 1 selects the shorter step
     * numbering.
     */
    public static BleStepThreeWifiPassFragment newInstance(String name, boolean isOther, int mode) {
        BleStepThreeWifiPassFragment bleStepThreeWifiPassFragment = new BleStepThreeWifiPassFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putBoolean("isOther", isOther);
        args.putInt("mode", mode);
        bleStepThreeWifiPassFragment.setArguments(args);
        return bleStepThreeWifiPassFragment;
    }

    @BindView(R.id.ap_step_wifi_pass_name)
    EditText apStepWifiPassName;
    @BindView(R.id.ap_step_wifi_pass_password)
    EditText apStepWifiPassPassword;
    @BindView(R.id.ap_step_wifi_pass_password_icon)
    ImageView apStepWifiPassPasswordIcon;
    @BindView(R.id.ap_step_wifi_pass_password_confirm)
    EditText apStepWifiPassPasswordConfirm;
    @BindView(R.id.ap_step_wifi_pass_password_confirm_icon)
    ImageView apStepWifiPassPasswordConfirmIcon;
    @BindView(R.id.ap_step_back)
    LocalCustomButton apStepBack;
    @BindView(R.id.ap_step_exit)
    LocalCustomButton apStepNext;
    @BindView(R.id.ap_step_three_icon)
    ImageView apStepThreeIcon;

    /**
     * Holds the binding made in onCreateView. It is released in onDestroyView, and from then on
     * every bound view field is null.
     */
    private Unbinder unbinder;
    @BindView(R.id.wifi_remember)
    CheckBox wifiRemember;

    /**
     * When true, the user types the network name; when false, the field is locked to the name that
     * was passed in.
     */
    private boolean isOther;
    private int mode;

    @BindView(R.id.ap_step_btn_layout)
    LinearLayout apStepBtnLayout;
    @BindView(R.id.num_1)
    TextView num1;
    @BindView(R.id.num_2)
    TextView num2;
    @BindView(R.id.num_3)
    TextView num3;
    private String TAG = "BleStepThreeWifiPassFragment bletest";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ble_step_wifi_pass_three_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView. The three handlers below read bound views,
        // so registration has to end together with the binding.
        EventBus.getDefault().register(this);
        initData();
        return view;
    }


    @Override
    public void initData() {

        logInfo("token");
        apStepBack.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Back));
        apStepNext.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Confirm));
        apStepWifiPassPassword.setHint(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.ap_step_wifi_pass_hint)));
        apStepWifiPassPasswordConfirm.setHint(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.ap_step_wifi_pass_hint_confirm)));
        wifiRemember.setChecked(true);
        wifiRemember.setText(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.remember_password)));
        mode = getArguments().getInt("mode");
        isOther = getArguments().getBoolean("isOther");
        // Both fields start masked. The toggle handlers compare against this exact flag
        // combination to tell whether a field is currently masked.
        apStepWifiPassPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        apStepWifiPassPasswordConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // Clickable, pressed and focusable are set together, so the name field either accepts
        // typing or shows the passed name read-only.
        if (isOther) {
            apStepWifiPassName.setClickable(true);
            apStepWifiPassName.setPressed(true);
            apStepWifiPassName.setFocusable(true);
        } else {
            apStepWifiPassName.setPressed(false);
            apStepWifiPassName.setFocusable(false);
            apStepWifiPassName.setClickable(false);
            apStepWifiPassName.setText(getArguments().getString("name"));
        }
        // The restore runs before the text observable is built, so its first emission already sees
        // the restored password and Confirm starts enabled. The password is restored only when the
        // name exactly matches the stored network name.
        if(apStepWifiPassName.getText().toString().equals(SharedPrefs.SGet("remember_wifi"))) {
            apStepWifiPassPassword.setText(SharedPrefs.SGet("remember_wifi_password"));
            apStepWifiPassPasswordConfirm.setText(SharedPrefs.SGet("remember_wifi_password"));
        }
        // combineLatest emits once both streams have a value and again after every edit. Because
        // textChanges emits the current text on subscribe, a result arrives at once. For example,
        // "abc"/"abc" gives true, while "abc"/"ab" or two empty fields give false.
        Observable<Boolean> observable = Observable.combineLatest(RxTextView.textChanges(apStepWifiPassPassword), RxTextView.textChanges(apStepWifiPassPasswordConfirm), new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence password, CharSequence password2) {
                return !TextUtils.isEmpty(password.toString()) && !TextUtils.isEmpty(password2.toString()) && password.toString().equals(password2.toString());
            }
        });
        observable.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Confirm is shown at 30% opacity and disabled while the passwords differ or
                // either one is empty.
                if (aBoolean) {
                    apStepNext.setAlpha(1f);
                } else {
                    apStepNext.setAlpha(0.3f);
                }
                RxView.enabled(apStepNext).call(aBoolean);
            }
        });

        // Mode 1 hides the first step indicator and renumbers the other two as 1 and 2. Any other
        // mode shows all three steps.
        if(mode == 1){
            num1.setVisibility(View.GONE);
            num2.setText("1");
            num3.setText("2");
        }else{
            num1.setVisibility(View.VISIBLE);
            num2.setText("2");
            num3.setText("3");
        }
    }

    @OnClick(R.id.ap_step_wifi_pass_password_icon)
    public void toShowNextPassword() {
        // The current state is read from the main field alone. Both fields are switched together,
        // but only the main field's icon changes.
        if (apStepWifiPassPassword.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            apStepWifiPassPasswordIcon.setImageResource(com.rinfon.bridge.R.drawable.btn_userpage_show);
            apStepWifiPassPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            apStepWifiPassPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT);
            // Puts the cursor back at the end of each field after its input type changes.
            apStepWifiPassPassword.setSelection(apStepWifiPassPassword.getText().length());
            apStepWifiPassPasswordConfirm.setSelection(apStepWifiPassPasswordConfirm.getText().length());
        } else {
            apStepWifiPassPasswordIcon.setImageResource(R.drawable.btn_userpage_notshow);
            apStepWifiPassPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            apStepWifiPassPasswordConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            apStepWifiPassPassword.setSelection(apStepWifiPassPassword.getText().length());
            apStepWifiPassPasswordConfirm.setSelection(apStepWifiPassPasswordConfirm.getText().length());
        }
    }

    @OnClick(R.id.ap_step_wifi_pass_password_confirm_icon)
    public void toShowConfirmPassword() {
        // Switches only the confirm field and its icon, and leaves the main field's masking as it
        // is.
        if (apStepWifiPassPasswordConfirm.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            apStepWifiPassPasswordConfirmIcon.setImageResource(com.rinfon.bridge.R.drawable.btn_userpage_show);
            apStepWifiPassPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT);
            apStepWifiPassPasswordConfirm.setSelection(apStepWifiPassPasswordConfirm.getText().length());
        } else {
            apStepWifiPassPasswordConfirmIcon.setImageResource(R.drawable.btn_userpage_notshow);
            apStepWifiPassPasswordConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            apStepWifiPassPasswordConfirm.setSelection(apStepWifiPassPasswordConfirm.getText().length());
        }
    }

    /**
     * Applies the same rule as the reactive check in initData: both values must be non-empty and
     * equal.
     */
    private boolean passwordsMatch(String password, String confirm) {
        return !TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirm) && password.equals(confirm);
    }

    @OnClick(R.id.ap_step_back)
    public void toBack() {
        removeSelf();
    }

    @OnClick(R.id.ap_step_exit)
    public void toNext() {
        logInfo("getcheckdevicecall31");
        // The match is checked again at call time, because the retry callbacks call toNext
        // directly, without going through the button's enabled state.
        if (!passwordsMatch(apStepWifiPassPassword.getText().toString(), apStepWifiPassPasswordConfirm.getText().toString())) {
            return;
        }

        logInfo("getcheckdevicecall30");
        showLoadingFragment(1);
        // Each attempt resets the flag and cancels any earlier timer, so a retry does not leave
        // two timers running side by side.
        timedOut = false;
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
        }
        // Shows the failure page if the device has not answered within two minutes
        timeoutSubscription = Observable.interval(120000, TimeUnit.MILLISECONDS).take(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        timedOut = true;
                        clean();
                        // The failure page receives the entered name and password and a retry
                        // callback. That callback reruns toNext, which re-arms the timer and sends
                        // the credentials again.
                        BleStepWifiConnectResultFragment bleStepWifiConnectResultFragment = BleStepWifiConnectResultFragment.newInstance(true, apStepWifiPassName.getText().toString(), apStepWifiPassPassword.getText().toString(),mode);
                        bleStepWifiConnectResultFragment.setCallBack(new BleStepWifiConnectResultFragment.RetryCallback() {
                            @Override
                            public void toRetry() {
                                toNext();
                            }
                        });
                        getDelegateActivity().addCommonFragment(bleStepWifiConnectResultFragment);
                    }
                });
        // The credentials are sent only after the timer is armed, so a reply that arrives
        // immediately still finds timeoutSubscription set for clean to cancel.
        DeviceCommands.setWifi(apStepWifiPassName.getText().toString(), apStepWifiPassPassword.getText().toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending timer so that it cannot fire and build a result page after the views
        // are gone.
        clean();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set to true only by the timer and reset by toNext. The SetWifi handler reads it to ignore a
     * failure reply that arrives after the failure page is already shown.
     */
    public boolean timedOut = false;
    private Subscription timeoutSubscription;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleSendCMDWithDataEvent event) {
        Logger.d(TAG,"收到的结果:"+event.getJsonObject().toString());
        JSONObject jsonObject = event.getJsonObject();
        int status = JsonUtil.getInt(jsonObject, "status");
        switch (JsonUtil.getString(jsonObject, "cmd")) {
            case "SetWifi":
                // Status 1 only updates the shared flags. The timer and the loading view stay
                // until a BleCloseTimerEvent or onDestroyView calls clean.
                if (status == 1) {
                    CommonDataUtil.getInstance().setCanToAddBleDevice(true);
                    CommonDataUtil.getInstance().setBleToAdd(false);
                    CommonDataUtil.getInstance().setBleToChange(false);
                } else {
                    // The timer has already called clean and shown the failure page for this
                    // attempt.
                    if (timedOut) {
                        return;
                    }
                    clean();
                    BleStepWifiConnectResultFragment bleStepWifiConnectResultFragment = BleStepWifiConnectResultFragment.newInstance(true, apStepWifiPassName.getText().toString(), apStepWifiPassPassword.getText().toString(),mode);
                    bleStepWifiConnectResultFragment.setCallBack(new BleStepWifiConnectResultFragment.RetryCallback() {
                        @Override
                        public void toRetry() {
                            toNext();
                        }
                    });
                    getDelegateActivity().addCommonFragment(bleStepWifiConnectResultFragment);
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleGetDeviceOnlineEvent event) {
        // Sets nettype to 1 and the SSID on the shared device record, and skips this step when no
        // record is loaded.
        if(CommonDataUtil.getInstance().getMultiDataEntry() != null){
            CommonDataUtil.getInstance().getMultiDataEntry().getResult().setNettype(1);
            CommonDataUtil.getInstance().getMultiDataEntry().getResult().setSsid(apStepWifiPassName.getText().toString());
        }
        // The SSID is saved whether or not the remember box is checked.
        SharedPrefs.SPut("ble_connected_ssid", apStepWifiPassName.getText().toString());

        // Unchecking the box erases any remembered pair, so initData will no longer restore a
        // password for that name.
        if(wifiRemember.isChecked()) {
            SharedPrefs.SPut("remember_wifi",apStepWifiPassName.getText().toString());
            SharedPrefs.SPut("remember_wifi_password",apStepWifiPassPassword.getText().toString());
        }else{
            SharedPrefs.Delete("remember_wifi");
            SharedPrefs.Delete("remember_wifi_password");
        }

    }

    /**
     * A repeated call finds the subscription already unsubscribed and skips it. This method is
     * reached from the timer, failed replies, BleCloseTimerEvent and onDestroyView.
     */
    private void clean(){
        Logger.d(TAG,"clean");
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
        }
        closeLoadingFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleCloseTimerEvent event) {
        clean();
    }
}
