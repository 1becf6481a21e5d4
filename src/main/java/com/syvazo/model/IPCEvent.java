/*
 * The key stays null until setKey is called, and it is kept as raw text that is never parsed here.
 */
package com.syvazo.model;

/**
 * Carries a camera's new key (the JSON text read from its QR code).
 */
public class IPCEvent {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
