/*
 * A mutable row for an accessory list, built by chaining setters that return this, for example new
 * PlugsData().setName(n).setPlugId(id).setIsOpen(true). Besides the visible text it keeps
 * identifiers, raw JSON and several boolean display flags. Every field starts at its Java default
 * (null, 0 or false), so a row built with only setName and setDescription has no id and is a
 * header.
 */
package com.syvazo.model;

import org.json.JSONObject;

/**
 * A row of an accessory list: its name, description, id and state; a row with no id is a
 * group header. The setters return this so rows can be built in one chain.
 */
public class PlugsData {
    private String name;
    private String description;
    private String plugId;
    /**
     * Starts at 0 until setIcon is called.
     */
    private int icon;
    private JSONObject askData;
    private String sendid;
    private String sirenData;
    /**
     * The field and its accessors keep their underscores, such as getPlugin_item_sub_category, so
     * search for the names exactly as written.
     */
    private String plugin_item_sub_category;
    private boolean isOpen;
    private boolean enable;
    /**
     * Defaults to false, so a row counts as not ready to arm unless setCanReadyToArm(true) is
     * called.
     */
    private boolean canReadyToArm;
    private boolean loadingView;
    private boolean relay;
    private boolean thirdpartyData;
    private long time;
    private String plugin_item_decode_id;

    public String getName() {
        return name;
    }

    public PlugsData setName(String name) {
        this.name = name;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public PlugsData setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getPlugId() {
        return plugId;
    }

    /**
     * Setting a non-null id turns a header row into an accessory row.
     */
    public PlugsData setPlugId(String plugId) {
        this.plugId = plugId;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public PlugsData setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public JSONObject getAskData() {
        return askData;
    }

    /**
     * Keeps the JSONObject that was passed in rather than a copy, so later edits by the caller
     * show in the row.
     */
    public PlugsData setAskData(JSONObject askData) {
        this.askData = askData;
        return this;
    }

    public String getSendid() {
        return sendid;
    }

    public PlugsData setSendid(String sendid) {
        this.sendid = sendid;
        return this;
    }

    public String getSirenData() {
        return sirenData;
    }

    public PlugsData setSirenData(String sirenData) {
        this.sirenData = sirenData;
        return this;
    }

    public String getPlugin_item_sub_category() {
        return plugin_item_sub_category;
    }

    public PlugsData setPlugin_item_sub_category(String plugin_item_sub_category) {
        this.plugin_item_sub_category = plugin_item_sub_category;
        return this;
    }

    /**
     * Read through getIsOpen rather than isOpen, unlike the other boolean flags here.
     */
    public boolean getIsOpen() {
        return isOpen;
    }

    public PlugsData setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public PlugsData setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isCanReadyToArm() {
        return canReadyToArm;
    }

    public PlugsData setCanReadyToArm(boolean canReadyToArm) {
        this.canReadyToArm = canReadyToArm;
        return this;
    }

    public boolean isLoadingView() {
        return loadingView;
    }

    public PlugsData setLoadingView(boolean loadingView) {
        this.loadingView = loadingView;
        return this;
    }

    public boolean isRelay() {
        return relay;
    }

    public PlugsData setRelay(boolean relay) {
        this.relay = relay;
        return this;
    }

    public boolean isThirdpartyData() {
        return thirdpartyData;
    }

    public PlugsData setThirdpartyData(boolean thirdpartyData) {
        this.thirdpartyData = thirdpartyData;
        return this;
    }

    /**
     * Returns this like every other setter, so it can end a chain.
     */
    public PlugsData setTime(long time) {
        this.time = time;
        return this;
    }

    public PlugsData setPlugin_item_decode_id(String plugin_item_decode_id) {
        this.plugin_item_decode_id = plugin_item_decode_id;
        return this;
    }
}
