/*
 * Smart-plug entry read from the timed-task answer; only id has a setter, so the other fields come
 * from the constructors or from the answer as it is read.
 */
package com.syvazo.plugin.widget.model;

/**
 * A smart plug of the panel, as the cloud lists it with the timed tasks (its plugin id in
 * pluginid). Two infos are equal when their ids are, so a list can be searched with an id-only
 * info.
 */
public class SmartPlugInfo {
    private String id;
    private String pluginid;
    private String name;
    private boolean on;

    public SmartPlugInfo(String id) {
        this.id = id;
    }

    public SmartPlugInfo(String id, String name, boolean on) {
        this.id = id;
        this.name = name;
        this.on = on;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPluginid() {
        return pluginid;
    }

    public String getName() {
        return name;
    }

    public boolean isOn() {
        return on;
    }

    /**
     * The device code that the follow rules send for a smart plug.
     */
    public String getCode() {
        // A fixed "smart_plug", while TimeUtils.getCode gives "smartPlug" for the same kind of
        // device in the timed tasks; both spellings get the plain switch icon from TimeUtils.
        return "smart_plug";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SmartPlugInfo && id != null && id.equals(((SmartPlugInfo) o).id);
    }

    @Override
    public int hashCode() {
        // The hash comes from id alone and is 0 when id is null, in step with equals.
        return id == null ? 0 : id.hashCode();
    }
}
