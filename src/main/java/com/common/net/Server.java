/*
 * Value object for a host address with an optional port, used by HttpEngine for proxy settings.
 * The constructors take "host", "host:port" or the two parts separately, and a port that cannot be
 * parsed is dropped and left unset. getPort reports 80 for an unset port, while getUrl appends a
 * port only when one was set.
 */
package com.common.net;

import com.common.util.CommonUtils;

/**
 * 代表了一个服务器，由地址与端口号存进行表征。
 * <ul>
 * <li>地址：IP地址（由形如"x.x.x.x"形式组成）或域名。</li>
 * <li>端口号：默认80。</li>
 * </ul>
 */
public class Server {
    /**
     * 服务器的地址。
     * <ul>
     * <li>可以是域名。</li>
     * <li>可以是IP地址。</li>
     * </ul>
     */
    private String address;
    /**
     * 服务器地址的端口号。默认为80。
     */
    private Integer port = null;

    /**
     * 服务器的构造器。
     */
    public Server() {

    }

    /**
     * 根据指定的地址构造一个<code>Server</code>对象。
     * 地址可以是域名，也可以是IP地址；可以包含端口，也可以不包含。
     *
     * @param address 服务器的地址。
     */
    public Server(String address) {
        String[] parts = address.split(":");
        this.address = parts[0];
        if (parts.length > 1) {
            try {
                this.port = Integer.parseInt(parts[1]);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 根据一个地址与相应的端口号构造出一个<code>Server</code>对象。
     *
     * @param address 服务器的地址。
     * @param port    服务器地址上的端口号。
     */
    public Server(String address, int port) {
        this.address = address;
        this.port = port;
    }

    public Server(String address, String port) {
        this.address = address;
        // An empty or null port string leaves the port unset, so getPort reports 80.
        if (!CommonUtils.isEmpty(port)) {
            try {
                this.port = Integer.parseInt(port);
            } catch (Exception e) {
            }
        }
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getPort() {
        // An explicitly set port, even 0, is returned as is; only null falls back to 80.
        if (port != null) {
            return port;
        }
        return 80;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getUrl() {
        // Address "proxy" with port 8080 gives "proxy:8080", and with no port just "proxy"; a null
        // address gives null even when a port is set.
        return address == null ? null : (port != null ? address + ":" + port : address);

    }

}
