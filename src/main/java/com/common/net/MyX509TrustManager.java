/*
 * Trust manager that passes client and server certificate checks to the platform's default X509
 * trust manager, which is looked up once at construction. If no default can be found, both checks
 * throw CertificateException and no accepted issuers are reported.
 */
package com.common.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class MyX509TrustManager implements X509TrustManager {
    // 系统默认的证书校验
    private final X509TrustManager defaultTrustManager;

    MyX509TrustManager() {
        X509TrustManager found = null;
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    // The first X509 manager offered is the one used.
                    found = (X509TrustManager) manager;
                    break;
                }
            }
        } catch (GeneralSecurityException e) {
        }
        // Stays null if the lookup threw or offered no X509 manager; each check method tests for
        // this.
        defaultTrustManager = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("no default trust manager");
        }
        defaultTrustManager.checkClientTrusted(x509Certificates, s);
    }
    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("no default trust manager");
        }
        defaultTrustManager.checkServerTrusted(x509Certificates, s);
    }
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array, not null, when no default manager was found.
        return defaultTrustManager == null ? new X509Certificate[0] : defaultTrustManager.getAcceptedIssuers();
    }
}
