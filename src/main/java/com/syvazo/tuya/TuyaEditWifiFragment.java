/*
 * Runs the screen that puts a Tuya device on the user's Wi-Fi and checks that it is the product
 * this screen was opened for. The user confirms the SSID and password and taps next. That starts a
 * two-minute timeout, fetches an activator token and runs an EZ-mode activator with this fragment
 * as its listener. Success comes in through onActiveSuccess, either from the SDK or from onError
 * after a device-list query finds a device missing from the snapshot taken in initData. A
 * non-matching device is removed again. Every failure path clears the remembered credentials and
 * shows a retry dialog.
 */
package com.syvazo.tuya;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.config.ServerConfig;
import com.syvazo.model.TuyaUpdata;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.ui.Builder;
import com.syvazo.module.settting.ui.ConfirmDialog;
import com.syvazo.module.settting.ui.ModifyTuyaFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.JsonUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.SharedPrefs;
import com.syvazo.util.StringUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.sdk.TuyaActivator;
import com.tuya.smart.sdk.TuyaDevice;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.api.IQueryDevListCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.TuyaListBean;
import com.tuya.smart.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;

public class TuyaEditWifiFragment extends BaseFragment implements ITuyaSmartActivatorListener {
    private Unbinder unbinder;

    @BindView(com.rinfon.bridge.R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.common_bar_left_icon)
    ImageView commonBarLeftIcon;
    @BindView(com.syvazo.dinnet.R.id.tuya_edit_wifi_hint)
    LocalTextView tuyaEditWifiHint;

    @BindView(com.syvazo.dinnet.R.id.tuya_edit_wifi_ssid)
    EditText tuyaEditWifiSsid;

    @BindView(com.syvazo.dinnet.R.id.tuya_edit_wifi_ssid_nor)
    ImageView tuyaEditWifiSsidNor;

    @BindView(com.syvazo.dinnet.R.id.tuya_edit_wifi_password)
    EditText tuyaEditWifiPassword;

    @BindView(com.syvazo.dinnet.R.id.tuya_edit_wifi_password_icon)
    ImageView tuyaEditWifiPasswordIcon;

    @BindView(com.syvazo.dinnet.R.id.tuya_edit_remember)
    CheckBox tuyaEditRemember;

    @BindView(com.syvazo.dinnet.R.id.edit_tuya_next)
    LocalCustomButton editTuyaNext;

    /**
     * Created only after a token arrives; it stays null if the token request fails, which is why
     * onDestroyView and the timeout check it before stopping it.
     */
    private ITuyaActivator activator;

    /**
     * Device list captured when the screen opens; onError compares device ids against it to spot a
     * newly added device.
     */
    private List<DeviceBean> oldDeviceList;

    /**
     * Pending two-minute failure timer; startTimeout replaces it and cancelTimeout ends it.
     */
    private Subscription timeoutSubscription;

    /**
     * Set only in onError once a new device is found, so that onActiveSuccess shows the failure
     * dialog for a non-matching device on that path.
     */
    private boolean deviceFound = false;

    public TuyaEditWifiFragment() {
    }

    /**
     * The "data" string is read later by isTargetDevice as JSON and must hold a "productid" key.
     */
    public static TuyaEditWifiFragment newInstance(String data) {
        TuyaEditWifiFragment fragment = new TuyaEditWifiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Binding must happen before initData, because initData writes to the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.edit_tuya_wifi, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        commonBarTitle.setLocalText(getResources().getString(com.rinfon.bridge.R.string.edit_tuya_title));
        tuyaEditWifiHint.setLocalText(getResources().getString(com.rinfon.bridge.R.string.tuya_edit_wifi_hint));
        editTuyaNext.setLocalText(getResources().getString(com.rinfon.bridge.R.string.Next));
        // Starts masked; toChangePassShow compares against this exact flag pair to decide which
        // way to toggle.
        tuyaEditWifiPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        tuyaEditWifiPassword.setHint(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.tuya_edit_wifi_password_hint)));

        loadWifiInfo();

        tuyaEditRemember.setChecked(true);
        tuyaEditRemember.setText(StringUtils.s(getResources().getString(com.rinfon.bridge.R.string.remember_password)));

        // The next button is only enabled while both SSID and password are filled in
        Observable.combineLatest(RxTextView.textChanges(tuyaEditWifiSsid), RxTextView.textChanges(tuyaEditWifiPassword), new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence, CharSequence charSequence2) {
                return !TextUtils.isEmpty(charSequence.toString()) && !TextUtils.isEmpty(charSequence2.toString());
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean)
                    editTuyaNext.setAlpha(1f);
                else
                    editTuyaNext.setAlpha(0.5f);
                // textChanges emits each field's current text on subscription, so the button's
                // enabled state and alpha are correct straight away, e.g. a known SSID with an
                // empty password gives a disabled button at alpha 0.5.
                RxView.enabled(editTuyaNext).call(aBoolean);
            }
        });
        // Snapshot taken before any pairing, so devices already on the account are not mistaken
        // for the new one.
        oldDeviceList = TuyaUser.getDeviceInstance().getDevList();
        logInfo("mOldDeviceList.size:" + oldDeviceList.size());
    }

    /**
     * Called from initData and again from onResume, so the SSID refreshes when the user returns
     * from the system Wi-Fi settings.
     */
    private void loadWifiInfo() {
        String ssid = WiFiUtil.getCurrentSSID(getDelegateActivity());
        tuyaEditWifiSsid.setText(ssid);
        // The saved password is filled in only when the current SSID matches the remembered one;
        // any other network gets an empty field.
        if (ssid.equals(SharedPrefs.SGet("remember_wifi")))
            tuyaEditWifiPassword.setText(SharedPrefs.SGet("remember_wifi_password"));
        else
            tuyaEditWifiPassword.setText("");
    }

    /**
     * Switches between masked and plain text and swaps the eye icon to match.
     */
    @OnClick(com.syvazo.dinnet.R.id.tuya_edit_wifi_password_icon)
    public void toChangePassShow() {
        if (tuyaEditWifiPassword.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            tuyaEditWifiPasswordIcon.setImageResource(com.rinfon.bridge.R.drawable.btn_userpage_show);
            tuyaEditWifiPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            tuyaEditWifiPasswordIcon.setImageResource(com.syvazo.dinnet.R.drawable.btn_userpage_notshow);
            tuyaEditWifiPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // Moves the cursor back to the end of the text after the input type changes.
        tuyaEditWifiPassword.setSelection(tuyaEditWifiPassword.getText().length());
    }

    @OnClick(com.syvazo.dinnet.R.id.tuya_edit_wifi_ssid)
    public void toChangeWifi() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadWifiInfo();
    }

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
    }

    /**
     * The timer starts before the token request, so a request that never answers still ends in the
     * failure dialog after two minutes.
     */
    private void submitWifi() {
        startTimeout();
        toAddTuya(tuyaEditWifiSsid.getText().toString(),tuyaEditWifiPassword.getText().toString());
    }

    /**
     * Shows the loading view, fetches a token and only then builds the activator, since the token
     * is one of its inputs.
     */
    public void toAddTuya(final String ssid,final String password) {
        showLoadingFragment(1);
        TuyaActivator.getInstance().getActivatorToken(new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String s) {
                activator = TuyaActivator.getInstance().newActivator(
                        new ActivatorBuilder()
                                .setSsid(ssid)
                                .setContext(getDelegateActivity())
                                .setPassword(password).setActivatorModel(ActivatorModelEnum.TY_EZ)
                                .setTimeOut(100)
                                .setToken(s)
                                .setListener(TuyaEditWifiFragment.this)
                );
                activator.start();
            }

            // A token failure ends the attempt at once: it hides the loading view, shows the retry
            // dialog and stops the timer.
            @Override
            public void onFailure(String s, String s1) {
                closeLoadingFragment();
                showAddFailure();
                cancelTimeout();
            }
        });
    }

    /**
     * True only when the device's product ID appears in signKeys or apiKeys and also equals the
     * "productid" in the fragment's "data" argument. Malformed JSON is logged and gives false.
     */
    private boolean isTargetDevice(DeviceBean bean) {
        boolean flag = false;
        for (int i = 0; i < ServerConfig.signKeys.length; i++) {
            if (ServerConfig.signKeys[i].equals(bean.getProductId())) {
                flag = true;
                break;
            }
        }
        for (int i = 0; i < ServerConfig.apiKeys.length; i++) {
            if (ServerConfig.apiKeys[i].equals(bean.getProductId())) {
                flag = true;
                break;
            }
        }
        String dataStr = getArguments().getString("data");
        try {
            JSONObject obj = new JSONObject(dataStr);
            String pid = JsonUtil.getString(obj, "productid");
            if (pid.equals(bean.getProductId()) && flag) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Every failure forgets the saved SSID and password. In the dialog, the retry button closes
     * only this fragment, while cancel clears every common fragment.
     */
    private void showAddFailure() {
        SharedPrefs.Delete("remember_wifi");
        SharedPrefs.Delete("remember_wifi_password");
        ConfirmDialog.createBuilder(getMainActivity())
                .setIsShowSuccessView(true).setIsSuccess(false)
                .setContent(getResources().getString(com.rinfon.bridge.R.string.add_tuya_fail))
                .setOk(getResources().getString(com.rinfon.bridge.R.string.add_tuya_add_again))
                .setOKListener(new ConfirmDialog.OkClickListener() {
                    @Override
                    public void onOkClick() {
                        removeSelf();
                    }
                })
                .setCancelListener(new ConfirmDialog.CancelClickListener() {
                    @Override
                    public void onClick() {
                        getDelegateActivity().removeAllCommonFragment();
                    }
                })
                .setCancel(getResources().getString(com.rinfon.bridge.R.string.cancel))
                .preBuilder()
                .show();
    }

    @OnClick(com.syvazo.dinnet.R.id.edit_tuya_next)
    public void toNext() {
        submitWifi();
    }

    @OnClick(com.rinfon.bridge.R.id.common_bar_back)
    public void toClose() {
        removeSelf();
    }

    /**
     * Stops and destroys the activator, if one was created, so it no longer calls back into a
     * fragment whose views are unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (activator != null) {
            activator.stop();
            activator.onDestroy();
        }
    }

    /**
     * Lists the account's devices and treats the first one whose id is not in the snapshot as the
     * new one. Example: the snapshot holds A and B and the query returns A, B and C, so C goes to
     * onActiveSuccess and the loop returns. If nothing is new, or the query fails, the attempt
     * ends with the failure dialog.
     */
    @Override
    public void onError(String s, String s1) {
        Logger.i("onError", "onError;" + s);
        // The activator reported an error; check whether a new device was added anyway
        TuyaUser.getDeviceInstance().queryDevList(new IQueryDevListCallback() {
            @Override
            public void onSuccess(TuyaListBean tuyaListBean) {

                Logger.i("onSuccess", tuyaListBean.getDeviceBeen().toString());
                logInfo("mOldDeviceList.size:" + oldDeviceList.size());
                for (int i = 0; i < tuyaListBean.getDeviceBeen().size(); i++) {
                    boolean isOld = false;
                    for (int j = 0; j < oldDeviceList.size(); j++) {
                        if (tuyaListBean.getDeviceBeen().get(i).getDevId().equals(oldDeviceList.get(j).getDevId())) {
                            isOld = true;
                            break;
                        }
                    }
                    if (!isOld) {
                        logInfo("找到了：" + tuyaListBean.getDeviceBeen().get(i).getProductId());
                        deviceFound = true;
                        onActiveSuccess(tuyaListBean.getDeviceBeen().get(i));
                        // Tells subscribers that the device list has changed.
                        EventBus.getDefault().post(new TuyaUpdata());
                        return;
                    }
                }

                logInfo("找不到");
                closeLoadingFragment();
                showAddFailure();
                activator.stop();
                cancelTimeout();
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.i("onFailure", "s:" + s + "s1:" + s1);
                closeLoadingFragment();
                showAddFailure();
                activator.stop();
                cancelTimeout();
            }
        });
    }

    /**
     * Saves or clears the credentials according to the checkbox, then reloads the device by id and
     * checks it with isTargetDevice.
     */
    @Override
    public void onActiveSuccess(final DeviceBean deviceBean) {
        Logger.i("onActiveSuccess", deviceBean.getProductId());
        if (tuyaEditRemember.isChecked()) {
            SharedPrefs.SPut("remember_wifi", tuyaEditWifiSsid.getText().toString());
            SharedPrefs.SPut("remember_wifi_password", tuyaEditWifiPassword.getText().toString());
        } else {
            SharedPrefs.Delete("remember_wifi");
            SharedPrefs.Delete("remember_wifi_password");
        }

        DeviceBean deviceNoUpdate = TuyaUser.getDeviceInstance().getDev(deviceBean.getDevId());
        if (isTargetDevice(deviceNoUpdate)) {
            closeLoadingFragment();
            cancelTimeout();
            logInfo(deviceNoUpdate.getName());
            removeSelf();
            // Opens the edit screen in add mode without a delete option. A product ID in apiKeys
            // gives "smart_plugin" and one in signKeys gives "light"; the signKeys loop runs
            // second, so an ID in both lists ends up as "light".
            Builder builder = new Builder().setId(deviceNoUpdate.getDevId()).setAdd(true).setShowDelete(false);
            for (int i = 0; i < ServerConfig.apiKeys.length; i++) {
                if (ServerConfig.apiKeys[i].equals(deviceNoUpdate.getProductId())) {
                    builder.setType("smart_plugin");
                    break;
                }
            }
            for (int i = 0; i < ServerConfig.signKeys.length; i++) {
                if (ServerConfig.signKeys[i].equals(deviceNoUpdate.getProductId())) {
                    builder.setType("light");
                    break;
                }
            }
            getMainActivity().addCommonFragment(ModifyTuyaFragment.newInstance(builder));
        } else {
            // Not the expected device type: remove it again
            final TuyaDevice tuyaDevice = new TuyaDevice(deviceNoUpdate.getDevId());
            // Both outcomes release the temporary device handle; the result is only logged.
            tuyaDevice.removeDevice(new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    logInfo("删除错误："+s+"s1:"+s1);
                    tuyaDevice.unRegisterDevListener();
                    tuyaDevice.onDestroy();
                }

                @Override
                public void onSuccess() {
                    logInfo("删除成功");
                    tuyaDevice.unRegisterDevListener();
                    tuyaDevice.onDestroy();
                }
            });
            // When called directly by the activator, deviceFound is false, so this branch leaves
            // the loading view and the timer running.
            if(deviceFound){
                closeLoadingFragment();
                showAddFailure();
                cancelTimeout();
            }
        }
    }

    /**
     * Progress steps are received but no case does anything.
     */
    @Override
    public void onStep(String s, Object o) {
        switch (s) {
            case "device_find":
                break;
            case "device_bind_success":
                break;
        }
    }

    // Gives up the pairing after two minutes without a result
    private void startTimeout() {
        // Any earlier timer is dropped first, so repeated taps on next leave only one pending
        // timeout.
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
        }
        // interval with take(1) emits once, after 120000 ms, and the result is delivered on the
        // main thread because onNext touches the UI.
        timeoutSubscription = Observable.interval(120 * 1000, TimeUnit.MILLISECONDS)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindToLifecycle())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Fires only if cancelTimeout was not reached first; it stops the activator
                    // after showing the failure dialog.
                    @Override
                    public void onNext(Object o) {
                        closeLoadingFragment();
                        showAddFailure();
                        if (activator != null) {
                            activator.stop();
                            activator.onDestroy();
                        }
                    }
                });
    }

    /**
     * Does nothing when no timer was started or it has already finished or been cancelled.
     */
    private void cancelTimeout() {
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
        }
    }

}
