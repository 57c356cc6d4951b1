package com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS setup for the OkHttp clients: trusts the server certificate shipped as the asset
 * "keyName.cer"; when the app ships no such certificate the system trust store is used.
 */
public class Ssl {

    private final SSLSocketFactory sslSocketFactory;
    private final X509TrustManager trustManager;

    public Ssl(Context context, String keyName) {
        try {
            KeyStore keyStore = null;
            try (InputStream in = context.getAssets().open(keyName + ".cer")) {
                Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
                keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                keyStore.setCertificateEntry(keyName, certificate);
            } catch (IOException noCertificate) {
                // no pinned certificate: system trust store
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }
}
