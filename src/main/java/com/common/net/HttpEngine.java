/*
 * Sends HTTP GET and POST requests through one Apache HttpClient and hands back the response body
 * as an InputStream. Connection failures become NetworkTimeoutException or NetworkErrorException,
 * and bad statuses become ServerErrorException. create builds the client once through
 * createHttpClient, which registers the http and https schemes, applies the timeouts and an
 * optional proxy from ProxyConfig, and turns redirects off. Headers added with addHeader are sent
 * on every later request from either execute method until reset clears them. executeHttpRequest
 * also reads the User-Agent and cookie kept statically in HttpRequestData, and it writes a
 * PHPSESSID cookie from a successful response back into that class.
 */
package com.common.net;

import android.content.Context;
import android.content.Intent;

import com.baidu.doctordatasdk.log.Logger;
import com.baidu.sapi2.SapiAccountManager;
import com.common.util.CommonUtils;
import com.common.util.ProxyConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 请求服务器的引擎类。
 */
@SuppressWarnings("deprecation")
public class HttpEngine {


    /**
     * Connect timeout in milliseconds (10 s); createHttpParams sets the socket read timeout to
     * four times this value, 40 s.
     */
    private static final int TIMEOUT = 10 * 1000;
    private static final String TAG = HttpEngine.class.getName();
    /**
     * Built once in the constructor and reused for every request; its ThreadSafeClientConnManager
     * pools connections across calls.
     */
    private HttpClient httpClient;
    /**
     * Extra headers copied onto every request made by either execute method; they persist across
     * calls until reset is called.
     */
    private HashMap<String, String> headers = new HashMap<String, String>();
    Intent intent;
    /**
     * Content length of the body from the last 200 response; it stays -1 until then, and the
     * entity may itself report a negative length when the size is unknown.
     */
    long length = -1;
    /**
     * Last value passed to setTimoutMs; the client params hold the value actually used.
     */
    private int timeoutMs = TIMEOUT;

    public long getLength() {
        return length;
    }

    private HttpEngine(Context context) {
        httpClient = createHttpClient(context);
    }

    static public HttpEngine create(Context context) {
        return new HttpEngine(context);
    }

    /**
     * Headers are kept in a map, so a second call with the same name replaces the earlier value.
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);

    }

    public void reset() {
        headers.clear();
    }

    /**
     * Changes only the socket read timeout on the shared client, not the connect timeout, and it
     * applies to every later request from this engine.
     */
    public void setTimoutMs(int timoutMs) {
        this.timeoutMs = timoutMs;
        httpClient.getParams().setIntParameter(
                HttpConnectionParams.SO_TIMEOUT, timeoutMs);
    }

    /**
     * 执行一个http请求，GET或POST由请求数据决定。
     *
     * @param httpRequestData
     * @return 请求返回的InputStream
     * @throws NetworkErrorException
     * @throws NetworkTimeoutException
     * @throws ServerErrorException
     */

    public InputStream executeHttpRequest(final HttpRequestData httpRequestData) {
        // Stays null when the URL is null or blank, so the caller gets null rather than an
        // exception in that case.
        InputStream wapHeiStream = null;
        if (httpRequestData.getUrl() == null
                || httpRequestData.getUrl().trim().length() == 0) {
            return wapHeiStream;
        }
        try {
            String originalUrl = httpRequestData.getUrl();
            Logger.debug("VSFinanceHttp", "request url is:" + originalUrl);
            /* 以下两次调用的返回值未被使用 */
            originalUrl.startsWith("https");
            ProxyConfig.getInstance();

            HttpRequestBase request = null;
            // The method follows isGet alone; a request object left at its defaults is sent as a
            // GET.
            if (httpRequestData.isGet()) {
                request = new HttpGet(httpRequestData.getUrl());
            } else {
                request = new HttpPost(httpRequestData.getUrl());
            }
            // User-Agent, gzip and cookie headers are added only when the request is marked as an
            // app URL.
            if (httpRequestData.isAppUrl()) {
                if (HttpRequestData.userAgent != null) {
                    request.setHeader("User-Agent", HttpRequestData.userAgent);
                }
                if (httpRequestData.isGzip()) {
                    if (httpRequestData.isAppUrl()) {
                        request.setHeader("Accept-Encoding", "gzip");
                    }
                }
                /* 设置连接Cookie */
                if (!CommonUtils.isEmpty(HttpRequestData.cookie)) {
                    // When an account is logged in, the stored cookie is joined with the session's
                    // BDUSS value, e.g. "PHPSESSID=abc" becomes "PHPSESSID=abc; BDUSS=xyz".
                    if (SapiAccountManager.getInstance().isLogin()) {
                        String unionCookie = HttpRequestData.cookie + "; BDUSS=" + SapiAccountManager.getInstance().getSession("bduss");
                        request.setHeader("Cookie", unionCookie);
                    } else {
                        request.setHeader("Cookie", HttpRequestData.cookie);
                    }
                }
            }
            /* 根据对应请求是GET还是POST，进行对应的请求设置 */

            byte[] data = httpRequestData.getData();
            // A POST with null data is sent with no body and no Content-Type header.
            if ((!httpRequestData.isGet()) && (data != null)) {
                /* POST请求，进行相应的设置 */
                HttpEntity postEntity = new ByteArrayEntity(data);
                ((HttpRequestBase) request).setHeader("Content-Type",
                        "application/x-www-form-urlencoded");
                ((HttpPost) request).setEntity(postEntity);
            }

            // addHeader adds to, rather than replaces, headers of the same name set above, so a
            // custom header with a matching name is sent alongside the built-in one.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }

            /* 进行请求，并获取相应的InputStream */
            HttpResponse response = httpClient.execute(request);
            // createHttpClient turns redirects off, so a 301 or 302 reaches this switch instead of
            // being followed.
            int statusCode = response.getStatusLine().getStatusCode();
            switch (statusCode) {
                case HttpStatus.SC_OK:

                    if (response != null) {
                        // The stream is returned open; the caller must read or close it so the
                        // pooled connection can be released.
                        wapHeiStream = response.getEntity().getContent();
                        length = response.getEntity().getContentLength();
                    }
                    /* 保存服务器下发的PHPSESSID */
                    Header[] head = response.getHeaders("Set-Cookie");
                    for (int i = 0; i < head.length; i++) {
                        String value = head[i].getValue();
                        if (value.startsWith("PHPSESSID")) {
                            HttpRequestData.cookie = value;
                            break;
                        }
                    }
                    break;
                // Both redirect codes drain any body so the connection can be reused, then throw a
                // NetworkTimeoutException.
                case HttpStatus.SC_MOVED_TEMPORARILY:
                case HttpStatus.SC_MOVED_PERMANENTLY:
                    if (response.getEntity() != null) {
                        response.getEntity().consumeContent();
                    }
                    throw new NetworkTimeoutException("net work error");
                // Any other status, including other 2xx codes such as 204, is handled as a server
                // error.
                default:

                    Logger.debug(TAG, "Got response: HTTP Code: " + statusCode);

                    String errrorDes = "";
                    if (response != null) {

                        // The error body is copied byte by byte and decoded with the platform
                        // default charset; a failure while reading leaves the description empty.
                        ByteArrayOutputStream tempDataOutputStream =
                                new ByteArrayOutputStream();
                        try {

                            wapHeiStream = response.getEntity().getContent();
                            int c;
                            while ((c = wapHeiStream.read()) != -1) {
                                tempDataOutputStream.write(c);
                            }

                            byte[] error = tempDataOutputStream.toByteArray();
                            errrorDes = new String(error);
                            Logger.debug(TAG, "Error Description: " + errrorDes);

                        } catch (Exception ex) {
                            errrorDes = "";
                        }
                        Logger.debug(TAG, "StatusLine: " + response.getStatusLine().toString());

                        response.getEntity().consumeContent();
                    }

                    // With an empty body the exception carries only the status. Otherwise the body
                    // is attached through setErrordJson, e.g. a 500 with body {"err":1} gives
                    // "network error with error code 500" plus that text.
                    if (CommonUtils.isEmpty(errrorDes)) {

                        throw new ServerErrorException(
                                "network error with error code " + statusCode);
                    } else {

                        throw new ServerErrorException(
                                "network error with error code " + statusCode)
                                .setErrordJson(errrorDes);
                    }
            }

        } catch (ConnectTimeoutException e) {
            /* 在等待套接字建立时发生超时。 */

            throw new NetworkTimeoutException(e.getMessage() + "\n" + CommonUtils.getStackTraceString(e));

        } catch (SocketTimeoutException e) {
            // A read has run past the socket timeout: 40 s by default, or the value given to
            // setTimoutMs.
            throw new NetworkTimeoutException(e.getMessage() + "\n" + CommonUtils.getStackTraceString(e));
        } catch (ServerErrorException e) {
            // Rethrown as is, so the generic handler below does not wrap it into a
            // NetworkErrorException.
            throw e;
        } catch (Exception e) {
            // Any other exception, such as an unknown host or an I/O failure, becomes a
            // NetworkErrorException whose message has the stack trace appended.
            throw new NetworkErrorException(e.getMessage() + "\n" + CommonUtils.getStackTraceString(e));
        }

        // Only a 200 response gets here, because every other status throws inside the switch.
        return wapHeiStream;
    }


    /**
     * Sends a plain GET to a raw URL string. Unlike executeHttpRequest, it adds only the headers
     * from addHeader, with no User-Agent, gzip or cookie, and it stores no PHPSESSID from the
     * response.
     */
    public InputStream executeHttpRequestGet(String requsetStr) {
        InputStream wapHeiStream = null;
        // A null or blank URL returns null without sending anything.
        if (requsetStr == null || requsetStr.trim().length() == 0) {
            return wapHeiStream;
        }
        HttpRequestBase request = null;
        request = new HttpGet(requsetStr);
        try {
            /* 以下两次调用的返回值未被使用 */
            requsetStr.startsWith("https");
            ProxyConfig.getInstance();

            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }


            /* 进行请求，并获取相应的InputStream */
            HttpResponse response = httpClient.execute(request);

            int statusCode = response.getStatusLine().getStatusCode();
            switch (statusCode) {
                case HttpStatus.SC_OK:

                    if (response != null) {
                        // Sets the same length field that getLength reports, just as the other
                        // execute method does.
                        length = response.getEntity().getContentLength();
                        wapHeiStream = response.getEntity().getContent();

                    }

                    break;
                // Redirect and error handling mirror executeHttpRequest: redirects are drained and
                // thrown as a NetworkTimeoutException, and other statuses become a
                // ServerErrorException with any body attached.
                case HttpStatus.SC_MOVED_TEMPORARILY:
                case HttpStatus.SC_MOVED_PERMANENTLY:
                    if (response.getEntity() != null) {
                        response.getEntity().consumeContent();
                    }
                    throw new NetworkTimeoutException("net work error");
                default:

                    Logger.debug(TAG, "Got response: HTTP Code: " + statusCode);

                    String errrorDes = "";
                    if (response != null) {

                        ByteArrayOutputStream tempDataOutputStream =
                                new ByteArrayOutputStream();
                        try {

                            wapHeiStream = response.getEntity().getContent();
                            int c;
                            while ((c = wapHeiStream.read()) != -1) {
                                tempDataOutputStream.write(c);
                            }

                            byte[] error = tempDataOutputStream.toByteArray();
                            errrorDes = new String(error);
                            Logger.debug(TAG, "Error Description: " + errrorDes);

                        } catch (Exception ex) {
                            errrorDes = "";
                        }
                        Logger.debug(TAG, "StatusLine: " + response.getStatusLine().toString());

                        response.getEntity().consumeContent();
                    }

                    if (CommonUtils.isEmpty(errrorDes)) {

                        throw new ServerErrorException(
                                "network error with error code " + statusCode);
                    } else {

                        throw new ServerErrorException(
                                "network error with error code " + statusCode)
                                .setErrordJson(errrorDes);
                    }

            }

        } catch (ConnectTimeoutException e) {
            /* 在等待套接字建立时发生超时。 */

            throw new NetworkTimeoutException(e.getMessage() + "\n" + CommonUtils.getStackTraceString(e));

        } catch (SocketTimeoutException e) {
            throw new NetworkTimeoutException(e.getMessage() + "\n" + CommonUtils.getStackTraceString(e));
        } catch (ServerErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new NetworkErrorException(e.getMessage() + "\n" + CommonUtils.getStackTraceString(e));
        }

        return wapHeiStream;
    }


    /**
     * Opens an HttpsURLConnection for an https URL, directly or through an HTTP proxy, and writes
     * non-empty data as a form POST body before returning it. A null, empty or non-https URL
     * returns null. If an exception is thrown during setup, the steps after it are skipped and
     * whatever connection exists so far, possibly null, is returned.
     */
    private final static HttpsURLConnection createHttpsConnection(String url, byte[] data,
                                                                  Server proxyServer) {
        HttpsURLConnection conn = null;

        try {
            if (url == null || url.length() <= 0 || !url.startsWith("https")) {
                return null;
            }
            URL urlInstance = new URL(url);

            // Without a proxy address the connection is opened directly; a proxy whose port was
            // never set uses 80, through Server.getPort.
            if (proxyServer == null || CommonUtils.isEmpty(proxyServer.getAddress())) {
                conn = (HttpsURLConnection) urlInstance.openConnection();
            } else {
                int port = proxyServer.getPort();
                conn = (HttpsURLConnection) urlInstance.openConnection(new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress(proxyServer.getAddress(), port)));

            }
            conn.setDoOutput(true);//允许输出
            conn.setUseCaches(false);
            if (HttpRequestData.userAgent != null) {
                conn.addRequestProperty("User-Agent", HttpRequestData.userAgent);
            }
            // Read and connect timeouts here are both 20 s, separate from the 10 s connect and 40
            // s read values used by the HttpClient path.
            conn.setReadTimeout(20 * 1000);
            conn.setConnectTimeout(20 * 1000);
            // Server certificates on this connection are checked by MyX509TrustManager, which
            // defers to the platform's default trust manager.
            SSLContext sslcontext = SSLContext.getInstance("SSL");
            sslcontext.init(null,
                    new TrustManager[]{new MyX509TrustManager()},
                    new SecureRandom());
            // 创建SSLSocketFactory
            conn.setSSLSocketFactory(sslcontext.getSocketFactory());
            // MyHostnameVerifier defers to the process-wide default verifier, which
            // createHttpClient replaces.
            conn.setHostnameVerifier(new MyHostnameVerifier());
            // With null or empty data no request method is set and nothing is written.
            if (data != null && data.length > 0) {
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded;charset=UTF-8");
                // Getting the output stream connects, so every request property has to be set
                // before this write.
                conn.getOutputStream().write(data);
                conn.getOutputStream().flush();
                conn.getOutputStream().close();
            }
        } catch (Exception e) {

        }

        return conn;

    }

    /**
     * 设置http相关的参数。
     *
     * @return
     */
    private final static HttpParams createHttpParams(Context context) {
        HttpParams params = new BasicHttpParams();

            /* 设置连接超时与Socket超时 */
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        // Read timeout is 40 s (4 × 10 s), while the connect timeout is 10 s.
        HttpConnectionParams.setSoTimeout(params, 4 * TIMEOUT);

            /* 创建连接前先进行代理的设置 */
        ProxyConfig pc = ProxyConfig.getInstance();
        // A proxy is set only when ProxyConfig reports it enabled and the proxy address is
        // non-empty; an unset port falls back to 80.
        if (pc.isProxyEnabled(context)) {
                /* 需要代理，则设置代理的相关参数 */
            Server proxyServer = pc.getNetConfig(context).getProxyServer();
            if (!CommonUtils.isEmpty(proxyServer.getAddress())) {
                int port = proxyServer.getPort();
                params.setParameter(ConnRoutePNames.DEFAULT_PROXY,
                        new HttpHost(proxyServer.getAddress(), port, "http"));
            }
        }
        return params;
    }

    /**
     * 创建一个http协议的连接。
     *
     * @return
     */
    public static final DefaultHttpClient createHttpClient(Context context) {
        // Builds the https factory first. If creating MySSLSocketFactory over an empty key store
        // throws, the error is logged and the library's default SSL socket factory is used.
        SSLSocketFactory sf = null;
        SchemeRegistry registry = new SchemeRegistry();
            /* https相关参数设置 */
        try {
            KeyStore trustStore = null;
            trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            sf = new MySSLSocketFactory(trustStore);
        } catch (Exception e) {
            Logger.warnThrowable(TAG, e);

        }
        if (sf == null) {
            sf = SSLSocketFactory.getSocketFactory();
        }

        // Set on whichever factory was chosen; MySSLSocketFactory.createSocket checks each host
        // with this verifier.
        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        registry.register(new Scheme("https", sf, 443));
        // Also replaces the process-wide default HostnameVerifier of HttpsURLConnection, which
        // MyHostnameVerifier and createHttpsConnection rely on.
        HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            /* http相关参数设置 */
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

            /* 创建http相关参数实例 */
        HttpParams params = createHttpParams(context);
        // Redirects are off, so 301 and 302 responses reach the execute methods, and both throw on
        // them.
        HttpClientParams.setRedirecting(params, false);
        // 创建一个线程安全的连接管理器
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
        // The client and the connection manager share the same params, so later changes such as
        // setTimoutMs apply to both.
        return new DefaultHttpClient(manager, params);
    }
}
