/*
 * Stand-in for the HiChip camera SDK's play state callback: state 0 when a live show or playback
 * shows its first frame, state 1 when a playback reaches the end of the record, and the record
 * time (seconds since 1970) of each second played back.
 */
package com.hichip.callback;

import com.hichip.control.HiCamera;

public interface ICameraPlayStateCallback {

    void callbackState(HiCamera camera, int state, int previousState, int error);

    void callbackPlayUTC(HiCamera camera, int utc);
}
