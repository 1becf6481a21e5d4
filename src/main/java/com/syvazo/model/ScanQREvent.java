/*
 * Both values are fixed at construction, and result is the raw scanned text, passed on unparsed
 * for the receiver to check.
 */
package com.syvazo.model;

/**
 * Carries the text of a scanned QR code, and whether it was scanned to add a panel (else an
 * accessory).
 */
public class ScanQREvent {
    private boolean addDevice;
    private String result;

    public ScanQREvent(boolean addDevice, String result) {
        this.addDevice = addDevice;
        this.result = result;
    }

    public boolean isAddDevice() {
        return addDevice;
    }

    public String getResult() {
        return result;
    }
}
