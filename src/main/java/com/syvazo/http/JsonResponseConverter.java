/*
 * Turns a server reply envelope into the target type. It parses the body as JSON and fails with
 * NetWorkException on any Status other than 1. For Status 1 it replaces the encoded Result string
 * with its decoded content, then hands the whole envelope to the Gson adapter. The decoded Result
 * becomes a JSON object, an array or a plain string, depending on what it parses as, so the model
 * class sees real JSON instead of the encoded text.
 */
package com.syvazo.http;

import android.text.TextUtils;

import com.syvazo.util.JsonCheckUtils;
import com.syvazo.util.Logger;
import com.google.gson.TypeAdapter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class JsonResponseConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    JsonResponseConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        MediaType contentType;
        Charset charset;

        JSONObject jsonObject = null;

        try {
            try {
                // The body can be read only once; a non-JSON body, or one without a Status field,
                // raises JSONException and is rethrown as IOException.
                jsonObject = new JSONObject(value.string());

                // A Status of 1 with an empty or null Result leaves the envelope unchanged.
                if (jsonObject.getInt("Status") == 1) {
                    //返回正常
                    if (isValidResult(jsonObject.getString("Result"))) {
                        //解密
                        String deResult = ResponseDecoder.getReverSC(jsonObject.getString("Result"));


                        JSONObject deResultObject;
                        try {
                            deResultObject = new JSONObject(deResult);

                            String dataAndGmsTimeStr = JsonCheckUtils.checkIsOnlyGMSTimeAndData(deResultObject);

                            // An empty string from checkIsOnlyGMSTimeAndData means the decoded
                            // object is used whole as the Result; otherwise the extracted text is
                            // sorted below into empty, object, array or plain string.
                            if (TextUtils.isEmpty(dataAndGmsTimeStr)) {
                                jsonObject.put("Result", deResultObject);

                            } else if (JsonCheckUtils.checkIsOnlyGMSTime(deResultObject)) {
                                jsonObject.put("Result", "");

                            } else if (JsonCheckUtils.checkIsJsonObject(dataAndGmsTimeStr)) {
                                jsonObject.put("Result", new JSONObject(dataAndGmsTimeStr));

                            } else if (JsonCheckUtils.checkIsJsonArray(dataAndGmsTimeStr)) {
                                jsonObject.put("Result", new JSONArray(dataAndGmsTimeStr));

                            } else {
                                jsonObject.put("Result", dataAndGmsTimeStr);
                            }

                        } catch (Exception e) {
                            // Reached when the decoded text is not a JSON object: it is tried as
                            // an array next, then kept as a string.
                            try {
                                jsonObject.put("Result", new JSONArray(deResult));
                            } catch (Exception e1) {
                                // A quoted string loses its first and last characters, e.g. "ok"
                                // with quotes has length 4 and becomes substring(1, 3), which is
                                // ok; any other text is stored as it is.
                                if (deResult.toString().length() > 1 && deResult.startsWith("\"")) {
                                    String withoutMark = deResult.toString().substring(1, deResult.toString().length() - 1);
                                    jsonObject.put("Result", withoutMark);
                                } else {
                                    jsonObject.put("Result", deResult.toString());
                                }
                            }
                        }
                    }
                } else if (jsonObject.getInt("Status") == -12) {
                    // 会话过期
                    Logger.logPoint(jsonObject.getInt("Status") + ":" + jsonObject.optString("ErrorMessage"));
                    // NetWorkException is unchecked and is not caught by the JSONException
                    // handler, so it reaches the caller with the status and ErrorMessage, or an
                    // empty message when ErrorMessage is absent.
                    throw new NetWorkException(jsonObject.getInt("Status"), jsonObject.optString("ErrorMessage"));
                } else {
                    Logger.logPoint(jsonObject.getInt("Status") + ":" + jsonObject.optString("ErrorMessage"));
                    throw new NetWorkException(jsonObject.getInt("Status"), jsonObject.optString("ErrorMessage"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.logPoint("exceptions:" + e.getMessage());
                throw new IOException("Result decode onFail", e);
            }
            if (jsonObject == null) {
                Logger.logPoint("Result decode onFail");
                throw new IOException("Result decode onFail");
            }
            // The charset falls back to UTF-8 when the reply has no content type or no charset
            // parameter.
            contentType = value.contentType();
            charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
            ByteArrayInputStream bais = new ByteArrayInputStream(jsonObject.toString().getBytes());
            InputStreamReader reader = new InputStreamReader(bais, charset);
            Logger.log("network", jsonObject.toString());
            return adapter.fromJson(reader);
        } finally {
            // Closes the body on every path, including the thrown exceptions.
            value.close();
        }
    }

    /**
     * Rejects null, the empty string, and the text null in any letter case, e.g. NULL.
     */
    private boolean isValidResult(String result) {
        return !TextUtils.isEmpty(result) && !"null".equals(result.toLowerCase());
    }
}
