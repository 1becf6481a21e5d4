/*
 * Holds the anti-interference switch and its message; the class has no setters, so both values are
 * only read.
 */
package com.syvazo.plugin.widget.model;

/**
 * The anti-interference conf, as ApiClient.modifyAntiInterfere writes it.
 */
public class AntiInterfereInfo {
    private boolean enable;
    private String message;

    public boolean isEnable() {
        return enable;
    }

    public String getMessage() {
        return message;
    }
}
