package com.valdaren.newsleader.common;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * String responses as plain text (through converter-scalars); every other type is declined, so the
 * next factory (Gson) takes it.
 */
public class ToStringConverterFactory extends Converter.Factory {

    private final Converter.Factory scalars = ScalarsConverterFactory.create();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return String.class.equals(type) ? scalars.responseBodyConverter(type, annotations, retrofit) : null;
    }
}
