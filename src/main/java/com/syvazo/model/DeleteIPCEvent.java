/*
 * An event carrying a deleteIndex that is fixed in the constructor, since there is no setter.
 */
package com.syvazo.model;

public class DeleteIPCEvent {
    private int deleteIndex;

    public DeleteIPCEvent(int deleteIndex) {
        this.deleteIndex = deleteIndex;
    }

    public int getDeleteIndex() {
        return deleteIndex;
    }
}
