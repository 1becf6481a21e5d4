/*
 * Stand-in for the FastBle SDK's hex helper: turns a hex string into its bytes.
 */
package com.clj.fastble.utils;

public class HexUtil {

    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // A non-hex pair throws NumberFormatException here, while FastBle trims the text and
            // does not throw.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
