/*
 * Carries one on/off flag fixed at construction; this class offers no getter for it.
 */
package com.syvazo.model;

public class TuyaLightSwitchChangeEvent {
    private boolean isOn;

    public TuyaLightSwitchChangeEvent(boolean isOn) {
        this.isOn = isOn;
    }
}
