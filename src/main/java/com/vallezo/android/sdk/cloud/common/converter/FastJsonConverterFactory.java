/*
 * Reads Retrofit reply bodies into objects of the declared type and writes request values as JSON
 * bodies, both through fastjson. The factory keeps no state of its own, so one instance from
 * create can serve a whole Retrofit instance.
 */
package com.vallezo.android.sdk.cloud.common.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit bodies as JSON through fastjson: any type, so it belongs last among the factories.
 */
public class FastJsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return (Converter<ResponseBody, Object>) body -> {
            try {
                // The whole reply is read into one string before parsing; a fastjson parse error
                // is a runtime exception, so it is rethrown as an IOException naming the type.
                return JSON.parseObject(body.string(), type);
            } catch (RuntimeException e) {
                throw new IOException("bad JSON reply for " + type.getTypeName(), e);
            } finally {
                // Closing in finally frees the body whether parsing succeeded or failed.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The value is serialized to bytes, and MEDIA_TYPE sets the request's Content-Type.
        return (Converter<Object, RequestBody>) value -> RequestBody.create(JSON.toJSONBytes(value), MEDIA_TYPE);
    }
}
