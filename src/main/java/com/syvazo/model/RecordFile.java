/*
 * All three values are set in the constructor and only read after that; date keeps the text it was
 * given and is never parsed.
 */
package com.syvazo.model;

/**
 * A record file found on a camera: its name, its date text and its size.
 */
public class RecordFile {
    private String name;
    private String date;
    /**
     * An int, so the size cannot go above Integer.MAX_VALUE.
     */
    private int size;

    public RecordFile(String name, String date, int size) {
        this.name = name;
        this.date = date;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public int getSize() {
        return size;
    }
}
