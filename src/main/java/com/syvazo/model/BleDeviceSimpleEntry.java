/*
 * Row model for a Bluetooth scan list.
 */
package com.syvazo.model;

/**
 * A panel found in a Bluetooth scan: its status (0 cannot connect, 1 can connect, 2 connected
 * by this phone), the short name shown and whether it was tapped.
 */
public class BleDeviceSimpleEntry {
    private int type;
    private String simpleName;
    private boolean clicked;

    /**
     * type and simpleName are fixed here and have no setters, while clicked can change later
     * through setClicked.
     */
    public BleDeviceSimpleEntry(int type, String simpleName, boolean clicked) {
        this.type = type;
        this.simpleName = simpleName;
        this.clicked = clicked;
    }

    public int getType() {
        return type;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
