/*
 * Serves both the task editor and its plugin picker, which read and write one switch state through
 * isEnabel and isOn; clone gives copies, so an edit can proceed without touching the listed task.
 */
package com.syvazo.plugin.widget.model;

import java.io.Serializable;

/**
 * One entry of a timed task: a plug or bulb (its id, code and the state the task switches it
 * to) or the security command, with the icon and name it is shown with. Two models are equal when
 * their ids are.
 */
public class PluginModel implements Serializable, Cloneable {
    private int resId;
    private String name;
    private String id;
    /** Empty for the security command, which no device array takes. */
    private String code = "";
    private boolean enabel;

    public PluginModel(String id) {
        this.id = id;
    }

    /**
     * Icon-and-name entry with no id, so it hashes to 0 and equals never matches it to another
     * model.
     */
    public PluginModel(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public PluginModel setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public String getName() {
        return name;
    }

    public PluginModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getId() {
        return id;
    }

    public PluginModel setId(String id) {
        this.id = id;
        return this;
    }

    public String getCode() {
        return code;
    }

    public PluginModel setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * The state the task switches the device to.
     */
    public boolean isEnabel() {
        return enabel;
    }

    public PluginModel setEnabel(boolean enabel) {
        this.enabel = enabel;
        return this;
    }

    /**
     * The same state as isEnabel, under the name the plugin picker uses.
     */
    public boolean isOn() {
        return enabel;
    }

    /**
     * Writes the same field as setEnabel, so the two setters are interchangeable.
     */
    public PluginModel setOn(boolean on) {
        this.enabel = on;
        return this;
    }

    @Override
    public PluginModel clone() {
        try {
            return (PluginModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Only the id counts, so the same device with another state or name is still equal.
        return o instanceof PluginModel && id != null && id.equals(((PluginModel) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
