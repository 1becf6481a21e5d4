/*
 * Stand-in for the P2P camera SDK's older entry points (hsl.p2pipcam): the same in-memory
 * devices and handles as DeviceSDK.
 */
package hsl.p2pipcam.nativecaller;

public class NativeCaller {

    public static long CreateInstance(String user, String password, String ip, int port, String uid, int type) {
        return DeviceSDK.createDevice(user, password, ip, port, uid, type);
    }

    public static int Start(long handle) {
        return DeviceSDK.openDevice(handle);
    }

    public static void Stop(long handle) {
        DeviceSDK.close(handle);
    }

    public static void DestroyInstance(long handle) {
        DeviceSDK.destroy(handle);
    }

    public static void SetParam(long handle, int type, String json) {
        DeviceSDK.setDeviceParam(handle, type, json);
    }

    public static void StartStream(long handle, int stream, int substream) {
        DeviceSDK.startPlayStream(handle, stream, substream);
    }

    public static void StopStream(long handle) {
        DeviceSDK.stopPlayStream(handle);
    }

    /** The stand-in devices send no live audio, so there is none to stop. */
    public static void StopAudio(long handle) {
    }
}
