/*
 * Every public method here ends in s, which reads LanguageManager's shared current table, so a
 * change to s changes all of them and every screen that calls them.
 */
package com.syvazo.util;

import java.util.Map;

/**
 * Translates the app's texts. A text is looked up by its English key in
 * LanguageManager.currentLangMap; a key with no entry, or any key while no table is loaded, is
 * shown as the key itself. The other names below are the same lookup under the names the screens
 * call it by.
 */
public class StringUtils {

    public static String s(String key) {
        // Read once into a local, so the null check and the lookup use the same table.
        Map<String, String> langMap = LanguageManager.currentLangMap;
        if (key == null || langMap == null) {
            return key;
        }
        String value = langMap.get(key);
        // An entry whose value is null also falls back to the key, since get cannot tell it from a
        // missing entry.
        return value == null ? key : value;
    }

    public static String translate(String key) {
        return s(key);
    }

    public static String localize(String key) {
        return s(key);
    }

    public static String localizeText(String key) {
        return s(key);
    }

    public static String convert(String key) {
        return s(key);
    }

    public static String normalize(String key) {
        return s(key);
    }

    public static String getDisplayText(String key) {
        return s(key);
    }

    public static String getLocalText(String key) {
        return s(key);
    }

    public static String toLocalText(String key) {
        return s(key);
    }

    public static String toHintText(String key) {
        return s(key);
    }
}
