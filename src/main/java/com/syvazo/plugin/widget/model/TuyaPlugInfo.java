/*
 * Plug entry with a fixed device code; identity and hashing rest on id alone, so two equal infos
 * may differ in name and state.
 */
package com.syvazo.plugin.widget.model;

/**
 * A Tuya plug of the app's list, as the app hands it to the plug-in. Two infos are equal when their ids are, so a
 * list can be searched with an id-only info.
 */
public class TuyaPlugInfo {
    private String id;
    private String name;
    private boolean on;

    public TuyaPlugInfo(String id) {
        this.id = id;
    }

    public TuyaPlugInfo(String id, String name, boolean on) {
        this.id = id;
        this.name = name;
        this.on = on;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isOn() {
        return on;
    }

    /**
     * The device code that the timed tasks and follow rules send for this kind of device.
     */
    public String getCode() {
        // The same code as TimeUtils.getCode(1), and the one by which getIcon picks the Wi-Fi
        // switch icon and getName picks the Tuya plug list.
        return "switch";
    }

    @Override
    public boolean equals(Object o) {
        // A null id on this side never matches.
        return o instanceof TuyaPlugInfo && id != null && id.equals(((TuyaPlugInfo) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
