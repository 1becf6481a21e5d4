/*
 * Device entry of a follow rule, shared by the cloud conf and the picker screens; identity rests
 * on id alone, so name, code and both flags can change without affecting list lookups or hashing.
 */
package com.syvazo.plugin.widget.model;

import java.io.Serializable;

/**
 * One plug or bulb of a follow rule: its id and code, whether the rule switches it on (enable),
 * and its name and current state for the screens. Two infos are equal when their ids are.
 */
public class AiFollowPluginInfo implements Serializable {
    private String id;
    /**
     * The cloud's conf leaves the code out for a smart plug (see ApiClient.modifyAiFollow), so that
     * is the code until another is read or set.
     */
    private String code = "smart_plug";
    private boolean enable;
    private String name;
    private boolean on;

    public AiFollowPluginInfo() {
    }

    /**
     * Id-only info, which is enough to find the matching entry with List.contains or indexOf.
     */
    public AiFollowPluginInfo(String id) {
        this.id = id;
    }

    /**
     * Replaces the default code with the given one, so passing null leaves no code at all.
     */
    public AiFollowPluginInfo(boolean enable, String id, String code) {
        this.enable = enable;
        this.id = id;
        this.code = code;
    }

    public String getId() {
        return id;
    }

    /**
     * The setters return this, so an entry can be built in one chain, e.g. new
     * AiFollowPluginInfo(id).setName(name).setOn(true).
     */
    public AiFollowPluginInfo setId(String id) {
        this.id = id;
        return this;
    }

    public String getCode() {
        return code;
    }

    public AiFollowPluginInfo setCode(String code) {
        this.code = code;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public AiFollowPluginInfo setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public String getName() {
        return name;
    }

    public AiFollowPluginInfo setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isOn() {
        return on;
    }

    public AiFollowPluginInfo setOn(boolean on) {
        this.on = on;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Equality needs a non-null id on this side and the same id on the other info; name, code
        // and both flags are ignored.
        return o instanceof AiFollowPluginInfo && id != null && id.equals(((AiFollowPluginInfo) o).id);
    }

    @Override
    public int hashCode() {
        // The hash comes from id alone and is 0 when id is null, which keeps it in step with
        // equals.
        return id == null ? 0 : id.hashCode();
    }
}
