/*
 * Shows and edits the settings of one networked camera held in an IPCData, talking to the camera
 * through numbered sendIOCtrl commands and reading the replies in receiveIOCtrlData. newInstance
 * puts the data in a static field that initData copies, and initData then fills the labels from
 * the JSON key string and chooses between an online and an offline layout. When online, the
 * fragment registers itself as the camera's IO session listener and requests the alarm and motion
 * parameters. The replies fill alarmParam and motionParam and close the loading overlay. The
 * switch and click handlers send their changes back through the same camera object, and the video
 * quality switch also saves the key to the server.
 */
package com.syvazo.module.settting.ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.common.ServerApi;
import com.syvazo.model.IPCData;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.module.BaseFragment;
import com.syvazo.player.MyCamera;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.DateUtils;
import com.syvazo.util.ImageUtils;
import com.syvazo.util.JsonUtil;
import com.syvazo.util.StringUtils;
import com.hichip.callback.ICameraIOSessionCallback;
import com.hichip.content.HiChipDefines;
import com.hichip.control.HiCamera;
import com.rinfon.bridge.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ICameraIOSessionCallback so the camera can hand command replies back here. The
 * listener is registered only in the online branch of initData and removed in onDestroyView.
 */
public class IPCXiaoheiSettingFragment extends BaseFragment implements ICameraIOSessionCallback {


    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(com.syvazo.dinnet.R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(com.syvazo.dinnet.R.id.ipc_setting_detail)
    LocalTextView ipcSettingDetail;
    @BindView(com.syvazo.dinnet.R.id.ipc_setting_ipc_status_text)
    LocalTextView ipcSettingIpcStatusText;
    @BindView(com.syvazo.dinnet.R.id.ipc_setting_ipc_pid)
    LocalTextView ipcSettingIpcPid;
    @BindView(com.syvazo.dinnet.R.id.ipc_setting_ipc_password)
    LocalTextView ipcSettingIpcPassword;
    @BindView(com.syvazo.dinnet.R.id.ipc_setting_ipc_ip)
    LocalTextView ipcSettingIpcIp;
    @BindView(com.syvazo.dinnet.R.id.ipc_setting_ipc_pid_text)
    TextView ipcSettingIpcPidText;
    @BindView(com.syvazo.dinnet.R.id.ipc_setting_ipc_ip_text)
    TextView ipcSettingIpcIpText;
    @BindView(com.syvazo.dinnet.R.id.ipc_wifi_setting)
    LocalTextView ipcWifiSetting;
    @BindView(com.syvazo.dinnet.R.id.ipc_offline_layout)
    LinearLayout ipcOfflineLayout;
    @BindView(com.syvazo.dinnet.R.id.ipc_offline_icon)
    ImageView ipcOfflineIcon;
    @BindView(com.syvazo.dinnet.R.id.ipc_offline_text)
    LocalTextView ipcOfflineText;
    @BindView(com.syvazo.dinnet.R.id.ipc_setting_ipc_status)
    LocalTextView ipcSettingIpcStatus;
    @BindView(com.syvazo.dinnet.R.id.ipc_setting_ipc_ip_line)
    View ipcSettingIpcIpLine;
    @BindView(com.syvazo.dinnet.R.id.ipc_password_nor)
    ImageView ipcPasswordNor;
    @BindView(com.syvazo.dinnet.R.id.ipc_setting_fun_layout)
    LinearLayout ipcSettingFunLayout;
    @BindView(com.syvazo.dinnet.R.id.sync_timezone_text)
    LocalTextView syncTimezoneText;
    @BindView(com.syvazo.dinnet.R.id.ipc_wave_layout)
    LinearLayout ipcWaveLayout;
    @BindView(com.syvazo.dinnet.R.id.ipc_wave)
    LocalTextView ipcWave;
    @BindView(com.syvazo.dinnet.R.id.horizontal_flip_text)
    LocalTextView horizontalFlipText;
    @BindView(com.syvazo.dinnet.R.id.horizontal_flip_btn)
    IOSSwitch horizontalFlipBtn;
    @BindView(com.syvazo.dinnet.R.id.vertical_flipt_text)
    LocalTextView verticalFliptText;
    @BindView(com.syvazo.dinnet.R.id.vertical_flip_btn)
    IOSSwitch verticalFlipBtn;
    @BindView(com.syvazo.dinnet.R.id.ipc_password_text)
    TextView ipcPasswordText;
    @BindView(com.syvazo.dinnet.R.id.format_text)
    LocalTextView formatText;
    @BindView(com.syvazo.dinnet.R.id.ipc_format_layout)
    LinearLayout ipcFormatLayout;
    @BindView(com.syvazo.dinnet.R.id.motion_detect_text)
    LocalTextView motionDetectText;
    @BindView(com.syvazo.dinnet.R.id.motion_detect_btn)
    IOSSwitch motionDetectBtn;
    @BindView(com.syvazo.dinnet.R.id.ipc_setting_motion_layout)
    LinearLayout ipcSettingMotionLayout;
    @BindView(com.syvazo.dinnet.R.id.play_record_text)
    LocalTextView playRecordText;
    @BindView(com.syvazo.dinnet.R.id.read_current_text)
    LocalTextView readCurrentText;
    @BindView(com.syvazo.dinnet.R.id.generate_new_text)
    LocalTextView generateNewText;
    @BindView(com.syvazo.dinnet.R.id.video_quality_btn)
    IOSSwitch videoQualityBtn;
    @BindView(com.syvazo.dinnet.R.id.video_quality_text)
    LocalTextView videoQualityText;
    @BindView(com.syvazo.dinnet.R.id.ipc_setting_advancesetting)
    LocalTextView ipcSettingAdvancesetting;

    private Unbinder unbinder;
    private IPCData ipcData;
    /**
     * Static hand-off slot written by newInstance and read once in initData. Creating a second
     * fragment before the first has built its view replaces the value the first one will read.
     */
    private static IPCData sharedIpcData;
    private EditText ssidEdit;
    private EditText passwordEdit;
    private EditText passwordAgainEdit;
    private String ssid;
    private View wifiDialogView;
    /**
     * Local copies of the mirror and flip flags. applyDisplayParams writes both of them into the
     * camera's display parameters, so flipping one switch resends the current state of the other
     * too.
     */
    private boolean mirrorEnabled;
    private boolean flipEnabled;
    /**
     * Null until the camera answers command 20743. The motion switch handler only touches it when
     * it is non-null.
     */
    HiChipDefines.HI_P2P_S_ALARM_PARAM alarmParam;
    /**
     * Built in initData with area 1 as the request payload. A 20737 reply for area 1 replaces it,
     * so while online it is never null when the motion switch fires.
     */
    HiChipDefines.HI_P2P_S_MD_PARAM motionParam;

    /**
     * The data goes into the static sharedIpcData and not into the instance. It only takes effect
     * when onCreateView runs initData.
     */
    public static IPCXiaoheiSettingFragment newInstance(IPCData ipcData) {
        IPCXiaoheiSettingFragment fragment = new IPCXiaoheiSettingFragment();
        sharedIpcData = ipcData;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views are bound before initData and setupWifiDialog, because both of
        // them dereference the bound fields.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(com.syvazo.dinnet.R.layout.ipc_settting_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        commonBarTitle.setText(StringUtils.s(getResources().getString(R.string.ipc_setting_title)));
        initData();
        setupWifiDialog();
        return rootView;
    }

    @Override
    public void initData() {
        super.initData();
        ipcSettingDetail.setLocalText(getResources().getString(R.string.ipc_setting_detail));
        ipcSettingAdvancesetting.setLocalText(getResources().getString(R.string.ipc_setting_advance_setting));
        ipcSettingIpcStatus.setLocalText(getResources().getString(R.string.ipc_status));
        ipcSettingIpcPassword.setLocalText(getResources().getString(R.string.ipc_password));
        ipcSettingIpcPid.setLocalText(getResources().getString(R.string.ipc_setting_ipc_pid));
        ipcSettingIpcIp.setLocalText(getResources().getString(R.string.ipc_setting_ipc_ip));
        ipcWave.setLocalText(getResources().getString(R.string.send_wave));
        videoQualityText.setLocalText(getResources().getString(R.string.HD));
        // Overwrites any value given earlier through setData with the one stored by newInstance.
        ipcData = sharedIpcData;
        // The key is a JSON string. With invalid JSON the catch skips the pid, password and wave
        // fields entirely. If "wave" is missing or not a boolean, getBoolean throws after pid and
        // password are already set, and the wave layout keeps the visibility it has in the layout
        // file.
        try {
            JSONObject jsonObject = new JSONObject(ipcData.getKey());
            ipcSettingIpcPidText.setText(JsonUtil.getString(jsonObject, "pid"));
            ipcPasswordText.setText(JsonUtil.getString(jsonObject, "password"));
            if (jsonObject.getBoolean("wave")) {
                ipcWaveLayout.setVisibility(View.VISIBLE);
            } else {
                ipcWaveLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
        }
        // The online view needs both a live connection and display parameters, because the mirror
        // and flip switches are seeded from getDisplayParma just below.
        if (ipcData.isConnect() && ipcData.getDisplayParma() != null) {
            // The listener is registered before the two requests are sent, so their replies reach
            // receiveIOCtrlData.
            ipcData.getCamera().registerIOSessionListener(this);
            // This loading overlay is closed by the 20743 reply branch in receiveIOCtrlData. The
            // 20737 reply does not close it.
            showTimeOutLoadinFramgmentWithErrorAlert();
            ipcData.getCamera().sendIOCtrl(20743, null);
            // The request payload asks for area 1 with every other field zero. The reply handler
            // only accepts data whose u32Area is 1.
            motionParam = new HiChipDefines.HI_P2P_S_MD_PARAM(0,
                    new HiChipDefines.HI_P2P_S_MD_AREA(1, 0, 0, 0, 0, 0, 0));
            ipcData.getCamera().sendIOCtrl(20737, motionParam.parseContent());
            // The flags are on only when the stored value is exactly 1. For example, u32Mirror 1
            // turns the horizontal switch on, and u32Flip 0 leaves the vertical switch off.
            this.mirrorEnabled = ipcData.getDisplayParma().u32Mirror == 1;
            this.flipEnabled = ipcData.getDisplayParma().u32Flip == 1;
            horizontalFlipBtn.setOn(mirrorEnabled);
            verticalFlipBtn.setOn(flipEnabled);
            ipcSettingIpcIpText.setText(ipcData.getCamera().getAddr(0));
            ipcPasswordText.setAlpha(1);
            ipcPasswordNor.setAlpha(1);
            ipcSettingMotionLayout.setVisibility(View.VISIBLE);
            ipcSettingFunLayout.setVisibility(View.VISIBLE);
            ipcFormatLayout.setVisibility(View.VISIBLE);
            ipcOfflineLayout.setVisibility(View.GONE);
            ipcSettingIpcStatusText.setLocalText(getResources().getString(R.string.ipc_online));
        } else {
            ipcSettingIpcIpLine.setVisibility(View.GONE);
            ipcSettingIpcIp.setVisibility(View.GONE);
            ipcSettingIpcIpText.setVisibility(View.GONE);
            ipcPasswordText.setAlpha(0.5f);
            ipcPasswordNor.setAlpha(0.5f);
            ipcSettingMotionLayout.setVisibility(View.GONE);
            ipcSettingFunLayout.setVisibility(View.GONE);
            ipcFormatLayout.setVisibility(View.GONE);
            ipcOfflineLayout.setVisibility(View.VISIBLE);
            // A connect state of 1 shows the connecting label. Any other state in this branch
            // shows the offline label.
            if (ipcData.getCamera().getConnectState() == 1) {
                ipcSettingIpcStatusText.setLocalText(getResources().getString(R.string.ipc_connecting));
            } else {
                ipcSettingIpcStatusText.setLocalText(getResources().getString(R.string.ipc_off_online));
            }
        }
        syncTimezoneText.setLocalText("SYNC with phone's timezone");
        horizontalFlipText.setLocalText(StringUtils.s("Horizontal Flip"));
        // Both branches of this listener only differ in the flag they store. The full display
        // parameters are resent each time.
        horizontalFlipBtn.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean isOn) {
                if (isOn) {
                    mirrorEnabled = true;
                    applyDisplayParams();
                } else {
                    mirrorEnabled = false;
                    applyDisplayParams();
                }
            }
        });
        verticalFliptText.setLocalText(StringUtils.s("Vertical Flip"));
        verticalFlipBtn.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean isOn) {
                if (isOn) {
                    flipEnabled = true;
                    applyDisplayParams();
                } else {
                    flipEnabled = false;
                    applyDisplayParams();
                }
            }
        });

        // Opens the Wi-Fi list for this camera. The data is passed with setIpcData after
        // newInstance, not through newInstance.
        ipcWifiSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//wifi setting
                WifiListFragment wifiListFragment = WifiListFragment.newInstance(true);
                wifiListFragment.setIpcData(ipcData);
                getMainActivity().addCommonFragment(wifiListFragment);
            }
        });

        ipcWifiSetting.setLocalText("Wifi Setting");

        formatText.setLocalText(StringUtils.s("Format SD Card"));
        // The format command 28947 is sent only after the user confirms in the dialog.
        formatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.createBuilder(getDelegateActivity()).setContent(StringUtils.s("Are you sure you want to format SD Card?")).setOk("Yes").setCancel("No")
                        .setOKListener(new ConfirmDialog.OkClickListener() {
                            @Override
                            public void onOkClick() {
                                // sendIOCtrl runs on a new thread here, so the dialog callback
                                // does not wait on it.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ipcData.getCamera().sendIOCtrl(28947, null);
                                    }
                                }).start();
                            }
                        }).preBuilder().show();
            }
        });
        motionDetectText.setLocalText(StringUtils.s("Motion Detect"));
        // Turning the switch on or off sets the area's u32Enable to 1 or 0 and sends command
        // 20738. If the alarm parameters have arrived, their u32SDRec is set to match and sent
        // with command 20744.
        motionDetectBtn.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean isOn) {
                // Changes are dropped until motionParam exists, which happens only in the online
                // branch of initData.
                if (motionParam == null) {
                    return;
                }
                if (isOn) {
                    motionParam.struArea.u32Enable = 1;
                    ipcData.getCamera().sendIOCtrl(20738, motionParam.parseContent());
                    if (alarmParam != null) {
                        alarmParam.u32SDRec = 1;
                        ipcData.getCamera().sendIOCtrl(20744, alarmParam.parseContent());
                    }
                } else {
                    motionParam.struArea.u32Enable = 0;
                    ipcData.getCamera().sendIOCtrl(20738, motionParam.parseContent());
                    if (alarmParam != null) {
                        alarmParam.u32SDRec = 0;
                        ipcData.getCamera().sendIOCtrl(20744, alarmParam.parseContent());
                    }
                }
            }
        });
        playRecordText.setLocalText(StringUtils.s("Play Record"));
        playRecordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordListFragment fragment = RecordListFragment.newInstance(ipcData);
                getDelegateActivity().addCommonFragment(fragment);
            }
        });
        // Opens ReadCurrentPwdActivity with the camera uid, password, display name, and a QR
        // bitmap made from the whole key JSON string.
        readCurrentText.setLocalText("Show QR Code");
        readCurrentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("devID", ipcData.getCamera().getUid());
                bundle.putString("pwd", ipcData.getCamera().getPassword());
                bundle.putString("name", ipcData.getName());
                bundle.putParcelable("bitmap", ImageUtils.createQRImage(ipcData.getKey()));
                startActivity(new Intent(getActivity(), ReadCurrentPwdActivity.class).putExtras(bundle));
            }
        });
        generateNewText.setLocalText(StringUtils.s("New QR Code"));
        generateNewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The camera's video quality 0 maps to the switch being on (HD). Any other value shows it
        // off.
        videoQualityBtn.setOn(((MyCamera) ipcData.getCamera()).getVideoQuality() == 0 ? true : false);
        videoQualityBtn.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean isOn) {
                if (isOn) {
                    ((MyCamera) ipcData.getCamera()).setVideoQuality(0);
                } else {
                    ((MyCamera) ipcData.getCamera()).setVideoQuality(1);
                }

                // Saves the chosen mode in the key JSON as "HDmode". A key that is not valid JSON
                // is left as it is and still sent to the server below.
                try {
                    JSONObject jsonObject = new JSONObject(ipcData.getKey());
                    jsonObject.put("HDmode", isOn);
                    ipcData.setKey(jsonObject.toString());
                } catch (JSONException e) {
                }
                // Disconnects and stops the live view, then reconnects 500 ms later so the camera
                // comes back with the new quality setting.
                ipcData.getCamera().disconnect(1);
                ipcData.getCamera().stopLiveShow();
                // The Handler is created inside the switch callback and runs connect on that
                // thread's looper after the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ipcData.getCamera().connect();
                    }
                }, 500);
                // The overlay is closed whether the server call succeeds or fails, and the
                // response body is not checked.
                showTimeOutLoadinFramgmentWithErrorAlert();
                // The server receives the updated key together with the device token taken from
                // CommonDataUtil's cached data.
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
        });
    }

    /**
     * The password icon, the password text and the detail row all open the same password dialog.
     */
    @OnClick({com.syvazo.dinnet.R.id.ipc_password_nor, com.syvazo.dinnet.R.id.ipc_password_text, com.syvazo.dinnet.R.id.ipc_setting_detail})
    public void toChangePassword() {
        // A camera that is not connected only gets a toast, because the change has to go through a
        // live session.
        if (!ipcData.isConnect()) {
            showToast(getResources().getString(R.string.ipc_off_online_toast));
            return;
        }
        // The dialog is pre-filled with the current camera password. With auto-dismiss off, it
        // stays open on an empty entry until a non-empty password is confirmed.
        InputDialog2.createBuilder(getDelegateActivity())
                .setOk(getResources().getString(R.string.Confirm))
                .setCancel(getResources().getString(R.string.Cancel))
                .setDefaultName(ipcData.getCamera().getPassword())
                .setContent(getResources().getString(R.string.ipc_input_password))
                .setAutoDismiss(false)
                .setOKListener(new InputDialog2.InputOkListener() {
                    @Override
                    public void onOkClick(InputDialog2 dialog, String inputstr) {
                        // An empty input returns before dismiss, so the dialog stays open for
                        // another try.
                        if (TextUtils.isEmpty(inputstr)) {
                            return;
                        }
                        toUpdataNewIpcPassword(inputstr);
                        dialog.dismiss();
                    }
                }).preBuilder().show();

    }

    /**
     * Sends command 28934 with the new and old credentials. The overlay it shows is closed by the
     * 28934 reply in receiveIOCtrlData.
     */
    public void toUpdataNewIpcPassword(String password) {
        showTimeOutLoadinFramgmentWithErrorAlert();
        // The old credentials must be built before setPassword below, because getPassword is read
        // here to fill them.
        byte[] oldAuth = HiChipDefines.HI_P2P_S_AUTH.parseContent(0, ipcData.getCamera().getUsername(), ipcData.getCamera().getPassword());
        byte[] newAuth = HiChipDefines.HI_P2P_S_AUTH.parseContent(0, ipcData.getCamera().getUsername(), password);
        ipcData.getCamera().sendIOCtrl(28934, HiChipDefines.HI_P2P_SET_AUTH.parseContent(newAuth, oldAuth));
        // The local password and the label change at once, without waiting for the camera's reply.
        ipcData.getCamera().setPassword(password);
        ipcPasswordText.setText(password);
    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {
        removeSelf();
    }

    public IPCData getData() {
        return ipcData;
    }

    /**
     * initData replaces this value with sharedIpcData, so calling this before the view is created
     * has no lasting effect.
     */
    public void setData(IPCData ipcData) {
        this.ipcData = ipcData;
    }

    /**
     * The IO session listener is removed before unbinding, so that later replies no longer reach
     * this fragment once its views are released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ipcData.getCamera().unregisterIOSessionListener(this);
        unbinder.unbind();
    }

    /**
     * Sends command 28950 with the phone's current offset from DateUtils. Its reply closes the
     * overlay, shows a toast and closes this screen.
     */
    @OnClick({com.syvazo.dinnet.R.id.sync_timezone_text})
    public void syncTimezone() {
        showTimeOutLoadinFramgmentWithErrorAlert();
        int timeZoneOffest = DateUtils.getCurrentTimeZone();
        ipcData.getCamera().sendIOCtrl(28950, HiChipDefines.HI_P2P_S_TIME_ZONE.parseContent(0, timeZoneOffest, 0));
    }

    /**
     * Writes both flags as 1 or 0 into the shared display parameters and sends them with command
     * 12550. For example, mirror on and flip off gives u32Mirror 1 and u32Flip 0.
     */
    private void applyDisplayParams() {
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
        // The same display parameter object held by IPCData is changed in place and then
        // serialized.
        ipcData.getCamera().sendIOCtrl(12550, ipcData.getDisplayParma().parseContent());
    }

    /**
     * Reads the phone's current Wi-Fi SSID and builds the SSID and password dialog view from
     * set_wifi, keeping its three edit fields in fields of this class.
     */
    private void setupWifiDialog() {
        Context context = getDelegateActivity().getApplicationContext();
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        // getSSID returns the name wrapped in double quotes, and those quotes are stripped here.
        // Any exception, for example a null connection info, leaves ssid null.
        try {
            ssid = wifiInfo.getSSID();
            ssid = ssid.replaceAll("\"", "");
        } catch (Exception e) {
            ssid = null;
        }
        // The dialog view is inflated without a parent.
        wifiDialogView = LayoutInflater.from(getDelegateActivity()).inflate(com.syvazo.dinnet.R.layout.set_wifi, null);
        LocalTextView ssid_label = (LocalTextView) wifiDialogView.findViewById(com.syvazo.dinnet.R.id.ssid_label);
        ssid_label.setLocalText("SSID");

        LocalTextView pwd_label = (LocalTextView) wifiDialogView.findViewById(com.syvazo.dinnet.R.id.pwd_label);
        pwd_label.setLocalText("Password");
        LocalTextView pwd_again_label = (LocalTextView) wifiDialogView.findViewById(com.syvazo.dinnet.R.id.pwd_again_label);
        pwd_again_label.setLocalText("Password Again");
        ssidEdit = (EditText) wifiDialogView.findViewById(com.syvazo.dinnet.R.id.ssid_value);
        // The SSID field is pre-filled only when a name was read.
        if (ssid != null) {
            ssidEdit.setText(ssid);
        }
        passwordEdit = (EditText) wifiDialogView.findViewById(com.syvazo.dinnet.R.id.pwd_value);
        passwordEdit.setInputType(129);
        passwordEdit.requestFocus();
        passwordAgainEdit = (EditText) wifiDialogView.findViewById(com.syvazo.dinnet.R.id.pwd_again_value);
        passwordAgainEdit.setInputType(129);
    }


    /**
     * Shows a hint whose OK button opens ModifyPlugsNetWorkFragment with the device id, false and
     * the key JSON.
     */
    @OnClick(com.syvazo.dinnet.R.id.ipc_wave)
    public void toWave() {
        getMainActivity().showToast(getResources().getString(R.string.wave_hint_2), new ConfirmDialog.OkClickListener() {
            @Override
            public void onOkClick() {
                getDelegateActivity().addCommonFragment(ModifyPlugsNetWorkFragment.newInstance(ipcData.getId(), false,ipcData.getKey()));
            }
        });
    }

    @Override
    public void receiveSessionState(HiCamera camera, int errorCode) {

    }

    /**
     * Handles replies only for this fragment's camera, and posts all UI work through
     * runOnUiThread.
     */
    @Override
    public void receiveIOCtrlData(final HiCamera camera, int avChannel, byte[] data, int result) {
        // Replies from any other camera are ignored.
        if (camera != ipcData.getCamera()) {
            return;
        }
        // Failed replies, where result is not 0, are ignored, as are those on channels 12549 and
        // 12807. In those cases a loading overlay shown for them stays up until its own timeout.
        if (result != 0 || avChannel == 12549 || avChannel == 12807) {
            return;
        }
        // Time zone sync done: the UI closes the overlay, shows a toast and removes this screen,
        // and command 37121 is then sent with an empty payload.
        if (avChannel == 28950) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                    getMainActivity().showToast(getResources().getString(R.string.syn_time_zone));
                    removeSelf();
                }
            });

            // Both branches send the same empty 37121 command, so the result of
            // getCommandFunction(16729) does not change behaviour.
            if (!ipcData.getCamera().getCommandFunction(16729)) {
                ipcData.getCamera().sendIOCtrl(37121, new byte[0]);
            } else {
                ipcData.getCamera().sendIOCtrl(37121, new byte[0]);
            }
        } else if (avChannel == 28934) {
            // Password change acknowledged: only the loading overlay is closed here, since the
            // password was already stored locally.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                }
            });
        } else if (avChannel == 20743) {
            // The alarm parameter reply closes the overlay opened in initData and keeps the parsed
            // parameters for the motion switch.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeTimeOutLoadinFramgmentWithErrorAlert();
                }
            });
            alarmParam = new HiChipDefines.HI_P2P_S_ALARM_PARAM(data);
        } else if (avChannel == 20737) {
            // Only motion parameters for area 1 are kept. On a match, the motion switch is set
            // from u32Enable, so 1 shows it on.
            HiChipDefines.HI_P2P_S_MD_PARAM param = new HiChipDefines.HI_P2P_S_MD_PARAM(data);
            if (param.struArea.u32Area == 1) {
                motionParam = param;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        motionDetectBtn.setOn(motionParam.struArea.u32Enable == 1);
                    }
                });
            }
        }
    }
}
