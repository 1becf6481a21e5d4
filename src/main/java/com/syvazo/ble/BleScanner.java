/*
 * Starts scans on the shared BleManager with the caller's scan callback, under whatever scan rule
 * was set beforehand. It separately holds a ScanFinishedCallback that callers can read or replace;
 * scan itself never calls it.
 */
package com.syvazo.ble;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;

import java.util.List;

public class BleScanner {

    public interface ScanFinishedCallback {
        void onScanFinished(List<BleDevice> deviceList);
    }

    private ScanFinishedCallback dataCallback;


    public BleScanner(ScanFinishedCallback dataCallback) {
        this.dataCallback = dataCallback;

    }

    public void scan(BleScanCallback scanCallback) {
        BleManager.getInstance().scan(scanCallback);
    }

    public ScanFinishedCallback getBleDataCallback() {
        return dataCallback;
    }

    public void setBleDataCallback(ScanFinishedCallback callback) {
        this.dataCallback = callback;
    }
}
