package com.valdaren.newsleader.common;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * String bodies as plain text (through converter-scalars); every other type is declined, so the
 * next factory (Gson) takes it.
 */
public class ToStringConverterFactory extends Converter.Factory {

    private final Converter.Factory scalars = ScalarsConverterFactory.create();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return String.class.equals(type) ? scalars.responseBodyConverter(type, annotations, retrofit) : null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return String.class.equals(type) ? scalars.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit) : null;
    }
}
