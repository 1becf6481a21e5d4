/*
 * Stand-in for the HiChip camera SDK's session callback: connection state changes and the
 * replies to sendIOCtrl commands (result 0 means success).
 */
package com.hichip.callback;

import com.hichip.control.HiCamera;

public interface ICameraIOSessionCallback {

    void receiveSessionState(HiCamera camera, int state);

    void receiveIOCtrlData(HiCamera camera, int type, byte[] data, int result);
}
