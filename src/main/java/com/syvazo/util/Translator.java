/*
 * Both methods pass the key unchanged to StringUtils.s and hold no state.
 */
package com.syvazo.util;

/**
 * Translates a text by its English key, the same lookup as StringUtils.s.
 */
public class Translator {

    public static String s(String key) {
        return StringUtils.s(key);
    }

    public static String translate(String key) {
        return StringUtils.s(key);
    }
}
