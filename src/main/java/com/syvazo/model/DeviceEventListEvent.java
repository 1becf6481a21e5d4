/*
 * Wraps one event-list entry, which stays null until setEntry is called; getEntry returns that
 * same object rather than a copy.
 */
package com.syvazo.model;

/**
 * Carries a new event of the panel's list, as pushed over the web socket.
 */
public class DeviceEventListEvent {
    private MultiDataEntry.ResultBean.EventlistBean entry;

    public MultiDataEntry.ResultBean.EventlistBean getEntry() {
        return entry;
    }

    public void setEntry(MultiDataEntry.ResultBean.EventlistBean entry) {
        this.entry = entry;
    }
}
