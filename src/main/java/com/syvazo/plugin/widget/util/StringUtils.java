/*
 * Static translation helpers backed by AppConfig's two language maps, which are fetched on every
 * call rather than kept here.
 */
package com.syvazo.plugin.widget.util;

import android.text.TextUtils;

import com.syvazo.plugin.widget.config.AppConfig;

import java.util.Map;

/**
 * Text helpers. Translation looks the English text up in the language maps that the app hands to
 * the plug-in: the current language first, then the default one; text found in neither is shown
 * as it is.
 */
public class StringUtils {

    public static String s(String text) {
        // Null or empty text gives "" before any lookup is made.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String value = lookUp(AppConfig.getInstance().getCurrentLangMap(), text);
        if (value == null) {
            value = lookUp(AppConfig.getInstance().getDefaultLangMap(), text);
        }
        return value == null ? text : value;
    }

    /**
     * Translates the text and turns the escaped line breaks ("\n" written as two characters) of a
     * resource string into real ones.
     */
    public static String formatText(String text) {
        // E.g. text holding a backslash followed by n is split onto two lines at that point.
        return s(text).replace("\\n", "\n");
    }

    public static String safeString(String text) {
        return text == null ? "" : text;
    }

    private static String lookUp(Map<String, String> langMap, String key) {
        if (langMap == null) {
            return null;
        }
        String value = langMap.get(key);
        // An empty translation counts as missing, so the default map or the English text is used
        // instead.
        return TextUtils.isEmpty(value) ? null : value;
    }
}
