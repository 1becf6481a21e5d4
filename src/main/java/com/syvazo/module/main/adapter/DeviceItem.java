/*
 * A plain holder filled by the caller through setters. title is null and select is false until
 * they are set, and the adapter reads both for every row.
 */
package com.syvazo.module.main.adapter;

/**
 * One row of the device list popup on the main screen: the device name and whether it is the
 * current device.
 */
public class DeviceItem {
    private String title;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
