/*
 * Stand-in for the HiChip camera SDK's byte helpers: little-endian ints and zero-terminated
 * strings in the fixed-size fields of the camera's structures.
 */
package com.hichip.tools;

import java.nio.charset.StandardCharsets;

public class Packet {

    public static int byteArrayToInt_Little(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8
                | (data[offset + 2] & 0xff) << 16 | (data[offset + 3] & 0xff) << 24;
    }

    /**
     * The text up to the first zero byte (or the whole array when there is none).
     */
    public static String getString(byte[] data) {
        int length = 0;
        while (length < data.length && data[length] != 0) {
            length++;
        }
        return new String(data, 0, length, StandardCharsets.UTF_8);
    }
}
