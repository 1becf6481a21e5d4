/*
 * Stand-in for the P2P camera SDK's bridge (hsl.p2pipcam), which hands what the devices send to
 * the listeners the app set; DeviceSDK reads them from here.
 */
package hsl.p2pipcam.activity;

public class BridgeService {

    private static PlayListener playListener;
    private static SettingsListener settingsListener;
    private static RecorderListener recorderListener;

    public static void setPlayListener(PlayListener listener) {
        playListener = listener;
    }

    public static PlayListener getPlayListener() {
        return playListener;
    }

    public static void setSettingsListener(SettingsListener listener) {
        settingsListener = listener;
    }

    public static SettingsListener getSettingsListener() {
        return settingsListener;
    }

    public static void setRecorderListener(RecorderListener listener) {
        recorderListener = listener;
    }

    public static RecorderListener getRecorderListener() {
        return recorderListener;
    }
}
