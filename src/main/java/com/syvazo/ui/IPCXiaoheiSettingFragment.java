/*
 * Settings screen for one IPC camera held in ipcData. onCreateView binds the views, then initData
 * registers this fragment as the camera's IO session listener, requests command 20743 and 20737
 * data, and wires each switch and text row to a handler. Handlers push changes back by sending IO
 * control commands. The camera's replies arrive in receiveIOCtrlData, which fills
 * motionDetectParam and alarmParam and updates the views on the main thread. onDestroyView
 * unregisters the listener and unbinds the views.
 */
package com.syvazo.ui;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.model.IPCData;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.module.settting.ui.ConfirmDialog;
import com.syvazo.module.settting.ui.WifiListFragment;
import com.syvazo.player.MyCamera;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.StringUtils;
import com.hichip.callback.ICameraIOSessionCallback;
import com.hichip.content.HiChipDefines;
import com.hichip.control.HiCamera;
import com.rinfon.bridge.R;

import java.util.Calendar;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ICameraIOSessionCallback so the camera can deliver session and IO control replies
 * here for as long as this fragment is registered.
 */
public class IPCXiaoheiSettingFragment extends BaseFragment implements ICameraIOSessionCallback {


    /**
     * Camera plus its cached display parameters, read and updated by every handler below.
     */
    private IPCData ipcData;
    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.sync_timezone_text)
    LocalTextView syncTimezoneText;
    @BindView(com.syvazo.dinnet.R.id.horizontal_flip_text)
    LocalTextView horizontalFlipText;
    @BindView(com.syvazo.dinnet.R.id.horizontal_flip_btn)
    IOSSwitch horizontalFlipBtn;
    @BindView(com.syvazo.dinnet.R.id.vertical_flipt_text)
    LocalTextView verticalFliptText;
    @BindView(com.syvazo.dinnet.R.id.vertical_flip_btn)
    IOSSwitch verticalFlipBtn;
    @BindView(com.syvazo.dinnet.R.id.ipc_wifi_setting)
    LocalTextView ipcWifiSetting;
    @BindView(com.syvazo.dinnet.R.id.play_record_text)
    LocalTextView playRecordText;
    @BindView(com.syvazo.dinnet.R.id.motion_detect_text)
    LocalTextView motionDetectText;
    @BindView(com.syvazo.dinnet.R.id.motion_detect_btn)
    IOSSwitch motionDetectBtn;
    @BindView(com.syvazo.dinnet.R.id.read_current_text)
    LocalTextView readCurrentText;
    @BindView(com.syvazo.dinnet.R.id.format_text)
    LocalTextView formatText;
    @BindView(com.syvazo.dinnet.R.id.generate_new_text)
    LocalTextView generateNewText;
    /**
     * Local copies of the mirror and flip switch states; updateDisplayParams turns them into 1 or
     * 0 before sending.
     */
    private boolean mirrorEnabled;
    private boolean flipEnabled;
    /**
     * Built by setupWifiDialog; ssid holds the phone's current network name with quotes removed,
     * or null if it could not be read.
     */
    private View wifiDialogView;
    private EditText pwdInput;
    private EditText pwdAgainInput;
    private EditText ssidInput;
    private String ssid;
    /**
     * initData seeds this with an area-1 request; receiveIOCtrlData replaces it only with a reply
     * whose area is 1.
     */
    HiChipDefines.HI_P2P_S_MD_PARAM motionDetectParam;
    /**
     * Stays null until the reply to command 20743 arrives, and the motion switch skips alarm
     * updates while it is null.
     */
    HiChipDefines.HI_P2P_S_ALARM_PARAM alarmParam;
    @BindView(com.syvazo.dinnet.R.id.video_quality_text)
    LocalTextView videoQualityText;
    @BindView(com.syvazo.dinnet.R.id.video_quality_btn)
    IOSSwitch videoQualityBtn;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Takes no arguments, so the caller still has to pass the camera through setData.
     */
    public static IPCXiaoheiSettingFragment newInstance() {
        IPCXiaoheiSettingFragment fragment = new IPCXiaoheiSettingFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View result = inflater.inflate(com.syvazo.dinnet.R.layout.ipc_settting_layout, container, false);

        // Binding must come before initData, which reads the bound switches and text views
        // straight away.
        unbinder = ButterKnife.bind(this, result);
        commonBarTitle.setText(StringUtils.translate(getResources().getString(R.string.ipc_setting_title)));
        initData();
        setupWifiDialog();
        return result;
    }

    @Override
    public void initData() {
        super.initData();
        // Registration comes before any request so that replies to the commands sent below reach
        // receiveIOCtrlData.
        ipcData.getCamera().registerIOSessionListener(this);

        // The loading indicator stays up until the 20743 reply closes it in receiveIOCtrlData.
        showTimeOutLoadinFramgmentWithErrorAlert();
        ipcData.getCamera().sendIOCtrl(20743, null);
        // Request for area 1 with the other fields zero; receiveIOCtrlData keeps the 20737 reply
        // only if its area is 1.
        motionDetectParam = new HiChipDefines.HI_P2P_S_MD_PARAM(0, new HiChipDefines.HI_P2P_S_MD_AREA(1, 0, 0, 0, 0, 0, 0));
        ipcData.getCamera().sendIOCtrl(20737, motionDetectParam.parseContent());

        // Both switches start from the cached display parameters, where 1 means on and any other
        // value means off.
        mirrorEnabled = ipcData.getDisplayParma().u32Mirror == 1;
        flipEnabled = ipcData.getDisplayParma().u32Flip == 1;
        horizontalFlipBtn.setOn(mirrorEnabled);
        verticalFlipBtn.setOn(flipEnabled);
        syncTimezoneText.setLocalText("SYNC with phone's timezone");
        horizontalFlipText.setLocalText(StringUtils.translate("Horizontal Flip"));

        // Each flip switch only records its new state, then resends both the mirror and flip
        // values together through updateDisplayParams.
        horizontalFlipBtn.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean isOn) {
                if (isOn) {
                    mirrorEnabled = true;
                    updateDisplayParams();
                } else {
                    mirrorEnabled = false;
                    updateDisplayParams();
                }
            }
        });
        verticalFliptText.setLocalText(StringUtils.translate("Vertical Flip"));
        verticalFlipBtn.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean isOn) {
                if (isOn) {
                    flipEnabled = true;
                    updateDisplayParams();
                } else {
                    flipEnabled = false;
                    updateDisplayParams();
                }

            }
        });

        // Wi-Fi settings open in a separate WifiListFragment that is handed the same ipcData.
        ipcWifiSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiListFragment wifiListFragment = WifiListFragment.newInstance(true);
                wifiListFragment.setIpcData(ipcData);
                getMainActivity().addCommonFragment(wifiListFragment);
            }
        });
        ipcWifiSetting.setLocalText("Wifi Setting");


        videoQualityText.setLocalText(getResources().getString(R.string.HD));
        // quality 0 is HD
        videoQualityBtn.setOn(((MyCamera)ipcData.getCamera()).getVideoQuality() == 0);
        // Toggling this switch restarts the camera connection and updates the server; see
        // getStateChangeListener.
        videoQualityBtn.setOnSwitchStateChangeListener(getStateChangeListener());
        formatText.setLocalText(StringUtils.translate("Format SD Card"));
        formatText.setOnClickListener(getFormatTextListener());
        motionDetectText.setLocalText(StringUtils.translate("Motion Detect"));
        // The motion switch is set from the 20737 reply once that reply arrives.
        motionDetectBtn.setOnSwitchStateChangeListener(getMotionDectionStateChangeListener());

    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {
        removeSelf();
    }

    public IPCData getData() {
        return ipcData;
    }

    /**
     * Must be called before the view is created, since initData dereferences ipcData at once.
     */
    public void setData(IPCData data) {
        this.ipcData = data;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Stops camera replies once the views are gone, because receiveIOCtrlData touches the
        // bound views.
        ipcData.getCamera().unregisterIOSessionListener(this);
        // Clears the bound view fields; they are null after this call.
        unbinder.unbind();
    }

    /**
     * Sends the phone's current local time to the camera as command 0x7108. Its reply, type 28936
     * (the same value), is handled in receiveIOCtrlData, which closes the loader and then this
     * screen.
     */
    @OnClick(com.syvazo.dinnet.R.id.sync_timezone_text)
    public void syncTimezone() {
        showTimeOutLoadinFramgmentWithErrorAlert();
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        now.setTimeInMillis(System.currentTimeMillis());

        // Calendar months run 0 to 11, so 1 is added: March is 2, and 2 + 1 = 3.
        byte[] syncTime = HiChipDefines.HI_P2P_S_TIME_PARAM.parseContent(now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                now.get(Calendar.SECOND));
        ipcData.getCamera().sendIOCtrl(0x7108, syncTime);
    }

    /**
     * Writes both flags into the shared display parameters, so the cached values match what was
     * last sent, then sends them as command 12550.
     */
    private void updateDisplayParams() {
        if (mirrorEnabled) {
            ipcData.getDisplayParma().u32Mirror = 1;
        } else {
            ipcData.getDisplayParma().u32Mirror = 0;
        }

        if (flipEnabled) {
            ipcData.getDisplayParma().u32Flip = 1;
        } else {
            ipcData.getDisplayParma().u32Flip = 0;
        }

        ipcData.getCamera().sendIOCtrl(12550, ipcData.getDisplayParma().parseContent());
    }


    /**
     * Inflates the Wi-Fi dialog view and pre-fills its SSID field with the network the phone is
     * connected to.
     */
    private void setupWifiDialog() {
        WifiInfo info = ((WifiManager) getDelegateActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();


        // getSSID wraps the name in double quotes, so they are stripped: "Home" becomes Home. Any
        // exception, such as a null info or SSID, leaves ssid null and the field empty.
        try {
            ssid = info.getSSID();
            ssid = ssid.replaceAll("\"", "");
        } catch (Exception e) {
            ssid = null;
        }

        wifiDialogView = LayoutInflater.from(getDelegateActivity()).inflate(com.syvazo.dinnet.R.layout.set_wifi, null);
        ((LocalTextView) wifiDialogView.findViewById(com.syvazo.dinnet.R.id.ssid_label)).setLocalText("SSID");
        ((LocalTextView) wifiDialogView.findViewById(com.syvazo.dinnet.R.id.pwd_label)).setLocalText("Password");
        ((LocalTextView) wifiDialogView.findViewById(com.syvazo.dinnet.R.id.pwd_again_label)).setLocalText("Password Again");
        ssidInput = (EditText) wifiDialogView.findViewById(com.syvazo.dinnet.R.id.ssid_value);
        if (ssid != null) {
            ssidInput.setText(ssid);
        }

        pwdInput = (EditText) wifiDialogView.findViewById(com.syvazo.dinnet.R.id.pwd_value);
        // Both password fields mask their input.
        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdInput.requestFocus();
        pwdAgainInput = (EditText) wifiDialogView.findViewById(com.syvazo.dinnet.R.id.pwd_again_value);
        pwdAgainInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


    }

    /**
     * Session state changes are ignored.
     */
    @Override
    public void receiveSessionState(HiCamera hiCamera, int i) {

    }

    /**
     * Replies from other cameras, and replies with a non-zero result, are dropped before the type
     * is checked. View work is posted with runOnUiThread so the views are touched on the main
     * thread.
     */
    @Override
    public void receiveIOCtrlData(HiCamera camera, int type, byte[] data, int result) {
        if (camera != ipcData.getCamera()) {
            return;
        }

        if (result != 0) {
            return;
        }
        // Replies of type 12549 and 12807 are accepted and ignored.
        if (type == 12549 || type == 12807) {
            // nothing to do for these responses
        } else if (type == 28936) {
            // Reply to the time sync sent by syncTimezone: this closes the loader, shows a toast,
            // leaves the screen, and then sends command 37121 with an empty payload.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                    getMainActivity().showToast(getResources().getString(R.string.syn_time_zone));
                    removeSelf();
                }
            });
            if (!ipcData.getCamera().getCommandFunction(16729)) {
                ipcData.getCamera().sendIOCtrl(37121, new byte[0]);
            } else {
                ipcData.getCamera().sendIOCtrl(37121, new byte[0]);
            }
        } else if (type == 20743) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                }
            });
            // Kept so the motion switch can edit this value and resend it.
            alarmParam = new HiChipDefines.HI_P2P_S_ALARM_PARAM(data);
        } else if (type == 20737) {
            HiChipDefines.HI_P2P_S_MD_PARAM tempParam = new HiChipDefines.HI_P2P_S_MD_PARAM(data);
            // Only area 1 is tracked; replies for any other area leave motionDetectParam and the
            // switch unchanged.
            if (tempParam.struArea.u32Area == 1) {
                motionDetectParam = tempParam;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        motionDetectBtn.setOn(motionDetectParam.struArea.u32Enable == 1);
                    }
                });
            }
        }
    }



    /**
     * Sets the area's enable flag to 1 or 0 and sends it as 20738. When alarmParam is known, it
     * copies the same value into the SD recording flag and sends that as 20744.
     */
    private IOSSwitch.OnStateSwitchListener getMotionDectionStateChangeListener() {
        return new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean isOn) {
                if (motionDetectParam == null) {
                    return;
                }
                if (isOn) {
                    motionDetectParam.struArea.u32Enable = 1;
                    ipcData.getCamera().sendIOCtrl(20738, motionDetectParam.parseContent());
                    if (alarmParam != null) {
                        alarmParam.u32SDRec = 1;
                        ipcData.getCamera().sendIOCtrl(20744, alarmParam.parseContent());
                    }
                } else {
                    motionDetectParam.struArea.u32Enable = 0;
                    ipcData.getCamera().sendIOCtrl(20738, motionDetectParam.parseContent());
                    if (alarmParam != null) {
                        alarmParam.u32SDRec = 0;
                        ipcData.getCamera().sendIOCtrl(20744, alarmParam.parseContent());
                    }
                }
            }
        };
    }




    /**
     * Asks for confirmation first. Only Yes sends command 0x7113, with no payload, on a separate
     * thread.
     */
    private View.OnClickListener getFormatTextListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.createBuilder(getDelegateActivity())
                        .setContent(StringUtils.translate("Are you sure you want to format SD Card?")).setOk("Yes").setCancel("No")
                        .setOKListener(new ConfirmDialog.OkClickListener() {
                            @Override
                            public void onOkClick() {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ipcData.getCamera().sendIOCtrl(0x7113, null);
                                    }
                                }).start();

                            }
                        }).preBuilder().show();
            }
        };
    }

    /**
     * The HD switch sets quality 0 when on and 1 when off, stores the choice as HDmode in the JSON
     * held in ipcData's key, restarts the camera connection, and sends the key to the server with
     * the device token.
     */
    private IOSSwitch.OnStateSwitchListener getStateChangeListener() {
        return new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean isON) {
                if (isON) {
                    ((MyCamera) ipcData.getCamera()).setVideoQuality(0);
                } else {
                    ((MyCamera) ipcData.getCamera()).setVideoQuality(1);
                }
                // If the key is not valid JSON it is left as it is, and the server call below
                // still sends it.
                try {
                    JSONObject json = new JSONObject(ipcData.getKey());
                    json.put("HDmode", isON);
                    ipcData.setKey(json.toString());
                } catch (JSONException e) {
                }
                // The camera is disconnected and live view stopped now; connect is posted 500 ms
                // later through a Handler on the current thread's looper.
                ipcData.getCamera().disconnect(1);
                ipcData.getCamera().stopLiveShow();


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ipcData.getCamera().connect();
                    }
                }, 500L);
                showTimeOutLoadinFramgmentWithErrorAlert();
                // The loader closes whether the server call succeeds or fails; the response body
                // is not read.
                ServerApi.getApi().modifyXiaoHeiCall(ipcData.getKey(), CommonDataUtil.getInstance().getMultiDataEntry().getResult().getDevicetoken()).enqueue(new Callback<StringResponseEntry>() {
                    @Override
                    public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                        closeTimeOutLoadinFramgmentWithErrorAlert();
                    }

                    @Override
                    public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                        closeTimeOutLoadinFramgmentWithErrorAlert();
                    }
                });
            }
        };
    }
}
