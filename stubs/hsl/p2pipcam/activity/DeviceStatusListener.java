/*
 * Stand-in for the P2P camera SDK's device listener (hsl.p2pipcam): connection status and the
 * device's own notifications.
 */
package hsl.p2pipcam.activity;

public interface DeviceStatusListener {

    void receiveDeviceStatus(long handle, int status);

    void cameraGetParamsResult(long handle, String params);

    void smartAlarmCodeGetParamsResult(long handle, String params);

    void smartAlarmNotify(long handle, String notifyText);
}
