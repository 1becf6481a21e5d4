/*
 * Stand-in for the FastBle SDK: a failed BLE operation with its code and description.
 */
package com.clj.fastble.exception;

/**
 * FastBle's version offers getCode and getDescription, but here only toString shows them.
 */
public class BleException {

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
