/*
 * Static helpers for server JSON. They detect replies that carry only the ApiClient.GM_TIME_KEY
 * entry, or that entry plus one other, and they test whether text parses as a JSON object or
 * array.
 */
package com.syvazo.plugin.widget.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import com.syvazo.plugin.widget.net.ApiClient;
import com.syvazo.util.JsonUtil;

public class JsonChecker {

    /**
     * For two keys, one of them the time key, it removes the time key from the caller's object and
     * returns the other value as text; for example, {time, data:[1]} gives "[1]". For just the
     * time key, it returns the whole object's text. In every other case it returns "".
     */
    public static String checkIsOnlyGMSTimeAndData(JSONObject jsonObject) {
        if (jsonObject.length() == 2 && JsonUtil.has(jsonObject, ApiClient.GM_TIME_KEY)) {
            jsonObject.remove(ApiClient.GM_TIME_KEY);
            try {
                Iterator<String> keys = jsonObject.keys();
                return jsonObject.get(keys.next()).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (jsonObject.length() == 1 && JsonUtil.has(jsonObject, ApiClient.GM_TIME_KEY)) {
            return jsonObject.toString();
        }
        return "";
    }


    public static boolean checkIsOnlyGMSTime(JSONObject jsonObject) {
        return (jsonObject.length() == 1 && JsonUtil.has(jsonObject, ApiClient.GM_TIME_KEY));
    }

    /**
     * Success is judged only by whether org.json accepts the text; a JSONException means false.
     */
    public static boolean checkIsJsonObject(String data) {
        try {
            new JSONObject(data);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    public static boolean checkIsJsonArray(String data) {
        try {
            new JSONArray(data);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

}
