/*
 * Carries an int type fixed at construction; this class offers no getter for it.
 */
package com.syvazo.model;

public class WebSocketEvent {
    private int type;

    public WebSocketEvent(int type) {
        this.type = type;
    }
}
