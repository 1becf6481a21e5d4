/*
 * Stand-in for the FastBle SDK: a scanned BLE device with its name, MAC address and the raw
 * advertisement (scan record) it sent.
 */
package com.clj.fastble.data;

public class BleDevice {

    private final String name;
    private final String mac;
    private final byte[] scanRecord;

    /**
     * Name and MAC are kept as given, while FastBle reads them from a BluetoothDevice.
     */
    public BleDevice(String name, String mac, byte[] scanRecord) {
        this.name = name;
        this.mac = mac;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }
}
