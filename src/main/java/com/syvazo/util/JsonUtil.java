/*
 * Wraps org.json's opt methods with a null check on the object, so nested values can be read
 * without testing each level.
 */
package com.syvazo.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads from org.json objects. A missing key, a null object or a value of another type
 * gives the type's default: "" for strings, 0 for numbers, false for booleans and null for objects
 * and arrays.
 */
public class JsonUtil {

    public static boolean has(JSONObject jsonObject, String key) {
        return jsonObject != null && jsonObject.has(key);
    }

    public static String getString(JSONObject jsonObject, String key) {
        return jsonObject == null ? "" : jsonObject.optString(key, "");
    }

    public static int getInt(JSONObject jsonObject, String key) {
        // optInt also converts numbers stored as text, so "5" gives 5, and it cuts a double such
        // as 2.9 to 2.
        return jsonObject == null ? 0 : jsonObject.optInt(key, 0);
    }

    public static long getLong(JSONObject jsonObject, String key) {
        return jsonObject == null ? 0L : jsonObject.optLong(key, 0L);
    }

    public static boolean getBoolean(JSONObject jsonObject, String key) {
        return jsonObject != null && jsonObject.optBoolean(key, false);
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key) {
        // A null object and a value that is not an object both give null, so the result must be
        // checked before use.
        return jsonObject == null ? null : jsonObject.optJSONObject(key);
    }

    public static JSONArray getJSONarray(JSONObject jsonObject, String key) {
        return jsonObject == null ? null : jsonObject.optJSONArray(key);
    }

    /**
     * A copy of the array without the entry at index; the given array is left unchanged.
     */
    public static JSONArray removeStringArray(int index, JSONArray array) {
        JSONArray result = new JSONArray();
        // Every entry but the one at index is copied in order, so [a, b, c] with index 1 gives [a,
        // c]. An index outside the array copies everything.
        for (int i = 0; i < array.length(); i++) {
            if (i != index) {
                // opt returns each stored value as it is, JSONObject.NULL included, so nulls keep
                // their place.
                result.put(array.opt(i));
            }
        }
        return result;
    }
}
