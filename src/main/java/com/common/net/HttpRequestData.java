/*
 * Describes one request for HttpEngine.executeHttpRequest: the URL, an optional POST body, the GET
 * or POST choice, and the gzip and app-URL flags. The User-Agent and cookie are static, so every
 * instance shares them. HttpEngine reads both and replaces the cookie with a PHPSESSID value taken
 * from a 200 response.
 */
package com.common.net;

public class HttpRequestData {
    /**
     * While null, no User-Agent header is sent by either HTTP path.
     */
    public static String userAgent = null;
    protected byte[] data;
    /** http请求的地址 */
    protected String url = "www.baidu.com";

    /** http请求的编码 */
    protected String encode = "utf-8";

    /** 是否采用get方式，默认为get */
    protected boolean get = true;

    /** 是否采用gzip压缩 */
    protected boolean gzip = false;

    /** 是否是应用自身的地址 */
    protected boolean appUrl = true;
    private boolean isKeep = false;
    /**
     * Shared by all instances; HttpEngine overwrites it after 200 responses that set a PHPSESSID
     * cookie.
     */
    public static String cookie;

    public boolean isGzip() {
        return gzip;
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    public boolean isAppUrl() {
        return appUrl;
    }

    public void setAppUrl(boolean isAppUrl) {
        this.appUrl = isAppUrl;
    }

    public void setKeepLive(boolean isKeep) {
        this.isKeep = isKeep;
    }

    public boolean getKeepLive() {
        return isKeep;
    }

    /**
     * 返回http请求的编码
     */
    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

    /**
     * 返回http请求的地址。
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 返回发送到http请求的Post数据。
     */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean isGet() {
        return get;
    }

    public void setGet(boolean get) {
        this.get = get;
    }

    /**
     * Although this is an instance method, it overwrites the static cookie seen by all instances
     * and by HttpEngine.
     */
    public void setCookie(String cookie) {
        HttpRequestData.cookie = cookie;
    }

    public String getCookie() {
        return cookie;
    }

    public String toString(boolean fromServer) {
        return "";
    }
}
