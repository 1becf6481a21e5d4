/*
 * Tracks nearby Bluetooth LE switch devices and sends them commands. It repeatedly scans for
 * peripherals that advertise one service UUID, reads two status bits from each advertisement's
 * service data, and passes the list to a StatusListener while the scan timer is running. To send a
 * command, it stops the timer, connects to one MAC, subscribes to a notify characteristic and,
 * after 500 ms, writes one of three commands; scanning restarts once the device replies, once a
 * step fails, or one second after a successful write. Retrofit calls fetch the saved list and add
 * or remove entries, and EventBus main-thread events pass socket results for those same operations
 * to the listener. The isConnecting, scanTimerRunning and cleared flags are shared by all of these
 * paths, and clear() must be called to unregister from EventBus and stop scanning.
 */
package com.syvazo.module.settting.ui.switchbot;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanRecord;
import android.os.Handler;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.syvazo.ble.BleScanner;
import com.syvazo.common.ServerApi;
import com.syvazo.http.ResponseDecoder;
import com.syvazo.model.DeviceResultEvent;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.model.SwitchBotEntry;
import com.syvazo.util.CommonDataUtil;
import com.syvazo.util.JsonUtil;
import com.syvazo.util.Logger;
import com.syvazo.util.MessageIdUtil;
import com.syvazo.util.SharedPrefs;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

/**
 * The ScanFinishedCallback implementation below is empty; scan results actually arrive through
 * scanCallback, which each timer tick hands to BleManager.scan.
 */
public class SwitchBotController implements BleScanner.ScanFinishedCallback {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Set to true when a command starts, so further controlSwitchBot calls are ignored until
     * startScanTimerAndDisconnect sets it back to false.
     */
    private boolean isConnecting = false;
    private StatusListener statusListener;
    private BleScanCallback scanCallback = new BleScanCallback() {
        @Override
        public void onScanStarted(boolean success) {
            Logger.d(TAG, "onScanStarted");
        }

        @Override
        public void onScanning(BleDevice result) {
        }

        // Called when each scan times out, which is six seconds under the rule set by
        // setScanRuleWithUUID.
        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            Logger.d(TAG, "onScanFinished");

            ArrayList<SwitchBotEntry> arrayList = new ArrayList<>();
            for (int i = 0; i < scanResultList.size(); ++i) {
                // Parses the raw advertisement bytes. This throws a RuntimeException if the
                // reflective parse fails, and that exception escapes this callback.
                ScanRecord scanRecord = parseScanRecordFromBytes(scanResultList.get(i).getScanRecord());
                if (scanRecord.getServiceData().size() > 0) {
                    // Only the first service-data entry in the map's iteration order is read; any
                    // other entries are ignored.
                    Map.Entry<ParcelUuid, byte[]> entry = (Map.Entry<ParcelUuid, byte[]>) scanRecord.getServiceData().entrySet().iterator().next();
                    byte[] bytes = entry.getValue();
                    // The status bits are in byte index 1, so advertisements with fewer than two
                    // bytes are skipped.
                    if (bytes.length >= 2) {
                        int onBit = getBit(bytes[1], 7);
                        // Worked example: if bytes[1] is 0x40, bit 7 is 0 so oneBtn is true, and
                        // bit 6 is 1 so isOn is false. A clear bit 6 means on.
                        boolean isOn = getBit(bytes[1], 6) == 0 ? true : false;
                        try {
                            SwitchBotEntry switchBotEntry = new SwitchBotEntry().setId(scanResultList.get(i).getMac())
                                    .setOn(isOn)
                                    .setOneBtn(onBit == 0 ? true : false);
                            arrayList.add(switchBotEntry);
                        } catch (Exception e) {
                        }
                    }
                }
            }
            Logger.d(TAG,arrayList.toString());

            // The list is delivered only while the timer runs. A scan that finishes after
            // closeScanTimer (for example, once a command has started) is discarded, and nothing
            // is delivered after clear() nulls the listener.
            if (statusListener != null && scanTimerRunning)
                statusListener.onStatusChanged(arrayList);
        }
    };
    /**
     * Holds the interval that drives periodic scans. It is replaced on each start and unsubscribed
     * by closeScanTimer.
     */
    private Subscription subscription;
    private String messageId;
    /**
     * Makes startScanTimerAndDisconnect and closeScanTimer idempotent, and gates delivery of scan
     * results.
     */
    private boolean scanTimerRunning = false;
    /**
     * Set only by clear(). The delayed restart after a successful write checks it, so a cleared
     * controller does not resume scanning.
     */
    private boolean cleared = false;

    private BleScanner bleScanner;

    /**
     * Registration with EventBus happens here, so every instance needs a matching clear(). The
     * scan rule is set on the shared BleManager singleton and applies to all of its scans.
     */
    public SwitchBotController() {
        EventBus.getDefault().register(this);
        bleScanner = new BleScanner(this);
        setScanRuleWithUUID();
    }

    public void setStatusChangeListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * The listener is nulled first so that late scan, event and timer callbacks deliver nothing.
     * Then the timer and any scan are stopped and all BLE connections are dropped.
     */
    public void clear() {
        statusListener = null;
        cleared = true;
        EventBus.getDefault().unregister(this);
        closeScanTimer();
        stopScan();
        BleManager.getInstance().disconnectAllDevice();
    }

    public void getCollectedList(final ListCallback listCallback) {
        // Live scanning starts (disconnecting all devices) before the request, so scan status
        // reaches statusListener independently of the server list that goes to listCallback.
        startScanTimerAndDisconnect();
        ServerApi.getApi().getSwitchBotListDataCall(CommonDataUtil.getInstance().getCurrentDeviceId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (listCallback == null) {
                    return;
                }
                if (response.body() == null) {
                    listCallback.fail();
                    return;
                }
                try {
                    // string() consumes the response body, so it can be read only once.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only Status 1 counts as success. Result is decoded by ResponseDecoder before
                    // it is parsed as a JSON object.
                    if (jsonObject.getInt("Status") == 1) {

                        String result = ResponseDecoder.getReverSC(jsonObject.getString("Result"));
                        JSONObject resultObject = new JSONObject(result);
                        JSONArray jsonArray = JsonUtil.getJSONarray(resultObject, "datas");

                        ArrayList<SwitchBotEntry> arrayList = new ArrayList<>();

                        // If "datas" is missing, fail is called. Parse and IO errors in the
                        // catches below also call fail.
                        if (jsonArray == null) {
                            listCallback.fail();
                            return;
                        }

                        // Server entries carry no advertisement data, so each one is marked
                        // noStatus, oneBtn and collected, with only id and name filled in.
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            SwitchBotEntry switchBotEntry = new SwitchBotEntry();
                            switchBotEntry.setId(JsonUtil.getString(jsonArray.getJSONObject(i), "id"))
                                    .setName(JsonUtil.getString(jsonArray.getJSONObject(i), "name"))
                                    .setNoStatus(true)
                                    .setOneBtn(true)
                                    .setCollected(true);
                            arrayList.add(switchBotEntry);
                        }
                        listCallback.onSuccess(arrayList);

                    } else {
                        listCallback.fail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listCallback.fail();
                } catch (IOException e) {
                    e.printStackTrace();
                    listCallback.fail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (listCallback == null) {
                    return;
                }
                listCallback.fail();
            }
        });
    }


    /**
     * Ignored while another command is in progress. The scan timer is closed so scanning does not
     * run alongside the connection; isConnecting stays true until a later
     * startScanTimerAndDisconnect.
     */
    public void controlSwitchBot(String mac, String type, ConnectCallback connectCallback) {
        Logger.d(TAG, "controlSwitchbot~~~" + type);

        if (!isConnecting) {
            isConnecting = true;
            closeScanTimer();
            connectAndWrite(mac, type, connectCallback);
        }
    }

    /**
     * The tip shows until the key exists. disappearCollectTip stores it, and its value never
     * matters because only existence is checked.
     */
    public boolean isShowCollectTip() {
        return !SharedPrefs.Exists("switch_bot_collect_tip");
    }

    public void disappearCollectTip() {
        SharedPrefs.Put("switch_bot_collect_tip", 1);
    }


    /**
     * onStatusChanged is fed by BLE scans; the other four methods are fed by socket events in
     * onEventMainThread.
     */
    public interface StatusListener {
        void onStatusChanged(ArrayList<SwitchBotEntry> switchBotEntries);

        void onDeleteSwitchBot(String id);

        void onCollectedSwitchBot(String id);

        void onChangeSwitchBotName(String id, String name);

        void onChangeSwitchBotStatus(String id, boolean isOn, boolean singleMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceResultEvent event) {
        if (statusListener == null)
            return;
        if (event.getStatus() != 1) {
            return;
        }
        String result = "";
        if (event.getCmdType().equals("COLLECT_SWITCHBOT") ||
                event.getCmdType().equals("DELETE_SWITCHBOT") ||
                event.getCmdType().equals("SET_SWITCH_BOT_NAME") ||
                event.getCmdType().equals("SET_SWITCH_BOT")) {
            result = event.getReslut();
            Logger.d(TAG, "bot websocket返回：" + event.getCmdType() + "," + "数据：" + result);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                // Results without an "id" are dropped, and so are results that fail to parse as
                // JSON, which go to the catch below.
                if (TextUtils.isEmpty(result) || statusListener == null || !JsonUtil.has(jsonObject, "id")) {
                    return;
                }
                switch (event.getCmdType()) {
                    case "COLLECT_SWITCHBOT":
                        statusListener.onCollectedSwitchBot(JsonUtil.getString(jsonObject, "id"));
                        break;
                    case "SET_SWITCH_BOT_NAME":
                        statusListener.onChangeSwitchBotName(JsonUtil.getString(jsonObject, "id"), JsonUtil.getString(jsonObject, "name"));
                        break;
                    case "DELETE_SWITCHBOT":
                        statusListener.onDeleteSwitchBot(JsonUtil.getString(jsonObject, "id"));
                        break;
                    case "SET_SWITCH_BOT":
                        // Passes the inverse of actMode as the second argument and the status
                        // field as the third.
                        statusListener.onChangeSwitchBotStatus(JsonUtil.getString(jsonObject, "id"), !JsonUtil.getBoolean(jsonObject, "actMode"), JsonUtil.getBoolean(jsonObject, "status"));
                        break;
                    default:
                        break;

                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        if (event.getCmdType().equals("TASK_SWITCH_BOT_STATUS")) {
            return;
        }
    }

    /**
     * resultCallback is called without a null check, so callers must pass one. Only a body whose
     * status is 1 counts as success.
     */
    public void collectSwitchBot(String id, String name, final ResultCallback resultCallback) {
        messageId = MessageIdUtil.getMessageId();
        ServerApi.getApi().collectSwitchBotCall(id, name, CommonDataUtil.getInstance().getCurrentDeviceId()).enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                if (response.body() == null || response.body().getStatus() != 1) {
                    resultCallback.onFail();
                } else {
                    resultCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                resultCallback.onFail();
            }
        });
    }

    /**
     * Follows the same success rule as collectSwitchBot: a missing body or a status other than 1
     * reports onFail.
     */
    public void deleteSwitchBot(String id, String name, final ResultCallback resultCallback) {
        ServerApi.getApi().deleteSwitchBotCall(id, CommonDataUtil.getInstance().getCurrentDeviceId()).enqueue(new Callback<StringResponseEntry>() {
            @Override
            public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                if (response.body() == null || response.body().getStatus() != 1) {
                    resultCallback.onFail();
                } else {
                    resultCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                resultCallback.onFail();
            }
        });
    }

    /**
     * Static, and it replaces the global BleManager scan rule: only devices advertising this
     * service UUID are reported, and each scan stops after 6000 ms, which then fires
     * onScanFinished.
     */
    public static void setScanRuleWithUUID() {
        UUID[] uuid = new UUID[1];
        uuid[0] = UUID.fromString("cba20d00-224d-11e6-9fb8-0002a5d5c51b");
        BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder()
                .setServiceUuids(uuid)      // 只扫描指定的服务的设备，可选
                .setScanTimeOut(6000)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRule);
    }

    /**
     * ScanRecord.parseFromBytes is not public API, so it is reached by reflection. Any failure,
     * including a parse error, is rethrown unchecked.
     */
    public static ScanRecord parseScanRecordFromBytes(byte[] scanRecord) {
        try {
            Method method = ScanRecord.class.getMethod("parseFromBytes", byte[].class);
            return (ScanRecord) method.invoke(null, scanRecord);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns early while the timer runs, so repeated calls never stack subscriptions. Otherwise
     * it clears isConnecting, drops every BLE connection and starts an interval with no initial
     * delay: the first scan begins at once, and later scans follow every 500100 ms.
     */
    public void startScanTimerAndDisconnect() {
        if (scanTimerRunning)
            return;
        isConnecting = false;
        BleManager.getInstance().disconnectAllDevice();
        closeScanTimer();
        subscription = Observable.interval(0, 500100, TimeUnit.MILLISECONDS)
                .subscribe(new rx.Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        Logger.d(TAG, "onNext");
                        BleManager.getInstance().scan(scanCallback);
                    }
                });
        scanTimerRunning = true;
    }

    /**
     * Does nothing when the timer is not running. Otherwise it unsubscribes the interval and
     * cancels any scan in progress.
     */
    public void closeScanTimer() {
        if (!scanTimerRunning)
            return;

        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        stopScan();
        scanTimerRunning = false;
    }


    //停止扫描
    private void stopScan() {
        // Exceptions from cancelling are swallowed, so clear() and closeScanTimer always continue.
        try {
            BleManager.getInstance().cancelScan();
        } catch (Exception e) {
        }
    }

    /**
     * The flow is connect, then subscribe to notifications, then write after a delay. Every
     * outcome except a silent disconnect ends in startScanTimerAndDisconnect.
     */
    private void connectAndWrite(final String deviceMac, String oper, final ConnectCallback connectCallback) {
        Logger.d(TAG, "connecting~~~");
        final String type = oper;
        BleManager.getInstance().connect(deviceMac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // A connection failure reports the MAC and restarts scanning, which also resets
                // isConnecting.
                connectCallback.onFail(deviceMac);
                startScanTimerAndDisconnect();
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // The notification subscription is requested before the write, so the device's
                // reply to the command can be received.
                BleManager.getInstance().notify(bleDevice, "cba20d00-224d-11e6-9fb8-0002a5d5c51b", "cba20003-224d-11e6-9fb8-0002a5d5c51b", new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        Logger.d(TAG, "onNotifySuccess");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        Logger.d(TAG, "onNotifyFailure");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Assumes the notification carries at least one byte.
                        Logger.d(TAG, "notify data is " + data[0]);
                        // The notification ends the exchange whatever byte arrives. Success is
                        // reported only when the first byte is 1; any other value reports
                        // failure.
                        if (connectCallback != null && data[0] == 1)
                            connectCallback.onSuccess(deviceMac);
                        else if (connectCallback != null)
                            connectCallback.onFail(deviceMac);
                        // Whatever the reply, scanning restarts and every device is disconnected.
                        startScanTimerAndDisconnect();
                    }
                });
                Logger.d(TAG, "connect success, to write");

                final String command;
                // "press" and "on" each select their own command; any other type string, not just
                // "off", selects the third.
                if (type.equals("press"))
                    command = "570100";
                else if (type.equals("on"))
                    command = "570101";
                else//off
                    command = "570102";

                // The write runs 500 ms after the notify request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BleManager.getInstance().write(bleDevice, "cba20d00-224d-11e6-9fb8-0002a5d5c51b", "cba20002-224d-11e6-9fb8-0002a5d5c51b", HexUtil.hexStringToBytes(command), new BleWriteCallback() {

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                // 发送数据到设备成功
                                Logger.d(TAG, "onWriteSuccess");
                                // Resumes scanning one second after a successful write, unless the
                                // controller was cleared. If the notify reply has already
                                // restarted the timer, this call returns early.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!cleared)
                                            startScanTimerAndDisconnect();
                                    }
                                }, 1000);

                            }

                            @Override
                            public void onWriteFailure(BleException exception) {
                                // 发送数据到设备失败
                                if (connectCallback != null)
                                    connectCallback.onFail(deviceMac);
                                // A failed write reports the MAC and then restarts scanning, which
                                // ends the connection.
                                startScanTimerAndDisconnect();

                            }
                        });
                    }
                }, 500);
            }

            // Disconnects are not handled here; scanning resumes only through the other paths.
            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
            }
        });
    }

    /**
     * Required by BleScanner.ScanFinishedCallback but left empty; the bleScanner created in the
     * constructor feeds nothing back here.
     */
    @Override
    public void onScanFinished(List<BleDevice> list) {

    }

    /**
     * Both methods receive the MAC that was passed to controlSwitchBot.
     */
    public interface ConnectCallback {
        void onSuccess(String id);

        void onFail(String id);
    }

    public interface ResultCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * fail() covers every error: no body, a status other than 1, a missing "datas" array, parse
     * and IO errors, and network failure.
     */
    public static interface ListCallback {
        void onSuccess(ArrayList<SwitchBotEntry> switchBotEntries);

        void fail();
    }


    /**
     * The & 1 masks off sign extension. Example: for val 0x80 (-128) at position 7, the shift
     * gives -1, and -1 & 1 is 1.
     */
    private int getBit(byte val, int position) {
        return (byte) ((val >> position) & 1);
    }

}
