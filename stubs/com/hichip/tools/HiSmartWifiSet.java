/*
 * Stand-in for the HiChip camera SDK's smart Wi-Fi setup, which broadcasts the network name and
 * password for a camera in pairing mode to pick up. No camera listens here, so nothing is sent.
 */
package com.hichip.tools;

public class HiSmartWifiSet {

    public static void HiStartSmartConnection(String ssid, String password, byte authMode) {
    }
}
