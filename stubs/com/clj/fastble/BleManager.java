/*
 * Stand-in for the FastBle SDK's BleManager: there is no BLE radio here, so it talks to devices
 * kept in memory (a StandInPanel, the alarm panel, and a StandInSwitchBot). Scans find the
 * devices whose service matches the scan rule, connect/notify/write reach them by MAC address,
 * and every answer of a device to a write goes to the notify callback of its connection.
 * Callbacks come on the main thread; the phone's Bluetooth switch (BluetoothAdapter) is obeyed.
 * The panel's id is kept in the "fastble_stand_in" preferences so that it stays the same device.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class BleManager {

    private static final int MAX_MTU = 512;
    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<StandInPeripheral> peripherals = new ArrayList<>();
    private final Map<String, Connection> connections = new LinkedHashMap<>();
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private long connectOverTime = 10000;
    private Runnable scanFinish;

    /** A connected device with the callbacks the app gave for it. */
    private static class Connection {
        final StandInPeripheral peripheral;
        final BleDevice device;
        final BleGattCallback gattCallback;
        BleNotifyCallback notifyCallback;

        Connection(StandInPeripheral peripheral, BleGattCallback gattCallback) {
            this.peripheral = peripheral;
            this.device = peripheral.toBleDevice();
            this.gattCallback = gattCallback;
        }
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        SharedPreferences prefs = application.getSharedPreferences("fastble_stand_in", 0);
        String panelId = prefs.getString("panel_id", null);
        if (panelId == null) {
            panelId = UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase(Locale.ROOT);
            prefs.edit().putString("panel_id", panelId).apply();
        }
        // A new start of the app finds no scan running and no device connected.
        handler.removeCallbacksAndMessages(null);
        scanFinish = null;
        connections.clear();
        peripherals.clear();
        peripherals.add(new StandInPanel(application, panelId, macFor(panelId)));
        peripherals.add(new StandInSwitchBot(macFor(panelId + "bot")));
    }

    /**
     * The flag is ignored here, while FastBle turns its log output on or off with it.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    /**
     * Count and interval are ignored, so a failed connect is never retried, while FastBle retries
     * it that many times.
     */
    public BleManager setReConnectCount(int count, long interval) {
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /**
     * The timeout is ignored here, while FastBle fails an operation that gets no answer within
     * this time.
     */
    public BleManager setOperateTimeout(long timeout) {
        return this;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public synchronized void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    /**
     * Reports the devices that match the scan rule, then finishes when the rule's time is up or
     * the scan is cancelled. A second scan while one runs does not start.
     */
    public synchronized void scan(final BleScanCallback callback) {
        if (!isBlueEnable() || scanFinish != null) {
            handler.post(() -> callback.onScanStarted(false));
            return;
        }
        final List<BleDevice> found = new ArrayList<>();
        handler.post(() -> callback.onScanStarted(true));
        for (StandInPeripheral peripheral : peripherals) {
            if (scanRule.getServiceUuids() == null || Arrays.asList(scanRule.getServiceUuids()).contains(peripheral.service)) {
                final BleDevice device = peripheral.toBleDevice();
                found.add(device);
                handler.post(() -> callback.onScanning(device));
            }
        }
        scanFinish = new Runnable() {
            @Override
            public void run() {
                synchronized (BleManager.this) {
                    if (scanFinish == this) {
                        scanFinish = null;
                    }
                }
                callback.onScanFinished(found);
            }
        };
        handler.postDelayed(scanFinish, scanRule.getScanTimeOut());
    }

    public synchronized void cancelScan() {
        // The scan stops at once; its finish is reported after.
        if (scanFinish != null) {
            handler.removeCallbacks(scanFinish);
            handler.post(scanFinish);
            scanFinish = null;
        }
    }

    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        connect(bleDevice.getMac(), callback);
    }

    /** Connects to the device with this MAC; a device that is not there fails after the connect time. */
    public synchronized void connect(final String mac, final BleGattCallback callback) {
        handler.post(callback::onStartConnect);
        StandInPeripheral peripheral = find(mac);
        if (peripheral == null || !isBlueEnable()) {
            handler.postDelayed(() -> callback.onConnectFail(new BleDevice(null, mac, null),
                    new BleException(100, "Timeout Exception Occurred!")), connectOverTime);
            return;
        }
        final Connection connection = new Connection(peripheral, callback);
        connections.put(mac, connection);
        if (peripheral instanceof StandInPanel) {
            ((StandInPanel) peripheral).connected = true;
        }
        // The gatt argument is always null here, while FastBle hands over the connection's
        // BluetoothGatt.
        handler.post(() -> callback.onConnectSuccess(connection.device, null, BluetoothGatt.GATT_SUCCESS));
    }

    /**
     * Only the service is checked and notifyUuid is ignored, while FastBle fails when the device
     * has no such characteristic.
     */
    public synchronized void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, final BleNotifyCallback callback) {
        Connection connection = connectionFor(bleDevice, serviceUuid);
        if (connection == null) {
            handler.post(() -> callback.onNotifyFailure(new BleException(102, "This device not connect or has no such service!")));
            return;
        }
        connection.notifyCallback = callback;
        handler.post(callback::onNotifySuccess);
    }

    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        write(bleDevice, serviceUuid, writeUuid, data, true, callback);
    }

    /** Hands the bytes to the device and its answers to the connection's notify callback. */
    public synchronized void write(BleDevice bleDevice, String serviceUuid, String writeUuid, final byte[] data,
                                   boolean split, final BleWriteCallback callback) {
        final Connection connection = connectionFor(bleDevice, serviceUuid);
        if (connection == null || data == null || !isBlueEnable()) {
            handler.post(() -> callback.onWriteFailure(new BleException(102, "This device not connect or data is null!")));
            return;
        }
        // The write always counts as one packet of one, and split and writeUuid are ignored;
        // FastBle with split on sends 20-byte packets and reports each one as current of total.
        handler.post(() -> callback.onWriteSuccess(1, 1, data));
        for (final byte[] answer : connection.peripheral.answer(data)) {
            handler.post(() -> {
                if (connection.notifyCallback != null) {
                    connection.notifyCallback.onCharacteristicChanged(answer);
                }
            });
        }
        if (connection.peripheral.linkClosed) {
            connection.peripheral.linkClosed = false;
            drop(connection, false);
        }
    }

    public synchronized void setMtu(BleDevice bleDevice, final int mtu, final BleMtuChangedCallback callback) {
        if (bleDevice == null || !connections.containsKey(bleDevice.getMac())) {
            handler.post(() -> callback.onSetMTUFailure(new BleException(102, "This device not connect!")));
            return;
        }
        // An MTU above 512 is lowered to 512 here, and one below 23 goes through; FastBle fails
        // both with onSetMTUFailure.
        handler.post(() -> callback.onMtuChanged(Math.min(mtu, MAX_MTU)));
    }

    public synchronized List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (Connection connection : connections.values()) {
            devices.add(connection.device);
        }
        return devices;
    }

    /** There is no GATT client for an in-memory device. */
    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        // FastBle gives the BluetoothGatt of a connected device here.
        return null;
    }

    public synchronized void disconnect(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        if (connection != null) {
            drop(connection, true);
        }
    }

    public synchronized void disconnectAllDevice() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            drop(connection, true);
        }
    }

    private void drop(final Connection connection, final boolean active) {
        connections.remove(connection.device.getMac());
        if (connection.peripheral instanceof StandInPanel) {
            ((StandInPanel) connection.peripheral).connected = false;
        }
        handler.post(() -> connection.gattCallback.onDisConnected(active, connection.device, null, 0));
    }

    private Connection connectionFor(BleDevice bleDevice, String serviceUuid) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        if (connection == null || !connection.peripheral.service.equals(UUID.fromString(serviceUuid))) {
            return null;
        }
        return connection;
    }

    private StandInPeripheral find(String mac) {
        for (StandInPeripheral peripheral : peripherals) {
            if (peripheral.mac.equals(mac)) {
                return peripheral;
            }
        }
        return null;
    }

    /** A MAC address that stays the same for the same seed. */
    private static String macFor(String seed) {
        byte[] bytes = new byte[6];
        new Random(seed.hashCode()).nextBytes(bytes);
        bytes[0] = (byte) ((bytes[0] & 0xFC) | 0x02);
        StringBuilder mac = new StringBuilder();
        for (byte b : bytes) {
            mac.append(mac.length() == 0 ? "" : ":").append(String.format(Locale.ROOT, "%02X", b & 0xFF));
        }
        return mac.toString();
    }
}
