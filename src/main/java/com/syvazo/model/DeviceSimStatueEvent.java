/*
 * Carries one SIM status code that is fixed at construction; this class does not interpret the
 * code.
 */
package com.syvazo.model;

public class DeviceSimStatueEvent {
    private int simStatus;

    public DeviceSimStatueEvent(int simStatus) {
        this.simStatus = simStatus;
    }

    public int getSimStatus() {
        return simStatus;
    }
}
