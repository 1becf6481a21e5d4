/*
 * A single static entry point that passes the key unchanged to StringUtils.s and keeps no state.
 */
package com.syvazo.util;

/**
 * Translates a text by its English key, the same lookup as StringUtils.s.
 */
public class TranslationUtil {

    public static String translate(String key) {
        return StringUtils.s(key);
    }
}
