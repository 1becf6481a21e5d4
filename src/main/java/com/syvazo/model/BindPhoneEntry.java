/*
 * Holds a cloud answer whose Result is a single string.
 */
package com.syvazo.model;

/**
 * Result is the token of the bind or unbind step.
 */
public class BindPhoneEntry extends BaseHttpEntry {
    private String Result;

    public String getResult() {
        return Result;
    }
}
