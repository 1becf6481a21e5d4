/*
 * Carries one new name string, fixed when the event is made.
 */
package com.syvazo.model;

public class PlugsNameChangeEvent {
    private String name;

    public PlugsNameChangeEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
