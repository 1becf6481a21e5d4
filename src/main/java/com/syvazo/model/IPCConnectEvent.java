/*
 * Carries one plugin id that is fixed at construction and only read afterwards.
 */
package com.syvazo.model;

public class IPCConnectEvent {
    private String plugId;

    public IPCConnectEvent(String plugId) {
        this.plugId = plugId;
    }

    public String getPlugId() {
        return plugId;
    }
}
