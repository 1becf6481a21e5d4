/*
 * Retrofit converter factory that hands every response to one shared Gson instance; it ignores the
 * annotations and handles every return type.
 */
package com.syvazo.plugin.widget.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the cloud's answers for ApiClient: each body goes through GsonResponseConverter, which
 * checks Status and decodes Result, and then to Gson for the type the call returns.
 */
public class JsonConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up by the call's return type, e.g. TimeTaskInfo for
        // getTimeTaskInfoCall; since this never returns null, factories added after it are not
        // asked about responses.
        return new GsonResponseConverter<>(gson.getAdapter(TypeToken.get(type)));
    }
}
