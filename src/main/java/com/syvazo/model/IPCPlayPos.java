/*
 * Holds a single int position, which is exposed through getPos.
 */
package com.syvazo.model;

public class IPCPlayPos {
    private int pos;

    public int getPos() {
        return pos;
    }
}
