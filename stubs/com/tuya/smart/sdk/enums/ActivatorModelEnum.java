/*
 * Stand-in for the Tuya SDK: the pairing mode.
 */
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    /**
     * TY_EZ is the only mode in this stub, whereas the Tuya SDK also offers TY_AP, which pairs
     * through the device's own hotspot.
     */
    TY_EZ
}
