/*
 * Gives every cloud answer entry the shared status field and its accessors.
 */
package com.syvazo.model;

/**
 * The common part of the cloud's answers: the Status code, 1 on success. The subclasses add the
 * Result they carry. The capitalised name matches the JSON key, since field-name based JSON
 * mapping would look for "Status".
 */
public class BaseHttpEntry {

    private int Status;

    public int getStatus() {
        return Status;
    }

    /**
     * Unlike most subclasses, the status can also be set by code.
     */
    public void setStatus(int status) {
        Status = status;
    }
}
