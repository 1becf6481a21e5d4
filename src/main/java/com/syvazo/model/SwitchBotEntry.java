/*
 * Holds the display state of one switch bot item: an id, a name, a status code and flags for
 * collected, offline, on, one-button, loading, loading-on and no-status. Most setters return the
 * entry itself, so a caller can chain them while building an item. Equality looks at the id alone.
 */
package com.syvazo.model;

public class SwitchBotEntry {
    private boolean isNoStatus;
    private boolean isLoading;
    private boolean isLoadingOn;

    public boolean isNoStatus() {
        return isNoStatus;
    }

    public SwitchBotEntry setNoStatus(boolean noStatus) {
        isNoStatus = noStatus;
        return this;
    }

    public boolean isLoadingOn() {
        return isLoadingOn;
    }

    /**
     * Unlike the other setters, this one returns nothing, so it cannot sit inside a setter chain.
     */
    public void setLoadingOn(boolean loadingOn) {
        isLoadingOn = loadingOn;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public SwitchBotEntry setLoading(boolean loading) {
        isLoading = loading;
        return this;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public SwitchBotEntry setCollected(boolean collected) {
        isCollected = collected;
        return this;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public SwitchBotEntry setOffline(boolean offline) {
        isOffline = offline;
        return this;
    }

    private boolean isCollected;
    private boolean isOffline;
    private boolean isOn;
    private boolean isOneBtn;

    public boolean isOn() {
        return isOn;
    }

    public SwitchBotEntry setOn(boolean on) {
        isOn = on;
        return this;
    }

    public boolean isOneBtn() {
        return isOneBtn;
    }

    public SwitchBotEntry setOneBtn(boolean oneBtn) {
        isOneBtn = oneBtn;
        return this;
    }

    private int status;

    public int getStatus() {
        return status;
    }

    public SwitchBotEntry setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getId() {
        return id;
    }

    public SwitchBotEntry setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public SwitchBotEntry setName(String name) {
        this.name = name;
        return this;
    }

    private String id;
    private String name;

    /**
     * Leaves id null, so setId must run before equals is called on this entry.
     */
    public SwitchBotEntry() {
    }

    public SwitchBotEntry(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares ids only, so two entries with the same id but different names or flags are
        // equal. The argument is cast without a type check, so it must be a SwitchBotEntry, and
        // this entry's id must be set.
        SwitchBotEntry item = (SwitchBotEntry) obj;
        return this.id.equals(item.id);
    }

    @Override
    public String toString() {
        // The isOn field is printed under the label isEnable.
        return "SwitchBotEntry{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", status=" + status +
                ", isCollected=" + isCollected +
                ", isOffline=" + isOffline +
                ", isEnable=" + isOn +
                ", isOneBtn=" + isOneBtn +
                ", isLoading=" + isLoading +
                ", isLoadingOn=" + isLoadingOn +
                ", isNoStatus=" + isNoStatus +
                '}';
    }
}
