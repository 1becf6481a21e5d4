/*
 * The status code is fixed at construction and passed on without interpretation.
 */
package com.syvazo.model;

/**
 * Rebroadcasts a camera's connection status code.
 */
public class IPCStatueEvent {
    private int type;

    public IPCStatueEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
