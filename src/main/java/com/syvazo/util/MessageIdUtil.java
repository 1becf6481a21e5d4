/*
 * Builds command ids from the wall clock and a counter shared by all callers, padded by
 * addZeroForNum.
 */
package com.syvazo.util;

/**
 * Ids that tag each command sent to the panel, so that its result event can be matched to it.
 */
public class MessageIdUtil {

    private static int counter = 0;

    /**
     * A new id on every call: the current time in milliseconds followed by a four-digit counter,
     * so ids made within the same millisecond still differ.
     */
    public static synchronized String getMessageId() {
        // Cycles 1 to 9999 and then 0, so it always fits four digits; a time of 123 with counter 7
        // gives "1230007".
        counter = (counter + 1) % 10000;
        return System.currentTimeMillis() + addZeroForNum(String.valueOf(counter), 4);
    }

    /**
     * Pads str with leading zeros up to length; a longer string is returned unchanged. For
     * example ("1f", 4) gives "001f".
     */
    public static String addZeroForNum(String str, int length) {
        StringBuilder builder = new StringBuilder(str);
        while (builder.length() < length) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }
}
