package com.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.net.Server;

/**
 * The HTTP proxy the device is set to use, read from the system proxy properties.
 */
public class ProxyConfig {

    private static ProxyConfig instance;

    public static synchronized ProxyConfig getInstance() {
        if (instance == null) {
            instance = new ProxyConfig();
        }
        return instance;
    }

    /** True when a proxy host is set for HTTP. */
    public boolean isProxyEnabled(Context context) {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public NetConfig getNetConfig(Context context) {
        return new NetConfig(new Server(System.getProperty("http.proxyHost"), System.getProperty("http.proxyPort")));
    }

    /**
     * The network settings in force, of which the proxy server is used.
     */
    public static class NetConfig {
        private final Server proxyServer;

        NetConfig(Server proxyServer) {
            this.proxyServer = proxyServer;
        }

        public Server getProxyServer() {
            return proxyServer;
        }
    }
}
