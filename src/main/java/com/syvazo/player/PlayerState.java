/*
 * One static field shared across the app, read and written without any lock.
 */
package com.syvazo.player;

/**
 * The state of the playback on screen, shared by the record screens; 3 means the progress bars
 * are not to follow the played time.
 */
public class PlayerState {

    /**
     * Holds 0, the int default, until a screen sets it.
     */
    public static int currentState;
}
