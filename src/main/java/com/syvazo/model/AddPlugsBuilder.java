/*
 * Fluent holder for the parameters of an add-accessory request. Every setter stores one value and
 * returns the same instance, so calls chain from newInstance, and getters read the values back
 * when the request is built. Nothing is checked or defaulted, so any field that is never set stays
 * null.
 */
package com.syvazo.model;

/**
 * Collects what the cloud needs to add an accessory to the panel.
 */
public class AddPlugsBuilder {
    private String uid;
    private String decodeid;
    private String deviceToken;
    private String ipcData;
    private String messageid;
    private String plugid;
    private String sType;
    private String plugName;
    private String sirenSetting;

    /**
     * Each call gives a new, empty instance; instances share no state.
     */
    public static AddPlugsBuilder newInstance() {
        return new AddPlugsBuilder();
    }

    public String getUid() {
        return uid;
    }

    /**
     * Returns this instead of void so settings chain, for example
     * newInstance().setUid(u).setPlugid(p); setting a field twice keeps the last value.
     */
    public AddPlugsBuilder setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getDecodeid() {
        return decodeid;
    }

    public AddPlugsBuilder setDecodeid(String decodeid) {
        this.decodeid = decodeid;
        return this;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public AddPlugsBuilder setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        return this;
    }

    public String getIpcData() {
        return ipcData;
    }

    public AddPlugsBuilder setIpcData(String ipcData) {
        this.ipcData = ipcData;
        return this;
    }

    public String getMessageid() {
        return messageid;
    }

    public AddPlugsBuilder setMessageid(String messageid) {
        this.messageid = messageid;
        return this;
    }

    public String getPlugid() {
        return plugid;
    }

    public AddPlugsBuilder setPlugid(String plugid) {
        this.plugid = plugid;
        return this;
    }

    /**
     * getsType and setsType keep the lower-case s of the field name sType.
     */
    public String getsType() {
        return sType;
    }

    public AddPlugsBuilder setsType(String sType) {
        this.sType = sType;
        return this;
    }

    public String getPlugName() {
        return plugName;
    }

    public AddPlugsBuilder setPlugName(String plugName) {
        this.plugName = plugName;
        return this;
    }

    public String getSirenSetting() {
        return sirenSetting;
    }

    public AddPlugsBuilder setSirenSetting(String sirenSetting) {
        this.sirenSetting = sirenSetting;
        return this;
    }
}
