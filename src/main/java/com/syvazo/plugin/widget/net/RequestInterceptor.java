/*
 * OkHttp interceptor that rewrites form bodies just before they are sent; any other request, or
 * one without a body, goes through untouched.
 */
package com.syvazo.plugin.widget.net;

import com.syvazo.http.ResponseDecoder;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ciphers the form of each request before it is sent: the json field (with a fresh gmtime) and the
 * token (with a time stamp in microseconds), as the cloud expects them. Other fields pass as they
 * are.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            FormBody.Builder builder = new FormBody.Builder();
            // Rebuilds the form field by field in the same order; name and value give decoded text
            // and add encodes it again, so nothing is encoded twice.
            for (int i = 0; i < body.size(); i++) {
                String name = body.name(i);
                String value = body.value(i);
                if (name.equals("json")) {
                    try {
                        value = ApiClient.getApi().getRC4StringWithGMTime(new JSONObject(value));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (name.equals("token")) {
                    // The time stamp is milliseconds times 1000, e.g. token t at 5 ms is passed on
                    // as "t_5000".
                    value = ResponseDecoder.getSC(value + "_" + System.currentTimeMillis() * 1000);
                }
                builder.add(name, value);
            }
            // The rebuilt body replaces the old one as a POST, and newBuilder carries over the URL
            // and headers.
            request = request.newBuilder().post(builder.build()).build();
        }
        return chain.proceed(request);
    }
}
