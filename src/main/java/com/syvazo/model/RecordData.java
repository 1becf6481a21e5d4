/*
 * A read-only row whose three fields are exposed only through getters.
 */
package com.syvazo.model;

/**
 * A row of the camera's record list: the file (null for an empty row), its time in epoch
 * milliseconds and whether it was already opened.
 */
public class RecordData {
    private RecordFile file;
    /**
     * Because the value is in epoch milliseconds, it can be passed straight to
     * Calendar.setTimeInMillis or new Date.
     */
    private long time;
    private boolean click;

    public RecordFile getFile() {
        return file;
    }

    public long getTime() {
        return time;
    }

    public boolean isClick() {
        return click;
    }
}
