/*
 * Retrofit converter that reads a response body as a JSON envelope, checks its Status, decodes the
 * Result field through ResponseDecoder and reshapes it, then gives the rewritten envelope to the
 * Gson TypeAdapter. Status 1 means success. Status -12 also posts a LogoutEvent, then fails like
 * every other status with a NetWorkException that carries the status and ErrorMessage. Malformed
 * JSON becomes an IOException. The finally block closes the body on every path.
 */
package com.syvazo.plugin.widget.net;

import android.text.TextUtils;

import com.syvazo.model.LogoutEvent;
import com.syvazo.plugin.widget.config.JsonChecker;
import com.syvazo.plugin.widget.util.Logger;
import com.syvazo.http.ResponseDecoder;
import com.google.gson.TypeAdapter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
    /**
     * Used when the content type names no charset.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final TypeAdapter<T> adapter;

    GsonResponseConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JSONObject responseJson = null;
        try {
            try {
                // Reads the whole body here; the adapter later parses the re-serialised envelope,
                // not the original stream.
                responseJson = new JSONObject(value.string());
                // A missing or non-numeric Status throws JSONException, which surfaces as an
                // IOException.
                if (responseJson.getInt("Status") == 1) {
                    // Result arrives encoded; decode it and store it back as object, array or string
                    if (isValidResult(responseJson.getString("Result"))) {
                        // Only a non-empty Result that is not "null" is decoded; otherwise Result
                        // is left unchanged.
                        String reverSC = ResponseDecoder.getReverSC(responseJson.getString("Result"));


                        try {
                            JSONObject obj = new JSONObject(reverSC);
                            // An empty s keeps the decoded object as Result. A non-empty s either
                            // turns Result into an empty string when checkIsOnlyGMSTime holds, or
                            // is stored as an object, an array or a plain string, whichever it
                            // parses as.
                            String s = JsonChecker.checkIsOnlyGMSTimeAndData(obj);
                            if (TextUtils.isEmpty(s)) {

                                responseJson.put("Result", obj);

                            } else {
                                if (JsonChecker.checkIsOnlyGMSTime(obj)) {
                                    responseJson.put("Result", "");
                                } else {
                                    if (JsonChecker.checkIsJsonObject(s)) {
                                        responseJson.put("Result", new JSONObject(s));
                                    } else if (JsonChecker.checkIsJsonArray(s)) {
                                        responseJson.put("Result", new JSONArray(s));
                                    } else
                                        responseJson.put("Result", s);
                                }

                            }
                        } catch (Exception e) {
                            // The decoded text is not a JSON object; try an array, then fall back
                            // to the raw string.
                            try {
                                JSONArray array = new JSONArray(reverSC);
                                responseJson.put("Result", array);

                            } catch (Exception e1) {

                                // For example, the decoded text "abc" written with its surrounding
                                // quotes has length 5, and substring(1, 4) gives abc. The length
                                // check stops a lone quote character from producing substring(1,
                                // 0), which would throw.
                                if (reverSC.toString().length() > 1 && reverSC.startsWith("\"")) {
                                    responseJson.put("Result", reverSC.toString().substring(1, reverSC.toString().length() - 1));

                                } else {
                                    responseJson.put("Result", reverSC.toString());
                                }

                            }

                        }

                    }


                } else if (responseJson.getInt("Status") == -12) {
                    // -12 additionally signals a logout
                    Logger.logPoint(responseJson.getInt("Status") + ":" + responseJson.optString("ErrorMessage"));
                    EventBus.getDefault().post(new LogoutEvent());
                    // NetWorkException is unchecked, so the JSONException catch below does not
                    // wrap it; it reaches the caller as it is.
                    throw   new NetWorkException(responseJson.getInt("Status"), responseJson.optString("ErrorMessage"));
                } else {
                    Logger.logPoint(responseJson.getInt("Status") + ":" + responseJson.optString("ErrorMessage"));
                    throw   new NetWorkException(responseJson.getInt("Status"), responseJson.optString("ErrorMessage"));
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
                Logger.logPoint("exceptions:" + e1.getMessage());
                throw new IOException("Result decode onFail", e1);
            }
            // responseJson is null only when the body was not a JSON object. A JSONException
            // thrown later, once it is set, is rethrown above as an IOException.
            if (responseJson == null) {
                Logger.logPoint("Result decode onFail");
                throw new IOException("Result decode onFail");

            }


            MediaType contentType = value.contentType();
            // charset(UTF_8) returns the declared charset, or UTF-8 when none is declared.
            Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
            ByteArrayInputStream inputStream = new ByteArrayInputStream(responseJson.toString().getBytes());
            InputStreamReader reader = new InputStreamReader(inputStream, charset);
            Logger.log("network", responseJson.toString());
            return adapter.fromJson(reader);
        } finally {
            value.close();
        }
    }

    /**
     * For example, "" and "NULL" (lowercased to "null") both count as no result.
     */
    private boolean isValidResult(String result) {
        return !TextUtils.isEmpty(result) && !"null".equals(result.toLowerCase());
    }
}
