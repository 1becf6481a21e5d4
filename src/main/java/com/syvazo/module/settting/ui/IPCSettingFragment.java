/*
 * A settings screen for a remote device reached through NativeCaller with a numeric user id. It
 * turns each user choice into a parameter code plus a JSON or empty-string payload sent with
 * NativeCaller.SetParam. newInstance copies an Args builder into the argument Bundle. onCreateView
 * binds the views and then calls initData, which reads the Bundle back into fields and wires the
 * listeners, so views must be bound before initData runs. Flip, motion and playback events also go
 * to an optional SettingCallback, and the QR actions pass device id, name and password to other
 * activities as Intent extras.
 */
package com.syvazo.module.settting.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.codec.Base64Hex;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.IOSSwitch;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.DisplayUtil;
import com.syvazo.util.ImageUtils;
import com.syvazo.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.rinfon.bridge.R;

import hsl.p2pipcam.nativecaller.NativeCaller;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IPCSettingFragment extends BaseFragment {

    /**
     * Current flip state, seeded from the arguments and overwritten by the flip switches;
     * notifyFlipChanged combines both flags into one value.
     */
    private boolean horizontalFlip;
    private boolean verticalFlip;

    /**
     * Set when Play Record stops the stream; onDestroyView checks it to restart the stream once
     * this view goes away.
     */
    private boolean recordPlaying;

    /**
     * Optional listener installed through setCallBack; every call site checks it for null first.
     */
    private SettingCallback callback;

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
    @BindView(com.syvazo.dinnet.R.id.format_text)
    LocalTextView formatText;
    @BindView(com.syvazo.dinnet.R.id.play_record_text)
    LocalTextView playRecordText;
    @BindView(com.syvazo.dinnet.R.id.motion_detect_text)
    LocalTextView motionDetectText;
    @BindView(com.syvazo.dinnet.R.id.motion_detect_btn)
    IOSSwitch motionDetectBtn;
    @BindView(com.syvazo.dinnet.R.id.read_current_text)
    LocalTextView readCurrentText;
    @BindView(com.syvazo.dinnet.R.id.generate_new_text)
    LocalTextView generateNewText;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, after which the bound view
     * fields must not be touched.
     */
    private Unbinder unbinder;

    /**
     * Gates motion detection and timezone sync: when false, those handlers send nothing.
     */
    private boolean connected;
    /**
     * Session handle passed to every NativeCaller call in this class.
     */
    private long userId;
    /**
     * Parsed from the "wifi" argument; stays null when that argument is empty or is not a JSON
     * array.
     */
    private JSONArray wifiArray;
    /**
     * The motion switch edits and re-sends this same object, so it must be non-null before that
     * switch is used while connected.
     */
    private JSONObject alarmParam;

    private String qrCodeStr;
    /**
     * Rebuilt on each Show QR Code click and recycled in onDestroyView.
     */
    private Bitmap qrBitmap = null;

    private String deviceId;
    private String password;
    private String name;
    /**
     * JSON object text; New QR Code replaces its "key" entry and re-serializes it.
     */
    private String mKey;
    private View wifiView;
    private EditText ssidEdit;
    private EditText pwdEdit;
    private EditText pwdAgainEdit;
    private String ssid;

    public IPCSettingFragment() {
    }

    /**
     * Each Args value is stored under the key that initData reads back, so the two key sets must
     * stay in step. The callback held by Args is not written to the Bundle; it has to be set on
     * the fragment with setCallBack.
     */
    public static IPCSettingFragment newInstance(Args args) {
        IPCSettingFragment fragment = new IPCSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("userid", args.getUserid());
        bundle.putBoolean("isConnect", args.isConnect());
        bundle.putBoolean("horizontalFlip", args.isHorizontalFlip());
        bundle.putBoolean("verticalFlip", args.isVerticalFlip());
        // Only non-null values are stored, so initData's isEmpty checks treat an absent wifi or
        // alarm value the same as an empty one.
        if (args.getWifi() != null) {
            bundle.putString("wifi", args.getWifi().toString());
        }
        if (args.getAlarmParamJSONObject() != null) {
            bundle.putString("alarmParam", args.getAlarmParamJSONObject().toString());
        }
        bundle.putString("readQRcodeImageStr", args.getReadQRcodeImageStr());
        bundle.putString("devId", args.getDevID());
        bundle.putString("pwd", args.getPwd());
        bundle.putString("mKey", args.getmKey());
        bundle.putString("name", args.getName());

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bind must come before initData, which sets switch states and listeners on the bound
        // fields.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.syvazo.dinnet.R.layout.ipc_settting_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        commonBarTitle.setText(StringUtils.localize(getResources().getString(R.string.ipc_setting_title)));
        initData();
        initWifiView();
        return view;
    }

    public void setCallBack(SettingCallback callBack) {
        this.callback = callBack;
    }

    @Override
    public void initData() {
        super.initData();
        // Keys here mirror the ones written in newInstance; a mismatch silently yields false, 0 or
        // null.
        connected = getArguments().getBoolean("isConnect");
        userId = getArguments().getLong("userid");
        horizontalFlip = getArguments().getBoolean("horizontalFlip");
        verticalFlip = getArguments().getBoolean("verticalFlip");
        String alarm = getArguments().getString("alarmParam");
        qrCodeStr = getArguments().getString("readQRcodeImageStr");
        deviceId = getArguments().getString("devId");
        password = getArguments().getString("pwd");
        name = getArguments().getString("name");
        mKey = getArguments().getString("mKey");

        String wifi = getArguments().getString("wifi");
        // Malformed JSON is only logged and leaves wifiArray null.
        if (!TextUtils.isEmpty(wifi)) {
            try {
                wifiArray = new JSONArray(wifi);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(alarm)) {
            try {
                alarmParam = new JSONObject(alarm);
                // Going through get().toString() accepts the flag whether it is stored as the
                // number 1 or the string "1". A missing key throws JSONException, which leaves the
                // switch at its current state.
                boolean open = alarmParam.get("motion_armed").toString().equals("1");
                if (open) {
                    motionDetectBtn.setOn(true);
                } else {
                    motionDetectBtn.setOn(false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // These seeding calls run before the flip listeners below are registered.
        horizontalFlipBtn.setOn(horizontalFlip);
        verticalFlipBtn.setOn(verticalFlip);
        syncTimezoneText.setLocalText("SYNC with phone's timezone");
        horizontalFlipText.setLocalText(StringUtils.localize("Horizontal Flip"));
        horizontalFlipBtn.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean open) {
                if (open) {
                    horizontalFlip = true;
                    notifyFlipChanged();
                } else {
                    horizontalFlip = false;
                    notifyFlipChanged();
                }
            }
        });
        verticalFliptText.setLocalText(StringUtils.localize("Vertical Flip"));
        verticalFlipBtn.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean open) {
                if (open) {
                    verticalFlip = true;
                    notifyFlipChanged();
                } else {
                    verticalFlip = false;
                    notifyFlipChanged();
                }
            }
        });
        // Passes the current wifiArray, which may be null, to the Wi-Fi settings screen.
        ipcWifiSetting.setOnClickListener((v) -> {
            getMainActivity().addCommonFragment(
                    IPCWifiSetting.newInstance(wifiArray, userId));
        });
        ipcWifiSetting.setLocalText("Wifi Setting");
        formatText.setLocalText(StringUtils.localize("Format SD Card"));
        formatText.setOnClickListener(v -> {
            // The command is sent only after the user confirms. Cancelling sends nothing.
            ConfirmDialog.createBuilder(getDelegateActivity())
                    .setContent(StringUtils.localize("Are you sure you want to format SD Card?"))
                    .setOk("Yes").setCancel("No")
                    .setOKListener(new ConfirmDialog.OkClickListener() {
                        @Override
                        public void onOkClick() {
                            // The native call runs on a new thread, so the dialog callback returns
                            // at once.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    NativeCaller.SetParam(userId, 8228, "");
                                }
                            }).start();
                        }
                    }).preBuilder().show();
        });

        motionDetectText.setLocalText(StringUtils.localize("Motion Detect"));
        motionDetectBtn.setOnSwitchStateChangeListener(new IOSSwitch.OnStateSwitchListener() {
            @Override
            public void onStateSwitched(boolean open) {
                // When not connected, the switch still changes visually but no parameter is sent
                // and the callback is not told.
                if (connected) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Runs on a worker thread and mutates the shared alarmParam in
                                // place before serializing it.
                                if (open) {
                                    alarmParam.put("motion_armed", 1);
                                } else {
                                    alarmParam.put("motion_armed", 0);
                                }

                                // All 21 schedule slots, seven days by three slots, are set to -1
                                // on every toggle, whatever they held before.
                                alarmParam.put("schedule_fri_0", -1);
                                alarmParam.put("schedule_fri_1", -1);
                                alarmParam.put("schedule_fri_2", -1);
                                alarmParam.put("schedule_mon_0", -1);
                                alarmParam.put("schedule_mon_1", -1);
                                alarmParam.put("schedule_mon_2", -1);
                                alarmParam.put("schedule_sat_0", -1);
                                alarmParam.put("schedule_sat_1", -1);
                                alarmParam.put("schedule_sat_2", -1);
                                alarmParam.put("schedule_sun_0", -1);
                                alarmParam.put("schedule_sun_1", -1);
                                alarmParam.put("schedule_sun_2", -1);
                                alarmParam.put("schedule_thu_0", -1);
                                alarmParam.put("schedule_thu_1", -1);
                                alarmParam.put("schedule_thu_2", -1);
                                alarmParam.put("schedule_tue_0", -1);
                                alarmParam.put("schedule_tue_1", -1);
                                alarmParam.put("schedule_tue_2", -1);
                                alarmParam.put("schedule_wed_0", -1);
                                alarmParam.put("schedule_wed_1", -1);
                                alarmParam.put("schedule_wed_2", -1);

                                // The whole alarm object is sent, not only the changed flag.
                                NativeCaller.SetParam(userId, 8215, alarmParam.toString());

                                // The callback fires on this worker thread and only after SetParam
                                // returns; any exception above skips it.
                                if (callback != null) {
                                    callback.onMotionDetectChange(open);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                }
            }
        });

        playRecordText.setLocalText(StringUtils.localize("Play Record"));
        playRecordText.setOnClickListener(v -> {
            // Set before stopping the stream, so the matching StartStream in onDestroyView is
            // guaranteed to run.
            recordPlaying = true;
            NativeCaller.StopStream(userId);
            if (callback != null) {
                callback.onPlayRecord();
            }
        });

        readCurrentText.setLocalText("Show QR Code");
        readCurrentText.setOnClickListener(v -> {
            // A new bitmap is created from qrCodeStr on every click and sent to the next activity
            // as a Parcelable extra.
            qrBitmap = ImageUtils.createQRImage(qrCodeStr);
            Bundle bundle = new Bundle();
            bundle.putString("devID", deviceId);
            bundle.putString("pwd", password);
            bundle.putString("name", name);
            bundle.putParcelable("bitmap", qrBitmap);
            Intent intent = new Intent(getActivity(), ReadCurrentPwdActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        generateNewText.setLocalText(StringUtils.localize("New QR Code"));
        generateNewText.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("devID", deviceId);
            bundle.putLong("userID", userId);
            // A fresh six-character password for each click; it goes out as the "pwd" extra and
            // inside the QR payload.
            String newPwd = DisplayUtil.RandomString(6);
            bundle.putString("pwd", newPwd);
            // The encrypted payload is the device id and new password joined by a colon.
            String newQRCodeEncryString = Base64Hex.Encrypt(deviceId + ":" + newPwd);
            try {
                Gson gson = new Gson();
                // Parses mKey into a raw Map so every existing entry survives and only "key" is
                // overwritten.
                Map map = gson.fromJson(mKey, Map.class);
                map.put("key", newQRCodeEncryString);
                // Gson's default HTML-safe escaping would write characters such as '=' as unicode
                // escapes. Disabling it keeps the encoded key text literal in the output.
                String newQR = new GsonBuilder().disableHtmlEscaping().create().toJson(map);
                bundle.putString("newQR", newQR);
            } catch (JsonSyntaxException e) {
            }
            // If mKey is malformed, the exception above is swallowed and the activity starts
            // without a "newQR" extra.
            Intent intent = new Intent(getDelegateActivity(), GenerateNewPwdActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {
        // Back-bar handler bound by ButterKnife to the common bar's back view.
        removeSelf();
    }

    @Override
    public void onDestroyView() {
        // Unbinds the views, frees the QR bitmap if it is still live, and restores streaming only
        // when this screen stopped it.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        // The isRecycled check keeps a second teardown from recycling the same bitmap twice.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        if (recordPlaying) {
            // Arguments 10 and 1 are passed as-is to restart the stream stopped by Play Record.
            NativeCaller.StartStream(userId, 10, 1);
        }
    }

    @OnClick(com.syvazo.dinnet.R.id.sync_timezone_text)
    public void syncTimezone() {
        // Does nothing when not connected. Otherwise all work runs on a new thread.
        if (connected) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The phone's default zone is saved here so it can be put back after the
                    // temporary switch below.
                    TimeZone defaultTimeZone = TimeZone.getDefault();

                    long nowTime = System.currentTimeMillis();
                    Date nowDate = new Date(nowTime);
                    // Created while the phone's zone is still the default, so nowDateString1 is
                    // the phone's wall-clock time.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String nowDateString1 = dateFormat.format(nowDate);

                    // The default zone is switched so the next formatter renders the same instant
                    // as Asia/Shanghai wall-clock time.
                    System.setProperty("user.timezone", "Asia/Shanghai");
                    TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
                    TimeZone.setDefault(tz);

                    long nowTime2 = System.currentTimeMillis();
                    Date nowDate2 = new Date(nowTime2);
                    SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String nowDateString2 = dateFormat2.format(nowDate2);

                    // The phone zone is restored before the parsing formatter below is created, so
                    // both strings are parsed as phone-zone times.
                    TimeZone.setDefault(defaultTimeZone);

                    // Raw offset of Asia/Shanghai, +8 h, which is 28,800,000 ms.
                    int offset = tz.getRawOffset();
                    long milliseconds = 0;
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date d = format.parse(nowDateString1);
                        Date d2 = format.parse(nowDateString2);
                        milliseconds = d.getTime() - d2.getTime();

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // Phone's offset in seconds, negated: wall-clock difference to Asia/Shanghai plus its raw offset
                    int timeZone = ((int) milliseconds + offset) / 1000;
                    // Worked example: a phone at UTC+2 gives a wall-clock difference d minus d2 of
                    // -6 h, which is -21,600,000 ms. Adding 28,800,000 gives 7,200,000 ms, which
                    // is 7200 s, and negating sends -7200.
                    timeZone = timeZone * -1;
                    try {
                        JSONObject obj = new JSONObject();
                        // NTP is enabled and the computed timezone goes in the same request.
                        obj.put("ntp_enable", 1);
                        obj.put("ntp_svr", "time.windows.com");
                        obj.put("timezone", timeZone);
                        NativeCaller.SetParam(userId, 8213, obj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    /**
     * Encodes both flips as one value: vertical only is 1, horizontal only is 2, both are 3,
     * neither is 0. For example, switching horizontal on while vertical is already on sends 3.
     */
    private void notifyFlipChanged() {
        int val = 0;
        if (verticalFlip && !horizontalFlip) {
            val = 1;
        } else if (!verticalFlip && horizontalFlip) {
            val = 2;
        } else if (verticalFlip && horizontalFlip) {
            val = 3;
        }
        JSONObject flipObject = new JSONObject();
        try {
            flipObject.put("param", 5);
            flipObject.put("value", val);
        } catch (Exception e) {
            // A failed put clears the object, so nothing is sent, but the callback below still
            // runs.
            flipObject = null;
        }
        if (flipObject != null) {
            NativeCaller.SetParam(userId, 8230, flipObject.toString());
        }
        // Both flags are reported on every change, not only the one that toggled.
        if (callback != null) {
            callback.onHorizontalFlipChange(horizontalFlip);
            callback.onVerticalFlipChange(verticalFlip);
        }
    }

    private void initWifiView() {
        // Builds a detached Wi-Fi form, with the SSID pre-filled from the phone's current
        // connection.
        WifiManager wifiManager = (WifiManager) getDelegateActivity().getSystemService(getDelegateActivity().WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        try {
            ssid = wifiInfo.getSSID();
            // Android reports the SSID wrapped in double quotes when it decodes as text; the
            // quotes are stripped here. Any exception leaves ssid null, and the field then stays
            // empty.
            ssid = ssid.replaceAll("\"", "");
        } catch (Exception e) {
            ssid = null;
        }

        // Inflated with no parent, so the view is not attached to this fragment's layout.
        wifiView = LayoutInflater.from(
                getDelegateActivity()).inflate(
                com.syvazo.dinnet.R.layout.set_wifi, null);
        LocalTextView ssidLabel = (LocalTextView) (wifiView
                .findViewById(com.syvazo.dinnet.R.id.ssid_label));
        ssidLabel.setLocalText("SSID");
        LocalTextView pwdLabel = (LocalTextView) (wifiView
                .findViewById(com.syvazo.dinnet.R.id.pwd_label));
        pwdLabel.setLocalText("Password");
        LocalTextView pwdAgainLabel = (LocalTextView) (wifiView
                .findViewById(com.syvazo.dinnet.R.id.pwd_again_label));
        pwdAgainLabel.setLocalText("Password Again");

        ssidEdit = (EditText) (wifiView
                .findViewById(com.syvazo.dinnet.R.id.ssid_value));
        if (ssid != null) {
            ssidEdit.setText(ssid);
        }

        pwdEdit = (EditText) (wifiView
                .findViewById(com.syvazo.dinnet.R.id.pwd_value));
        pwdEdit.setInputType(129);
        pwdEdit.requestFocus();
        pwdAgainEdit = (EditText) (wifiView
                .findViewById(com.syvazo.dinnet.R.id.pwd_again_value));
        pwdAgainEdit.setInputType(129);
    }

    /**
     * A chainable builder for newInstance. Each setter returns this, so values can be set in one
     * expression, and only the fields newInstance copies reach the fragment.
     */
    public static class Args {
        private boolean connected;
        private long userId;
        private boolean horizontalFlip;
        private boolean verticalFlip;
        private SettingCallback callback;
        private JSONObject alarmParam;
        private String qrCodeStr;
        private String wifi;
        private String deviceId;
        private String password;
        private String mKey;
        private String name;

        public boolean isConnect() {
            return connected;
        }

        public Args setConnect(boolean conn) {
            this.connected = conn;
            return this;
        }

        public long getUserid() {
            return userId;
        }

        public Args setUserid(long userid) {
            this.userId = userid;
            return this;
        }

        public boolean isHorizontalFlip() {
            return horizontalFlip;
        }

        public Args setHorizontalFlip(boolean horizontalFlip) {
            this.horizontalFlip = horizontalFlip;
            return this;
        }

        public boolean isVerticalFlip() {
            return verticalFlip;
        }

        public Args setVerticalFlip(boolean verticalFlip) {
            this.verticalFlip = verticalFlip;
            return this;
        }


        public SettingCallback getCallBack() {
            return callback;
        }

        public Args setCallBack(SettingCallback callBack) {
            this.callback = callBack;
            return this;
        }

        public JSONObject getAlarmParamJSONObject() {
            return alarmParam;
        }

        public Args setAlarmParamJSONObject(JSONObject alarmParam) {
            this.alarmParam = alarmParam;
            return this;
        }

        public String getReadQRcodeImageStr() {
            return qrCodeStr;
        }

        public Args setReadQRcodeImageStr(String qrCodeStr) {
            this.qrCodeStr = qrCodeStr;
            return this;
        }

        public String getWifi() {
            return wifi;
        }

        public Args setWifi(String wifi) {
            this.wifi = wifi;
            return this;
        }

        public String getDevID() {
            return deviceId;
        }

        public Args setDevID(String devId) {
            this.deviceId = devId;
            return this;
        }

        public String getPwd() {
            return password;
        }

        public Args setPwd(String pwd) {
            this.password = pwd;
            return this;
        }

        public String getmKey() {
            return mKey;
        }

        public Args setmKey(String mKey) {
            this.mKey = mKey;
            return this;
        }

        public String getName() {
            return name;
        }

        public Args setName(String name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Receives setting changes. onMotionDetectChange is called from a worker thread, so
     * implementations that touch views must switch back to the main thread themselves.
     */
    public interface SettingCallback {
        void onHorizontalFlipChange(boolean flip);

        void onVerticalFlipChange(boolean flip);

        void onMotionDetectChange(boolean on);

        void onPlayRecord();

    }
}
