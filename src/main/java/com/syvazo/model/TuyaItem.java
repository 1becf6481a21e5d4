/*
 * Describes one tile in a device list as a name, an optional id and pid, a visibility flag, an on
 * flag and an int type code drawn from the constant table. The predicate methods group those codes
 * into families and states, such as switch-bot one- or two-button, offline, loading or not
 * clickable, so callers branch on a single int. setType also keeps the on flag in step with the
 * two-button switch-bot codes; the constructors set the type directly without that step.
 */
package com.syvazo.model;

import java.io.Serializable;

public class TuyaItem implements Serializable {
    // smartplugin
    public static final int SMARTPLUGIN_ON = 0;
    public static final int SMARTPLUGIN_OFF = 1;
    public static final int SMARTPLUGIN_LOADING = 2;
    public static final int SMARTPLUGIN_OFFLINE = 3;
    // smartlight
    public static final int LIGHT_ON = 4;
    public static final int LIGHT_OFF = 5;
    public static final int LIGHT_LOADING = 6;
    public static final int LIGHT_OFFLINE = 7;
    // ipc
    public static final int IPC = 8;
    // sos
    public static final int SOS = 9;
    // addaccessory
    public static final int ADDACCESSORY = 10;

    // tuya smartplugin
    public static final int TUYA_SMARTPLUGIN_ON = 11;
    public static final int TUYA_SMARTPLUGIN_OFF = 12;
    public static final int TUYA_SMARTPLUGIN_LOADING = 13;
    public static final int TUYA_SMARTPLUGIN_OFFLINE = 14;

    /**
     * 15, 16 and 18 are listed out of numeric order, and none of the predicates in this class
     * tests them.
     */
    public static final int TUYA_SMARTPLUGIN = 16;

    public static final int SMARTPLUGIN = 15;
    public static final int TUYA_LIGHT = 18;

    /**
     * Switch-bot codes run from 19 to 27, and isSwitchBot is true for each of them.
     */
    public static final int SWITCH_BOT_NO_STATUS = 19;

    public static final int SWITCH_BOT_ONE = 20;
    public static final int SWITCH_BOT_ONE_OFFLINE = 21;
    public static final int SWITCH_BOT_ONE_LOADING = 22;

    public static final int SWITCH_BOT_TWO_ON = 23;
    public static final int SWITCH_BOT_TWO_OFF = 24;
    public static final int SWITCH_BOT_TWO_OFFLINE = 25;
    public static final int SWITCH_BOT_LOADING_ON = 26;
    public static final int SWITCH_BOT_LOADING_OFF = 27;

    // icon tye
    int type;
    String name;

    public boolean isPlugOrLightOffline() {
        return type == SMARTPLUGIN_OFFLINE || type == LIGHT_OFFLINE;
    }

    public boolean isTuya() {
        return isTuyaSmartPlugin() || isTuyaColorLight();
    }

    public boolean isTuyaSmartPlugin() {
        return type == TUYA_SMARTPLUGIN_ON ||
                type == TUYA_SMARTPLUGIN_OFF ||
                type == TUYA_SMARTPLUGIN_LOADING ||
                type == TUYA_SMARTPLUGIN_OFFLINE;
    }

    /**
     * Tests 4, 5 and 7 but not LIGHT_LOADING (6), so a type of 6 gives false here and in isTuya.
     */
    public boolean isTuyaColorLight() {
        return type == LIGHT_ON || type == LIGHT_OFF || type == LIGHT_OFFLINE;
    }

    String id;
    /**
     * Defaults to true, so every new item is shown until setShow(false) runs.
     */
    boolean isShow = true;
    private boolean isOn;
    String pid;

    public int getType() {
        return type;
    }

    /**
     * Only 23 and 24 change isOn, to true and false respectively; any other code leaves the
     * previous value. Example: setType(SWITCH_BOT_LOADING_ON) after setType(SWITCH_BOT_TWO_ON)
     * keeps isOn true.
     */
    public void setType(int type) {
        this.type = type;
        if (type == SWITCH_BOT_TWO_ON) {
            setOn(true);
        } else if (type == SWITCH_BOT_TWO_OFF) {
            setOn(false);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * Assigns type without going through setType, so new TuyaItem(id, name, SWITCH_BOT_TWO_ON)
     * leaves isOn false.
     */
    public TuyaItem(String id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public boolean isSwitchBotOffline() {
        return type == SWITCH_BOT_ONE_OFFLINE || type == SWITCH_BOT_TWO_OFFLINE;
    }

    public boolean isSwitchBot() {
        return isSwitchBotOne() || isSwitchBotTwo() || type == SWITCH_BOT_LOADING_OFF
                || type == SWITCH_BOT_LOADING_ON || type == SWITCH_BOT_ONE_LOADING || type == SWITCH_BOT_NO_STATUS;
    }

    public boolean isSwitchBotOne() {
        return type == SWITCH_BOT_ONE || type == SWITCH_BOT_ONE_OFFLINE || type == SWITCH_BOT_ONE_LOADING;
    }

    /**
     * Includes both loading codes 26 and 27, so a two-button item that is loading still counts as
     * two-button.
     */
    public boolean isSwitchBotTwo() {
        return type == SWITCH_BOT_TWO_ON || type == SWITCH_BOT_TWO_OFF || type == SWITCH_BOT_TWO_OFFLINE
                || type == SWITCH_BOT_LOADING_OFF || type == SWITCH_BOT_LOADING_ON;
    }

    /**
     * True for every switch-bot code except 20, 23 and 24, that is for the loading, offline and
     * no-status states.
     */
    public boolean isCannotClick() {
        return type == SWITCH_BOT_ONE_LOADING || type == SWITCH_BOT_NO_STATUS || type == SWITCH_BOT_ONE_OFFLINE
                || type == SWITCH_BOT_TWO_OFFLINE
                || type == SWITCH_BOT_LOADING_OFF || type == SWITCH_BOT_LOADING_ON;
    }

    public boolean isSwitchBotLoading() {
        return type == SWITCH_BOT_ONE_LOADING || type == SWITCH_BOT_LOADING_OFF || type == SWITCH_BOT_LOADING_ON;
    }

    public TuyaItem(String id, String name, int type, String pid) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.pid = pid;
    }

    /**
     * Leaves id and pid null.
     */
    public TuyaItem(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Leaves type at 0, which equals SMARTPLUGIN_ON.
     */
    public TuyaItem(String id, String name, boolean isOn) {
        this.id = id;
        this.name = name;
        this.isOn = isOn;
    }

    public boolean isOn() {
        return this.isOn;
    }

    public void setOn(boolean isOn) {
        this.isOn = isOn;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
