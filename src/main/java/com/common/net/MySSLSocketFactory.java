/*
 * Apache SSLSocketFactory subclass whose sockets come from its own TLS context, which is
 * initialized with MyX509TrustManager instead of the key store handed to the super constructor.
 * When createSocket wraps an existing socket, it runs the handshake path in TLS and then checks
 * the host with the factory's HostnameVerifier, which createHttpClient sets.
 */
package com.common.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class MySSLSocketFactory extends SSLSocketFactory {
    /**
     * Initialized after super() and before the constructor body calls init; if TLS is unavailable,
     * construction throws NoSuchAlgorithmException.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    @SuppressWarnings("deprecation")
    public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException
            , UnrecoverableKeyException {
        super(truststore);

        TrustManager tm = new MyX509TrustManager();

        // Null key managers mean no client certificate is offered; a null random source lets the
        // provider choose its own.
        sslContext.init(null, new TrustManager[]{tm}, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws
            IOException {
        // A port of -1 means none was given, so the HTTPS default 443 is used.
        if (port == -1) {
            port = 443;
        }
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // 经代理建立的连接同样校验主机名
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket for the library to connect itself.
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public boolean isSecure(Socket socket) {
        return true;
    }



}
