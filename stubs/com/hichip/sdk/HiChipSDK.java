/*
 * Stand-in for the HiChip camera SDK's entry point: there is no native P2P library here, so
 * init only marks the SDK as started (reporting a second init as a failure) and uninit stops it.
 */
package com.hichip.sdk;

public class HiChipSDK {

    private static boolean initialised;

    public interface HiChipInitCallback {

        void onSuccess(int code, int handle);

        void onFali(int code, int handle);
    }

    public static synchronized void init(HiChipInitCallback callback) {
        if (initialised) {
            callback.onFali(-1, 0);
            return;
        }
        initialised = true;
        callback.onSuccess(0, 0);
    }

    public static synchronized void uninit() {
        initialised = false;
    }
}
