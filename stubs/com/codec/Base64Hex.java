/*
 * Replacement for the plug-id codec library (Base64Hex): turns a plug id written in base 64 into
 * its hex form, and packs / unpacks the "deviceId:password" text of a shared camera QR code.
 */
package com.codec;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

public class Base64Hex {
    private static final String DIGITS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    /**
     * Reads the id as a number written with the 64 digits above and writes it in upper-case hex,
     * so "530..." gives category 5 and stype "30". A character outside the digits is skipped, as
     * a lenient base 64 decoder skips it.
     */
    public static String str64ToHexStr(String str64) {
        BigInteger value = BigInteger.ZERO;
        BigInteger radix = BigInteger.valueOf(64);
        for (int i = 0; i < str64.length(); i++) {
            int digit = DIGITS.indexOf(str64.charAt(i));
            if (digit < 0) {
                continue;
            }
            value = value.multiply(radix).add(BigInteger.valueOf(digit));
        }
        // an id is at least 11 hex digits, so a leading category 0 that the number drops comes back
        return String.format("%11s", value.toString(16).toUpperCase()).replace(' ', '0');
    }

    /** Packs the text for a QR code; Decrypt gives it back. */
    public static String Encrypt(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /** Unpacks a text made by Encrypt; null when the key is missing or not in that form. */
    public static String Decrypt(String key) {
        if (key == null) {
            return null;
        }
        try {
            return new String(Base64.decode(key, Base64.NO_WRAP | Base64.URL_SAFE), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
