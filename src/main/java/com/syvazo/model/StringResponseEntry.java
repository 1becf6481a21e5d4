/*
 * Result may also be null if it was never set, so test for both null and empty.
 */
package com.syvazo.model;

/**
 * An answer whose Result is a plain string (empty when the cloud sends only a time stamp).
 */
public class StringResponseEntry extends BaseHttpEntry {

    private String Result;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
