/*
 * Holds a smart plug's id, name, on state and loading state for one row. setName and setIsOpen
 * return this for chaining, while setPlugId and setIsLoading return void, so either one ends a
 * chain.
 */
package com.syvazo.model;

public class SmartPlugsData {
    private String plugId;
    private String name;
    private boolean isOpen;
    private boolean isLoading;

    public boolean isLoading() {
        return isLoading;
    }

    public String getPlugId() {
        return plugId;
    }

    public void setPlugId(String plugId) {
        this.plugId = plugId;
    }

    public String getName() {
        return name;
    }

    public SmartPlugsData setName(String name) {
        this.name = name;
        return this;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public SmartPlugsData setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
        return this;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }
}
