/*
 * A settings screen that flips a Bluetooth LE bot between two modes with a switch, and keeps the
 * new switch position only once the bot confirms it. Toggling the switch shows a loading dialog,
 * records the prior position, arms a 20-second timeout and connects using the id passed to
 * newInstance. Once connected, it subscribes to one characteristic for notifications and then
 * writes a mode command to another. A notification whose first byte is 1 commits the change,
 * informs the optional WallModeChangeListener and cancels the timeout, while a connect or write
 * failure or the timeout puts the switch back and shows an error.
 */
package com.syvazo.module.settting.ui;

import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.Logger;
import com.rinfon.bridge.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SwitchBotAdvanceSettingFragment extends BaseFragment {

    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.tv_use_wall_mode)
    LocalTextView tvUseWallMode;
    @BindView(com.syvazo.dinnet.R.id.switch_use_wall_mode)
    IOSSwitch switchUseWallMode;
    @BindView(com.syvazo.dinnet.R.id.tv_change_orientation)
    LocalTextView tvChangeOrientation;
    @BindView(com.syvazo.dinnet.R.id.switch_change_orientation)
    IOSSwitch switchChangeOrientation;
    @BindView(com.syvazo.dinnet.R.id.siren_setting_light_layout)
    LinearLayout sirenSettingLightLayout;
    @BindView(com.syvazo.dinnet.R.id.tv_firmware_version_key)
    LocalTextView tvFirmwareVersionKey;
    @BindView(com.syvazo.dinnet.R.id.tv_firmware_version_value)
    LocalTextView tvFirmwareVersionValue;
    @BindView(com.syvazo.dinnet.R.id.tv_mac_key)
    LocalTextView tvMacKey;
    @BindView(com.syvazo.dinnet.R.id.tv_mac_value)
    LocalTextView tvMacValue;

    /**
     * Device address handed to BleManager.connect, read from the "id" argument.
     */
    private String id;
    /**
     * The "isBtnOne" argument; the wall-mode switch shows its inverse, so true starts the switch
     * off.
     */
    private Boolean initialBtnOneState;
    /**
     * Switch position before the current toggle; null until the first toggle, which sets it before
     * the timeout, failure and confirmation paths can read it.
     */
    private Boolean previousSwitchState;
    private Unbinder unbinder;
    /**
     * Pending timeout for the toggle in progress; confirmation and failure unsubscribe it so it
     * cannot revert the switch after a result.
     */
    private Subscription timeoutSubscription;
    /**
     * Optional; when null, the confirmation path skips the call.
     */
    private WallModeChangeListener advanceSettingListener;

    /**
     * Both values go into the argument Bundle, and initData reads them back under the same keys.
     */
    public static SwitchBotAdvanceSettingFragment newInstance(String id,boolean isBtnOne) {

        SwitchBotAdvanceSettingFragment fragment = new SwitchBotAdvanceSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("isBtnOne", isBtnOne);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.switch_bot_advance_setting_layout, container, false);
        // Binding has to happen before initData, which dereferences the bound views; the Unbinder
        // is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
        initData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        commonBarTitle.setLocalText(getResources().getString(R.string.ipc_setting_advance_setting));
        tvUseWallMode.setLocalText(getResources().getString(R.string.switch_bot_use_wall_mode));
        tvChangeOrientation.setLocalText(getResources().getString(R.string.switch_bot_change_orientation));
        tvFirmwareVersionKey.setLocalText(getResources().getString(R.string.switch_bot_firmware_version));
        tvMacKey.setLocalText(getResources().getString(R.string.switch_bot_mac));
        id = getArguments().getString("id");
        initialBtnOneState = getArguments().getBoolean("isBtnOne");
        switchUseWallMode.setOn(!initialBtnOneState);
        // Each user toggle starts one connect-write-confirm cycle; isOn is the position the user
        // moved the switch to.
        switchUseWallMode.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(final boolean isOn) {
                // The confirmation notification, the failure path and the timeout each close this
                // dialog again.
                showTimeOutLoadinFramgmentWithErrorAlert();
                // Set before the connect call starts, so the value is in place before any BLE
                // callback reads it.
                previousSwitchState = !isOn;
                // Revert the switch if the bot does not confirm within 20 seconds
                timeoutSubscription = Observable.interval(20000, TimeUnit.MILLISECONDS).take(1).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Runs once, 20000 ms after the toggle, on the main thread, unless
                        // confirmation or failure cancelled it first. Example: a switch moved from
                        // off to on goes back to off.
                        Logger.d(TAG,"bot test timeout");
                        showErrorToast();
                        closeTimeOutLoadinFramgmentWithErrorAlert();
                        switchUseWallMode.setOn(previousSwitchState);
                        if(timeoutSubscription!=null&&!timeoutSubscription.isUnsubscribed()){
                            timeoutSubscription.unsubscribe();
                        }
                    }
                });
                // The timeout is already armed when the BLE work starts, so an early result can
                // cancel it.
                connectAndWriteWallMode(id,isOn);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The timer is cancelled before unbind nulls the views that its callback writes to.
        if(timeoutSubscription!=null&&!timeoutSubscription.isUnsubscribed()){
            timeoutSubscription.unsubscribe();
        }
        unbinder.unbind();
        BleManager.getInstance().disconnectAllDevice();
    }

    @OnClick(R.id.common_bar_back)
    public void toBack() {
        removeSelf();

    }

    /**
     * Clicking the orientation switch closes the fragment, just as the back button does.
     */
    @OnClick(com.syvazo.dinnet.R.id.switch_change_orientation)
    public void toChangeOrientation() {
        removeSelf();

    }


    /**
     * Delivered on the main thread while registered; only a status of 1 reaches the command-type
     * check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent msg) {
        int resultStatus = msg.getStatus();
        if (resultStatus == 1) {
            msg.getCmdType().equals("SET_SWITCH_BOT");
        }

    }

    /**
     * Connects by address and drives the whole exchange through nested callbacks; useWallMode
     * picks which of two fixed commands is written.
     */
    private void connectAndWriteWallMode(final String id,final boolean useWallMode) {
        Logger.d(TAG,"connecting~~~");
            BleManager.getInstance().connect(id, new BleGattCallback() {
            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                revertOnFailure();

            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // Notifications are enabled on this characteristic before anything is written, so
                // the bot's answer already has a handler.
                BleManager.getInstance().notify(
                        bleDevice,
                        "cba20d00-224d-11e6-9fb8-0002a5d5c51b",
                        "cba20003-224d-11e6-9fb8-0002a5d5c51b",
                        new BleNotifyCallback() {

                            @Override
                            public void onNotifySuccess() {
                                Logger.d(TAG,"onNotifySuccess");

                            }

                            @Override
                            public void onNotifyFailure(BleException exception) {
                                Logger.d(TAG,"onNotifyFailure");

                            }

                            @Override
                            public void onCharacteristicChanged(byte[] data) {
                                Logger.d(TAG,"notify data is "+data[0]);
                                // Only a first byte of 1 counts as confirmation; any other value
                                // still closes the dialog but leaves the timer running, so the
                                // timeout reverts the switch later.
                                if(data[0]==1){
                                    // !previousSwitchState is the position the user chose, and the
                                    // listener then gets the inverse of the switch, so switch on
                                    // sends false.
                                    switchUseWallMode.setOn(!previousSwitchState);
                                    if(advanceSettingListener!=null){
                                        advanceSettingListener.onChangeMode(id,!switchUseWallMode.isOn());
                                    }
                                    if(timeoutSubscription!=null&&!timeoutSubscription.isUnsubscribed()){
                                        timeoutSubscription.unsubscribe();
                                    }
                                }
                                closeTimeOutLoadinFramgmentWithErrorAlert();
                            }
                        });

                Logger.d(TAG,"connect success, to write");
                // Mode command written to the bot, chosen by useWallMode
                final String hexCommand = useWallMode?"57036410":"57036400";
                // The write is posted 500 ms after the notify request instead of directly after
                // it; the Handler uses the looper of the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BleManager.getInstance().write(
                                bleDevice,
                                "cba20d00-224d-11e6-9fb8-0002a5d5c51b",
                                "cba20002-224d-11e6-9fb8-0002a5d5c51b",
                                HexUtil.hexStringToBytes(hexCommand),
                                new BleWriteCallback() {

                                    @Override
                                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                       Logger.d(TAG,"onWriteSuccess");
                                       // The connection stays open one more second after the write
                                       // so the confirming notification can still arrive.
                                       new Handler().postDelayed(new Runnable() {
                                           @Override
                                           public void run() {
                                               BleManager.getInstance().disconnect(bleDevice);
                                           }
                                       },1000);


                                    }

                                    @Override
                                    public void onWriteFailure(BleException exception) {
                                        revertOnFailure();
                                        BleManager.getInstance().disconnect(bleDevice);

                                    }
                                });
                    }
                },500);



            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {

            }
        });
    }

    /**
     * Shared by connect and write failures: it restores the pre-toggle position, cancels the
     * timeout so the switch is not reverted twice, shows an error and closes the dialog.
     */
    private void revertOnFailure(){
        // After onDestroyView the unbinder has nulled the views, and BLE callbacks can still
        // arrive, so this returns without touching them.
        if(switchUseWallMode==null){
            return;
        }
        switchUseWallMode.setOn(previousSwitchState);
        if(timeoutSubscription!=null&&!timeoutSubscription.isUnsubscribed()){
            timeoutSubscription.unsubscribe();
        }
        showErrorToast();
        closeTimeOutLoadinFramgmentWithErrorAlert();
    }


    /**
     * Receives the device id and the inverse of the switch position once the bot confirms a
     * change.
     */
    public interface WallModeChangeListener{
        void onChangeMode(String id, boolean isOn);
    }

    public WallModeChangeListener getAdvanceSettingListener() {
        return advanceSettingListener;
    }

    public void setAdvanceSettingListener(WallModeChangeListener advanceSettingListener) {
        this.advanceSettingListener = advanceSettingListener;
    }
}
