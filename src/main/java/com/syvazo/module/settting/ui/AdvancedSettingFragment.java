/*
 * Runs the advanced-settings screen for the current device. On view creation it binds and labels
 * the views, hides rows that the shared data rules out, and loads both switch states from the
 * server. Row taps open other fragments, fetch a value and show a picker whose choice is sent
 * back, or pass through two password dialogs before a change command is sent. Change-network runs
 * a Bluetooth flow: permission and GPS gates, a server request that asks the device to open
 * Bluetooth, a BLE scan by device id, and EventBus events for success, stop and failure. The
 * shared `messageId`, the `bleFlowActive` flag and a 20-second timer subscription tie those
 * asynchronous replies and cleanups together.
 */
package com.syvazo.module.settting.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.syvazo.ble.BleController;
import com.syvazo.common.ServerApi;
import com.syvazo.dinnet.R;
import com.syvazo.model.BleCloseTimerEvent;
import com.syvazo.model.BleConnectFailEvent;
import com.syvazo.model.BleConnectStopEvent;
import com.syvazo.model.BleOpenNotifySuccessEvent;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.GetAdvancedSettingResult;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.model.TimePickerEntry;
import com.syvazo.model.WindowFocusChangedEvent;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.add.ui.BleCheckBluetoothDialog;
import com.syvazo.module.add.ui.BleStepCheckPasswordFragment;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.AppUtil;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AdvancedSettingFragment extends BaseFragment {

    private Unbinder unbinder;
    /**
     * Kept as a field so onDestroyView can cancel a siren-time fetch that is still running when
     * the view goes away.
     */
    private Call<TimePickerEntry> sirenTimeCall;
    /**
     * Holds the most recent exit-delay fetch and is replaced on each tap of that row.
     */
    private Call<TimePickerEntry> exitDelayCall;
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;

    @BindView(R.id.advanced_setting_label)
    LocalTextView advancedSettingLabel;
    @BindView(R.id.advanced_setting_entry_delay)
    LocalTextView advancedSettingEntryDelay;
    @BindView(R.id.advanced_setting_exit_delay)
    LocalTextView advancedSettingExitDelay;
    @BindView(R.id.advanced_setting_sos_time)
    LocalTextView advancedSettingSosTime;
    @BindView(R.id.tv_device_arm_disarm_sound)
    LocalTextView tvDeviceArmDisarmSound;
    @BindView(R.id.rl_device_arm_disarm_sound)
    LinearLayout rlDeviceArmDisarmSound;
    @BindView(R.id.line_device_arm_disarm_sound)
    View lineDeviceArmDisarmSound;
    @BindView(R.id.advanced_setting_sos_setting)
    LocalTextView advancedSettingSosSetting;
    @BindView(R.id.advanced_setting_change_network)
    LocalTextView advancedSettingChangeNetwork;
    @BindView(R.id.advanced_setting_change_password)
    LocalTextView advancedSettingChangePassword;
    @BindView(R.id.device_management_timezone_setting)
    LocalTextView deviceManagementTimezoneSetting;
    @BindView(R.id.advanced_setting_reset)
    LocalTextView advancedSettingReset;
    @BindView(R.id.advanced_setting_language)
    LocalTextView advancedSettingLanguage;
    @BindView(R.id.advanced_setting_version)
    LocalTextView advancedSettingVersion;
    @BindView(R.id.advanced_setting_net)
    LocalTextView advancedSettingNet;
    @BindView(R.id.advanced_setting_deviceid_label)
    LocalTextView advancedSettingDeviceidLabel;
    @BindView(R.id.advanced_setting_version_number)
    TextView advancedSettingVersionNumber;
    @BindView(R.id.advanced_setting_net_name)
    TextView advancedSettingNetName;
    @BindView(R.id.advanced_setting_deviceid)
    TextView advancedSettingDeviceid;
    @BindView(R.id.advanced_setting_net_line)
    View advancedSettingNetLine;
    @BindView(R.id.switch_device_arm_disarm_sound)
    IOSSwitch switchDeviceArmDisarmSound;
	@BindView(R.id.switch_restrict_mode)
	IOSSwitch switchRestrictMode;
	@BindView(R.id.device_management_timezone_setting_nor)
    ImageView deviceManagementTimezoneSettingNor;

    /**
     * Shared tag for every log line, most of which come from the Bluetooth flow.
     */
    String TAG = "AdvancedSettingFragment bletest";
    @BindView(R.id.rl_restrict_mode)
    RelativeLayout rlRestrictMode;
	@BindView(R.id.tv_restrict_mode)
	LocalTextView tvRestrictMode;
    /**
     * One-shot 20-second timeout for a Bluetooth attempt. Before a new timer is assigned, any live
     * one is unsubscribed, so at most one runs at a time. clean and onDestroyView also stop it.
     */
    private Subscription bleTimeoutSubscription;


    /**
     * FastBle scan listener that matches advertisers by name against the current device id and
     * hands each match to BleController.connected. onScanFinished does nothing, so an attempt that
     * finds no device ends only through the timeout or a failure event.
     */
    private BleScanCallback bleScanCallback = new BleScanCallback() {

        @Override
        public void onScanStarted(boolean success) {
            Logger.d(TAG, "开始扫描");
        }

        @Override
        public void onScanning(BleDevice result) {
            Logger.d(TAG, "扫描中:" + result.getName());
            // Unnamed advertisers are dropped first, because the equals call on the next line
            // would throw on a null name.
            if (result.getName() == null)
                return;
            if (!result.getName().equals(CommonDataUtil.getInstance().getCurrentDeviceId())) {
                return;
            } else {
                // This is reached on every scan hit whose name matches, not just the first one.
                // Scanning stops only when clean cancels it.
                BleController.connected(result);
            }
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
        }
    };
    /**
     * Message id of the last device command sent, either the password change or the Bluetooth-open
     * request. DeviceResultEvent replies are accepted only when they carry this id. Starting
     * either command overwrites the id, so replies to the earlier command stop matching.
     */
    public String messageId;
    /**
     * Reset to false each time showOpenPhoneBle builds a new dialog. The window-focus handler
     * reads it so that a prompt the user cancelled is not reopened on every focus change.
     */
    private boolean bleDialogCanceled = false;//用户在手机蓝牙弹窗中点击了取消
  /**
   * One dialog field serves both the phone-Bluetooth and the device-Bluetooth prompts. While
   * either prompt is showing, neither method opens another.
   */
  BleCheckBluetoothDialog bleDialog = null;
    /**
     * Lets fail() run at most once per Bluetooth attempt. callDeviceOpenBle sets it to true and
     * the first fail() sets it to false, so a later timeout, bad reply or connect-fail event
     * reports nothing.
     */
    boolean bleFlowActive = true;

    /**
     * Takes no arguments; the device id, user and token are all read from the CommonDataUtil
     * singleton.
     */
    public static AdvancedSettingFragment newInstance() {

        return new AdvancedSettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.advanced_setting_layout, container, false);
        // Binding must come before hideRestrictMode and initData, because both of them use bound
        // views straight away.
        unbinder = ButterKnife.bind(this, rootView);
       hideRestrictMode();
        initData();
        // Paired with the unregister call in onDestroyView, so events delivered after the view is
        // gone never reach the unbound views.
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * The restrict-mode switch is still labelled, wired and loaded in initData even though its row
     * is hidden here.
     */
    private void hideRestrictMode() {
	    rlRestrictMode.setVisibility(View.GONE);//全部产品都隐藏 Restrict Mode.
    }

    @OnClick(R.id.back)
    public void toClose() {
        // Pops this fragment, together with its data, off the delegate activity's fragment stack.
        getDelegateActivity().removeCommonFragmentAndData(this, true);

    }

    @Override
    public void initData() {
        super.initData();
        commonBarTitle.setLocalText(getResources().getString(R.string.device_management_advanced_label));
        advancedSettingLabel.setLocalText(getResources().getString(R.string.advanced_setting_label));
        advancedSettingEntryDelay.setLocalText(getResources().getString(R.string.advanced_setting_entry_delay));
        advancedSettingExitDelay.setLocalText(getResources().getString(R.string.advanced_setting_exit_delay));
        advancedSettingSosTime.setLocalText(getResources().getString(R.string.advanced_setting_sos_time));
        tvDeviceArmDisarmSound.setLocalText(getResources().getString(R.string.advanced_setting_device_sound));
        advancedSettingSosSetting.setLocalText(getResources().getString(R.string.advanced_setting_sos_setting));
        advancedSettingChangeNetwork.setLocalText(getResources().getString(R.string.advanced_setting_change_network));
        advancedSettingChangePassword.setLocalText(getResources().getString(R.string.advanced_setting_change_password));
        advancedSettingReset.setLocalText(getResources().getString(R.string.advanced_setting_reset));
        advancedSettingVersion.setLocalText(getResources().getString(R.string.advanced_setting_version));
        advancedSettingNet.setLocalText(getResources().getString(R.string.advanced_setting_current_net));
        advancedSettingDeviceidLabel.setLocalText(getResources().getString(R.string.advanced_setting_deviceid));
        // This same id is used as the API device id and as the BLE name that the scan callback
        // looks for.
        advancedSettingDeviceid.setText(CommonDataUtil.getInstance().getCurrentDeviceId());
	    tvRestrictMode.setLocalText(getResources().getString(R.string.advanced_setting_restrict_mode));
        // The current-network row, its value and its divider are hidden for every device.
        advancedSettingNet.setVisibility(View.GONE);
        advancedSettingNetName.setVisibility(View.GONE);
        advancedSettingNetLine.setVisibility(View.GONE);
        changeVersonNumber();
        // The timezone row starts hidden and is shown again only when the plugin check below
        // passes.
        deviceManagementTimezoneSettingNor.setVisibility(View.GONE);
        deviceManagementTimezoneSetting.setVisibility(View.GONE);
        // Every link in the shared-data chain is null-checked; if any link is missing, the
        // timezone row stays hidden.
        if(CommonDataUtil.getInstance().getMultiDataEntry() != null && CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null && CommonDataUtil.getInstance().getMultiDataEntry().getResult().getAdvanced_setting() != null){
            // Only the part of the hardware version before the first "/" is passed to
            // checkShowPlugin. For example, "2.1.0/1.5" gives "2.1.0".
            String[] verInfos = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getAdvanced_setting().getCurrenthardwareversion().split("/");
            if(verInfos.length >= 0 && CommonDataUtil.getInstance().checkShowPlugin(verInfos[0])){
                deviceManagementTimezoneSetting.setLocalText(getResources().getString(R.string.timezone_setting_title));
                deviceManagementTimezoneSettingNor.setVisibility(View.VISIBLE);
                deviceManagementTimezoneSetting.setVisibility(View.VISIBLE);
            }
        }

        // When the shared flag is off, the label, the row and its divider line are all removed, so
        // the switch below can never be touched.
        if (!CommonDataUtil.getInstance().isShowDeviceArmHomeArmSound()) {
            tvDeviceArmDisarmSound.setVisibility(View.GONE);
            rlDeviceArmDisarmSound.setVisibility(View.GONE);
            lineDeviceArmDisarmSound.setVisibility(View.GONE);
        }


        // A touch listener is used instead of a click listener. Returning true on ACTION_DOWN
        // claims the gesture, so the switch does not flip on its own. On ACTION_UP,
        // togglePlaySound asks the server for the opposite state, and the switch changes only
        // after the server accepts the request.
        switchDeviceArmDisarmSound.setOnTouchListener(new View.OnTouchListener() {
            int flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        flag = 0;
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (flag == 0) {
                            togglePlaySound();
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        break;
                    }
                }
                // MOVE and CANCEL events, like any other action, end here and return false, so
                // they are not consumed.
                return false;
            }
        });
	    // Same touch pattern as the sound switch: the tap sends the opposite restrict-mode state,
	    // and the switch flips only after the server confirms.
	    switchRestrictMode.setOnTouchListener(new View.OnTouchListener() {
		    int flag = 0;

		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
			    switch (event.getAction()) {
				    case MotionEvent.ACTION_DOWN: {
					    flag = 0;
					    return true;
				    }
				    case MotionEvent.ACTION_UP: {
					    if (flag == 0) {
						    toggleRestrictMode();
					    }
					    return true;
				    }
				    case MotionEvent.ACTION_MOVE: {
					    break;
				    }
				    case MotionEvent.ACTION_CANCEL: {
					    break;
				    }
			    }
			    return false;
		    }
	    });
        // Runs after the listeners are attached, so the server's values overwrite the switches'
        // default state.
        loadAdvancedSetting();
    }

    /**
     * Shows the loading overlay and fetches both switch values for the current device. The overlay
     * closes on every path, and a failure leaves the switches as they were without showing an
     * error.
     */
    private void loadAdvancedSetting() {
        showLoadingFragment(0, "");
        ServerApi.getApi().getAdvancedSetting(CommonDataUtil.getInstance().getCurrentDeviceId())
                .enqueue(new Callback<GetAdvancedSettingResult>() {
                    @Override
                    public void onResponse(Call<GetAdvancedSettingResult> call, Response<GetAdvancedSettingResult> response) {
                        if (response != null && response.body() != null) {
                            GetAdvancedSettingResult.ResultBean result = response.body().getResult();
                            // Unbinder.unbind sets bound fields to null, so a null switch means
                            // the view was destroyed before the reply came back. The restrict
                            // switch is assumed to be bound whenever the sound switch is.
                            if(result != null && switchDeviceArmDisarmSound != null){
                                switchDeviceArmDisarmSound.setOn(result.isIson());
                                // The restrict-mode switch shows the server's offline_sms value.
                                switchRestrictMode.setOn(result.isOffline_sms());
                            }
                        }
                        closeLoadingFragment();
                    }

                    @Override
                    public void onFailure(Call<GetAdvancedSettingResult> call, Throwable t) {
                        closeLoadingFragment();
                    }
                });
    }

    /**
     * Sends the opposite of the switch's current state, together with the user uid, a fresh
     * message id and the device token. For example, when the switch is off it sends true, and a
     * 2xx reply turns the switch on. A non-2xx reply closes the overlay with no toast; a network
     * failure shows the error toast.
     */
    private void togglePlaySound() {
        showLoadingFragment(0, "");
        ServerApi.getApi()
                .setPlaySoundSettingCmd(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                        MessageIdUtil.getMessageId(),
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(),
                        !switchDeviceArmDisarmSound.isOn())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.isSuccessful()) {
                            if (switchDeviceArmDisarmSound != null) {
                                // isSuccessful only checks for a status code from 200 to 299; the
                                // response body is not read.
                                switchDeviceArmDisarmSound.setOn(!switchDeviceArmDisarmSound.isOn());
                            }

                        }
                        closeLoadingFragment();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        closeLoadingFragment();
                        showErrorToast();
                    }
                });
    }
	/**
	 * Same request-then-flip flow as togglePlaySound, but for the restrict-mode SMS setting and
	 * its own switch.
	 */
	private void toggleRestrictMode() {
		showLoadingFragment(0, "");
		ServerApi.getApi()
				.setRestrictModeSmsCmd(CommonDataUtil.getInstance().getUser().getResult().getUid(),
						MessageIdUtil.getMessageId(),
						CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(),
						!switchRestrictMode.isOn())
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						if (response != null && response.isSuccessful()) {
							if (switchRestrictMode != null) {
								switchRestrictMode.setOn(!switchRestrictMode.isOn());
							}

						}
						closeLoadingFragment();
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						closeLoadingFragment();
						showErrorToast();
					}
				});
	}

    public void changeVersonNumber() {
        if (CommonDataUtil.getInstance().getMultiDataEntry() == null) {
            return;
        }
        if (CommonDataUtil.getInstance().getMultiDataEntry().getResult() != null && CommonDataUtil.getInstance().getMultiDataEntry().getResult().getAdvanced_setting() != null) {
            String versionNumber = CommonDataUtil.getInstance().getMultiDataEntry().getResult().getAdvanced_setting().getCurrenthardwareversion();
            String[] versionn = versionNumber.split("/");
            // replaceFirst takes a regex, but "3" is a plain literal. Since startsWith has already
            // passed, the character replaced is the leading one.
            if (versionn[0].startsWith("3")) {
                versionn[0] = versionn[0].replaceFirst("3", "2");
            }
            // The dot is escaped because split takes a regex, and a bare "." would match every
            // character. Three or more dot-separated parts trigger the cut to five characters.
            if (versionn[0].split("\\.").length > 2) {
                versionn[0] = versionn[0].substring(0, 5);
            }
            // The second half gets the same treatment: a leading "2" becomes "1".
            if (versionn[1].startsWith("2")) {
                versionn[1] = versionn[1].replaceFirst("2", "1");
            }
            advancedSettingVersionNumber.setText(versionn[0] + "/" + versionn[1]);
        }
    }

    @OnClick({R.id.advanced_setting_sos_setting, R.id.advanced_setting_sos_setting_nor})
    public void toSOSSetting() {
        // The SOS row and its arrow icon both open the SOS settings screen.
        getDelegateActivity().addCommonFragment(SosSettingFragment.newInstance());

    }

    @OnClick({R.id.device_management_timezone_setting, R.id.device_management_timezone_setting_nor})
    public void toSetTimeZone() {
        // This is reachable only when initData has made the timezone row and its arrow visible.
        getMainActivity().addCommonFragment(TimeZoneFragment.newInstance(true));
    }

    @OnClick({R.id.advanced_setting_reset_nor, R.id.advanced_setting_reset})
    public void toResetDevice() {
        // The reset row and its arrow both push ResetPasswordFragment.
        getDelegateActivity().addCommonFragment(ResetPasswordFragment.newInstance());
    }

    @OnClick({R.id.advanced_setting_entry_delay, R.id.advanced_setting_entry_delay_nor})
    public void toEntryDelay() {
        // The entry-delay row and its arrow open DefineHomeArmFragment with true.
        getDelegateActivity().addCommonFragment(DefineHomeArmFragment.newInstance(true));
    }


    @OnClick({R.id.advanced_setting_change_network_nor, R.id.advanced_setting_change_network})
    public void toChangeNetwork() {
        //申请定位权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Each gate that fails here only starts a prompt and returns, so the Bluetooth flow
            // starts only when the permission is granted and GPS is already on. Android requires
            // location access for BLE scans.
            requestLocationPermisiions();
        } else {
            //判断 GPS 是否打开
            if (!AppUtil.isOpenGPS(getContext())) {
                toOpenGPS(0);
            } else {
                startDeviceBleConnect();
            }
        }

    }

    @OnClick({R.id.advanced_setting_exit_delay, R.id.advanced_setting_exit_delay_nor})
    public void toExitDelay() {

        // The overlay is closed inside both callbacks before anything else, so it never stays up
        // after the fetch ends.
        showLoadingFragment(0, this.getResources().getString(R.string.loading));
        exitDelayCall = ServerApi.getApi().getDelayTimeCall(CommonDataUtil.getInstance().getCurrentDeviceId());
        exitDelayCall.enqueue(new Callback<TimePickerEntry>() {
            @Override
            public void onResponse(Call<TimePickerEntry> call, Response<TimePickerEntry> response) {
                TimePickerEntry timePickerEntry = response.body();

                closeLoadingFragment();
                // Retrofit returns a null body for non-2xx replies, and isAdded is false once the
                // fragment has been detached. In either case no picker is shown and no toast
                // appears.
                if (timePickerEntry == null || !isAdded()) {
                    return;
                }
                showExitDelayPicker(timePickerEntry);
            }

            @Override
            public void onFailure(Call<TimePickerEntry> call, Throwable t) {
                closeLoadingFragment();
                showErrorToast();
            }
        });

    }

    @OnClick({R.id.advanced_setting_change_password_nor, R.id.advanced_setting_change_password})
    public void toChangeDevicePassword() {
        // Auto-dismiss is off, so the dialog stays open until the input is exactly 4 characters.
        // For example, "123" is ignored, while "1234" closes the dialog and opens the confirmation
        // step.
        InputDialog.createBuilder(getDelegateActivity())
                .setOk(getResources().getString(R.string.Next))
                .setCancel(getResources().getString(R.string.Cancel))
                .setContent(getResources().getString(R.string.password_dialog_title_2))
                .setAutoDismiss(false)
                .setOKListener(new InputDialog.InputDialogListener() {
                    @Override
                    public void onOkClick(InputDialog dialog, String inputStr) {
                        if (TextUtils.isEmpty(inputStr) || inputStr.length() != 4) {
                            return;
                        }
                        dialog.dismiss();
                        confirmNewPassword(inputStr);
                    }

                    @Override
                    public void onCancel(InputDialog dialog) {

                    }
                })
                .preBuilder()
                .show();
    }

    /**
     * The second entry follows the same 4-character rule as the first. A mismatch shows a toast
     * and ends the flow, so the user has to start again from the row.
     */
    private void confirmNewPassword(final String firstPassword) {
        InputDialog.createBuilder(getDelegateActivity())
                .setOk(getResources().getString(R.string.Confirm))
                .setCancel(getResources().getString(R.string.Cancel))
                .setContent(getResources().getString(R.string.re_password_dialog_title))
                .setAutoDismiss(false)
                .setOKListener(new InputDialog.InputDialogListener() {
                    @Override
                    public void onOkClick(InputDialog dialog, String inputStr) {
                        if (TextUtils.isEmpty(inputStr) || inputStr.length() != 4) {
                            return;
                        }
                        dialog.dismiss();
                        if (isPasswordMatch(firstPassword, inputStr)) {
                            changeDevicePassword(inputStr);
                        } else {
                            showToast(StringUtils.s(getResources().getString(R.string.password_not_match)));
                        }
                    }

                    @Override
                    public void onCancel(InputDialog dialog) {

                    }
                })
                .preBuilder()
                .show();

    }

    private void changeDevicePassword(String newPassword) {
        // The overlay is not closed by the HTTP reply. It waits for the matching SET_PASSWORD
        // DeviceResultEvent or for the 20-second fallback below, whichever comes first.
        showLoadingFragment(0);
        // Saved so the event handler can match the device's reply to this particular request.
        messageId = MessageIdUtil.getMessageId();

        ServerApi.getApi()
                .getChangeDevicePasswordCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                        messageId,
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(),
                        newPassword)
                .enqueue(new Callback<StringResponseEntry>() {
                    @Override
                    public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                        // This fallback fires 20 s after the reply arrives, closes the overlay and
                        // clears messageId, so a device result arriving later no longer matches
                        // and is ignored.
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // The runnable can run after the fragment has been
                                        // removed, so this guard skips touching the overlay or the
                                        // id in that case.
                                        if (isAdded()) {
                                            closeLoadingFragment();
                                            messageId = null;
                                        }
                                    }
                                },
                                20000L
                        );
                    }

                    @Override
                    public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                        // A network failure closes the overlay immediately but leaves messageId
                        // set, so a device result that still arrives would be handled.
                        closeLoadingFragment();
                    }
                });
    }

    private boolean isPasswordMatch(String first, String second) {

        // first cannot be null here, because it has already passed the isEmpty and length checks
        // in the first dialog.
        return first.equals(second);
    }

    @OnClick({R.id.advanced_setting_sos_time, R.id.advanced_setting_sos_time_nor})
    public void toTimerPicker() {
        showLoadingFragment(0, this.getResources().getString(R.string.loading));
        // The fetch mirrors toExitDelay: null bodies and detached fragments end it silently, and
        // network failures show the error toast.
        sirenTimeCall = ServerApi.getApi().getSirenTimeCall(CommonDataUtil.getInstance().getCurrentDeviceId());
        sirenTimeCall.enqueue(new Callback<TimePickerEntry>() {
            @Override
            public void onResponse(Call<TimePickerEntry> call, Response<TimePickerEntry> response) {
                TimePickerEntry timePickerEntry = response.body();

                closeLoadingFragment();
                if (timePickerEntry == null || !isAdded()) {
                    return;
                }
                showSirenTimePicker(timePickerEntry);
            }

            @Override
            public void onFailure(Call<TimePickerEntry> call, Throwable t) {
                closeLoadingFragment();
                showErrorToast();
            }
        });
    }

    /**
     * Builds a display label for each option: 0 becomes the localized silent text and any other
     * value n becomes "nmin". The picker starts on the option equal to the current time. For
     * example, options [0,1,3,5] with time 3 give "1min", "3min" and "5min" after the silent
     * label, with index 2 selected. If no option matches, index 0 is used. A null option list
     * means no picker is shown.
     */
    private void showSirenTimePicker(TimePickerEntry timePickerEntry) {
        ArrayList<String> pickerOptions = new ArrayList<>();
        final List<Integer> options = timePickerEntry.getResult().getOptions();
        if (options == null) {
            return;
        }
        int selectIndex = 0;
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i) == timePickerEntry.getResult().getTime()) {
                selectIndex = i;
            }
            if (options.get(i) == 0) {
                pickerOptions.add(StringUtils.s(getResources().getString(R.string.silent)));
            } else {
                pickerOptions.add(options.get(i) + "min");
            }
        }
        TimePicker timePicker = TimePicker.newInstance(StringUtils.s(getResources().getString(R.string.advanced_setting_sos_time)), pickerOptions, selectIndex);
        // The chosen position is mapped back to its raw minute value in options and sent with the
        // SET_SIRENTIME command. A reply only closes the overlay, with no success message.
        timePicker.setCallBack(new TimePicker.ITimePickerCallBack() {
            @Override
            public void getSelect(String str, int position) {
                showLoadingFragment(1);
                ServerApi.getApi().getChangeSirenTimeCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(),
                        MessageIdUtil.getMessageId(),
                        "SET_SIRENTIME",
                        options.get(position)
                ).enqueue(new Callback<StringResponseEntry>() {
                    @Override
                    public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                        closeLoadingFragment();
                    }

                    @Override
                    public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                        closeLoadingFragment();
                        showErrorToast();
                    }
                });
            }
        });
        // The picker is pushed like any other screen; its callback runs when the user makes a
        // choice.
        getDelegateActivity().addCommonFragment(timePicker);
    }


    private void showExitDelayPicker(TimePickerEntry timePickerEntry) {

        // The picker starts from the server's current delay time and exit-delay-sound flag, and
        // returns both values together.
        TimePicker2 timePicker2 = TimePicker2.newInstance(StringUtils.s(getResources().getString(R.string.exit_delay_time)), timePickerEntry.getResult().getTime(), timePickerEntry.getResult().isExitdelaysound());
        timePicker2.setCallBack(new TimePicker2.ITimePickerCallBack() {
            @Override
            public void getSelect(int time, boolean exitdelaysound) {
                showLoadingFragment(1);
                // Both chosen values are sent with the SET_EXITDELAY command. Any HTTP reply
                // closes the overlay and shows success, while a network failure shows the error
                // toast.
                ServerApi.getApi().getChangeExitDelayTimeCall(CommonDataUtil.getInstance().getUser().getResult().getUid(),
                        CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(),
                        MessageIdUtil.getMessageId(),
                        "SET_EXITDELAY",
                        time,
                        exitdelaysound
                ).enqueue(new Callback<StringResponseEntry>() {
                    @Override
                    public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                        closeLoadingFragment();
                        showSuccess();
                    }

                    @Override
                    public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                        closeLoadingFragment();
                        showErrorToast();
                    }
                });
            }
        });
        getDelegateActivity().addCommonFragment(timePicker2);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is stopped first so fail() cannot run against views that are about to be
        // unbound.
        if (bleTimeoutSubscription != null && !bleTimeoutSubscription.isUnsubscribed())
            bleTimeoutSubscription.unsubscribe();
        EventBus.getDefault().unregister(this);
        if (sirenTimeCall != null) {
            sirenTimeCall.cancel();
        }
        // Unbinding comes last, after the steps that could still reach the views.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent deviceResultEvent) {
        // Only results carrying the current messageId are handled. Once the 20-second fallback has
        // set messageId to null, equals is always false, so late replies are dropped. For a
        // password result, the overlay closes and success is shown only when the status is 1.
        if ("SET_PASSWORD".equals(deviceResultEvent.getCmdType()) && deviceResultEvent.getMessageId().equals(messageId)) {
            closeLoadingFragment();
            if (deviceResultEvent.getStatus() == 1) {
                showSuccess();
            }
        } else if ("SET_BT".equals(deviceResultEvent.getCmdType())
                && deviceResultEvent.getMessageId().equals(messageId)) {
            // For the Bluetooth-open command the device result is only logged; the flow itself
            // moves on through the HTTP reply and the BLE events.
            if (deviceResultEvent.getStatus() != 1) {
                Logger.d(TAG, "websocket:服务器通知主机开蓝牙：失败," + messageId);
            } else {
                Logger.d(TAG, "websocket:服务器通知主机开蓝牙：成功," + messageId);
            }

        }
    }

    private void startDeviceBleConnect() {
        //手机蓝牙没有打开，提示用户打开
        if (!BleManager.getInstance().isBlueEnable()) {
            showOpenPhoneBle();
            return;
        } else {
            // The phone's Bluetooth is on, so the flow can ask the device to open its own
            // Bluetooth.
            callDeviceOpenBle();
        }
    }

    /**
     *  发送开启蓝牙请求
     */
    private void callDeviceOpenBle() {
        Logger.d(TAG, "callDeviceOpenBle");
        // Marking the flow active re-arms fail() for this attempt. Any timer left over from an
        // earlier attempt is dropped before the new one starts.
        showLoadingFragment(1);
        bleFlowActive = true;
        if (bleTimeoutSubscription != null && !bleTimeoutSubscription.isUnsubscribed())
            bleTimeoutSubscription.unsubscribe();
        // interval plus take(1) emits once, after 20 s, and then completes. observeOn makes fail()
        // run on the main thread. The timer ends the attempt unless clean has stopped it first.
        bleTimeoutSubscription =
                Observable.interval(20 * 1000, TimeUnit.MILLISECONDS)
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Long aLong) {

                                fail();
                            }
                        });
        // Each attempt gets a fresh id, which the SET_BT result is later matched against.
        messageId = MessageIdUtil.getMessageId();
        // If the shared data is missing, no request is sent, and the attempt ends only when the
        // timer calls fail() after 20 s.
        if (CommonDataUtil.getInstance().getMultiDataEntry() != null) {
            ServerApi.getApi()
                    .callDeviceOpenBle(CommonDataUtil.getInstance().getUser().getResult().getUid(), CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken(), messageId, true)
                    .enqueue(new Callback<StringResponseEntry>() {
                        @Override
                        public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                            // A null body, such as from a non-2xx reply, and a status other than 1
                            // are both treated as failure. Only status 1 leads to scanning.
                            if (response.body() == null) {
                                fail();
                                return;
                            }
                            Logger.d(TAG, "callDeviceOpenBle:onResponse------" + response.body().getStatus());
                            if (response.body().getStatus() != 1) {
                                fail();
                            } else {
                                scheduleBleScan();
                            }
                        }

                        @Override
                        public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                            Logger.d(TAG, "callDeviceOpenBle:onFailure------" + call.toString());
                            fail();
                        }
                    });
        }
    }

    private void scheduleBleScan(){
        // Sets the scan rule with 20 * 1000 and then starts the scan 500 ms later on a main-thread
        // Handler.
        BleController.setScanRuleWithUUID(20 * 1000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startBleScan();
            }
        },500);
    }
    private void startBleScan() {
        // Results are delivered to bleScanCallback, which connects to devices whose name matches
        // the current device id.
        BleManager.getInstance().scan(bleScanCallback);
    }

    //蓝牙通知开启成功，跳转到密码校验页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleOpenNotifySuccessEvent openNotifySuccessEvent) {
        // clean stops the timeout and the scan before moving on, so a successful connection cannot
        // later be reported as a failure.
        clean();
        getDelegateActivity().addCommonFragment(BleStepCheckPasswordFragment.newInstance(1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleConnectStopEvent connectStopEvent) {
        // This opens the device-Bluetooth prompt (dialog type 1); if that prompt is already
        // showing, nothing happens.
        showOpenDeviceBle();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WindowFocusChangedEvent windowFocusChangedEvent) {
        Logger.d(TAG, "onWindowFocusChanged:");
        // The phone-Bluetooth prompt is reopened only while the password-check step is on the
        // stack, Bluetooth is off, and the user has not cancelled the last prompt. For example,
        // coming back from system settings with Bluetooth still off reopens it.
        if (!getDelegateActivity().isCommonFragmentExist(BleStepCheckPasswordFragment.class.getName())) {
            return;
        } else {
            if(!BleManager.getInstance().isBlueEnable() && !bleDialogCanceled){
                showOpenPhoneBle();
                return;
            }
        }

    }


    public void showOpenDeviceBle() {
        // Whichever Bluetooth prompt is already showing is left in place rather than being
        // replaced.
        if (bleDialog != null && bleDialog.isShowing()) {
            Logger.d(TAG, "dialog != null && dialog.isShowing()");
            return;
        } else {
            Logger.d(TAG, "dialog == null ||  dialog.isNotShowing()");
            bleDialog = new BleCheckBluetoothDialog(getDelegateActivity(), 1);
            bleDialog.setOnBtnClickListener(new BleCheckBluetoothDialog.CheckDialogListener() {
                @Override
                public void clickOk() {
                    // OK does nothing while Bluetooth is still off, so the dialog stays open. Once
                    // Bluetooth is on, OK pops the stack back to this fragment and restarts the
                    // whole flow.
                    if (BleController.isOpenBlue()) {
                        bleDialog.dismiss();
                        getDelegateActivity().removeToFragment(AdvancedSettingFragment.class.getName());
                        startDeviceBleConnect();
                    }
                }

                @Override
                public void clickCanal() {
                    // Cancel pops the stack back to this fragment without retrying.
                    bleDialog.dismiss();
                    getDelegateActivity().removeToFragment(AdvancedSettingFragment.class.getName());
                }
            });
            bleDialog.show();
        }


    }

    public void showOpenPhoneBle() {
        if (bleDialog != null && bleDialog.isShowing()) {
            return;
        } else {
            // The cancel flag is cleared for each new prompt; it becomes true again only when this
            // prompt is cancelled.
            bleDialogCanceled = false;
            bleDialog = new BleCheckBluetoothDialog(getDelegateActivity(), 0);
            bleDialog.setOnBtnClickListener(new BleCheckBluetoothDialog.CheckDialogListener() {
                @Override
                public void clickOk() {
                    // As with the device prompt, OK takes effect only once Bluetooth is reported
                    // on, and then restarts the flow from this screen.
                    if (BleController.isOpenBlue()) {
                        bleDialog.dismiss();
                        getDelegateActivity().removeToFragment(AdvancedSettingFragment.class.getName());
                        startDeviceBleConnect();
                    }
                }

                @Override
                public void clickCanal() {
                    bleDialogCanceled = true;
                    bleDialog.dismiss();
                    getDelegateActivity().removeToFragment(AdvancedSettingFragment.class.getName());
                }
            });
            bleDialog.show();
        }

    }



    /**
     * Reports failure once per attempt. It shows the error toast, disconnects BLE, runs clean, and
     * then disarms itself. For example, if the server returns status 0, fail() runs; a
     * BleConnectFailEvent that arrives afterwards returns straight away.
     */
    private void fail() {
        if (!bleFlowActive) {
            return;
        }
        Logger.d(TAG, "onFail");
        showErrorToast();
        BleController.disconnectBle();
        clean();
        bleFlowActive = false;
    }

    /**
     * Closes the overlay, stops the timeout and cancels the scan. It does not disconnect or change
     * bleFlowActive, which is why it is also used on the success path.
     */
    private void clean() {
        closeLoadingFragment();
        Logger.d(TAG, "clean");
        if (bleTimeoutSubscription != null && !bleTimeoutSubscription.isUnsubscribed())
            bleTimeoutSubscription.unsubscribe();
        BleManager.getInstance().cancelScan();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleCloseTimerEvent closeTimerEvent) {
        // An external request to stop the timer gets the same cleanup, without any error being
        // reported.
        clean();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BleConnectFailEvent failEvent) {
        // A connect failure goes through fail(), so it produces no second toast when the attempt
        // has already failed.
        fail();
    }

}
