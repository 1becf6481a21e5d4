/*
 * Stand-in for the P2P camera SDK's settings listener (hsl.p2pipcam): the records found by
 * DeviceSDK.getRecordVideo, one call each, and the answers to parameter reads and writes.
 */
package hsl.p2pipcam.activity;

public interface SettingsListener {

    void recordFileList(long handle, int total, String fileName, String dateTime, int fileSize);

    void callBack_getParam(long handle, long type, String json);

    void callBack_setParam(long handle, long type, int result);
}
