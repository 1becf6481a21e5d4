/*
 * Sorts server results into three cases: only the time key, the time key plus one value, or
 * anything else. It also tests whether text parses as a JSON object or array.
 */
package com.syvazo.util;

import com.syvazo.common.ServerApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Checks on decoded server results, which carry the server time under ServerApi.gmTimeKey next
 * to their data.
 */
public class JsonCheckUtils {

    /**
     * When the object holds the time key and one other entry, the time key is removed from the
     * caller's object and the other value is returned as text. When it holds only the time key,
     * the whole object is returned as JSON. Otherwise "" is returned.
     */
    public static String checkIsOnlyGMSTimeAndData(JSONObject jsonObject) {
        // Two entries, one of them the time key, means one data entry. After the time key is
        // removed, that entry is the only key, so keys.next() finds it. For a time entry plus
        // list:[1,2] the result is "[1,2]".
        if (jsonObject.length() == 2 && JsonUtil.has(jsonObject, ServerApi.gmTimeKey)) {
            // This changes the caller's object, which afterwards lacks the time key.
            jsonObject.remove(ServerApi.gmTimeKey);
            Iterator<String> keys = jsonObject.keys();
            return jsonObject.opt(keys.next()).toString();
        } else if (checkIsOnlyGMSTime(jsonObject)) {
            return jsonObject.toString();
        }
        return "";
    }

    public static boolean checkIsOnlyGMSTime(JSONObject jsonObject) {
        return jsonObject.length() == 1 && JsonUtil.has(jsonObject, ServerApi.gmTimeKey);
    }

    public static boolean checkIsJsonObject(String data) {
        try {
            // The parsed object is thrown away; only whether parsing throws matters.
            new JSONObject(data);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean checkIsJsonArray(String data) {
        try {
            new JSONArray(data);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
