package com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.io.IOException;

import app.util3.AesCrypt;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converter that first decodes the response body with AesCrypt when the protocol
 * encryption is on; with AesCrypt off the plain JSON is read as it is.
 */
public class DecodeConverterFactory extends Converter.Factory {

    private final GsonConverterFactory gson = GsonConverterFactory.create();

    public static DecodeConverterFactory create() {
        return new DecodeConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> json = gson.responseBodyConverter(type, annotations, retrofit);
        return body -> {
            if (!AesCrypt.enabled) {
                return json.convert(body);
            }
            try {
                String plain = AesCrypt.decrypt(EncodeInterceptor.PASSPHRASE, body.string());
                return json.convert(ResponseBody.create(body.contentType(), plain));
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
