package com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp;

import java.io.IOException;
import java.security.GeneralSecurityException;

import app.util3.AesCrypt;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Encodes the request form with AesCrypt when the protocol encryption is on; with AesCrypt off
 * the plain form goes out unchanged.
 */
public class EncodeInterceptor implements Interceptor {

    /** Passphrase shared with DecodeConverterFactory. */
    static final String PASSPHRASE = "com.taltanix.daijia.driver";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!AesCrypt.enabled || !(request.body() instanceof FormBody)) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        try {
            String encoded = AesCrypt.encrypt(PASSPHRASE, buffer.readUtf8());
            RequestBody body = RequestBody.create(request.body().contentType(), encoded);
            return chain.proceed(request.newBuilder().method(request.method(), body).build());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
