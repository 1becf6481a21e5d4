/*
 * A mutable row model whose setters each return the same instance, so a row can be built in one
 * chain, such as new DeviceListData().setId(id).setName(name).setHeader(false).
 */
package com.syvazo.model;

/**
 * A row of the list of the panels of the user; a header row has no panel.
 */
public class DeviceListData {
    private String id;
    private String name;
    private boolean header;
    /**
     * Whether the row is currently chosen; like header, it starts false until its setter is
     * called.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public DeviceListData setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public DeviceListData setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isHeader() {
        return header;
    }

    public DeviceListData setHeader(boolean header) {
        this.header = header;
        return this;
    }

    public boolean isSelect() {
        return select;
    }

    public DeviceListData setSelect(boolean select) {
        this.select = select;
        return this;
    }
}
