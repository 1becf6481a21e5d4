/*
 * Keeps one process-wide store for the signed-in account, the data of the currently selected
 * device, and the lookup tables that turn device type codes into display names and icons. init()
 * must run once before getInstance() is used. The login methods, getAllData() and the Tuya methods
 * all work through Retrofit or SDK callbacks. Those callbacks write their results into this
 * singleton and into SharedPrefs, then post EventBus events so screens can refresh. Shared state
 * lives in the user and multiDataEntry fields and in several SharedPrefs keys such as "user_key",
 * "token" and "current_device". Several boolean flags, chiefly bleToAdd, change how the login
 * callbacks finish.
 */
package com.syvazo.util;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.codec.Base64Hex;
import com.alibaba.fastjson.JSON;
import com.syvazo.SyvaZoApplication;
import com.syvazo.ble.BleController;
import com.syvazo.common.ServerApi;
import com.syvazo.config.ServerConfig;
import com.syvazo.dinsaferpush.core.AliasCallback;
import com.syvazo.dinsaferpush.core.DLog;
import com.syvazo.dinsaferpush.core.SyvazoPushManager;
import com.syvazo.http.NetWorkException;
import com.syvazo.model.DeviceNotBeloneUserEvent;
import com.syvazo.model.DeviceTokenEntry;
import com.syvazo.model.GetAllDataEvent;
import com.syvazo.model.LoginResponse;
import com.syvazo.model.LogoutEvent;
import com.syvazo.model.MultiDataEntry;
import com.syvazo.model.ShowSuccessToastEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.model.TuyaItem;
import com.syvazo.model.TuyaUpdata;
import com.syvazo.model.UserDeviceListChangeEvent;
import com.syvazo.module.add.ui.WelcomeFragment;
import com.syvazo.module.main.view.MainActivity;
import com.rinfon.bridge.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.api.IQueryDevListCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.TuyaListBean;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonDataUtil {
    public final String TAG = "CommonDataUtil";
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the singleton, so
     * init() must be called from a thread that has one, normally the main thread.
     */
    private Handler handler = new Handler();

    /**
     * volatile makes the double-checked locking in init() publish a fully built instance to other
     * threads.
     */
    private static volatile CommonDataUtil instance;
    /**
     * Read and written only under userLock through getUser() and setUser(); saveUser() reads it
     * under a different lock, the instance monitor.
     */
    private LoginResponse user;
    /**
     * Static lock object for user; any object would do, since only its monitor is used.
     */
    private static Byte[] userLock = new Byte[0];
    private boolean canCoap = false;
    /**
     * True while a Bluetooth add flow is waiting on a login. The autoLogin callbacks and
     * checkIsShowAddSuccessToast() check it and clear it, which changes whether a login without
     * devices falls back to the welcome screen or logs out.
     */
    private boolean bleToAdd = false;
    private boolean canToAddBleDevice = false;
    private boolean needToUserView = false;
    private boolean bleToChange = false;
    /**
     * Last device payload from getAllData(), also persisted under "multiData". It stays null until
     * the first successful fetch, so readers must check for null.
     */
    private MultiDataEntry multiDataEntry;
    /**
     * Values are declared as Object but only Strings are stored, which is why every getter below
     * casts to String.
     */
    private ConcurrentMap<String, Object> deviceTypeNames;
    private ConcurrentMap<String, Integer> sosIcons;
    private ConcurrentMap<String, Integer> settingIcons;
    private ConcurrentMap<Integer, Integer> mainIcons;
    /**
     * The setter swaps the whole list, so holders of an older reference do not see later
     * replacements.
     */
    private ArrayList<TuyaItem> switchBotStatusList = new ArrayList<>();

    /**
     * Fills the three type tables and the main-screen icon table once. Several codes share one
     * name or icon. For example, "0B", "1C", "11", "16" and "50" all become "Door Window Sensor".
     */
    private CommonDataUtil() {
        deviceTypeNames = new ConcurrentHashMap<>();

        deviceTypeNames.put("13", "Smart Light");
        deviceTypeNames.put("14", "Wireless Siren");
        deviceTypeNames.put("22", "Wireless Siren");
        deviceTypeNames.put("21", "Wireless Siren");
        deviceTypeNames.put("15", "Smart Plug");
        deviceTypeNames.put("17", "Distance Sensor");
        deviceTypeNames.put("19", "Vibration Sensor");
        deviceTypeNames.put("1B", "Wireless Keypad");
        deviceTypeNames.put("1F", "IP Camera");
        deviceTypeNames.put("0B", "Door Window Sensor");
        deviceTypeNames.put("09", "PIR Sensor");
        deviceTypeNames.put("0A", "Gas Sensor");
        deviceTypeNames.put("05", "Smoke Sensor");
        deviceTypeNames.put("02", "Remote Controller");
        deviceTypeNames.put("08", "Remote Controller");
        deviceTypeNames.put("01", "Remote Controller");
        deviceTypeNames.put("04", "Remote Controller");
        deviceTypeNames.put("07", "Panic Button");
        deviceTypeNames.put("30", "Panic Button");
        deviceTypeNames.put("0D", "Remote Controller");
        deviceTypeNames.put("0E", "Liquid Sensor");
        deviceTypeNames.put("18", "Liquid Sensor");
        deviceTypeNames.put("50", "Door Window Sensor");
        deviceTypeNames.put("5C", "PIR Sensor");
        deviceTypeNames.put("06", "Vibration Sensor");
        deviceTypeNames.put("CC", "Vibration Sensor");
        deviceTypeNames.put("31", "CO Detector");
        deviceTypeNames.put("32", "Outdoor PIR");
        deviceTypeNames.put("33", "Outdoor Beam");
        deviceTypeNames.put("37", "RFID Tag");
        deviceTypeNames.put("1C", "Door Window Sensor");
        // Reads from the application resources, so the application context must already be
        // available when init() runs.
        deviceTypeNames.put("12", SyvaZoApplication.getAppContext().getResources().getString(R.string.relay_name));
        deviceTypeNames.put("11", "Door Window Sensor");
        deviceTypeNames.put("16", "Door Window Sensor");


        // Icons for SOS and accessory lists, keyed by the same two-character type codes as
        // deviceTypeNames. There is no entry for "12" or "37", so lookups that unbox the result
        // throw for those codes.
        sosIcons = new ConcurrentHashMap<>();
        sosIcons.put("13", com.syvazo.dinnet.R.drawable.icon_sos_others);
        sosIcons.put("14", com.syvazo.dinnet.R.drawable.icon_sos_wireless_siren);
        sosIcons.put("22", com.syvazo.dinnet.R.drawable.icon_sos_wireless_siren);
        sosIcons.put("21", com.syvazo.dinnet.R.drawable.icon_sos_wireless_siren);
        sosIcons.put("15", com.syvazo.dinnet.R.drawable.icon_sos_others);
        sosIcons.put("17", com.syvazo.dinnet.R.drawable.icon_sos_others);
        sosIcons.put("19", com.syvazo.dinnet.R.drawable.icon_sos_shake_sensor);
        sosIcons.put("1B", com.syvazo.dinnet.R.drawable.icon_sos_keypad);
        sosIcons.put("1F", com.syvazo.dinnet.R.drawable.icon_sos_others);
        sosIcons.put("0B", com.syvazo.dinnet.R.drawable.icon_sos_doorwindow_sensor);
        sosIcons.put("1C", com.syvazo.dinnet.R.drawable.icon_sos_doorwindow_sensor);
        sosIcons.put("09", com.syvazo.dinnet.R.drawable.icon_sos_pir);
        sosIcons.put("0A", com.syvazo.dinnet.R.drawable.icon_sos_gas_sensor);
        sosIcons.put("05", com.syvazo.dinnet.R.drawable.icon_sos_tem_gas_sensor);
        sosIcons.put("02", com.syvazo.dinnet.R.drawable.icon_sos_remote_control);
        sosIcons.put("08", com.syvazo.dinnet.R.drawable.icon_sos_remote_control);
        sosIcons.put("01", com.syvazo.dinnet.R.drawable.icon_sos_remote_control);
        sosIcons.put("04", com.syvazo.dinnet.R.drawable.icon_sos_remote_control);
        sosIcons.put("07", com.syvazo.dinnet.R.drawable.icon_sos_others);
        sosIcons.put("30", com.syvazo.dinnet.R.drawable.icon_sos_urgentbtn_sensor);
        sosIcons.put("0D", com.syvazo.dinnet.R.drawable.icon_sos_remote_control);
        sosIcons.put("0E", com.syvazo.dinnet.R.drawable.icon_sos_water_sensor);
        sosIcons.put("18", com.syvazo.dinnet.R.drawable.icon_sos_water_sensor);
        sosIcons.put("50", com.syvazo.dinnet.R.drawable.icon_sos_doorwindow_sensor);
        sosIcons.put("5C", com.syvazo.dinnet.R.drawable.icon_sos_pir);
        sosIcons.put("06", com.syvazo.dinnet.R.drawable.icon_sos_shake_sensor);
        sosIcons.put("CC", com.syvazo.dinnet.R.drawable.icon_sos_shake_sensor);
        sosIcons.put("31", com.syvazo.dinnet.R.drawable.icon_sos_cosensor);
        sosIcons.put("32", com.syvazo.dinnet.R.drawable.icon_sos_pir);
        sosIcons.put("33", com.syvazo.dinnet.R.drawable.icon_sos_others);
        sosIcons.put("11", com.syvazo.dinnet.R.drawable.icon_sos_doorwindow_sensor);
        sosIcons.put("16", com.syvazo.dinnet.R.drawable.icon_sos_doorwindow_sensor);

        // Icons for setting screens, with the same key set as sosIcons. Vibration codes "19", "06"
        // and "CC" share one entry-delay icon.
        settingIcons = new ConcurrentHashMap<>();
        settingIcons.put("13", com.syvazo.dinnet.R.drawable.icon_setting_others);
        settingIcons.put("14", com.syvazo.dinnet.R.drawable.icon_setting_others);
        settingIcons.put("22", com.syvazo.dinnet.R.drawable.icon_setting_others);
        settingIcons.put("21", com.syvazo.dinnet.R.drawable.icon_setting_others);
        settingIcons.put("15", com.syvazo.dinnet.R.drawable.icon_setting_others);
        settingIcons.put("17", com.syvazo.dinnet.R.drawable.icon_setting_others);
        settingIcons.put("19", com.syvazo.dinnet.R.drawable.icon_homearm_entry_delay_setting_vibration_sensor);
        settingIcons.put("1B", com.syvazo.dinnet.R.drawable.icon_setting_others);
        settingIcons.put("1F", com.syvazo.dinnet.R.drawable.icon_setting_others);
        settingIcons.put("0B", com.syvazo.dinnet.R.drawable.icon_setting_door);
        settingIcons.put("1C", com.syvazo.dinnet.R.drawable.icon_setting_door);
        settingIcons.put("09", com.syvazo.dinnet.R.drawable.icon_setting_pir);
        settingIcons.put("0A", com.syvazo.dinnet.R.drawable.icon_setting_gas);
        settingIcons.put("05", com.syvazo.dinnet.R.drawable.icon_setting_tem);
        settingIcons.put("02", com.syvazo.dinnet.R.drawable.icon_setting_others);
        settingIcons.put("08", com.syvazo.dinnet.R.drawable.icon_setting_others);
        settingIcons.put("01", com.syvazo.dinnet.R.drawable.icon_setting_others);
        settingIcons.put("04", com.syvazo.dinnet.R.drawable.icon_setting_others);
        settingIcons.put("07", com.syvazo.dinnet.R.drawable.icon_setting_others);
        settingIcons.put("30", com.syvazo.dinnet.R.drawable.icon_setting_others);
        settingIcons.put("0D", com.syvazo.dinnet.R.drawable.icon_setting_others);
        settingIcons.put("0E", com.syvazo.dinnet.R.drawable.icon_setting_water);
        settingIcons.put("18", com.syvazo.dinnet.R.drawable.icon_setting_water);
        settingIcons.put("50", com.syvazo.dinnet.R.drawable.icon_setting_door);
        settingIcons.put("5C", com.syvazo.dinnet.R.drawable.icon_setting_pir);
        settingIcons.put("06", com.syvazo.dinnet.R.drawable.icon_homearm_entry_delay_setting_vibration_sensor);
        settingIcons.put("CC", com.syvazo.dinnet.R.drawable.icon_homearm_entry_delay_setting_vibration_sensor);
        settingIcons.put("31", com.syvazo.dinnet.R.drawable.icon_setting_others);
        settingIcons.put("32", com.syvazo.dinnet.R.drawable.icon_setting_pir);
        settingIcons.put("33", com.syvazo.dinnet.R.drawable.icon_setting_others);
        settingIcons.put("11", com.syvazo.dinnet.R.drawable.icon_setting_door);
        settingIcons.put("16", com.syvazo.dinnet.R.drawable.icon_setting_door);


        // Keyed by TuyaItem integer constants rather than type strings. getMainIconByType unboxes
        // the result, so only these keys may be passed.
        mainIcons = new ConcurrentHashMap<>();
        mainIcons.put(TuyaItem.IPC, com.syvazo.dinnet.R.drawable.icon_main_edit_ipc);
        mainIcons.put(TuyaItem.ADDACCESSORY, com.syvazo.dinnet.R.drawable.icon_main_edit_accessory);
        mainIcons.put(TuyaItem.SOS, com.syvazo.dinnet.R.drawable.icon_main_edit_sos);
        mainIcons.put(TuyaItem.SMARTPLUGIN_OFF, com.syvazo.dinnet.R.drawable.icon_main_switch_off);
        mainIcons.put(TuyaItem.SMARTPLUGIN_ON, com.syvazo.dinnet.R.drawable.icon_main_switch_on);
        mainIcons.put(TuyaItem.SMARTPLUGIN_LOADING, com.syvazo.dinnet.R.drawable.icon_main_btn_loading);
        mainIcons.put(13, com.syvazo.dinnet.R.drawable.icon_main_btn_loading);
        mainIcons.put(TuyaItem.TUYA_SMARTPLUGIN_OFFLINE, com.syvazo.dinnet.R.drawable.icon_main_switch_tuya_offline);
        mainIcons.put(TuyaItem.TUYA_SMARTPLUGIN_ON, com.syvazo.dinnet.R.drawable.icon_main_switch_tuya_on);
        mainIcons.put(TuyaItem.TUYA_SMARTPLUGIN_OFF, com.syvazo.dinnet.R.drawable.icon_main_switch_tuya_off);
        mainIcons.put(TuyaItem.LIGHT_ON, com.syvazo.dinnet.R.drawable.icon_main_bulb_tuya_on);
        mainIcons.put(TuyaItem.LIGHT_OFF, com.syvazo.dinnet.R.drawable.icon_main_bulb_tuya_off);
        mainIcons.put(TuyaItem.LIGHT_OFFLINE, com.syvazo.dinnet.R.drawable.icon_main_bulb_tuya_offline);
    }

    /**
     * Double-checked locking: the outer null check skips the monitor after the first call, and the
     * inner check stops two racing threads from both constructing an instance.
     */
    public static void init() {
        if (instance == null) {
            synchronized (CommonDataUtil.class) {
                if (instance == null) {
                    instance = new CommonDataUtil();
                }
            }
        }
    }

    /**
     * Returns null until init() has run. Every method here that calls getInstance() depends on
     * that having happened.
     */
    public static CommonDataUtil getInstance() {
        return instance;
    }

    /**
     * True only when a multi-data payload is cached and its permission equals 30. It is false
     * before the first getAllData() succeeds.
     */
    public boolean isAdmin() {
        return getMultiDataEntryResultBean() != null && getMultiDataEntryResultBean().getPermission() == 30;
    }

    /**
     * Restores the user lazily, under the same lock setUser uses, so a concurrent setUser cannot
     * be overwritten by the restore.
     */
    public LoginResponse getUser() {
        synchronized (userLock) {
            if (user == null) {
                Logger.info("fix", "user null try fix");
                tryToFixUser();
            }
            return user;
        }
    }

    /**
     * Collects devices whose productId equals any entry of args, keeping the order of list. Each
     * matching entry adds the device again, so args {"a","a"} puts a device with productId "a" in
     * the result twice. An empty args or list gives an empty result.
     */
    public List<DeviceBean> getTuyaDataByType(String[] args, List<DeviceBean> list) {
        List<DeviceBean> dev = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < args.length; j++) {
                if (args[j].equals(list.get(i).getProductId())) {
                    dev.add(list.get(i));
                }
            }
        }
        return dev;
    }

    /**
     * Only checks that the "user_key" preference exists; it does not check that it parses or holds
     * a uid.
     */
    public boolean checkHasUser() {
        Logger.info("fix", "checkhasuser");
        return SharedPrefs.Exists("user_key");
    }

    /**
     * Assigns user without taking userLock, so it relies on being called from getUser(), which
     * already holds it. With no stored user, it falls back to the object from
     * LoginResponse.Builder() instead of leaving the field null.
     */
    public void tryToFixUser() {
        if (SharedPrefs.Exists("user_key")) {
            user = JSON.parseObject(SharedPrefs.SGet("user_key"), LoginResponse.class);
            Logger.info("fix", "db has user try fix");
        } else {
            Logger.info("fix", "db user is empty try fix empty user");
            user = LoginResponse.Builder();
        }
    }

    /**
     * Wipes all stored credentials when the persisted user has an empty uid. A parse failure or
     * missing result raises an exception that is only logged, and in that case nothing is cleared.
     */
    public void tryFixDBUserWhenUserIsEmpty() {
        try {
            if (SharedPrefs.Exists("user_key")) {
                LoginResponse response = JSON.parseObject(SharedPrefs.SGet("user_key"), LoginResponse.class);
                if (TextUtils.isEmpty(response.getResult().getUid())) {
                    Logger.info("fix", "db user is empty try to clear db");
                    clearDB();
                }
            }
        } catch (Exception e) {
            Logger.log("exception", e.getMessage());
        }

    }

    public void setUser(LoginResponse user) {
        synchronized (userLock) {
            this.user = user;
        }
    }

    /**
     * Turns the stored "current_device" index into a device id. Any out-of-range index or
     * exception on the way gives "". For example, a stored index of 2 with two devices returns "",
     * and so does a user with no device list.
     */
    public String getCurrentDeviceId() {
        try {
            int current = SharedPrefs.Num("current_device");
            if (current >= 0 && current < CommonDataUtil.getInstance().getUser().getResult().getDevice().size()) {
                return CommonDataUtil.getInstance().getUser().getResult().getDevice().get(current).getDeviceid();
            }
            return "";
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Unboxes the map value, so a type that is not a key of mainIcons throws NullPointerException
     * instead of returning a default.
     */
    public int getMainIconByType(int type) {
        return mainIcons.get(type);
    }

    /**
     * Same index lookup as getCurrentDeviceId, returning the device name or "" in the same cases.
     */
    public String getCurrentDeviceName() {
        try {
            int current = SharedPrefs.Num("current_device");
            if (current >= 0 && current < CommonDataUtil.getInstance().getUser().getResult().getDevice().size()) {
                return CommonDataUtil.getInstance().getUser().getResult().getDevice().get(current).getName();
            }
            return "";
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Unlike the id and name getters there is no try block, so a missing result or device list
     * throws here. It returns null only when the index is out of range.
     */
    public LoginResponse.ResultBean.DeviceBean getCurrentDevice() {
        int current = SharedPrefs.Num("current_device");
        if (current >= 0 && current < CommonDataUtil.getInstance().getUser().getResult().getDevice().size()) {
            return CommonDataUtil.getInstance().getUser().getResult().getDevice().get(current);
        }
        return null;
    }

    /**
     * Removes only the first device with a matching id, and does nothing when none matches. It
     * edits the in-memory user only, so saveUser() is needed to persist the change.
     */
    public void deleteDeviceById(String id) {
        for (int i = 0; i < getUser().getResult().getDevice().size(); i++) {
            if (getUser().getResult().getDevice().get(i).getDeviceid().equals(id)) {
                getUser().getResult().getDevice().remove(i);
                break;
            }
        }
    }

    /**
     * Indexes outside 0 to size-1 are ignored rather than thrown on.
     */
    public void deleteDeviceByIndex(int index) {
        if (index < getUser().getResult().getDevice().size() && index >= 0) {
            getUser().getResult().getDevice().remove(index);
        }
    }

    /**
     * Renames the first match in memory only, like deleteDeviceById.
     */
    public void changeDeviceNameById(String id, String name) {
        for (int i = 0; i < getUser().getResult().getDevice().size(); i++) {
            if (getUser().getResult().getDevice().get(i).getDeviceid().equals(id)) {
                getUser().getResult().getDevice().get(i).setName(name);
                break;
            }
        }
    }

    /**
     * Synchronised on this instance, not on userLock, so it can run while setUser swaps the
     * reference and store either the old or the new user.
     */
    public synchronized void saveUser() {
        SharedPrefs.SPut("user_key", user);
    }

    public synchronized void saveMultiData() {
        SharedPrefs.Put("multiData", multiDataEntry);
    }

    public MultiDataEntry getMultiDataEntry() {
        return multiDataEntry;
    }

    /**
     * Null-safe unwrap used by isAdmin and uploadTuyaUid; it returns null until a payload has been
     * cached.
     */
    public MultiDataEntry.ResultBean getMultiDataEntryResultBean() {
        if (getMultiDataEntry() != null) {
            return getMultiDataEntry().getResult();
        } else {
            return null;
        }

    }

    public void setMultiDataEntry(MultiDataEntry multiDataEntry) {
        this.multiDataEntry = multiDataEntry;
    }

    /**
     * bleToAdd is cleared as soon as the request is queued. enqueue returns before any callback
     * runs, so a login started this way always takes the non-Bluetooth branches in its callbacks.
     */
    public void autoLogin(final MainActivity mainActivity) {
        autoLogin(mainActivity, "");
        bleToAdd = false;
    }

    /**
     * Logs in again with the uid and password saved in SharedPrefs. When deviceID is non-empty, it
     * tries to make that device current. A missing or unparsable stored user throws inside the try
     * and is swallowed, so no request is sent and no callback fires.
     */
    public void autoLogin(final MainActivity mainActivity, final String deviceID) {
        Logger.info("login", "LoginFailTest,tologin");
        String userStr = SharedPrefs.SGet("user_key");
        try {
            final LoginResponse user = JSON.parseObject(userStr, LoginResponse.class);
            ServerApi.getApi().login(user.getResult().getUid()
                    , SharedPrefs.SGet("user_password")).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    LoginResponse loginResponse = response.body();
                    Logger.info("login", "onResponse");
                    if (loginResponse != null) {
                        // The fresh response replaces the stored user and token before anything
                        // else reads them, so getAllData() below sends the new session.
                        SharedPrefs.SPut("user_key", loginResponse);
                        SharedPrefs.Put("token", loginResponse.getResult().getToken());
                        Logger.info("widget helper", "++++ token updated ++++");
                        CommonDataUtil.getInstance().setUser(loginResponse);
                        if (loginResponse.getResult().getDevice() != null && loginResponse.getResult().getDevice().size() > 0) {
                            // Picks the current device. If deviceID is found, its index is used.
                            // If it is not found and deviceID is non-empty, index 0 is used. With
                            // an empty deviceID the stored index is kept. For example, deviceID
                            // "B" in devices [A, B, C] stores 1.
                            boolean containsDevice = false;
                            int index = -1;
                            for (int i = 0; i < loginResponse.getResult().getDevice().size(); i++) {
                                Logger.info("login", loginResponse.getResult().getDevice().get(i).getDeviceid() + ":" + deviceID);
                                if (loginResponse.getResult().getDevice().get(i).getDeviceid().equals(deviceID)) {
                                    Logger.info("login", "hasdevice");
                                    containsDevice = true;
                                    index = i;
                                    break;
                                }
                            }
                            if (containsDevice) {
                                Logger.info("login", "hasdevice:" + index);
                                SharedPrefs.Put("current_device", index);
                            } else {
                                if (!TextUtils.isEmpty(deviceID)) {
                                    Logger.info("login", "hasdevice2");
                                    SharedPrefs.Put("current_device", 0);
                                }
                            }
                            // Clamps whatever index is stored now. For example, a kept index of 5
                            // with three devices becomes 0, so the getters above find a device.
                            int current = SharedPrefs.Num("current_device");
                            if (current < 0 || current >= loginResponse.getResult().getDevice().size()) {
                                SharedPrefs.Put("current_device", 0);
                            }
                            Logger.info("login", "index" + SharedPrefs.Num("current_device"));
                            // Listeners are told about the new device list before getAllData()
                            // starts fetching data for the chosen device.
                            EventBus.getDefault().post(new UserDeviceListChangeEvent());
                            getAllData();
                            getInstance().setAlias(loginResponse.getResult().getUid());
                            checkIsShowAddSuccessToast();
                        } else {
                            // An account with no devices during a Bluetooth add only logs and
                            // stops, so the add screen stays in place. Otherwise the app falls
                            // back to the welcome fragment, hides the SOS layout, closes the
                            // socket and drops the push alias.
                            if (bleToAdd) {
                                bleToAdd = false;
                                logLoginFailure("user.getResult().getDevice() == null || user.getResult().getDevice().size() <= 0", user.getResult().getUid(), SharedPrefs.SGet("user_password"));
                                return;
                            }
                            mainActivity.removeAllCommonFragment();
                            mainActivity.addCommonFragment(WelcomeFragment.newInstance());
                            mainActivity.showSOSLayout(false);
                            mainActivity.toCloseWs();
                            unSetAlias();
                        }
                    }
                }

                // Only the network failure path lands here. A response with a null body is
                // silently ignored by onResponse above.
                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    Logger.debug("CommonDataUtil", "bletest autologin fail, call" + call.toString());
                    Logger.debug("CommonDataUtil", "bletest autologin fail,t" + t.getMessage());
                    // The outer final user from the parsed prefs is captured here, not the field,
                    // so its uid is the one the request was made with.
                    logLoginFailure(t.getMessage(), user.getResult().getUid(), SharedPrefs.SGet("user_password"));
                    // During a Bluetooth add the failure only clears the flag; otherwise
                    // LogoutEvent is posted so listeners can send the user back to login.
                    if (bleToAdd) {
                        bleToAdd = false;
                        return;
                    }
                    EventBus.getDefault().post(new LogoutEvent());
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Same device selection and clamping as the stored-credential login, but the credentials come
     * from the caller. On a non-null response the password is also stored under "user_password",
     * which later stored-credential logins reuse.
     */
    public void autoLogin(final MainActivity mainActivity, final String deviceID, String email, String password) {
        Logger.info("login", "login");
        Logger.info("login", "LoginFailTest,tologin");
        final String uid = email;
        final String pwd = password;
        try {
            ServerApi.getApi().login(email
                    , password).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    LoginResponse loginResponse = response.body();
                    Logger.info("login", "onResponse");
                    // Sent for every response that reaches here, even one with a null body, and
                    // before the body is checked.
                    getInstance().toAddLog(uid + ":login:" + Build.MODEL + ":" + Build.MANUFACTURER);
                    if (loginResponse != null) {
                        SharedPrefs.SPut("user_key", loginResponse);
                        SharedPrefs.Put("token", loginResponse.getResult().getToken());
                        SharedPrefs.SPut("user_password", pwd);
                        CommonDataUtil.getInstance().setUser(loginResponse);
                        if (loginResponse.getResult().getDevice() != null && loginResponse.getResult().getDevice().size() > 0) {
                            boolean containsDevice = false;
                            int index = -1;
                            for (int i = 0; i < loginResponse.getResult().getDevice().size(); i++) {
                                Logger.info("login", loginResponse.getResult().getDevice().get(i).getDeviceid() + ":" + deviceID);
                                if (loginResponse.getResult().getDevice().get(i).getDeviceid().equals(deviceID)) {
                                    Logger.info("login", "hasdevice");
                                    containsDevice = true;
                                    index = i;
                                    break;
                                }
                            }
                            if (containsDevice) {
                                Logger.info("login", "hasdevice:" + index);
                                SharedPrefs.Put("current_device", index);
                            } else {
                                if (!TextUtils.isEmpty(deviceID)) {
                                    Logger.info("login", "hasdevice2");
                                    SharedPrefs.Put("current_device", 0);
                                }
                            }
                            int current = SharedPrefs.Num("current_device");
                            if (current < 0 || current >= loginResponse.getResult().getDevice().size()) {
                                SharedPrefs.Put("current_device", 0);
                            }
                            Logger.info("login", "index" + SharedPrefs.Num("current_device"));
                            EventBus.getDefault().post(new UserDeviceListChangeEvent());
                            getAllData();
                            getInstance().setAlias(loginResponse.getResult().getUid());
                            checkIsShowAddSuccessToast();
                        } else if (bleToAdd) {
                            logLoginFailure("user.getResult().getDevice() == null || user.getResult().getDevice().size() <= 0", uid, pwd);
                            bleToAdd = false;
                        } else {
                            mainActivity.removeAllCommonFragment();
                            mainActivity.addCommonFragment(WelcomeFragment.newInstance());
                            mainActivity.showSOSLayout(false);
                            mainActivity.toCloseWs();
                        }
                    }
                }

                // Mirrors the other failure path, but logs the caller-supplied uid and password
                // instead of the stored ones.
                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    logLoginFailure(t.getMessage(), uid, pwd);
                    Logger.debug("CommonDataUtil", "bletest autologin fail, call" + call.toString());
                    Logger.debug("CommonDataUtil", "bletest autologin fail,t" + t.getMessage());
                    if (bleToAdd) {
                        bleToAdd = false;
                        return;
                    }
                    EventBus.getDefault().post(new LogoutEvent());
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Three steps run in sequence: register the account with Tuya, report the new Tuya uid to the
     * server with the current device token, then log in to Tuya only when the server answers with
     * status 1. A failure at any step is dropped without retry. This needs a cached
     * multiDataEntry, since its device token is read in the success callback.
     */
    public void checkAndLoginTuyaAccount(final String account, final String password, final String code) {
        TuyaUser.getUserInstance().registerAccountWithUid(code, account, password, new IRegisterCallback() {
            @Override
            public void onSuccess(User user) {
                ServerApi.getApi().getTuyaAccount(getMultiDataEntry().getResult().getDevicetoken(), account, password, code, user.getUid()).enqueue(new Callback<StringResponseEntry>() {
                    @Override
                    public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                        if (response.body() != null && response.body().getStatus() == 1) {
                            loginTuya(account, password, code);
                        }
                    }

                    @Override
                    public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    /**
     * Logs out first and then logs in on both outcomes, so a failed logout never blocks the login.
     * Both branches carry identical login handling.
     */
    public void loginTuya(final String account, final String password, final String code) {
        TuyaUser.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                TuyaUser.getUserInstance().loginWithUid(code, account, password, new ILoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        Logger.info("CommonDataUtil", "成功登录涂鸦，并保存登录标记");
                        // Marks the Tuya session as active; clearDB() removes this flag again.
                        SharedPrefs.Put("is_tuya_login", true);
                        // TuyaUpdata is posted whether the device query succeeds or fails, so
                        // listeners refresh in both cases.
                        TuyaUser.getDeviceInstance().queryDevList(new IQueryDevListCallback() {
                            @Override
                            public void onSuccess(TuyaListBean tuyaListBean) {
                                EventBus.getDefault().post(new TuyaUpdata());
                            }

                            @Override
                            public void onFailure(String s, String s1) {
                                EventBus.getDefault().post(new TuyaUpdata());
                            }
                        });
                        uploadTuyaUid(user.getUid());
                    }

                    @Override
                    public void onError(String code, String error) {
                        // On login failure it still asks the SDK to query devices, but without a
                        // callback, so no TuyaUpdata event follows.
                        TuyaUser.getDeviceInstance().queryDevList();
                    }
                });
            }

            @Override
            public void onError(String s, String s1) {
                TuyaUser.getUserInstance().loginWithUid(code, account, password, new ILoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        Logger.info("CommonDataUtil", "成功登录涂鸦，并保存登录标记");
                        SharedPrefs.Put("is_tuya_login", true);
                        TuyaUser.getDeviceInstance().queryDevList(new IQueryDevListCallback() {
                            @Override
                            public void onSuccess(TuyaListBean tuyaListBean) {
                                EventBus.getDefault().post(new TuyaUpdata());
                            }

                            @Override
                            public void onFailure(String s, String s1) {
                                EventBus.getDefault().post(new TuyaUpdata());
                            }
                        });
                        uploadTuyaUid(user.getUid());
                    }

                    @Override
                    public void onError(String code, String error) {
                        TuyaUser.getDeviceInstance().queryDevList();
                    }
                });
            }
        });
    }


    /**
     * Reports the Tuya uid only while the cached payload has a tuya section whose uid is still
     * empty. Once the server returns a uid there, later calls send nothing. The result is only
     * written to Logcat.
     */
    public void uploadTuyaUid(String uid) {
        if (!TextUtils.isEmpty(uid) && getInstance().getMultiDataEntryResultBean() != null && getInstance().getMultiDataEntryResultBean().getTuya() != null && TextUtils.isEmpty(getInstance().getMultiDataEntryResultBean().getTuya().getUid())) {
            ServerApi.getApi().setTuyaUid(uid, getInstance().getMultiDataEntry().getResult().getDevicetoken()).enqueue(new Callback<StringResponseEntry>() {
                @Override
                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                    Log.d("Tuya", "uploadTuyaUid success");
                }

                @Override
                public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                    Log.d("Tuya", "uploadTuyaUid fail:" + t.getMessage());
                }
            });
        }
    }

    /**
     * Goes through getUser(), so a missing user is restored from prefs first. It then writes the
     * token and uid to the online log, which the failure paths of getAllData use for context.
     */
    public void logUser() {
        LoginResponse user = getUser();
        if (user != null)
            Logger.writeOnlineLog("user token is:" + user.getResult().getToken() + ",user id is:" + user.getResult().getUid());
        else
            Logger.writeOnlineLog("current user is null");
    }


    /**
     * Fetches data for the current device. The "is_in_main_section" preference picks the endpoint:
     * getMultiDataCall with the fixed arguments 10 and 20 when false, getHomePageCall when true.
     * Both paths handle the response the same way.
     */
    public void getAllData() {
        if (!SharedPrefs.Bool("is_in_main_section")) {
            // getCurrentDeviceId() may return "" when no device is selected, and the request is
            // still sent with that value.
            ServerApi.getApi().getMultiDataCall(getCurrentDeviceId(), 10, 20).enqueue(new Callback<MultiDataEntry>() {
                @Override
                public void onResponse(Call<MultiDataEntry> call, Response<MultiDataEntry> response) {
                    MultiDataEntry entry = response.body();
                    if (entry != null) {
                        CommonDataUtil.getInstance().setMultiDataEntry(entry);
                        EventBus.getDefault().post(new GetAllDataEvent(true, false));
                        SharedPrefs.Put("multiData", entry);
                    }
                    // Runs after every response, including one with a null body, so a pending log
                    // file is uploaded once the server is reachable.
                    uploadLogFile();

                }

                @Override
                public void onFailure(Call<MultiDataEntry> call, Throwable t) {
                    logUser();
                    // Server errors come through as NetWorkException with a status. -24 posts
                    // GetAllDataEvent(false, true). -12 posts nothing. -25 and -97 post
                    // DeviceNotBeloneUserEvent. Any other status, or any other throwable, posts
                    // GetAllDataEvent(false, false).
                    if (t instanceof NetWorkException) {
                        NetWorkException error = (NetWorkException) t;
                        int status = error.getStatus();
                        Logger.writeOnlineLog("get alldata fail,status:" + status + ",message is:" + error.getMsgDes());
                        if (status == -24) {//dialog login
                            EventBus.getDefault().post(new GetAllDataEvent(false, true));
                        } else if (status == -12) {

                        } else if (status == -25 || status == -97) {
                            EventBus.getDefault().post(new DeviceNotBeloneUserEvent());
                        } else {
                            Logger.writeOnlineLog("fuck this fail can be cause network error dialog in unknow code");

                            EventBus.getDefault().post(new GetAllDataEvent(false, false));
                        }

                    } else {
                        Logger.writeOnlineLog("fuck this fail can be cause network error dialog in unknow error:" + t.getMessage());
                        EventBus.getDefault().post(new GetAllDataEvent(false, false));
                    }
                }
            });
        } else {
            // The home-page variant shares the success handling and status mapping of the branch
            // above, so a change to one should be mirrored in the other.
            ServerApi.getApi().getHomePageCall(getCurrentDeviceId()).enqueue(new Callback<MultiDataEntry>() {
                @Override
                public void onResponse(Call<MultiDataEntry> call, Response<MultiDataEntry> response) {
                    MultiDataEntry entry = response.body();

                    if (entry != null) {
                        CommonDataUtil.getInstance().setMultiDataEntry(entry);
                        EventBus.getDefault().post(new GetAllDataEvent(true, false));
                        SharedPrefs.Put("multiData", entry);
                    }
                    uploadLogFile();

                }

                @Override
                public void onFailure(Call<MultiDataEntry> call, Throwable t) {
                    logUser();
                    if (t instanceof NetWorkException) {
                        NetWorkException error = (NetWorkException) t;
                        int status = error.getStatus();
                        Logger.writeOnlineLog("get alldata fail,status:" + status + ",message is:" + error.getMsgDes());
                        if (status == -24) {//dialog login
                            EventBus.getDefault().post(new GetAllDataEvent(false, true));
                        } else if (status == -12) {

                        } else if (status == -25 || status == -97) {
                            EventBus.getDefault().post(new DeviceNotBeloneUserEvent());
                        } else {
                            Logger.writeOnlineLog("fuck this fail can be cause network error dialog in unknow code");

                            EventBus.getDefault().post(new GetAllDataEvent(false, false));
                        }

                    } else {
                        Logger.writeOnlineLog("fuck this fail can be cause network error dialog in unknow error:" + t.getMessage());
                        EventBus.getDefault().post(new GetAllDataEvent(false, false));
                    }
                }
            });
        }
    }


    /**
     * Identical to getAllData() except that the caller chooses the device id. The "current_device"
     * preference is neither read nor changed, so the cached payload may then belong to a device
     * other than the current one.
     */
    public void getAllData(String deviceId) {
        if (!SharedPrefs.Bool("is_in_main_section")) {
            ServerApi.getApi().getMultiDataCall(deviceId, 10, 20).enqueue(new Callback<MultiDataEntry>() {
                @Override
                public void onResponse(Call<MultiDataEntry> call, Response<MultiDataEntry> response) {
                    MultiDataEntry entry = response.body();
                    if (entry != null) {
                        CommonDataUtil.getInstance().setMultiDataEntry(entry);
                        EventBus.getDefault().post(new GetAllDataEvent(true, false));
                        SharedPrefs.Put("multiData", entry);
                    }
                    uploadLogFile();
                }

                @Override
                public void onFailure(Call<MultiDataEntry> call, Throwable t) {
                    logUser();
                    if (t instanceof NetWorkException) {
                        NetWorkException error = (NetWorkException) t;
                        int status = error.getStatus();
                        Logger.writeOnlineLog("get alldata fail,status:" + status + ",message is:" + error.getMsgDes());
                        if (status == -24) {//dialog login
                            EventBus.getDefault().post(new GetAllDataEvent(false, true));
                        } else if (status == -12) {

                        } else if (status == -25 || status == -97) {
                            EventBus.getDefault().post(new DeviceNotBeloneUserEvent());
                        } else {
                            Logger.writeOnlineLog("fuck this fail can be cause network error dialog in unknow code");

                            EventBus.getDefault().post(new GetAllDataEvent(false, false));
                        }

                    } else {
                        Logger.writeOnlineLog("fuck this fail can be cause network error dialog in unknow error:" + t.getMessage());
                        EventBus.getDefault().post(new GetAllDataEvent(false, false));
                    }
                }
            });
        } else {
            ServerApi.getApi().getHomePageCall(deviceId).enqueue(new Callback<MultiDataEntry>() {
                @Override
                public void onResponse(Call<MultiDataEntry> call, Response<MultiDataEntry> response) {
                    MultiDataEntry entry = response.body();

                    if (entry != null) {
                        CommonDataUtil.getInstance().setMultiDataEntry(entry);
                        EventBus.getDefault().post(new GetAllDataEvent(true, false));
                        SharedPrefs.Put("multiData", entry);
                    }
                    uploadLogFile();
                }

                @Override
                public void onFailure(Call<MultiDataEntry> call, Throwable t) {
                    logUser();
                    if (t instanceof NetWorkException) {
                        NetWorkException error = (NetWorkException) t;
                        int status = error.getStatus();
                        Logger.writeOnlineLog("get alldata fail,status:" + status + ",message is:" + error.getMsgDes());
                        if (status == -24) {//dialog login
                            EventBus.getDefault().post(new GetAllDataEvent(false, true));
                        } else if (status == -12) {

                        } else if (status == -25 || status == -97) {
                            EventBus.getDefault().post(new DeviceNotBeloneUserEvent());
                        } else {
                            Logger.writeOnlineLog("fuck this fail can be cause network error dialog in unknow code");

                            EventBus.getDefault().post(new GetAllDataEvent(false, false));
                        }

                    } else {
                        Logger.writeOnlineLog("fuck this fail can be cause network error dialog in unknow error:" + t.getMessage());
                        EventBus.getDefault().post(new GetAllDataEvent(false, false));
                    }
                }
            });
        }
    }

    /**
     * Sends the whole local log file as one string, then deletes it on success and on failure
     * alike. Each log's contents therefore get exactly one upload attempt. A read error is only
     * printed, and the file is kept for the next call.
     */
    private void uploadLogFile() {
        if (FileUtils.isFileExists(Logger.logFilePath)) {
            try {
                File logFile = new File(Logger.logFilePath);
                String content = FileUtils.getFileContents(logFile);
                ServerApi.getApi().getLogCallV2(content).enqueue(new Callback<StringResponseEntry>() {
                    @Override
                    public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                        FileUtils.deleteFile(Logger.logFilePath);
                    }

                    @Override
                    public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                        FileUtils.deleteFile(Logger.logFilePath);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Stores the token of the current device under "device_token" when a body arrives. Failures
     * leave the previous value in place.
     */
    public void getDeviceToken() {
        ServerApi.getApi().getDeviceTokenCall(getCurrentDeviceId()).enqueue(new Callback<DeviceTokenEntry>() {
            @Override
            public void onResponse(Call<DeviceTokenEntry> call, Response<DeviceTokenEntry> response) {
                if (response.body() != null) {
                    SharedPrefs.Put("device_token", response.body().getResult().getToken());
                }
            }

            @Override
            public void onFailure(Call<DeviceTokenEntry> call, Throwable t) {
            }
        });
    }

    /**
     * Exact key match only, so lowercase codes such as "1c" are reported as unknown.
     */
    public boolean checkHasKey(String type) {
        return deviceTypeNames.containsKey(type);
    }

    public String getSType(String sType) {
        return (String) deviceTypeNames.get(sType);
    }

    /**
     * Maps alias codes onto a canonical code before the name lookup. For example, "17" returns the
     * name for "09", "PIR Sensor", not the "Distance Sensor" stored under "17" itself. Codes
     * without an alias fall through to a direct lookup, and a null type throws.
     */
    public String getASKNameByBSType(String type) {
        if (type.equals("16") || "1C".equals(type)) {
            return (String) deviceTypeNames.get("0B");
        } else if (type.equals("17")) {
            return (String) deviceTypeNames.get("09");
        } else if (type.equals("18")) {
            return (String) deviceTypeNames.get("0E");
        } else if (type.equals("19")) {
            return (String) deviceTypeNames.get("06");
        } else if (type.equals("21") || type.equals("22")) {
            return (String) deviceTypeNames.get("14");
        }
        return (String) deviceTypeNames.get(type);
    }


    /**
     * Converts the id to hex and reads the first hex digit as bigID and the next two as the type
     * code. Some combinations are then remapped. For example, hex "530..." gives bigID 5 and code
     * "30", which becomes "05" and so "Smoke Sensor". Any id whose first digit is 7 becomes "1B"
     * whatever its code.
     */
    public String getSTypeByID(String id) {
        id = Base64Hex.str64ToHexStr(id);
        String sTypeID = id.substring(1, 3);
        // The first hex digit must be 0 to 9, since Integer.parseInt on a letter throws
        // NumberFormatException.
        int bigID = Integer.parseInt(id.substring(0, 1));
        if (bigID == 5 && "30".equals(sTypeID)) {
            sTypeID = "05";
        } else if (bigID == 6 && "30".equals(sTypeID)) {
            sTypeID = "05";
        } else if (bigID == 8 && "30".equals(sTypeID)) {
            sTypeID = "07";
        } else if (bigID == 7) {
            sTypeID = "1B";
        } else if (bigID == 0 && "80".equals(sTypeID)) {
            sTypeID = "1C";
        } else if (bigID == 4 && "14".equals(sTypeID)) {
            sTypeID = "14";
        }
        // Unknown codes return null rather than a default name.
        return (String) deviceTypeNames.get(sTypeID);
    }

    public String getSTypeByType(String type) {
        return (String) deviceTypeNames.get(type);
    }

    /**
     * Returns true only for type code "14" whose hex id is at least 13 characters long and whose
     * characters 11 and 12 are not "01". For example, code "14" with "00" at that position gives
     * true, and an id shorter than 13 gives false.
     */
    public boolean checkIsSiren(String id) {
        id = Base64Hex.str64ToHexStr(id);
        String sTypeID = id.substring(1, 3);
        Logger.info("qr", "sTypeID :" + sTypeID + " dinID:" + id);
        if ("14".equals(sTypeID)) {
            if (id.length() < 13) {
                Logger.info("qr", "<=11");
                return false;
            }
            String hasLight = id.substring(11, 13);
            Logger.info("qr", "hasLight:" + hasLight);
            if (hasLight.equals("01")) {
                return false;
            } else {
                return true;
            }

        } else {
            Logger.info("qr", "false");
            return false;
        }
    }

    /**
     * Uses the same hex code extraction as getSTypeByID but without the bigID remapping. Any
     * unknown code falls back to the generic SOS icon, so this lookup never unboxes null.
     */
    public int getIconByID(String id) {
        id = Base64Hex.str64ToHexStr(id);
        String sTypeId = id.substring(1, 3);
        Integer icon = sosIcons.get(sTypeId);
        return icon != null ? icon : com.syvazo.dinnet.R.drawable.icon_sos_others;
    }

    /**
     * Remaps by bigID first, as getSTypeByID does, but here bigID arrives as a decimal string, so
     * "10" is checked as a string. For example, "10" with "21" returns the siren icon. Other codes
     * fall through to a direct lookup, which throws when sType is not a key of sosIcons.
     */
    public int getIconByBigIDAndSType(String bigID, String sType) {
        if ("5".equals(bigID)) {
            return sosIcons.get("05");
        } else if ("6".equals(bigID)) {
            return sosIcons.get("05");
        } else if ("8".equals(bigID)) {
            return sosIcons.get("07");
        } else if ("7".equals(bigID)) {
            return sosIcons.get("1B");
        } else if ("10".equals(bigID)) {
            if ("17".equals(sType)) {
                return sosIcons.get("09");
            } else if ("16".equals(sType) || "1C".equals(sType)) {
                return sosIcons.get("0B");
            } else if ("18".equals(sType)) {
                return sosIcons.get("0E");
            } else if ("19".equals(sType)) {
                return sosIcons.get("06");
            } else if ("21".equals(sType) || "22".equals(sType)) {
                return sosIcons.get("14");
            }
        }
        return sosIcons.get(sType);
    }

    /**
     * Name counterpart of getIconByBigIDAndSType, taking bigID as an int. For bigID 10, codes "21"
     * and "22" are not remapped but already map to "Wireless Siren". The 5, 6 and 8 remaps apply
     * only when sType is "30", and bigID 7 always becomes "1B".
     */
    public String getNameByBigIDAndSType(int bigID, String sType) {
        if (bigID == 10) {
            if ("17".equals(sType)) {
                return (String) deviceTypeNames.get("09");
            } else if ("16".equals(sType) || "1C".equals(sType)) {
                return (String) deviceTypeNames.get("0B");
            } else if ("18".equals(sType)) {
                return (String) deviceTypeNames.get("0E");
            } else if ("19".equals(sType)) {
                return (String) deviceTypeNames.get("06");
            }
        } else if (bigID == 5 && "30".equals(sType)) {
            sType = "05";
        } else if (bigID == 6 && "30".equals(sType)) {
            sType = "05";
        } else if (bigID == 8 && "30".equals(sType)) {
            sType = "07";
        } else if (bigID == 7) {
            sType = "1B";
        }
        return (String) deviceTypeNames.get(sType);
    }


    /**
     * Empty or null codes return null before the map is touched, since ConcurrentHashMap rejects a
     * null key.
     */
    public String getNameByStype(String sType) {
        if (TextUtils.isEmpty(sType)) {
            return null;
        }
        String result = (String) deviceTypeNames.get(sType);
        return result;
    }

    /**
     * Setting-screen variant. It has no bigID 10 remapping, so alias codes use their own
     * settingIcons entries. An unmapped sType such as "12" throws on unboxing.
     */
    public int getRIconByBigIDAndSType(String bigID, String sType) {
        if ("5".equals(bigID)) {
            return settingIcons.get("05");
        } else if ("6".equals(bigID)) {
            return settingIcons.get("05");
        } else if ("8".equals(bigID)) {
            return settingIcons.get("07");
        } else if ("7".equals(bigID)) {
            return settingIcons.get("1B");
        }
        return settingIcons.get(sType);
    }

    /**
     * Direct unboxed lookup with no fallback, unlike getIconByID.
     */
    public int getIconBySTypeId(String sypeId) {
        return sosIcons.get(sypeId);
    }

    /**
     * Removes every stored credential and selection key, including the Tuya login flag and widget
     * data. The in-memory user and multiDataEntry are left as they are.
     */
    public void clearDB() {
        Logger.debug("cleardb", "cleardb");
        SharedPrefs.Delete("current_device");
        SharedPrefs.Delete("user_key");
        SharedPrefs.Delete("user_main_device_list");
        SharedPrefs.Delete("token");
        SharedPrefs.Delete("user_password");
        SharedPrefs.Delete("device_token");
        SharedPrefs.Delete("app_password");
        SharedPrefs.Delete("is_tuya_login");

        SharedPrefs.Delete("widget_current_device_name");
        SharedPrefs.Delete("widget_device_token");

        // The broadcast goes out after the keys are deleted, so receivers of this action read the
        // cleared state.
        SyvaZoApplication.getAppContext().sendBroadcast(new Intent("com.syvazo.widget.UPDATE_ALL"));
    }

    /**
     * True unless AppUtil.VersionComparison returns -1 when comparing version with "0.1".
     * checkChangeMessage applies the same test.
     */
    public boolean checkShowPlugin(String version) {
        return AppUtil.VersionComparison(version, "0.1") != -1;
    }

    public boolean checkChangeMessage(String version) {
        return AppUtil.VersionComparison(version, "0.1") != -1;
    }

    /**
     * Tags crash reports with the uid, then binds push delivery to the same uid. Pending messages
     * on the shared handler are cleared first. Push results are only logged.
     */
    public void setAlias(String uId) {
        CrashReport.setUserId(uId);
        handler.removeCallbacksAndMessages(null);
        SyvazoPushManager.setAlias(uId, new AliasCallback() {
            @Override
            public void onSuccess() {
                DLog.e("SyvazoPush", "setAlias --> success");
            }

            @Override
            public void onFail(String message) {
                DLog.e("SyvazoPush", "setAlias --> onFail: " + message);
            }
        });
    }

    /**
     * Needs the uid of the current user to unbind. When there is no user or result it skips the
     * call and logs an error.
     */
    public void unSetAlias() {
        if (getInstance().getUser() == null || getInstance().getUser().getResult() == null) {
            Logger.error("SyvazoPush", "unSetAlias --> user is null, skip.");
            return;
        }

        SyvazoPushManager.unSetAlias(getInstance().getUser().getResult().getUid(), new AliasCallback() {
            @Override
            public void onSuccess() {
                Log.e("SyvazoPush", "unSetAlias --> onSuccess: ");
            }

            @Override
            public void onFail(String message) {
                Log.e("SyvazoPush", "unSetAlias --> onFail: " + message);
            }
        });
    }

    /**
     * Fire-and-forget upload of one log line, with both outcomes ignored.
     */
    public void toAddLog(String text) {
        ServerApi.getApi().getLogCall(text).enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
            }
        });
    }


    /**
     * A stored "apikey" preference replaces the configured host in the socket URL. The scheme and
     * path stay the same either way.
     */
    public String getWsIp() {
        if (SharedPrefs.Exists("apikey")) {
            return "wss://" + SharedPrefs.Str("apikey") + "/device/ws/v2/YOUR_APP_ID";
        } else {
            return "wss://" + ServerConfig.host + "/device/ws/v2/YOUR_APP_ID";
        }
    }

    /**
     * Returns a new list with every item in its original order, so callers may change the result
     * without touching mList.
     */
    public ArrayList<TuyaItem> filterData(ArrayList<TuyaItem> mList) {
        ArrayList<TuyaItem> pmList = new ArrayList<>();
        String compileVersion = SharedPrefs.Str(getCurrentDeviceId());
        for (int i = 0; i < mList.size(); i++)
            pmList.add(mList.get(i));//默认不过滤
        return pmList;
    }

    /**
     * Returns false while no payload or advanced settings are cached. Otherwise it compares only
     * the part of the hardware version before the first "/". For example, "1.2/x" compares "1.2",
     * and the result is true only when the comparison returns 1.
     */
    public boolean isShowDeviceArmHomeArmSound() {
        if (getInstance().getMultiDataEntry() == null || getInstance().getMultiDataEntry().getResult() == null || getInstance().getMultiDataEntry().getResult().getAdvanced_setting() == null)
            return false;
        String firmware = getInstance().getMultiDataEntry().getResult().getAdvanced_setting().getCurrenthardwareversion().split("/")[0];
        return 1 == AppUtil.VersionComparison(firmware, "0.1") ? true : false;
    }

    public boolean isCanCoap() {
        return canCoap;
    }

    public void setCanCoap(boolean canCoap) {
        this.canCoap = canCoap;
    }

    public boolean isCanToAddBleDevice() {
        return canToAddBleDevice;
    }

    public void setCanToAddBleDevice(boolean canToAddBleDevice) {
        this.canToAddBleDevice = canToAddBleDevice;
    }

    public boolean isNeedToUserView() {
        return needToUserView;
    }

    public void setNeedToUserView(boolean needToUserView) {
        this.needToUserView = needToUserView;
    }


    /**
     * Read by the login callbacks and by checkIsShowAddSuccessToast(); the setter below is how an
     * add flow arms it.
     */
    public boolean isBleToAdd() {
        return bleToAdd;
    }

    public boolean isBleToChange() {
        return bleToChange;
    }

    public void setBleToAdd(boolean bleToAdd) {
        this.bleToAdd = bleToAdd;
    }

    public void setBleToChange(boolean bleToChange) {
        this.bleToChange = bleToChange;
    }

    /**
     * Does nothing unless a Bluetooth add is pending. Otherwise, after one second it clears the
     * flag, posts the success event and disconnects BLE. The new Handler binds to the calling
     * thread's Looper, so this must run on a Looper thread such as the main thread, where Retrofit
     * delivers the login callbacks.
     */
    public void checkIsShowAddSuccessToast() {
        if (!bleToAdd)
            return;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bleToAdd = false;
                EventBus.getDefault().post(new ShowSuccessToastEvent());
                BleController.disconnectBle();
            }
        }, 1000);
    }

    /**
     * Writes diagnostics for a failed login: the cause, the uid and the server address from the
     * cached payload. It then resolves the host through HTTP DNS and measures the round trip. Any
     * exception ends the logging silently. For example, with no cached payload the ip line throws
     * before the DNS check.
     */
    private void logLoginFailure(String cause, String uid, String password) {
        try {
            Logger.debug("login", "LoginFailTest,原因:" + cause);
            Logger.debug("login", "LoginFailTest,uid:" + uid);
            Logger.debug("login", "LoginFailTest,ip:" + getInstance().getMultiDataEntry().getResult().getIpaddr());
            String ip = SyvaZoApplication.getHttpdns().getIpByHostAsync(ServerConfig.host);
            String ping = "";
            // An empty resolved address means HTTP DNS gave nothing, so no ping is tried.
            if (TextUtils.isEmpty(ip)) {//httpDNS解析失败
                ping = "dns不正常";
            } else {//httpDNS解析成功
                int rtt = NetDiagnostics.getAvgRTT(ServerConfig.baseUrl);
                // A round trip of -1 or above 200 is logged as abnormal. For example, 250 is
                // abnormal and 80 is normal.
                if (rtt == -1 || rtt > 200) {
                    ping = "dns(" + ip + ")不正常";
                } else {
                    ping = "dns(" + ip + ")正常";
                }
            }
            Logger.debug("login", "LoginFailTest,ping" + ServerConfig.host + ":" + ping);
        } catch (Exception e) {

        }


    }

    /**
     * Returns the live list, so changes made by callers are visible to every other holder.
     */
    public ArrayList<TuyaItem> getSwitchBotStatusList() {
        return this.switchBotStatusList;
    }

    public void setSwitchBotStatusList(ArrayList<TuyaItem> switchBotStatusList) {
        this.switchBotStatusList = switchBotStatusList;
    }
}
