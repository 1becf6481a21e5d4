/*
 * Builds the Retrofit response converter for every return type of the API from one shared Gson
 * instance.
 */
package com.syvazo.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the cloud's answers for ServerApi: each body goes through JsonResponseConverter, which
 * checks Status and decodes Result, and then to Gson for the entry type the call returns.
 */
public class ApiConverterFactory extends Converter.Factory {

    /**
     * One Gson is reused, so each call only asks it for an adapter of the call's return type.
     */
    private final Gson gson = new Gson();

    public static ApiConverterFactory create() {
        return new ApiConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // TypeToken.get keeps generic arguments, so a return type such as a list of entries gets a
        // matching adapter.
        return new JsonResponseConverter<>(gson.getAdapter(TypeToken.get(type)));
    }
}
